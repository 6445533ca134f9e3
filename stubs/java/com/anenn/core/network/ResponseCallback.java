// Stand-in for the com.anenn.core library (not served by any registry): the listener of its
// network layer, as BaseFragment implements it.
package com.anenn.core.network;

import org.json.JSONObject;

public interface ResponseCallback {

    void onSuccess(int status, JSONObject response, Object data, String statusInfo);

    void onFailure(int status, JSONObject response, Object data, String errorMsg);

    void onError(int status, String message, Object data, String raw);
}
