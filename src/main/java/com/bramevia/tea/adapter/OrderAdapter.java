/*
 * Lists charge orders with a checkbox each, formatting their start and end dates with
 * DateNumberUtils.getYYMMDD. Tapping a checkbox calls OnCheckBoxClickListener.boxClick with the
 * order and then flips the order's check flag. The flag is read back into the box on the next
 * getView, so the model and the box stay in step.
 */
package com.bramevia.tea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bramevia.tea.R;
import com.bramevia.tea.models.Order;
import com.bramevia.tea.utils.DateNumberUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter{
	private Context context;
	private List<Order> orders;
	private OnCheckBoxClickListener checkBoxListener;
	
	public OrderAdapter(Context context,ArrayList<Order> orders){
		this.context = context;
		// Holds the caller's list itself; the check flags it toggles live on those same Order
		// objects.
		this.orders = orders;
		
	}
	@Override
	public int getCount(){
		
		return orders != null ? orders.size(): 0;
	}

	@Override
	public Object getItem(int position){
		
		return orders.get(position);
	}

	@Override
	public long getItemId(int position){
		
		return position;
	}

	@Override
	public View getView(int position,View view,ViewGroup parent){
		OrderViewHolder viewHolder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.pay_list_item, null);
			
			viewHolder = new OrderViewHolder();
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.pay_select_img);
			viewHolder.contentView = (TextView) view.findViewById(R.id.payContent);
			viewHolder.moneyView = (TextView) view.findViewById(R.id.payMoney);
			viewHolder.startTimeView = (TextView) view.findViewById(R.id.payStartTime);
			viewHolder.endTimeView = (TextView)view.findViewById(R.id.payEndTime);
			
			view.setTag(viewHolder);
		}else{
			viewHolder = (OrderViewHolder) view.getTag();
		}
		
		final Order order = orders.get(position);
		viewHolder.contentView.setText(order.getItemName());
		viewHolder.moneyView.setText("￥" + order.getPrice());
		// Start and end dates are numeric strings parsed with Long.parseLong, which throws
		// NumberFormatException for empty or non-numeric text.
		viewHolder.startTimeView.setText(" " + DateNumberUtils.getYYMMDD(Long.valueOf(Long.parseLong(order.getStartDate()))) + "~");
		viewHolder.endTimeView.setText(DateNumberUtils.getYYMMDD(Long.valueOf(Long.parseLong(order.getEndDate()))));
		
		boolean check = order.isCheck();
		// The box is set from the model on every bind, because a recycled row still shows the
		// previous order's state.
		viewHolder.checkBox.setChecked(check);
		
		// A new listener replaces the old one on each bind, and it captures this row's order.
		viewHolder.checkBox.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// boxClick runs before the toggle, so the listener sees isCheck() as it was before
				// this tap.
				checkBoxListener.boxClick(order);
				if(order.isCheck()){
					order.setCheck(false);
				}else{
					order.setCheck(true);
				}
			}
		});
		
		return view;
	}
	class OrderViewHolder{
		CheckBox checkBox;
		TextView contentView;
		TextView moneyView;
		TextView startTimeView;
		TextView endTimeView;
	}
	
	//CheckBox点击回调
	public interface OnCheckBoxClickListener{
		public void boxClick(Order order);
	}
	
	/**
	 * Needs to be set before any checkbox is tapped, since the click handler calls it directly.
	 */
	public void setCheckBoxItemListener(OnCheckBoxClickListener listener){
		checkBoxListener = listener;
	}
	
	
}
