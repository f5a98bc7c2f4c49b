package com.peltetia.newproject.cleaner.softwaremanager;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

/**
 * Receives the package-size result for one AppInfo.
 */
class PackageSizeObserver extends IPackageStatsObserver.Stub {
    private final AppInfo appInfo;
    final UserActivity activity;

    PackageSizeObserver(
            UserActivity activity, final AppInfo appinfo)
    {
        this.activity=activity;
        appInfo=appinfo;
    }

    @Override
    public void onGetStatsCompleted(
            final PackageStats pStats,
            final boolean succeeded)
    {
        // Where the platform no longer measures other packages, it answers without stats.
        if (!succeeded)
            return;
        synchronized (appInfo)
        {
            // Total is cache plus code plus data. For example, 2 MB + 10 MB + 3 MB gives 15 MB.
            appInfo.setSize(pStats.cacheSize
                    +pStats.codeSize
                    +pStats.dataSize);
        }
        // The row shows the size once it has arrived.
        activity.runOnUiThread(() -> activity.adapter.notifyDataSetChanged());
    }
}
