/*
 * Binds and unbinds BabyGrowMonthActivity's list view for ButterKnife. bind finds the view with id
 * R.id.grow_month in the source, casts it to XListView and stores it in the target's mXListView.
 * It then returns an unbinder that holds the target until unbind clears that field.
 */
package com.bramevia.tea.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;
import com.bramevia.tea.view.XListView;

public class BabyGrowMonthActivity$$ViewBinder<T extends com.bramevia.tea.activity.BabyGrowMonthActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Required lookup: the quoted field description names the field in the error ButterKnife
    // raises when no view has this id.
    view = finder.findRequiredView(source, R.id.grow_month, "field 'mXListView'");
    target.mXListView = (XListView) finder.castView(view, R.id.grow_month, "field 'mXListView'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends com.bramevia.tea.activity.BabyGrowMonthActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.mXListView = null;

    }
  }
}
