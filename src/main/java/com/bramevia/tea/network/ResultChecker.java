/*
 * Tests success on two levels: the outer resultCode must equal HttpResp.CODE_SUCCESS, and the
 * data, parsed as JSON, must hold resultCode "succeed".
 */
package com.bramevia.tea.network;

import android.text.TextUtils;

import com.bramevia.tea.network2.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public class ResultChecker {

    public static boolean isSuccessed(ApiResult result) {
        boolean succeed = false;
        try {
            if (result != null && result.resultCode == HttpResp.CODE_SUCCESS && result.data != null) {
                JSONObject obj2 = new JSONObject(result.data.toString());
                String resultCode2 = obj2.getString("resultCode");
                succeed = TextUtils.equals("succeed", resultCode2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return succeed;
    }
}
