package com.bramevia.tea.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical value picker: the selected value sits large in the middle, its neighbours above and
 * below shrink and fade. Dragging moves through the values and settles on the nearest one.
 */
public class PickerView extends View {

    /**
     * Values shown at once: the selected one and two on each side.
     */
    private static final int VISIBLE_ITEMS = 5;
    private static final int DEFAULT_WIDTH_DP = 80;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 36;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<String>();
    private int selected = 0;
    /**
     * How far the values are dragged from the rest position, in pixels.
     */
    private float offset = 0;
    private float lastY;

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#FF333333"));
    }

    public void setData(List<String> data) {
        this.data = data;
        selected = 0;
        offset = 0;
        invalidate();
    }

    public String getSelectedItem() {
        return data.isEmpty() ? null : data.get(selected);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(
                resolveSize((int) (DEFAULT_WIDTH_DP * density), widthMeasureSpec),
                resolveSize((int) (DEFAULT_ITEM_HEIGHT_DP * density * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        for (int i = 0; i < data.size(); i++) {
            float distance = (i - selected) * itemHeight + offset;
            // 1 in the middle, falling to 0 at the edge of the view.
            float scale = Math.max(0f, 1f - Math.abs(distance) / centerY);
            if (scale == 0f) {
                continue;
            }
            paint.setTextSize(itemHeight * (0.35f + 0.25f * scale));
            paint.setAlpha((int) (255 * (0.25f + 0.75f * scale)));
            float y = centerY + distance - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(data.get(i), getWidth() / 2f, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                offset += event.getY() - lastY;
                lastY = event.getY();
                float itemHeight = itemHeight();
                // Dragging down by half a row brings the previous value to the middle.
                while (offset > itemHeight / 2 && selected > 0) {
                    selected--;
                    offset -= itemHeight;
                }
                while (offset < -itemHeight / 2 && selected < data.size() - 1) {
                    selected++;
                    offset += itemHeight;
                }
                // No further drag past the first or last value.
                offset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, offset));
                invalidate();
                break;
            default:
                // ACTION_UP or ACTION_CANCEL: settle on the selected value.
                offset = 0;
                invalidate();
                break;
        }
        return true;
    }

    private float itemHeight() {
        return getHeight() / (float) VISIBLE_ITEMS;
    }
}
