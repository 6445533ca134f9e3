/*
 * Binds the camera fragment's XListView from a source view into mXListView and returns an unbinder
 * that clears the field once; a second unbind throws IllegalStateException because the target is
 * nulled after the first.
 */
package com.bramevia.tea.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;
import com.bramevia.tea.view.XListView;

public class BabyOnlineFragment$$ViewBinder<T extends BabyOnlineFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    OnlineUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView and castView fail with the quoted field description when the id is missing
    // or the view is not an XListView.
    target.mXListView = (XListView) finder.castView((View) finder.findRequiredView(source, R.id.xlv_baby_online, "field 'mXListView'"), R.id.xlv_baby_online, "field 'mXListView'");
    return unbinder;
  }

  protected OnlineUnbinder<T> createUnbinder(T target) {
    return new OnlineUnbinder<>(target);
  }

  protected static class OnlineUnbinder<T extends BabyOnlineFragment> implements Unbinder {
    private T target;

    protected OnlineUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mXListView = null;
    }
  }
}
