/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch is released over that icon. initClearIcon picks the
 * icon once, fixes its bounds, hides it, and registers the view as its own focus listener and text
 * watcher. From then on onFocusChange and onTextChanged decide visibility through
 * setClearIconVisible, and onTouchEvent hit-tests against the same shared clearDrawable field. A
 * static helper also builds a horizontal shake animation.
 */
package com.bramevia.tea.concat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import com.bramevia.tea.R;

/**
 * @Decription: 带有删除功能的文本框
 */

public class ClearEditText extends EditText implements
        View.OnFocusChangeListener, TextWatcher {
    /**
     * 删除按钮的引用
     */
    private Drawable clearDrawable;

    /**
     * Every constructor ends up here; initClearIcon must run after super so that any right
     * drawable set in XML is already in place to be picked up.
     */
    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing editTextStyle as the default style keeps the theme's normal EditText look.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    private void initClearIcon() {
        //获取EditText的DrawableRight，假如没有设置我们就使用默认的图片
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            // Fallback icon used when the layout gives no right drawable.
            clearDrawable = getResources().getDrawable(R.drawable.emotionstore_progresscancelbtn);
        }
        // setCompoundDrawables draws a drawable only within bounds it already has, so bounds are
        // set here once; this same object is reused each time the icon is shown.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // 默认设置隐藏图标
        setClearIconVisible(false);
        // 设置焦点变化的监听
        setOnFocusChangeListener(this);
        // 设置输入框里面内容发生改变的监听
        addTextChangedListener(this);
    }

    /**
     * 因为我们不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件
     * 当我们按下的位置，在EditText的宽度 - 图标到控件右边的间距 -图标的宽度
     * 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Slot 2 is the right drawable, which is non-null only while the icon is visible, so taps
        // on the hidden icon area do nothing.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 判断触摸点是否在水平范围内
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth())) && (event.getX() < (getWidth() - getPaddingRight()));
                // Example: width 400, paddingRight 20, icon width 48 means a release with x
                // strictly between 332 and 380 clears the text; y is not checked.
                if (isInnerWidth) {
                    // 清空EditText的内容
                    setText("");
                }
            }
        }
        // The event is always passed on, so focus, cursor placement and the keyboard keep working,
        // including on the touch that cleared the text.
        return super.onTouchEvent(event);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every change, including the setText("") above, which drops the length to 0 and
        // hides the icon; it also runs when text is set while unfocused.
        setClearIconVisible(s.length() > 0);
    }

    /**
     * Required by TextWatcher; nothing is needed before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start,
                                  int count, int after) {
    }

    /**
     * Required by TextWatcher; visibility is already handled in onTextChanged.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On regaining focus the icon reappears only if text is already present.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            // Losing focus always hides the icon, even when text remains.
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearDrawable : null;
        // Only the right slot is swapped; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
    }

    public void setShakeAnimation() {
        // Five cycles over the one-second duration.
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     *
     * @param counts 1秒钟晃动多少下
     */
    public static Animation shakeAnimation(int counts) {
        // The 0 to 10 px x-translation is scaled by the interpolator's output, which swings
        // between -1 and 1, so the view moves from -10 to +10 px.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // CycleInterpolator repeats the sine wave counts times; with counts 5 and 1000 ms each
        // swing lasts 200 ms.
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }
}
