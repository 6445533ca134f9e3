/*
 * Wires AboutActivity's annotated views. bind looks up each required view by ID and casts it into
 * the target's field. For the version, phone and phone-row views it also installs debounced
 * listeners that forward to target.onclick, and it records those views in an AboutUnbinder.
 * Calling that unbinder's unbind once removes the listeners and nulls every field; a second call
 * throws.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AboutUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the ID is missing from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.tv_ver_name, "field 'tvVer' and method 'onclick'");
    target.tvVer = finder.castView(view, R.id.tv_ver_name, "field 'tvVer'");
    // The view is kept in the unbinder so its listener can still be removed after the target's
    // field is set to null.
    unbinder.verNameView = view;
    // Debouncing drops a click that follows too soon after another, so a fast double tap does not
    // call onclick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ver_tel, "field 'tvTel' and method 'onclick'");
    target.tvTel = finder.castView(view, R.id.tv_ver_tel, "field 'tvTel'");
    unbinder.verTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_tel, "field 'llTel' and method 'onclick'");
    target.llTel = finder.castView(view, R.id.ll_tel, "field 'llTel'");
    unbinder.llTelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onclick(p0);
      }
    });
    // The logo gets no listener here, so the unbinder does not track it; AboutActivity sets that
    // view's click handler itself.
    target.ivAboutUsLog = finder.castView(finder.findRequiredView(source, R.id.iv_about_us_log, "field 'ivAboutUsLog'"), R.id.iv_about_us_log, "field 'ivAboutUsLog'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder type.
   */
  protected AboutUnbinder<T> createUnbinder(T target) {
    return new AboutUnbinder<T>(target);
  }

  protected static class AboutUnbinder<T extends AboutActivity> implements Unbinder {
    private T target;

    View verNameView;

    View verTelView;

    View llTelView;

    protected AboutUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, which makes a repeated call fail here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      verNameView.setOnClickListener(null);
      target.tvVer = null;
      verTelView.setOnClickListener(null);
      target.tvTel = null;
      llTelView.setOnClickListener(null);
      target.llTel = null;
      target.ivAboutUsLog = null;
    }
  }
}
