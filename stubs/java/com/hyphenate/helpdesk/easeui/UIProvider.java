// Stand-in for the Hyphenate customer-service chat UI (com.hyphenate, not served by any
// registry): the chat screens are not rebuilt; init() only keeps the context.
package com.hyphenate.helpdesk.easeui;

import android.content.Context;

public class UIProvider {

    private static final UIProvider INSTANCE = new UIProvider();

    public Context context;

    public static UIProvider getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }
}
