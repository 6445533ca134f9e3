/*
 * PopupWindow with a transparent background that takes focus and closes on outside touches; the
 * second constructor also applies an animation style. The content view is made focusable and gets
 * a key listener. A Menu key press dismisses the popup, and every other key event is reported as
 * handled.
 */
package com.bramevia.tea.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * PopupWindow 基类
 */
public class BasePopupWindow extends PopupWindow {

	protected View contentView;

	public BasePopupWindow(View contentView, int width, int height) {
		super(contentView, width, height);
		this.contentView = contentView;
		defaultSetting();
		this.setOutsideTouchable(true);
	}

	public BasePopupWindow(View contentView, int width, int height, int animationResId) {
		this(contentView, width, height);
		setAnimationStyle(animationResId);
		this.setOutsideTouchable(true);
	}

	public void defaultSetting() {
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		getBackground().setAlpha(40);
		setupKeyListener();
	}

	private void setupKeyListener() {
		// Focus in touch mode lets the content view receive the key events the listener below
		// handles.
		contentView.setFocusable(true);
		contentView.setFocusableInTouchMode(true);
		contentView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				//如果点击的是menu，返回false，并且关闭弹出窗体
				if ((event.getKeyCode() == KeyEvent.KEYCODE_MENU)
						&& (event.getAction() == KeyEvent.ACTION_DOWN)) {
					dismissPopup();
					return false;
				}
				return true;
			}
		});
	}

	private void dismissPopup() {
		dismiss();
	}
}
