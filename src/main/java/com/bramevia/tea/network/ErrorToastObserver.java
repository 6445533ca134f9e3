/*
 * Base RxJava Single observer that turns any failure into a short toast: NetworkException messages
 * are shown as they are, and anything else gets a fixed retry message, while subclasses supply
 * onSuccess.
 */
package com.bramevia.tea.network;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import io.reactivex.observers.ResourceSingleObserver;

public abstract class ErrorToastObserver<T> extends ResourceSingleObserver<T> {
    private Context context;

    public ErrorToastObserver() {
    }

    public ErrorToastObserver(Context context) {
        this.context = context;
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof NetworkException) {
            showToast(e.getMessage());
        } else {
            showToast("出错了，请重试");
        }
    }

    /**
     * No toast is shown without a Context, so the no-argument constructor mutes errors; empty
     * messages are skipped too.
     */
    private void showToast(String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
