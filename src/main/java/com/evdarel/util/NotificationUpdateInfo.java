package com.evdarel.util;

/**
 * Holds the notification count reported by an update.
 */
public class NotificationUpdateInfo{

	/**
	 * The current notification count.
	 */
	public int notificationCount;
	
	/**
	 * Default constructor.
	 */
	public NotificationUpdateInfo(){
		
	}
	
}
