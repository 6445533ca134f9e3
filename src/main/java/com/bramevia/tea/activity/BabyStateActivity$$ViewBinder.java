/*
 * Binds the activity's list, avatar and two text fields by view id, and sends clicks on the avatar
 * and the class spinner to the activity's click method through debouncing listeners. The returned
 * ViewUnbinder keeps both clickable views so that unbind can detach their listeners and null the
 * fields. Unbinding works once; a second call throws IllegalStateException.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;
import com.bramevia.tea.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BabyStateActivity$$ViewBinder<T extends BabyStateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be stored in it as soon as it
    // is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.mXListView = finder.castView(finder.findRequiredView(source, R.id.state_xlv, "field '" +
        "mXListView'"), R.id.state_xlv, "field 'mXListView'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_default_avatar, "field 'cvAvatar' and method 'click'");
    target.cvAvatar = finder.castView(view, R.id.iv_default_avatar, "field 'cvAvatar'");
    // The avatar view is kept in the unbinder because unbindViews must clear its click listener
    // after the field itself is nulled.
    unbinder.avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvSpreak = finder.castView(finder.findRequiredView(source, R.id.tv_parent_spreak, "field '" +
        "tvSpreak'"), R.id.tv_parent_spreak, "field 'tvSpreak'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tv_parent_name, "field '" +
        "tvName'"), R.id.tv_parent_name, "field 'tvName'");
    // The spinner has no field on the activity, so its view is kept only in the unbinder for the
    // later listener removal.
    view = finder.findRequiredView(source, R.id.tv_spinner, "method 'click'");
    unbinder.spinnerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder(target);
  }

  protected static class ViewUnbinder<T extends BabyStateActivity> implements Unbinder {
    private T target;

    View avatarView;

    View spinnerView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so this check rejects any second call instead of
      // touching a cleared activity.
      if (target == null)throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.mXListView = null;

      avatarView.setOnClickListener(null);
      target.cvAvatar = null;

      target.tvSpreak = null;
      target.tvName = null;

      spinnerView.setOnClickListener(null);
    }
  }
}
