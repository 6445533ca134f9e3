/*
 * Finds MyBabyStateActivity's list, avatar and two text views by id, stores them in the activity's
 * fields, and sends avatar taps to the activity's click method. bind does all of this in one pass
 * and returns a ViewUnbinder that later undoes it.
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

public class MyBabyStateActivity$$ViewBinder<T extends MyBabyStateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the layout, and castView then checks the
    // view's type; the quoted string names the field in either error.
    target.mXListView = finder.castView(finder.<View>findRequiredView(source, R.id.state_xlv, "field 'mXListView'"), R.id.state_xlv, "field 'mXListView'");
    View view;
    // The avatar view is held in a local because it is both cast into cvAvatar and given a
    // listener, and it is kept in unbinder.avatarView so that listener can be removed later.
    view = finder.<View>findRequiredView(source, R.id.iv_default_avatar, "field 'cvAvatar' and method 'click'");
    target.cvAvatar = finder.castView(view, R.id.iv_default_avatar, "field 'cvAvatar'");
    unbinder.avatarView = view;
    // DebouncingOnClickListener filters rapid repeated taps before forwarding the tapped view to
    // target.click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.click(clicked);
      }
    });
    target.tvSpreak = finder.castView(finder.<View>findRequiredView(source, R.id.tv_parent_spreak, "field 'tvSpreak'"), R.id.tv_parent_spreak, "field 'tvSpreak'");
    target.tvName = finder.castView(finder.<View>findRequiredView(source, R.id.tv_parent_name, "field 'tvName'"), R.id.tv_parent_name, "field 'tvName'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends MyBabyStateActivity> implements Unbinder {
    private T target;

    /**
     * Kept apart from the activity's fields because releaseViews nulls cvAvatar but still needs
     * the view to clear its listener.
     */
    View avatarView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is single-use: the first call nulls target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mXListView = null;
      avatarView.setOnClickListener(null);
      target.cvAvatar = null;
      target.tvSpreak = null;
      target.tvName = null;
    }
  }
}
