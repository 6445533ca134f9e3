/*
 * Fills the five TextView fields of a leave-list row holder by looking up each view by resource id
 * in the given source through the Finder, then returns an Unbinder that clears those same fields.
 * bind must run before the holder's fields are read. The returned unbinder works once: a second
 * unbind call throws.
 */
package com.bramevia.tea.adapter.recycler;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public final class MyLeaveAdapter$ItemViewHolder$$ViewBinder<T extends com.bramevia.tea.adapter.recycler.MyLeaveAdapter.ItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the target so unbind can later clear the fields it set here.
    Unbinder unbinder = new HolderUnbinder<T>(target);
    View view;
    // findRequiredView fails when the id is absent from source; the quoted field name goes into
    // that error message.
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_people, "field 'tvPeople'");
    target.tvPeople = finder.castView(view, R.id.tv_people, "field 'tvPeople'");
    return unbinder;
  }

  protected static final class HolderUnbinder<T extends com.bramevia.tea.adapter.recycler.MyLeaveAdapter.ItemViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled at the end of unbind, so this check makes a repeated unbind fail instead
      // of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvStatus = null;
      target.tvType = null;
      target.tvTime = null;
      target.tvReason = null;
      target.tvPeople = null;
      target = null;
    }
  }
}
