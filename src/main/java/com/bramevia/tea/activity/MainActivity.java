/*
 * Runs the home screen. A row of tab views in bottomContainer each carries its index as a tag, and
 * a click passes that index to switchTab. switchTab redraws the tab icons, shows the fragment
 * class stored at that index and hides the others, then sets up the title bar for that tab. The
 * fragment list depends on whether the build is the teacher or the parent flavor. It is filled in
 * onCreate through initBottomTabs, which also shows tab 0 and starts a version check that may open
 * an update dialog. initBottomTabs relies on bottomContainer, tabTitles, the icon id arrays and
 * fragmentManager, so getContentView, initViewById and initValue must have run before it.
 */
package com.bramevia.tea.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.bramevia.receiver.PushMsgReceiver;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.fragment.BabyKqForParentFragment;
import com.bramevia.tea.fragment.BabyKqFragment;
import com.bramevia.tea.fragment.BabyOnlineFragment;
import com.bramevia.tea.fragment.ConcatFragment;
import com.bramevia.tea.fragment.HomeFragment;
import com.bramevia.tea.fragment.MineFragment;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.VersionModel;
import com.bramevia.tea.utils.AppUpdateHelper;
import com.bramevia.tea.utils.DialogUtils;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseTitleActivity {

	/**
	 * Filled in by ButterKnife.bind in initViewById. Its children are the tab views, and a child's
	 * position indexes tabTitles, the icon id arrays and fragmentClasses.
	 */
	@BindView(R.id.bottom_container)
	LinearLayout bottomContainer;

	FragmentManager fragmentManager;
	Resources resources;
	private String[] tabTitles;
	Drawable[] upIcons, downIcons;

	private Dialog updateDialog;

	/** add fragment or hide fragment use */
	private List<Class<? extends Fragment>> fragmentClasses = new ArrayList<Class<? extends Fragment>>();

	private Fragment currentFragment;

	/** check item 选中的tab下标 */
	private int currentIndex = -1;

	private int[] upIconIds;
	private int[] downIconIds;

	@Override
	public int getContentView() {

		// Builds the tab data before returning the layout. The flavor chooses the title array, and
		// the four up and down ids give the unselected and selected icon for each tab.
		tabTitles = getResources().getStringArray(AppFlavor.isTeacherApk() ? R.array.home_tab_titles_teacher : R.array.home_tab_titles);
		upIconIds = new int[] { R.drawable.home_tab_up0, R.drawable.home_tab_up1, R.drawable.home_tab_up2,
				R.drawable.home_tab_up3 };
		downIconIds = new int[] { R.drawable.home_tab_down0, R.drawable.home_tab_down1, R.drawable.home_tab_down2,
				R.drawable.home_tab_down3 };
		return R.layout.activity_main;
	}

	@Override
	public void initViewById() {
		ButterKnife.bind(this);
		menuButton = (ImageView) findViewById(R.id.iv_title_menu);

	}

	private void initBottomTabs() {
		int childCount = bottomContainer.getChildCount();
		// Each child is tagged with its own index, so one kind of listener can tell which tab was
		// tapped. A tag that is not an Integer is ignored.
		for (int i = 0; i < childCount; i++) {
			View view = bottomContainer.getChildAt(i);
			view.setTag(i);
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Object tag = v.getTag();
					if (tag instanceof Integer) {
						int position = (Integer) tag;
						switchTab(position);
					}
				}
			});
		}
		setupFragmentsAndCheckVersion();
	}

	private void setupFragmentsAndCheckVersion() {
		// If neither flavor matches, the list stays empty. One flavor must match because
		// switchTab(0) reads entry 0.
		if (AppFlavor.isTeacherApk()) {
			fragmentClasses.add(HomeFragment.class);
			fragmentClasses.add(BabyKqFragment.class);
			fragmentClasses.add(ConcatFragment.class);
			fragmentClasses.add(MineFragment.class);
		} else if (AppFlavor.isParentApk()) {
			fragmentClasses.add(HomeFragment.class);
			fragmentClasses.add(BabyOnlineFragment.class);
			fragmentClasses.add(BabyKqForParentFragment.class);
			fragmentClasses.add(MineFragment.class);
		}
		switchTab(0);

		AppUpdateHelper.checkVersion(this, new AppUpdateHelper.VersionCheckListener() {
			@Override
			public void onCheckVersionSuccess(final VersionModel versionModel) {
				// A dialog appears only when the server reports that an update exists. Otherwise
				// nothing is shown.
				if (versionModel.isUpdate()) {
					// The returned dialog is kept so that dismissUpdateDialog can close it from
					// the button handler.
					updateDialog = DialogUtils.showDia(MainActivity.this, getString(R.string.find_new_version)
							+ versionModel.getVersionName(), versionModel.getIntroduction(), getString(R.string.say_latter), getString(R.string.right_update), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The left button only closes the dialog. The right button closes it
							// and opens the download URL from the version model.
							if (v.getId() == R.id.dia_left) {
								// 忽略本次-----------------------------------------
								dismissUpdateDialog();
							} else if (v.getId() == R.id.dia_right) {
								// 去更新-----------------------------------------
								dismissUpdateDialog();
								AppUpdateHelper.goToDownload(MainActivity.this, versionModel.getUrl());
							}
							updateDialog.setCancelable(true);
						}
					});
				}
			}
		});
	}

	private void dismissUpdateDialog() {
		// Skips the call when no dialog was ever created or it is already closed.
		if (updateDialog != null && updateDialog.isShowing()) {
			updateDialog.dismiss();
		}
	}

	private void switchTab(int position) {
		// The loop runs on every call, tapping the current tab included, so titles and icons are
		// always redrawn. There must be no more children than the four icon ids.
		int childCount = bottomContainer.getChildCount();
		for (int i = 0; i < childCount; i++) {
			View view = bottomContainer.getChildAt(i);

			TextView tv = (TextView) view.findViewById(R.id.tv);
			ImageView iv = (ImageView) view.findViewById(R.id.iv);

			tv.setText(tabTitles[i]);
			if (position == i) {
				iv.setImageResource(downIconIds[i]);
			} else {
				iv.setImageResource(upIconIds[i]);
			}
		}

		// Tapping the tab that is already shown stops here: there is no transaction and the title
		// bar does not change.
		if (currentIndex != position) {
			Class<? extends Fragment> cls = fragmentClasses.get(position);
			// Looks up by simple class name, so a fragment added on an earlier visit is reused
			// rather than created again.
			Fragment clsFragment = fragmentManager.findFragmentByTag(cls.getSimpleName());
			FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
			titleName.setText(tabTitles[position]);
			// On the first visit the fragment is created through its no-argument constructor. If
			// that fails, the error is only printed and clsFragment stays null.
			if (clsFragment == null) {
				try {
					clsFragment = cls.newInstance();
					beginTransaction.add(R.id.fr_fragment_content, clsFragment, cls.getSimpleName());
				} catch (java.lang.InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}

			// Hides every other tab's fragment that is added and visible, so only the selected one
			// stays on screen.
			for (Class<? extends Fragment> clsFm : fragmentClasses) {
				if (clsFm != cls) {
					Fragment fm = fragmentManager.findFragmentByTag(clsFm.getSimpleName());
					if (fm != null && fm.isAdded() && (!fm.isHidden())) {
						beginTransaction.hide(fm);
					}
				}
			}

			// A fragment added in this same transaction is not yet isAdded, so it is left alone
			// and appears as added. Only a fragment from an earlier visit that is hidden gets
			// shown.
			if (clsFragment != null && clsFragment.isAdded() && clsFragment.isHidden()) {
				beginTransaction.show(clsFragment);
			}

			beginTransaction.commit();

			// Title bar set-up per tab. The title set above is replaced on tab 0: for example, tab
			// 0 in the teacher build shows the garten name and the message button.
			switch (position) {
				case 0:
					titleName.setVisibility(View.VISIBLE);
					if (AppFlavor.isTeacherApk()) {
						titleName.setText(defaultAccount.getGartenName());
					} else if (AppFlavor.isParentApk()) {
						titleName.setText(defaultAccount.getSchoolName());
					}
					updateMessageIcon();
					menuButton.setVisibility(View.VISIBLE);
					menuTextView.setVisibility(View.GONE);
					spinnerView.setVisibility(View.INVISIBLE);
					break;

				case 1:
					if (AppFlavor.isTeacherApk()) {
						titleName.setVisibility(View.GONE);
						// The spinner follows the fragment's own state, read through getSpinner.
						// It is only checked when the fragment object really is a BabyKqFragment.
						if (clsFragment instanceof BabyKqFragment) {
							boolean spinner = ((BabyKqFragment) clsFragment).getSpinner();
							if (spinner) {
								spinnerView.setVisibility(View.VISIBLE);
							} else {
								spinnerView.setVisibility(View.INVISIBLE);
							}

						}
					}
					if (AppFlavor.isTeacherApk()) {
						menuTextView.setVisibility(View.VISIBLE);
						menuTextView.setText("请假");
					} else {
						menuTextView.setVisibility(View.GONE);
					}
					menuButton.setVisibility(View.GONE);
					break;
				case 2:
					spinnerView.setVisibility(View.INVISIBLE);
					titleName.setVisibility(View.VISIBLE);
					if (AppFlavor.isTeacherApk()) {
						menuTextView.setVisibility(View.GONE);
					}
					menuButton.setVisibility(View.GONE);
					break;
				case 3:
					titleName.setVisibility(View.VISIBLE);
					menuTextView.setVisibility(View.GONE);
					spinnerView.setVisibility(View.INVISIBLE);
					menuButton.setVisibility(View.GONE);
					break;
			}
			// Recorded last. onClick compares it to 1 to decide whether the title menu opens
			// AskForLeaveActivity.
			currentIndex = position;
		}

	}

	private void updateMessageIcon() {
		// Chooses the read or unread message icon from the current account in ClientApplication.
		if (ClientApplication.getInstance().getAccount().isRead()) {
			menuButton.setImageResource(R.drawable.title_message);
		} else {
			menuButton.setImageResource(R.drawable.title_message_unread);
		}
	}

	/**
	 * Set in initValue and read by switchTab for the tab 0 title.
	 */
	Account defaultAccount;

	@Override
	public void initActionBarTitle() {
		// The home screen hides the back button and shows the message button with its read or
		// unread icon.
		backButton.setVisibility(View.GONE);
		menuButton.setVisibility(View.VISIBLE);
		updateMessageIcon();
	}
	@Override
	public void initValue() {
		// switchTab needs fragmentManager for every transaction, so this must run before
		// initBottomTabs.
		fragmentManager = getSupportFragmentManager();
		resources = getResources();
		upIcons = new Drawable[] { resources.getDrawable(R.drawable.home_tab_up0),
                resources.getDrawable(R.drawable.home_tab_up2), resources.getDrawable(R.drawable.home_tab_up1),
                resources.getDrawable(R.drawable.home_tab_up3) };
		downIcons = new Drawable[] { resources.getDrawable(R.drawable.home_tab_down0),
                resources.getDrawable(R.drawable.home_tab_down3), resources.getDrawable(R.drawable.home_tab_down1),
                resources.getDrawable(R.drawable.home_tab_down3) };
		defaultAccount = AccountManager.getDefAccount();
		// Registers this activity as the menu button's listener, and onClick then handles it by
		// view id.
		setTitleMenuListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The icon is refreshed on every resume, so read-state changes made while another screen
		// was in front are shown.
		updateMessageIcon();
		MobclickAgent.onResume(MainActivity.this);
		// Resetting the badge on every resume sets both the static counter and the launcher badge
		// to zero.
		clearBadgeCount();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(MainActivity.this);
	}

	private void setTitleMenuListener() {
		menuButton.setOnClickListener(this);
	}

	@Override
	public void doAction() {
		startActivity(new Intent(this, BabyMessageActivity.class));
	}

	/**
	 * Adds the fragment and records it as currentFragment, which switchFragment hides on its next
	 * call.
	 */
	void addFragment(Fragment fragment, String fragName) {
		currentFragment = fragment;
		FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
		beginTransaction.add(R.id.fr_fragment_content, fragment, fragName);
		beginTransaction.commit();
	}

	/**
	 * 切换Fragment
	 *
	 * @param targetFragment
	 * @param fragName
	 */
	public void switchFragment(Fragment targetFragment, String fragName) {
		// Expects currentFragment to have been set by addFragment or an earlier switchFragment. A
		// target that is already current is ignored, and a target not yet added is added instead
		// of shown.
		if (targetFragment != currentFragment) {
			if (!targetFragment.isAdded()) {
				getSupportFragmentManager().beginTransaction().hide(currentFragment)
						.add(R.id.fr_fragment_content, targetFragment, fragName).commit();
			} else {
				getSupportFragmentManager().beginTransaction().hide(currentFragment)
						.show(targetFragment).commit();
			}
			currentFragment = targetFragment;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 开启日志
		UMConfigure.setLogEnabled(true);
		// 开启加密
		UMConfigure.setEncryptEnabled(true);
		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
		// MobclickAgent treats a return within 1000 ms of leaving as the same session.
		MobclickAgent.setSessionContinueMillis(1000);
		// Sets up the tabs last, after the base class onCreate.
		initBottomTabs();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_menu:
			Intent intent = new Intent(this, BabyMessageActivity.class);
			startActivity(intent);
			break;
		case R.id.title_menu:
			// 请假页面
			// 现在仅内部教师端才有请假功能
			if(AppFlavor.isTeacherApk() && this.currentIndex == 1){
				Intent intent0 = new Intent(this, AskForLeaveActivity.class);
				startActivity(intent0);
			}
			break;

		default:
			break;
		}
	}

	private long lastBackPressTime;
	@Override
	public void onBackPressed() {
        // elapsedRealtime is not affected by clock changes. Example: a press at 10000 ms shows the
        // toast, and a second press at 11500 ms (1500 ms later) finishes; a second press at 12500
        // ms would instead show the toast again and restart the window.
        long currentTimeMillis = SystemClock.elapsedRealtime();
        if (currentTimeMillis - lastBackPressTime < 2000) {
            finish();
        } else {
            lastBackPressTime = currentTimeMillis;
            ToastUtil.t(getString(R.string.prompt_back));
        }

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The tag string matches MineFragment's simple class name, which switchTab used when it
		// added the fragment. If that tab was never opened, the lookup returns null and nothing
		// happens.
		MineFragment fragment = (MineFragment) fragmentManager.findFragmentByTag("MineFragment");
		if (fragment != null) {
			fragment.setAccount();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

    private void clearBadgeCount() {
        // Resets both the receiver's static unread counter and the launcher icon badge.
        PushMsgReceiver.unreadCount = 0;
        ShortcutBadger.applyCount(this, 0);
    }
}
