/*
 * Collects a form for a class activity (title, content, start and end time, a numeric total,
 * contact name and phone, a class, and up to nine images) and submits it. onFirstResume loads the
 * account's classes and chooses the first. The image grid opens a PhotoPopup from its trailing add
 * cell, and picked or captured images come back through onActivityResult, which compresses and
 * saves each one into imageItems. doAction runs isCheck, which copies the form into string fields,
 * then either uploads the images and submits with the reference from the upload reply, or submits
 * at once with an empty image string. Success reopens ClassExerciseActivity and closes this
 * screen.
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.app.ActivityStack;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.ResultCallback;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.models.ImageItem;
import com.bramevia.tea.network2.ApiResult;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.network2.RecordUploader;
import com.bramevia.tea.popup.ClassSelectPopup;
import com.bramevia.tea.popup.PhotoPopup;
import com.bramevia.tea.utils.BitmapUtils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.utils.FileUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;
import com.bramevia.tea.utils.StringUtils;
import com.bramevia.tea.view.NestingGridView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ReleasExerActivity extends BaseTitleActivity {

    @BindView(R.id.gv_releas)
    NestingGridView gvFood;
    @BindView(R.id.rl_check_class)
    RelativeLayout reCheck;
    @BindView(R.id.tv_check_class)
    TextView tvCheck;
    @BindView(R.id.rl_exer_start)
    RelativeLayout rlStart;
    @BindView(R.id.tv_exer_start_show)
    TextView tvStat;

    @BindView(R.id.tv_exer_end_show)
    TextView tvEnd;
    @BindView(R.id.rl_exer_end)
    RelativeLayout rlEnd;
    @BindView(R.id.et_exer_total)
    EditText etTotal;
    @BindView(R.id.et_concat)
    EditText etConcat;
    @BindView(R.id.et_concat_tel)
    EditText etTel;
    @BindView(R.id.et_exer_name)
    EditText etTitleName;
    //具体内容
    @BindView(R.id.et_content)
    EditText etContent;
    private GridAdapter gridAdapter;
    private Dialog dialog;
    private static final int POPUP_TYPE = 2;
    private DialogUtils dateTimeDialog;
    /**
     * Filled by isCheck from the form and read by submitExercise, so they hold the form as it was
     * at the last doAction.
     */
    private String startTime, endTime, totalText, contactName, titleText, contentText, contactTel;
    /**
     * Both are created anew on each doAction: uploadTask posts the images and exerciseTask posts
     * the record.
     */
    private RecordUploader uploadTask, exerciseTask;

    @Override
    public int getContentView() {
        return R.layout.activity_relase_exercise;
    }

    @Override
    public void initViewById() {
        // Every field annotated below stays null until this runs, and the three rows only reach
        // onclick after it.
        ButterKnife.bind(this);
    }

    @Override
    public void initActionBarTitle() {
        spinnerView.setVisibility(View.GONE);
        titleName.setText(getString(R.string.release_activity));
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText(getString(R.string.release));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restarts the counting thread, whose refresh messages redraw the grid with images added
        // while another screen was in front.
        gridAdapter.update();
    }

    @Override
    public void initValue() {
        addIconBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.post_add);
        // A transparent selector removes the pressed highlight from grid cells.
        gvFood.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridAdapter = new ReleasExerActivity.GridAdapter(this);
        gridAdapter.update();
        gvFood.setAdapter(gridAdapter);

        gvFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getCount adds one cell after the last image, so that position is the add cell
                // and opens the picker. Any other position passes every image path and the tapped
                // index to PreviewPicActivity. With nine images there is no add cell, because
                // getCount returns 9 and positions stop at 8.
                if (position == imageItems.size()) {
                    showPhotoPopup();
                } else {
                    Intent intent = new Intent(ReleasExerActivity.this, PreviewPicActivity.class);
                    intent.putExtra("image_index", position);
                    ArrayList<String> images = new ArrayList<>();
                    if (imageItems != null && imageItems.size() > 0) {
                        for (int i = 0; i < imageItems.size(); i++) {
                            images.add(imageItems.get(i).getImagePath());
                        }
                    }
                    intent.putExtra("image_urls", images);
                    startActivity(intent);
                }
            }
        });
    }

    private void showPhotoPopup() {
        final View pupView = getLayoutInflater().inflate(
                R.layout.popup_check_photo, null);
        String sdPath = FileUtils.getSDPath();
        // The camera target file is named by the current time under the ymj/icon folder of the SD
        // path. Without an SD path photoFile becomes null; if the folder cannot be made, it keeps
        // its earlier value.
        if (null != sdPath) {
            if (FileUtils.createDir(sdPath + "/ymj/icon")) {
                String photoFileStr = sdPath + "/ymj/icon";
                photoFile = new File(photoFileStr, DateUtils.getCurrentTime() + ".jpg");
            }
        } else {
            photoFile = null;
        }
        // Remaining pick allowance out of the grid's 9, never negative. With 3 images it is 6;
        // with 9 it is 0.
        int maxCount = 0;
        if (imageItems != null && 9 - imageItems.size() > 0) {
            maxCount = 9 - imageItems.size();
        }

        final PhotoPopup photoPopup = new PhotoPopup(this, pupView,
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, POPUP_TYPE,
                0, photoFile, maxCount, false);
        photoPopup.setAnimationStyle(R.style.popwin_anim_style);
        if (!photoPopup.isShowing()) {
            WindowManager.LayoutParams params = getWindow()
                    .getAttributes();
            // The window is dimmed to half opacity while the popup shows, and the dismiss listener
            // sets it back to full.
            params.alpha = 0.5f;
            getWindow().setAttributes(params);
            // showAtLocation uses backButton only for its window token, so the popup sits at the
            // bottom of the screen, not under the button.
            photoPopup.showAtLocation(backButton, Gravity.BOTTOM, 0,
                    0);
            photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                }
            });

        } else {
            photoPopup.dismiss();
        }
    }

    public int loadedCount = 0;
    public ArrayList<ImageItem> imageItems = new ArrayList<ImageItem>();
    public static Bitmap addIconBitmap;

    /**
     * The start and end rows each open a fresh date-time dialog and put result.data as text into
     * tvStat or tvEnd, which isCheck later reads as the start and end times. The class row opens
     * ClassSelectPopup below reCheck with classList and tvCheck.
     */
    @OnClick({R.id.rl_exer_start, R.id.rl_exer_end, R.id.rl_check_class})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.rl_exer_start:
                dateTimeDialog = new DialogUtils(this);
                dateTimeDialog.customDateTime(this, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        tvStat.setText(result.data.toString());
                    }
                });
                break;
            case R.id.rl_exer_end:
                dateTimeDialog = new DialogUtils(this);
                dateTimeDialog.customDateTime(this, new ResultCallback() {
                    @Override
                    public void onResult(ApiResult result) {
                        tvEnd.setText(result.data.toString());
                    }
                });
                break;
            case R.id.rl_check_class:
                View view1 = getLayoutInflater().inflate(R.layout.popup_class, null);
                // classList is null until the class load in onFirstResume succeeds, which also
                // chooses its first class.
                final ClassSelectPopup classPopup = new ClassSelectPopup(ReleasExerActivity.this, view1, classList, -1, -1, tvCheck, new ClassSelectPopup.PositionCallback() {
                    @Override
                    public void setPostion(int pos) {
                        // The value the popup reports replaces the first class's id set by
                        // classListCallback, and it is what submitExercise sends.
                        selectedClassPos = pos;
                    }
                });
                classPopup.setAnimationStyle(R.style.anim_popup_guid);
                if (!classPopup.isShowing()) {

                    classPopup.showAsDropDown(reCheck, 0, 0);
                } else {
                    classPopup.dismiss();
                }
                break;
        }
    }

    /**
     * Shows one cell per entry of the activity's imageItems plus a trailing add cell while there
     * are fewer than nine. It reads imageItems directly and keeps no copy, so a change to the list
     * shows after the next notifyDataSetChanged.
     */
    @SuppressLint("HandlerLeak")
    public class GridAdapter extends BaseAdapter {
        private int selectedPosition = -1;
        private boolean shape;
        /**
         * Created on the main thread together with the adapter, so its messages run there: what 1
         * redraws the grid, and what 2 asks to confirm deleting the image whose index is in obj.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        gridAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // The index was captured when the cell was drawn. Removing it shifts later
                        // images down one, and notifyDataSetChanged redraws them so their buttons
                        // capture the new indexes.
                        final int position = (int) msg.obj;
                        dialog = DialogUtils.showDia(ReleasExerActivity.this, getString(R.string.alert), getString(R.string.delete_content), getString(R.string.cancel), getString(R.string.sure), new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // dia_left only closes the dialog, while dia_right deletes the
                                // image and then closes it.
                                if (v.getId() == R.id.dia_left) {
                                    dismissDialog();
                                } else if (v.getId() == R.id.dia_right) {
                                    imageItems.remove(position);
                                    notifyDataSetChanged();
                                    dismissDialog();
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

        public GridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {
            // 0 images gives 1 cell (the add cell), 5 gives 6, and 9 gives 9, leaving no add cell.
            if (imageItems.size() == 9) {
                return 9;
            }
            return (imageItems.size() + 1);
        }

        @Override
        public Object getItem(int arg0) {
            // The grid click handler works from the position alone, so no item object is needed.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new cell is inflated on every call and convertView is ignored, so the holder
            // stored in the tag is never read back here.
            convertView = inflater.inflate(R.layout.item_published_grida, parent, false);

            GridItemHolder holder = new GridItemHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.tv_delete_pic);
            convertView.setTag(holder);

            if (position == imageItems.size()) {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.
                        post_add));
                holder.deleteButton.setVisibility(View.GONE);
                if (position == 9) {
                    holder.image.setVisibility(View.GONE);
                }
            } else {
                // Images are shown from their original local path, not the compressed upload copy,
                // loaded through ImageLoader as a file URI.
                ImageLoader.getInstance().displayImage("file://" + imageItems.get(position).getImagePath(), holder.image, ImageLoaderUtils.getGrayImageOption());
                holder.deleteButton.setVisibility(View.VISIBLE);
                holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete goes through the handler, so the confirm dialog is built in
                        // handleMessage.
                        handler.sendMessage(handler.obtainMessage(2, position));
                    }
                });
            }
            return convertView;
        }

        public class GridItemHolder {
            public ImageView image;
            public TextView deleteButton;
        }

        /**
         * Does nothing when no dialog exists or it is already closed.
         */
        private void dismissDialog() {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }

        /**
         * loadedCount is never reset here, so only the first run counts up. For example, with
         * three images and loadedCount 0 it posts four refreshes (three steps and the final one),
         * and later runs post one. A deletion that leaves loadedCount above the size also posts
         * just one.
         */
        public void loading() {
            // Counts up to the current image count, asking the handler to refresh the grid on every step
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (loadedCount >= imageItems.size()) {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        } else {
                            loadedCount++;
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Request codes checked in onActivityResult for gallery picks and camera shots.
     */
    private static final int SELECT_PICTURES = 51;
    private static final int TAKE_PICTURE = 52;
    /**
     * Camera target file prepared by showPhotoPopup and read when a TAKE_PICTURE result arrives.
     */
    private File photoFile;

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick returns a list of paths in the data extra. The below-nine check runs once before
        // the loop, so every returned path is added. Each image is compressed and saved under a
        // millisecond-time name; the item keeps the original path for display and the saved path
        // for upload. An exception stops the loop but keeps the items already added.
        if (requestCode == SELECT_PICTURES) {
            if (resultCode == RESULT_OK && data != null) {
                Uri locationUri = data.getData();
            }
            if (imageItems.size() < 9) {
                if (resultCode == RESULT_OK && data != null) {
                    if (imageItems.size() < 9) {
                        if (resultCode == RESULT_OK) {
                            ArrayList<String> ImageList = (ArrayList<String>) data
                                    .getSerializableExtra("data");

                            try {
                                for (String it : ImageList) {
                                    String upPath = String.valueOf(System.currentTimeMillis())
                                            + ".jpg";
                                    ImageItem item = new ImageItem();
                                    Bitmap bitmap = BitmapUtils.compressImageFromFile(it);
                                    String filePath = FileUtils.saveBitmap(bitmap, upPath);
                                    item.setImagePath(it);
                                    item.setUpLoadImagePath(filePath);
                                    item.setThumbnailPath(System
                                            .currentTimeMillis() + ".jpg");
                                    imageItems.add(item);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        } else if (requestCode == TAKE_PICTURE) {
            // A capture adds one item built from photoFile, keeping its bitmap, original path and
            // saved upload path.
            if (resultCode == RESULT_OK) {
                if (imageItems.size() < 9) {
                    if (resultCode == RESULT_OK) {
                        try {
                            String upPath = String.valueOf(System.currentTimeMillis())
                                    + ".jpg";
                            // Reads the file prepared in showPhotoPopup, so a null photoFile
                            // lands in the catch and nothing is added.
                            Bitmap bitmap = BitmapUtils.compressImageFromFile(photoFile
                                    .getAbsolutePath());

                            String filePath = FileUtils.saveBitmap(bitmap, upPath);
                            ImageItem it = new ImageItem();
                            it.setBitmap(bitmap);
                            it.setImagePath(photoFile.getAbsolutePath());
                            it.setUpLoadImagePath(filePath);
                            imageItems.add(it);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the file path for a content Uri by reading the DATA column of the first row of the
     * query. Any failure, such as a null cursor or a query with no rows, is caught and yields
     * null.
     */
    public String getBitmap(Uri data) {
        ContentResolver contentResolver = getContentResolver();
        String path = null;
        String[] pojo = {MediaStore.Audio.Media.DATA};
        try {
            Cursor cursor1 = managedQuery(data, pojo, null, null, null);
            int column_index = cursor1.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA);
            cursor1.moveToFirst();

            path = cursor1.getString(column_index);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return path;
    }

    /**
     * Replaces the class list on each successful load and chooses the first class, showing its
     * name on the UI thread. An empty list leaves no class chosen.
     */
    private UpdateCallback classListCallback = new UpdateCallback() {
        @Override
        public void notifyUpdateForSuccess(Object newData) {
            classList = (ArrayList<ClassModel>) newData;
            if (classList.isEmpty()) {
                return;
            }
            // The chosen value is the class id, not the list index 0.
            selectedClassPos = classList.get(0).getId();
            // The text change is posted to the UI thread because views may only be changed there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tvCheck.setText(classList.get(0).getName());
                }
            });
        }

        @Override
        public void notifyUpdateForFailture(String msg) {
            // On failure only a toast is shown; classList keeps its previous value, which is null
            // on the first load.
            ToastUtil.t(msg);
        }
    };

    @Override
    public void onFirstResume() {
        // account is inherited and also read by doAction and submitExercise for id and role, so
        // submits depend on this having run.
        account = AccountManager.getDefAccount();
        loadClasses(account.getId());
    }

    private void loadClasses(int id) {
        ClassDataLoader loader = new ClassDataLoader(this, classListCallback);
        loader.getAllClass(id);
    }

    /**
     * Null until the first successful load; the class popup receives whatever this holds.
     */
    ArrayList<ClassModel> classList = null;
    /**
     * Stays -1 until a class is loaded or picked, and submitExercise sends it as is if neither has
     * happened.
     */
    private int selectedClassPos = -1;


    /**
     * Runs only when isCheck passes, and the loading dialog shows until a callback ends it. With
     * images, their compressed upload copies are posted in one request and uploadCallback
     * continues the submit. Without images, the record is submitted directly with an empty image
     * string.
     */
    @Override
    public void doAction() {
        if (isCheck()) {
            showLoadingDialog();
            uploadTask = new RecordUploader(this, uploadCallback);
            exerciseTask = new RecordUploader(this, submitCallback);
            if (imageItems.size() != 0) {
                ArrayList<String> bitmaps = new ArrayList<>();
                for (ImageItem item : imageItems) {
                    bitmaps.add(item.getUpLoadImagePath());
                }
                uploadTask.postPisc(1, bitmaps, "addBabyShowTime", account);
            } else {
                try {
                    submitExercise("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private UpdateCallback uploadCallback = new UpdateCallback() {
        @Override
        public void notifyUpdateForSuccess(Object newData) {
            // The upload reply is parsed as JSON, and its data string is passed unchanged to
            // submitExercise. A parse failure or an exception from submitExercise hides the
            // loading dialog and toasts the message, or the text null when there is none.
            String jsonData = (String) newData;
            try {
                JSONObject json = new JSONObject(jsonData);
                String image = json.getString("data");
                submitExercise(image);
            } catch (Exception e) {
                e.printStackTrace();
                dismissLoadingDialog();
                ToastUtil.t(String.valueOf(e.getMessage()));
            }
        }

        @Override
        public void notifyUpdateForFailture(String msg) {
            dismissLoadingDialog();
            ToastUtil.t(msg);
        }
    };

    private void submitExercise(String image) {
        // totalText is only checked for being non-empty, so text like 12a throws
        // NumberFormatException here. That is caught by uploadCallback or by doAction, whichever
        // made the call.
        int total = Integer.valueOf(totalText);
        // selectedClassPos is the id of the chosen class, the first one unless another was picked.
        exerciseTask.postExer(contentText, selectedClassPos, account.getRoleType(), account
                .getId(), startTime, endTime, titleText, contactName, total, contactTel, image);
    }

    /**
     * On success, ClassExerciseActivity is closed through ActivityStack, a new one is started, and
     * this screen finishes. On failure the loading dialog is hidden and the message is shown as a
     * toast.
     */
    private UpdateCallback submitCallback = new UpdateCallback() {
        @Override
        public void notifyUpdateForSuccess(Object newData) {
            dismissLoadingDialog();
            ActivityStack.finish(ClassExerciseActivity.class);
            Intent intent = new Intent(ReleasExerActivity.this, ClassExerciseActivity.class);
            startActivity(intent);
            ReleasExerActivity.this.finish();
        }

        @Override
        public void notifyUpdateForFailture(String msg) {
            dismissLoadingDialog();
            ToastUtil.t(msg);
        }
    };

    /**
     * Copies the trimmed text of all seven inputs into the fields that submitExercise reads, then
     * fails with a toast if any is empty. Images are not checked, so zero images passes. The times
     * are the shown text of tvStat and tvEnd, which the date-time dialogs set.
     */
    public boolean isCheck() {
        contentText = etContent.getText().toString().trim();
        startTime = tvStat.getText().toString().trim();
        endTime = tvEnd.getText().toString().trim();
        titleText = etTitleName.getText().toString().trim();
        contactName = etConcat.getText().toString().trim();
        totalText = etTotal.getText().toString().trim();
        contactTel = etTel.getText().toString().trim();

        if (StringUtils.isEmpty(contentText) || StringUtils.isEmpty(startTime) || StringUtils.isEmpty(endTime)
                || StringUtils.isEmpty(titleText) || StringUtils.isEmpty(contactName)
                || StringUtils.isEmpty(totalText)
                || StringUtils.isEmpty(contactTel)) {
            ToastUtil.t("亲！活动信息未填写完整！");
            dismissLoadingDialog();
            return false;
        }
        return true;
    }
}
