/*
 * Binds and unbinds the single ListView of a JoinListActivity. bind casts the required view with
 * id lv_join_list into lvJson. The JoinListUnbinder it returns nulls that field on its one
 * permitted unbind call.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class JoinListActivity$$ViewBinder<T extends JoinListActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    JoinListUnbinder<T> unbinder = createUnbinder(target);
    target.lvJson = finder.castView(finder.findRequiredView(source, R.id.lv_join_list, "field 'lvJson'"), R.id.lv_join_list, "field 'lvJson'");
    return unbinder;
  }

  protected JoinListUnbinder<T> createUnbinder(T target) {
    return new JoinListUnbinder<T>(target);
  }

  protected static class JoinListUnbinder<T extends JoinListActivity> implements Unbinder {
    private T target;

    protected JoinListUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind, target is null, so another call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.lvJson = null;
    }
  }
}
