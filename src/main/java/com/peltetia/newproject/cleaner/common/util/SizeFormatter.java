package com.peltetia.newproject.cleaner.common.util;

public class SizeFormatter {
    /**
     * Uses binary units (1 KB = 1024 B), with one decimal up to 100 of a unit. For example, 1536
     * gives "1.5 KB", 100 MB gives "100.0 MB" and 150 MB gives "150 MB".
     */
    public static String formatSize(
            final long size)
    {
        final long kbThreshold=1024;
        final long mbThreshold=1024*1024;
        final long gbThreshold=1024*1024*1024;
        if (size>=gbThreshold)
        {
            return String.format("%.1f GB",
                    (float) size/gbThreshold);
        }
        if (size>=mbThreshold)
        {
            final float f=(float) size/mbThreshold;
            return String.format(
                    f>100 ? "%.0f MB" : "%.1f MB",
                    f);
        }
        if (size>=kbThreshold)
        {
            final float f=(float) size/kbThreshold;
            return String.format(
                    f>100 ? "%.0f KB" : "%.1f KB",
                    f);
        }
        return String.format("%d B",
                size);
    }

    /**
     * The unit formatSize would pick for the same byte count: 3 for GB, 2 for MB, 1 for KB (also
     * below 1 KB).
     */
    public static int getUnit(
            final int size)
    {
        if (size>=1024*1024*1024)
        {
            return 3;
        }
        return size>=1024*1024 ? 2 : 1;
    }

    /**
     * The number of formatSize without its unit, in the unit getUnit gives; for example, 1536
     * gives "1.5".
     */
    public static String formatNumber(
            final int size)
    {
        final float f=(float) size/(1L<<(10*getUnit(size)));
        return String.format(f>100 ? "%.0f" : "%.1f",
                f);
    }
}
