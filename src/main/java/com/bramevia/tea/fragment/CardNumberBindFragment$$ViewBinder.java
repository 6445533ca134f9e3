/*
 * Connects CardNumberBindFragment's annotated fields to its layout: bind looks up the card-number
 * input and the confirm button by id, stores them on the target, and routes confirm clicks through
 * a DebouncingOnClickListener to onViewClicked. The returned unbinder keeps the target and the
 * clickable view, and unbind nulls the fields and removes the listener.
 */
package com.bramevia.tea.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class CardNumberBindFragment$$ViewBinder<T extends CardNumberBindFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    CardNumberUnbinder<T> unbinder = createUnbinder(target);
    target.tvCardNumber = finder.castView(finder.findRequiredView(source, R.id.tv_card_number, "field 'tvCardNumber'"), R.id.tv_card_number, "field 'tvCardNumber'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_bind_card_sure, "field 'btnBindCardSure' and method 'onViewClicked'");
    target.btnBindCardSure = finder.castView(view, R.id.btn_bind_card_sure, "field 'btnBindCardSure'");
    // Kept on the unbinder so clearBindings can still reach this view to detach its listener.
    unbinder.clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected CardNumberUnbinder<T> createUnbinder(T target) {
    return new CardNumberUnbinder<T>(target);
  }

  protected static class CardNumberUnbinder<T extends CardNumberBindFragment> implements Unbinder {
    private T target;

    View clickableView;

    protected CardNumberUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each unbinder works once; the target is nulled after clearing, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.tvCardNumber = null;
      clickableView.setOnClickListener(null);
      target.btnBindCardSure = null;
    }
  }
}
