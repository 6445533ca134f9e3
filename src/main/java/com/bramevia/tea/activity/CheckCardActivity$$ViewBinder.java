/*
 * Binds CheckCardActivity's two views, the card-number field and the commit button, into the
 * activity's fields by id. It returns an unbinder that later sets both fields back to null.
 */
package com.bramevia.tea.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class CheckCardActivity$$ViewBinder<T extends CheckCardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder comes from the overridable createUnbinder before any lookup. findRequiredView
    // throws if either id is missing from the layout, and castView then casts each view to the
    // field's type.
    CheckCardUnbinder<T> unbinder = createUnbinder(target);
    target.etCardNumber = finder.castView(finder.findRequiredView(source, R.id.et_card_number, "field 'etCardNumber'"), R.id.et_card_number, "field 'etCardNumber'");
    target.btnCommit = finder.castView(finder.findRequiredView(source, R.id.btn_commit, "field 'btnCommit'"), R.id.btn_commit, "field 'btnCommit'");
    return unbinder;
  }

  protected CheckCardUnbinder<T> createUnbinder(T target) {
    return new CheckCardUnbinder<T>(target);
  }

  protected static class CheckCardUnbinder<T extends CheckCardActivity> implements Unbinder {
    private T target;

    protected CheckCardUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.etCardNumber = null;
      target.btnCommit = null;
    }
  }
}
