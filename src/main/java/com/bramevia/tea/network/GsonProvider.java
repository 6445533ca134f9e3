package com.bramevia.tea.network;

import com.google.gson.Gson;

/**
 * One shared Gson for the app's own JSON reading and writing.
 */
public class GsonProvider {
    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }
}
