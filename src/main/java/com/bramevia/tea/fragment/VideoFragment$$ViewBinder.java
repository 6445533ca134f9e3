/*
 * Binds the fragment's course list and refresh layout from the inflated views by id, and returns
 * an Unbinder that later clears them. bind creates the releaser first, then finds each required
 * view through the Finder and casts it into the target's field. The releaser keeps the target
 * until unbind, which nulls both fields and then drops the target, so it can run only once.
 */
package com.bramevia.tea.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

@SuppressWarnings("ALL")
public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingReleaser<T> releaser = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_parenting, "field 'rv'");
    target.rv = finder.castView(view, R.id.lv_parenting, "field 'rv'");
    view = finder.findRequiredView(source, R.id.sr_layout, "field 'srLayout'");
    target.srLayout = finder.castView(view, R.id.sr_layout, "field 'srLayout'");
    return releaser;
  }

  /**
   * Subclasses can override this to return a BindingReleaser subclass whose releaseViews clears
   * more fields.
   */
  protected BindingReleaser<T> createUnbinder(T target) {
    return new BindingReleaser<T>(target);
  }

  protected static class BindingReleaser<T extends VideoFragment>
      implements Unbinder {
    private T target;

    protected BindingReleaser(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after release, so a second unbind throws here instead of releasing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.rv = null;
      target.srLayout = null;
    }
  }
}
