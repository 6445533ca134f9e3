/*
 * Binds the course schedule screen's views to its fields and routes clicks on the seven day tabs
 * and the class selector to its single click method. bind looks up each view by id and casts it
 * into the matching field of the target. For each clickable view it installs a debouncing listener
 * that forwards to click. It returns a ViewUnbinder that keeps those clickable views. Calling
 * unbind on that object later nulls the target's fields and detaches the listeners, and a second
 * call throws because the target reference has already been cleared.
 */
package com.bramevia.tea.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class CourseActivity$$ViewBinder<T extends CourseActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent from source; the quoted description names the
   * field or method, so the resulting error says which binding broke.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mLvCourseAm = finder.castView((View) finder.findRequiredView(source, R.id.lv_course_am, "field 'mLvCourseAm'"), R.id.lv_course_am, "field 'mLvCourseAm'");
    target.mLvCoursePm = finder.castView((View) finder.findRequiredView(source, R.id.lv_course_pm, "field 'mLvCoursePm'"), R.id.lv_course_pm, "field 'mLvCoursePm'");
    // Each day tab is looked up once as a plain view so the same object can be cast into the
    // field, kept in the unbinder and given a listener; every tab calls the same click method,
    // which tells them apart by id.
    view = finder.findRequiredView(source, R.id.tv_day_one, "field 'tvOne' and method 'click'");
    target.tvOne = finder.castView(view, R.id.tv_day_one, "field 'tvOne'");
    unbinder.dayOneView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier bound click is still
    // pending, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_two, "field 'tvTwo' and method 'click'");
    target.tvTwo = finder.castView(view, R.id.tv_day_two, "field 'tvTwo'");
    unbinder.dayTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_three, "field 'tvThree' and method 'click'");
    target.tvThree = finder.castView(view, R.id.tv_day_three, "field 'tvThree'");
    unbinder.dayThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_four, "field 'tvFour' and method 'click'");
    target.tvFour = finder.castView(view, R.id.tv_day_four, "field 'tvFour'");
    unbinder.dayFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The Friday id feeds the field tvFive, so the fifth tab's id does not follow the day_one to
    // day_seven naming of the others.
    view = finder.findRequiredView(source, R.id.tv_day_friday, "field 'tvFive' and method 'click'");
    target.tvFive = finder.castView(view, R.id.tv_day_friday, "field 'tvFive'");
    unbinder.dayFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_six, "field 'tvSix' and method 'click'");
    target.tvSix = finder.castView(view, R.id.tv_day_six, "field 'tvSix'");
    unbinder.daySixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_seven, "field 'tvSeven' and method 'click'");
    target.tvSeven = finder.castView(view, R.id.tv_day_seven, "field 'tvSeven'");
    unbinder.daySevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvDate = finder.castView((View) finder.findRequiredView(source, R.id.tv_cource_date, "field 'tvDate'"), R.id.tv_cource_date, "field 'tvDate'");
    target.tvWeek = finder.castView((View) finder.findRequiredView(source, R.id.tv_cource_week, "field 'tvWeek'"), R.id.tv_cource_week, "field 'tvWeek'");
    target.tvAm = finder.castView((View) finder.findRequiredView(source, R.id.tv_am, "field 'tvAm'"), R.id.tv_am, "field 'tvAm'");
    target.tvPm = finder.castView((View) finder.findRequiredView(source, R.id.tv_pm, "field 'tvPm'"), R.id.tv_pm, "field 'tvPm'");
    target.rlWeek = finder.castView((View) finder.findRequiredView(source, R.id.rl_day_week, "field 'rlWeek'"), R.id.rl_day_week, "field 'rlWeek'");
    target.llWeek = finder.castView((View) finder.findRequiredView(source, R.id.ll_week_day, "field 'llWeek'"), R.id.ll_week_day, "field 'llWeek'");
    // The class selector is bound only for its click; no field of the target receives it, so the
    // unbinder's reference is the only one kept for clearing its listener.
    unbinder.spinnerView = view = finder.findRequiredView(source, R.id.tv_spinner, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target until unbind, plus the views whose listeners must be removed; the target's
   * own fields cannot serve for that because clearFields nulls them.
   */
  protected static class ViewUnbinder<T extends CourseActivity> implements Unbinder {
    private T target;

    View dayOneView;

    View dayTwoView;

    View dayThreeView;

    View dayFourView;

    View dayFiveView;

    View daySixView;

    View daySevenView;

    View spinnerView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings already released, so unbind works once per bind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Each listener is detached through the saved view before the matching field is nulled, so a
     * tapped view no longer holds a listener that reaches the activity.
     */
    protected void clearFields(T target) {
      target.mLvCourseAm = null;
      target.mLvCoursePm = null;
      dayOneView.setOnClickListener(null);
      target.tvOne = null;
      dayTwoView.setOnClickListener(null);
      target.tvTwo = null;
      dayThreeView.setOnClickListener(null);
      target.tvThree = null;
      dayFourView.setOnClickListener(null);
      target.tvFour = null;
      dayFiveView.setOnClickListener(null);
      target.tvFive = null;
      daySixView.setOnClickListener(null);
      target.tvSix = null;
      daySevenView.setOnClickListener(null);
      target.tvSeven = null;
      target.tvDate = null;
      target.tvWeek = null;
      target.tvAm = null;
      target.tvPm = null;
      target.rlWeek = null;
      target.llWeek = null;
      spinnerView.setOnClickListener(null);
    }
  }
}
