/*
 * Mutable data holder for one notification: its text, status code, creation and expiry dates,
 * state flags and meter id.
 */
package com.evdarel.util;

import java.util.Date;

public class Notification {

	public String Title;
	public String Description;
	public String NotificationStatus;
	public String NotificationBody;
	public Date CreationDate;
	public Date ExpirationDate;
	public boolean IsExpired;
	public boolean IsViewed;
	public boolean IsPushed;
	public boolean IsDeleted;
	public int meterId;
	

	public Notification() {

	}

}
