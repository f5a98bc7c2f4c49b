/*
 * A single static hook that takes the Application at start; its body is empty, so calling it
 * changes no state.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.app.Application;

/**
 * The common.util helpers take the context they need from the caller or from
 * NewCleanApplication.getAppContext(), which is set before anything calls them; nothing is
 * left to set up at start.
 */
public class AppInitHelper {
	public static void init(Application application) {
	}
}
