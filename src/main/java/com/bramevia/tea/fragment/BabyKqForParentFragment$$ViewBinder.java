/*
 * Binds the fragment's nine labelled views from a layout source and sends clicks on the seven day
 * labels to the fragment's click method. The bind method looks up each view by id, stores it in
 * the fragment's field and keeps the seven clickable views in the returned ViewUnbinder. Calling
 * unbind on that unbinder later removes those listeners and nulls the fragment's fields. Bind must
 * run before unbind, and unbind may run only once.
 */
package com.bramevia.tea.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class BabyKqForParentFragment$$ViewBinder<T extends BabyKqForParentFragment> implements ViewBinder<T> {
    /**
     * Each required lookup fails with an error built from the quoted description if the id is
     * absent, so a layout missing any of these nine ids cannot bind; castView likewise reports a
     * view of the wrong type.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_day_one, "field 'tvOne' and method 'click'");
        target.tvOne = finder.castView(view, R.id.tv_day_one, "field 'tvOne'");
        // The raw view is kept on the unbinder so unbindViews can remove this listener without
        // going through the fragment's field.
        unbinder.dayOneView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_day_two, "field 'tvTwo' and method 'click'");
        target.tvTwo = finder.castView(view, R.id.tv_day_two, "field 'tvTwo'");
        unbinder.dayTwoView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_day_three, "field 'tvThree' and method 'click'");
        target.tvThree = finder.castView(view, R.id.tv_day_three, "field 'tvThree'");
        unbinder.dayThreeView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_day_four, "field 'tvFour' and method 'click'");
        target.tvFour = finder.castView(view, R.id.tv_day_four, "field 'tvFour'");
        unbinder.dayFourView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // The fifth label's id is tv_day_friday while its field is tvFive; the fragment's click
        // method switches on this same id.
        view = finder.findRequiredView(source, R.id.tv_day_friday, "field 'tvFive' and method 'click'");
        target.tvFive = finder.castView(view, R.id.tv_day_friday, "field 'tvFive'");
        unbinder.dayFiveView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_day_six, "field 'tvSix' and method 'click'");
        target.tvSix = finder.castView(view, R.id.tv_day_six, "field 'tvSix'");
        unbinder.daySixView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_day_seven, "field 'tvSeven' and method 'click'");
        target.tvSeven = finder.castView(view, R.id.tv_day_seven, "field 'tvSeven'");
        unbinder.daySevenView = view;
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.click(v);
            }
        });
        // The date and leave labels are only bound here, with no click wiring; the fragment
        // attaches the leave label's listener itself in initData.
        target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tv_cource_date, "field 'tvDate'"), R.id.tv_cource_date, "field 'tvDate'");
        target.tvLeave = finder.castView(finder.findRequiredView(source, R.id.tv_leave, "field 'tvLeave'"), R.id.tv_leave, "field 'tvLeave'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    /**
     * Holds the target and the seven clickable day views from bind until unbind.
     */
    protected static class ViewUnbinder<T extends BabyKqForParentFragment> implements Unbinder {
        private T target;

        View dayOneView;

        View dayTwoView;

        View dayThreeView;

        View dayFourView;

        View dayFiveView;

        View daySixView;

        View daySevenView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind fails fast, because the first one set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * Removing each listener drops the anonymous listener's reference to the fragment before
         * its field is cleared; tvDate and tvLeave got no listener in bind, so only their fields
         * are nulled.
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
            target.tvLeave = null;
        }
    }
}
