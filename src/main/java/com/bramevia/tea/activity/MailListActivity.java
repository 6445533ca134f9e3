/*
 * Shows the contact list for the signed-in account and opens a chat with a tapped contact. On
 * first resume a teacher build loads the teacher's classes, selects the first one, records its id
 * on the application and queries contacts for it; a parent build queries contacts straight from
 * the account's class. The response is parsed in the ResultCallback, and the finished list is
 * posted to the handler so handleMessage puts it into the adapter. Tapping the spinner opens a
 * class popup whose choice reloads the contacts.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.MailListAdapter;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.models.LmsgTeaModel;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.popup.ClassSelectPopup;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系人
 */
public class MailListActivity
        extends BaseTitleActivity {

    /**
     * The what code of the handler message that carries a freshly parsed contact list to the
     * adapter.
     */
    private static final int MSG_UPDATE_LIST = 1;

    MailListAdapter adapter;
    ArrayList<LmsgTeaModel> mailList;
    @BindView(R.id.lv_mail)
    ListView lvMail;

    /**
     * Filled by classCallback in teacher builds and handed to the class popup; stays null in
     * parent builds.
     */
    ArrayList<ClassModel> classList = null;
    /**
     * Id of the class whose contacts are shown; 0 until classes load or the popup picks one.
     */
    private int selectedClassId = 0;

    private UpdateCallback classCallback = new UpdateCallback(){

        @Override
        public void notifyUpdateForSuccess(Object obj) {
            classList = (ArrayList<ClassModel>)obj;
            // Only the spinner label is set on the UI thread; choosing the class and starting the
            // contact request below happen outside it.
            runOnUiThread(new Runnable(){

                @Override
                public void run() {

                    // With no classes there is nothing to query, so the loading dialog closes
                    // here; otherwise it stays open until loadData gets its response.
                    if(!classList.isEmpty()){
                        spinnerView.setText(classList.get(0).getName());
                    }else{
                        dismissLoadingDialog();
                    }
                    
                }
                
            });
            
            // Defaults to the first class, whose id is also stored on ClientApplication before the
            // contacts are requested.
            if(!classList.isEmpty() && classList.get(0) != null){
                selectedClassId = classList.get(0).getId();
                ClientApplication.getInstance().setClassId(selectedClassId);
                loadContacts();
            }
        }

        @Override
        public void notifyUpdateForFailture(String msg) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // On failure the class spinner is hidden, as there are no classes to choose
                    // from.
                    spinnerView.setVisibility(View.GONE);
                    dismissLoadingDialog();
                }
            });
            ToastUtil.t(msg);
        }
    };

    @Override
    public int getContentView() {
        return R.layout.activity_mail_list;
    }

    @Override
    public void initViewById() {
      ButterKnife.bind(this);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_UPDATE_LIST:
                adapter.setList(mailList);
                break;
        }
    }

    @Override
    public void onFirstResume() {
        // Each branch either starts a request whose callback later closes the loading dialog, or
        // closes it at once when no account is stored.
        account = AccountManager.getDefAccount();
        showLoadingDialog();
        if(AppFlavor.isTeacherApk()) {
            if(account != null){
                loadClasses(account.getId());
            }else{
                dismissLoadingDialog();
            }
        }else if(account != null){
            loadContacts();
        }else{
            dismissLoadingDialog();
        }
    }

    private void loadContacts() {


        // Teachers query by the selected class with type 2, parents by their account's class with
        // type 1; role, school and user id come from the account. Example: a teacher who picked
        // class 7 sends (7, 2, role, school, id).
        loadData((AppFlavor.isTeacherApk()?selectedClassId:account.getClass_id()),(AppFlavor.isTeacherApk()?2:1),account.getRoleType(),account.getSchoolId(),account.getId());
    }

    private void loadData(final int classId,int type,int role,int school_id,int id) {
    	ApiRequests.queryMailMsg(classId,type,role,school_id, id, new ResultCallback() {
			
			@Override
			public void onResult(ApiResult result) {
		           dismissLoadingDialog();
		           // Success is checked twice, first the transport result code and then the
		           // resultCode string in the JSON body; a failure at either level is shown as a
		           // toast.
		           if(result.resultCode == ApiResult.SUCCESS){
		        	   try {
		                   final JSONObject son = new JSONObject(result.data.toString());
		                   if(ResultUtils.isSuccess(son.getString("resultCode"))){
		                       JSONArray datas = son.getJSONArray("data");
		                       // A new list is built for each response, so a reload replaces the
		                       // previous contacts rather than appending to them.
		                       mailList = new ArrayList<LmsgTeaModel>();
		                       for(int i=0;i<datas.length();i++){
		                           JSONObject jsonObject = datas.getJSONObject(i);
		                           LmsgTeaModel model = new LmsgTeaModel();
		                           model.setName(jsonObject.getString("name"));
		                           model.setAvatar(jsonObject.getString("avatar"));
		                           // Teachers' contacts are parents and parents' contacts are
		                           // teachers, so the id comes from parentId or teacherId; a
		                           // missing key throws, and the catch below drops the whole list.
		                           if(AppFlavor.isTeacherApk()) {
		                               model.setId(jsonObject.getInt("parentId"));
		                           }else{
                                       model.setId(jsonObject.getInt("teacherId"));
                                   }
		                           mailList.add(model);
		                       }
		                       // The list goes through the handler, and the adapter is updated in
		                       // handleMessage rather than here.
		                       handler.sendMessage(handler.obtainMessage(MSG_UPDATE_LIST, mailList));

		                   }else{
		                       ToastUtil.t(son.getString("resultDesc"));
		                   }
		               } catch (Exception e) {
		                   e.printStackTrace();
		               }
		        	   
		           }else{
		        	   ToastUtil.t(result.data.toString());
		        	   }
			}
		});

    }

    @Override
    public void initActionBarTitle() {
        // Teacher builds hide the title and keep the class spinner; parent builds keep the title
        // and hide the spinner, since their contacts come from the account's own class.
        if(AppFlavor.isTeacherApk()) {
            menuButton.setVisibility(View.GONE);
            titleName.setText(getString(R.string.baby_contact));
            titleName.setVisibility(View.GONE);
        }else if(AppFlavor.isParentApk()){
            menuButton.setVisibility(View.GONE);
            titleName.setText(getString(R.string.baby_contact));
            spinnerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void initValue() {
        adapter = new MailListAdapter(this);
        lvMail.setAdapter(adapter);
        lvMail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MailListActivity.this, ChatActivity.class);
                // The tapped LmsgTeaModel is passed to ChatActivity as the peopleModel extra.
                intent.putExtra("peopleModel", adapter.getItem(position));
                startActivity(intent);

            }
        });

    }
    
    private void loadClasses(int id){
        new ClassDataLoader(MailListActivity.this, classCallback).getAllClass(id);
    }

    @OnClick({R.id.tv_spinner})
    public void onclick(View v) {
        switch (v.getId()) {
            case R.id.tv_spinner:
                // Builds the class picker over classList, anchored below the back button; a chosen
                // position is stored as the selected class id, published to ClientApplication, and
                // the contacts are reloaded.
                View contentView = getLayoutInflater().inflate(R.layout.popup_class, null);
                ClassSelectPopup popupWindow = new ClassSelectPopup(this, contentView, classList, -1, -1,
                		spinnerView, new ClassSelectPopup.PositionCallback() {
					
					@Override
					public void setPostion(int position) {
						 selectedClassId = position;
                         ClientApplication.getInstance().setClassId(selectedClassId);
                         loadContacts();
					}
				});
                popupWindow.setAnimationStyle(R.style.anim_popup_guid);
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(backButton,0,0);
                }else{
                    popupWindow.dismiss();
                }

                break;
            default:break;
        }
    }
}
