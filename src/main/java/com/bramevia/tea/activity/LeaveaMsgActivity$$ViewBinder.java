/*
 * Binds the message list view of a LeaveaMsgActivity into its lvMsg field and returns an unbinder
 * that clears the field again. bind looks up the required view by id, casts it and assigns it. The
 * unbinder keeps a reference to the target until unbind runs, and it can run only once.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class LeaveaMsgActivity$$ViewBinder<T extends LeaveaMsgActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    LeaveaMsgActivityUnbinder<T> unbinder = createUnbinder(target);
    // castView converts the found view to the field's declared type, which is XListView in the
    // activity.
    target.lvMsg = finder.castView(finder.findRequiredView(source, R.id.lv_leavea_msg, "field 'lvMsg'"), R.id.lv_leavea_msg, "field 'lvMsg'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more fields.
   */
  protected LeaveaMsgActivityUnbinder<T> createUnbinder(T target) {
    return new LeaveaMsgActivityUnbinder<T>(target);
  }

  protected static class LeaveaMsgActivityUnbinder<T extends LeaveaMsgActivity> implements Unbinder {
    private T target;

    protected LeaveaMsgActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind nulls target after the first call, so a second call ends here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.lvMsg = null;
    }
  }
}
