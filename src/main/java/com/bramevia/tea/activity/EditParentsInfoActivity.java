/*
 * Collects a parent's avatar, relation, nickname and signature, submits them, then swaps the form
 * for a completion view with login and share buttons. The choose-picture button opens a photo
 * popup backed by a fresh cache file. onActivityResult passes the picked or captured path to
 * showPhoto, which stores it in localImagePath for doAction. doAction validates the input, then
 * runs compress-and-save, upload and the profile edit call as one Single whose success fills
 * registerResp for the share button. photoFile is kept across recreation through the
 * saved-instance state so the camera result can still find it.
 */
package com.bramevia.tea.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.app.ParentProfile;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.models.ParentRegiserResp;
import com.bramevia.tea.models.StringResp;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.network.ImageUploader;
import com.bramevia.tea.network.RetrofitClient;
import com.bramevia.tea.popup.PhotoPopup;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.share.ShareDialog;
import com.bramevia.tea.utils.BitmapUtils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.FileUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;
import com.bramevia.tea.utils.KeyboardUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EditParentsInfoActivity extends BaseTitleActivity {
    @BindView(R.id.iv_parents_photo)
    ImageView ivParentsPhoto;
    @BindView(R.id.btn_edit_choose_picture)
    Button btnEditChoosePicture;
    @BindView(R.id.tv_edit_parents_identity)
    TextView tvEditParentsIdentity;
    @BindView(R.id.et_edit_parents_nickname)
    EditText etEditParentsNickname;
    @BindView(R.id.et_edit_Individuality_signature)
    EditText etEditIndividualitySignature;
    @BindView(R.id.container_info)
    LinearLayout containerInfo;
    @BindView(R.id.btn_login)
    Button btnLogin;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.container_completed)
    LinearLayout containerCompleted;
    /**
     * Target file handed to PhotoPopup for a capture; read back for the camera request and saved
     * across recreation.
     */
    private File photoFile;

    /**
     * Labels offered by the identity dialog; selectedIdentity indexes into this array and starts
     * at the first entry, which the dialog preselects until a choice is made.
     */
    private String[] identityOptions = {"爸爸", "妈妈", "爷爷", "奶奶", "外公", "外婆", "其他"};
    private int selectedIdentity = 0;

    /**
     * Set only by showPhoto; doAction refuses to submit unless it is non-empty and names an
     * existing file.
     */
    private String localImagePath;

    /**
     * Result of the edit call, assigned in onSuccess and read by the share button for its link.
     */
    private ParentRegiserResp registerResp;

    @Override
    public int getContentView() {
        return R.layout.activity_edit_parents_info;
    }

    @Override
    public void initViewById() {
        // Binding must run before the listeners below, since they are attached to the bound
        // fields.
        ButterKnife.bind(this);
        btnEditChoosePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.closeKeybord(v.getContext());
                View popupView = getLayoutInflater().inflate(R.layout.popup_check_photo, null);
                // Each click makes a new file named from the current time, so each capture gets
                // its own file; if createNewFile fails the error is only printed and photoFile
                // still points at that path.
                photoFile = new File(getExternalCacheDir(), DateUtils.getCurrentTime() + ".jpg");
                if (!photoFile.exists()) {
                    try {
                        photoFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                PhotoPopup popUp = new PhotoPopup(EditParentsInfoActivity.this, popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2, 0, photoFile, 1, false);
                popUp.setAnimationStyle(R.style.popwin_anim_style);
                if (!popUp.isShowing()) {
                    // dim the window while the popup is shown
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 0.5f;
                    getWindow().setAttributes(lp);
                    // backButton serves as the parent view that supplies the window;
                    // Gravity.BOTTOM with zero offsets places the popup along the bottom edge.
                    popUp.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
                    // Whatever way the popup closes, this restores full opacity and undoes the 0.5
                    // dim.
                    popUp.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            WindowManager.LayoutParams lp = getWindow().getAttributes();
                            lp.alpha = 1f;
                            getWindow().setAttributes(lp);
                        }
                    });
                } else {
                    popUp.dismiss();
                }
            }
        });
        tvEditParentsIdentity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(v.getContext(), R.style.AppDialog)
                        .setSingleChoiceItems(identityOptions, selectedIdentity, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Example: choosing the second item sets selectedIdentity to 1 and
                                // writes its label into the text view, and the next opening of the
                                // dialog preselects it.
                                selectedIdentity = which;
                                tvEditParentsIdentity.setText(identityOptions[selectedIdentity]);
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
    }

    @Override
    public void doAction() {
        super.doAction();
        KeyboardUtils.closeKeybord(EditParentsInfoActivity.this);
        final String nickname = etEditParentsNickname.getText().toString();
        final String identity = tvEditParentsIdentity.getText().toString();
        final String signature = etEditIndividualitySignature.getText().toString();
        // Checks run in order and stop at the first failure, so with nickname, identity and image
        // all missing only the nickname toast appears, and the image check only runs once both
        // texts are filled.
        if (TextUtils.isEmpty(nickname)) {
            ToastUtil.t("昵称不可为空");
        } else if (TextUtils.isEmpty(identity)) {
            ToastUtil.t("必须选择身份");
        } else if (!TextUtils.isEmpty(localImagePath) && new File(localImagePath).exists()) {
            // Garden, class, baby and phone for the upload, and the parent id for the edit, are
            // read once here and captured by the chain below.
            final ParentProfile instance = ParentProfile.getInstance();
            final ParentRegiserResp parentResp = instance.getParentRegiserResp();
            // addDisposable registers the subscription with the base activity; each flatMap step
            // starts only after the previous one emits, so a failed compression or upload skips
            // the edit call.
            addDisposable(Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(SingleEmitter<String> e) throws Exception {
                    // The compressed bitmap is written under a millisecond timestamp name, and the
                    // path returned by saveBitmap is what gets uploaded, not localImagePath
                    // itself.
                    String name = System.currentTimeMillis() + ".jpg";
                    e.onSuccess(FileUtils.saveBitmap(BitmapUtils.compressImageFromFile(localImagePath), name));
                }
            }).flatMap(new Function<String, Single<StringResp>>() {
                @Override
                public Single<StringResp> apply(String s) throws Exception {
                    return ImageUploader.uploadImage(new File(s), parentResp.getGardenId(),
                            parentResp.getClassId(), parentResp.getBabyId(), parentResp.getPhone());
                }
            }).flatMap(new Function<StringResp, Single<ParentRegiserResp>>() {
                @Override
                public Single<ParentRegiserResp> apply(StringResp response) throws Exception {
                    // The avatar entry takes the upload response's data, so it exists only after a
                    // successful upload; relation is the label shown in the text view, not its
                    // index.
                    Map<String, Object> map = new HashMap<>();
                    map.put("parentId", instance.getParentId());
                    map.put("relation", identity);
                    map.put("name", nickname);
                    map.put("avatar", response.getData());
                    map.put("signature", signature);
                    return RetrofitClient.accountApi().editInfo(map);
                }
            }).compose(RetrofitClient.<ParentRegiserResp>handleResult())
                    .subscribeWith(new ErrorToastObserver<ParentRegiserResp>(EditParentsInfoActivity.this) {
                        @Override
                        protected void onStart() {
                            // The progress dialog appears as the chain starts and is dismissed in
                            // both onSuccess and onError.
                            super.onStart();
                            showProgressDialog("提交中...", false);
                        }

                        @Override
                        public void onSuccess(ParentRegiserResp response) {
                            dismissLoadingDialog();
                            registerResp = response;
                            // On success the form and the menu text are hidden, the completion
                            // container is shown and the title changes.
                            containerInfo.setVisibility(View.GONE);
                            containerCompleted.setVisibility(View.VISIBLE);
                            menuTextView.setVisibility(View.GONE);
                            titleName.setText("注册完成");
                        }

                        @Override
                        public void onError(Throwable e) {
                            // The base observer's error handling runs before the progress dialog
                            // is dismissed.
                            super.onError(e);
                            dismissLoadingDialog();
                        }
                    }));
            // These listeners are attached each time validation passes, before the request
            // finishes; a later attach replaces the earlier listener.
            btnLogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    AccountManager.savePhone(ParentProfile.getInstance().getPhone());
                    Intent i = new Intent(EditParentsInfoActivity.this, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK starts login as the root of a new task, so this
                    // screen and any others below it leave the back stack.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(i);
                }
            });
            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareDialog(registerResp.getShareUrl());
                }
            });
        } else {
            ToastUtil.t("必须设置头像");
        }
    }

    void showShareDialog(String url) {
        // Builds the share dialog for the given url with fixed text and shows it through the
        // support fragment manager without a tag.
        ShareDialog.shareLink(url,"示例应用","邀请注册-示例应用").show(getSupportFragmentManager(),null);
    }

    @Override
    public void initActionBarTitle() {
        // The text menu item replaces the menu button and spinner and carries the next-step label.
        titleName.setText(R.string.edit_parents_info);
        menuButton.setVisibility(View.GONE);
        spinnerView.setVisibility(View.GONE);
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText("下一步");
    }

    @Override
    public void initValue() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only once a popup has been opened; if the activity is recreated while the camera
        // runs, the camera branch in onActivityResult still needs this path.
        if (photoFile != null) {
            outState.putString("photoFilePath", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A missing key leaves photoFile unchanged.
        String path = savedInstanceState.getString("photoFilePath");
        if (path != null) {
            photoFile = new File(path);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results are ignored, so localImagePath keeps any earlier value.
        if (resultCode == Activity.RESULT_OK) {
            // picked from the album
            if (requestCode == 51) {
                // The album result carries a serializable list of paths; only the first is shown,
                // and a missing or empty list changes nothing.
                ArrayList<String> list = (ArrayList<String>) data.getSerializableExtra("data");
                if (list != null && list.size() > 0) {
                    String url = list.get(0);
                    showPhoto(url);
                }
            // taken with the camera into photoFile
            } else if (requestCode == 52 && photoFile != null) {
                // The null check above skips the camera branch when no photoFile was set in this
                // instance or restored.
                String url = photoFile.getAbsolutePath();
                showPhoto(url);
            }
        }
    }

    private void showPhoto(String path) {
        ivParentsPhoto.setVisibility(View.VISIBLE);
        localImagePath = path;
        ImageLoader.getInstance().displayImage(
                "file://" + path, ivParentsPhoto, ImageLoaderUtils.getGrayImageOption());
    }
}
