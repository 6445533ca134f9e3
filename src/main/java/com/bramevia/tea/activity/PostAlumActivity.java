/*
 * Lets a teacher compose a photo album post: choose a class from a popup, pick up to nine images
 * from the gallery or the camera, add a title, and publish. On first resume the teacher's classes
 * load asynchronously into classList, and the publish button appears only once that load succeeds.
 * Picked images are compressed and saved to a local copy, and each is held as an item in
 * selectedImages. That list drives the grid adapter, the preview screen and the upload. Publishing
 * runs in two stages: the local copies are uploaded first, and the "data" string from that
 * response goes to submitAlum, which posts the album with the chosen class position and title.
 */
package com.bramevia.tea.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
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
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.network2.RecordUploader;
import com.bramevia.tea.network2.ClassDataLoader;
import com.bramevia.tea.models.ClassModel;
import com.bramevia.tea.models.ImageItem;
import com.bramevia.tea.popup.ClassSelectPopup;
import com.bramevia.tea.popup.PhotoPopup;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.utils.FileUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;
import com.bramevia.tea.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 发布宝宝集锦页面
 * 
 */
public class PostAlumActivity extends BaseTitleActivity {
    /**
     * Shows one cell per selected image plus an add cell, filled by ImageGridAdapter.
     */
    @BindView(R.id.gv_alum)
    GridView gvAlum;// 图片

    /**
     * Set by classCallback on success; it stays null until that load returns and is passed as it
     * stands to ClassSelectPopup.
     */
    private ArrayList<ClassModel> classList;// 班级列表

    @BindView(R.id.rl_check_class)
    RelativeLayout rlCheck;// 选择班级

    @BindView(R.id.tv_check_class)
    TextView tvCheck;// 班级名称

    @BindView(R.id.et_title)
    TextView tvTitleAlum;// 标题
    /**
     * Second-stage uploader, created in doAction with postFinishCallback; submitAlum uses it after
     * the image upload succeeds, so it must be assigned before that callback fires.
     */
    private RecordUploader postApi;
    /**
     * Set in initValue to the decoded post_add drawable; being static, one value is shared by
     * every instance.
     */
    public static Bitmap bimap;

    private static final int MAX_COLUMNS = 2;
    private ImageGridAdapter imageAdapter;

    /**
     * Advanced by the adapter's loading thread up to selectedImages.size(). It is not reset when
     * images are removed, so it can stay above the size.
     */
    public int loadedCount = 0;

    /**
     * Holds the confirm dialog opened by the adapter's handler, so hideDialog and the dialog's
     * click listener can reach it.
     */
    private Dialog deleteDialog;

    /**
     * Chosen in showPhotoPopup and read back when a result with request code 52 arrives.
     */
    private File cameraFile;// 相机拍摄的照片文件
    private int popupOffset = 0;
    public ArrayList<ImageItem> selectedImages = new ArrayList<>();// 选中的图片列表

    /**
     * Index into classList reported by ClassSelectPopup; -1 means none chosen, and doAction
     * refuses to publish while it is -1.
     */
    private int selectedClassPos = -1;// 选中班级位置

    @Override
    public int getContentView() {
        return R.layout.activity_relase_alum;
    }

    @Override
    public void initViewById() {
        // ButterKnife fills the four @BindView fields and attaches onclick to the class row.
        ButterKnife.bind(this);

    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(getString(R.string.baby_photo));
        menuTextView.setText(getString(R.string.release));// 右侧按钮设置
        spinnerView.setVisibility(View.GONE);// 隐藏班级

    }

    /** 第一次启动 */
    @Override
    public void onFirstResume() {
        // account is an inherited field; with no default account the class list is never
        // requested, so the publish button stays hidden.
        account = AccountManager.getDefAccount();
        spinnerView.setVisibility(View.GONE);// 隐藏班级
        menuTextView.setVisibility(View.GONE);
        if (account != null) {
            // 班级列表
            loadClasses(account.getId());
        }

    }

    /***
     * 获取当前老师所在班级
     * 
     * @param id
     */
    private void loadClasses(int id) {

        // The result comes back through classCallback rather than as a return value.
        new ClassDataLoader(this, classCallback).getAllClass(id);
    }

    @OnClick({R.id.rl_check_class})
    public void onclick(View view) {
        // Only rl_check_class is routed here, so the default branch does nothing.
        switch (view.getId()) {
        // 下拉选择班级
        case R.id.rl_check_class:
            View popupView = getLayoutInflater().inflate(R.layout.popup_class, null);
            // tvCheck is handed to the popup, and the chosen index comes back through setPostion,
            // which is all this screen keeps.
            ClassSelectPopup popup = new ClassSelectPopup(this, popupView, classList, -1, -1, tvCheck, new ClassSelectPopup.PositionCallback() {

                @Override
                public void setPostion(int position) {
                    selectedClassPos = position;

                }
            });
            popup.setAnimationStyle(R.style.anim_popup_guid);
            if (!popup.isShowing()) {
                // 下拉框显示与位置
                popup.showAsDropDown(rlCheck, 0, 0);
            } else {
                popup.dismiss();
            }
            break;
        default:
            break;
        }

    }

    /** 班级列表 */
    private UpdateCallback classCallback = new UpdateCallback() {

        @Override
        public void notifyUpdateForSuccess(Object response) {
            // The response is cast to a class list without a check; it is stored before posting to
            // the UI thread so the runnable reads the new list.
            classList = (ArrayList<ClassModel>) response;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinnerView.setVisibility(View.GONE);
                    // Publishing becomes possible only after the classes have loaded.
                    menuTextView.setVisibility(View.VISIBLE);
                    // The first class name is shown only when the list is not empty.
                    if (!classList.isEmpty()) {
                        spinnerView.setText(classList.get(0).getName());// 设置TextView内容
                    }

                }
            });

        }

        @Override
        public void notifyUpdateForFailture(String response) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    spinnerView.setVisibility(View.GONE);
                    menuTextView.setVisibility(View.GONE);
                    // Also closes any loading dialog still showing.
                    dismissLoadingDialog();
                }
            });
            ToastUtil.t(response);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择相册返回
        if (requestCode == 51) {
            if (resultCode == Activity.RESULT_OK) {
                if (data != null && resultCode == Activity.RESULT_OK) {
                    // The picker returns its chosen paths as a serializable ArrayList under
                    // "data"; a null list throws inside the try and is only logged.
                    ArrayList<String> pics = (ArrayList<String>) data.getSerializableExtra("data");
                    try {
                        for (String selectedImgPath : pics) {
                            // 选择图片保存路径，拼接子文件夹名
                            String name = String.valueOf(System.currentTimeMillis()) + ".jpg";
                            ImageItem item = new ImageItem();
                            Bitmap bitmap = BitmapUtils.compressImageFromFile(selectedImgPath);
                            String localPath = FileUtils.saveBitmap(bitmap, name);
                            item.setImagePath(selectedImgPath);
                            item.setUpLoadImagePath(localPath);
                            item.setThumbnailPath(System.currentTimeMillis() + ".jpg");
                            selectedImages.add(item);

                        }
                    } catch (Exception e) {

                        // A failure ends the loop: images already added stay, and the remaining
                        // ones are skipped.
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 52 && resultCode == Activity.RESULT_OK) {
            // 拍照返回
            if (selectedImages.size() < 9 && resultCode == Activity.RESULT_OK) {
                try {
                    String name = String.valueOf(System.currentTimeMillis()) + ".jpg";
                    Bitmap bitmap = BitmapUtils.compressImageFromFile(cameraFile.getAbsolutePath());
                    String localPath = FileUtils.saveBitmap(bitmap, name);
                    ImageItem item = new ImageItem();
                    // Unlike gallery items, camera items also keep the compressed bitmap in
                    // memory.
                    item.setBitmap(bitmap);
                    item.setImagePath(cameraFile.getAbsolutePath());
                    item.setUpLoadImagePath(localPath);
                    selectedImages.add(item);

                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    public void initValue() {
        bimap = BitmapFactory.decodeResource(getResources(), R.drawable.post_add);
        // A transparent selector removes the grid's press highlight.
        gvAlum.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageGridAdapter(this);
        // update starts the background loop that posts redraw messages to the adapter's handler.
        imageAdapter.update();
        // 图片控件
        gvAlum.setAdapter(imageAdapter);
        gvAlum.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The add cell sits at index selectedImages.size(), right after the last image.
                // For example, with 3 images, positions 0 to 2 open the preview and position 3
                // opens the picker.
                if (position == selectedImages.size()) {
                    // 选择图片
                    showPhotoPopup();

                } else {
                    // 预览图片
                    Intent intent = new Intent(PostAlumActivity.this, PreviewPicActivity.class);
                    // The preview gets the tapped index to open on, plus the original image paths
                    // rather than the compressed copies.
                    intent.putExtra(PreviewPicActivity.EXTRA_INDEX, position);
                    ArrayList<String> imgs = new ArrayList<String>();
                    if (selectedImages != null && selectedImages.size() > 0) {
                        for (int i = 0; i < selectedImages.size(); i++) {
                            imgs.add(selectedImages.get(i).getImagePath());
                        }
                    }

                    intent.putExtra(PreviewPicActivity.EXTRA_URLS, imgs);
                    startActivity(intent);

                }

            }

        });
    }

    /**
     * 根据Uri查询图片文件路径
     */
    public String getBitmap(Uri uri) {
        // Reads the "_data" column of the first row for the uri and returns it as a path. Anything
        // that throws on the way, such as a null or empty cursor, yields null.
        String path;
        try {
            getContentResolver();
            // managedQuery ties the cursor's lifecycle to this activity.
            Cursor cursor = managedQuery(uri, new String[]{"_data"}, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            path = cursor.getString(columnIndex);
        } catch (Throwable e) {
            e.printStackTrace();
            path = null;
        }
        return path;
    }

    /**
     * 图片适配器
     * 
     * 
     */
    @SuppressLint("HandlerLeak")
    public class ImageGridAdapter extends BaseAdapter {
        private boolean shape;

        public boolean isShape() {
            return shape;
        }

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        /**
         * 图片项视图
         */
        public class ViewHolder {
            public ImageView imageView;
            public TextView deleteView;
        }

        /**
         * Bound to the looper of the thread that builds the adapter, so messages from the loading
         * thread and the delete buttons run there. Message 1 redraws the grid; message 2 carries a
         * position in obj and opens the delete confirmation.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case 1:
                    imageAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    // Removing index 1 from [a, b, c] leaves [a, c], so the grid is redrawn at
                    // once and the delete buttons pick up the shifted positions.
                    final int position = (Integer) msg.obj;
                    // 删除弹框
                    deleteDialog = DialogUtils.showDia(PostAlumActivity.this, getString(R.string.alert), getString(R.string.delete_content), getString(R.string.cancel), getString(R.string.sure), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // dia_left only closes the dialog; dia_right removes the image,
                            // redraws, and then closes.
                            if (v.getId() == R.id.dia_left) {
                                hideDialog();
                            } else if (v.getId() == R.id.dia_right) {
                                selectedImages.remove(position);
                                notifyDataSetChanged();
                                hideDialog();

                            }
                            deleteDialog.setCanceledOnTouchOutside(true);
                        }

                    });
                    break;
                default:
                    break;
                }
                super.handleMessage(msg);
            }
        };

        private LayoutInflater inflater; // 视图容器

        public ImageGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public void update() {
            loading();
        }

        @Override
        public int getCount() {

            // Returns size + 1 for any count other than 9, leaving room for the add cell. For
            // example, 4 images give 5 cells, while exactly 9 give 9 cells and no add cell.
            if (selectedImages.size() != 9) {
                return (selectedImages.size() + 1);

            }
            return 9;
        }

        @Override
        public Object getItem(int postion) {
            return null;

        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        private int selectedPosition = -1;

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell and ignores convertView, so the holder is rebuilt
            // every time.
            View view = inflater.inflate(R.layout.item_published_grida, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.item_grida_image);
            holder.deleteView = (TextView) view.findViewById(R.id.tv_delete_pic);
            view.setTag(holder);
            // The cell at index size is the add cell: it shows post_add and has no delete button.
            if (position == selectedImages.size()) {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.post_add));
                holder.deleteView.setVisibility(View.GONE);
                if (position == 9) {
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                ImageLoader.getInstance().displayImage("file://" + selectedImages.get(position).getImagePath(), holder.imageView, ImageLoaderUtils.getGrayImageOption());
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Deletion goes through the handler, with the cell's position as obj.
                        handler.sendMessage(handler.obtainMessage(2, position));

                    }
                });

            }

            return view;
        }

        /**
         * 隐藏视窗
         */
        private void hideDialog() {
            if (deleteDialog != null && deleteDialog.isShowing()) {
                deleteDialog.dismiss();
            }
        }

        public void loading() {

            // On a background thread, adds one to loadedCount per pass and posts a redraw each
            // time until it reaches selectedImages.size(), then posts a final redraw and exits.
            // For example, starting at 0 with 3 images it posts four redraws.
            new Thread(new Runnable() {
                public void run() {
                    while (true) {
                        if (loadedCount >= (selectedImages.size())) {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                            break;
                        } else {

                            loadedCount++;
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }).start();

        }
    }

    /**
     * 拍照 选择图片 弹出框
     */
    private void showPhotoPopup() {
        View popupView = getLayoutInflater().inflate(R.layout.popup_check_photo, null);

        // 自定义照相文件存储目录
        String sdPath = FileUtils.getSDPath();

        // The camera file is a timestamped jpg under /ymj/icon on the SD path. If the directory
        // can't be created, cameraFile keeps its previous value; with no SD path it becomes null.
        if (sdPath != null) {
            if (FileUtils.createDir(sdPath + "/ymj/icon")) {
                cameraFile = new File(sdPath + "/ymj/icon", DateUtils.getCurrentTime() + ".jpg");
            }
        } else {
            cameraFile = null;
        }
        int selectableCount = 0;

        // The pick allowance is the grid's 9 minus the current count, floored at 0. For example, 7
        // selected images allow 2 more.
        if (selectedImages != null && 9 - selectedImages.size() > 0) {
            selectableCount = 9 - selectedImages.size();
        }
        // The camera file and the remaining pick allowance are handed to the popup.
        PhotoPopup popup = new PhotoPopup(PostAlumActivity.this, popupView, -1, WindowManager.LayoutParams.WRAP_CONTENT, 2, popupOffset, cameraFile, selectableCount, false);

        popup.setAnimationStyle(R.style.popwin_anim_style);
        if (!popup.isShowing()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            // Dims the window to half opacity while the popup is open; the dismiss listener
            // restores full opacity.
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            // showAtLocation uses backButton only to reach its window, and Gravity.BOTTOM places
            // the popup at the bottom of the screen.
            popup.showAtLocation(backButton, Gravity.BOTTOM, 0, 0);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);

                }

            });

        } else {
            popup.dismiss();
        }

    }

    @Override
    protected void onRestart() {

        super.onRestart();
        // 刷新界面
        imageAdapter.update();

    }

    /**发布活动*/
    @Override
    public void doAction() {

        // Images are checked before the class, so one tap shows at most one toast.
        if (selectedImages.size() == 0) {
            ToastUtil.t(getString(R.string.tips_choose_pics));
            return;
        }
        if (selectedClassPos == -1) {
            ToastUtil.t(getString(R.string.tips_choose_class));
            return;
        }

        // First stage: the image upload response must be JSON whose "data" string goes to
        // submitAlum. A parse error or missing key closes the loading dialog and toasts the
        // exception message.
        UpdateCallback callback = new UpdateCallback() {
            @Override
            public void notifyUpdateForSuccess(Object response) {
                String responseStr = (String) response;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String data = jsonObject.getString("data");

                    submitAlum(data);
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissLoadingDialog();
                    ToastUtil.t(String.valueOf(e.getMessage()));
                }

            }

            @Override
            public void notifyUpdateForFailture(String response) {

                dismissLoadingDialog();
                ToastUtil.t(response);
            }
        };
        // 完成
        UpdateCallback postFinishCallback = new UpdateCallback() {
            @Override
            public void notifyUpdateForSuccess(Object response) {
                dismissLoadingDialog();
                ActivityStack.finish(BabyPicsActivity.class);
                Intent intent = new Intent(PostAlumActivity.this, BabyPicsActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void notifyUpdateForFailture(String response) {
                dismissLoadingDialog();
                ToastUtil.t(response);
            }
        };

        // Two uploaders, each with its own callback; postApi is set before the upload starts
        // because callback reaches it through submitAlum.
        RecordUploader uploader = new RecordUploader(this, callback);
        postApi = new RecordUploader(this, postFinishCallback);
        if (selectedImages.size() == 0 || selectedClassPos == -1) {
            return;
        } else {

            ArrayList<String> arrList = new ArrayList<String>();

            // Uploads the compressed local copies, not the originals shown in the grid.
            for (ImageItem imageItem : selectedImages) {
                arrList.add(imageItem.getUpLoadImagePath());

            }
            // Every failure path in both callbacks dismisses this loading dialog.
            showLoadingDialog();
            uploader.postPisc(1, arrList, "addBabyShowTime", account);// 发布集锦

        }

    }

    /**
     * 提交数据
     * 
     * @param postfix
     */
    private void submitAlum(String postfix) {
        String title = tvTitleAlum.getText().toString();
        // The class is sent as selectedClassPos, the index picked in the popup, together with the
        // account's role type and id and the "data" value from the first stage.
        postApi.postAlum( selectedClassPos, account.getRoleType(), account.getId(),
                postfix, TextUtils.isEmpty(title) ? "" : title);
    }

}
