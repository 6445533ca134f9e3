/*
 * Shows a list of strings in a RecyclerView and reports which row was tapped. setData copies the
 * given strings into the adapter's own list, so the caller may change its list afterwards. The
 * click listener is handed to each view holder when the holder is created, which means
 * setOnItemClickListener must be called before the rows are first laid out.
 */
package com.bramevia.tea.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramevia.tea.R;

import java.util.ArrayList;
import java.util.List;

public class ChoiceAdapter extends RecyclerView.Adapter<ChoiceAdapter.ChoiceViewHolder> {
    /**
     * Owned by the adapter: setData and clear change its contents but never replace the list
     * object.
     */
    private List<String> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(List<String> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ChoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders keep the listener they were given here, so a listener set later reaches only
        // holders created after that.
        return new ChoiceViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_choice, parent, false),
                onItemClickListener
        );
    }

    @Override
    public void onBindViewHolder(ChoiceViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public static final class ChoiceViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public ChoiceViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                        // data is changing, and it is passed on unchanged.
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
        }

        public void bind(String text) {
            textView.setText(text);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
