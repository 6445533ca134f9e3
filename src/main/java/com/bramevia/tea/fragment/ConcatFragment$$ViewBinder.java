/*
 * Connects ConcatFragment's annotated fields to its layout: bind looks up the list, side bar,
 * filter box, letter popup text, both tab labels and the container by id and casts each to its
 * field type. Both tab labels get a DebouncingOnClickListener that forwards the clicked view to
 * onclick, so the fragment tells the tabs apart by id. The unbinder holds both clickable views so
 * unbind can strip their listeners and null every field.
 */
package com.bramevia.tea.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;
import com.bramevia.tea.concat.ClearEditText;
import com.bramevia.tea.concat.SideBar;

public class ConcatFragment$$ViewBinder<T extends ConcatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ConcatUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView makes the bind fail when an id is absent from the layout, so each id here
    // must exist in the fragment's layout.
    target.lvSort = finder.castView(finder.findRequiredView(source, R.id.lv_concat, "field 'lvSort'"), R.id.lv_concat, "field 'lvSort'");
    target.sideBar = finder.castView(finder.findRequiredView(source, R.id.sidrbar, "field 'sideBar'"), R.id.sidrbar, "field 'sideBar'");
    target.mClearEditText = finder.castView(finder.findRequiredView(source, R.id.cet_filter_edit, "field 'mClearEditText'"), R.id.cet_filter_edit, "field 'mClearEditText'");
    target.dialog = finder.castView(finder.findRequiredView(source, R.id.tv_dialog, "field 'dialog'"), R.id.tv_dialog, "field 'dialog'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_tea_concat, "field 'tvTeaConcat' and method 'onclick'");
    target.tvTeaConcat = finder.castView(view, R.id.tv_tea_concat, "field 'tvTeaConcat'");
    // Saved separately so clearBindings can still reach this view to remove its listener.
    unbinder.teaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_par_concat, "field 'tvParConcat' and method 'onclick'");
    target.tvParConcat = finder.castView(view, R.id.tv_par_concat, "field 'tvParConcat'");
    unbinder.parButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
      }
    });
    target.llConcat = finder.castView(finder.findRequiredView(source, R.id.ll_concat, "field 'llConcat'"), R.id.ll_concat, "field 'llConcat'");
    return unbinder;
  }

  protected ConcatUnbinder<T> createUnbinder(T target) {
    return new ConcatUnbinder<T>(target);
  }

  protected static class ConcatUnbinder<T extends ConcatFragment> implements Unbinder {
    private T target;

    View teaButton;

    View parButton;

    protected ConcatUnbinder(T target) {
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
      target.lvSort = null;
      target.sideBar = null;
      target.mClearEditText = null;
      target.dialog = null;
      teaButton.setOnClickListener(null);
      target.tvTeaConcat = null;
      parButton.setOnClickListener(null);
      target.tvParConcat = null;
      target.llConcat = null;
    }
  }
}
