/*
 * Draws a month as a row of weekday names over 42 day cells that start at the Sunday firstCellDay
 * finds, colouring each cell by selection, today and month. A press and a release are each mapped
 * to a day by dateAt; on release the range in selectedStart and selectedEnd is set, the view
 * redraws and the listener is told. shownMonth is the state everything reads: the month buttons
 * move it, and onDraw and dateAt both count cells from it. onMeasure, onDraw and dateAt must keep
 * the same geometry: a week row half a day row high above six day rows, so the height is 6.5 day
 * rows.
 */
package com.bramevia.tea.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.bramevia.tea.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * Month calendar: a row of weekday names over six weeks of days, Sunday first. Tapping a day
 * selects it; with multi-select on, a press and release on two days selects the range between them.
 */
public class CalendarView extends View {

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * Six weeks cover any month: a 31-day month whose first falls on Saturday needs 6 + 31 = 37
     * cells, which is six rows.
     */
    private static final int ROWS = 6;

    private static final int COLOR_TEXT = Color.parseColor("#FF333333");
    private static final int COLOR_OTHER_MONTH = Color.parseColor("#FFBBBBBB");
    private static final int COLOR_WEEK_TEXT = Color.parseColor("#FF888888");
    private static final int COLOR_TODAY = Color.parseColor("#FFFF8800");
    private static final int COLOR_SELECTED_BG = Color.parseColor("#FF4CAF50");
    private static final int COLOR_SELECTED_TEXT = Color.WHITE;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * First day of the month on show.
     */
    private final Calendar shownMonth = Calendar.getInstance();

    private boolean selectMore = false;
    /**
     * Day under ACTION_DOWN, kept until ACTION_UP, or null if the press was outside the day rows.
     */
    private Date downDate;
    /**
     * Inclusive range, both null until the first tap; each tap sets both, so selectedEnd is set
     * whenever selectedStart is.
     */
    private Date selectedStart;
    private Date selectedEnd;
    private OnDateItemClickListener onItemClickListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        bgPaint.setColor(COLOR_SELECTED_BG);
        shownMonth.setTime(DateUtils.getDayStart(new Date()));
        // Day 1 keeps month steps exact: from 31 January, adding one month would clamp to the end
        // of February and stay near there on later steps.
        shownMonth.set(Calendar.DAY_OF_MONTH, 1);
    }

    public void setSelectMore(boolean selectMore) {
        this.selectMore = selectMore;
    }

    public boolean isSelectMore() {
        return selectMore;
    }

    public void setOnItemClickListener(OnDateItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * The month on show as year and month joined by "-", e.g. "2020-3".
     */
    public String getYearAndmonth() {
        // Calendar.MONTH counts from 0, so 1 is added; there is no zero padding.
        return shownMonth.get(Calendar.YEAR) + "-" + (shownMonth.get(Calendar.MONTH) + 1);
    }

    /**
     * Shows the previous month and returns it as getYearAndmonth does.
     */
    public String clickLeftMonth() {
        // January minus one month rolls back to December of the year before.
        shownMonth.add(Calendar.MONTH, -1);
        invalidate();
        return getYearAndmonth();
    }

    /**
     * Shows the next month and returns it as getYearAndmonth does.
     */
    public String clickRightMonth() {
        shownMonth.add(Calendar.MONTH, 1);
        invalidate();
        return getYearAndmonth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Week row at half a day row; day rows three quarters as high as they are wide.
        int rowHeight = width / 7 * 3 / 4;
        // The division truncates first: a width of 360 gives 360 / 7 = 51, then 51 * 3 / 4 = 38,
        // so the height is 19 + 228 = 247.
        int height = rowHeight / 2 + rowHeight * ROWS;
        // resolveSize lets an exact or smaller parent size win, which is why onDraw and dateAt
        // divide the real height rather than reuse this one.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cellWidth = getWidth() / 7f;
        // The same 6.5-row split as onMeasure, with half a row for the weekday names.
        float rowHeight = getHeight() / (ROWS + 0.5f);
        float weekHeight = rowHeight / 2;

        textPaint.setTextSize(weekHeight * 0.6f);
        textPaint.setColor(COLOR_WEEK_TEXT);
        for (int i = 0; i < 7; i++) {
            // ascent is negative and descent positive, so subtracting their half-sum moves the
            // baseline until the text is centred on the row's middle.
            canvas.drawText(WEEK_NAMES[i], cellWidth * i + cellWidth / 2,
                    weekHeight / 2 - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }

        textPaint.setTextSize(rowHeight * 0.4f);
        // One Calendar walks forward a day per cell, cell 0 to 41, left to right and then down.
        Calendar day = firstCellDay();
        Date todayDate = DateUtils.getDayStart(new Date());
        for (int cell = 0; cell < ROWS * 7; cell++) {
            Date date = day.getTime();
            float cx = cellWidth * (cell % 7) + cellWidth / 2;
            float cy = weekHeight + rowHeight * (cell / 7) + rowHeight / 2;
            // Inclusive at both ends, so a one-day selection whose start and end are the same day
            // still circles that day.
            boolean selected = selectedStart != null
                    && !date.before(selectedStart) && !date.after(selectedEnd);
            // Selection wins over today's colour, and today wins over the grey of days from the
            // months on either side.
            if (selected) {
                canvas.drawCircle(cx, cy, Math.min(cellWidth, rowHeight) * 0.4f, bgPaint);
                textPaint.setColor(COLOR_SELECTED_TEXT);
            } else if (date.equals(todayDate)) {
                textPaint.setColor(COLOR_TODAY);
            } else if (day.get(Calendar.MONTH) != shownMonth.get(Calendar.MONTH)) {
                textPaint.setColor(COLOR_OTHER_MONTH);
            } else {
                textPaint.setColor(COLOR_TEXT);
            }
            canvas.drawText(String.valueOf(day.get(Calendar.DAY_OF_MONTH)), cx,
                    cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downDate = dateAt(event.getX(), event.getY());
                // Returning true on the press is what makes the view receive the matching
                // ACTION_UP.
                return true;
            case MotionEvent.ACTION_UP:
                Date upDate = dateAt(event.getX(), event.getY());
                // A press or release on the weekday row or off the view selects nothing, and the
                // previous selection stays.
                if (downDate == null || upDate == null) {
                    return true;
                }
                // The range is ordered so start is never after end: pressing the 20th and
                // releasing on the 15th selects the 15th to the 20th.
                if (selectMore && upDate.before(downDate)) {
                    selectedStart = upDate;
                    selectedEnd = downDate;
                } else if (selectMore) {
                    selectedStart = downDate;
                    selectedEnd = upDate;
                } else {
                    // Without multi-select the pressed day is chosen, whatever day the finger is
                    // lifted on.
                    selectedStart = downDate;
                    selectedEnd = downDate;
                }
                invalidate();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(selectedStart, selectedEnd, downDate);
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The Sunday on or before the first of the month on show.
     */
    private Calendar firstCellDay() {
        Calendar day = (Calendar) shownMonth.clone();
        // DAY_OF_WEEK runs from Sunday = 1: if the first is a Wednesday (4), this adds 1 - 4 = -3
        // days; if it is a Sunday, it adds nothing.
        day.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - day.get(Calendar.DAY_OF_WEEK));
        return day;
    }

    /**
     * The day under a touch point, or null above the day rows or outside the view.
     */
    private Date dateAt(float x, float y) {
        float rowHeight = getHeight() / (ROWS + 0.5f);
        float top = rowHeight / 2;
        // Points above top are in the weekday row; the bounds keep column within 0 to 6 and row
        // within 0 to 5.
        if (x < 0 || x >= getWidth() || y < top || y >= getHeight()) {
            return null;
        }
        int column = (int) (x / (getWidth() / 7f));
        int row = (int) ((y - top) / rowHeight);
        Calendar day = firstCellDay();
        // Cells count from the first cell, e.g. row 2 and column 3 is 2 * 7 + 3 = 17 days after
        // that Sunday.
        day.add(Calendar.DAY_OF_MONTH, row * 7 + column);
        return day.getTime();
    }

    /**
     * Receives the selected range (one day twice without multi-select) and the day pressed.
     */
    public interface OnDateItemClickListener {
        void OnItemClick(Date selectedStartDate, Date selectedEndDate, Date downDate);
    }
}
