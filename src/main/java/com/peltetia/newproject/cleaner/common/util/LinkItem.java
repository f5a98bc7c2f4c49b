package com.peltetia.newproject.cleaner.common.util;

import java.io.Serializable;

/**
 * Serializable value holder. count starts at 0 and the strings start as null.
 */
public final class LinkItem implements Serializable {
	public int count = 0;
	public String title;
	public String text;
	public String url;
}
