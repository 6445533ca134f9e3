/*
 * Binds MainActivity's bottomContainer field to the view with id bottom_container and returns an
 * unbinder that sets the field back to null. The unbinder can be used once: a second unbind call
 * throws IllegalStateException.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // The quoted field description is used in the error raised when the view is missing or has the
    // wrong type.
    target.bottomContainer = finder.castView(finder.findRequiredView(source, R.id.bottom_container, "field 'bottomContainer'"), R.id.bottom_container, "field 'bottomContainer'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Setting target to null after clearing makes this check reject any later call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.bottomContainer = null;
    }
  }
}
