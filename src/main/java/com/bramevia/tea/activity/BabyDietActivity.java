/*
 * Shows one class's meals for a chosen day of the current week, with a horizontal strip of meal
 * photos. On first resume the teacher flavor loads the account's classes and then today's food for
 * the first class, while the parent flavor loads food for the account's class directly. loadFood
 * posts MSG_FOOD_LOADED or MSG_FOOD_EMPTY through handler, and handleMessage refreshes the lists,
 * builds weekDates and, on the first message only, selects today's tab. Day tabs reload a given
 * date, the spinner popup changes the class, and doAction hands the shown day to EditFoodActivity.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.adapter.DietAdapter;
import com.bramevia.tea.adapter.ImageListAdapter;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.popup.ClassSelectPopup;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/*******************************************************************************
 * 宝贝食谱
 *******************************************************************************/
public class BabyDietActivity extends BaseTitleActivity {

	@BindView(R.id.lv_baby_diet)
	ListView lvDiet;
	DietAdapter dietAdapter;
	@BindView(R.id.rl_day_week)
	RelativeLayout rlWeek;
	@BindView(R.id.ll_week_day)
	LinearLayout llWeek;
	@BindView(R.id.tv_cource_date)
	TextView tvDate;
	@BindView(R.id.tv_day_one)
	TextView tvOne;
	@BindView(R.id.tv_day_two)
	TextView tvTwo;
	@BindView(R.id.tv_day_three)
	TextView tvThree;
	@BindView(R.id.tv_day_four)
	TextView tvFour;
	@BindView(R.id.tv_day_friday)
	TextView tvFive;
	@BindView(R.id.tv_cource_week)
	TextView tvWeek;
	@BindView(R.id.tv_day_six)
	TextView tvSix;
	@BindView(R.id.tv_day_seven)
	TextView tvSeven;
	ImageListAdapter foodAdapter;
	@BindView(R.id.rv_food)
	RecyclerView rvFood;

	/**
	 * what codes that loadFood posts through handler and handleMessage reads.
	 */
	private static final int MSG_FOOD_LOADED = 10002;
	private static final int MSG_FOOD_EMPTY = 10003;

	/**
	 * Four "value:label" lines in breakfast, lunch, dinner, supper order, rebuilt by each
	 * successful loadFood and given to dietAdapter on MSG_FOOD_LOADED.
	 */
	ArrayList<String> foodNames = null;
	private static final int MSG_RELOAD = 10004;

	/**
	 * Teacher classes from classCallback. Element 0 is selected first, and the spinner popup lists
	 * the whole list.
	 */
	ArrayList<ClassModel> classList = null;
	Calendar calendar;
	/**
	 * Seven yyyy-MM-dd strings, from Monday at index 0 to Sunday at index 6. It stays null until
	 * handleMessage calls buildWeekDates, and every day-tab path indexes it directly.
	 */
	ArrayList<String> weekDates;

	/**
	 * Calendar.MONDAY, so setToFirstDay rewinds to Monday and a Sunday counts as the last day of
	 * its week.
	 */
	private static final int FIRST_DAY_OF_WEEK = Calendar.MONDAY;

	/**
	 * A Calendar weekday constant from the device clock, where SUNDAY is 1 and SATURDAY is 7.
	 */
	int dayOfWeek;
	/**
	 * True until the first loadFood response is handled. Only that response selects today's tab,
	 * so later loads keep the tab the user picked.
	 */
	private boolean firstLoad = true;

	String currentDate;
	/**
	 * Stays 0 until classCallback picks the first class. loadFood ignores it for non-teacher
	 * flavors.
	 */
	private int classId = 0;

	int index = 0;
	ArrayList<String> imageUrls;
	/**
	 * -1 means no record for the shown day. doAction passes it as id to EditFoodActivity.
	 */
	int foodId = -1;

	/**
	 * Raw meal texts of the last loaded day, reset to null on an empty day so doAction sends
	 * blanks.
	 */
	private String breakfast, dinner, lunch, supper;

	@BindView(R.id.include_title)
	View viewTitle;

	/**
	 * Receives the teacher's class list from ClassDataLoader as an Object cast to a list. Only the
	 * view changes are wrapped in runOnUiThread.
	 */
	private UpdateCallback classCallback = new UpdateCallback() {

		@Override
		public void notifyUpdateForSuccess(Object obj) {
			classList = (ArrayList<ClassModel>) obj;
			// An empty list goes to the failure path with the no_data text, which hides the class
			// and week controls.
			if (classList.isEmpty()) {
				notifyUpdateForFailture(getString(R.string.no_data));
				return;
			}

			BabyDietActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					spinnerView.setText(classList.get(0).getName());
					llWeek.setVisibility(View.VISIBLE);
					rlWeek.setVisibility(View.VISIBLE);
				}
			});

			currentDate = DateUtils.getCurrentTime();

			if (classList.get(0) != null) {
				classId = classList.get(0).getId();
				loadFood(currentDate, classList.get(0).getId());
			}
		}

		@Override
		public void notifyUpdateForFailture(String actionName) {
			BabyDietActivity.this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					spinnerView.setVisibility(View.GONE);
					llWeek.setVisibility(View.GONE);
					rlWeek.setVisibility(View.GONE);

					menuTextView.setVisibility(View.GONE);
					dismissLoadingDialog();
				}
			});

			ToastUtil.t(actionName);
		}
	};

	@Override
	public int getContentView() {
		return R.layout.activity_baby_diet;
	}

	/**
	 * 设置日历到一周的第一天
	 *
	 * @param calendar
	 */
	public void setToFirstDay(Calendar calendar) {
		// Steps back one day at a time until Monday, changing the passed calendar in place.
		// Example: a Thursday (5) moves back three days; a Sunday (1) moves back six, so Sunday
		// ends the week.
		while (calendar.get(Calendar.DAY_OF_WEEK) != FIRST_DAY_OF_WEEK) {
			calendar.add(Calendar.DATE, -1);
		}
	}

	/**
	 * Handles only MSG_FOOD_LOADED and MSG_FOOD_EMPTY. All view updates after a load happen here.
	 */
	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		case MSG_FOOD_LOADED:
			dietAdapter.setList(foodNames);
			if (imageUrls != null && imageUrls.size() > 0) {
				foodAdapter.setList(imageUrls);
				rvFood.setVisibility(View.VISIBLE);
			} else {
				rvFood.setVisibility(View.GONE);
			}

			// The first load used DateUtils' current time. Here today's weekDates entry is
			// selected and loaded again, so the second response arrives with firstLoad already
			// false. Example: a Wednesday gives 4, which highlights tvThree and loads
			// weekDates.get(2).
			if (firstLoad) {
				buildWeekDates();
				dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
				firstLoad = false;

				switch (dayOfWeek) {
				case Calendar.MONDAY:
					tvWeek.setText(getString(R.string.w_one));
					highlightDay(tvOne);
					tvDate.setText(weekDates.get(0));
					loadFood(weekDates.get(0), classId);
					break;
				case Calendar.TUESDAY:
					tvWeek.setText(getString(R.string.w_two));
					highlightDay(tvTwo);
					tvDate.setText(weekDates.get(1));
					loadFood(weekDates.get(1), classId);
					break;
				case Calendar.WEDNESDAY:
					tvWeek.setText(getString(R.string.w_three));
					highlightDay(tvThree);
					tvDate.setText(weekDates.get(2));
					loadFood(weekDates.get(2), classId);
					break;
				case Calendar.THURSDAY:
					tvWeek.setText(getString(R.string.w_four));
					highlightDay(tvFour);
					tvDate.setText(weekDates.get(3));
					loadFood(weekDates.get(3), classId);
					break;
				case Calendar.FRIDAY:
					tvWeek.setText(getString(R.string.w_five));
					highlightDay(tvFive);
					tvDate.setText(weekDates.get(4));
					loadFood(weekDates.get(4), classId);
					break;
				case Calendar.SATURDAY:
					tvWeek.setText(getString(R.string.w_six));
					highlightDay(tvSix);
					tvDate.setText(weekDates.get(5));
					loadFood(weekDates.get(5), classId);
					break;
				case Calendar.SUNDAY:
					tvWeek.setText(getString(R.string.w_seven));
					highlightDay(tvSeven);
					tvDate.setText(weekDates.get(6));
					loadFood(weekDates.get(6), classId);
					break;
				}
			}
			break;
		// Covers an empty, failed or unparsable day. Edit state is cleared, and a new DietAdapter
		// replaces the old one to empty the list.
		case MSG_FOOD_EMPTY:
			buildWeekDates();
			foodId = -1;
			breakfast = lunch = dinner = supper = null;
			rvFood.setVisibility(View.GONE);
			dietAdapter = new DietAdapter(this);
			lvDiet.setAdapter(dietAdapter);

			dayOfWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
			// Today's tab is selected through switchDay, which loads nothing, so an empty first
			// day does not trigger another request.
			if (firstLoad) {
				switchDay(dayOfWeek);
				firstLoad = false;
			}
			break;
		}
	}

	/**
	 * Does the same selection as the first-load branch of handleMessage but without loading food.
	 * weekDates must already be built.
	 */
	public void switchDay(int dayOfWeek) {
		switch (dayOfWeek) {
		case Calendar.MONDAY:
			tvWeek.setText(getString(R.string.w_one));
			highlightDay(tvOne);
			tvDate.setText(weekDates.get(0));
			break;
		case Calendar.TUESDAY:
			tvWeek.setText(getString(R.string.w_two));
			highlightDay(tvTwo);
			tvDate.setText(weekDates.get(1));
			break;
		case Calendar.WEDNESDAY:
			tvWeek.setText(getString(R.string.w_three));
			highlightDay(tvThree);
			tvDate.setText(weekDates.get(2));
			break;
		case Calendar.THURSDAY:
			tvWeek.setText(getString(R.string.w_four));
			highlightDay(tvFour);
			tvDate.setText(weekDates.get(3));
			break;
		case Calendar.FRIDAY:
			tvWeek.setText(getString(R.string.w_five));
			highlightDay(tvFive);
			tvDate.setText(weekDates.get(4));
			break;
		case Calendar.SATURDAY:
			tvWeek.setText(getString(R.string.w_six));
			highlightDay(tvSix);
			tvDate.setText(weekDates.get(5));
			break;
		case Calendar.SUNDAY:
			tvWeek.setText(getString(R.string.w_seven));
			highlightDay(tvSeven);
			tvDate.setText(weekDates.get(6));
			break;
		}
	}

	@Override
	public void initViewById() {
		ButterKnife.bind(this);
	}

	@Override
	public void initActionBarTitle() {
		// The teacher flavor shows the edit menu, which leads to doAction. Other flavors hide the
		// class spinner and the menu and show a fixed title.
		if (AppFlavor.isTeacherApk()) {
			menuTextView.setText(getString(R.string.edit));
			menuTextView.setVisibility(View.VISIBLE);
		} else {
			spinnerView.setVisibility(View.GONE);
			titleName.setText(R.string.baby_food);
			menuTextView.setVisibility(View.GONE);
		}
	}

	/**
	 * Sets up the horizontal photo strip and the meal list before any data arrives. Tapping a
	 * photo opens PreviewPicActivity at that position with the whole URL list.
	 */
	@Override
	public void initValue() {

		LinearLayoutManager layoutManager = new LinearLayoutManager(
				BabyDietActivity.this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rvFood.setLayoutManager(layoutManager);
		foodAdapter = new ImageListAdapter(BabyDietActivity.this);
		rvFood.setAdapter(foodAdapter);
		dietAdapter = new DietAdapter(BabyDietActivity.this);
		lvDiet.setAdapter(dietAdapter);

		foodAdapter.setOnItemClickLitener(new ImageListAdapter.ItemClickListener() {

			@Override
			public void onItemLongClick(View v, int position) {

			}

			@Override
			public void onItemClick(View v, int position) {
				if (imageUrls != null && imageUrls.size() > 0) {
					Intent intent = new Intent(BabyDietActivity.this,
							PreviewPicActivity.class);
					intent.putExtra("image_index", position);
					intent.putStringArrayListExtra("image_urls", imageUrls);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * The loading dialog shown here is dismissed by any loadFood response or by a class-load
	 * failure.
	 */
	@Override
	public void onFirstResume() {
		super.onFirstResume();
		showLoadingDialog();

		if (AppFlavor.isTeacherApk()) {
			account = AccountManager.getDefAccount();
			loadClasses(account.getId());
		} else if (AppFlavor.isParentApk()) {
			loadFood(DateUtils.getCurrentTime(), ClientApplication.getInstance()
					.getAccount().getClass_id());
		}
	}

	private void loadClasses(int id) {
		new ClassDataLoader(BabyDietActivity.this, classCallback)
				.getAllClass(id);
	}

	/**
	 * Each day tab updates the label, the highlight and the date text, then loads that date for
	 * classId. The tv_spinner case builds a new ClassSelectPopup over classList. Its callback
	 * stores the reported position as classId and reloads for the current time.
	 */
	@OnClick({ R.id.tv_day_one, R.id.tv_day_two, R.id.tv_day_three,
			R.id.tv_day_four, R.id.tv_day_friday, R.id.tv_day_six,
			R.id.tv_day_seven, R.id.tv_spinner })
	public void click(View view) {
		switch (view.getId()) {
		case R.id.tv_day_one:
			tvWeek.setText(getString(R.string.w_one));
			highlightDay(tvOne);
			tvDate.setText(weekDates.get(0));
			loadFood(weekDates.get(0), classId);
			break;
		case R.id.tv_day_two:
			tvWeek.setText(getString(R.string.w_two));
			highlightDay(tvTwo);
			tvDate.setText(weekDates.get(1));
			loadFood(weekDates.get(1), classId);
			break;
		case R.id.tv_day_three:
			tvWeek.setText(getString(R.string.w_three));
			highlightDay(tvThree);
			tvDate.setText(weekDates.get(2));
			loadFood(weekDates.get(2), classId);
			break;
		case R.id.tv_day_four:
			tvWeek.setText(getString(R.string.w_four));
			highlightDay(tvFour);
			tvDate.setText(weekDates.get(3));
			loadFood(weekDates.get(3), classId);
			break;
		case R.id.tv_day_friday:
			tvWeek.setText(getString(R.string.w_five));
			highlightDay(tvFive);
			tvDate.setText(weekDates.get(4));
			loadFood(weekDates.get(4), classId);
			break;
		case R.id.tv_day_six:
			tvWeek.setText(getString(R.string.w_six));
			highlightDay(tvSix);
			tvDate.setText(weekDates.get(5));
			loadFood(weekDates.get(5), classId);
			break;
		case R.id.tv_day_seven:
			tvWeek.setText(getString(R.string.w_seven));
			highlightDay(tvSeven);
			tvDate.setText(weekDates.get(6));
			loadFood(weekDates.get(6), classId);
			break;
		case R.id.tv_spinner:
			View contentView = getLayoutInflater()
					.inflate(R.layout.popup_class, null);
			ClassSelectPopup popup = new ClassSelectPopup(BabyDietActivity.this,
					contentView, classList, -1, -1, spinnerView,
					new ClassSelectPopup.PositionCallback() {
						@Override
						public void setPostion(int position) {

							classId = position;
							currentDate = DateUtils.getCurrentTime();
							loadFood(currentDate, classId);
						}
					});
			popup.setAnimationStyle(R.style.anim_popup_guid);
			if (!popup.isShowing()) {
				popup.showAsDropDown(backButton, 0, 0);
			} else {
				popup.dismiss();
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Sends the date text shown in tvDate together with classId, foodId and the four raw meal
	 * texts. After an empty day these are -1 and nulls.
	 */
	@Override
	public void doAction() {
		Intent intent = new Intent(BabyDietActivity.this,
				EditFoodActivity.class);
		String dateStr = tvDate.getText().toString().trim();
		intent.putExtra("classId", classId);
		intent.putExtra("id", foodId);
		intent.putExtra("date", dateStr);
		intent.putExtra("supper", supper);
		intent.putExtra("breakFast", breakfast);
		intent.putExtra("lunch", lunch);
		intent.putExtra("dinner", dinner);
		startActivity(intent);

	}

	/**
	 * Queries one day's food. The teacher flavor sends the given classId, and any other flavor
	 * sends the account's class id. Every outcome ends in a handler message.
	 */
	private void loadFood(String date, int classId) {
		ApiRequests.postQueryFood(AppFlavor.isTeacherApk() ? classId : account
				.getClass_id(), account.getRoleType(), date,
				account.getId(), new ResultCallback() {

					@Override
					public void onResult(ApiResult result) {
						dismissLoadingDialog();
						// Success is checked twice: first on the transport result, then on the
						// resultCode string inside the JSON body, through ResultUtils.
						if (result.resultCode == ApiResult.SUCCESS) {
							try {
								JSONObject jsonObj = new JSONObject(result.data
										.toString());
								foodNames = new ArrayList<String>();
								String resultCode = jsonObj
										.getString("resultCode");
								if (ResultUtils.isSuccess(resultCode)) {
									String images = jsonObj
											.getString("imageUrls");
									JSONObject obj = jsonObj
											.getJSONObject("content");
									// imageUrls is a ";"-separated string: "a.jpg;b.jpg" gives two
									// entries. An empty string sets the list to null, so
									// handleMessage hides the photo strip.
									if (!"".equals(images)) {
										imageUrls = new ArrayList<String>();
										String[] imgs = images.split(";");
										for (int i = 0; i < imgs.length; i++) {
											imageUrls.add(imgs[i]);
										}
									} else {
										imageUrls = null;
									}

									breakfast = obj.getString("breakfast");
									lunch = obj.getString("lunch");
									dinner = obj.getString("dinner");
									supper = obj.getString("supper");

									// Each line is the meal text, a colon, then that meal's label;
									// for example breakfast "rice" gives "rice:" followed by the
									// R.string.breafast text.
									String breakfastText = breakfast
											.concat(":")
											.concat(getResources().getString(
													R.string.breafast));
									String lunchText = lunch.concat(":").concat(
											getResources().getString(
													R.string.luanch));
									String dinnerText = dinner.concat(":").concat(
											getResources().getString(
													R.string.dinner));
									String supperText = supper.concat(":").concat(
											getResources().getString(
													R.string.supper));

									foodNames.add(breakfastText);
									foodNames.add(lunchText);
									foodNames.add(dinnerText);
									foodNames.add(supperText);

									// The record of the day shown; an empty or failed day resets
									// it to -1 (see MSG_FOOD_EMPTY), so an edit then adds a new one.
									foodId = jsonObj.getInt("id");

									handler.sendEmptyMessage(MSG_FOOD_LOADED);
								} else {
									ToastUtil.t(jsonObj
											.getString("resultDesc"));
									handler.sendEmptyMessage(MSG_FOOD_EMPTY);
								}
							} catch (Exception e) {
								// A parse error is handled like an empty day, so the list is
								// cleared and the week dates are set.
								e.printStackTrace();
								handler.sendEmptyMessage(MSG_FOOD_EMPTY);
							}
						} else {
							ToastUtil.t(result.toString());
							handler.sendEmptyMessage(MSG_FOOD_EMPTY);
						}

					}
				});
	}

	// Fills weekDates with the dates of the current week, Monday first
	private void buildWeekDates() {
		// Recomputed from the clock on each call, so weekDates follows the current week. Example:
		// on a Wednesday the calendar is rewound two days, then seven days from Monday are
		// formatted.
		calendar = Calendar.getInstance();
		calendar.setTime(new Date(System.currentTimeMillis()));
		setToFirstDay(calendar);
		weekDates = new ArrayList<String>();

		for (int i = 0; i < 7; i++) {
			String day = new SimpleDateFormat("yyyy-MM-dd").format(calendar
					.getTime());
			weekDates.add(day);
			calendar.add(Calendar.DATE, 1);
		}
	}

	/**
	 * Every tab is reset to white with gray text before the chosen one gets course_bg and white
	 * text, so the previous selection never needs to be tracked.
	 */
	private void highlightDay(TextView view) {
		tvOne.setBackgroundColor(getResources().getColor(R.color.white));
		tvOne.setTextColor(getResources().getColor(R.color.gray));
		tvTwo.setBackgroundColor(getResources().getColor(R.color.white));
		tvTwo.setTextColor(getResources().getColor(R.color.gray));
		tvThree.setBackgroundColor(getResources().getColor(R.color.white));
		tvThree.setTextColor(getResources().getColor(R.color.gray));
		tvFour.setBackgroundColor(getResources().getColor(R.color.white));
		tvFour.setTextColor(getResources().getColor(R.color.gray));
		tvFive.setBackgroundColor(getResources().getColor(R.color.white));
		tvFive.setTextColor(getResources().getColor(R.color.gray));
		tvSix.setBackgroundColor(getResources().getColor(R.color.white));
		tvSix.setTextColor(getResources().getColor(R.color.gray));
		tvSeven.setBackgroundColor(getResources().getColor(R.color.white));
		tvSeven.setTextColor(getResources().getColor(R.color.gray));

		view.setBackgroundResource(R.drawable.course_bg);
		view.setTextColor(getResources().getColor(R.color.white));
	}
}
