/*
 * Binds DetailActivity's five view fields to views found by id in the given source, and returns an
 * unbinder that sets those fields back to null. For each field, bind asks the Finder for a
 * required view and casts it to the field's type. The unbinder holds the target until unbind is
 * called once.
 */
package com.bramevia.tea.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class DetailActivity$$ViewBinder<T extends DetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup; createUnbinder is protected so a subclass can
    // supply its own unbinder type.
    DetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.vp_detail, "field 'vpDetail'");
    target.vpDetail = finder.castView(view, R.id.vp_detail, "field 'vpDetail'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_detail_time, "field 'tvDetailTime'");
    target.tvDetailTime = finder.castView(view, R.id.tv_detail_time, "field 'tvDetailTime'");
    // The field tvTeacherName is bound to the id tv_detail_yuanzhang; the quoted description names
    // the field, not the id.
    view = finder.findRequiredView(source, R.id.tv_detail_yuanzhang, "field 'tvTeacherName'");
    target.tvTeacherName = finder.castView(view, R.id.tv_detail_yuanzhang, "field 'tvTeacherName'");
    view = finder.findRequiredView(source, R.id.tv_detail, "field 'tvDetailTitle'");
    target.tvDetailTitle = finder.castView(view, R.id.tv_detail, "field 'tvDetailTitle'");
    return unbinder;
  }

  protected DetailUnbinder<T> createUnbinder(T target) {
    return new DetailUnbinder<>(target);
  }

  protected static class DetailUnbinder<T extends DetailActivity> implements Unbinder {
    private T target;

    protected DetailUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind may run only once; the target is nulled after clearing, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    /**
     * Clears exactly the five fields that bind assigns, so a new binding must be added here as
     * well.
     */
    protected void clearViews(T target) {
      target.vpDetail = null;
      target.webView = null;
      target.tvDetailTime = null;
      target.tvTeacherName = null;
      target.tvDetailTitle = null;
    }
  }
}
