/*
 * Shows a contacts screen with two tabs, one listing teachers and one listing students with their
 * parents, sorted by the first letter of each name's pinyin and filterable by a search box.
 * Loading runs in sequence: initData calls loadContacts, the teacher request's callback parses the
 * reply and posts MSG_PAR_CONCAT_LOAD, the handler then starts the parent request, and that
 * callback posts MSG_UPDATE_LIST, where the handler prepares, sorts and shows the list for the
 * current tab. showingTeaList is the one switch shared by the handler, tab clicks, item clicks and
 * the filter, deciding which list each works on.
 */
package com.bramevia.tea.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.activity.HomeConcatActivity;
import com.bramevia.tea.activity.PerConcatActivity;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.concat.ClearEditText;
import com.bramevia.tea.concat.PinyinComparator;
import com.bramevia.tea.concat.PinyinHelper;
import com.bramevia.tea.concat.SideBar;
import com.bramevia.tea.concat.SortAdapter;
import com.bramevia.tea.concat.SortModel;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.ParConcat;
import com.bramevia.tea.network2.ClassDataLoader;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConcatFragment extends BaseTitleFragment {
    @BindView(R.id.lv_concat)
    ListView lvSort;
    @BindView(R.id.sidrbar)
    SideBar sideBar;
    @BindView(R.id.cet_filter_edit)
    ClearEditText mClearEditText;
    @BindView(R.id.tv_dialog)
    TextView dialog;
    @BindView(R.id.tv_tea_concat)
    TextView tvTeaConcat;
    @BindView(R.id.tv_par_concat)
    TextView tvParConcat;
    @BindView(R.id.ll_concat)
    LinearLayout llConcat;
    SortAdapter sortAdapter;
    private ArrayList<SortModel> teaContacts;
    private ArrayList<SortModel> parentContacts;
    private PinyinHelper pinyin;
    private PinyinComparator pinyinComparator;
    /**
     * True while the teacher tab is shown; it starts true, so the first list shown after loading
     * is the teachers'.
     */
    private boolean showingTeaList = true;
    /**
     * Handler message codes; the handler only uses them to tell the two cases apart.
     */
    private static final int MSG_UPDATE_LIST = 10003;
    private static final int MSG_PAR_CONCAT_LOAD = 1002;
    Account account;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_LIST:
                    hideProgress();
                    // Teacher rows arrive without sort letters, so buildSortModels copies them
                    // with a letter before sorting. Parent rows already went through
                    // buildSortModels in their callback and are only sorted here, and only when
                    // that tab is showing.
                    teaContacts = buildSortModels(teaContacts);
                    Collections.sort(teaContacts, pinyinComparator);
                    if (!showingTeaList) {
                        Collections.sort(parentContacts, pinyinComparator);
                    }
                    // A new adapter is made on each update; filterList and the tab clicks then
                    // reuse it through updateListView, and neither changes the list before this
                    // adapter exists.
                    sortAdapter = new SortAdapter(getActivity(), showingTeaList ? teaContacts : parentContacts);
                    lvSort.setAdapter(sortAdapter);
                    break;
                case MSG_PAR_CONCAT_LOAD:
                    // Started only after the teacher reply is handled, so the teacher list is set
                    // before MSG_UPDATE_LIST arrives.
                    new ClassDataLoader(getActivity(), parConcatCallback).getParConcat(account);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concat;
    }


    @Override
    protected void initData() {
        loadContacts();
        pinyin = PinyinHelper.getInstance();
        pinyinComparator = new PinyinComparator();

        // The side bar shows the touched letter in the popup text view and jumps the list to the
        // first row of that letter's section.
        sideBar.setTextView(dialog);
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // -1 means no adapter yet or no row under that letter, and the list stays where it
                // is.
                int position = sortAdapter == null ? -1 : sortAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lvSort.setSelection(position);
                }
            }
        });
        lvSort.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's rows belong to the visible tab, so the flag decides whether the
                // tapped SortModel opens the teacher detail or the family detail screen.
                if (showingTeaList) {
                    Intent intent = new Intent(getActivity(), PerConcatActivity.class);
                    intent.putExtra("sortModel", (SortModel) sortAdapter.getItem(position));
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), HomeConcatActivity.class);
                    intent.putExtra("sortModel", (SortModel) sortAdapter.getItem(position));
                    startActivity(intent);
                }

            }
        });
        mClearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters the full list of the visible tab, not the previous
                // result.
                if (showingTeaList) {
                    filterList(s.toString(), teaContacts);
                } else {
                    filterList(s.toString(), parentContacts);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void loadContacts() {
        showLoading();
        // Only the teacher request is made here; the progress shown above is hidden in
        // MSG_UPDATE_LIST or in a failure callback.
        account = AccountManager.getDefAccount();
        //先加载老师的通信录，再加载家长的通讯录。在handler里面协调
        new ClassDataLoader(getActivity(), teaConcatCallback).getTeaConcat(account);
    }

    private UpdateCallback teaConcatCallback = new UpdateCallback() {
        @Override
        public void notifyUpdateForSuccess(Object data) {
            // The reply must be a JSON string whose data array holds objects with name, phone_num
            // and avatar_path; a missing key throws JSONException.
            String jsonArray = (String) data;
            try {
                JSONObject jsonObject = new JSONObject(jsonArray);
                teaContacts = new ArrayList<SortModel>();
                JSONArray teaArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < teaArray.length(); i++) {
                    JSONObject object = teaArray.getJSONObject(i);
                    SortModel model = new SortModel();
                    model.setName(object.getString("name"));
                    model.setPhone_num(object.getString("phone_num"));
                    model.setAvatar_path(object.getString("avatar_path"));
                    teaContacts.add(model);
                }
                handler.sendMessage(handler.obtainMessage(MSG_PAR_CONCAT_LOAD, teaContacts));
            } catch (Exception e) {
                e.printStackTrace();
                // The parent load proceeds anyway, with teaContacts as parsing left it: its
                // earlier value if the string was not JSON, otherwise the rows added before the
                // error.
                handler.sendMessage(handler.obtainMessage(MSG_PAR_CONCAT_LOAD, teaContacts));
            }
        }

        @Override
        public void notifyUpdateForFailture(final String message) {
            // Returns when the fragment is detached, because runOnUiThread needs the activity.
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                    llConcat.setVisibility(View.GONE);
                    ToastUtil.t(message);
                }
            });

        }
    };
    private UpdateCallback parConcatCallback = new UpdateCallback() {
        @Override
        public void notifyUpdateForSuccess(Object data) {
            // Each data entry is a student with name, avatar, class name under cla, and a parents
            // array whose entries become ParConcat objects with phone, relationship, id and class
            // id.
            String jsonArray = (String) data;
            try {
                JSONObject jsonObject = new JSONObject(jsonArray);
                parentContacts = new ArrayList<SortModel>();
                JSONArray teaArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < teaArray.length(); i++) {
                    JSONObject object = teaArray.getJSONObject(i);
                    SortModel model = new SortModel();
                    model.setName(object.getString("name"));
                    model.setAvatar_path(object.getString("avatar_path"));
                    model.setClassName(object.getJSONObject("cla").getString("name"));
                    JSONArray students = object.getJSONArray("parents");
                    ArrayList<ParConcat> parents = new ArrayList<ParConcat>();
                    for (int j = 0; j < students.length(); j++) {
                        JSONObject js = students.getJSONObject(j);
                        ParConcat parConcat = new ParConcat();
                        parConcat.setAvatar_path(js.getString("avatar_path"));
                        parConcat.setName(js.getString("name"));
                        parConcat.setPhone_num(js.getString("phone_num"));
                        parConcat.setRelationship(js.getString("relationship"));
                        parConcat.setId(js.getInt("id"));
                        parConcat.setClassId(js.getInt("class_id"));
                        parents.add(parConcat);
                    }
                    model.setParents(parents);
                    parentContacts.add(model);
                    // buildSortModels returns new letter-tagged copies, replacing empty names, so
                    // after the loop parentContacts holds every entry ready for sorting.
                    parentContacts = buildSortModels(parentContacts);
                }
                handler.sendMessage(handler.obtainMessage(MSG_UPDATE_LIST, parentContacts));
            } catch (Exception e) {
                e.printStackTrace();
                // The list update still runs, hiding the progress dialog and showing the teacher
                // list, with parentContacts holding what was built before the error.
                handler.sendMessage(handler.obtainMessage(MSG_UPDATE_LIST, parentContacts));
            }
        }

        @Override
        public void notifyUpdateForFailture(String message) {
            hideProgress();
            llConcat.setVisibility(View.GONE);
            ToastUtil.t(message);
        }
    };

    /**
     * 为ListView填充数据
     */
    private ArrayList<SortModel> buildSortModels(ArrayList<SortModel> data) {
        // Returns a new list, empty for null input, so callers can reassign their field without
        // sharing rows with the source.
        ArrayList<SortModel> mSortList = new ArrayList<SortModel>();

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                SortModel sortModel = new SortModel();
                // Null or empty names become the no_name string so the pinyin lookup below has
                // text to work with.
                if (data.get(i).getName() == null || "".equals(data.get(i).getName())) {
                    sortModel.setName(getString(R.string.no_name));
                } else {
                    sortModel.setName(data.get(i).getName());
                }

                sortModel.setPhone_num(data.get(i).getPhone_num());
                sortModel.setParents(data.get(i).getParents());
                sortModel.setAvatar_path(data.get(i).getAvatar_path());
                sortModel.setClassName(data.get(i).getClassName());

                // The sort letter is the upper-cased first character of the pinyin spelling: a
                // spelling starting with z gives Z, while one starting with a digit or symbol
                // falls under #.
                String pinyin2 = pinyin.getSelling(sortModel.getName());
                String sortString = pinyin2.substring(0, 1).toUpperCase();
                if (sortString.matches("[A-Z]")) {
                    sortModel.setSortLetters(sortString.toUpperCase());
                } else {
                    sortModel.setSortLetters("#");
                }
                mSortList.add(sortModel);
            }
        }

        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterList(String filterStr, ArrayList<SortModel> data) {
        if (data == null || sortAdapter == null) {
            return;
        }
        ArrayList<SortModel> filterDateList = new ArrayList<SortModel>();
        // An empty query restores the full list itself, not a copy, which is then sorted and
        // handed to the adapter.
        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = data;
        } else {
            filterDateList.clear();
            for (SortModel sortModel : data) {
                String name = sortModel.getName();
                // A row matches when the typed text appears anywhere in the name or begins its
                // pinyin spelling; typing zh keeps a name whose spelling starts with zhang.
                if (name.indexOf(filterStr.toString()) != -1 || pinyin.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }
        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        sortAdapter.updateListView(filterDateList);
    }

    @OnClick({R.id.tv_par_concat, R.id.tv_tea_concat})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_par_concat:
                // Acts only when switching tabs; tapping the tab already shown changes nothing.
                if (showingTeaList) {
                    tvParConcat.setBackgroundResource(R.drawable.orange_bg);
                    tvTeaConcat.setBackgroundResource(R.drawable.gray_bg);
                    // The list is rebuilt and re-sorted on each switch; before loading creates an
                    // adapter, only the flag and tab colours change, and MSG_UPDATE_LIST later
                    // shows this tab.
                    parentContacts = buildSortModels(parentContacts);
                    Collections.sort(parentContacts, pinyinComparator);
                    if (sortAdapter != null) {
                        sortAdapter.updateListView(parentContacts);
                    }
                    showingTeaList = false;
                }
                break;
            case R.id.tv_tea_concat:
                if (!showingTeaList) {
                    tvParConcat.setBackgroundResource(R.drawable.gray_bg);
                    tvTeaConcat.setBackgroundResource(R.drawable.orange_bg);
                    showingTeaList = true;
                    teaContacts = buildSortModels(teaContacts);
                    Collections.sort(teaContacts, pinyinComparator);
                    if (sortAdapter != null) {
                        sortAdapter.updateListView(teaContacts);
                    }
                }
                break;
            default:

                break;
        }
    }


    /**
     * Nothing to fill in the title bar; required by BaseTitleFragment.
     */
    @Override
    void setupContent() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls pair with the base class's MobclickAgent resume and pause
        // calls, marking this screen under its own label.
        MobclickAgent.onPageStart("联系人");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("联系人");
    }
}
