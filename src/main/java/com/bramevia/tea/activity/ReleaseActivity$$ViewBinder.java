/*
 * Binds the view fields of ReleaseActivity to views looked up by id in the given source, and
 * routes clicks on the class-selection row to the activity's onclick through a debouncing
 * listener. bind looks up each view, casts it to the field's type, assigns it, and returns a
 * ViewUnbinder that remembers the clickable row. unbind on that object clears every bound field
 * and the row's click listener. Calling unbind a second time throws, because the stored target is
 * cleared after the first call.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class ReleaseActivity$$ViewBinder<T extends ReleaseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder exists before the lookups so that the class row can be stored in it as soon as
    // it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Each description string names the field, so the finder can say which field failed when a
    // required view is missing or has the wrong type.
    target.etBigtitle = finder.castView((View) finder.findRequiredView(source, R.id.et_big_title, "field 'etBigtitle'"), R.id.et_big_title, "field 'etBigtitle'");
    target.etLittletitle = finder.castView((View) finder.findRequiredView(source, R.id.et_litle_name, "field 'etLittletitle'"), R.id.et_litle_name, "field 'etLittletitle'");
    target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    target.gvReleas = finder.castView((View) finder.findRequiredView(source, R.id.gv_releas, "field 'gvReleas'"), R.id.gv_releas, "field 'gvReleas'");
    target.rlLittle = finder.castView((View) finder.findRequiredView(source, R.id.rl_news_little, "field 'rlLittle'"), R.id.rl_news_little, "field 'rlLittle'");
    target.rlBig = finder.castView((View) finder.findRequiredView(source, R.id.rl_news_big, "field 'rlBig'"), R.id.rl_news_big, "field 'rlBig'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_check_class, "field 'rlCheck' and method 'onclick'");
    target.rlCheck = finder.castView(view, R.id.rl_check_class, "field 'rlCheck'");
    // Kept so clearViews can take the click listener off this same view later.
    unbinder.rootView = view;
    // Taps are forwarded to the activity's onclick via doClick; the debouncing base class drops
    // rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.tvLittle = finder.castView((View) finder.findRequiredView(source, R.id.tv_little_name, "field 'tvLittle'"), R.id.tv_little_name, "field 'tvLittle'");
    target.tvCheck = finder.castView((View) finder.findRequiredView(source, R.id.tv_check_class, "field 'tvCheck'"), R.id.tv_check_class, "field 'tvCheck'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ReleaseActivity> implements Unbinder {
    private T target;

    View rootView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target doubles as the already-unbound flag.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.etBigtitle = null;
      target.etLittletitle = null;
      target.etContent = null;
      target.gvReleas = null;
      target.rlLittle = null;
      target.rlBig = null;
      rootView.setOnClickListener(null);
      target.rlCheck = null;
      target.tvLittle = null;
      target.tvCheck = null;
    }
  }
}
