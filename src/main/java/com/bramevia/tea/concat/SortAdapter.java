/*
 * Binds a list of SortModel to item_concat rows showing name, class name and avatar, plus a letter
 * header on the first row of each group. Grouping goes through the SectionIndexer pair.
 * getSectionForPosition turns a row's first sortLetters char into its int code.
 * getPositionForSection scans for the first row whose upper-cased first char matches that code.
 * Headers therefore mark whole groups only when the list is already sorted by sortLetters, for
 * example with PinyinComparator. The list is held by reference and swapped through updateListView.
 */
package com.bramevia.tea.concat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bramevia.tea.R;
import com.bramevia.tea.utils.ImageLoaderUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * @Decription: 显示ListView
 */

public class SortAdapter extends BaseAdapter implements SectionIndexer {
    private Context context;
    private ArrayList<SortModel> sortModels = null;

    /**
     * Keeps the caller's list object itself; a null list makes getCount throw.
     */
    public SortAdapter(Context context, ArrayList<SortModel> dataList) {
        this.context = context;
        this.sortModels = dataList;
    }

    public void updateListView(ArrayList<SortModel> list) {
        this.sortModels = list;
        // notifyDataSetChanged makes the list view ask again for the count and rows of the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.sortModels.size();
    }

    @Override
    public SortModel getItem(int position) {
        return sortModels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list changes.
        return position;
    }

    //这里填充布局
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final SortModel mContent = sortModels.get(position);
        final ViewHolder holder;
        // A new row is inflated and its children looked up once; a recycled row brings its
        // ViewHolder back through the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_concat, null);
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.catalogView = (TextView) view.findViewById(R.id.catalog);
            holder.avatarView = (CircleImageView) view.findViewById(R.id.cv_state_head);
            holder.classNameView = (TextView) view.findViewById(R.id.tv_class_name);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Example: sortLetters "B" gives section 66, and the header shows only if the first row
        // starting with 'B' is this row. A lowercase first char such as 'b' (98) never equals an
        // upper-cased char, so the lookup gives -1 and no header shows.
        int section = getSectionForPosition(position); //获取首字母
        if (position == getPositionForSection(section)) {//判断第一次出现首字母的时候
            holder.catalogView.setVisibility(View.VISIBLE);
            holder.catalogView.setText(mContent.getSortLetters());//给首字母的自定义view设置值得内容
        } else {
            // GONE must be set explicitly because a recycled row may still show a header from its
            // previous position.
            holder.catalogView.setVisibility(View.GONE);
        }
        holder.titleView.setText(sortModels.get(position).getName());
        holder.classNameView.setText(sortModels.get(position).getClassName());
        // The avatar loads asynchronously into the held view with the gray display options.
        ImageLoader.getInstance().displayImage(sortModels.get(position).getAvatar_path(), holder.avatarView, ImageLoaderUtils.getGrayImageOption());
        return view;

    }

    /**
     * Caches the four child views of a row so getView avoids findViewById on reuse.
     */
    final static class ViewHolder {
        TextView catalogView;
        TextView titleView;
        TextView classNameView;
        CircleImageView avatarView;
    }

    @Override
    public Object[] getSections() {
        // No section objects are given out; section codes are used only by getView.
        return null;
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan, and getView calls it for every row bound, so each bind costs time in
        // proportion to the list size.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).getSortLetters();
            // An empty sortLetters string throws here.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }

        // -1 when no row starts with that char.
        return -1;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        return sortModels.get(position).getSortLetters().charAt(0);
    }

    /**
     * 提取英文的首字母，非英文字母用#代替。
     */
    private String firstLetter(String str) {
        // Trims the string, upper-cases its first char and keeps it only if it is A–Z: " zhang"
        // gives "Z", while a string starting with a Chinese character gives "#". An empty or
        // all-blank string throws.
        String ercar = null;
        ercar = str.trim().substring(0, 1).toUpperCase();
        if (ercar.matches("[A-Z]")) {
            return ercar;
        } else {
            return "#";
        }
    }
}
