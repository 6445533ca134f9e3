/*
 * Finds the required tv_spinner view in a ClassExerciseActivity and sends its clicks to
 * target.click through a debouncing listener. The returned unbinder keeps a reference to that view
 * so unbind can remove the listener. No field of the activity is set.
 */
package com.bramevia.tea.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class ClassExerciseActivity$$ViewBinder<T extends ClassExerciseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ClassExerciseViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_spinner, "method 'click'");
    // The view is held by the unbinder, not by the activity, because the activity has no field
    // bound to it.
    viewBinding.spinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return viewBinding;
  }

  protected ClassExerciseViewUnbinder<T> createUnbinder(T target) {
    return new ClassExerciseViewUnbinder<T>(target);
  }

  protected static class ClassExerciseViewUnbinder<T extends ClassExerciseActivity> implements Unbinder {
    private T target;

    View spinnerView;

    protected ClassExerciseViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after release makes a second unbind throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Only the click listener is removed; the activity keeps no bound field that would need
      // clearing.
      spinnerView.setOnClickListener(null);
    }
  }
}
