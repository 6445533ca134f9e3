/*
 * Shows ImagePic entries as rows, each with a title or date line, a nine-grid of pictures and a
 * delete button. setImgPicList sets the list, addList grows it batch by batch, and remove drops
 * one row; each change notifies the list view. Pressing delete removes nothing by itself. It posts
 * a message to the Handler given at construction, and the row is only dropped when remove is
 * called with a position.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.activity.PreviewPicActivity;
import com.bramevia.tea.app.AppFlavor;
import com.bramevia.tea.models.ImagePic;
import com.bramevia.tea.utils.DateUtils;
import com.bramevia.tea.view.NineGridPicLayout;

import java.util.ArrayList;

public class ImagePicAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<ImagePic> imagePics;

    /**
     * Rebuilt on every bind of an entry that has image addresses, so it holds only the addresses
     * of the row bound last.
     */
    ArrayList<String> imageUrls;

    private Handler handler;

    public ImagePicAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setImgPicList(ArrayList<ImagePic> imagePics) {
        this.imagePics = imagePics;
        notifyDataSetChanged();
    }

    public void addList(ArrayList<ImagePic> imagePics) {
        if (imagePics != null && imagePics.size() != 0) {
            if (this.imagePics == null) {
                this.imagePics = new ArrayList<>();
            }
            for (ImagePic imagePic : imagePics) {
                this.imagePics.add(imagePic);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return imagePics != null && imagePics.size() != 0 ? imagePics.size() : 0;
    }

    @Override
    public ImagePic getItem(int position) {
        return imagePics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImagePicHolder holder;
        if (convertView == null) {
            holder = new ImagePicHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pics, null);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_pics_time);
            holder.picGrid = (NineGridPicLayout) convertView.findViewById(R.id.ngp_grow_alum);
            holder.deleteText = (TextView) convertView.findViewById(R.id.tv_delete);
            // In the parent build flavour the delete button is hidden once, when the row view is
            // first inflated, and recycled rows keep that state.
            if(AppFlavor.isParentApk()){
                holder.deleteText.setVisibility(View.GONE);
            }
            convertView.setTag(holder);
        } else {
            holder = (ImagePicHolder) convertView.getTag();
        }
        final ImagePic imagePic = getItem(position);

        String title=imagePic.getTitle();
        // An empty or null title falls back to the entry's date formatted by MMDDHHMMss.
        holder.timeText.setText(TextUtils.isEmpty(title)?DateUtils.MMDDHHMMss(imagePic.getDate()):title);
        final ImagePic imagePic1 = imagePics.get(position);
        if (imagePic1.getImageUrls() != null) {
            // Splits the semicolon-joined addresses into a fresh list for the grid, which is told
            // not to show all of them. A null value gives the grid an empty list, so a recycled
            // row drops its old pictures.
            final String splUrl[] = imagePic1.getImageUrls().split(";");
            imageUrls=new ArrayList<>();
            for (int j = 0; j < splUrl.length; j++) {
                imageUrls.add(splUrl[j]);
            }
            holder.picGrid.setIsShowAll(false);
            holder.picGrid.setUrlList(imageUrls);
        } else {
            holder.picGrid.setUrlList(new ArrayList<String>());
        }

        // A new listener is set on each bind, so a click reports this row's position and not the
        // position the recycled view showed before.
        holder.deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPicMessage(position, 6);
            }
        });

        return convertView;
    }

    public void remove(int position) {
        // After removal, every later position shifts down by one, so a position taken before this
        // call names a different entry afterwards.
        imagePics.remove(position);
        notifyDataSetChanged();
    }

    private void openPreview(int index, ArrayList<String> imageUrls) {
        Intent intent = new Intent(context, PreviewPicActivity.class);
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", index);
        context.startActivity(intent);
    }

    private void sendPicMessage(int position, int msgType) {
        // The delete button sends message type 6, and the handler receives the entry in obj and
        // its position in arg1.
        Message message = new Message();
        message.what = msgType;
        message.obj = getItem(position);
        message.arg1 = position;
        handler.sendMessage(message);
    }

    class ImagePicHolder {

        TextView timeText;    //标题或图片时间
        TextView deleteText;      //删除
        NineGridPicLayout picGrid;  //图片九宫格显示
    }
}
