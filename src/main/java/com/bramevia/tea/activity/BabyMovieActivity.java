package com.bramevia.tea.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import com.anenn.core.utils.ToastUtil;
import com.bramevia.tea.R;
import com.bramevia.tea.base.BaseTitleActivity;

import java.io.File;

/**
 * Gets one short video for a post, recorded with the camera app or picked from the device's
 * videos, and hands it to BabyReleaseActivity as its video post (file_type 2, the path under
 * "text", the file name under "fileName", and the "ReleaseType" this screen was given).
 */
public class BabyMovieActivity extends BaseTitleActivity {

    private static final int REQUEST_VIDEO = 1;
    /**
     * Longest recording, in seconds.
     */
    private static final int MAX_SECONDS = 10;
    private static final int VIDEO_FILE_TYPE = 2;

    @Override
    public int getContentView() {
        return R.layout.activity_baby_movie;
    }

    @Override
    public void initViewById() {
        findViewById(R.id.tv_movie_record).setOnClickListener(this);
        findViewById(R.id.tv_movie_pick).setOnClickListener(this);
    }

    @Override
    public void initValue() {
    }

    @Override
    public void initActionBarTitle() {
        titleName.setText("小视频");
        spinnerView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_movie_record:
                Intent record = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                record.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_SECONDS);
                record.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                startActivityForResult(record, REQUEST_VIDEO);
                break;
            case R.id.tv_movie_pick:
                Intent pick = new Intent(Intent.ACTION_PICK);
                pick.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                startActivityForResult(pick, REQUEST_VIDEO);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The recorder and the picker both answer with the video's uri.
        if (requestCode != REQUEST_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = getVideoPath(data.getData());
        if (path == null) {
            ToastUtil.t("无法读取该视频");
            return;
        }
        Intent intent = new Intent(this, BabyReleaseActivity.class);
        Bundle b = new Bundle();
        b.putInt("file_type", VIDEO_FILE_TYPE);
        b.putString("text", path);
        b.putString("fileName", new File(path).getName());
        b.putInt("ReleaseType", getIntent().getIntExtra("ReleaseType", 0));
        intent.putExtras(b);
        startActivity(intent);
        finish();
    }

    /**
     * The file path behind a file uri, or the MediaStore DATA column of a content uri; null when
     * the store has no row for it.
     */
    private String getVideoPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
