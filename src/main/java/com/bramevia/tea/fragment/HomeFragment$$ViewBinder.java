/*
 * Looks up three views by id in the given source, casts each to the type of the matching
 * HomeFragment field and stores it there. The returned unbinder later sets those fields back to
 * null, and it can do this only once.
 */
package com.bramevia.tea.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.youth.banner.Banner;
import com.bramevia.tea.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        ViewUnbinder<T> unbinder = createUnbinder(target);
        // The quoted field name is used in the error raised when no view has that id; this field
        // takes the view whose id is iv_tax_appointment.
        target.ivSchoolInfo = finder.castView((View) finder.findRequiredView(source, R.id.iv_tax_appointment, "field 'ivSchoolInfo'"), R.id.iv_tax_appointment, "field 'ivSchoolInfo'");
        target.banner = finder.castView((View) finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
        target.rv = finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'rv'"), R.id.rv, "field 'rv'");
        return unbinder;
    }

    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<>(target);
    }

    protected static class ViewUnbinder<T extends HomeFragment> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            // Dropping the target makes a second unbind fail with the exception above rather than
            // clear the fields again.
            target = null;
        }

        protected void unbindViews(T target) {
            target.ivSchoolInfo = null;
            target.banner = null;
            target.rv = null;

        }
    }
}
