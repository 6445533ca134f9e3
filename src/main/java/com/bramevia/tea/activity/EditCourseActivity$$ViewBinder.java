/*
 * Binds EditCourseActivity's course-row container and its add-course label, and routes clicks on
 * the label to target.onclick. The returned unbinder removes that click listener and sets both
 * fields back to null, once.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class EditCourseActivity$$ViewBinder<T extends EditCourseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    EditCourseUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ll_add_course, "field 'llAddCourse'");
    target.llAddCourse = finder.castView(view, R.id.ll_add_course, "field 'llAddCourse'");
    // The description names both the field and the method, because one view serves both.
    view = finder.findRequiredView(source, R.id.tv_add_course, "field 'tvAddCourse' and method 'onclick'");
    target.tvAddCourse = finder.castView(view, R.id.tv_add_course, "field 'tvAddCourse'");
    // The raw view is kept in the unbinder so that its listener can still be removed after the
    // target's fields are nulled.
    unbinder.addCourseView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a fast double tap adds only one row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    return unbinder;
  }

  protected EditCourseUnbinder<T> createUnbinder(T target) {
    return new EditCourseUnbinder<>(target);
  }

  protected static class EditCourseUnbinder<T extends EditCourseActivity> implements Unbinder {
    private T target;

    View addCourseView;

    protected EditCourseUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    protected void clearViews(T target) {
      target.llAddCourse = null;
      // The listener is detached from the stored view, which does not depend on the target's
      // field.
      addCourseView.setOnClickListener(null);
      target.tvAddCourse = null;
    }
  }
}
