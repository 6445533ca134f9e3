/*
 * Connects each view field of EditParentsInfoActivity to its layout view by id, and later clears
 * those fields again. bind looks up each id in source through the Finder, casts the view to the
 * field's declared type and assigns it. It then returns an unbinder that holds the target. Calling
 * unbind on that unbinder nulls every field once and throws on any later call.
 */
package com.bramevia.tea.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bramevia.tea.R;

public class EditParentsInfoActivity$$ViewBinder<T extends EditParentsInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it holds the same target whose fields are
    // assigned below; a subclass can override createUnbinder to supply one with a wider
    // clearViews.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    // Each field uses findRequiredView, so a layout missing one of these ids fails during bind
    // rather than leaving a null field; the quoted string names the field in that failure, and
    // castView checks that the view matches the declared widget type.
    target.ivParentsPhoto = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_parents_photo, "field 'ivParentsPhoto'"), R.id.iv_parents_photo, "field 'ivParentsPhoto'");
    target.btnEditChoosePicture = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_edit_choose_picture, "field 'btnEditChoosePicture'"), R.id.btn_edit_choose_picture, "field 'btnEditChoosePicture'");
    target.tvEditParentsIdentity = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_parents_identity, "field 'tvEditParentsIdentity'"), R.id.tv_edit_parents_identity, "field 'tvEditParentsIdentity'");
    target.etEditParentsNickname = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_edit_parents_nickname, "field 'etEditParentsNickname'"), R.id.et_edit_parents_nickname, "field 'etEditParentsNickname'");
    target.etEditIndividualitySignature = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_edit_Individuality_signature, "field 'etEditIndividualitySignature'"), R.id.et_edit_Individuality_signature, "field 'etEditIndividualitySignature'");
    target.containerInfo = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.container_info, "field 'containerInfo'"), R.id.container_info, "field 'containerInfo'");
    target.btnLogin = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin'"), R.id.btn_login, "field 'btnLogin'");
    target.btnShare = (Button) finder.castView((View) finder.findRequiredView(source, R.id.btn_share, "field 'btnShare'"), R.id.btn_share, "field 'btnShare'");
    target.containerCompleted = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.container_completed, "field 'containerCompleted'"), R.id.container_completed, "field 'containerCompleted'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Keeps the bound activity until unbind, after which a null target marks the bindings as
   * released.
   */
  protected static class ActivityUnbinder<T extends EditParentsInfoActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      // Dropping the reference after the view fields are nulled keeps this unbinder from holding
      // on to the activity.
      this.target = null;
    }

    protected void clearViews(T target) {
      target.ivParentsPhoto = null;
      target.btnEditChoosePicture = null;
      target.tvEditParentsIdentity = null;
      target.etEditParentsNickname = null;
      target.etEditIndividualitySignature = null;
      target.containerInfo = null;
      target.btnLogin = null;
      target.btnShare = null;
      target.containerCompleted = null;
    }
  }
}
