/*
 * Callback for a list row click, given the clicked row's position.
 */
package com.bramevia.tea.adapter.recycler.holder;

//通过接口回调 实现RecyclerView的点击事件
public interface OnItemClickListener {
    void onItemClick(int position);
}
