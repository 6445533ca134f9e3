/*
 * Binds ModifeActivity's three password EditTexts and its confirm button, and routes button clicks
 * to the activity's onclick method. The unbinder keeps the button view so it can remove the
 * listener later. Unbinding nulls all four fields and may be done once; a second call throws
 * IllegalStateException.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class ModifeActivity$$ViewBinder<T extends ModifeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    ModifeActivityUnbinder<T> unbinder = createUnbinder(target);
    // Each findRequiredView call names its field, and that name is used in the error if the view
    // is missing or has the wrong type.
    target.etOldPw = finder.castView(finder.findRequiredView(source, R.id.et_old_password, "field 'etOldPw'"), R.id.et_old_password, "field 'etOldPw'");
    target.etNewsPw = finder.castView(finder.findRequiredView(source, R.id.et_new_password, "field 'etNewsPw'"), R.id.et_new_password, "field 'etNewsPw'");
    target.etSurePw = finder.castView(finder.findRequiredView(source, R.id.et_sure_password, "field 'etSurePw'"), R.id.et_sure_password, "field 'etSurePw'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_sure_change_password, "field 'btnSure' and method 'onclick'");
    target.btnSure = finder.castView(view, R.id.btn_sure_change_password, "field 'btnSure'");
    // Keeping the view is what lets clearFields detach the listener. Without it, the button would
    // hold a listener that still refers to the activity.
    unbinder.clickView = view;
    // The debouncing listener filters rapid repeated clicks before forwarding to onclick, so a
    // double tap does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onclick(clickedView);
      }
    });
    return unbinder;
  }

  protected ModifeActivityUnbinder<T> createUnbinder(T target) {
    return new ModifeActivityUnbinder<T>(target);
  }

  protected static class ModifeActivityUnbinder<T extends ModifeActivity> implements Unbinder {
    private T target;

    View clickView;

    protected ModifeActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after clearing, so this check rejects a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.etOldPw = null;
      target.etNewsPw = null;
      target.etSurePw = null;

      // Removes the click listener before the field is cleared, so later taps no longer reach the
      // activity.
      clickView.setOnClickListener(null);
      target.btnSure = null;
    }
  }
}
