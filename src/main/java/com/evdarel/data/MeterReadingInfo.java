/*
 * Public-field record of one meter reading: its ids, number, date and image link.
 */
package com.evdarel.data;

import java.util.Date;

public class MeterReadingInfo {
	public int meeterId;
	public int readingId;
	public int readingNumber;
	public Date readingDate;
	public String ImageUrl;
}
