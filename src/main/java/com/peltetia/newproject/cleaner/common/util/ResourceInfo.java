package com.peltetia.newproject.cleaner.common.util;

import java.io.Serializable;

/**
 * Serializable value holder with no defaults. Fields start as null or 0.
 */
public final class ResourceInfo implements Serializable {
	public String name;
	public String path;
	public int width;
	public int height;
	public int code;
	public String version;
	public String author;
}
