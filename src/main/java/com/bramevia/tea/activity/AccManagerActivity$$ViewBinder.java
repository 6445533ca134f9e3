/*
 * Wires AccManagerActivity's annotated views. bind looks up each required view by ID and casts it
 * into the target's field. For the change-password row and the logout text it also installs
 * debounced listeners that call target.onclick, and it records those two views in the unbinder.
 * unbind works once: it removes the listeners and nulls all four fields, and a second call throws.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class AccManagerActivity$$ViewBinder<T extends AccManagerActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AccManagerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the layout lacks this ID; the string names the field and method
    // in that error.
    view = finder.findRequiredView(source, R.id.fl_am_cm, "field 'flModifypw' and method 'onclick'");
    target.flModifypw = finder.castView(view, R.id.fl_am_cm, "field 'flModifypw'");
    // Kept in the unbinder so releaseViews can clear this listener after the field itself is
    // nulled.
    unbinder.modifyPwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_loginout, "field 'tvLoginout' and method 'onclick'");
    target.tvLoginout = finder.castView(view, R.id.tv_loginout, "field 'tvLoginout'");
    unbinder.loginoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onclick(p0);
      }
    });
    // The speech switch and its row get no listener here; the activity attaches the checked-change
    // listener itself.
    target.swSpeech = finder.castView(finder.findRequiredView(source, R.id.sw_speech, "field 'swSpeech'"), R.id.sw_speech, "field 'swSpeech'");
    target.llSwitchSpeech = finder.castView(finder.findRequiredView(source, R.id.ll_switch_speech, "field 'llSwitchSpeech'"), R.id.ll_switch_speech, "field 'llSwitchSpeech'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return a subclassed unbinder.
   */
  protected AccManagerUnbinder<T> createUnbinder(T target) {
    return new AccManagerUnbinder<T>(target);
  }

  protected static class AccManagerUnbinder<T extends AccManagerActivity> implements Unbinder {
    private T target;

    View modifyPwView;

    View loginoutView;

    protected AccManagerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeated unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      modifyPwView.setOnClickListener(null);
      target.flModifypw = null;
      loginoutView.setOnClickListener(null);
      target.tvLoginout = null;
      target.swSpeech = null;
      target.llSwitchSpeech = null;
    }
  }
}
