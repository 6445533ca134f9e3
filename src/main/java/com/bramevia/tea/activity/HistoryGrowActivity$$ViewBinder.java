/*
 * Binds and unbinds the single ListView field of a HistoryGrowActivity. bind looks up the required
 * list by id and casts it into lvHisGrow. The returned HistoryGrowUnbinder keeps the activity so
 * that unbind can null that field once.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class HistoryGrowActivity$$ViewBinder<T extends HistoryGrowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    HistoryGrowUnbinder<T> unbinder = createUnbinder(target);
    target.lvHisGrow = finder.castView(finder.findRequiredView(source, R.id.lv_histroy_grow, "field 'lvHisGrow'"), R.id.lv_histroy_grow, "field 'lvHisGrow'");
    return unbinder;
  }

  protected HistoryGrowUnbinder<T> createUnbinder(T target) {
    return new HistoryGrowUnbinder<T>(target);
  }

  protected static class HistoryGrowUnbinder<T extends HistoryGrowActivity> implements Unbinder {
    private T target;

    protected HistoryGrowUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, since target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.lvHisGrow = null;
    }
  }
}
