/*
 * Connects a BabyDietActivity to its layout. bind looks up each required view by id in the source,
 * casts it into the matching target field, and routes clicks on the seven day tabs and the class
 * spinner to target.click. The clickable views are kept in a BindingUnbinder, which bind returns.
 * Calling its unbind once detaches those listeners and nulls every bound field; a second call
 * throws.
 */
package com.bramevia.tea.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class BabyDietActivity$$ViewBinder<T extends BabyDietActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so each clickable view can be recorded in it as it is
    // found. createUnbinder is the hook a subclass can override to supply its own unbinder.
    BindingUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so a layout missing
    // any of these views stops binding here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_day_one, "field 'tvOne' and method 'click'");
    target.tvOne = finder.castView(view, R.id.tv_day_one, "field 'tvOne'");
    unbinder.dayOneView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks. All eight listeners call the
    // same target.click, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_two, "field 'tvTwo' and method 'click'");
    target.tvTwo = finder.castView(view, R.id.tv_day_two, "field 'tvTwo'");
    unbinder.dayTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_three, "field 'tvThree' and method 'click'");
    target.tvThree = finder.castView(view, R.id.tv_day_three, "field 'tvThree'");
    unbinder.dayThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_four, "field 'tvFour' and method 'click'");
    target.tvFour = finder.castView(view, R.id.tv_day_four, "field 'tvFour'");
    unbinder.dayFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // The fifth tab's id is tv_day_friday, its field is tvFive and its unbinder slot is
    // dayFiveView; all three refer to the same view.
    view = finder.findRequiredView(source, R.id.tv_day_friday, "field 'tvFive' and method 'click'");
    target.tvFive = finder.castView(view, R.id.tv_day_friday, "field 'tvFive'");
    unbinder.dayFiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_six, "field 'tvSix' and method 'click'");
    target.tvSix = finder.castView(view, R.id.tv_day_six, "field 'tvSix'");
    unbinder.daySixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_day_seven, "field 'tvSeven' and method 'click'");
    target.tvSeven = finder.castView(view, R.id.tv_day_seven, "field 'tvSeven'");
    unbinder.daySevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    // From here on, views are only bound to fields and get no listener, so they are not stored in
    // the unbinder.
    view = finder.findRequiredView(source, R.id.tv_cource_date, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tv_cource_date, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.tv_cource_week, "field 'tvWeek'");
    target.tvWeek = finder.castView(view, R.id.tv_cource_week, "field 'tvWeek'");
    view = finder.findRequiredView(source, R.id.lv_baby_diet, "field 'lvDiet'");
    target.lvDiet = finder.castView(view, R.id.lv_baby_diet, "field 'lvDiet'");
    // The included title is kept as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.include_title, "field 'viewTitle'");
    target.viewTitle = view;
    view = finder.findRequiredView(source, R.id.rv_food, "field 'rvFood'");
    target.rvFood = finder.castView(view, R.id.rv_food, "field 'rvFood'");
    view = finder.findRequiredView(source, R.id.ll_week_day, "field 'llWeek'");
    target.llWeek = finder.castView(view, R.id.ll_week_day, "field 'llWeek'");
    view = finder.findRequiredView(source, R.id.rl_day_week, "field 'rlWeek'");
    target.rlWeek = finder.castView(view, R.id.rl_day_week, "field 'rlWeek'");
    // The spinner is bound for clicks only and no target field receives it, so the copy kept in
    // the unbinder is the only way to remove its listener later.
    view = finder.findRequiredView(source, R.id.tv_spinner, "method 'click'");
    unbinder.spinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, plus each view that got a click listener. Those listeners have
   * to be cleared on the views themselves, not through the target fields.
   */
  protected static class BindingUnbinder<T extends BabyDietActivity> implements Unbinder {
    private T target;

    View dayOneView;

    View dayTwoView;

    View dayThreeView;

    View dayFourView;

    View dayFiveView;

    View daySixView;

    View daySevenView;

    View spinnerView;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: it is nulled after clearing, so a second unbind throws
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Takes target as a parameter because unbind nulls the field only after this returns. Each
     * listener is cleared on its stored view and each field set to null, so the activity no longer
     * holds the views.
     */
    protected void unbindViews(T target) {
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
      target.lvDiet = null;
      target.viewTitle = null;
      target.rvFood = null;
      target.llWeek = null;
      target.rlWeek = null;
      spinnerView.setOnClickListener(null);
    }
  }
}
