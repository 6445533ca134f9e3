// Stand-in for the banner library (com.youth.banner, not served by any registry): a ViewPager of
// images drawn by the given ImageLoader, with a row of dots for the page shown and optional
// auto-play. Style 0 shows no dots, any other style shows them; the indicator gravity is an
// android.view.Gravity value whose horizontal part places the dots along the bottom edge.
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int DOT_COLOR = 0x80FFFFFF;
    private static final int DOT_SELECTED_COLOR = 0xFFFFFFFF;

    private final ViewPager pager;
    private final LinearLayout indicator;
    private int bannerStyle;
    private int indicatorGravity;
    private ImageLoader imageLoader;
    /** The page animation asked; Default needs nothing beyond the ViewPager's slide. */
    public Transformer animation = Transformer.Default;
    private List<Object> images = new ArrayList<>();
    private int delayTime;
    private boolean autoPlay;

    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            // From the last page this scrolls back across every page to page 0. The library
            // instead keeps an extra page at each end, so auto-play wraps forward.
            pager.setCurrentItem((pager.getCurrentItem() + 1) % images.size());
            postDelayed(this, delayTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
    }

    public Banner setBannerStyle(int style) {
        bannerStyle = style;
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        indicatorGravity = gravity;
        return this;
    }

    public Banner setImageLoader(ImageLoader loader) {
        imageLoader = loader;
        return this;
    }

    public Banner setBannerAnimation(Transformer transformer) {
        // The transformer is only stored here. The library sets it on its ViewPager as the page
        // transformer.
        animation = transformer;
        return this;
    }

    public Banner setImages(List<?> list) {
        images = new ArrayList<Object>(list);
        return this;
    }

    /** Milliseconds between pages in auto-play. */
    public Banner setDelayTime(int millis) {
        delayTime = millis;
        return this;
    }

    public Banner isAutoPlay(boolean play) {
        autoPlay = play;
        return this;
    }

    /** Shows the images from the first one and starts auto-play if it was asked. */
    public void start() {
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView);
                imageLoader.displayImage(getContext(), images.get(position), imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        // Every non-zero style draws dots here. In the library, some styles show a page number or
        // titles instead of dots.
        if (bannerStyle != 0) {
            int size = Math.round(6 * getResources().getDisplayMetrics().density);
            for (int i = 0; i < images.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, size, size / 2, size);
                indicator.addView(new View(getContext()), params);
            }
        }
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.gravity = Gravity.BOTTOM | (indicatorGravity & Gravity.HORIZONTAL_GRAVITY_MASK);
        indicator.setLayoutParams(params);
        showSelected(0);
        schedulePlay();
    }

    private void showSelected(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? DOT_SELECTED_COLOR : DOT_COLOR);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private void schedulePlay() {
        removeCallbacks(nextPage);
        // Touching the banner does not pause auto-play here. The library stops it while a finger
        // is down.
        if (autoPlay && images.size() > 1) {
            postDelayed(nextPage, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedulePlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
