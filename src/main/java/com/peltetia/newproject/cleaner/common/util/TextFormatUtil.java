/*
 * Formats a junk group's header as a readable size from the JunkStats in the group's data; data of
 * any other type fails the cast.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.content.Context;
import android.text.format.Formatter;

import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;
import com.peltetia.newproject.cleaner.junk.model.JunkStats;

public class TextFormatUtil {
	/** A junk group's header text: the total size of what it holds. */
	public static CharSequence formatGroupText(JunkMergeGroup group, String currentText, Context context) {
		return Formatter.formatFileSize(context, ((JunkStats) group.getData()).totalSize);
	}
}
