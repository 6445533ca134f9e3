/*
 * Binds MailListActivity's views for ButterKnife: it looks up the mail list and the class spinner,
 * assigns the list to the activity field and routes spinner clicks to the activity's onclick. The
 * returned unbinder keeps the spinner view so that unbind can clear the list field and detach the
 * listener.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class MailListActivity$$ViewBinder<T extends MailListActivity> implements ViewBinder<T>{

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);

        target.lvMail = (ListView) finder.castView(finder.findRequiredView(source, R.id.lv_mail, "field 'lvMail'"), R.id.lv_mail, "field 'lvMail'");
        View view = finder.findRequiredView(source, R.id.tv_spinner, "method 'onclick'");
        unbinder.spinnerView = view;
        // DebouncingOnClickListener drops taps arriving in quick succession before forwarding one
        // to target.onclick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        return unbinder;
    }

    protected ViewBinderUnbinder<T> createUnbinder(T activity) {
        return new ViewBinderUnbinder<T>(activity);
    }

    protected static class ViewBinderUnbinder<T extends MailListActivity> implements Unbinder {

        private T activity;

        View spinnerView;

        protected ViewBinderUnbinder(T activity) {
            this.activity = activity;
        }

        @Override
        public final void unbind() {
            // activity doubles as the bound flag: it is cleared after release, so a second unbind
            // throws instead of touching released views.
            if (activity == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(activity);
            activity = null;

        }

        protected void releaseViews(T target) {
            target.lvMail = null;

            spinnerView.setOnClickListener(null);
        }
    }
}
