/*
 * Finds MyLeaveActivity's RecyclerView and SwipeRefreshLayout by id, stores them in its rv and
 * srLayout fields, and returns a ViewUnbinder that nulls them again.
 */
package com.bramevia.tea.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class MyLeaveActivity$$ViewBinder<T extends MyLeaveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is missing from the layout, and castView checks the type;
    // the quoted string names the field in the error.
    target.rv = finder.castView(finder.<View>findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
    target.srLayout = finder.castView(finder.<View>findRequiredView(source, R.id.sr_layout, "field 'srLayout'"), R.id.sr_layout, "field 'srLayout'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends MyLeaveActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: target is nulled after release, so a repeat call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.rv = null;
      target.srLayout = null;
    }
  }
}
