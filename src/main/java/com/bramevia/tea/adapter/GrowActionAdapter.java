/*
 * Shows a timeline of baby growth entries. Each row has date headers, a description, a time, and
 * either an image grid or a video preview. The list is replaced with setList, extended with
 * addList or shortened with remove, and each of these calls notifyDataSetChanged so the ListView
 * redraws. getView binds a recycled row holder. The delete, share and play buttons post a Message
 * to the Handler, with the entry as obj and its position as arg1.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.BabyGrow;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.utils.ImageLoaderUtils;
import com.bramevia.tea.view.NineGridPicLayout;

import java.util.ArrayList;

/**
 * @function 宝宝成长页面成长日志适配器
 */
public class GrowActionAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<BabyGrow> grows;

    /**
     * Receives the action messages built by sendActionMessage. Taps reach it through the click
     * callbacks set in getView, so it must be given to the constructor before any row is tapped.
     */
    private Handler handler;

    /**
     * Holds the split parts of the last video row that was bound. It is overwritten on each video
     * bind and also stored in the preview view's tag.
     */
    private String[] urls;

    public GrowActionAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setList(ArrayList<BabyGrow> grows) {
        // Keeps the caller's list object itself, so later addList and remove calls change that
        // same list.
        this.grows = grows;
        notifyDataSetChanged();
    }

    /**
     * Null or empty input returns early without a redraw. Otherwise entries are appended in order
     * after the rows already shown.
     */
    public void addList(ArrayList<BabyGrow> grows) {
        if (grows == null || grows.size() == 0) {
            return;
        }
        if (this.grows == null) {
            this.grows = new ArrayList<BabyGrow>();
        }
        for (BabyGrow babyGrow : grows) {
            this.grows.add(babyGrow);
        }
        notifyDataSetChanged();

    }

    /**
     * position must lie in 0..getCount()-1, or ArrayList throws IndexOutOfBoundsException.
     */
    public void remove(int position) {
        this.grows.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (grows != null && grows.size() != 0) {
            return grows.size();
        }
        return 0;
    }

    @Override
    public BabyGrow getItem(int position) {
        return grows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GrowItemHolder holder;
        // A new row inflates the layout and caches every child lookup in the holder. A recycled
        // row reuses the holder from its tag.
        if (convertView == null) {
            holder = new GrowItemHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_grow_footer, null);
            holder.dayText = (TextView) convertView
                    .findViewById(R.id.tv_grow_day);
            holder.yearText = (TextView) convertView
                    .findViewById(R.id.tv_grow_year);
            holder.timeText = (TextView) convertView
                    .findViewById(R.id.tv_grow_time);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.tv_grow_content);
            holder.deleteButton = (ImageButton) convertView
                    .findViewById(R.id.iv_grow_delete);
            holder.editButton = (ImageButton) convertView
                    .findViewById(R.id.iv_grow_edit);
            holder.shareButton = (ImageButton) convertView
                    .findViewById(R.id.iv_grow_share);
            holder.gridLayout = (NineGridPicLayout) convertView
                    .findViewById(R.id.ngp_grow);
            holder.videoLayout = (FrameLayout) convertView
                    .findViewById(R.id.fl_video);
            holder.videoPic = (ImageView) convertView
                    .findViewById(R.id.iv_video_pic);
            holder.playButton = (ImageButton) convertView
                    .findViewById(R.id.ib_play_show);
            convertView.setTag(holder);
        } else {
            holder = (GrowItemHolder) convertView.getTag();
        }

        // When the entry's isOutDate flag is set, the year-month and day headers are shown.
        // Otherwise both are hidden, so a recycled row does not keep an earlier row's headers.
        if (grows.get(position).isOutDate()) {
            holder.yearText.setVisibility(View.VISIBLE);
            holder.dayText.setVisibility(View.VISIBLE);
            holder.yearText.setText(DateUtils.YYMM(grows.get(position).getDate()));
            holder.dayText.setText(DateUtils.DD(grows.get(position).getDate()));
        } else {
            holder.yearText.setVisibility(View.GONE);
            holder.dayText.setVisibility(View.GONE);
        }
        // This is reset on every bind because the grid view may have been used by another row
        // before.
        holder.gridLayout.setIsShowAll(false);

        ArrayList<String> list = new ArrayList<String>();
        // Splits the image string on ';' into the grid list, so "a.jpg;b.jpg" gives two URLs.
        // Java's split drops trailing empty parts, so "a.jpg;" gives only one.
        if (!"".equals(grows.get(position).getImage_urls())) {
            String[] urls = grows.get(position).getImage_urls().split(";");
            for (String url : urls) {
                list.add(url);
            }
        }
        if (list.size() > 0) {
            // show_type 2 shows the video frame instead of the grid. The second part, when
            // present, is loaded as the preview picture. A one-part string shows the grey placeholder.
            if (getItem(position).getShow_type() == 2) {
                holder.videoLayout.setVisibility(View.VISIBLE);
                // The same string is split again to reach the second part. For "x;y" the preview
                // is y, while "x;" has length 1 because the trailing empty part is dropped.
                urls = getItem(position).getImage_urls().split(";");
                holder.videoPic.setTag(urls);
                holder.gridLayout.setVisibility(View.GONE);
                if (urls.length > 1) {
                    ImageLoaderUtils.getImageLoader(context).displayImage(
                            urls[1], holder.videoPic, ImageLoaderUtils.getGrayImageOption());
                } else {
                    ImageLoaderUtils.getImageLoader(context).displayImage(
                            null, holder.videoPic, ImageLoaderUtils.getGrayImageOption());
                }
            } else {
                holder.gridLayout.setVisibility(View.VISIBLE);
                holder.gridLayout.setUrlList(list);
                holder.videoLayout.setVisibility(View.GONE);
            }
        } else {
            // Both views are hidden explicitly, because a recycled row may have shown either one.
            holder.gridLayout.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
        }
        holder.contentText.setText(grows.get(position).getDescription());

        holder.timeText.setText(DateUtils.HHmm(grows.get(position).getDate()));

        // Listeners are set on every bind, because a recycled view would otherwise keep a listener
        // holding another row's final position.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The what code tells the handler which button was pressed: 6 here, 9 for share
                // and 8 for play.
                sendActionMessage(position, 6);
            }
        });
        holder.shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendActionMessage(position, 9);
            }
        });

        holder.playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendActionMessage(position, 8);
            }
        });

        return convertView;
    }

    /**
     * Builds a new Message for each tap, with the entry as obj and its position as arg1. The
     * Handler receives it on the thread its Looper runs.
     */
    private void sendActionMessage(int position, int msgWhat) {
        Message message = new Message();
        message.what = msgWhat;
        message.obj = getItem(position);
        message.arg1 = position;
        handler.sendMessage(message);
    }

    /**
     * Caches the row's child views, so findViewById runs only once per inflated row.
     */
    class GrowItemHolder {
        TextView dayText;
        TextView yearText;
        TextView timeText;
        TextView contentText;
        ImageButton deleteButton;
        ImageButton editButton;
        ImageButton shareButton;
        NineGridPicLayout gridLayout;
        FrameLayout videoLayout;
        ImageView videoPic;
        ImageButton playButton;
    }

}
