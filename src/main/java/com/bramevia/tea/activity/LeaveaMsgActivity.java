/*
 * Shows the signed-in teacher's list of messages in a pull-to-refresh list and opens a chat screen
 * for a tapped entry. onFirstResume and onRestart fetch the default account and call loadMessages.
 * onRefresh calls loadMessages with the account it already holds. loadMessages parses the server's
 * JSON "data" array into LmsgTeaModel objects, stores them in messages and posts MSG_LOAD_LIST,
 * and handleMessage then gives that list to the adapter. initActionBarTitle creates the adapter
 * and wires up the list, so it has to run before any list message is handled.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.adapter.LeaveMsgAdapter;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.LmsgTeaModel;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.view.XListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveaMsgActivity extends BaseTitleActivity implements XListView.XListViewListener {

      @BindView(R.id.lv_leavea_msg)
      XListView lvMsg;

      /**
       * Handler message code that tells handleMessage to push the parsed messages into the
       * adapter.
       */
      private static final int MSG_LOAD_LIST = 1;

      /**
       * Created in initActionBarTitle. handleMessage and the item click handler both depend on it.
       */
      LeaveMsgAdapter adapter;

      @Override
      public int getContentView() {
            return R.layout.activity_leavae_message;
      }

      @Override
      public void initViewById() {
            ButterKnife.bind(this);
      }

      @Override
      public void onFirstResume() {
            showLoadingDialog();
            account = AccountManager.getDefAccount();
            // This call sends the list request. The loading dialog is dismissed
            // in its callback. When account is null, no request is sent and the call dismisses
            // the dialog itself.
            loadMessages();
      }

      @Override
      protected void onRestart() {
            super.onRestart();
            // Reloads on every return to this screen, so the list reflects the server state after
            // a visit to another screen.
            showLoadingDialog();
            account = AccountManager.getDefAccount();
            loadMessages();
      }

      @Override
      public void handleMessage(Message msg) {
            switch (msg.what) {
                  case MSG_LOAD_LIST:
                        // Reads the messages field instead of msg.obj. Both point to the same list
                        // that loadMessages built.
                        adapter.setList(messages);
                        break;

                  default:
                        break;
            }
      }

      // Loads the teacher's message list for the current account
      private void loadMessages() {
            // With no default account, no request is sent and only the dialog is closed.
            if (account != null) {
                  ApiRequests.queryTeacherMsg(account.getId(), new ResultCallback() {
                        @Override
                        public void onResult(ApiResult ret) {
                              // The dialog and the pull indicator are stopped for every response,
                              // including failures, before any parsing happens.
                              dismissLoadingDialog();
                              lvMsg.stopRefresh();
                              // There are two success checks. ApiResult.SUCCESS covers the
                              // transport, and the body's resultCode, checked through ResultUtils,
                              // covers the server's answer.
                              if (ret.resultCode == ApiResult.SUCCESS) {
                                    try {
                                          JSONObject jsonObject = new JSONObject(ret.data.toString());
                                          String resultCode = jsonObject.getString("resultCode");
                                          if(ResultUtils.isSuccess(resultCode)){
                                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                                // A fresh list replaces the previous one instead of
                                                // being appended to, so a refresh never duplicates
                                                // entries.
                                                messages = new ArrayList<LmsgTeaModel>();
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                      JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                      LmsgTeaModel model = new LmsgTeaModel();
                                                      // Each getter throws if its key is missing or has
                                                      // the wrong type. The catch below then skips sending
                                                      // the handler message, so the adapter keeps its
                                                      // earlier data.
                                                      model.setAvatar(jsonObject1.getString("avatar"));
                                                      model.setContent(jsonObject1.getString("content"));
                                                      model.setCount(jsonObject1.getInt("count"));
                                                      model.setId(jsonObject1.getInt("id"));
                                                      model.setDate(jsonObject1.getString("date"));
                                                      model.setName(jsonObject1.getString("name"));
                                                      model.setIsRead(jsonObject1.getBoolean("isRead"));
                                                      messages.add(model);
                                                }
                                                handler.sendMessage(handler.obtainMessage(MSG_LOAD_LIST, messages));
                                          }else{
                                                ToastUtil.t(jsonObject.getString("resultDesc"));
                                          }
                                    } catch (Exception e) {
                                          e.printStackTrace();
                                    }
                              } else {
                                    ToastUtil.t(ret.data.toString());
                              }
                        }
                  });
            } else {
                  dismissLoadingDialog();
            }

      }

      /**
       * Most recently parsed list. It is null until the first successful load.
       */
      ArrayList<LmsgTeaModel> messages;

      @Override
      public void initActionBarTitle() {
            titleName.setText(getString(R.string.baby_leave_message));
            menuButton.setVisibility(View.GONE);
            spinnerView.setVisibility(View.GONE);
            menuTextView.setText(getString(R.string.baby_contact));
            menuTextView.setVisibility(View.VISIBLE);

            adapter = new LeaveMsgAdapter(this);
            lvMsg.setAdapter(adapter);
            // Only pull-to-refresh is used, and onLoadMore does nothing.
            lvMsg.setPullLoadEnable(false);
            lvMsg.setXListViewListener(this);
            lvMsg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                  @Override
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent = new Intent(LeaveaMsgActivity.this, com.bramevia.tea.activity.ChatActivity.class);
                        // The code treats list positions as one higher than adapter indexes. For
                        // example, tapping position 1 opens adapter item 0.
                        intent.putExtra("peopleModel", adapter.getItem(position - 1));
                        startActivity(intent);
                  }
            });
      }

      @Override
      public void initValue() {

      }

      @Override
      public void doAction() {
            Intent intent = new Intent(this, MailListActivity.class);
            startActivity(intent);
      }

      @Override
      public void onRefresh() {
            // Reuses the account fetched on the last resume and shows no loading dialog.
            // stopRefresh in the response callback ends the pull indicator.
            loadMessages();
      }

      @Override
      public void onLoadMore() {

      }

}
