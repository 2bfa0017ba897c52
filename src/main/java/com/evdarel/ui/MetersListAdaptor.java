/*
 * Shows a flat list of meters, one row per ListGroupItem, with no readings. Rows use the same
 * layout and binding as HomeListAdaptor's group rows. Rows are recycled through a holder stored in
 * the view tag.
 */
package com.evdarel.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selrolin.fontify.TextView;
import com.evdarel.egypterases.R;
import com.evdarel.util.Ui;

import java.util.List;

public class MetersListAdaptor extends BaseAdapter {

	
	private LayoutInflater inflater;
	/**
	 * Null until setData is called, so getCount and getItem need it to be set first.
	 */
	private List<ListGroupItem> items;

	public MetersListAdaptor(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<ListGroupItem> items) {
		this.items = items;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The meter's id, stable when the list changes.
		return items.get(position).meterInfo.meterId;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListGroupItem item = (ListGroupItem) getItem(position);
		GroupHolder holder;
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.group_item, parent, false);
			holder.meterTag = (TextView) Ui.findView(convertView,
					R.id.meter_list_item_nametage_id);
			holder.company = (TextView) Ui.findView(convertView,
					R.id.meter_list_item_companyname_id);
			holder.customerName = (TextView) Ui.findView(convertView, R.id.meter_list_item_customername_id);
			
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		holder.meterTag.setText(item.meterInfo.meterTage);
		holder.company.setText(item.meterInfo.distributionCompany);
		
		// Hides the customer name when it is null or empty and makes it visible otherwise, so a
		// recycled row does not keep the hidden state.
		if( item.meterInfo.customerName != null && item.meterInfo.customerName.length() > 0 ){
			holder.customerName.setVisibility(TextView.VISIBLE);
			holder.customerName.setText(item.meterInfo.customerName);
		}
		else{
			holder.customerName.setVisibility(TextView.GONE);
		}

		
		return convertView;
	}
	
	private static class GroupHolder {
		TextView meterTag;
		TextView company;
		TextView customerName;
	}

	private static class ChildHolder {
		TextView readingNumber;
		TextView readingDate;
	}

}
