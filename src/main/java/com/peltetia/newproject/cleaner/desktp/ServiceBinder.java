/*
 * Binder that holds the NotificationBackgroundService passed to its constructor.
 */
package com.peltetia.newproject.cleaner.desktp;

import android.os.Binder;

public class ServiceBinder extends Binder {
	
	final NotificationBackgroundService service;
	
	public ServiceBinder(NotificationBackgroundService nbService) {
		this.service = nbService;
	}
	
}
