/*
 * Binds KnowledgeFragment's RecyclerView and SwipeRefreshLayout fields from the inflated view by
 * id. It returns an unbinder that nulls the same two fields again.
 */
package com.bramevia.tea.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class KnowledgeFragment$$ViewBinder<T extends KnowledgeFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is missing from the layout, so the layout must contain both
    // lv_parenting and sr_layout.
    target.lv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.lv_parenting, "field 'lv'"), R.id.lv_parenting, "field 'lv'");
    target.srLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.sr_layout, "field 'srLayout'"), R.id.sr_layout, "field 'srLayout'");
    return unbinder;
  }

  /**
   * Kept protected so a subclass binder can return an unbinder that clears more fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends KnowledgeFragment> implements Unbinder {

    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so any second call throws instead of clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.lv = null;
      target.srLayout = null;
    }
  }
}
