/*
 * Feeds an AnimatedExpandableListView with one group row per meter and one child row per reading,
 * taken from the ListGroupItem list passed to setData. Group and child rows are recycled through
 * holder objects kept in the view tags. A meter without readings still gets one child row. For
 * that row getChild returns null, and the row shows a message about the reading days instead.
 * Delete clicks go to the OnItemActionHandler given at construction, while update clicks open
 * AddReading directly.
 */
package com.evdarel.ui;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.selrolin.fontify.TextView;
import com.idunnololz.widgets.AnimatedExpandableListView;
import com.evdarel.data.MeterReadingInfo;
import com.evdarel.egypterases.AddReading;
import com.evdarel.egypterases.R;
import com.evdarel.util.Constants;
import com.evdarel.util.DataManager;
import com.evdarel.util.Tools;
import com.evdarel.util.Ui;

import java.util.List;

public class HomeListAdaptor extends AnimatedExpandableListView.AnimatedExpandableListAdapter {

	/**
	 * Implemented by the screen that owns the list; it receives the reading to delete and decides
	 * what to do with it.
	 */
	public static interface OnItemActionHandler {
		public void onDeleteItem(MeterReadingInfo toBeDeleted);
	};

	private OnItemActionHandler actionHandler;
	private LayoutInflater inflater;
	/**
	 * Starts as null, so setData must be called before the list asks for counts or rows, or every
	 * lookup here fails on items.
	 */
	private List<ListGroupItem> items;

	public HomeListAdaptor(Context context, OnItemActionHandler actionCallBack) {
		inflater = LayoutInflater.from(context);
		actionHandler = actionCallBack;
	}

	public void setData(List<ListGroupItem> items) {
		this.items = items;
	}

	public List<ListGroupItem> getData() {
		return this.items;
	}
	
	/**
	 * Returns null when the group has no readings, whatever childPosition is. That null is the
	 * placeholder row counted by getRealChildrenCount.
	 */
	@Override
	public MeterReadingInfo getChild(int groupPosition, int childPosition) {
		// if this group item has children, then get one of its children. 
		return (items.get(groupPosition).items.size() > 0) ? items.get(
				groupPosition).items.get(childPosition) : null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public ListGroupItem getGroup(int groupPosition) {
		// gets the parent
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,	View convertView, ViewGroup parent) {
		ListGroupItem item = getGroup(groupPosition);
		GroupHolder holder;
		
		// A fresh row is inflated and its views are looked up once; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			holder = new GroupHolder();
			convertView = inflater.inflate(R.layout.group_item, parent, false);
			holder.meterTag = (TextView) Ui.findView(convertView,R.id.meter_list_item_nametage_id);
			holder.company = (TextView) Ui.findView(convertView, R.id.meter_list_item_companyname_id);
			holder.customerName = (TextView) Ui.findView(convertView, R.id.meter_list_item_customername_id);
			
			convertView.setTag(holder);
		} else {
			holder = (GroupHolder) convertView.getTag();
		}

		holder.meterTag.setText(item.meterInfo.meterTage);
		holder.company.setText(item.meterInfo.distributionCompany);
		
		// The customer name is hidden when it is null or empty and shown otherwise, which also
		// resets a recycled row.
		if( item.meterInfo.customerName != null && item.meterInfo.customerName.length() > 0 ){
			holder.customerName.setVisibility(TextView.VISIBLE);
			holder.customerName.setText(item.meterInfo.customerName);
		}
		else{
			holder.customerName.setVisibility(TextView.GONE);
		}
		
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getRealChildView(int groupPosition, int childPosition,boolean isLastChild, View convertView, ViewGroup parent) {
		MeterReadingInfo item = getChild(groupPosition, childPosition);
		ChildHolder holder;

		if (convertView == null) {
			holder = new ChildHolder();
			convertView = inflater.inflate(R.layout.list_item, parent, false);

			holder.noReadingText = (TextView) Ui.findView(convertView, R.id.reading_list_empty_text_id);
			holder.readingTitle = (TextView) Ui.findView(convertView,R.id.reading_list_readingnumber_title_id);
			holder.readingNumber = (TextView) Ui.findView(convertView, R.id.reading_list_readingnumber_id);
			holder.readingDate = (TextView) Ui.findView(convertView, R.id.reading_list_date_id);
			holder.update_btn = (ImageButton) Ui.findView(convertView, R.id.update_reading_btn_id);
			holder.delete_btn = (ImageButton) Ui.findView(convertView, R.id.delete_reading_btn_id);

			convertView.setTag(holder);
		} else {
			holder = (ChildHolder) convertView.getTag();
		}

		int currReadingMonth = Tools.getReadingDateMonth(item);
		int currReadingYear = Tools.getReadingDateYear(item);
		
		// Tools decides whether the meter's reading period is open for the month and year of this
		// reading.
		boolean isReadingActive = Tools.isReadingAvaialable(items.get(groupPosition).meterInfo, currReadingMonth, currReadingYear);

		// Update and delete buttons appear only on the first child, only for a real reading and
		// only while that reading's period is open. Every other row hides them, which also clears
		// state left on a recycled row.
		if (item != null && childPosition == 0 && isReadingActive) {
			holder.update_btn.setVisibility(ImageButton.VISIBLE);
			holder.delete_btn.setVisibility(ImageButton.VISIBLE);
		} else {
			holder.update_btn.setVisibility(ImageButton.GONE);
			holder.delete_btn.setVisibility(ImageButton.GONE);
		}

		if (item != null) {
			holder.readingDate.setVisibility(TextView.VISIBLE);
			holder.readingTitle.setVisibility(TextView.VISIBLE);
			holder.readingNumber.setVisibility(TextView.VISIBLE);
			holder.noReadingText.setVisibility(TextView.GONE);

			// Concatenating an empty string turns the reading number into text.
			holder.readingNumber.setText(item.readingNumber + "");
			holder.readingDate.setText(Tools.dateTimeToAgo(item.readingDate));
			// Copied to a final local so the click listeners capture this row's reading id.
			final int reading_id = item.readingId;
			
			
			// Listeners are replaced on every bind, because a recycled row would otherwise still
			// act on the reading it showed before.
			holder.update_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Start the update activity for this reading
					Intent i = new Intent(inflater.getContext(), AddReading.class);
					i.putExtra(Constants.EXTRA_READING_ID, reading_id);
					inflater.getContext().startActivity(i);
				}
			});
			
			
			holder.delete_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (actionHandler != null) {
						// The reading is fetched again from DataManager by id at click time, so
						// the handler gets DataManager's current object rather than the one bound
						// to this row.
						MeterReadingInfo info = DataManager.getInstance().getReadingWithReadingId(reading_id);
						actionHandler.onDeleteItem(info);
					}
				}
			});
			
			
		}
		// there is no readings for this meter
		else {
			holder.readingDate.setVisibility(TextView.GONE);
			holder.readingTitle.setVisibility(TextView.GONE);
			holder.readingNumber.setVisibility(TextView.GONE);
			holder.noReadingText.setVisibility(TextView.VISIBLE);

			// The start and end days fill the placeholder text; for example, 1 and 10 give the
			// normal message with both days.
			int readingStartDay = items.get(groupPosition).meterInfo.reading_start_day;
			int readingEndDay = items.get(groupPosition).meterInfo.reading_end_day;
			
			String noPreviousReadingText = String.format(
					convertView.getResources().getString(R.string.noprevious_reading_text),
					readingStartDay, readingEndDay);
			
			// If both days are 0, the message naming the company is used instead. If the start day
			// is after the end day, for example 25 and 5, the wrapping message with the same two
			// days is used.
			if( readingStartDay == 0 && readingEndDay == 0 )
			{
				noPreviousReadingText = String.format(
						convertView.getResources().getString(R.string.reading_disabled_company_text),
						items.get(groupPosition).meterInfo.distributionCompany);
			}
			else if( readingStartDay > readingEndDay )
			{
				noPreviousReadingText = String.format(
						convertView.getResources().getString(R.string.noprevious_reading_wrapping_text),
						readingStartDay, readingEndDay);				
			}
			
			holder.noReadingText.setText(noPreviousReadingText);
		}

		return convertView;
	}

	/**
	 * An empty group still reports one child so the placeholder row can be shown, while a group
	 * with three readings reports 3.
	 */
	@Override
	public int getRealChildrenCount(int groupPosition) {
		// If no readings for this meter, then display a custom list item to tell the user that
		return (items.get(groupPosition).items.size() == 0 ) ? 1 : items.get(groupPosition).items.size(); 
	}

	private static class GroupHolder {
		TextView meterTag;
		TextView company;
		TextView customerName;
	}

	private static class ChildHolder {
		TextView readingTitle;
		TextView readingNumber;
		TextView readingDate;

		TextView noReadingText;

		ImageButton update_btn;
		ImageButton delete_btn;
	}

}
