/*
 * Binds PerConcatActivity's six annotated views from the given source and routes clicks on the
 * three image buttons to target.onclick through debouncing listeners. bind looks up each required
 * view by id, casts it into the target's field, and records the three clickable views on a
 * ViewUnbinder. unbind removes those listeners and nulls the fields. It can run only once, and a
 * second call throws IllegalStateException.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PerConcatActivity$$ViewBinder<T extends PerConcatActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as soon as it is
    // found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_lsg_name, "field 'tvName'"), R.id.tv_lsg_name, "field 'tvName'");
    target.civHead = finder.castView(finder.findRequiredView(source, R.id.civ_mail_head, "field 'civHead'"), R.id.civ_mail_head, "field 'civHead'");
    target.tvPhone = finder.castView(finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'"), R.id.tv_phone, "field 'tvPhone'");
    View view;
    // The description string names both the field and the click method, and it is used in the
    // error if the view is missing.
    view = finder.findRequiredView(source, R.id.ibmessage, "field 'ibMessage' and method 'onclick'");
    target.ibMessage = finder.castView(view, R.id.ibmessage, "field 'ibMessage'");
    unbinder.messageView = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first has been
    // handled, so a quick double tap calls onclick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ibCallphone, "field 'ibPhone' and method 'onclick'");
    target.ibPhone = finder.castView(view, R.id.ibCallphone, "field 'ibPhone'");
    unbinder.callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_lea_msg, "field 'ibLeaMsg' and method 'onclick'");
    target.ibLeaMsg = finder.castView(view, R.id.ib_lea_msg, "field 'ibLeaMsg'");
    unbinder.leaveMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own ViewUnbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends PerConcatActivity> implements Unbinder {
    private T target;

    /**
     * The three clickable views are kept here so releaseViews can remove their listeners without
     * reading the target's fields.
     */
    View messageView;

    View callView;

    View leaveMessageView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Nulling target marks the bindings as cleared, so a repeat unbind throws at the check
      // above.
      target = null;
    }

    protected void releaseViews(T target) {
      target.tvName = null;
      target.civHead = null;
      target.tvPhone = null;
      messageView.setOnClickListener(null);
      target.ibMessage = null;
      callView.setOnClickListener(null);
      target.ibPhone = null;
      leaveMessageView.setOnClickListener(null);
      target.ibLeaMsg = null;
    }
  }
}
