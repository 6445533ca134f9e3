// Stand-in for the EZVIZ camera SDK (com.videogo, not served by any registry): turns touches on
// the video view into taps, drags and pinch zoom for the subclass's callbacks.
//  - Zoom works once setSacaleRect() has given the full picture rectangle and the largest scale.
//    onZoom() gets each pinch step's factor; onZoomChange() gets the total scale (1 to the
//    largest), the full rectangle and where that picture now lies, enlarged around the fingers.
//  - Drag directions are 0 left, 1 right, 2 up, 3 down (the way the finger moves); onDrag() gets
//    the direction and the point where the drag began.
//  - onEnd() gets 1 after a drag and 2 after a zoom, when the fingers lift.
package com.videogo.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public abstract class CustomTouchListener implements View.OnTouchListener {

    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_DRAG = 1;
    private static final int GESTURE_ZOOM = 2;

    private static final int DRAG_LEFT = 0;
    private static final int DRAG_RIGHT = 1;
    private static final int DRAG_UP = 2;
    private static final int DRAG_DOWN = 3;

    private float maxScale;
    private CustomRect fullRect;
    private CustomRect currentRect;
    private float scale = 1.0F;
    private int gesture = GESTURE_NONE;
    private GestureDetector gestureDetector;
    private ScaleGestureDetector scaleDetector;

    public abstract boolean canZoom(float delta);

    public abstract void onZoom(float delta);

    public abstract void onZoomChange(float scale, CustomRect oRect, CustomRect curRect);

    public abstract void onEnd(int state);

    public abstract void onDrag(int direction, float oldX, float oldY);

    public abstract void onDoubleClick(MotionEvent motionEvent);

    public abstract void onSingleClick();

    public abstract boolean canDrag(int direction);

    /** Sets the largest zoom and the full picture rectangle, and goes back to scale 1. */
    public void setSacaleRect(float maxScale, int left, int top, int right, int bottom) {
        this.maxScale = maxScale;
        fullRect = new CustomRect(left, top, right, bottom);
        currentRect = fullRect;
        scale = 1.0F;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(v.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onSingleClick();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    onDoubleClick(e);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent down, MotionEvent now, float distanceX, float distanceY) {
                    if (down == null) {
                        return false;
                    }
                    float dx = now.getX() - down.getX();
                    float dy = now.getY() - down.getY();
                    int direction;
                    if (Math.abs(dx) > Math.abs(dy)) {
                        direction = dx > 0 ? DRAG_RIGHT : DRAG_LEFT;
                    } else {
                        direction = dy > 0 ? DRAG_DOWN : DRAG_UP;
                    }
                    if (!canDrag(direction)) {
                        return false;
                    }
                    gesture = GESTURE_DRAG;
                    onDrag(direction, down.getX(), down.getY());
                    return true;
                }
            });
            scaleDetector = new ScaleGestureDetector(v.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float delta = detector.getScaleFactor();
                    if (fullRect == null || !canZoom(delta)) {
                        return false;
                    }
                    gesture = GESTURE_ZOOM;
                    onZoom(delta);
                    float newScale = Math.max(1.0F, Math.min(maxScale, scale * delta));
                    if (newScale == 1.0F) {
                        currentRect = fullRect;
                    } else {
                        // Enlarges the picture's current place around the fingers by the change.
                        float step = newScale / scale;
                        float fx = detector.getFocusX();
                        float fy = detector.getFocusY();
                        currentRect = new CustomRect(fx - (fx - currentRect.left) * step,
                                fy - (fy - currentRect.top) * step,
                                fx + (currentRect.right - fx) * step,
                                fy + (currentRect.bottom - fy) * step);
                    }
                    scale = newScale;
                    onZoomChange(scale, fullRect, currentRect);
                    return true;
                }
            });
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && gesture != GESTURE_NONE) {
            int ended = gesture;
            gesture = GESTURE_NONE;
            onEnd(ended);
        }
        return true;
    }
}
