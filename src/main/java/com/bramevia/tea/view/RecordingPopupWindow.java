package com.bramevia.tea.view;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Popup shown while a voice message is being recorded.
 */
public class RecordingPopupWindow extends PopupWindow {

    public RecordingPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    /**
     * Whether a touch outside the popup closes it.
     */
    public void setCanceledOnTouchOutside(boolean cancel) {
        setOutsideTouchable(cancel);
    }

    /**
     * Shows the popup in the window of parent, placed by gravity.
     */
    public void show(View parent, int gravity) {
        showAtLocation(parent, gravity, 0, 0);
    }
}
