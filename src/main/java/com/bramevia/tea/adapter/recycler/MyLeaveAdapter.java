/*
 * Shows the current user's leave records as a scrolling list, one row per record. setList replaces
 * the rows and redraws. Each row holder gets its text views bound on construction, and
 * onBindViewHolder fills them from the record at that position.
 */
package com.bramevia.tea.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bramevia.tea.R;
import com.bramevia.tea.adapter.recycler.holder.BaseViewHolder;
import com.bramevia.tea.models.MyLeave;

import java.util.ArrayList;
import java.util.List;

public class MyLeaveAdapter extends RecyclerView.Adapter<MyLeaveAdapter.ItemViewHolder> {

    /**
     * Owned by the adapter; setList copies the caller's entries in, so later changes to the
     * caller's list do not alter the rows.
     */
    private List<MyLeave> leaves;

    public MyLeaveAdapter() {
        leaves = new ArrayList<>();
    }

    public void setList(List<MyLeave> list) {
        leaves.clear();
        leaves.addAll(list);
        // Redraws every row, because the whole content was replaced.
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_my_leave, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        MyLeave leave = leaves.get(position);
        // Each line is a fixed label followed by the record's value; time joins start and end with
        // " ~ ".
        holder.tvStatus.setText("状态: " + leave.getStatus());
        holder.tvType.setText("类型: " + leave.getType());
        holder.tvTime.setText("时间: " + leave.getStartTime() + " ~ " + leave.getEndTime());
        holder.tvReason.setText("原因: " + leave.getReason());
        holder.tvPeople.setText("审核人: " + leave.getTeacherName());
    }

    @Override
    public int getItemCount() {
        return leaves.size();
    }

    /**
     * Fields stay package-visible so the binder can assign them; the BaseViewHolder constructor
     * runs that binding before any bind call.
     */
    public static final class ItemViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.tv_type)
        TextView tvType;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_reason)
        TextView tvReason;
        @BindView(R.id.tv_people)
        TextView tvPeople;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
