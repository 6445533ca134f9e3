/*
 * Wires MineFragment's layout to its fields and to its click handler. For each view, bind looks it
 * up by id in source through the Finder, casts it to the field's type and stores it on the target.
 * For the twelve clickable views it also attaches a listener that forwards to target.onClickView,
 * and it keeps those views in the ClickViewsUnbinder that bind returns. Calling unbind on that
 * object once later drops every listener and nulls every bound field; a second call throws.
 */
package com.bramevia.tea.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found. The returned object is the only handle for undoing these bindings.
    ClickViewsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field and method in that failure. castView reuses the description if the view is not of
    // the field's type.
    view = (View) finder.findRequiredView(source, R.id.civ_header, "field 'mCIV' and method 'onClickView'");
    target.mCIV = (CircleImageView) finder.castView(view, R.id.civ_header, "field 'mCIV'");
    unbinder.civHeaderView = view;
    // DebouncingOnClickListener drops a click that follows another before it re-enables, so a
    // quick double tap reaches onClickView once. Every clickable view shares that one handler,
    // which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_mine_about_us, "field 'mFLAbout' and method 'onClickView'");
    target.mFLAbout = (FrameLayout) finder.castView(view, R.id.fl_mine_about_us, "field 'mFLAbout'");
    unbinder.aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_mine_security, "field 'mFlSecurity' and method 'onClickView'");
    target.mFlSecurity = (FrameLayout) finder.castView(view, R.id.fl_mine_security, "field 'mFlSecurity'");
    unbinder.securityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_mine_customer_service, "field 'mFlService' and method 'onClickView'");
    target.mFlService = (FrameLayout) finder.castView(view, R.id.fl_mine_customer_service, "field 'mFlService'");
    unbinder.customerServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // tvNickName gets no click handler, so it is not stored on the unbinder, and unbind only nulls
    // the field.
    target.tvNickName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_m_user_nickname, "field 'tvNickName'"), R.id.tv_m_user_nickname, "field 'tvNickName'");
    view = (View) finder.findRequiredView(source, R.id.fl_mine_mybaby, "field 'flMineMybaby' and method 'onClickView'");
    target.flMineMybaby = (FrameLayout) finder.castView(view, R.id.fl_mine_mybaby, "field 'flMineMybaby'");
    unbinder.mybabyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_mine_bills, "field 'flMineBills' and method 'onClickView'");
    target.flMineBills = (FrameLayout) finder.castView(view, R.id.fl_mine_bills, "field 'flMineBills'");
    unbinder.billsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_mine_function, "field 'flMineFunction' and method 'onClickView'");
    target.flMineFunction = (FrameLayout) finder.castView(view, R.id.fl_mine_function, "field 'flMineFunction'");
    unbinder.functionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_mine_use_help, "field 'flMineUseHelp' and method 'onClickView'");
    target.flMineUseHelp = (FrameLayout) finder.castView(view, R.id.fl_mine_use_help, "field 'flMineUseHelp'");
    unbinder.useHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_mine_feedback, "field 'flMineFeedback' and method 'onClickView'");
    target.flMineFeedback = (FrameLayout) finder.castView(view, R.id.fl_mine_feedback, "field 'flMineFeedback'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_mine_bind_card, "field 'flMineBindCard' and method 'onClickView'");
    // This id is cast to LinearLayout, not FrameLayout, so the layout must declare that type or
    // castView fails here.
    target.flMineBindCard = (LinearLayout) finder.castView(view, R.id.fl_mine_bind_card, "field 'flMineBindCard'");
    unbinder.bindCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fl_mine_ask_for_leave, "field 'flMineAskForLeave' and method 'onClickView'");
    target.flMineAskForLeave = (LinearLayout) finder.castView(view, R.id.fl_mine_ask_for_leave, "field 'flMineAskForLeave'");
    unbinder.askForLeaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    // btnAlert is bound without a listener here. MineFragment sets its own click listener in
    // initData, and unbind does not clear it.
    target.btnAlert = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_alert, "field 'btnAlert'"), R.id.btn_alert, "field 'btnAlert'");
    view = (View) finder.findRequiredView(source, R.id.btn_invite, "field 'btnInvite' and method 'onClickView'");
    target.btnInvite = (Button) finder.castView(view, R.id.btn_invite, "field 'btnInvite'");
    unbinder.inviteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickView(v);
      }
    });
    return unbinder;
  }

  /**
   * A protected hook, so a subclass of this binder can return its own ClickViewsUnbinder subtype
   * with extra cleanup.
   */
  protected ClickViewsUnbinder<T> createUnbinder(T target) {
    return new ClickViewsUnbinder<T>(target);
  }

  /**
   * Holds the target and each view that received a click listener, so unbind can reach them after
   * bind has returned. The field names follow the view ids, not the target's field names.
   */
  protected static class ClickViewsUnbinder<T extends MineFragment> implements Unbinder {
    private T target;

    View civHeaderView;

    View aboutUsView;

    View securityView;

    View customerServiceView;

    View mybabyView;

    View billsView;

    View functionView;

    View useHelpView;

    View feedbackView;

    View bindCardView;

    View askForLeaveView;

    View inviteView;

    protected ClickViewsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag. It is nulled after the first unbind, so a second call
      // throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Each clickable view has its listener removed before the matching field is cleared, which
     * drops the anonymous listeners that capture the target. The two fields without listeners are
     * just nulled.
     */
    protected void unbindViews(T target) {

      civHeaderView.setOnClickListener(null);
      target.mCIV = null;

      aboutUsView.setOnClickListener(null);
      target.mFLAbout = null;

      securityView.setOnClickListener(null);
      target.mFlSecurity = null;

      customerServiceView.setOnClickListener(null);
      target.mFlService = null;

      target.tvNickName = null;

      mybabyView.setOnClickListener(null);
      target.flMineMybaby = null;

      billsView.setOnClickListener(null);
      target.flMineBills = null;

      functionView.setOnClickListener(null);
      target.flMineFunction = null;

      useHelpView.setOnClickListener(null);
      target.flMineUseHelp = null;

      feedbackView.setOnClickListener(null);
      target.flMineFeedback = null;

      bindCardView.setOnClickListener(null);
      target.flMineBindCard = null;

      askForLeaveView.setOnClickListener(null);
      target.flMineAskForLeave = null;

      target.btnAlert = null;

      inviteView.setOnClickListener(null);
      target.btnInvite = null;
    }
  }
}
