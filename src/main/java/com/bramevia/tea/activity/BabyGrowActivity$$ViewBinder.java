/*
 * Wires a BabyGrowActivity's list, avatar and history views into its fields and routes avatar and
 * history clicks to its onclick method. bind looks each view up by id through the Finder, assigns
 * it to the target, and records the two clickable views in a ViewUnbinder. That unbinder later
 * clears the fields and detaches the listeners, and it can be used once per bind.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;
import com.bramevia.tea.view.XListView;

import de.hdodenhof.circleimageview.CircleImageView;

public class BabyGrowActivity$$ViewBinder<T extends BabyGrowActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mXListView = finder.castView(finder.findRequiredView(source, R.id.grow_xlv, "field 'mXListView'"), R.id.grow_xlv, "field 'mXListView'");
    view = finder.findRequiredView(source, R.id.cv_baby_grow, "field 'cvAvatar' and method 'onclick'");
    target.cvAvatar = finder.castView(view, R.id.cv_baby_grow, "field 'cvAvatar'");
    // The raw view is kept so unbindViews can still remove its click listener once the target
    // field is nulled.
    unbinder.avatarView = view;
    // DebouncingOnClickListener collapses rapid repeat taps, so a quick double tap opens one
    // screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_histroy_grow, "field 'ibHistroy' and method 'onclick'");
    target.ibHistroy = finder.castView(view, R.id.ib_histroy_grow, "field 'ibHistroy'");
    unbinder.historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    return unbinder;
  }

  /** Creates a unbinder bound to the specified {@code target} object. */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends BabyGrowActivity> implements Unbinder {
    private T target;

    View avatarView;

    View historyView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes a second call throw instead of touching the
      // activity again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mXListView = null;

      avatarView.setOnClickListener(null);
      target.cvAvatar = null;

      historyView.setOnClickListener(null);
      target.ibHistroy = null;
    }
  }
}
