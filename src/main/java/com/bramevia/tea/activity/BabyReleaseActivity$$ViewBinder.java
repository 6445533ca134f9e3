/*
 * Binds the six views that BabyReleaseActivity declares and clears them again on unbind. bind
 * looks up each required view by id in the given source, casts it to its field's type and stores
 * it on the target. It then returns an unbinder that holds the target until unbind nulls those
 * same six fields; a second unbind throws.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class BabyReleaseActivity$$ViewBinder<T extends BabyReleaseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup. The description passed with each id names the
        // field in the error ButterKnife raises when that view is absent or has another type.
        ViewBinderUnbinder<T> unbinder = createUnbinder(target);
        target.tvMenu = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_menu,
                "field 'tvMenu'"), R.id.title_menu, "field 'tvMenu'");
        target.etRelease = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_baby_release,
                "field 'etRelease'"), R.id.et_baby_release, "field 'etRelease'");
        target.gvPic = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_show_pic, "field 'gvPic'"),
                R.id.gv_show_pic, "field 'gvPic'");
        target.vvPre = (VideoView) finder.castView((View) finder.findRequiredView(source, R.id.vv_release, "field 'vvPre'"),
                R.id.vv_release, "field 'vvPre'");
        target.ivPlay = (ImageButton) finder.castView((View) finder.findRequiredView(source, R.id.ib_play_release,
                "field 'ivPlay'"), R.id.ib_play_release, "field 'ivPlay'");
        target.flPlay = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_play_video,
                "field 'flPlay'"), R.id.fl_play_video, "field 'flPlay'");
        return unbinder;
    }

    /**
     * Overridable factory, so a subclass binder can return an unbinder that also clears its own
     * fields.
     */
    protected ViewBinderUnbinder<T> createUnbinder(T target) {
        return new ViewBinderUnbinder<>(target);
    }

    protected static class ViewBinderUnbinder<T extends BabyReleaseActivity> implements Unbinder {
        private T target;

        protected ViewBinderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so this check turns a repeated unbind into
            // an error instead of a silent no-op.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            releaseViews(this.target);
            this.target = null;
        }

        /**
         * Must clear the same fields that bind sets; a field set there but not here would keep its
         * view referenced after unbind.
         */
        protected void releaseViews(T target) {
            target.tvMenu = null;
            target.etRelease = null;
            target.gvPic = null;
            target.vvPre = null;
            target.ivPlay = null;
            target.flPlay = null;
        }
    }
}
