/*
 * Lists the charge items of one past order, each row showing the item name, the bill price and the
 * item's start and end dates. Rows reuse a HistoryOrderDetailViewHolder kept in the row's tag.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.HistoryOrderDetail;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderDetailAdapter extends BaseAdapter{
	private Context context;
	private List<HistoryOrderDetail> details;

	public HistoryOrderDetailAdapter(Context context,ArrayList<HistoryOrderDetail> details){
		this.context = context;
		// Holds the caller's list itself; a null list makes getCount report 0.
		this.details = details;
	}
	@Override
	public int getCount(){
		
		return details != null ? details.size(): 0;
	}

	@Override
	public Object getItem(int position){
		
		return details.get(position);
	}

	@Override
	public long getItemId(int position){
		
		return position;
	}

	@Override
	public View getView(int position,View view,ViewGroup parent){
		HistoryOrderDetailViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.bill_list_item, null);
			
			viewHolder = new HistoryOrderDetailViewHolder();
			viewHolder.chargeNameView = (TextView) view.findViewById(R.id.payContent_last);
			viewHolder.priceView = (TextView) view.findViewById(R.id.payMoney_last);
			viewHolder.startTimeView = (TextView) view.findViewById(R.id.payStartTime_last);
			viewHolder.endTimeView = (TextView)view.findViewById(R.id.payEndTime_last);
			
			view.setTag(viewHolder);
		}else{
			// A reused row keeps the old detail's text until the views below are set again.
			viewHolder = (HistoryOrderDetailViewHolder) view.getTag();
		}
		
		HistoryOrderDetail detail = details.get(position);
		// Name and dates come from the detail's charge item, which each detail needs to have.
		viewHolder.chargeNameView.setText(detail.getChargeItem().getItemName());
		viewHolder.priceView.setText("￥" + detail.getBillPrice());
		// The start date ends with "~" so the two adjacent views read as one range, start~end.
		viewHolder.startTimeView.setText(detail.getChargeItem().getStartDate() + "~");
		viewHolder.endTimeView.setText(detail.getChargeItem().getEndDate());
		return view;
	}
	
	
	class HistoryOrderDetailViewHolder{
		TextView chargeNameView;
		TextView priceView;
		TextView startTimeView;
		TextView endTimeView;
	}

	
}
