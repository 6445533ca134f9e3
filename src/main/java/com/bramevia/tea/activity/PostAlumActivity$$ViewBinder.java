/*
 * Binds the views of PostAlumActivity to its fields by resource id and routes clicks on the class
 * row to onclick. It returns an unbinder that undoes both. bind looks up each required view in
 * source, casts it into the target's field, and keeps the clickable view so the unbinder can
 * detach its listener later. unbind may run once only: it nulls its target and throws on a second
 * call.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class PostAlumActivity$$ViewBinder<T extends PostAlumActivity> implements ViewBinder<T> {
  @Override  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rl_check_class, "field 'rlCheck' and method 'onclick'");
    target.rlCheck = finder.castView(view, R.id.rl_check_class, "field 'rlCheck'");
    unbinder.clickView = view;
    // The listener forwards the clicked view itself, so onclick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_check_class, "field 'tvCheck'");
    target.tvCheck = finder.castView(view, R.id.tv_check_class, "field 'tvCheck'");
    view = finder.findRequiredView(source, R.id.gv_alum, "field 'gvAlum'");
    target.gvAlum = finder.castView(view, R.id.gv_alum, "field 'gvAlum'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'tvTitleAlum'");
    // The et_title view is stored in a TextView field, and castView checks it against that
    // declared type.
    target.tvTitleAlum = finder.castView(view, R.id.et_title, "field 'tvTitleAlum'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends PostAlumActivity> implements Unbinder {
    View clickView;

    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override  public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(final T target) {
      // clickView is assigned only in bind, so releaseViews expects bind to have run first; the
      // listener is cleared before the fields are nulled.
      clickView.setOnClickListener(null);
      target.rlCheck = null;
      target.tvCheck = null;
      target.gvAlum = null;
      target.tvTitleAlum = null;
    }
  }
}
