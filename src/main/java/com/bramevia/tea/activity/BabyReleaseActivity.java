/*
 * Screen where the user writes text and attaches up to nine photos or one video, then publishes it
 * as a growth record (ReleaseType 3) or a baby state post (ReleaseType 4). The base activity's
 * hook methods set up the title and menu, the photo grid adapter, and the intent's file_type,
 * which picks photo, video or text-only handling. Photos return through onActivityResult, are
 * compressed and saved, and are kept as ImageItem entries in selectedImages, which the grid
 * adapter reads directly. Media posts take two steps: uploadPics sends the files,
 * handlePicsResponse passes the returned id to submitPost, and handleSubmitResponse reopens the
 * matching list screen; text-only posts go straight to submitPost.
 */
package com.bramevia.tea.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.api.ResultUtils;
import com.bramevia.tea.app.ActivityStack;
import com.bramevia.tea.app.ClientApplication;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.models.Account;
import com.bramevia.tea.models.ImageItem;
import com.bramevia.tea.network2.ApiRequests;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.popup.PhotoPopup;
import com.bramevia.tea.utils.BitmapUtils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.utils.FileUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;
import com.bramevia.tea.view.MaxLengthWatcher;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布宝宝成长记录或状态
 */
public class BabyReleaseActivity extends BaseTitleActivity {

    @BindView(R.id.title_menu)
    TextView tvMenu;
    @BindView(R.id.et_baby_release)
    EditText etRelease;
    @BindView(R.id.gv_show_pic)
    GridView gvPic;
    @BindView(R.id.vv_release)
    VideoView vvPre;
    @BindView(R.id.ib_play_release)
    ImageButton ivPlay;
    @BindView(R.id.fl_play_video)
    FrameLayout flPlay;

    /**
     * file_type value for a single video; submitRelease treats 1 as photos and 3 as text only.
     */
    private final static int VIDEO_FILE_TYPE = 2;

    /**
     * Only assigned here, so posts are sent with punishment 0; false would send 1.
     */
    private boolean isPublicPost = true;

    ArrayList<String> pathList;
    /**
     * Decoded post_add drawable, static and so shared by every instance; getView decodes its own
     * copy for the add cell.
     */
    public static Bitmap addIconBitmap;
    /**
     * Holds the one video path from the intent. It is set only when file_type is video and is
     * passed to uploadPics as the file list.
     */
    private ArrayList<String> videoPaths;
    private PicGridAdapter picAdapter;
    /**
     * Photos picked so far, at most nine by the checks in onActivityResult and showPhotoPicker;
     * the grid adapter reads this list directly instead of keeping a copy.
     */
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();
    /**
     * File the camera shot is written to. showPhotoPicker sets it and result code 52 reads it
     * back; it is null when there is no SD path.
     */
    private File photoFile;

    Bitmap previewBitmap;
    int pendingCount = 0;

    /**
     * Video file name from the intent, sent with the upload; for photo posts it stays null.
     */
    private String fileName;

    /**
     * Advanced by the adapter's loading thread up to selectedImages.size().
     */
    public int loadedCount = 0;
    /**
     * Server action sent with uploads. Only ReleaseType 3 or 4 sets it; otherwise it stays null.
     */
    private String actionName;
    private int fileType;
    private int classId;
    /**
     * Current delete confirmation dialog, replaced each time a delete is requested.
     */
    private Dialog dialog;

    /**
     * 3 means growth record and 4 means baby state. It defaults to 0 when the extra is missing,
     * which keeps the release_grow title and leaves actionName null.
     */
    private int releaseType;
    String content;
    Account account;

    @Override
    public int getContentView() {
        return R.layout.activity_release;
    }

    @Override
    public void initViewById() {
        pathList = new ArrayList<>();
        // Binding fills the @BindView fields, so the hooks that use tvMenu, gvPic or vvPre depend
        // on this having run first.
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(getString(R.string.release_grow));
        menuButton.setVisibility(View.GONE);
        tvMenu.setVisibility(View.VISIBLE);

        releaseType = getIntent().getIntExtra("ReleaseType", 0);
        // The class id comes from the application here and is used by both the upload and the
        // post.
        classId = ClientApplication.getInstance().getClassId();
        spinnerView.setVisibility(View.GONE);

        // Types 3 and 4 each choose a title and an upload action; any other value keeps the title
        // set above and no action.
        if (releaseType == 3) {
            titleName.setText(getString(R.string.release_grow));
            actionName = "addOrEditFootPrint";
        } else if (releaseType == 4) {
            titleName.setText(getString(R.string.post_state));
            actionName = "addBabyShowTime";
        }

        tvMenu.setText(getString(R.string.release));
        tvMenu.setOnClickListener(this);

        addIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.post_add);
        // Colour 0 is fully transparent, so tapped grid cells show no highlight.
        gvPic.setSelector(new ColorDrawable(0));

        editLimint();

    }

    @Override
    public void doAction() {

    }

    @Override
    public void initValue() {
        // update starts the loading thread, which ends by posting a refresh; the adapter is
        // attached right after, so that refresh redraws this grid.
        picAdapter = new PicGridAdapter(this);
        picAdapter.update();
        gvPic.setAdapter(picAdapter);
        gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell after the last photo is the add cell. getCount gives size + 1 below
                // nine, so with 2 photos position 2 opens the picker; with nine there is no add
                // cell and every tap previews.
                if (position == selectedImages.size()) {
                    showPhotoPicker();
                } else {
                    // Any other cell opens the preview with every original photo path and the
                    // tapped index.
                    Intent intent = new Intent(BabyReleaseActivity.this, PreviewPicActivity.class);
                    ArrayList<String> tempList = new ArrayList<>();
                    if (selectedImages != null && selectedImages.size() > 0) {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            tempList.add(selectedImages.get(i).getImagePath());
                        }
                    }
                    intent.putExtra("image_urls", tempList);
                    intent.putExtra("image_index", position);
                    startActivity(intent);
                }

            }
        });

        // getExtras may return null, and the catch absorbs the resulting exception; fileType then
        // stays 0 and matches none of the branches in submitRelease.
        Bundle bundle = getIntent().getExtras();
        try {
            fileType = bundle.getInt("file_type");
            // Photos: the video preview and its play overlay are hidden.
            if (fileType == 1) {
                vvPre.setVisibility(View.GONE);
                flPlay.setVisibility(View.GONE);
            } else if (fileType == VIDEO_FILE_TYPE) {
                // Video: the path arrives under the 'text' key, and the grid is hidden only when
                // that path is present.
                String videoFilePath = bundle.getString("text");
                videoPaths = new ArrayList<>();
                videoPaths.add(videoFilePath);
                fileName = bundle.getString("fileName");
                if (videoFilePath != null) {
                    vvPre.setVideoPath(videoFilePath);
                    gvPic.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Play starts the preview and hides the overlay button; the completion listener shows the
        // button again so the video can be replayed.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vvPre.start();
                ivPlay.setVisibility(View.GONE);
            }
        });

        vvPre.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                ivPlay.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back button closes the screen without posting, and the title menu publishes.
        switch (v.getId()) {
            case R.id.iv_btn_back:
                finish();
                break;
            case R.id.title_menu:
                submitRelease();
                break;

            default:
                break;
        }
    }

    /**
     * Grid of the selected photos plus a trailing add cell, built from the enclosing activity's
     * selectedImages. Its Handler is tied to the thread that creates the adapter, so the refreshes
     * from loading and the delete taps are both handled there.
     */
    @SuppressLint("HandlerLeak")
    public class PicGridAdapter extends BaseAdapter {
        /**
         * Only stored and returned; getView reads neither this nor shape.
         */
        private int selectedPosition = -1;
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        Handler messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // what 1 is a plain refresh posted by loading. what 2 carries a tapped photo's
                // index in obj and asks for delete confirmation.
                switch (msg.what) {
                    case 1:
                        picAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // 删除图片
                        final int position = (Integer) msg.obj;
                        dialog = DialogUtils.showDia(BabyReleaseActivity.this, getString(R.string.alert), getString(R.string.delete_content), getString(R.string.cancel), getString(R.string.sure),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (v.getId() == R.id.dia_left) {
                                            dismissConfirmDialog();
                                        } else if (v.getId() == R.id.dia_right) {
                                            // Removing shifts later photos down one index and
                                            // shrinks getCount; going from nine photos to eight
                                            // brings the add cell back.
                                            selectedImages.remove(position);
                                            notifyDataSetChanged();
                                            dismissConfirmDialog();
                                        }
                                        dialog.setCanceledOnTouchOutside(true);
                                    }
                                });
                        break;
                }
                super.handleMessage(msg);
            }
        };
        private LayoutInflater inflater;

        public PicGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            // Nine photos fill the grid with no add cell; fewer show one extra cell, so 4 photos
            // give 5 cells.
            int count = 0;
            if (selectedImages.size() == 9) {
                count = 9;
            } else {
                count = selectedImages.size() + 1;
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Cells are resolved by position against selectedImages, not through this method.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            GridItemHolder gridHolder = null;
            // A fresh cell is inflated on every call and convertView is ignored, so the holder set
            // as the tag is never reused.
            View view = inflater.inflate(R.layout.item_published_grida, parent, false);
            gridHolder = new GridItemHolder();
            gridHolder.imageView = (ImageView) view.findViewById(R.id.item_grida_image);
            gridHolder.deleteText = (TextView) view.findViewById(R.id.tv_delete_pic);
            view.setTag(gridHolder);
            // The add cell shows post_add and hides the delete label.
            if (position == selectedImages.size()) {
                gridHolder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.post_add));
                gridHolder.deleteText.setVisibility(View.GONE);
                if (position == 9) {
                    gridHolder.imageView.setVisibility(View.GONE);
                }
            } else {
                ImageLoader.getInstance().displayImage("file://" + selectedImages.get(position).getImagePath(), gridHolder.imageView, ImageLoaderUtils.getGrayImageOption());
                gridHolder.deleteText.setVisibility(View.VISIBLE);
                gridHolder.deleteText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delete is routed through the handler as what 2 with this cell's
                        // position as obj.
                        messageHandler.sendMessage(messageHandler.obtainMessage(2, position));
                    }
                });
            }
            return view;
        }

        /**
         * Runs on a background thread. It raises loadedCount step by step until it reaches
         * selectedImages.size(), posting a refresh (what 1) after every step and once more at the
         * end. After a photo is removed loadedCount may already be past the size.
         */
        public void loading() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        // With 3 photos and loadedCount 0, the thread posts three refreshes while
                        // stepping up to 3, then one more before returning: four in all.
                        if (loadedCount >= selectedImages.size()) {
                            Message msg = new Message();
                            msg.what = 1;
                            messageHandler.sendMessage(msg);
                            return;
                        } else {
                            loadedCount++;
                            Message msg = new Message();
                            msg.what = 1;
                            messageHandler.sendMessage(msg);
                        }

                    }
                }
            }).start();
        }

        /**
         * Holds the cell's image and delete label; it is set as the view's tag.
         */
        public class GridItemHolder {
            public ImageView imageView;
            public TextView deleteText;
        }
    }

    /**
     * Dismisses the delete confirmation dialog.
     */
    private void dismissConfirmDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void submitRelease() {
        // The text is trimmed, so whitespace-only input counts as empty in the photo-less check
        // below.
        content = etRelease.getText().toString().trim();

        // The account is kept in a field because the upload and post requests read it again later.
        account = AccountManager.getDefAccount();
        showProgressMessage("文件上传中....");
        // Stops any preview playback before the upload begins.
        vvPre.stopPlayback();

        // Photos: the compressed upload copies are sent, not the originals. With no photos, empty
        // text gets a toast, and other text is posted on its own.
        if (fileType == 1) {
            if (selectedImages.size() != 0) {
                ArrayList<String> response = new ArrayList<>();
                for (ImageItem item : selectedImages) {
                    response.add(item.getUpLoadImagePath());
                }
                uploadPics(fileType, response, fileName, actionName);
            } else {
                if (TextUtils.isEmpty(content)) {
                    dismissProgressDialog();
                    ToastUtil.t(getString(R.string.speak));
                } else {
                    //只提交发布内容
                    submitTextOnly();
                }
            }
        } else if (fileType == VIDEO_FILE_TYPE) {
            // Video: the single path from the intent is uploaded under the intent's file name.
            uploadPics(fileType, videoPaths, fileName, actionName);
        } else if (fileType == 3) {
            // The text-only type posts directly, without the empty-text check that the photo
            // branch applies.
            submitTextOnly();
        }
    }

    private void submitTextOnly() {
        // Public posts send punishment 0 and non-public posts send 1.
        if (!isPublicPost) {
            submitPost("", 1);
        } else {
            submitPost("", 0);
        }
    }

    /**
     * footPrintId is empty for text-only posts, or the id returned by the upload. Only
     * apiResult.resultCode 9999 is parsed; any other code closes the progress message and shows the
     * raw data.
     */
    private void submitPost(String footPrintId, int punishment) {
        // Sends the role, user, class and baby ids together with fileType, the trimmed content and
        // releaseType; an exception from handleSubmitResponse is only printed.
        ApiRequests.postStateAndGrow(account.getRoleType(), account.getId(), fileType, content, footPrintId, classId, account.getBaby_id(), releaseType, punishment, new ResultCallback() {
            @Override
            public void onResult(ApiResult apiResult) {
                if (apiResult.resultCode == ApiResult.SUCCESS) {
                    try {
                        handleSubmitResponse(apiResult);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    dismissProgressDialog();
                    ToastUtil.t(apiResult.data.toString());
                }
            }
        });
    }

    private void uploadPics(int fileType, ArrayList<String> filePathList, String fileName, String actionName) {
        // Sends the files with the school id, phone and actionName. The post itself is created
        // only after this upload succeeds and returns an id.
        ApiRequests.postStatePics(account.getRoleType(), account.getId(), fileType,
                account.getSchoolId(), classId,
                account.getBaby_id(), actionName, fileName, filePathList,
                account.getPhone(), new ResultCallback() {
                    @Override
                    public void onResult(ApiResult apiResult) {
                        if (apiResult.resultCode == ApiResult.SUCCESS) {
                            try {
                                handlePicsResponse(apiResult);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            dismissProgressDialog();
                            ToastUtil.t(apiResult.data.toString());
                        }
                    }
                });
    }

    private void handlePicsResponse(ApiResult apiResult) throws JSONException {
        // apiResult.data holds a JSON string with its own resultCode, checked through ResultUtils
        // separately from apiResult.resultCode checked in the callback.
        JSONObject jo = new JSONObject(apiResult.data.toString());
        String resultCode = jo.getString("resultCode");
        if (ResultUtils.isSuccess(jo.getString("resultCode"))) {
            // The id in data links the uploaded files to the post that is sent next.
            String footPrintId = jo.getString("data");
            if (!isPublicPost) {
                submitPost(footPrintId, 1);
            } else {
                submitPost(footPrintId, 0);
            }
        } else {
            // On an upload failure the progress message is closed and the server's resultDesc is
            // shown, and no post is sent.
            dismissProgressDialog();
            ToastUtil.t(jo.getString("resultDesc"));
        }


    }

    private void handleSubmitResponse(ApiResult apiResult) throws JSONException {
        JSONObject jo = new JSONObject(apiResult.data.toString());
        String resultCode = jo.getString("resultCode");
        // The loading dialog is closed before the result check, so it is closed in both branches.
        dismissLoadingDialog();
        if (ResultUtils.isSuccess(jo.getString("resultCode"))) {


            // On success the existing list screen for this release type is finished and started
            // afresh, and this screen closes; other release types stay on this screen.
            if (releaseType == 4) {
                ActivityStack.finish(BabyStateActivity.class);
                Intent intent = new Intent(this, BabyStateActivity.class);
                startActivity(intent);
                finish();
            } else if (releaseType == 3) {
                ActivityStack.finish(BabyGrowActivity.class);
                Intent intent = new Intent(this, BabyGrowActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            ToastUtil.t(jo.getString("resultDesc"));
        }
    }

    @Override
    protected void onRestart() {
        // Returning from the picker or preview restarts loading, which posts the refresh that
        // shows photos added in onActivityResult, since that method does not notify the adapter
        // itself.
        picAdapter.update();
        super.onRestart();
    }

    private void showPhotoPicker() {
        View contentView = getLayoutInflater().inflate(R.layout.popup_check_photo, null);
        // The camera target is <SD path>/ymj/icon/<current time>.jpg. If the directory cannot be
        // created, photoFile keeps its previous value; without an SD path it becomes null.
        String filePath = FileUtils.getSDPath();
        if (filePath != null) {
            boolean iconDirExists = FileUtils.createDir(filePath + "/ymj/icon");
            if (iconDirExists) {
                String fileName = DateUtils.getCurrentTime() + ".jpg";
                String iconPath = filePath + "/ymj/icon";
                photoFile = new File(iconPath, fileName);
            }
        } else {
            photoFile = null;
        }
        // Remaining picks out of the grid's 9. For example, 3 selected images give 6. The popup is
        // not shown when none remain.
        int maxCount = 0;
        if (selectedImages != null && 9 - selectedImages.size() > 0) {
            maxCount = 9 - selectedImages.size();
        }
        if (maxCount > 0) {
            // photoFile is passed so that result 52 can read the shot back from the same file.
            final PhotoPopup menuWindow = new PhotoPopup(this, contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 2, releaseType, photoFile, maxCount, false);
            menuWindow.setAnimationStyle(R.style.popwin_anim_style);
            if (!menuWindow.isShowing()) {
                // Dims the window to half alpha while the popup is up; the dismiss listener
                // restores full alpha.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                menuWindow.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
                menuWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        lp.alpha = 1f;
                        getWindow().setAttributes(lp);
                    }
                });
            } else {
                menuWindow.dismiss();
            }
        } else {
            ToastUtil.t(getString(R.string.no_pics));
        }


    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 51 returns a list of picked paths in the 'data' extra; code 52 means the camera
        // wrote to photoFile.
        if (requestCode == 51) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Each picked path is compressed and saved under a millisecond timestamp name
                    // as the upload copy, while the original path is kept for display and preview.
                    if (selectedImages.size() < 9 && resultCode == RESULT_OK) {
                        ArrayList<String> pictures = (ArrayList<String>) data.getSerializableExtra("data");
                        try {
                            for (String picItemPath : pictures) {

                                String fileStr = System.currentTimeMillis() + ".jpg";
                                String upPath = FileUtils.saveBitmap(BitmapUtils.compressImageFromFile(picItemPath), fileStr);
                                ImageItem imageItem = new ImageItem();
                                imageItem.setImagePath(picItemPath);
                                imageItem.setUpLoadImagePath(upPath);
                                selectedImages.add(imageItem);
                            }
                        } catch (Exception e) {
                            // A failure stops the loop; photos already added stay in the list.
                            e.printStackTrace();
                        }
                    }
                }
            }

        } else if (requestCode == 52) {
            if (resultCode == RESULT_OK) {
                if (selectedImages.size() < 9 && resultCode == RESULT_OK) {
                    try {
                        String fileStr = System.currentTimeMillis() + ".jpg";
                        // The camera item keeps the compressed bitmap and both paths; photoFile
                        // must still be the file that showPhotoPicker set.
                        String imgPath = photoFile.getAbsolutePath();
                        Bitmap imgBm = BitmapUtils.compressImageFromFile(imgPath);
                        String upPath = FileUtils.saveBitmap(imgBm, fileStr);
                        ImageItem imageItem = new ImageItem();
                        imageItem.setBitmap(imgBm);
                        imageItem.setImagePath(photoFile.getAbsolutePath());
                        imageItem.setUpLoadImagePath(upPath);
                        selectedImages.add(imageItem);

                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Resolves a media content Uri to the file path in its DATA column; any failure, such as an
     * empty cursor, returns null.
     */
    public String getBitmap(Uri uri) {
        final String path;
        try {
            ContentResolver cr = getContentResolver();
            String[] pathCol = new String[]{MediaStore.Images.Media.DATA};
            Cursor cr2 = this.managedQuery(uri, pathCol, null, null, null);
            int colIdx = cr2.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cr2.moveToFirst();
            path = cr2.getString(colIdx);
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        return path;
    }

    public void editLimint() {
        // Text input is limited through MaxLengthWatcher with a limit of 300.
        etRelease.addTextChangedListener(new MaxLengthWatcher(300, etRelease));

    }

}
