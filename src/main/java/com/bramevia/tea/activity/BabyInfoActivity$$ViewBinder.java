/*
 * Binds the eight view fields of BabyInfoActivity to views found in its layout by resource id, and
 * returns an unbinder that later sets those same fields to null. bind creates the unbinder first,
 * then assigns each field in turn. unbind may run once; after that the unbinder drops its
 * reference to the activity.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class BabyInfoActivity$$ViewBinder<T extends BabyInfoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);

    // Each lookup uses findRequiredView, which throws an exception naming the field if the id is
    // absent from source. castView then checks the view against the field's type, so changing
    // either the id or the widget type in the layout breaks binding here.
    target.ivBabyAvatar = (CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_baby_default_avatar, "field 'ivBabyAvatar'"), R.id.iv_baby_default_avatar, "field 'ivBabyAvatar'");
    target.etBabyName = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_baby_name, "field 'etBabyName'"), R.id.et_baby_name, "field 'etBabyName'");
    target.etSex = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_baby_sex, "field 'etSex'"), R.id.et_baby_sex, "field 'etSex'");
    target.tvBirth = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_baby_birth, "field 'tvBirth'"), R.id.tv_baby_birth, "field 'tvBirth'");
    target.etHeight = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_baby_height, "field 'etHeight'"), R.id.et_baby_height, "field 'etHeight'");
    target.etWeight = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_baby_weight, "field 'etWeight'"), R.id.et_baby_weight, "field 'etWeight'");
    target.etRelation = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_baby_relation, "field 'etRelation'"), R.id.et_baby_relation, "field 'etRelation'");
    // tvClass is looked up under the et_baby_class id and cast to TextView, so any widget type
    // assignable to TextView passes.
    target.tvClass = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.et_baby_class, "field 'tvClass'"), R.id.et_baby_class, "field 'tvClass'");

    return unbinder;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends BabyInfoActivity> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind call finds target already null and throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.ivBabyAvatar = null;
      target.etBabyName = null;
      target.etSex = null;
      target.tvBirth = null;
      target.etHeight = null;
      target.etWeight = null;
      target.etRelation = null;
      target.tvClass = null;
    }
  }
}
