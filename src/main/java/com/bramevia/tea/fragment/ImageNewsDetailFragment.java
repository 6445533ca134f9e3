/*
 * Shows one image by URL through the universal image loader, opens a full preview of the whole
 * list on tap, and saves the loaded image to external storage on a button tap. newInstance packs
 * the arguments, onCreate reads them back, onCreateView wires the two taps, and onActivityCreated
 * starts the load. The save tap depends on the load: only a completed load sets loadedImagePath,
 * and the cached file it points to is what gets copied. With no URL, a bundled asset image is
 * shown instead and saving stays inert.
 */
package com.bramevia.tea.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.anenn.core.utils.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.bramevia.tea.R;
import com.bramevia.tea.activity.PreviewPicActivity;
import com.bramevia.tea.network.ErrorToastObserver;
import com.bramevia.tea.utils.ImageLoaderUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class ImageNewsDetailFragment extends Fragment {
    /**
     * Set only in onLoadingComplete to the URI passed to displayImage, and used as the disk-cache
     * key when saving; while it is null or empty the save tap does nothing.
     */
    private String loadedImagePath;
    private ProgressBar progressBar;
    private String imageUrl;
    private ArrayList<String> imageUrls;
    private ImageView imageView;
    private int position;
    private TextView saveButton;
    private MediaScannerConnection mediaScanner;

    /**
     * The keys "url", "position" and "imgUrl_list" must match those read in onCreate; the list and
     * position are forwarded unchanged to the preview screen.
     */
    public static ImageNewsDetailFragment newInstance(String url, ArrayList<String> imgUrlList,int position) {
        Bundle args = new Bundle();
        ImageNewsDetailFragment detailFragment = new ImageNewsDetailFragment();
        args.putString("url", url);
        args.putInt("position", position);
        args.putStringArrayList("imgUrl_list", imgUrlList);
        detailFragment.setArguments(args);
        return detailFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Arguments are null when the fragment is built without newInstance; the fields then stay
        // null or 0, so onActivityCreated falls back to the asset image.
        if (args != null) {
            imageUrl = args.getString("url");
            position = args.getInt("position");
            imageUrls = args.getStringArrayList("imgUrl_list");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View detailLayout = inflater
                .inflate(R.layout.fragment_image_detail, container, false);

       progressBar = (ProgressBar) detailLayout.findViewById(R.id.pb_pre_loading);
        imageView = (ImageView) detailLayout.findViewById(R.id.iv_preview);
        saveButton = (TextView) detailLayout.findViewById(R.id.tv_save);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preview receives the list index and the full URL list under "image_index"
                // and "image_urls", so it can open at the image shown here.
                Intent intent=new Intent(getActivity(), PreviewPicActivity.class);
                intent.putExtra("image_index",position);
                intent.putStringArrayListExtra("image_urls",imageUrls);
                getActivity().startActivity(intent);
            }
        });


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(loadedImagePath)) {
                    // The cache lookup can return null or a file that no longer exists, for
                    // example after eviction; both cases skip the save without any message.
                    final File source = ImageLoader.getInstance().getDiskCache().get(loadedImagePath);
                    if (source != null && source.exists()) {
                        // Copy the cached image into the public picture folder and register it with the gallery
                        Single.create(new SingleOnSubscribe<Boolean>() {
                            @Override
                            public void subscribe(SingleEmitter<Boolean> emitter) throws Exception {
                                // The result of mkdirs is not checked; if the folder cannot be
                                // made, the FileOutputStream constructor throws, and that
                                // exception reaches the observer's error path.
                                File dir = new File(Environment.getExternalStorageDirectory(), "Photo_YMJ");
                                if (!dir.exists()) {
                                    dir.mkdirs();
                                }
                                // The copy is named after the cache file plus ".jpg".
                                // FileOutputStream truncates, so saving the same cache file again
                                // overwrites the earlier copy.
                                File dest = new File(dir, source.getName() + ".jpg");
                                FileOutputStream outputStream = new FileOutputStream(dest);
                                // The nested finally blocks close both streams even when a read or
                                // write throws; the exception then leaves subscribe, and
                                // Single.create delivers it as an error.
                                try {
                                    FileInputStream inputStream = new FileInputStream(source);
                                    try {
                                        // Only the bytes actually read are written, so a 5000-byte
                                        // file is copied as 2048 + 2048 + 904 bytes rather than
                                        // three full buffers.
                                        byte[] buffer = new byte[2048];
                                        int length;
                                        while ((length = inputStream.read(buffer)) != -1) {
                                            outputStream.write(buffer, 0, length);
                                        }
                                    } finally {
                                        inputStream.close();
                                    }
                                } finally {
                                    outputStream.close();
                                }
                                // The image is added to the media store, and the broadcast asks
                                // the media scanner to index the file at dest, so it shows up in
                                // gallery apps.
                                MediaStore.Images.Media.insertImage(getContext().getContentResolver(), dest.getAbsolutePath(), dest.getName(), "");
                                getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(dest)));
                                // Success is emitted only after the copy and both registration
                                // steps have finished without throwing.
                                emitter.onSuccess(true);
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ErrorToastObserver<Boolean>(getActivity()) {
                                    @Override
                                    public void onSuccess(Boolean aBoolean) {
                                        ToastUtil.t("保存图片成功");
                                    }
                                });

                    }
                }

            }
        });


        return detailLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A null or empty URL takes the asset branch, which attaches no listener, so
        // loadedImagePath stays null there.
        if (imageUrl != null && !"".equals(imageUrl)) {
            ImageLoader.getInstance().displayImage(imageUrl, imageView, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    // Only the five listed failure types set a message; any other type leaves
                    // message null when the toast is shown.
                    String message = null;
                    switch (failReason.getType()) {
                        case IO_ERROR:
                            message = "下载错误";
                            break;
                        case DECODING_ERROR:
                            message = "图片无法显示";
                            break;
                        case NETWORK_DENIED:
                            message = "网络有问题，无法下载";
                            break;
                        case OUT_OF_MEMORY:
                            message = "图片太大无法显示";
                            break;
                        case UNKNOWN:
                            message = "未知的错误";
                            break;
                    }
                    ToastUtil.t(message);
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // The loader passes back the same URI given to displayImage, and the save tap
                    // later uses it as the disk-cache key.
                    loadedImagePath = s;
                    progressBar.setVisibility(View.GONE);
                }
            });
        }else {
            ImageLoaderUtils.getImageLoader(getActivity()).displayImage("assets://detail_all.jpg",imageView);
        }
    }
}
