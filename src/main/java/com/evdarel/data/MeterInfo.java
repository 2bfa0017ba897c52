/*
 * Plain public-field record for one meter: its identifying numbers, customer, bill and payment
 * numbers, company and reading start and end days.
 */
package com.evdarel.data;

public class MeterInfo {

	public String far3yaNumber;
	public String accountNumber;
	public int dialyNumber;
	public String regionNumber;
	public String engineeringNumber;
	public String meterTage;
	
	public int meterId;
	public String customerName;
	public String BillNum;
	public String PaymentNo;
	public String distributionCompany;
	
	public int reading_start_day;
	public int reading_end_day;
	
}
