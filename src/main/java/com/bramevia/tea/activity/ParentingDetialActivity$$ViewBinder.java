/*
 * Binds the three views of ParentingDetialActivity by id and returns an Unbinder that later nulls
 * those same fields. bind looks up each id as a required view, so a layout missing any of them
 * fails at bind time instead of leaving a null field. unbind may run only once: it drops its
 * target reference, and a second call throws IllegalStateException.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class ParentingDetialActivity$$ViewBinder<T extends ParentingDetialActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    UnbinderImpl<T> unbinder = createUnbinder(target);
    target.tvAnser = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_parenting_ansewer, "field 'tvAnser'"), R.id.tv_parenting_ansewer, "field 'tvAnser'");
    target.tvQuestion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_parenting_question, "field 'tvQuestion'"), R.id.tv_parenting_question, "field 'tvQuestion'");
    target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wb_load_html, "field 'webView'"), R.id.wb_load_html, "field 'webView'");
    return unbinder;
  }

  /**
   * Kept apart from bind so that a subclass can supply its own UnbinderImpl, for example one whose
   * clearViews also nulls extra fields.
   */
  protected UnbinderImpl<T> createUnbinder(T target) {
    return new UnbinderImpl<T>(target);
  }

  protected static class UnbinderImpl<T extends ParentingDetialActivity> implements Unbinder {
    private T target;

    protected UnbinderImpl(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.tvAnser = null;
      target.tvQuestion = null;
      target.webView = null;
    }
  }
}
