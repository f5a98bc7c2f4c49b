package com.peltetia.newproject.cleaner.boost.bean;

import java.io.Serializable;

/**
 * Serializable row for one scanned process or service. Defaults of pid -1 and empty strings mean
 * the field was never set by a scan.
 */
public class ProcessItem implements Serializable {
    int pid = -1;
    String label = "";
    String packageName = "";
    long memory = 0;
    float cpu = 0;
    boolean system = false;
    boolean selected = false;
    public long cachedSize = 0L;
    public long dataSize = 0L;
    boolean ignored = false;

    public ProcessItem() {
    }

    @Override
    public String toString() {
        // Only package name and CPU go into the text; memory, label and pid are left out.
        return "packagename:" + this.packageName + "\nCpu:" + this.cpu;
    }

    public long getMemory() {
        return this.memory;
    }

    public float getCpu() {
        return this.cpu;
    }

    public String getLabel() {
        return this.label;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSystem(boolean isSystem) {
        this.system = isSystem;
    }

    public boolean isSystem() {
        return this.system;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public int getPid() {
        return this.pid;
    }
}
