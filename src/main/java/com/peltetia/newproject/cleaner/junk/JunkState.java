/*
 * Process-wide static flags recording whether the junk scan and the clean have finished.
 */
package com.peltetia.newproject.cleaner.junk;

public class JunkState {

	public static boolean scanFinished = false;
	
	public static boolean cleanFinished = false;
	
}
