/*
 * Connects a ForgetActivity's views to its fields and click handler, and later disconnects them.
 * bind looks up each required view by id and casts it into the matching field. For the two
 * clickable views, it also installs a debouncing listener that forwards to activity.click. It
 * records those two views in a ForgetUnbinder, so unbind can strip their listeners and null every
 * field it set.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class ForgetActivity$$ViewBinder<T extends ForgetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T activity, Object source) {
    // The unbinder is created first so the clickable views can be stored into it as they are
    // found. createUnbinder is the hook a subclass can override to supply its own ForgetUnbinder.
    ForgetUnbinder<T> unbinder = createUnbinder(activity);
    activity.etResetPhone = finder.castView(finder.findRequiredView(source, R.id.et_reset_phone, "field 'etResetPhone'"), R.id.et_reset_phone, "field 'etResetPhone'");
    View view;
    // findRequiredView fails when the id is absent, and the description string names the field and
    // method in that failure. The View is kept in view because it is needed both for the cast and
    // for the listener.
    view = finder.findRequiredView(source, R.id.tv_reset_identify, "field 'tvResetIdentify' and method 'click'");
    activity.tvResetIdentify = finder.castView(view, R.id.tv_reset_identify, "field 'tvResetIdentify'");
    unbinder.identifyView = view;
    // Both listeners forward to the same click method, which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.click(p0);
      }
    });
    activity.etIdentify = finder.castView(finder.findRequiredView(source, R.id.et_reset_identify, "field 'etIdentify'"), R.id.et_reset_identify, "field 'etIdentify'");
    activity.etNewPassword = finder.castView(finder.findRequiredView(source, R.id.et_reset_new_password, "field 'etNewPassword'"), R.id.et_reset_new_password, "field 'etNewPassword'");
    activity.etSurePassword = finder.castView(finder.findRequiredView(source, R.id.et_reset_sure_password, "field 'etSurePassword'"), R.id.et_reset_sure_password, "field 'etSurePassword'");
    view = finder.findRequiredView(source, R.id.btn_sure_change_password, "field 'btnChange' and method 'click'");
    activity.btnChange = finder.castView(view, R.id.btn_sure_change_password, "field 'btnChange'");
    // Storing the view here is what lets unbindViews remove this listener later.
    unbinder.changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.click(p0);
      }
    });
    return unbinder;
  }

  protected ForgetUnbinder<T> createUnbinder(T target) {
    return new ForgetUnbinder<T>(target);
  }

  /**
   * Holds the activity and the two views that got listeners. unbind is allowed once, after which
   * target is null.
   */
  protected static class ForgetUnbinder<T extends ForgetActivity> implements Unbinder {
    private T target;

    View identifyView;
    View changeView;

    protected ForgetUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already cleared and throws, instead of nulling the fields
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Listeners are removed along with the fields, so the two views stop calling back into an
     * activity whose fields are null.
     */
    protected void unbindViews(T target) {
      target.etResetPhone = null;
      identifyView.setOnClickListener(null);
      target.tvResetIdentify = null;
      target.etIdentify = null;
      target.etNewPassword = null;
      target.etSurePassword = null;
      changeView.setOnClickListener(null);
      target.btnChange = null;
    }
  }
}
