/*
 * Binds BabyKqActivity's single ListView field to the lv_check_attendce view and returns an
 * unbinder that clears it. A missing id or a wrong widget type throws during bind.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class BabyKqActivity$$ViewBinder<T extends BabyKqActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);

    target.lvKq = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_check_attendce, "field 'lvKq'"), R.id.lv_check_attendce, "field 'lvKq'");

    return unbinder;
  }

  /**
   * createUnbinder and releaseViews are protected, so a subclass binder can swap in its own
   * unbinder.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends BabyKqActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding twice throws, since the first call nulls target after releasing lvKq.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.lvKq = null;
    }
  }
}
