/*
 * Connects FeedBackActivity's feedback input field to its layout view and clears it again. bind
 * looks up the required view by id and stores it on the target. The returned unbinder nulls the
 * field, and a repeated unbind is rejected.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

/**
 * The only bound view is the feedback EditText, and no listeners are attached, so unbinding just
 * clears that field.
 */
public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FeedBackUnbinder<T> unbinder = createUnbinder(target);
    // Fails during bind if the layout has no etFeedback view.
    target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.etFeedback, "field 'etContent'"), R.id.etFeedback, "field 'etContent'");
    return unbinder;
  }

  protected FeedBackUnbinder<T> createUnbinder(T target) {
    return new FeedBackUnbinder<T>(target);
  }

  protected static class FeedBackUnbinder<T extends FeedBackActivity> implements Unbinder {
    private T target;

    protected FeedBackUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The null target marks that unbind already ran, so a second call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.etContent = null;
    }
  }
}
