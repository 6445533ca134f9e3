/*
 * setUrlList copies the URLs, makes one ImageView per shown picture and starts loading each
 * through the shared ImageLoader instance. onMeasure chooses columns and cellSize from the child
 * count and width, and onLayout positions the children with those stored values, so the layout
 * relies on a measure having run first. setIsShowAll is read only inside setUrlList, so it must be
 * called before it to take effect.
 */
package com.bramevia.tea.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bramevia.tea.activity.PreviewPicActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a post's pictures in a grid of three columns (two for two or four pictures, one larger
 * picture on its own), at most nine unless told to show all. Tapping a picture opens the preview
 * of the whole list at that picture.
 */
public class NineGridPicLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;
    private static final int SPACING_DP = 3;

    private final int spacing;
    private boolean isShowAll = false;
    private ArrayList<String> urlList = new ArrayList<String>();
    private int columns = 3;
    private int cellSize;

    public NineGridPicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts dp to pixels and truncates: 3 dp at density 2 is 6 px.
        spacing = (int) (SPACING_DP * context.getResources().getDisplayMetrics().density);
    }

    public void setIsShowAll(boolean isShowAll) {
        this.isShowAll = isShowAll;
    }

    public void setUrlList(List<String> urls) {
        urlList = new ArrayList<String>(urls);
        removeAllViews();
        // Only the first nine get views by default, yet the click handler passes the whole list,
        // so the preview can page past the ninth.
        int count = isShowAll ? urlList.size() : Math.min(urlList.size(), MAX_COUNT);
        for (int i = 0; i < count; i++) {
            // A final copy of i that each click listener captures as the picture to open the
            // preview at.
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), PreviewPicActivity.class);
                    intent.putStringArrayListExtra(PreviewPicActivity.EXTRA_URLS, urlList);
                    intent.putExtra(PreviewPicActivity.EXTRA_INDEX, index);
                    getContext().startActivity(intent);
                }
            });
            addView(imageView);
            // No display options are given, so the loader's default options apply.
            ImageLoader.getInstance().displayImage(urlList.get(i), imageView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // Three cells and two gaps fill the inner width: 300 px wide with no padding and 6 px
        // spacing gives (300 - 12) / 3 = 96.
        cellSize = (width - getPaddingLeft() - getPaddingRight() - spacing * 2) / 3;
        if (count == 1) {
            columns = 1;
            // A lone picture spans two cells and the gap between them: 96 * 2 + 6 = 198.
            cellSize = cellSize * 2 + spacing;
        } else if (count == 2 || count == 4) {
            // Two or four pictures lay out as 2 by 1 or 2 by 2 instead of leaving a hole in a row
            // of three.
            columns = 2;
        } else {
            columns = 3;
        }
        // Ceiling division: 5 pictures in 3 columns need 2 rows, and no pictures need 0.
        int rows = (count + columns - 1) / columns;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = getPaddingTop() + getPaddingBottom()
                + (rows == 0 ? 0 : rows * cellSize + (rows - 1) * spacing);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // The column is the remainder and the row the quotient: with 3 columns, index 4 sits
            // in row 1, column 1.
            int left = getPaddingLeft() + (i % columns) * (cellSize + spacing);
            int top = getPaddingTop() + (i / columns) * (cellSize + spacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }
}
