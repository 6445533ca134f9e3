/*
 * Binds the nine TextViews of CheckStudentInfoActivity by id into the activity's fields: student
 * name, class, home phone, city, school, gender, birthday, height and weight. It also supplies an
 * unbinder that clears them. bind first obtains the unbinder through createUnbinder and then looks
 * up each view. A subclass can override createUnbinder to return a CheckStudentInfoUnbinder whose
 * unbindViews clears extra fields.
 */
package com.bramevia.tea.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class CheckStudentInfoActivity$$ViewBinder<T extends CheckStudentInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // findRequiredView throws if any of the nine ids is absent from the layout, so the layout must
    // contain all of them. castView casts each found view to the field's type.
    CheckStudentInfoUnbinder<T> unbinder = createUnbinder(target);
    target.tvCheckStudentName = finder.castView(finder.findRequiredView(source, R.id.tv_check_student_name, "field 'tvCheckStudentName'"), R.id.tv_check_student_name, "field 'tvCheckStudentName'");
    target.tvCheckStudentClass = finder.castView(finder.findRequiredView(source, R.id.tv_check_student_class, "field 'tvCheckStudentClass'"), R.id.tv_check_student_class, "field 'tvCheckStudentClass'");
    target.tvCheckHomePhoneNumber = finder.castView(finder.findRequiredView(source, R.id.tv_check_home_phone_number, "field 'tvCheckHomePhoneNumber'"), R.id.tv_check_home_phone_number, "field 'tvCheckHomePhoneNumber'");
    target.tvCheckCity = finder.castView(finder.findRequiredView(source, R.id.tv_check_city, "field 'tvCheckCity'"), R.id.tv_check_city, "field 'tvCheckCity'");
    target.tvCheckSchool = finder.castView(finder.findRequiredView(source, R.id.tv_check_school, "field 'tvCheckSchool'"), R.id.tv_check_school, "field 'tvCheckSchool'");
    target.tvGender = finder.castView(finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'"), R.id.tv_gender, "field 'tvGender'");
    target.tvBirthday = finder.castView(finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'"), R.id.tv_birthday, "field 'tvBirthday'");
    target.tvHeight = finder.castView(finder.findRequiredView(source, R.id.tv_height, "field 'tvHeight'"), R.id.tv_height, "field 'tvHeight'");
    target.tvWeight = finder.castView(finder.findRequiredView(source, R.id.tv_weight, "field 'tvWeight'"), R.id.tv_weight, "field 'tvWeight'");
    return unbinder;
  }

  protected CheckStudentInfoUnbinder<T> createUnbinder(T target) {
    return new CheckStudentInfoUnbinder<T>(target);
  }

  /**
   * Holds the target only until unbind, and that reference doubles as the guard against clearing
   * twice.
   */
  protected static class CheckStudentInfoUnbinder<T extends CheckStudentInfoActivity> implements Unbinder {
    private T target;

    protected CheckStudentInfoUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws IllegalStateException instead of doing nothing, since the first
      // call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Must null every field that bind sets, so a newly bound view needs a line in both methods.
     */
    protected void unbindViews(T target) {
      target.tvCheckStudentName = null;
      target.tvCheckStudentClass = null;
      target.tvCheckHomePhoneNumber = null;
      target.tvCheckCity = null;
      target.tvCheckSchool = null;
      target.tvGender = null;
      target.tvBirthday = null;
      target.tvHeight = null;
      target.tvWeight = null;
    }
  }
}
