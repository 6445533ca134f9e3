/*
 * Lets the user share a link or an image by picking one of three targets in a dialog grid. Each
 * static factory puts a share type, one content source, a title and a description into the
 * fragment's arguments. onCreate fills shareItems, and onViewCreated shows it in a three-column
 * RecyclerView whose adapter holds that same list. A tap dismisses the dialog and passes the
 * chosen platform to shareToMedia. shareToMedia reads the arguments back and builds a web or image
 * payload for the social share library, except that a link sent to the MORE target goes through
 * the system chooser as plain text. Instances must come from the factories, since shareToMedia
 * reads getArguments() directly.
 */
package com.bramevia.tea.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.bramevia.tea.R;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends DialogFragment {

    /**
     * Argument keys. Both the link factory and the image-URL factory store their string under
     * KEY_URL, so the value under KEY_TYPE decides how that string is used.
     */
    public static final String KEY_TYPE = "type";
    public static final String KEY_TITLE = "title";
    public static final String KEY_DESC = "desc";
    public static final String KEY_URL = "url";
    public static final String KEY_FILE = "file";
    public static final String KEY_BITMAP = "bitmap";

    /**
     * The adapter gets this same list, not a copy, so a tapped position indexes straight into it.
     */
    public List<ShareItem> shareItems = new ArrayList<>();

    /**
     * Title and desc may be null and are stored as given; they end up on the web payload in
     * shareToMedia.
     */
    public static ShareDialog shareLink(@NonNull String link, @Nullable String title, @Nullable String desc) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, ShareType.TYPE_LINK);
        args.putString(KEY_URL, link);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_DESC, desc);
        DialogFragment dialog = new ShareDialog();
        dialog.setArguments(args);
        return (ShareDialog) dialog;
    }

    /**
     * Only the absolute path is stored, so the file has to still exist when the user picks a
     * target.
     */
    public static ShareDialog shareImage(@NonNull File file, @Nullable String title, @Nullable String desc) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, ShareType.TYPE_IMAGE);
        args.putString(KEY_FILE, file.getAbsolutePath());
        args.putString(KEY_TITLE, title);
        args.putString(KEY_DESC, desc);
        DialogFragment dialog = new ShareDialog();
        dialog.setArguments(args);
        return (ShareDialog) dialog;
    }

    /**
     * The bitmap is kept in the arguments Bundle as a Parcelable, and shareToMedia reads it back
     * under KEY_BITMAP.
     */
    public static ShareDialog shareImage(@NonNull Bitmap bitmap, @Nullable String title, @Nullable String desc) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, ShareType.TYPE_IMAGE);
        args.putParcelable(KEY_BITMAP, bitmap);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_DESC, desc);
        DialogFragment dialog = new ShareDialog();
        dialog.setArguments(args);
        return (ShareDialog) dialog;
    }

    /**
     * The image address goes under KEY_URL. With TYPE_IMAGE and neither KEY_FILE nor KEY_BITMAP
     * present, shareToMedia loads the image from this string.
     */
    public static ShareDialog shareImage(@NonNull String image, @Nullable String title, @Nullable String desc) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, ShareType.TYPE_IMAGE);
        args.putString(KEY_URL, image);
        args.putString(KEY_TITLE, title);
        args.putString(KEY_DESC, desc);
        DialogFragment dialog = new ShareDialog();
        dialog.setArguments(args);
        return (ShareDialog) dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order of these adds is the grid order: with three columns, indexes 0, 1 and 2 fill
        // the single row from left to right.
        shareItems.add(new ShareItem(SHARE_MEDIA.WEIXIN, "微信", R.drawable.umeng_socialize_wechat));
        shareItems.add(new ShareItem(SHARE_MEDIA.WEIXIN_CIRCLE, "朋友圈", R.drawable.umeng_socialize_wxcircle));
        shareItems.add(new ShareItem(SHARE_MEDIA.MORE, "系统分享", R.drawable.umeng_socialize_more));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout params are not resolved against a
        // container; DialogFragment places the returned view in its dialog.
        View contentView = inflater.inflate(R.layout.dialog_share, null, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rv_share);
        // Three columns, so the three share entries sit in one row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(new ShareAdapter(shareItems, new ShareAdapter.OnShareItemClickListener() {
            @Override
            public void onShareItemClick(int position) {
                // The dialog is closed first and the share starts afterwards; position indexes
                // shareItems because the adapter was built over this list.
                dismiss();
                shareToMedia(shareItems.get(position).getShareMedia());
            }
        }));
    }

    /**
     * Builds a ShareAction for the chosen platform from the stored arguments, attaches a callback
     * that only reacts to errors, and starts the share. Links sent to MORE take the plain-text
     * intent path instead.
     */
    private void shareToMedia(SHARE_MEDIA media) {
        ShareAction action = new ShareAction(getActivity());
        // Read once before the switch: for a link it is the page address, and for an image it is
        // used only when no file or bitmap was stored.
        String url = getArguments().getString(KEY_URL);
        action.setPlatform(media);
        Bundle args = getArguments();
        switch (getArguments().getInt(KEY_TYPE)) {
            case ShareType.TYPE_LINK: {
                // 如果是系统分享分享文字即可
                if (media == SHARE_MEDIA.MORE) {
                    shareText(url);
                    // Returning here skips the callback and action.share() below, so a link sent
                    // to MORE never reaches the share library.
                    return;
                }
                UMWeb web = new UMWeb(url);
                web.setTitle(args.getString(KEY_TITLE));
                // The thumbnail is always the app's launcher icon, whatever the link points to.
                web.setThumb(new UMImage(getContext(), R.mipmap.ic_launcher));
                web.setDescription(args.getString(KEY_DESC));
                action.withMedia(web);
                break;
            }
            case ShareType.TYPE_IMAGE: {
                UMImage image = null;
                // Checked in order file, bitmap, URL. Each image factory stores exactly one of
                // these keys, so for a factory-made dialog exactly one branch matches.
                if (args.containsKey(KEY_FILE)) {
                    String file = args.getString(KEY_FILE);
                    image = new UMImage(getContext(), new File(file));
                } else if (args.containsKey(KEY_BITMAP)) {
                    Bitmap bitmap = args.getParcelable(KEY_BITMAP);
                    image = new UMImage(getContext(), bitmap);
                } else if (args.containsKey(KEY_URL)) {
                    // Uses the url read before the switch, which is the same KEY_URL value.
                    image = new UMImage(getContext(), url);
                }
                image.setTitle(args.getString(KEY_TITLE));
                image.setDescription(args.getString(KEY_DESC));
                action.withMedia(image);
                break;
            }
        }
        // Taken now, while the fragment is still attached, so the error toast can be shown after
        // the dialog has gone.
        final Context appContext = getActivity().getApplicationContext();
        action.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                // Only errors give feedback: start, result and cancel are left empty.
                Toast.makeText(appContext, throwable.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        });
        action.share();
    }

    /**
     * Sends the text with ACTION_SEND as text/plain. Any app that accepts that type can appear in
     * the chooser.
     */
    private void shareText(String text) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.setType("text/plain");
        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享链接到"));
    }

    /**
     * Values stored under KEY_TYPE. SOURCE retention keeps the annotation out of the compiled
     * class.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
        int TYPE_LINK = 0x0;
        int TYPE_IMAGE = 0x1;
    }

    /**
     * Shows each ShareItem as a grid cell and reports taps by adapter position. It keeps the list
     * reference it is given.
     */
    private static final class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

        private List<ShareItem> items;
        private OnShareItemClickListener listener;

        public ShareAdapter(@NonNull List<ShareItem> items, @Nullable OnShareItemClickListener listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every holder gets the same listener, which may be null.
            return new ShareViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_share, parent, false), listener);
        }

        @Override
        public void onBindViewHolder(ShareViewHolder holder, int position) {
            holder.bindData(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public interface OnShareItemClickListener {
            void onShareItemClick(int position);
        }

        public static final class ShareViewHolder extends RecyclerView.ViewHolder {

            private TextView titleView;
            private ImageView iconView;

            public ShareViewHolder(View itemView, final OnShareItemClickListener listener) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.tv);
                iconView = (ImageView) itemView.findViewById(R.id.iv);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // getAdapterPosition gives the item's position at the moment of the
                            // tap, not the position it had when bound.
                            listener.onShareItemClick(getAdapterPosition());
                        }
                    }
                });
            }

            public void bindData(ShareItem item) {
                titleView.setText(item.getTitle());
                iconView.setImageResource(item.getIcon());
            }
        }
    }

    /**
     * Holds one share target's platform, label and drawable resource; all three are set in the
     * constructor and never changed.
     */
    public static final class ShareItem {
        private SHARE_MEDIA media;
        private String title;
        private @DrawableRes
        int iconRes;

        public ShareItem(SHARE_MEDIA media, String title, @DrawableRes int iconRes) {
            this.media = media;
            this.title = title;
            this.iconRes = iconRes;
        }

        public SHARE_MEDIA getShareMedia() {
            return media;
        }

        public String getTitle() {
            return title;
        }

        public @DrawableRes
        int getIcon() {
            return iconRes;
        }
    }
}
