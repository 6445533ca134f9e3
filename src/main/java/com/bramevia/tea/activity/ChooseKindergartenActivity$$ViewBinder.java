/*
 * Binds the RecyclerView of ChooseKindergartenActivity by id into its rv field and returns an
 * unbinder that nulls it again.
 */
package com.bramevia.tea.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class ChooseKindergartenActivity$$ViewBinder<T extends ChooseKindergartenActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ChooseKindergartenUnbinder<T> unbinder = createUnbinder(target);
    // This is a required lookup, so a layout lacking id rv throws here.
    target.rv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
    return unbinder;
  }

  protected ChooseKindergartenUnbinder<T> createUnbinder(T target) {
    return new ChooseKindergartenUnbinder<T>(target);
  }

  protected static class ChooseKindergartenUnbinder<T extends ChooseKindergartenActivity> implements Unbinder {
    private T target;

    protected ChooseKindergartenUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder works once. A second unbind throws IllegalStateException because target has
      // already been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.rv = null;
    }
  }
}
