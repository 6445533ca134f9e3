/*
 * Binds the view with id rv in a ChooseRegionActivity to its rv field and returns an unbinder that
 * later sets that field back to null. bind looks the view up as required, casts it and stores it
 * on the target. The unbinder keeps the target only until the first unbind, so a second unbind
 * throws.
 */
package com.bramevia.tea.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class ChooseRegionActivity$$ViewBinder<T extends ChooseRegionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RegionViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.rv, "field 'rv'");
    target.rv = finder.castView(view, R.id.rv, "field 'rv'");
    return viewBinding;
  }

  protected RegionViewUnbinder<T> createUnbinder(T target) {
    return new RegionViewUnbinder<T>(target);
  }

  protected static class RegionViewUnbinder<T extends ChooseRegionActivity> implements Unbinder {
    private T target;

    protected RegionViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target reference is nulled after release, so this check is what makes a repeated
      // unbind fail instead of touching a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.rv = null;
    }
  }
}
