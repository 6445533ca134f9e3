/*
 * Row holder whose constructor binds the annotated view fields of each subclass to the given row
 * view, so they are set before any bind.
 */
package com.bramevia.tea.adapter.recycler.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this,itemView);
    }

}
