/*
 * Swaps the arguments to Long.compare for descending order: values 300 and 500 compare as 500
 * against 300, so 500 sorts first.
 */
package com.peltetia.newproject.cleaner.common.util;

import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;

import java.util.Comparator;

/**
 * Orders boost rows by memory, largest first; a boost row keeps its memory in pid.
 */
public class ProcessComparator implements Comparator<RunningProcessBean> {
	@Override
	public int compare(RunningProcessBean first, RunningProcessBean second) {
		return Long.compare(second.getPid(), first.getPid());
	}
}
