/*
 * Loads the logged-in account's baby profile into editable fields, saves edits back to the server
 * and replaces the baby's avatar. onFirstResume requests the profile, fills babyInfo from the JSON
 * and sends message 1 to uiHandler, which copies the values into the views on the main thread. The
 * save button in the title bar checks the input and calls modifyBabyInfo; only when that succeeds
 * does it call modifyBabyRelation, then store the relation in the saved account and close the
 * page. Picking a photo saves it to storage and uploads it, and the returned URL replaces
 * babyInfo's avatar path, which the next save sends.
 */
package com.bramevia.tea.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.ActivityStack;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.BabyInfoModel;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.popup.PhotoPicker;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.utils.FileUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BabyInfoActivity extends BaseTitleActivity {

    /**
     * The account from ClientApplication, read in onFirstResume. It supplies the baby, class,
     * school and user ids for every request here, and its relation is updated after a successful
     * save.
     */
    Account account2;
    DialogUtils birthdayDialog;
    /**
     * Stays null until the profile query parses. The save handler refuses to send while it is
     * null, and its avatar path is what modifyBabyInfo sends.
     */
    BabyInfoModel babyInfo;
    /**
     * Replaced on each avatar tap; onActivityResult forwards to whichever picker was created last.
     */
    PhotoPicker photoPicker;
    //图片的访问路径
    String avatarUrl = "";

    @BindView(R.id.iv_baby_default_avatar)
    CircleImageView ivBabyAvatar;
    @BindView(R.id.et_baby_name)
    EditText etBabyName;
    @BindView(R.id.et_baby_sex)
    EditText etSex;
    @BindView(R.id.tv_baby_birth)
    TextView tvBirth;
    @BindView(R.id.et_baby_height)
    EditText etHeight;
    @BindView(R.id.et_baby_weight)
    EditText etWeight;
    @BindView(R.id.et_baby_relation)
    EditText etRelation;
    @BindView(R.id.et_baby_class)
    TextView tvClass;

    /**
     * Set from the "where" extra, with 0 as the default. Only WHERE_ACTIVITY skips reopening
     * BabyGrowActivity after a save.
     */
    private int openedFrom;
    //从该来源打开时，保存后直接关闭页面
    public static final int WHERE_ACTIVITY = 1;
    @Override
    public int getContentView() {
        return R.layout.activity_baby_info;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(BabyInfoActivity.this);
    }

    @Override
    public void onFirstResume() {

        account2 = ClientApplication.getInstance().getAccount();
        openedFrom = getIntent().getIntExtra("where" , 0);
        // The callback reads ten fields of "baby" plus the nested "cla" class name. Any missing
        // key throws JSONException, which is printed; message 1 is then never sent, so the fields
        // stay empty.
        ApiRequests.queryBabyInfo(account2.getBaby_id(), new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // When the HTTP-level result is not SUCCESS, nothing happens at all: there is no
                // toast and the fields stay empty.
                if (result.resultCode == ApiResult.SUCCESS) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.data.toString());
                        babyInfo = new BabyInfoModel();
                        if(ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
                            JSONObject babyJson = jsonObject.getJSONObject("baby");
                            babyInfo.setId(babyJson.getInt("id"));
                            babyInfo.setAvatar_path(babyJson.getString("avatar_path"));
                            babyInfo.setEntrance_date(babyJson.getString("entrance_date"));
                            babyInfo.setSex(babyJson.getString("gender"));
                            babyInfo.setHeight(babyJson.getInt("height"));
                            babyInfo.setName(babyJson.getString("name"));
                            babyInfo.setNick_name(babyJson.getString("nick_name"));
                            babyInfo.setSchool_id(babyJson.getInt("school_id"));
                            babyInfo.setWeight(babyJson.getInt("weight"));
                            babyInfo.setBirthday(babyJson.getString("birthday"));
                            JSONObject classJson = babyJson.getJSONObject("cla");
                            babyInfo.setClassName(classJson.getString("name"));

                            // The views are filled through uiHandler, which was created on the
                            // main thread, so handleMessage touches views on that thread whatever
                            // thread runs this callback.
                            uiHandler.sendMessage(uiHandler.obtainMessage(1));
                        }else {
                            ToastUtil.t(jsonObject.getString("resultDesc"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        titleName.setText(getString(R.string.baby_info));
        menuButton.setVisibility(View.GONE);
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText(getString(R.string.save));
        menuTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = etBabyName.getText().toString().trim();
                final String sex = etSex.getText().toString().trim();
                final String birth = tvBirth.getText().toString().trim();
                String height = etHeight.getText().toString().trim();
                String weight = etWeight.getText().toString().trim();
                final String relation = etRelation.getText().toString().trim();
                // The loading dialog is shown before validation, so every early return below must
                // dismiss it, as each branch does.
                showLoadingDialog();
                // The name must not be empty, and height and weight must be whole numbers. An
                // empty name shows a toast and no request is made.
                if (!"".equals(name) && name != null) {
                    if (babyInfo == null) {
                        ToastUtil.t("宝贝信息未加载");
                        dismissLoadingDialog();
                        return;
                    }
                    int weightValue;
                    int heightValue;
                    // Input is trimmed first, so " 80 " parses to 80, while "80.5" or an empty
                    // field throws and ends the save with a toast.
                    try {
                        weightValue = Integer.valueOf(weight);
                        heightValue = Integer.valueOf(height);
                    } catch (NumberFormatException e) {
                        ToastUtil.t("身高和体重请输入整数");
                        dismissLoadingDialog();
                        return;
                    }
                    // The class id comes from the account, not from tvClass, which is only
                    // displayed. The avatar path is the loaded one unless an upload in this
                    // session replaced it.
                    ApiRequests.modifyBabyInfo(account2.getBaby_id(), name, sex, birth, account2.getClass_id(), weightValue
                            , heightValue, babyInfo.getAvatar_path()
                            , new ResultCallback() {
                                @Override
                                public void onResult(ApiResult result) {
                                    try {
                                        if (result.resultCode == ApiResult.SUCCESS) {
                                            JSONObject jsonObject = new JSONObject(result.data.toString());

                                            if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
                                                // The relation goes in a second request, keyed by
                                                // the account's id, and only after the profile
                                                // update succeeds. If this request fails, the
                                                // profile change is already stored while the account
                                                // keeps its old relation.
                                                ApiRequests.modifyBabyRelation(account2.getId(), relation, new ResultCallback() {
                                                    @Override
                                                    public void onResult(ApiResult result) {
                                                        try {
                                                            // Dismissed first so the dialog closes on both
                                                            // success and failure of this last request.
                                                            dismissLoadingDialog();
                                                            JSONObject j = new JSONObject(result.data.toString());
                                                            j.getString("resultCode");
                                                            if (ResultUtils.isSuccess(j.getString("resultCode"))) {
                                                                ToastUtil.t(j.getString("resultDesc"));
                                                                // Updating the saved account and switching pages
                                                                // runs through runOnUiThread, so it happens on the
                                                                // main thread.
                                                                runOnUiThread(new Runnable() {
                                                                    @Override
                                                                    public void run() {
                                                                        account2.setRelation(relation);
                                                                        AccountManager.saveAccount(account2);
                                                                        if(openedFrom == WHERE_ACTIVITY) {
                                                                            BabyInfoActivity.this.finish();
                                                                        }else {
                                                                            // Any BabyGrowActivity on the ActivityStack is
                                                                            // finished and a fresh one is started in its place
                                                                            // before this page closes.
                                                                            ActivityStack.finish(BabyGrowActivity.class);
                                                                            Intent intent = new Intent(BabyInfoActivity.this , BabyGrowActivity.class);
                                                                            startActivity(intent);
                                                                            BabyInfoActivity.this.finish();
                                                                        }
                                                                    }
                                                                });
                                                            } else {
                                                                ToastUtil.t(j.getString("resultDesc"));
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } else {
                                                dismissLoadingDialog();
                                                ToastUtil.t(jsonObject.getString("resultDesc"));
                                            }
                                        } else {
                                            dismissLoadingDialog();
                                            // An HTTP-level failure shows the whole ApiResult as
                                            // text.
                                            ToastUtil.t(result.toString());
                                        }
                                    } catch (Exception e) {
                                        // Parsing errors in the first response also close the
                                        // dialog, but show nothing.
                                        dismissLoadingDialog();
                                        e.printStackTrace();
                                    }
                                }
                            });
                }else {
                    ToastUtil.t("未输入宝贝名字");
                    dismissLoadingDialog();
                }
            }
        });
    }

    @Override
    public void initValue() {
        tvBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. The dialog_birthday callback's data string
                // goes straight into tvBirth, and that text is what the save sends as birth.
                birthdayDialog = new DialogUtils(BabyInfoActivity.this);
                birthdayDialog.customDialog(R.layout.dialog_birthday, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        tvBirth.setText(result.data.toString());
                    }
                });
            }
        });

        ivBabyAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoPicker = new PhotoPicker(BabyInfoActivity.this);
                photoPicker.checkPhoto(ivBabyAvatar);
            }
        });
    }


    /**
     * Created in a field initializer while the activity is constructed on the main thread, so its
     * messages are handled there. Only what == 1 is acted on.
     */
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 1:
                    ImageLoader.getInstance().displayImage(babyInfo.getAvatar_path(), ivBabyAvatar, ImageLoaderUtils.getGrayImageOption());
                    // The name field shows the name, and a save sends the edited text as the name.
                    etBabyName.setText(babyInfo.getName());
                    etSex.setText(babyInfo.getSex());
                    // DateUtils.YYMMDD reformats the stored birthday string for display, and the
                    // save later sends whatever this field shows.
                    tvBirth.setText(DateUtils.YYMMDD(babyInfo.getBirthday()));
                    // Height and weight are ints in the model, turned into strings by
                    // concatenation.
                    etHeight.setText(babyInfo.getHeight()+"");
                    etWeight.setText(""+babyInfo.getWeight());
                    // Relation comes from the account, not from the baby profile.
                    etRelation.setText(account2.getRelation());
                    tvClass.setText(babyInfo.getClassName());
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        photoPicker.onActivityResult(requestCode, resultCode, data, new ResultCallback() {
            @Override
            public void onResult(ApiResult result) {
                // The picker's callback data is the chosen Bitmap, and it is shown at once, before
                // any save or upload.
                final Bitmap bitmap = (Bitmap) result.data;
                ivBabyAvatar.setImageBitmap(bitmap);

                // If getSDPath returns null or saveBitmap fails, the new image stays on screen but
                // is not uploaded, so babyInfo keeps its old avatar path.
                String path = FileUtils.getSDPath();
                if (path != null) {
                    // The name joins the current time from DateUtils with the account id, so
                    // repeat uploads by the same account get distinct names as long as the time
                    // differs.
                    String fileName = DateUtils.getCurrentTime() + account2.getId() + ".JPEG";
                    final String filepath = path + "/ymj/icon/" + fileName + ".JPEG";
                    boolean saveStatus = FileUtils.saveBitmap(filepath, bitmap);
                    if (saveStatus) {//图片保存成功了
                        showLoadingDialog();
                        uploadAvatar(fileName , filepath);
                    }
                }
            }
        });
    }

    //上传头像
    private void uploadAvatar(String fileName, String filepath) {
        // The upload takes a list of local paths; here it holds only the file just saved.
        ArrayList<String> picUrl = new ArrayList<>();
        picUrl.add(filepath);
        ApiRequests.postStatePics(3, account2.getId(), 1, account2.getSchoolId(),
                account2.getClass_id(), account2.getBaby_id(), "uploadAvatar", fileName,
                picUrl, account2.getPhone(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        try {
                            // The dialog opened in onActivityResult is closed before parsing, so a
                            // parse error still closes it. Exceptions are only printed.
                            dismissLoadingDialog();
                            onAvatarUploaded(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * On success, the server's "data" string becomes avatarUrl and babyInfo's avatar path. The
     * image view already shows the bitmap, so nothing is redrawn.
     */
    private void onAvatarUploaded(ApiResult result) throws JSONException {
        JSONObject jsonObject = new JSONObject(result.data.toString());
        // "data" is read only after resultCode reports success, so a failure body without "data"
        // still shows its resultDesc toast.
        jsonObject.getString("resultCode");

        if (ResultUtils.isSuccess(jsonObject.getString("resultCode"))) {
            String url = jsonObject.getString("data");
            ToastUtil.t(jsonObject.getString("resultDesc"));
            avatarUrl = url;
            babyInfo.setAvatar_path(avatarUrl);
        } else {
            ToastUtil.t(jsonObject.getString("resultDesc"));
        }
    }
}
