/*
 * Parses the three comma-separated numbers that RemoteStateBean.toPrefString writes into seven
 * public fields, with each number shared by several alias fields.
 */
package com.newclean.ads.internal.bean;

/**
 * A stored RemoteStateBean string read back. The one state is read as state, type or mode, the
 * window start as startHour or count and its end as endHour or maxCount. A missing or unreadable
 * string gives all 0, the off state.
 */
public class AdConfig {
    public int state;
    public int type;
    public int mode;
    public int startHour;
    public int endHour;
    public int count;
    public int maxCount;

    public AdConfig(String prefString) {
        try {
            String[] parts = prefString.split(",");
            // For example "1,8,22" gives state, type and mode 1, startHour and count 8, and
            // endHour and maxCount 22.
            state = type = mode = Integer.parseInt(parts[0]);
            startHour = count = Integer.parseInt(parts[1]);
            endHour = maxCount = Integer.parseInt(parts[2]);
        } catch (Exception e) {
            // A null string, fewer than three parts or a non-number lands here. endHour and
            // maxCount are assigned only after the last parse succeeds, so they keep their default
            // 0.
            state = type = mode = startHour = count = 0;
        }
    }
}
