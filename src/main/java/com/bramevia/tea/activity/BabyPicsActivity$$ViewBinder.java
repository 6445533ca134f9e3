/*
 * Connects BabyPicsActivity to its layout: bind fills the list field and routes debounced clicks
 * on the spinner view to the activity's click method. The returned unbinder later clears that
 * field and detaches the listener. bind must run before unbind, and unbind may run only once.
 */
package com.bramevia.tea.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;
import com.bramevia.tea.view.XListView;

public class BabyPicsActivity$$ViewBinder<T extends com.bramevia.tea.activity.BabyPicsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.mXListView = finder.castView(finder.findRequiredView(source, R.id.xlv_pics, "field 'mXListView'"), R.id.xlv_pics, "field 'mXListView'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_spinner, "method 'click'");
    // Kept so that unbindViews can still remove the listener after the target reference has been
    // cleared.
    unbinder.spinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends com.bramevia.tea.activity.BabyPicsActivity> implements Unbinder {
    private T target;

    View spinnerView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails here because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mXListView = null;

      spinnerView.setOnClickListener(null);
    }
  }
}
