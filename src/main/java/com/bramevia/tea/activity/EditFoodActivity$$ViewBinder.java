/*
 * Binds the five view fields of EditFoodActivity to their layout ids and returns an Unbinder that
 * nulls them again. bind creates the unbinder first and then looks up each id as a required view
 * through the Finder, casting it to the field's type. Unbinding clears the same five fields and
 * then drops the unbinder's own reference to the activity.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class EditFoodActivity$$ViewBinder<T extends EditFoodActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    target.gvFood = finder.castView(finder.findRequiredView(source, R.id.gv_show_food, "field 'gvFood'"), R.id.gv_show_food, "field 'gvFood'");
    target.etBreakfast = finder.castView(finder.findRequiredView(source, R.id.et_breakfast, "field 'etBreakfast'"), R.id.et_breakfast, "field 'etBreakfast'");
    target.etLunch = finder.castView(finder.findRequiredView(source, R.id.et_lunch, "field 'etLunch'"), R.id.et_lunch, "field 'etLunch'");
    target.etDinner = finder.castView(finder.findRequiredView(source, R.id.et_dinner, "field 'etDinner'"), R.id.et_dinner, "field 'etDinner'");
    target.etSupper = finder.castView(finder.findRequiredView(source, R.id.et_supper, "field 'etSupper'"), R.id.et_supper, "field 'etSupper'");
    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends EditFoodActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The reference is nulled after the first call, so a second unbind on the same unbinder
      // throws here instead of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.gvFood = null;
      target.etBreakfast = null;
      target.etLunch = null;
      target.etDinner = null;
      target.etSupper = null;
    }
  }
}
