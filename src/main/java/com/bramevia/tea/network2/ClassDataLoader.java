/*
 * Issues class-list and contact-list requests through ApiRequests and reports each outcome to the
 * UpdateCallback given at construction. Every handler checks two levels: first the transport code
 * in ApiResult, then the resultCode inside the JSON body through ResultUtils.isSuccess. Class
 * lists are parsed into ClassModel objects. Contact replies are forwarded as the raw JSON text.
 * Failures carry the server's resultDesc, the exception text or the transport message.
 */
package com.bramevia.tea.network2;

import android.content.Context;

import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.ClassModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加载班级与通讯录数据，并通过回调通知结果
 */
public class ClassDataLoader {

    private Context context;
    private UpdateCallback listener;

    public ClassDataLoader(Context context, UpdateCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Parses the data array of the reply into ClassModel entries in server order: data
     * [{"id":3,"name":"A"}] yields one model with id 3 and name A, and an empty array yields an
     * empty list that is still reported as success.
     */
    public void getAllClass(final int school_id) {
        ApiRequests.getAllClass(school_id, new ResultCallback() {
            @Override
            public void onResult(final ApiResult result) {
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        // A body that isn't a JSON object, or that lacks resultCode, throws here
                        // and is reported through the catch as ex.toString().
                        JSONObject object = new JSONObject(
                                result.data.toString());
                        if (ResultUtils.isSuccess(object.getString("resultCode"))) {//判断请求是否成功
                            final JSONArray resultJSON = object.getJSONArray("data");
                            ArrayList<ClassModel> models = new ArrayList<ClassModel>();
                            for (int i = 0; i < resultJSON.length(); i++) {
                                JSONObject jsonObject = resultJSON.getJSONObject(i);
                                ClassModel model = new ClassModel();
                                // An element missing id or name throws JSONException, so one bad
                                // entry fails the whole list and no partial list reaches the
                                // listener.
                                model.setId(jsonObject.getInt("id"));
                                model.setName(jsonObject.getString("name"));

                                models.add(model);
                            }
                            listener.notifyUpdateForSuccess(models);
                        } else {
                            listener.notifyUpdateForFailture(object.getString("resultDesc"));
                        }

                    } catch (Exception ex) {
                        // If the listener's success call itself throws, control also lands here,
                        // and the listener then gets a failure after the success.
                        ex.printStackTrace();
                        listener.notifyUpdateForFailture(ex.toString());
                    }
                } else {
                    // Transport failures pass data straight through; HttpHelper fills it with the
                    // response body or a localized error string.
                    listener.notifyUpdateForFailture(result.data.toString());
                }
            }
        });
    }

    /**
     * Sends the account id and role type. On success the listener gets the whole reply text rather
     * than the parsed data array, so it must parse that text again.
     */
    public void getTeaConcat(final Account account) {
        ApiRequests.postTeaConcat(account.getId(), account.getRoleType(), new ResultCallback() {
            @Override
            public void onResult(final ApiResult result) {
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject object = new JSONObject(
                                result.data.toString());
                        if (ResultUtils.isSuccess(object.getString("resultCode"))) {//判断请求是否成功
                            listener.notifyUpdateForSuccess(result.data.toString());
                        } else {
                            listener.notifyUpdateForFailture(object.getString("resultDesc"));
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listener.notifyUpdateForFailture(ex.toString());
                    }
                } else {
                    listener.notifyUpdateForFailture(result.data.toString());
                }
            }
        });
    }

    /**
     * Same handling as getTeaConcat.
     */
    public void getParConcat(final Account account) {
        ApiRequests.postParConcat(account.getId(), account.getRoleType(), new ResultCallback() {
            @Override
            public void onResult(final ApiResult result) {
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject object = new JSONObject(
                                result.data.toString());
                        if (ResultUtils.isSuccess(object.getString("resultCode"))) {//判断请求是否成功
                            listener.notifyUpdateForSuccess(result.data.toString());
                        } else {
                            listener.notifyUpdateForFailture(object.getString("resultDesc"));
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listener.notifyUpdateForFailture(ex.toString());
                    }
                } else {
                    listener.notifyUpdateForFailture(result.data.toString());
                }
            }
        });
    }
}
