/*
 * Finds the surface view, progress bar and quality radio group for PlayYSYActivity and assigns
 * them to its annotated fields, returning an unbinder that sets the same three fields back to
 * null. Each lookup is required, so a layout that lacks one of the ids fails inside bind. The
 * unbinder clears only once; calling unbind again throws IllegalStateException because it has
 * dropped its target.
 */
package com.bramevia.tea.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class PlayYSYActivity$$ViewBinder<T extends PlayYSYActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    PlayYSYActivity$$ViewBinder.PlayYSYUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.suface_view, "field 'sufaceView'");
    target.sufaceView = finder.castView(view, R.id.suface_view, "field 'sufaceView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.rg_quality, "field 'rgQuality'");
    target.rgQuality = finder.castView(view, R.id.rg_quality, "field 'rgQuality'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that also clears its own fields.
   */
  protected PlayYSYUnbinder<T> createUnbinder(T target) {
    return new PlayYSYUnbinder<>(target);
  }

  protected static class PlayYSYUnbinder<T extends PlayYSYActivity> implements Unbinder {
    private T target;

    protected PlayYSYUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.sufaceView = null;
      target.progressBar = null;
      target.rgQuality = null;
    }
  }
}
