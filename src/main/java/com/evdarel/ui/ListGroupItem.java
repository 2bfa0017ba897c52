/*
 * Pairs one meter with its readings for the list adapters; the readings list starts empty, never
 * null.
 */
package com.evdarel.ui;

import com.evdarel.data.MeterInfo;
import com.evdarel.data.MeterReadingInfo;

import java.util.ArrayList;
import java.util.List;

public class ListGroupItem {

	public MeterInfo meterInfo;
	public List<MeterReadingInfo> items;

	public ListGroupItem() {
		items = new ArrayList<MeterReadingInfo>();
	}

}
