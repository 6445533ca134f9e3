/*
 * Looks up the card-binding screen's confirm button and card-number field by resource id in a
 * source and stores them on the activity, then returns an unbinder tied to that activity.
 * Unbinding nulls both fields and drops the activity reference, so a second unbind throws
 * IllegalStateException.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class BindCardActivity$$ViewBinder<T extends BindCardActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindCardUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // This lookup is required: if the id is absent, binding fails and the quoted field description
    // appears in the failure message. castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.btn_family_register_sure, "field 'btnFamilyRegisterSure'");
    target.btnFamilyRegisterSure = finder.castView(view, R.id.btn_family_register_sure, "field 'btnFamilyRegisterSure'");
    view = finder.findRequiredView(source, R.id.et_card_number, "field 'etCardNumber'");
    target.etCardNumber = finder.castView(view, R.id.et_card_number, "field 'etCardNumber'");
    return unbinder;
  }

  protected BindCardUnbinder<T> createUnbinder(T target) {
    return new BindCardUnbinder<T>(target);
  }

  protected static class BindCardUnbinder<T extends BindCardActivity> implements Unbinder {
    private T target;

    protected BindCardUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, which is why target is cleared only
      // after clearBindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.btnFamilyRegisterSure = null;
      target.etCardNumber = null;
    }
  }
}
