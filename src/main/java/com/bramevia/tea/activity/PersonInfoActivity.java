/*
 * Lets the user edit the signed-in account's nickname, signature and avatar. onFirstResume fills
 * the two text fields and avatarUrl from the default account. Tapping the avatar opens a
 * PhotoPicker, and its result arrives in onActivityResult, where the image is saved to a local
 * JPEG and uploaded; a successful upload replaces avatarUrl. Tapping the save text sends nickname,
 * avatarUrl and signature through the request that matches the app flavor. Only when the server
 * reports success are the values copied into the inherited account object, persisted, and the
 * activity finished with result code 10.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.popup.PhotoPicker;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.FileUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 *
 */
public class PersonInfoActivity extends BaseTitleActivity {

    @BindView(R.id.iv_setting_default_avatar)
    CircleImageView cvAvatar;
    @BindView(R.id.et_nickname)
    EditText etNick;
    @BindView(R.id.et_single_content)
    EditText etSingle;
    /**
     * Created on each avatar tap, so it stays null until the first tap; onActivityResult depends
     * on that.
     */
    PhotoPicker photoSelector;
    /**
     * Holds the URL that save will send. It changes only from the account on first resume or from
     * a successful upload, so a picked photo whose upload fails leaves the previous value.
     */
    String avatarUrl = "";

    @Override
    public int getContentView() {
        return R.layout.activity_person_info;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);
    }

    @Override
    public void onFirstResume() {
        // Reloaded from AccountManager here; with no account the fields stay blank and avatarUrl
        // stays empty, while save and upload still read account directly.
        account = AccountManager.getDefAccount();
        if (account != null) {
            etSingle.setText(account.getSignature());
            etNick.setText(account.getName());
            avatarUrl = account.getAvatar();
            ImageLoader.getInstance().displayImage(account.getAvatar(), cvAvatar, ImageLoaderUtils.getGrayImageOption());
        }
    }

    @Override
    public void initActionBarTitle() {
        menuButton.setVisibility(View.GONE);
        titleName.setText(getString(R.string.person_info));
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText(getString(R.string.save));
        spinnerView.setVisibility(View.GONE);
        menuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read and trimmed at tap time and captured as finals, so the callback commits
                // exactly the values that were sent, even if the fields are edited while the
                // request runs.
                final String signature = etSingle.getText().toString().trim();
                final String nickname = etNick.getText().toString().trim();
                showLoadingDialog();
                ResultCallback resultCallback = new ResultCallback() {
                    @Override
                    public void onResult(ApiResult apiResult) {
                        try {
                            // Dismissed first, so the dialog closes on every path, including when
                            // the JSON parsing below throws.
                            dismissLoadingDialog();
                            // Success has two levels: the transport result must be SUCCESS and the
                            // body's resultCode must pass ResultUtils.isSuccess. Only then is the
                            // account changed; the body's resultDesc is toasted on both outcomes
                            // of the inner check.
                            if (apiResult.resultCode == ApiResult.SUCCESS) {
                                JSONObject data = new JSONObject(apiResult.data.toString());
                                if (ResultUtils.isSuccess(data.getString("resultCode"))) {
                                    ToastUtil.t(data.getString("resultDesc"));
                                    account.setAvatar(avatarUrl);
                                    account.setName(nickname);
                                    account.setSignature(signature);
                                    AccountManager.saveAccount(account);
                                    setResult(10);
                                    finish();
                                } else {
                                    ToastUtil.t(data.getString("resultDesc"));
                                }
                            } else {
                                ToastUtil.t(apiResult.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };
                // If neither flavor check passes, no request is sent and this callback never runs.
                if (AppFlavor.isTeacherApk()){
                    ApiRequests.modifyPrentInfo(account.getPhone(), nickname, avatarUrl, signature, resultCallback);
                } else if (AppFlavor.isParentApk()){
                    ApiRequests.modifyPrentInfoForParent(account.getPhone(), nickname, avatarUrl, signature, resultCallback);
                }
            }
        });
    }

    @Override
    public void doAction() {

    }

    @Override
    public void initValue() {
        cvAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoSelector = new PhotoPicker(PersonInfoActivity.this);
                photoSelector.checkPhoto(cvAvatar);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored when no avatar tap created photoSelector in this activity instance.
        if (photoSelector == null) {
            return;
        }
        // The picker decides whether the request and result codes belong to it; this callback
        // receives the chosen image as a Bitmap in apiResult.data.
        photoSelector.onActivityResult(requestCode, resultCode, data, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                Bitmap bitmap = (Bitmap) apiResult.data;
                // The picked image shows at once, but avatarUrl changes only after the upload
                // below succeeds.
                cvAvatar.setImageBitmap(bitmap);
                // 上传头像
                String sdcardPath = FileUtils.getSDPath();
                // With no SD path the image is shown but never saved or uploaded.
                if (sdcardPath != null) {
                    String userPortraitDir = sdcardPath + "/ymj/icon/";
                    String fileName = DateUtils.getCurrentTime() + account.getId() + ".JPEG";
                    String savePath = userPortraitDir + fileName + ".JPEG";
                    // The upload starts only if the bitmap was written; the loading dialog shown
                    // here is dismissed in uploadAvatar's callback.
                    if (FileUtils.saveBitmap(savePath, bitmap)) {
                        showLoadingDialog();
                        uploadAvatar(fileName, savePath);
                    }
                }
            }
        });
    }

    /**
     * 上传头像
     */
    private void uploadAvatar(String fileName, String savePath) {
        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(savePath);
        // Passes 1 and the tag "uploadAvatar" along with the account's role, ids and phone, with
        // the single saved file as the path list; their meaning is decided by ApiRequests.
        ApiRequests.postStatePics(account.getRoleType(), account.getId(), 1, account.getSchoolId(), account.getClass_id(),
                account.getBaby_id(), "uploadAvatar", fileName, arrayList, account.getPhone(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult apiResult) {
                        try {
                            // Dismissed before parsing, so a malformed response still closes the
                            // dialog; any exception from applyUploadResult is only printed.
                            dismissLoadingDialog();
                            applyUploadResult(apiResult);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On success the returned "data" becomes avatarUrl. It is stored only in the field and
     * persisted when the user taps save. getString throws if "resultCode" is missing, or if "data"
     * is missing from a successful response.
     */
    private void applyUploadResult(ApiResult apiResult) throws JSONException {
        JSONObject uploadResult = new JSONObject(apiResult.data.toString());
        String resultCode = uploadResult.getString("resultCode");
        // On failure only the server's resultDesc is toasted, and avatarUrl keeps its previous
        // value.
        if (ResultUtils.isSuccess(uploadResult.getString("resultCode"))) {
            String data = uploadResult.getString("data");
            avatarUrl = data;
        } else {
            ToastUtil.t(uploadResult.getString("resultDesc"));
        }

    }
}
