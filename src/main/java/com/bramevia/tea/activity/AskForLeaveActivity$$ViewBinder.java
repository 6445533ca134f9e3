/*
 * Binds the view fields of AskForLeaveActivity to views looked up by id in the given source, and
 * clears them again on unbind. bind resolves each of the thirteen ids with findRequiredView,
 * casting wherever the field is narrower than View, and returns an ActivityUnbinder that holds the
 * target. unbind nulls the same thirteen fields and then drops its own reference to the target, so
 * calling it a second time throws.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class AskForLeaveActivity$$ViewBinder<T extends AskForLeaveActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If any lookup fails, bind throws and no unbinder
    // is returned.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error that findRequiredView raises when the id
    // is absent. Divider fields are plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.divider0, "field 'divider0'");
    target.divider0 = view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    // castView converts the found view to the field's declared type, here TextView, and reports
    // this field if the cast fails.
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.container_type, "field 'containerType'");
    target.containerType = finder.castView(view, R.id.container_type, "field 'containerType'");
    view = finder.findRequiredView(source, R.id.divider1, "field 'divider1'");
    target.divider1 = view;
    view = finder.findRequiredView(source, R.id.tv_start, "field 'tvStart'");
    target.tvStart = finder.castView(view, R.id.tv_start, "field 'tvStart'");
    view = finder.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.divider2 = view;
    view = finder.findRequiredView(source, R.id.tv_end, "field 'tvEnd'");
    target.tvEnd = finder.castView(view, R.id.tv_end, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.divider3, "field 'divider3'");
    target.divider3 = view;
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople'");
    target.tvPeople = finder.castView(view, R.id.tv_people, "field 'tvPeople'");
    view = finder.findRequiredView(source, R.id.container_people, "field 'containerPeople'");
    target.containerPeople = finder.castView(view, R.id.container_people, "field 'containerPeople'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    return unbinder;
  }

  /**
   * Overridable hook so a subclass can supply an unbinder that clears extra bindings.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends AskForLeaveActivity> implements Unbinder {
    /**
     * Non-null only while the bindings are live; unbind sets it to null.
     */
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a double unbind, which would otherwise null the fields of an already
      // released activity a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind set, so the activity keeps no view references after
     * unbind.
     */
    protected void clearBindings(T target) {
      target.divider0 = null;
      target.tvType = null;
      target.containerType = null;
      target.divider1 = null;
      target.tvStart = null;
      target.divider2 = null;
      target.tvEnd = null;
      target.divider3 = null;
      target.etReason = null;
      target.tvPosition = null;
      target.tvPeople = null;
      target.containerPeople = null;
      target.btnSubmit = null;
    }
  }
}
