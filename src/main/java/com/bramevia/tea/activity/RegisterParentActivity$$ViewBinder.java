/*
 * Binds RegisterParentActivity's six view fields from the given source by resource id, and returns
 * an unbinder that can null them again. bind looks up each required view, casts it to the field's
 * type, and returns the ActivityUnbinder made by createUnbinder. That unbinder holds the target
 * until unbind clears the same six fields and drops its reference, so a second unbind fails.
 */
package com.bramevia.tea.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class RegisterParentActivity$$ViewBinder<T extends RegisterParentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but is returned only after all six views are
    // found; if a required view is absent, findRequiredView throws and no unbinder is handed out.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.etRegisterPhone = finder.castView(finder.findRequiredView(source, R.id.et_register_phone, "field 'etRegisterPhone'"), R.id.et_register_phone, "field 'etRegisterPhone'");
    target.etRegisterIdentify = finder.castView(finder.findRequiredView(source, R.id.et_register_identify, "field 'etRegisterIdentify'"), R.id.et_register_identify, "field 'etRegisterIdentify'");
    target.btnGetVerification = finder.castView(finder.findRequiredView(source, R.id.btn_get_verification, "field 'btnGetVerification'"), R.id.btn_get_verification, "field 'btnGetVerification'");
    target.etRegisterPassword = finder.castView(finder.findRequiredView(source, R.id.et_register_password, "field 'etRegisterPassword'"), R.id.et_register_password, "field 'etRegisterPassword'");
    target.etRregisterSurePassword = finder.castView(finder.findRequiredView(source, R.id.et_rregister_sure_password, "field 'etRregisterSurePassword'"), R.id.et_rregister_sure_password, "field 'etRregisterSurePassword'");
    target.btnRegisterSure = finder.castView(finder.findRequiredView(source, R.id.btn_register_sure, "field 'btnRegisterSure'"), R.id.btn_register_sure, "field 'btnRegisterSure'");
    return unbinder;
  }

  /**
   * Protected so a subclass can supply an unbinder that clears extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends RegisterParentActivity> implements
      Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared, so a repeated unbind throws instead
      // of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Mirrors bind field for field; a binding added there without a matching null here would keep
     * its view after unbind.
     */
    protected void clearViews(T target) {
      target.etRegisterPhone = null;
      target.etRegisterIdentify = null;
      target.btnGetVerification = null;
      target.etRegisterPassword = null;
      target.etRregisterSurePassword = null;
      target.btnRegisterSure = null;
    }
  }
}
