/*
 * Binds the activity's class spinner view to its click handler and returns an unbinder that can
 * detach it later. bind finds the required view tv_spinner, keeps it on the unbinder, and installs
 * a debouncing listener that forwards each click to target.click. createUnbinder is the hook that
 * supplies the unbinder, so a subclass can return its own type.
 */
package com.bramevia.tea.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class SchoolNewsActivity$$ViewBinder<T extends SchoolNewsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.tv_spinner, "method 'click'");
        unbinder.spinnerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        return unbinder;
    }

    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<T>(target);
    }

    protected static class ActivityUnbinder<T extends SchoolNewsActivity> implements Unbinder {
        private T activity;

        /**
         * Held so that unbind can remove the listener from the same view that bind attached it to.
         */
        View spinnerView;

        protected ActivityUnbinder(T target) {
            this.activity = target;
        }

        @Override
        public final void unbind() {
            // A null activity means unbind already ran, so a second call fails instead of clearing
            // the listener twice.
            if (activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearClick(activity);
            activity = null;
        }

        protected void clearClick(T target) {
            spinnerView.setOnClickListener(null);
        }
    }
}
