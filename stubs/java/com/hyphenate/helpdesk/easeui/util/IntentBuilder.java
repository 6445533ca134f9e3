// Stand-in for the Hyphenate customer-service chat UI (com.hyphenate, not served by any
// registry): builds the intent for the chat screen. The chat screen is not rebuilt, so nothing in
// the app answers ACTION_CHAT; the intent carries the service number in EXTRA_SERVICE_IM_NUMBER.
package com.hyphenate.helpdesk.easeui.util;

import android.content.Context;
import android.content.Intent;

public class IntentBuilder {

    public static final String ACTION_CHAT = "com.hyphenate.helpdesk.CHAT";
    public static final String EXTRA_SERVICE_IM_NUMBER = "serviceIMNumber";

    private final Context context;
    private String serviceIMNumber;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String number) {
        serviceIMNumber = number;
        return this;
    }

    public Intent build() {
        return new Intent(ACTION_CHAT)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
    }
}
