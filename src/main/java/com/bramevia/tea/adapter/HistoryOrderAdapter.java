/*
 * Shows past payment orders, one row each with order number, payment time, payment method, phone
 * and amount. The list is passed in at construction and read on each getView, and rows reuse a
 * HistoryOrderViewHolder stored in the row's tag.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.HistoryOrder;
import com.bramevia.tea.utils.DateNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryOrderAdapter extends BaseAdapter{
	private Context context;
	private List<HistoryOrder> orders;
	
	public HistoryOrderAdapter(Context context,ArrayList<HistoryOrder> orders){
		this.context = context;
		// Holds the caller's list itself, so the caller's later changes show up once the adapter
		// is told to refresh.
		this.orders = orders;
	}
	@Override
	public int getCount(){
		
		return orders != null ? orders.size() : 0;
	}

	@Override
	public Object getItem(int position){
		
		return orders.get(position);
	}

	@Override
	public long getItemId(int position){
		
		// The row id is simply its position in the list.
		return position;
	}

	@Override
	public View getView(int position,View view,ViewGroup parent){
		HistoryOrderViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.pay_history_item, null);
			
			viewHolder = new HistoryOrderViewHolder();
			viewHolder.orderNumberView = (TextView) view.findViewById(R.id.order_number);
			viewHolder.timeView = (TextView) view.findViewById(R.id.order_time);
			viewHolder.payWayView = (TextView) view.findViewById(R.id.order_payway);
			viewHolder.phoneView = (TextView)view.findViewById(R.id.order_phone);
			viewHolder.moneyView = (TextView) view.findViewById(R.id.order_money);
			
			view.setTag(viewHolder);
		}else{
			// A recycled row keeps the previous order's text until every view below is set again.
			viewHolder = (HistoryOrderViewHolder) view.getTag();
		}
		
		HistoryOrder order = orders.get(position);
		viewHolder.orderNumberView.setText(order.getOrderNum());
		// paysTime is a numeric string parsed as a long and formatted by DateNumberUtils.getTime.
		// An empty string clears the time, and a non-numeric string throws
		// NumberFormatException.
		if(!order.getPaysTime().equals("")){
			viewHolder.timeView.setText(DateNumberUtils.getTime(Long.valueOf(Long.parseLong(order.getPaysTime()))));
		}else{
			viewHolder.timeView.setText("");
		}
		// Method code "1" picks the first label; any other value picks the second.
		if(order.getPaysMethod().equals("1")){
			viewHolder.payWayView.setText("支付宝");
		}else{
			viewHolder.payWayView.setText("微信");
		}
		
		viewHolder.phoneView.setText(order.getPaysUserPhone());
		// The amount is shown as returned, with only a yuan sign in front and no number
		// formatting.
		viewHolder.moneyView.setText("￥" + order.getPaysMoneySum());
		
		
		return view;
	}
	
	
	class HistoryOrderViewHolder{
		TextView orderNumberView;
		TextView timeView;
		TextView payWayView;
		TextView phoneView;
		TextView moneyView;
	}
}
