/*
 * Sends upload and form requests through ApiRequests and reports each outcome to the
 * UpdateCallback given at construction. The food variant of postPisc is a two-step chain: pictures
 * go up first, and the data string from that reply becomes the pic argument of submitFood. Only
 * the food reply reaches the listener as a success, and without pictures the chain goes straight
 * to submitFood with an empty pic. Most other calls hand a transport success to notifyReply, which
 * checks the JSON resultCode, while postGetVersion forwards the raw text unchecked.
 */
package com.bramevia.tea.network2;

import android.content.Context;

import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.models.Account;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起上传类请求，并通过回调通知结果
 */
public class RecordUploader {

    private Context context;
    private UpdateCallback listener;
    /**
     * Starts as null and is passed unchanged to every picture upload.
     */
    private String extraInfo = null;

    public RecordUploader(Context context, UpdateCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * type, food_id, amount, foodsStyle and foodsName are not sent with the pictures; they are
     * carried through the callback into submitFood.
     */
    public void postPisc(
            final String type,
            final int data_state,
            ArrayList<String> pics,
            String description,
            final Account account,
            final int food_id,
            final int amount,
            final int foodsStyle,
            final String foodsName
    ) {
        // An empty pics list skips the upload, and a null list throws here before any request is
        // made.
        if (pics.size() > 0) {
            ApiRequests.postStatePics(account.getRoleType(),
                    account.getId(),
                    data_state,
                    account.getSchoolId(),
                    account.getClass_id(),
                    account.getBaby_id(),
                    description,
                    extraInfo,
                    pics,
                    account.getPhone(),
                    new ResultCallback() {
                        @Override
                        public void onResult(final ApiResult result) {
                            if (result.resultCode == ApiResult.SUCCESS) {
                                try {
                                    reBackResult(result, type, account, food_id, amount, foodsStyle, foodsName);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // Reached when the upload reply isn't the expected JSON, for
                                    // example when it lacks a data field; the listener then gets
                                    // the raw reply text, not resultDesc.
                                    listener.notifyUpdateForFailture(result.data.toString());
                                }
                            } else {
                                listener.notifyUpdateForFailture(result.data.toString());
                            }
                        }
                    });
        } else {
            // With no pictures, any exception is only printed here, and the listener is not told
            // about it.
            try {
                reBackResult(null,type, account, food_id, amount, foodsStyle, foodsName);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

    }

    /**
     * A null result means no upload took place, and submitFood gets an empty pic. Otherwise the
     * reply's data string is forwarded, so a reply whose data is the text a.jpg submits pic a.jpg.
     */
    public void reBackResult(ApiResult result, String type, Account account, int food_id, int amount, int foodsStyle, String foodsName) throws JSONException {
        if (result != null){
            JSONObject object = new JSONObject(
                    result.data.toString());
            // data and resultCode are read before the success check, so a refused upload reply
            // that lacks data throws JSONException to the caller's catch instead of reaching the
            // else branch.
            String pic = object.getString("data");
            String code = object.getString("resultCode");
            if (ResultUtils.isSuccess(object.getString("resultCode"))) {
                submitFood(type, account, food_id, amount, foodsStyle, pic, foodsName);
            } else {
                // A refused upload reports the whole reply text, not its resultDesc, and no food
                // is submitted.
                listener.notifyUpdateForFailture(result.data.toString());
            }
        }else{
            submitFood(type, account, food_id, amount, foodsStyle, "", foodsName);

        }
    }

    /**
     * The food response goes through notifyReply, like the others.
     */
    private void submitFood(String type, Account account, int food_id, int amount, int foodsStyle, String pic, String foodsName) {
        // Sends the account's role type, id and school id along with the food fields; the outcome
        // reaches the listener only through this callback.
        ApiRequests.postFood(type, food_id, account.getRoleType(), account.getId(), pic, amount, foodsStyle,
                foodsName, account.getSchoolId(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        if (result.resultCode == ApiResult.SUCCESS) {
                            // If the listener throws here, a failure callback carrying the same
                            // data follows.
                            try {
                                notifyReply(result);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                listener.notifyUpdateForFailture(result.data.toString());
                            }
                        } else {
                            listener.notifyUpdateForFailture(result.data.toString());
                        }
                    }
                });
    }

    /**
     * A reply the server answered goes to the listener as raw text when its JSON resultCode says
     * success; otherwise its resultDesc goes to the failure callback.
     */
    private void notifyReply(ApiResult result) throws JSONException {
        // A body that isn't JSON, lacks resultCode or, on refusal, lacks resultDesc throws
        // JSONException; every caller turns that into a failure carrying the raw text.
        JSONObject reply = new JSONObject(result.data.toString());
        if (ResultUtils.isSuccess(reply.getString("resultCode"))) {
            listener.notifyUpdateForSuccess(result.data.toString());
        } else {
            listener.notifyUpdateForFailture(reply.getString("resultDesc"));
        }
    }

    /**
     * Picture-only upload: its reply goes through notifyReply, and an empty pics list sends
     * nothing and calls no listener method.
     */
    public void postPisc(
            final int data_state,
            ArrayList<String> pics,
            String description,
            final Account account
    ) {
        if (pics.size() > 0) {
            ApiRequests.postStatePics(account.getRoleType(),
                    account.getId(),
                    data_state,
                    account.getSchoolId(),
                    account.getClass_id(),
                    account.getBaby_id(),
                    description,
                    extraInfo,
                    pics,
                    account.getPhone(),
                    new ResultCallback() {
                        @Override
                        public void onResult(final ApiResult result) {
                            if (result.resultCode == ApiResult.SUCCESS) {
                                try {
                                    notifyReply(result);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    listener.notifyUpdateForFailture(result.data.toString());
                                }
                            } else {
                                listener.notifyUpdateForFailture(result.data.toString());
                            }
                        }
                    });
        }
    }

    /**
     * Passes the account's role type and id with the given fields, and the reply is judged by
     * notifyReply.
     */
    public void postNHN(
            final int type,
            final String title,
            final int id,
            final Account account,
            final String content,
            final String desc
    ) {
        ApiRequests.postNHN(type, title, id, account.getRoleType(), account.getId(), content, desc, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        notifyReply(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listener.notifyUpdateForFailture(result.data.toString());
                    }
                } else {
                    listener.notifyUpdateForFailture(result.data.toString());
                }

            }
        });
    }

    /**
     * Takes no account; every field goes to ApiRequests.postExer as given, and the reply is judged
     * by notifyReply.
     */
    public void postExer(
            final String name,
            final int id,
            final int count,
            final int num,
            String content,
            String shoes,
            String pants,
            String shirt,
            final int style,
            String extra,
            String extraTime
    ) {
        ApiRequests.postExer(name, id, count, num, content, shoes, pants, shirt, style, extra, extraTime, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        notifyReply(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listener.notifyUpdateForFailture(result.data.toString());
                    }
                } else {
                    listener.notifyUpdateForFailture(result.data.toString());
                }

            }
        });
    }

    /**
     * phone is an int here, and roleType comes from the caller rather than from an Account.
     */
    public void postAlum(final int school_id, final int phone, int roleType, final String data_type, String name) {
        ApiRequests.postAlum(school_id, phone, roleType, data_type, name, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        notifyReply(result);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        listener.notifyUpdateForFailture(result.data.toString());
                    }
                } else {
                    listener.notifyUpdateForFailture(result.data.toString());
                }
            }
        });
    }

    /**
     * The reply is forwarded as raw text without its JSON resultCode being read, so a refusal by
     * the server still arrives as a success.
     */
    public void postGetVersion() {
        ApiRequests.postCheckAppVersion(new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        listener.notifyUpdateForSuccess(
                                result.data.toString());
                    } catch (Exception ex) {
                        // Only a throwing listener lands here, so a failure with the same text
                        // then follows the success call.
                        ex.printStackTrace();
                        listener.notifyUpdateForFailture(result.data.toString());
                    }
                } else {
                    listener.notifyUpdateForFailture(result.data.toString());
                }
            }
        });
    }
}
