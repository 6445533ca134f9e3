/*
 * Binds the single RecyclerView of ChooseClassActivity by id and provides an unbinder that clears
 * it again.
 */
package com.bramevia.tea.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class ChooseClassActivity$$ViewBinder<T extends ChooseClassActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ChooseClassUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the layout has no view with id rv.
    target.rv = finder.castView(finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
    return unbinder;
  }

  protected ChooseClassUnbinder<T> createUnbinder(T target) {
    return new ChooseClassUnbinder<T>(target);
  }

  protected static class ChooseClassUnbinder<T extends ChooseClassActivity> implements Unbinder {
    private T target;

    protected ChooseClassUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind again throws, as target is null after the first call. unbindViews must
      // clear every field that bind set.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.rv = null;
    }
  }
}
