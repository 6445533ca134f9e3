/*
 * Binds nine view fields of EditStudentInfoActivity and later clears them. bind looks up each view
 * id in source through the Finder, casts it to the field's declared type and stores it on the
 * target. It then returns an ActivityUnbinder that holds the same target. Calling unbind nulls
 * those nine fields and drops the target, so a second unbind call throws.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class EditStudentInfoActivity$$ViewBinder<T extends EditStudentInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is built before any lookup but reaches the caller only after all nine fields
    // are assigned. A required view that cannot be found stops bind before it returns.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // Each assignment follows one pattern: findRequiredView resolves the id in source, and
    // castView converts it to the field's type. The quoted field description is what the Finder
    // reports if the view is missing or of the wrong type.
    target.tvEditStudentRegion = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_student_region, "field 'tvEditStudentRegion'"), R.id.tv_edit_student_region, "field 'tvEditStudentRegion'");
    target.tvEditStudentSchool = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_student_school, "field 'tvEditStudentSchool'"), R.id.tv_edit_student_school, "field 'tvEditStudentSchool'");
    target.tvEditStudentClass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_student_class, "field 'tvEditStudentClass'"), R.id.tv_edit_student_class, "field 'tvEditStudentClass'");
    target.etEditStudentName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_edit_student_name, "field 'etEditStudentName'"), R.id.et_edit_student_name, "field 'etEditStudentName'");
    target.btnEditSure = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_edit_sure, "field 'btnEditSure'"), R.id.btn_edit_sure, "field 'btnEditSure'");
    // etBirthday is cast to TextView, not EditText, because the activity declares that field as a
    // TextView.
    target.etBirthday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_birthday, "field 'etBirthday'"), R.id.et_birthday, "field 'etBirthday'");
    target.etWeight = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_weight, "field 'etWeight'"), R.id.et_weight, "field 'etWeight'");
    target.etHeight = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_height, "field 'etHeight'"), R.id.et_height, "field 'etHeight'");
    target.rgGender = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.rg_gender, "field 'rgGender'"), R.id.rg_gender, "field 'rgGender'");
    return unbinder;
  }

  /**
   * This hook lets a subclass supply its own unbinder, for example one whose clearFields also
   * nulls extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends EditStudentInfoActivity> implements Unbinder {
    /**
     * A non-null target means the bindings are still live; unbind sets it to null to record that
     * they are cleared.
     */
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind fails fast instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * This must null exactly the fields that bind assigned, so the activity keeps no views after
     * unbinding.
     */
    protected void clearFields(T target) {
      target.tvEditStudentRegion = null;
      target.tvEditStudentSchool = null;
      target.tvEditStudentClass = null;
      target.etEditStudentName = null;
      target.btnEditSure = null;
      target.etBirthday = null;
      target.etWeight = null;
      target.etHeight = null;
      target.rgGender = null;
    }
  }
}
