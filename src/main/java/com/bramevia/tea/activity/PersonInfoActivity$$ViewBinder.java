/*
 * Looks up the three views that PersonInfoActivity's annotated fields need from the given source,
 * assigns them, and returns an unbinder that sets the same fields back to null. bind must run
 * before the activity reads any of those fields. Each returned unbinder clears only once: it drops
 * its target after clearing, so a second unbind throws IllegalStateException.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonInfoActivity$$ViewBinder<T extends PersonInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    PersonInfoActivity$$ViewBinder.PersonInfoUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.et_single_content, "field 'etSingle'");
    target.etSingle = finder.castView(view, R.id.et_single_content, "field 'etSingle'");
    view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNick'");
    target.etNick = finder.castView(view, R.id.et_nickname, "field 'etNick'");
    view = finder.findRequiredView(source, R.id.iv_setting_default_avatar, "field 'cvAvatar'");
    target.cvAvatar = finder.castView(view, R.id.iv_setting_default_avatar, "field 'cvAvatar'");
    return unbinder;
  }

  /**
   * A subclass binder can override this to return an unbinder that also clears its own fields.
   */
  protected PersonInfoUnbinder<T> createUnbinder(T target) {
    return new PersonInfoUnbinder<>(target);
  }

  protected static class PersonInfoUnbinder<T extends PersonInfoActivity> implements Unbinder {
    private T target;

    protected PersonInfoUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.etSingle = null;
      target.etNick = null;
      target.cvAvatar = null;
    }
  }
}
