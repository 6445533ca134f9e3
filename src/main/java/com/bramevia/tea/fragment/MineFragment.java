/*
 * Shows the signed-in user's profile page: avatar and name from the default account, rows that
 * depend on the role, and entries that open other screens, a share dialog, a chat session or an
 * alarm request. Views are bound in onCreateView and unbound in onDestroyView. initData loads the
 * account, sets up the location service and wires the alarm button. onResume re-reads the account,
 * starts network location updates that onPause stops, and logs the chat client out if it was
 * logged in. The listed rows go through onClickView, which switches on the view id.
 */
package com.bramevia.tea.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.anenn.core.utils.ToastUtil;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.activity.AboutActivity;
import com.bramevia.tea.activity.AccManagerActivity;
import com.bramevia.tea.activity.BabyInfoActivity;
import com.bramevia.tea.activity.BindCardActivity;
import com.bramevia.tea.activity.FeedBackActivity;
import com.bramevia.tea.activity.MyLeaveActivity;
import com.bramevia.tea.activity.PayHouseActivity;
import com.bramevia.tea.activity.PersonInfoActivity;
import com.bramevia.tea.activity.WebActivity;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.app.ParentProfile;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.BaseResp;
import com.bramevia.tea.models.InviteResp;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.RetrofitClient;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的
 */
public class MineFragment extends BaseCacheFragment implements LocationListener {
  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; unbinding twice
   * throws.
   */
  Unbinder unbinder;

  @BindView(R.id.civ_header)
  CircleImageView mCIV;

  @BindView(R.id.tv_m_user_nickname)
  TextView tvNickName;
  @BindView(R.id.fl_mine_mybaby)
  FrameLayout flMineMybaby;
  @BindView(R.id.fl_mine_bills)
  FrameLayout flMineBills;
  @BindView(R.id.fl_mine_function)
  FrameLayout flMineFunction;
  @BindView(R.id.fl_mine_use_help)
  FrameLayout flMineUseHelp;
  @BindView(R.id.fl_mine_feedback)
  FrameLayout flMineFeedback;
  @BindView(R.id.fl_mine_bind_card)
  LinearLayout flMineBindCard;
  @BindView(R.id.fl_mine_ask_for_leave)
  LinearLayout flMineAskForLeave;
  @BindView(R.id.fl_mine_security)
  FrameLayout mFlSecurity;
  @BindView(R.id.fl_mine_customer_service)
  FrameLayout mFlService;
  @BindView(R.id.fl_mine_about_us)
  FrameLayout mFLAbout;

  @BindView(R.id.btn_alert)
  Button btnAlert;

  @BindView(R.id.btn_invite)
  Button btnInvite;

  @Override protected int getLayoutId() {
    return R.layout.fragment_mine;
  }

  /**
   * Non-parent builds hide the baby and bills rows, and parent builds show the bind-card row. All
   * other rows keep the visibility set in the layout. It reads bound fields, so it must run after
   * binding.
   */
  private void updateRoleViews() {
    if (!AppFlavor.isParentApk()) {
      flMineMybaby.setVisibility(View.GONE);
      flMineBills.setVisibility(View.GONE);
    } else {
      flMineBindCard.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Reloaded from AccountManager in initData, onResume and setAccount. The alarm and
   * customer-service handlers dereference it directly, so they need an account to be loaded.
   */
  private Account account;

  @Override
  protected void initData() {
    // locationManager must be set here before onResume, which registers for updates on it.
    locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    account = AccountManager.getDefAccount();
    if (null != account) {
      account.getAvatar();
      ImageLoaderUtils.getImageLoader(getActivity())
        .displayImage(account.getAvatar(), mCIV, ImageLoaderUtils.getGrayImageOption());
      tvNickName.setText(account.getName());
    }

    // The invite button is shown only in the parent build, and its taps are handled in
    // onClickView.
    if (AppFlavor.isParentApk()) {
      View viewById = findViewById(R.id.btn_invite);
      viewById.setVisibility(View.VISIBLE);
    }
    // This listener is set here because btnAlert is not in the @OnClick list. The location is read
    // once, when the button is tapped, not when the send is confirmed.
    btnAlert.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // getLastKnownLocation returns null when the network provider has no cached fix; that case
        // is checked after the user confirms.
        final Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        new AlertDialog.Builder(v.getContext(), R.style.AppDialog) //
          .setTitle("一键报警") //
          .setMessage("确定发送后幼儿园所有人都会收到推送消息") //
          .setNegativeButton("取消", null) //
          .setPositiveButton("确定发送", new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
              // Without a position nothing is sent, and the user is told so.
              if (location == null) {
                Toast.makeText(MineFragment.this.getContext(), "无法获取当前位置", Toast.LENGTH_SHORT).show();
                return;
              }
              // Example: a fix at latitude 31.2, longitude 121.5 sends the account's roleType and
              // roleId plus latitude 31.2 and longitude 121.5.
              Map<String, Object> params = new HashMap<String, Object>();
              params.put("roleType", account.getRoleType());
              params.put("roleId", account.getId());

              params.put("latitude", location.getLatitude());
              params.put("longitude", location.getLongitude());
              // handleResult is applied before subscribing, ErrorToastObserver reports failures,
              // and the subscription is registered through addDisposable.
              Disposable disposable = RetrofitClient.accountApi() //
                .remindAlarm(params) //
                .compose(RetrofitClient.<BaseResp>handleResult()) //
                .subscribeWith(new ErrorToastObserver<BaseResp>(getContext()) {
                  @Override public void onSuccess(BaseResp resp) {
                    Toast.makeText(MineFragment.this.getContext(), "发送警报成功!", Toast.LENGTH_SHORT).show();
                  }

                  @Override
                  public void onError(Throwable e) {
                    super.onError(e);
                  }
                });
              addDisposable(disposable);
            }
          }) //
          .create() //
          .show();

      }
    });
  }

  private LocationManager locationManager;

  @Override
  public void onResume() {
    super.onResume();

    // Requests network updates at most every 1000 ms or after 1 metre of movement. onPause removes
    // the registration, so it lasts only while the fragment is resumed.
    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 1, this);

    // Re-reading the account here picks up any change to the default account made while the
    // fragment was paused, such as on the profile screen.
    account = AccountManager.getDefAccount();
    if (null != account) {
      tvNickName.setText(account.getName());
      ImageLoaderUtils.getImageLoader(getActivity())
        .displayImage(account.getAvatar(), mCIV, ImageLoaderUtils.getGrayImageOption());
    }

    // Ends any earlier chat login on each resume, so the customer-service entry normally has to
    // log in again. The logout result is ignored.
    if (ChatClient.getInstance().isLoggedInBefore()){
      ChatClient.getInstance().logout(true, new Callback() {
        @Override
        public void onSuccess() {

        }

        @Override
        public void onError(int code, String error) {

        }

        @Override
        public void onProgress(int progress, String status) {

        }
      });
    }
  }

  @Override
  public void onPause() {
    super.onPause();

    locationManager.removeUpdates(this);
  }

  /**
   * The avatar load runs on the calling thread, while the name is posted with runOnUiThread.
   * getActivity must be non-null when this is called.
   */
  public void setAccount() {
    account = AccountManager.getDefAccount();
    if (null != account) {
      account.getAvatar();
      ImageLoaderUtils.getImageLoader(getActivity())
        .displayImage(account.getAvatar(), mCIV, ImageLoaderUtils.getGrayImageOption());
      getActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          tvNickName.setText(account.getName());
        }
      });
    }
  }

  @OnClick({
    R.id.btn_invite, R.id.fl_mine_mybaby, R.id.fl_mine_bills, R.id.fl_mine_function, R.id.fl_mine_use_help,
      R.id.fl_mine_feedback, R.id.fl_mine_bind_card, R.id.fl_mine_ask_for_leave, R.id.civ_header, R.id.fl_mine_security,
      R.id.fl_mine_customer_service, R.id.fl_mine_about_us
  }) void onClickView(View v) {
    // Every id in the @OnClick list has a case here, so default only covers other ids.
    switch (v.getId()) {
      case R.id.btn_invite: {
        Map<String, Object> params = new HashMap<String, Object>();
        // The invite request is sent with an empty parameter map, and the reply carries the share
        // URL.
        Disposable disposable = RetrofitClient.accountApi() //
          .invite(params) //
          .compose(RetrofitClient.<InviteResp>handleResult()) //
          .subscribeWith(new ErrorToastObserver<InviteResp>(getActivity()) {
            @Override
            protected void onStart() {
              super.onStart();
            }

            @Override public void onSuccess(final InviteResp inviteResp) {
              // The dialog is skipped if the host activity is finishing, since the reply can
              // arrive after the user has left.
              if (!MineFragment.this.getActivity().isFinishing()) {
                showShareDialog(inviteResp.getShareUrl());
              }

            }

            @Override
            public void onError(Throwable e) {
              super.onError(e);
            }
          });
        addDisposable(disposable);
        break;
      }
      case R.id.civ_header: {
        Intent intent = new Intent(getActivity(), PersonInfoActivity.class);
        // Started from the activity, so request code 10 is delivered to the activity's
        // onActivityResult, not to this fragment's.
        getActivity().startActivityForResult(intent, 10);
        break;
      }
      case R.id.fl_mine_mybaby: {// 我的宝宝基本信息
        Intent intent = new Intent(getActivity(), BabyInfoActivity.class);
        intent.putExtra("where", 1);
        getActivity().startActivity(intent);
        break;
      }
      case R.id.fl_mine_bills: {// 收费账单
        Intent intent = new Intent(getActivity(), PayHouseActivity.class);
        getActivity().startActivity(intent);
      }
      break;
      case R.id.fl_mine_function: {// 功能介绍
        Intent intent = new Intent(getActivity(), WebActivity.class);
        // This page comes from the bundled assets, while the help page below is loaded over HTTP.
        // Both open WebActivity with a url and a title extra.
        intent.putExtra("url", "file:///android_asset/function.html");
        intent.putExtra("title", getString(R.string.mine_function));
        getActivity().startActivity(intent);
      }
      break;
      case R.id.fl_mine_use_help: {// 帮助中心
        Intent intent = new Intent(getActivity(), WebActivity.class);
        intent.putExtra("url", "http://www.kids-campus.example/app/help.html?aWQ9MQ==");
        intent.putExtra("title", getString(R.string.mine_help));
        getActivity().startActivity(intent);
      }
      break;
      case R.id.fl_mine_feedback: {// 意见反馈
        Intent intent = new Intent(getActivity(),FeedBackActivity.class);
        getActivity().startActivity(intent);
      }
      break;
      case R.id.fl_mine_bind_card: {
        // Reads the account from ClientApplication, not from the account field. Its phone and id
        // are stored in ParentProfile before BindCardActivity opens.
        Account account = ClientApplication.getInstance().getAccount();
        ParentProfile.getInstance().setPhone(account.getPhone());
        ParentProfile.getInstance().setParentId(account.getId());
        startActivity(new Intent(getActivity(),
          BindCardActivity.class));
        break;
      }
      case R.id.fl_mine_ask_for_leave: {
        startActivity(new Intent(getActivity(), MyLeaveActivity.class));
        break;
      }
      case R.id.fl_mine_about_us:
        Intent aboutIntent = new Intent(getActivity(), AboutActivity.class);
        getActivity().startActivity(aboutIntent);
        break;
      case R.id.fl_mine_security:
        Intent intent = new Intent(getActivity(),AccManagerActivity.class);
        getActivity().startActivity(intent);
        break;
      case R.id.fl_mine_customer_service:
        // showLoading is paired with hideProgress in both login callbacks. The username is the
        // account field's phone, and the password is chosen by build flavour.
        showLoading();
        String username = account.getPhone();
        ChatClient.getInstance().login(username, AppFlavor.isTeacherApk() ? "TEACHER_CHAT_PASSWORD":"PARENT_CHAT_PASSWORD",
                new Callback() {
            @Override
            public void onSuccess() {
              hideProgress();
              // Starting the chat screen is posted through runOnUiThread; hideProgress just above
              // is not.
              getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getActivity().startActivity(new IntentBuilder(getActivity()).setServiceIMNumber("SERVICE_IM_NUMBER").build());
                }
              });
            }

            @Override
            public void onError(int code, String error) {
              hideProgress();
              ToastUtil.show(error);
            }

            @Override
            public void onProgress(int progress, String status) {

            }
        });
        break;
      default:
        break;
    }
  }

  /**
   * Shares the invite link with a fixed title and description, and shows the dialog without a tag.
   */
  void showShareDialog(String shareUrl) {
    ShareDialog //
      .shareLink(shareUrl, "童趣园", "邀请注册-童趣园") //
      .show(getFragmentManager(), null);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The base class inflates the layout. Binding must follow so that updateRoleViews can use the
    // bound rows.
    final View view = super.onCreateView(inflater, container, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    this.updateRoleViews();
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clears the click listeners and bound fields after super runs. They must not be used again
    // until the view is recreated.
    unbinder.unbind();
  }

  @Override
  public void onLocationChanged(Location location) {

  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {

  }

  @Override
  public void onProviderEnabled(String provider) {

  }

  @Override
  public void onProviderDisabled(String provider) {

  }
}
