/*
 * Shows one image full screen with pinch zoom and lets the user save it to external storage.
 * newInstance stores the URL in the arguments, onCreate reads it back, onCreateView builds the
 * views and listeners, and onActivityCreated starts the Glide load into the preview. When the
 * bitmap arrives, the zoom attacher is refreshed and the save button appears. Saving downloads the
 * file through Glide, copies it on an I/O thread, registers it with the media store and reports
 * the result on the main thread. Tapping the photo finishes the host activity.
 */
package com.bramevia.tea.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.analytics.MobclickAgent;
import com.bramevia.tea.R;
import com.bramevia.tea.network.ErrorToastObserver;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageDetailFragment extends Fragment {

    /**
     * Null when the fragment has no arguments, as happens when it is created without newInstance.
     */
    private String imageUrl;
    private ImageView previewImage;
    private ProgressBar loadingBar;
    private PhotoViewAttacher photoAttacher;
    private TextView saveButton;


    /**
     * Passing the URL through the arguments keeps it available when the system recreates the
     * fragment.
     */
    public static ImageDetailFragment newInstance(String imageUrl) {
        ImageDetailFragment imgDetailFragment = new ImageDetailFragment();

        Bundle bundle = new Bundle();
        bundle.putString("url", imageUrl);
        imgDetailFragment.setArguments(bundle);

        return imgDetailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageUrl = getArguments() != null ? getArguments().getString("url") : null;

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_image_detail, container, false);
        previewImage = (ImageView) view.findViewById(R.id.iv_preview);
        saveButton=(TextView)view.findViewById(R.id.tv_save);
        // Adds zoom and pan handling to previewImage; it has to be updated after the bitmap is
        // set, as setResource does.
        photoAttacher = new PhotoViewAttacher(previewImage);

        photoAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                getActivity().finish();
            }

            // Taps outside the image are ignored.
            public void onOutsidePhotoTap() {

            }
        });
        loadingBar=(ProgressBar)view.findViewById(R.id.pb_pre_loading);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // downloadOnly delivers the downloaded source file rather than a decoded bitmap,
                // so the saved copy keeps the original bytes.
                Glide.with(ImageDetailFragment.this).load(imageUrl).downloadOnly(new SimpleTarget<File>() {
                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        ToastUtil.t("保存图片失败");
                    }

                    @Override
                    public void onResourceReady(final File resource, GlideAnimation<? super File> transition) {
                        // A missing or absent file ends the save silently, with no toast.
                        if (resource == null||!resource.exists())
                            return;
                        // The copy runs on an I/O thread and its outcome is observed on the main
                        // thread, where the toasts are shown.
                        Single.create(new SingleOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(SingleEmitter<Boolean> e) throws Exception {
                                //文件夹不存在,则创建文件夹
                                File file = null;
                                FileOutputStream fileOutputStream = null;
                                FileInputStream fileInputStream = null;
                                // Creates the destination folder under external storage on the
                                // first save.
                                File appDir = new File(Environment.getExternalStorageDirectory(), "Photo_YMJ");
                                if (!appDir.exists()) {
                                    appDir.mkdirs();
                                }
                                //文件的名字
                                file = new File(appDir, resource.getName()+".jpg");
                                try {
                                    fileOutputStream = new FileOutputStream(file);
                                    fileInputStream = new FileInputStream(resource);
                                    // Copies in chunks of 2048 bytes until read returns -1; a
                                    // 5000-byte file, for example, takes writes of 2048, 2048 and
                                    // 904 bytes.
                                    byte[] buffer = new byte[2048];
                                    int length;
                                    while ((length = fileInputStream.read(buffer)) != -1) {
                                        fileOutputStream.write(buffer, 0, length);
                                    }
                                } finally {
                                    // The nested finally closes the output stream even if closing
                                    // the input stream throws.
                                    try {
                                        if (fileInputStream != null) fileInputStream.close();
                                    } finally {
                                        if (fileOutputStream != null) fileOutputStream.close();
                                    }
                                }
                                // insertImage adds a gallery entry for the saved file, and the
                                // scan broadcast asks the media scanner to index the file path
                                // itself.
                                MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                                        file.getAbsolutePath(), file.getName(), "");
                                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                        Uri.fromFile(file)));
                                // Reached only if the copy and the media calls did not throw; any
                                // thrown exception ends the Single with an error instead,
                                // delivered to the ErrorToastObserver.
                                e.onSuccess(true);
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorToastObserver<Boolean>(getActivity()) {

                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        ToastUtil.t("保存图片成功");
                                    }

                                });
                    }
                });

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The spinner is shown before the load starts and is hidden in both the success and the
        // failure callback.
        loadingBar.setVisibility(View.VISIBLE);
        Glide
                .with(this)
                .load(imageUrl)
                .asBitmap()
                .fitCenter()
                .into(new BitmapImageViewTarget(previewImage) {

                    @Override
                    protected void setResource(Bitmap resource) {
                        super.setResource(resource);

                        loadingBar.setVisibility(View.GONE);
                        // update() makes the attacher recompute its zoom state for the new bitmap;
                        // the save button appears only now, so saving is offered only for an image
                        // that loaded.
                        photoAttacher.update();
                        saveButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);
                        loadingBar.setVisibility(View.GONE);
                        // On failure the save button stays hidden, so a failed image cannot be
                        // saved.
                        ToastUtil.t("下载错误");
                    }
                });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Starts an analytics page session under this label; onPause ends the same label.
        MobclickAgent.onPageStart("图片详情");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("图片详情");
    }
}
