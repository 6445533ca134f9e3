/*
 * Lets the user enter four meal texts for one day and attach up to nine photos, then sends them
 * through RecordUploader as a new record or as an edit of an existing one. initValue reads the
 * class id, record id, date and meal texts from the launching Intent and sets up the photo grid.
 * The grid's trailing cell opens PhotoPopup, and photos that come back in onActivityResult are
 * compressed, saved as copies and appended to images. doAction packs the meals into JSON and
 * uploads them with or without the saved copies. The images list is shared by the grid adapter,
 * the result handler and doAction.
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
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.app.ActivityStack;
import com.bramevia.tea.account.AccountManager;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.callback.UpdateCallback;
import com.bramevia.tea.models.ImageItem;
import com.bramevia.tea.network2.RecordUploader;
import com.bramevia.tea.popup.PhotoPopup;
import com.bramevia.tea.utils.BitmapUtils;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.DialogUtils;
import com.bramevia.tea.utils.FileUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class EditFoodActivity extends BaseTitleActivity{

    /**
     * These stay null until ButterKnife.bind runs in initViewById, so any code touching them,
     * initValue included, must run after that call.
     */
    @BindView(R.id.gv_show_food) GridView gvFood;
    @BindView(R.id.et_breakfast) EditText etBreakfast;
    @BindView(R.id.et_lunch) EditText etLunch;
    @BindView(R.id.et_dinner) EditText etDinner;
    @BindView(R.id.et_supper) EditText etSupper;

    private ImageGridAdapter adapter;
    private Dialog dialog;
    /**
     * Holds the camera target chosen in showPhotoPopup and read back for request 52. If an SD path
     * exists but the directory cannot be created, the previous value is kept.
     */
    private File photoFile;

    private String foodJson;

    private int classId;
    private int editType;
    private String date;
    private String breakfast;
    private String lunch;
    private String dinner;
    private String supper;

    /**
     * Nothing here reassigns it, so PhotoPopup always receives 0.
     */
    private int selectedIndex=0;

    /**
     * -1 means no "id" extra was passed, which makes this a new record. Any other value selects
     * EDIT_MODE.
     */
    private int recordId = -1;

    /**
     * Advanced by the adapter's background loading thread until it matches images.size(). It is
     * public and written off the main thread.
     */
    public int loadedCount = 0;
    /**
     * Holds the original path for display and the compressed copy's path for upload. The
     * nine-image limit is enforced by size checks in onActivityResult, showPhotoPopup and the
     * adapter's getCount.
     */
    public ArrayList<ImageItem> images = new ArrayList<>();
    /**
     * On success it asks ActivityStack to finish BabyDietActivity and starts a new instance before
     * finishing itself. The user therefore lands on a freshly started diet screen rather than an
     * older one.
     */
    private UpdateCallback callback = new UpdateCallback() {
        @Override
        public void notifyUpdateForSuccess(Object o) {

            dismissLoadingDialog();

            ActivityStack.finish(BabyDietActivity.class);
            Intent toBabyLog = new Intent(EditFoodActivity.this,BabyDietActivity.class);
            startActivity(toBabyLog);
            finish();

        }

        @Override
        public void notifyUpdateForFailture(String message) {
            dismissLoadingDialog();
            ToastUtil.show(message);
        }
    };
    /**
     * editType for an existing record; a new record uses 1.
     */
    private static final int EDIT_MODE = 2;

    @Override
    public int getContentView() {
        return R.layout.activity_edit_food;
    }

    @Override
    public void initViewById() {
        ButterKnife.bind(this);

        spinnerView.setVisibility(View.GONE);
        titleName.setText(getString(R.string.edit_food));
        menuTextView.setVisibility(View.VISIBLE);
        menuTextView.setText(getString(R.string.save));
    }

    @Override
    public void initActionBarTitle() {

    }

    @Override
    public void doAction() {

        // The account is refreshed from AccountManager before every upload, so it is not kept from
        // an earlier call.
        account = AccountManager.getDefAccount();

        showLoadingDialog();

        RecordUploader uploader = new RecordUploader(EditFoodActivity.this, callback);

        // Texts are trimmed, and fields left empty are still sent as empty strings under their
        // JSON keys.
        String strBreakfast = etBreakfast.getText().toString().trim();
        String strLunch = etLunch.getText().toString().trim();
        String strDinner = etDinner.getText().toString().trim();
        String strSupper = etSupper.getText().toString().trim();


        try {
            JSONObject jo = new JSONObject();
            jo.put("breakfast", strBreakfast);
            jo.put("lunch", strLunch);
            jo.put("dinner", strDinner);
            jo.put("supper", strSupper);

            foodJson = jo.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }


        // Without photos the JSON goes straight to reBackResult with a null first argument.
        // Otherwise postPisc gets the list of saved-copy paths, not the paths the user picked.
        if (images.size() == 0) {
            try {
                uploader.reBackResult(null,foodJson,account,classId,editType,recordId, date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ArrayList<String> images_path = new ArrayList<>();
            for(ImageItem i : images){
                images_path.add(i.getUpLoadImagePath());
            }
            uploader.postPisc(foodJson,1,images_path,"addBabyShowTime",account,classId,editType,recordId, date);
        }

    }

    @Override
    protected void onRestart() {
        // Returning to the activity starts the adapter's loading thread again, and that thread
        // posts refresh messages for the grid.
        adapter.update();
        super.onRestart();
    }

    @Override
    public void initValue() {
        addIcon = BitmapFactory.decodeResource(getResources(),
                R.drawable.post_add);
        gvFood.setSelector(new ColorDrawable(0));// 消除选中GridItemView时在该View上出现的黑色背景
        // 初始化gridview的adapter
        adapter = new ImageGridAdapter(this);
        adapter.update();
        gvFood.setAdapter(adapter);
        // Item clicks depend on getCount's layout. With 3 images, position 3 is the add cell and
        // opens the popup, while positions 0 to 2 open PreviewPicActivity. With 9 images there is
        // no add cell, so every position opens the preview.
        gvFood.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                ArrayList<String> img_path = null;
                if (position == images.size()) {
                    showPhotoPopup();
                }else {
                    Intent intent = new Intent(EditFoodActivity.this, PreviewPicActivity.class);
                    intent.putExtra("image_index", position);
                    // The preview receives the tapped index plus the original paths of all images,
                    // not the compressed copies.
                    img_path = new ArrayList<String>();
                    if(images != null && images.size() > 0){
                        for(int i=0;i<images.size(); i++){
                            img_path.add(images.get(i).getImagePath());
                        }
                    }
                    intent.putExtra("image_urls", img_path);
                    startActivity(intent);
                }

            }
        });

        classId = getIntent().getIntExtra("classId", 0);

        // The "id" extra decides the mode: a missing extra gives -1 and editType 1, any other
        // value gives EDIT_MODE (2).
        recordId = getIntent().getIntExtra("id",-1);
        if (recordId == -1) {
            editType = 1;
        } else {
            editType  = EDIT_MODE;
        }

        // A missing or empty date is replaced by DateUtils.getCurrentTime().
        date = getIntent().getStringExtra("date");
        if (date == null || "".equals(date)) {
            date = DateUtils.getCurrentTime();
        }

        // The breakfast extra is read under the key "breakFast", which differs from the
        // "breakfast" key used in the upload JSON.
        breakfast = getIntent().getStringExtra("breakFast");
        lunch = getIntent().getStringExtra("lunch");
        dinner = getIntent().getStringExtra("dinner");
        supper = getIntent().getStringExtra("supper");

        // Only non-empty extras are copied into the fields, so the layout's own contents stay in
        // place otherwise.
        if (breakfast != null && !"".equals(breakfast)) {
            etBreakfast.setText(breakfast);
        }

        if (lunch != null && !"".equals(lunch)) {
            etLunch.setText(lunch);
        }

        if (dinner != null && !"".equals(dinner)) {
            etDinner.setText(dinner);
        }

        if (supper != null && !"".equals(supper)){
            etSupper.setText(supper);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 51 returns a list of file paths in the "data" extra. Request 52 reads the image
        // from photoFile.
        if (requestCode == 51) {
            if (resultCode == RESULT_OK) {
                // The nine-image check is made once here, before the loop over the returned paths.
                if (data != null && images.size() < 9) {
                    if (resultCode == RESULT_OK) {
                        ArrayList<String> lstUrls = (ArrayList<String>) data
                                .getSerializableExtra("data");

                        String temp_name = null;
                        Bitmap bitm = null;
                        String temp_path = null;

                        try {
                            // Each path is compressed and saved under a millisecond-timestamp
                            // name, and that saved copy becomes the upload path. An exception
                            // stops the loop but keeps the items already added.
                            for (String path : lstUrls) {
                                temp_name = String.valueOf(System
                                        .currentTimeMillis()) + ".jpg";
                                ImageItem img = new ImageItem();
                                bitm = BitmapUtils.compressImageFromFile(path);
                                temp_path = FileUtils.saveBitmap(bitm, temp_name);

                                img.setImagePath(path);
                                img.setUpLoadImagePath(temp_path);
                                img.setThumbnailPath(System.currentTimeMillis()
                                        + ".jpg");

                                images.add(img);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

        } else if (requestCode == 52) {
            if (resultCode == RESULT_OK) {

                if (images.size() < 9) {
                    if (resultCode == RESULT_OK) {

                        try {
                            String temp_name = String.valueOf(System
                                    .currentTimeMillis())
                                    + ".jpg";

                            // If photoFile is null this call throws and the Throwable catch below
                            // absorbs it, so no item is added. Unlike request 51, the compressed
                            // bitmap is also kept on the item.
                            Bitmap photo = BitmapUtils.compressImageFromFile(photoFile.getAbsolutePath());

                            String temp_path = FileUtils.saveBitmap(photo, temp_name);

                            ImageItem imageItem = new ImageItem();
                            imageItem.setBitmap(photo);
                            imageItem.setImagePath(photoFile.getAbsolutePath());
                            imageItem.setUpLoadImagePath(temp_path);
                            images.add(imageItem);


                        } catch (Throwable e) {
                            e.printStackTrace();
                        }

                    }

                }

            }

        }
    }

    @SuppressLint("HandlerLeak")
    public class ImageGridAdapter extends BaseAdapter{
        private LayoutInflater inflater;
        private boolean shape;
        private int selectedPosition = -1;

        public boolean isShape() {
            return shape;
        }

        /**
         * The Handler binds to the thread that constructs the adapter, which is the main thread in
         * initValue. what 1 refreshes the grid; what 2 carries the tapped position in obj and asks
         * before deleting.
         */
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        adapter.notifyDataSetChanged();
                        break;
                    case 2:
                        // Deletion is by the index captured when the delete label was tapped.
                        final int pos = (Integer) msg.obj;
                        dialog = DialogUtils.showDia(EditFoodActivity.this, getString(R.string.alert),
                                getString(R.string.delete_content),
                                getString(R.string.cancel), getString(R.string.sure),
                                new View.OnClickListener() {

                                    @Override
                                    public void onClick(View arg0) {
                                        if (arg0.getId() == R.id.dia_left) {// 取消
                                            dismissDialog();
                                        } else if (arg0.getId() == R.id.dia_right) {
                                            images.remove(pos);
                                            ImageGridAdapter.this.notifyDataSetChanged();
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

        public void setShape(boolean shape) {
            this.shape = shape;
        }

        public void update(){
            loading();
        }

        public ImageGridAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public int getCount()
        {
            // With 3 images the grid shows 4 cells, the 3 photos plus the add cell. At 9 images it
            // shows exactly 9, with no add cell.
            return (images.size() == 9) ? 9 : (images.size() + 1);
        }

        public Object getItem(int position)
        {
            return null;
        }

        public long getItemId(int position)
        {
            return position;
        }

        public void setSelectedPosition(int position)
        {
            selectedPosition = position;
        }
        public int getSelectedPosition()
        {
            return selectedPosition;
        }

        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final GridItemHolder holder;

            // A new item view is inflated on every call and convertView is never reused, so the
            // holder stored as the tag is not read back here.
            convertView = inflater.inflate(R.layout.item_published_grida,
                    parent, false);
            holder = new GridItemHolder();
            holder.image = (ImageView) convertView
                    .findViewById(R.id.item_grida_image);
            holder.label = (TextView) convertView.findViewById(R.id.tv_delete_pic);
            convertView.setTag(holder);

            // The cell just past the last image is the add button, and it has no delete label.
            if (position == images.size())
            {
                holder.image.setImageBitmap(BitmapFactory.decodeResource(
                        getResources(), R.drawable.post_add));
                holder.label.setVisibility(View.GONE);
                if (position == 9)
                {
                    holder.image.setVisibility(View.GONE);
                }
            }
            else
            {
                ImageLoader.getInstance().displayImage("file://" + images.get(position).getImagePath(), holder.image,
                        ImageLoaderUtils.getGrayImageOption());
                holder.label.setVisibility(View.VISIBLE);
                holder.label.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is boxed into the message and handled by the Handler's what
                        // 2 case.
                        handler.sendMessage(handler.obtainMessage(2, position));
                    }
                });
            }

            return convertView;
        }

        public class GridItemHolder
        {
            public ImageView image;
            public TextView label;
        }

        private void dismissDialog() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        /**
         * Each pass posts a what 1 message and advances loadedCount until it reaches
         * images.size(), then posts one more. For example, with loadedCount 0 and 2 images, three
         * refresh messages are sent. Because loadedCount is never reset here, later calls only
         * send the difference plus one.
         */
        public void loading(){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while(true) {
                        if (loadedCount >= images.size()) {
                            Message msg = new Message();
                            msg.what = 1;
                            handler.sendMessage(msg);
                            break;
                        }
                        loadedCount++;
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                }
            }).start();
        }
    }

    public static Bitmap addIcon;

    private void showPhotoPopup() {

        View view = getLayoutInflater().inflate(
                R.layout.popup_check_photo, null);

        // Camera shots go into the "/ymj/icon" folder under the SD path, named by the current
        // time. Without an SD path, photoFile is set to null.
        String path = FileUtils.getSDPath();

        if(path != null){
            if(FileUtils.createDir(path + "/ymj/icon")){
                photoFile = new File(path + "/ymj/icon", DateUtils.getCurrentTime() + ".jpg");
            }
        }else{
            photoFile = null;
        }

        int maxImage = 0;
        if (images != null) {
            // These are the remaining slots passed to the popup, floored at zero. For example, 3
            // images give 6.
            maxImage = 9 - images.size() > 0 ? 9 - images.size() : 0;
        }

        PhotoPopup photoPopup = new PhotoPopup(this, view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, 2, selectedIndex, photoFile, maxImage, false);
        // 设置动画
        photoPopup.setAnimationStyle(R.style.popwin_anim_style);
        // A freshly built PopupWindow is not showing yet, so each call takes this branch. It dims
        // the window to half alpha, and the dismiss listener restores full opacity.
        if (!photoPopup.isShowing()) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.5f;
            getWindow().setAttributes(lp);
            // etSupper serves only as the anchor that gives the popup a window; the popup itself
            // sits at the screen bottom.
            photoPopup.showAtLocation(etSupper, Gravity.BOTTOM, 0, 0);
            photoPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f;
                    getWindow().setAttributes(lp);
                }
            });
        } else {
            photoPopup.dismiss();
        }
    }

    /**
     * Resolves a content Uri to a file path by reading the MediaStore DATA column. It returns null
     * if anything fails, such as a null cursor or an empty result.
     */
    public String getBitmap(Uri imgPath) {

        String[] data = new String[1];
        String theFileName = null;

        try {
            ContentResolver resolver = getContentResolver();

            data[0] = MediaStore.Images.Media.DATA;

            // managedQuery ties the cursor's lifecycle to this activity.
            Cursor cursor = managedQuery(imgPath, data, null, null, null);

            // 获得_data列的索引值
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            //将光标移至开头 ，这个很重要，不小心很容易引起越界
            cursor.moveToFirst();
            // With no rows moveToFirst fails, and the getString call throws into the catch,
            // leaving the result null.
            theFileName = cursor.getString(column_index);


        } catch (Throwable e) {
            e.printStackTrace();
        }
        return theFileName;
    }
}
