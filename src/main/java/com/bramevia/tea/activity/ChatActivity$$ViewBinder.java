/*
 * Binds the chat screen's six views from a source to ChatActivity's fields by resource id. The
 * speak, input-mode and post buttons also get debouncing click listeners that forward to
 * target.click. The unbinder keeps those three button views itself, because clearBindings must
 * detach their listeners while it nulls the matching fields on the activity. Every lookup is
 * required, so a missing id makes binding fail.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;
import com.bramevia.tea.view.XListView;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChatUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.lv_chat_content, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.lv_chat_content, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.et_speak, "field 'etSpeak'");
    target.etSpeak = finder.castView(view, R.id.et_speak, "field 'etSpeak'");
    view = finder.findRequiredView(source, R.id.btn_speak, "field 'btnSpeak' and method 'click'");
    target.btnSpeak = finder.castView(view, R.id.btn_speak, "field 'btnSpeak'");
    // The view is stored on the unbinder, not read back from target, so listener removal does not
    // depend on the activity's fields.
    unbinder.btnSpeakView = view;
    // Debouncing drops a tap that arrives before the previous one has been handled; each accepted
    // tap calls target.click with the tapped view, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ib_change_speak, "field 'btnChange' and method 'click'");
    target.btnChange = finder.castView(view, R.id.ib_change_speak, "field 'btnChange'");
    unbinder.btnChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_et_speak, "field 'llSpeak'");
    target.llSpeak = finder.castView(view, R.id.ll_et_speak, "field 'llSpeak'");
    view = finder.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'click'");
    target.btnPost = finder.castView(view, R.id.btn_post, "field 'btnPost'");
    unbinder.btnPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    return unbinder;
  }

  protected ChatUnbinder<T> createUnbinder(T target) {
    return new ChatUnbinder<T>(target);
  }

  protected static class ChatUnbinder<T extends ChatActivity> implements Unbinder {
    private T target;

    /**
     * These views carry listeners that clearBindings must remove; they stay null until bind runs.
     */
    View btnSpeakView;

    View btnChangeView;

    View btnPostView;

    protected ChatUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A cleared target means unbind already ran, so a second call throws instead of repeating
      // clearBindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.xListView = null;
      target.etSpeak = null;
      // The listener is removed before the field is nulled, so the button no longer holds a
      // listener that refers back to the activity.
      btnSpeakView.setOnClickListener(null);
      target.btnSpeak = null;
      btnChangeView.setOnClickListener(null);
      target.btnChange = null;
      target.llSpeak = null;
      btnPostView.setOnClickListener(null);
      target.btnPost = null;
    }
  }
}
