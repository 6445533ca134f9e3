/*
 * A ListView with a pull-down refresh header and a load-more footer. The header's container height
 * is resized as the finger drags down at the top of the list. onTouchEvent tracks raw Y between
 * events and decides on release. A header pulled taller than its content starts a refresh through
 * the listener. An upward pull of more than 50 dp at the last row, or a tap on the footer, starts
 * loading more. The refreshing and loading flags stay set until the caller calls stopRefresh or
 * stopLoadMore, and while they are set no second refresh or load starts.
 */
package com.bramevia.tea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bramevia.tea.R;

/**
 * ListView with pull-down-to-refresh and pull-up (or tap) to load more.
 * The refresh header is always the first list position, so item positions are one ahead of
 * adapter indices; the load-more footer is added with the adapter.
 */
public class XListView extends ListView {

    /**
     * Pull distance is divided by this, so the header follows the finger with some resistance.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * Pull-up distance in dp past the last row that starts loading more.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    /**
     * Its layout height is the current pulled height; headerHeight reads it back and
     * setHeaderHeight writes it.
     */
    private View headerContainer;
    /**
     * The layout height of this view is the threshold: a header pulled taller than it is ready to
     * refresh, and a running refresh holds the header at exactly this height.
     */
    private View headerContent;
    private View headerProgress;
    private TextView headerHint;
    private TextView headerTime;

    private View footerView;
    private View footerContent;
    private View footerProgress;
    private TextView footerHint;
    /**
     * Guards setAdapter, so calling it again with a new adapter does not add the footer a second
     * time.
     */
    private boolean footerAdded = false;

    private XListViewListener listener;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    /**
     * Set when a release starts a refresh and cleared only by stopRefresh; while true the header
     * keeps its loading text.
     */
    private boolean refreshing = false;
    /**
     * Set by startLoadMore and cleared by stopLoadMore or by setPullLoadEnable(true); while true,
     * both pull-up and tap are ignored.
     */
    private boolean loading = false;

    /**
     * -1 means no gesture is being tracked. A MOVE that arrives while it is -1 seeds it first, so
     * that event's delta is 0.
     */
    private float lastY = -1;
    /**
     * Upward finger travel in px, summed while the last position is visible and never below 0; it
     * is reset on DOWN and on release.
     */
    private float pullUpDistance = 0;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against this list so its layout params fit, but not attached; addHeaderView
        // attaches it as position 0.
        View headerView = inflater.inflate(R.layout.xlistview_header, this, false);
        headerContainer = headerView.findViewById(R.id.xlistview_header_container);
        headerContent = headerView.findViewById(R.id.xlistview_header_content);
        headerProgress = headerView.findViewById(R.id.xlistview_header_progress);
        headerHint = (TextView) headerView.findViewById(R.id.xlistview_header_hint);
        headerTime = (TextView) headerView.findViewById(R.id.xlistview_header_time);
        // Added as not selectable, so the header cannot be clicked as a list item.
        addHeaderView(headerView, null, false);

        footerView = inflater.inflate(R.layout.xlistview_footer, this, false);
        footerContent = footerView.findViewById(R.id.xlistview_footer_content);
        footerProgress = footerView.findViewById(R.id.xlistview_footer_progress);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
        // A tap on the footer uses the same startLoadMore guard as a pull-up, so a tap during a
        // load does nothing.
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after every row.
        if (!footerAdded) {
            footerAdded = true;
            // The footer is added before super.setAdapter so it comes after every adapter row.
            addFooterView(footerView, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // INVISIBLE rather than GONE keeps the content's size; the flag on its own stops
        // onTouchEvent from growing the header.
        headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            // Clears a load left running from before the footer was disabled, so the next pull or
            // tap can start one.
            loading = false;
            footerContent.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.GONE);
            footerHint.setVisibility(View.VISIBLE);
            footerHint.setText(R.string.xlistview_footer_hint_normal);
        } else {
            // With the content GONE the footer cannot be tapped, and startLoadMore returns early
            // while loading is disabled.
            footerContent.setVisibility(View.GONE);
        }
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void stopRefresh() {
        // Does nothing unless a refresh is running, so calling it twice is harmless.
        if (refreshing) {
            refreshing = false;
            headerProgress.setVisibility(View.GONE);
            headerHint.setText(R.string.xlistview_header_hint_normal);
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footerProgress.setVisibility(View.GONE);
            footerHint.setVisibility(View.VISIBLE);
            footerHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose DOWN never reached this method.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                pullUpDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. A 180 px drag grows the header by 180 / 1.8
                // = 100 px.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // Grows the header on a downward move at the top. Once the header is open, upward
                // moves reach updateHeaderHeight too and shrink it.
                if (pullRefreshEnable && getFirstVisiblePosition() == 0
                        && (headerHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (pullLoadEnable && !loading && getLastVisiblePosition() == getCount() - 1) {
                    // An upward move gives a negative delta, so subtracting it adds to the
                    // distance. At density 2 the threshold is 100 px, and 120 px of upward travel
                    // shows the ready hint.
                    pullUpDistance = Math.max(0, pullUpDistance - deltaY);
                    footerHint.setText(pullUpDistance > dp(PULL_LOAD_MORE_DELTA)
                            ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
                }
                break;
            default:
                // ACTION_UP or ACTION_CANCEL
                lastY = -1;
                // Release branch for UP, CANCEL and any other action.
                if (getFirstVisiblePosition() == 0 && pullRefreshEnable) {
                    // A refresh starts once, on release, when the header is taller than its
                    // content.
                    if (!refreshing && headerHeight() > headerContent.getLayoutParams().height) {
                        refreshing = true;
                        headerProgress.setVisibility(View.VISIBLE);
                        headerHint.setText(R.string.xlistview_header_hint_loading);
                        if (listener != null) {
                            listener.onRefresh();
                        }
                    }
                    // A running refresh keeps the whole header in view until stopRefresh.
                    setHeaderHeight(refreshing ? headerContent.getLayoutParams().height : 0);
                }
                // startLoadMore rechecks pullLoadEnable and loading, so this needs no guard of its
                // own.
                if (pullUpDistance > dp(PULL_LOAD_MORE_DELTA)) {
                    startLoadMore();
                }
                pullUpDistance = 0;
                break;
        }
        // The event still goes to ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void updateHeaderHeight(float delta) {
        // The cast truncates toward zero, so a pull of less than one px per event is lost;
        // negative sums are clamped by setHeaderHeight.
        setHeaderHeight((int) delta + headerHeight());
        if (!refreshing) {
            // The hint is not changed during a refresh, so the loading text stays until
            // stopRefresh.
            headerHint.setText(headerHeight() > headerContent.getLayoutParams().height
                    ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
        }
        // Keeps the header at the top while it is being pulled.
        setSelection(0);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // Upward drags can ask for a negative height; this clamps them to 0, which is also the
        // fully hidden state.
        lp.height = Math.max(0, height);
        headerContainer.setLayoutParams(lp);
    }

    /**
     * The height last set, which the next layout pass gives the header.
     */
    private int headerHeight() {
        return headerContainer.getLayoutParams().height;
    }

    private void startLoadMore() {
        // Stops a tap and a pull-up, or repeated taps, from each calling onLoadMore.
        if (!pullLoadEnable || loading) {
            return;
        }
        loading = true;
        footerHint.setVisibility(View.GONE);
        footerProgress.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private float dp(int value) {
        // Converts dp to px by screen density. For example, 50 dp at density 3 is 150 px.
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * Told when the list is pulled down to refresh or asks for the next page.
     */
    public interface XListViewListener {
        /**
         * Called from onTouchEvent on release. The refresh stays shown until stopRefresh.
         */
        void onRefresh();

        /**
         * Called from startLoadMore. No further load starts until stopLoadMore or
         * setPullLoadEnable(true).
         */
        void onLoadMore();
    }
}
