// Stand-in for the EZVIZ camera SDK (com.videogo, not served by any registry): the video view's
// touch listener whose tap, drag and zoom callbacks the app overrides. It turns no touches into
// gestures, so the callbacks are never called.
package com.videogo.widget;

import android.view.MotionEvent;
import android.view.View;

public abstract class CustomTouchListener implements View.OnTouchListener {

    public abstract boolean canZoom(float delta);

    public abstract void onZoom(float delta);

    public abstract void onZoomChange(float scale, CustomRect oRect, CustomRect curRect);

    public abstract void onEnd(int state);

    public abstract void onDrag(int direction, float oldX, float oldY);

    public abstract void onDoubleClick(MotionEvent motionEvent);

    public abstract void onSingleClick();

    public abstract boolean canDrag(int direction);

    public void setSacaleRect(float maxScale, int left, int top, int right, int bottom) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
