/*
 * Connects the activity's mXListView field to the view with id xlv_baby_online when bind runs. It
 * returns an unbinder that keeps the target until unbind nulls that field, so bind comes first and
 * each unbinder can clear its field only once.
 */
package com.bramevia.tea.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;
import com.bramevia.tea.view.XListView;

// Generated code from Butter Knife. Do not modify!
public class BabyOnLineActivity$$ViewBinder<T extends BabyOnLineActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);

    // findRequiredView fails with the quoted field description when source has no view with this
    // id, so the layout must contain xlv_baby_online; castView then casts the view to XListView.
    target.mXListView = finder.castView(finder.findRequiredView(source, R.id.xlv_baby_online, "field 'mXListView'"), R.id.xlv_baby_online, "field 'mXListView'");

    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends BabyOnLineActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already nulled and throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mXListView = null;
    }
  }
}
