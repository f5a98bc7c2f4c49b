package com.peltetia.newproject.cleaner.common.bean;

import java.io.Serializable;
import java.util.Map;

/**
 * Per-process record. clone() and copy() are shallow, so the extras map is shared between the
 * original and the copy.
 */
public class RunningProcessBean implements Serializable, Cloneable {

	public String packageName;
	public String label = "";
	public boolean selected = false;
	boolean checked = false;
	public int uid;
	private float cpuUsage;
	private int importance;
	boolean systemApp = false;
	public boolean killable = false;
	public boolean locked = false;
	long pid;
	public String iconPath = null;
	public int state;
	public int memoryKb = 0;
	public Map<String, String> extras = null;
	public int score = 0;
	String lastUserTime = "0";
	String lastSysTime = "0";
	String lastTotalTime = "0";
	long startTime = 0;
	long endTime = 0;
	boolean running = false;
	int tickCount = 0;
	long rxBytes = 0;
	long txBytes = 0;
	long totalBytes = 0;
	boolean pinned = false;
	public String description = "";
	boolean hidden = false;
	boolean dirty = false;
	boolean visible = false;
	boolean stopped = false;
	public long memoryUsed = 0;
	public long diskUsed = 0;
	public long cacheSize = 0;
	public long dataSize = 0;
	public long codeSize = 0;
	public long swapSize = 0;
	public long sharedSize = 0;
	public long privateSize = 0;
	public long pssSize = 0;
	public int oomScore = 0;
	public boolean enabled = false;
	public String summary = "";
	public int rank = 0;
	String processName;

	@Override
	public Object clone() {
		// Delegates to copy, so it returns null in the same case copy does.
		return copy();
	}

	public final void setCpuUsage(float cpuUsage) {
		this.cpuUsage = cpuUsage;
	}

	public final void setImportance(int importance) {
		this.importance = importance;
	}

	public final void setPid(long pid) {
		this.pid = pid;
	}

	public final void setProcessName(String processName) {
		this.processName = processName;
	}

	public final int getUid() {
		return uid;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

	public final int getImportance() {
		return importance;
	}

	public final String getProcessName() {
		return processName;
	}

	public final long getPid() {
		return pid;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final RunningProcessBean copy() {
		RunningProcessBean ri = null;
		try {
			// Cannot throw here, because the class implements Cloneable. ri is null only if it
			// somehow does.
			ri = (RunningProcessBean) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return ri;
	}

}
