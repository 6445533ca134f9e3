/*
 * RecyclerView adapter that lists Knowledge questions, one text row each. Taps are reported by
 * adapter position to the OnItemClickListener given at construction. setList replaces the list and
 * refreshes every row, and getItem lets the listener map a reported position back to its
 * Knowledge.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.adapter.recycler.holder.BaseViewHolder;
import com.bramevia.tea.adapter.recycler.holder.OnItemClickListener;
import com.bramevia.tea.models.Knowledge;

import java.util.List;

/**
 * parenting study adapter
 */
public class KnowledgeAdapter extends RecyclerView.Adapter<KnowledgeAdapter.KnowledgeViewHolder> {

	private Context context;
	private List<Knowledge> knowledges;
	/**
	 * May be null, in which case taps are ignored.
	 */
	private OnItemClickListener itemClickListener;

	public KnowledgeAdapter(Context context, OnItemClickListener itemClickListener) {
		this.context = context;
		this.itemClickListener = itemClickListener;

	}

	@Override
	public KnowledgeViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {

		final KnowledgeViewHolder holder = new KnowledgeViewHolder(
				LayoutInflater.from(context).inflate(R.layout.item_parenting, parent, false));
		// Attached once per holder, so it reads the position at click time through
		// getAdapterPosition instead of the bind position, which can go stale after rows move.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(holder.getAdapterPosition());
				}
			}
		});
		return holder;
	}

	@Override
	public void onBindViewHolder(KnowledgeViewHolder holder, int position) {
		holder.questionView.setText(knowledges.get(position).getQuestion());
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so onBindViewHolder is never called before setList provides
		// data.
		if (knowledges == null || knowledges.size() == 0)
			return 0;

		return knowledges.size();

	}

	public void setList(List<Knowledge> knowledges) {
		// Holds the caller's list itself and redraws all rows.
		this.knowledges = knowledges;
		this.notifyDataSetChanged();
	}


	public Knowledge getItem(int position) {
		return knowledges.get(position);
	}

	public static final class KnowledgeViewHolder extends BaseViewHolder {
		TextView questionView;

		public KnowledgeViewHolder(View rootView) {
			super(rootView);

			this.questionView = (TextView) rootView.findViewById(R.id.tv_parenting);

		}

	}

}
