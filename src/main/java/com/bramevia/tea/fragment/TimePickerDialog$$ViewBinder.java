/*
 * Binds the two NumberPicker fields of a TimePickerDialog to the picker_hour and picker_minute
 * views found in a source, and returns an Unbinder that nulls them again. bind must run before the
 * dialog uses the pickers. unbind works once; a second call throws IllegalStateException because
 * the target is already cleared.
 */
package com.bramevia.tea.fragment;

import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class TimePickerDialog$$ViewBinder<T extends TimePickerDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    Binding<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is missing, and the description string names the field in
    // that error.
    target.pickerHour = (NumberPicker) finder.castView((View) finder.findRequiredView(source, R.id.picker_hour, "field 'pickerHour'"), R.id.picker_hour, "field 'pickerHour'");
    target.pickerMinute = (NumberPicker) finder.castView((View) finder.findRequiredView(source, R.id.picker_minute, "field 'pickerMinute'"), R.id.picker_minute, "field 'pickerMinute'");
    return unbinder;
  }

  protected Binding<T> createUnbinder(T target) {
    return new Binding<>(target);
  }

  protected static class Binding<T extends TimePickerDialog> implements Unbinder {
    private T target;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(this.target);
      this.target = null;
    }

    protected void clearBindings(T target) {
      target.pickerHour = null;
      target.pickerMinute = null;
    }
  }
}
