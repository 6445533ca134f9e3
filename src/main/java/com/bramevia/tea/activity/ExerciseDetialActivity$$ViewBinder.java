/*
 * Connects the fields of an ExerciseDetialActivity to the views of its layout, and later
 * disconnects them. bind looks up each view by resource id, casts it to the field's type and
 * stores it on the target. It also attaches a click listener to the contact-phone row. It returns
 * an unbinder that holds the target and that row. Calling unbind on it nulls every bound field and
 * removes the listener, and a second call is rejected.
 */
package com.bramevia.tea.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

/**
 * Each findRequiredView call fails when its id is missing from source, so every listed view must
 * exist in the inflated layout. The description string names the field in that failure message.
 */
public class ExerciseDetialActivity$$ViewBinder<T extends ExerciseDetialActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that views needing cleanup, here only the phone row, can be
    // stored on it while binding goes on.
    ExerciseDetialUnbinder<T> unbinder = createUnbinder(target);
    target.tvTitleThis = finder.castView(finder.findRequiredView(source, R.id.tv_exer_detail, "field 'tvTitleThis'"), R.id.tv_exer_detail, "field 'tvTitleThis'");
    target.tvTeacherName = finder.castView(finder.findRequiredView(source, R.id.tv_exer_detail_yuanzhang, "field 'tvTeacherName'"), R.id.tv_exer_detail_yuanzhang, "field 'tvTeacherName'");
    target.tvPublishTime = finder.castView(finder.findRequiredView(source, R.id.tv_exer_detail_time, "field 'tvPublishTime'"), R.id.tv_exer_detail_time, "field 'tvPublishTime'");
    target.tvContact = finder.castView(finder.findRequiredView(source, R.id.tv_exer_contact, "field 'tvContact'"), R.id.tv_exer_contact, "field 'tvContact'");
    target.tvTotal = finder.castView(finder.findRequiredView(source, R.id.tv_exer_total, "field 'tvTotal'"), R.id.tv_exer_total, "field 'tvTotal'");
    target.tvTel = finder.castView(finder.findRequiredView(source, R.id.tv_exer_tel, "field 'tvTel'"), R.id.tv_exer_tel, "field 'tvTel'");
    target.tvStartTime = finder.castView(finder.findRequiredView(source, R.id.tv_exer_start_time, "field 'tvStartTime'"), R.id.tv_exer_start_time, "field 'tvStartTime'");
    target.tvEndTime = finder.castView(finder.findRequiredView(source, R.id.tv_exer_end_time, "field 'tvEndTime'"), R.id.tv_exer_end_time, "field 'tvEndTime'");
    target.webView = finder.castView(finder.findRequiredView(source, R.id.tv_exer_detail_content, "field 'webView'"), R.id.tv_exer_detail_content, "field 'webView'");
    target.vpDetail = finder.castView(finder.findRequiredView(source, R.id.vp_exer_detail, "field 'vpDetail'"), R.id.vp_exer_detail, "field 'vpDetail'");
    target.tvIndicator = finder.castView(finder.findRequiredView(source, R.id.tv_exer_detail_indicator, "field 'tvIndicator'"), R.id.tv_exer_detail_indicator, "field 'tvIndicator'");
    target.btnExerRight = finder.castView(finder.findRequiredView(source, R.id.btn_exer_right, "field 'btnExerRight'"), R.id.btn_exer_right, "field 'btnExerRight'");
    // The phone row is looked up once and used twice, as the rlTel field and as the click target,
    // so its description names both.
    View view = finder.findRequiredView(source, R.id.rl_concat_tel, "field 'rlTel' and method 'onclick'");
    target.rlTel = finder.castView(view, R.id.rl_concat_tel, "field 'rlTel'");
    // The raw view is kept because unbind must clear its listener after target.rlTel has been
    // nulled.
    unbinder.telView = view;
    // The debouncing listener forwards a click to the activity's onclick, where the view id
    // chooses the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick(clicked);
      }
    });
    target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.appbarlayout, "field 'appBarLayout'"), R.id.appbarlayout, "field 'appBarLayout'");
    target.fab = finder.castView(finder.findRequiredView(source, R.id.share, "field 'fab'"), R.id.share, "field 'fab'");
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can return its own unbinder that clears extra fields.
   */
  protected ExerciseDetialUnbinder<T> createUnbinder(T target) {
    return new ExerciseDetialUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind; a null target marks bindings as already cleared.
   */
  protected static class ExerciseDetialUnbinder<T extends ExerciseDetialActivity> implements Unbinder {
    private T target;

    /**
     * Set during bind, so unbindViews depends on bind having run to completion before it.
     */
    View telView;

    protected ExerciseDetialUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference lets the activity be collected and arms the guard above.
      target = null;
    }

    protected void unbindViews(T target) {
      target.tvTitleThis = null;
      target.tvTeacherName = null;
      target.tvPublishTime = null;
      target.tvContact = null;
      target.tvTotal = null;
      target.tvTel = null;
      target.tvStartTime = null;
      target.tvEndTime = null;
      target.webView = null;
      target.vpDetail = null;
      target.tvIndicator = null;
      target.btnExerRight = null;
      // The listener is cleared on the saved view, since target.rlTel is set to null just after.
      telView.setOnClickListener(null);
      target.rlTel = null;
      target.appBarLayout = null;
      target.fab = null;
    }
  }
}
