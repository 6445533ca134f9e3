package com.bramevia.tea.album;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseTitleActivity;
import com.bramevia.tea.utils.ImageLoaderUtils;

import java.util.ArrayList;

/**
 * Picks up to "extra_nums" images from the device's pictures, newest first. "完成" returns
 * RESULT_OK with the chosen file paths as an ArrayList&lt;String&gt; under "data", which the
 * callers read for their request code 51.
 */
public class PickOrTakeImageActivity extends BaseTitleActivity {

    private static final int REQUEST_READ_IMAGES = 1;

    private GridView gvImages;
    private int maxCount;
    private final ArrayList<String> imagePaths = new ArrayList<String>();
    private final ArrayList<String> selectedPaths = new ArrayList<String>();
    private ImageAdapter adapter;

    @Override
    public int getContentView() {
        return R.layout.activity_pick_or_take_image;
    }

    @Override
    public void initViewById() {
        gvImages = (GridView) findViewById(R.id.gv_pick_image);
    }

    @Override
    public void initValue() {
        maxCount = getIntent().getIntExtra("extra_nums", 9);
        adapter = new ImageAdapter();
        gvImages.setAdapter(adapter);
        gvImages.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = imagePaths.get(position);
                if (selectedPaths.contains(path)) {
                    selectedPaths.remove(path);
                } else if (selectedPaths.size() < maxCount) {
                    selectedPaths.add(path);
                } else {
                    ToastUtil.t("最多选择" + maxCount + "张图片");
                    return;
                }
                adapter.notifyDataSetChanged();
                showCount();
            }
        });

        String permission = Build.VERSION.SDK_INT >= 33
                ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_READ_IMAGES);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_IMAGES) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                ToastUtil.t("没有读取相册的权限");
                finish();
            }
        }
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText(getString(R.string.take_pic));
        spinnerView.setVisibility(View.GONE);
        menuTextView.setVisibility(View.VISIBLE);
        showCount();
    }

    /**
     * The title bar's text button returns the selection.
     */
    @Override
    public void doAction() {
        Intent data = new Intent();
        data.putExtra("data", selectedPaths);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showCount() {
        menuTextView.setText("完成(" + selectedPaths.size() + "/" + maxCount + ")");
    }

    private void loadImages() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    imagePaths.add(cursor.getString(0));
                }
            } finally {
                cursor.close();
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public String getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View cell = convertView;
            if (cell == null) {
                cell = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pick_image, parent, false);
            }
            String path = getItem(position);
            ImageLoader.getInstance().displayImage("file://" + path, (ImageView) cell.findViewById(R.id.iv_pick_image),
                    ImageLoaderUtils.getGrayImageOption());
            ((CheckBox) cell.findViewById(R.id.cb_pick_image)).setChecked(selectedPaths.contains(path));
            return cell;
        }
    }
}
