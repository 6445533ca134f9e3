/*
 * Binds six views of a LiveActivity into its fields: the playback surface, three quality buttons,
 * the loading progress bar and the main layout. It returns an unbinder that sets all six fields
 * back to null. Every lookup goes through findRequiredView, so a layout that lacks one of these
 * ids fails during bind instead of leaving a null field. The unbinder holds the target until its
 * single allowed unbind call.
 */
package com.bramevia.tea.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class LiveActivity$$ViewBinder<T extends LiveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    LiveActivityUnbinder<T> unbinder = createUnbinder(target);
    // castView converts each found view to the declared field type, such as SurfaceView or Button.
    target.svPlay = finder.castView(finder.findRequiredView(source, R.id.realplay_sv, "field 'svPlay'"), R.id.realplay_sv, "field 'svPlay'");
    target.fluency = finder.castView(finder.findRequiredView(source, R.id.fluency, "field 'fluency'"), R.id.fluency, "field 'fluency'");
    target.equilibrium = finder.castView(finder.findRequiredView(source, R.id.equilibrium, "field 'equilibrium'"), R.id.equilibrium, "field 'equilibrium'");
    target.hd = finder.castView(finder.findRequiredView(source, R.id.hd, "field 'hd'"), R.id.hd, "field 'hd'");
    target.pbPreLoading = finder.castView(finder.findRequiredView(source, R.id.pb_pre_loading, "field 'pbPreLoading'"), R.id.pb_pre_loading, "field 'pbPreLoading'");
    target.mainLayout = finder.castView(finder.findRequiredView(source, R.id.mainLayout, "field 'mainLayout'"), R.id.mainLayout, "field 'mainLayout'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears additional fields.
   */
  protected LiveActivityUnbinder<T> createUnbinder(T target) {
    return new LiveActivityUnbinder<T>(target);
  }

  protected static class LiveActivityUnbinder<T extends LiveActivity> implements Unbinder {
    private T target;

    protected LiveActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so calling unbind again throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      // Clears the same six fields that bind assigned, so the views can be released with the
      // activity.
      target.svPlay = null;
      target.fluency = null;
      target.equilibrium = null;
      target.hd = null;
      target.pbPreLoading = null;
      target.mainLayout = null;
    }
  }
}
