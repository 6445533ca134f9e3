/*
 * Binds and unbinds the four views a HomeConcatActivity uses: the contact list, the round head
 * image and the two name labels. bind finds each required view by id and casts it into its field,
 * and the HomeConcatUnbinder it returns clears those same fields. No click listeners are installed
 * here, so unbinding has none to remove.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeConcatActivity$$ViewBinder<T extends HomeConcatActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // findRequiredView fails when a view is absent from the layout, and the description string
    // names the field in that failure.
    HomeConcatUnbinder<T> unbinder = createUnbinder(target);
    target.lvHomeConcat = finder.castView(finder.findRequiredView(source, R.id.lv_home_concat, "field 'lvHomeConcat'"), R.id.lv_home_concat, "field 'lvHomeConcat'");
    target.civHead = finder.castView(finder.findRequiredView(source, R.id.civ_baby_head, "field 'civHead'"), R.id.civ_baby_head, "field 'civHead'");
    target.tvBabyName = finder.castView(finder.findRequiredView(source, R.id.tv_baby_name, "field 'tvBabyName'"), R.id.tv_baby_name, "field 'tvBabyName'");
    target.tvClassName = finder.castView(finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'"), R.id.tv_class_name, "field 'tvClassName'");
    return unbinder;
  }

  protected HomeConcatUnbinder<T> createUnbinder(T target) {
    return new HomeConcatUnbinder<T>(target);
  }

  protected static class HomeConcatUnbinder<T extends HomeConcatActivity> implements Unbinder {
    private T target;

    protected HomeConcatUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works once; after target is set to null, a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.lvHomeConcat = null;
      target.civHead = null;
      target.tvBabyName = null;
      target.tvClassName = null;
    }
  }
}
