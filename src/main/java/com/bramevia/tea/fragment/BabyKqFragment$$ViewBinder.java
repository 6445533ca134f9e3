/*
 * Binds the attendance fragment's grid and four tab TextViews from a source view and sends each
 * tab's clicks to the fragment's shared onclick method. bind returns a KqUnbinder that keeps its
 * own references to the four clickable views, so unbindViews can remove their listeners after it
 * clears the fragment's fields. unbind may run once per binding, because it nulls its target and
 * any later call throws IllegalStateException.
 */
package com.bramevia.tea.fragment;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class BabyKqFragment$$ViewBinder<T extends BabyKqFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found.
    KqUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView reports a missing id, and castView a wrong type, by failing with the quoted
    // field description in the message.
    target.gvSingle = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_single, "field 'gvSingle'"), R.id.gv_single, "field 'gvSingle'");
    view = (View) finder.findRequiredView(source, R.id.tv_am_in, "field 'tvAmin' and method 'onclick'");
    target.tvAmin = (TextView) finder.castView(view, R.id.tv_am_in, "field 'tvAmin'");
    // Kept on the unbinder because unbindViews needs the view after the fragment's tvAmin field
    // has been set to null.
    unbinder.amInView = view;
    // The debouncing listener suppresses rapid repeated clicks; all four tabs call the same
    // onclick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_am_out, "field 'tvAmout' and method 'onclick'");
    target.tvAmout = (TextView) finder.castView(view, R.id.tv_am_out, "field 'tvAmout'");
    unbinder.amOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_pm_in, "field 'tvPmin' and method 'onclick'");
    target.tvPmin = (TextView) finder.castView(view, R.id.tv_pm_in, "field 'tvPmin'");
    unbinder.pmInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_pm_out, "field 'tvPmOut' and method 'onclick'");
    target.tvPmOut = (TextView) finder.castView(view, R.id.tv_pm_out, "field 'tvPmOut'");
    unbinder.pmOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    return unbinder;
  }

  protected KqUnbinder<T> createUnbinder(T target) {
    return new KqUnbinder<>(target);
  }

  /**
   * Holds the bound fragment plus the four tab views whose click listeners it must later detach.
   */
  protected static class KqUnbinder<T extends BabyKqFragment> implements Unbinder {
    private T target;

    View amInView;

    View amOutView;

    View pmInView;

    View pmOutView;

    protected KqUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Dropping the target makes a second unbind fail at the guard above instead of clearing
      // fields twice.
      target = null;
    }

    protected void unbindViews(T target) {
      target.gvSingle = null;
      // Removing the listener releases the anonymous listener, which captures the fragment as
      // target.
      amInView.setOnClickListener(null);
      target.tvAmin = null;
      amOutView.setOnClickListener(null);
      target.tvAmout = null;
      pmInView.setOnClickListener(null);
      target.tvPmin = null;
      pmOutView.setOnClickListener(null);
      target.tvPmOut = null;
    }
  }
}
