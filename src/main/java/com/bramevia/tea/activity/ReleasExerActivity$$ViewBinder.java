/*
 * Binds ReleasExerActivity's layout views to its fields and sends clicks on the class, start and
 * end rows to its onclick method, returning an unbinder that undoes this. bind looks up each id
 * through the Finder as a required view and casts it to the field type. For the three clickable
 * rows it also records the view on the unbinder. The unbinder works once: unbind releases every
 * field and listener, then clears its target so a second call throws.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;
import com.bramevia.tea.view.NestingGridView;

public class ReleasExerActivity$$ViewBinder<T extends ReleasExerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup so each clickable row can be stored on it as soon as
    // that row is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.gvFood = finder.castView(finder.findRequiredView(source, R.id.gv_releas, "field 'gvFood'"), R.id.gv_releas, "field 'gvFood'");
    view = finder.findRequiredView(source, R.id.rl_check_class, "field 'reCheck' and method 'onclick'");
    target.reCheck = finder.castView(view, R.id.rl_check_class, "field 'reCheck'");
    unbinder.checkClassView = view;
    // All three clickable rows forward to the same onclick method, which tells them apart by view
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(  View v) {
        target.onclick(v);
      }
    }
);
    target.tvCheck = finder.castView(finder.findRequiredView(source, R.id.tv_check_class, "field 'tvCheck'"), R.id.tv_check_class, "field 'tvCheck'");
    view = finder.findRequiredView(source, R.id.rl_exer_start, "field 'rlStart' and method 'onclick'");
    target.rlStart = finder.castView(view, R.id.rl_exer_start, "field 'rlStart'");
    unbinder.startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(  View v) {
        target.onclick(v);
      }
    }
);
    target.tvStat = finder.castView(finder.findRequiredView(source, R.id.tv_exer_start_show, "field 'tvStat'"), R.id.tv_exer_start_show, "field 'tvStat'");
    target.tvEnd = finder.castView(finder.findRequiredView(source, R.id.tv_exer_end_show, "field 'tvEnd'"), R.id.tv_exer_end_show, "field 'tvEnd'");
    view = finder.findRequiredView(source, R.id.rl_exer_end, "field 'rlEnd' and method 'onclick'");
    target.rlEnd = finder.castView(view, R.id.rl_exer_end, "field 'rlEnd'");
    unbinder.endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(  View v) {
        target.onclick(v);
      }
    }
);
    target.etTotal = finder.castView(finder.findRequiredView(source, R.id.et_exer_total, "field 'etTotal'"), R.id.et_exer_total, "field 'etTotal'");
    target.etConcat = finder.castView(finder.findRequiredView(source, R.id.et_concat, "field 'etConcat'"), R.id.et_concat, "field 'etConcat'");
    target.etTel = finder.castView(finder.findRequiredView(source, R.id.et_concat_tel, "field 'etTel'"), R.id.et_concat_tel, "field 'etTel'");
    target.etTitleName = finder.castView(finder.findRequiredView(source, R.id.et_exer_name, "field 'etTitleName'"), R.id.et_exer_name, "field 'etTitleName'");
    target.etContent = finder.castView(finder.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder type.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends ReleasExerActivity> implements Unbinder {
    private T target;

    /**
     * The three clickable rows are kept here only so releaseViews can remove their click
     * listeners.
     */
    View checkClassView;

    View startView;

    View endView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the release is what makes a repeated unbind throw instead of running
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.gvFood = null;
      // Each listener holds the activity through the captured target, so removing it stops the row
      // from pointing at the activity.
      checkClassView.setOnClickListener(null);
      target.reCheck = null;
      target.tvCheck = null;
      startView.setOnClickListener(null);
      target.rlStart = null;
      target.tvStat = null;
      target.tvEnd = null;
      endView.setOnClickListener(null);
      target.rlEnd = null;
      target.etTotal = null;
      target.etConcat = null;
      target.etTel = null;
      target.etTitleName = null;
      target.etContent = null;
    }
  }
}
