/*
 * Backs a sticky-header list of scanned junk by flattening a list of merge groups so that each
 * child is one row, with the row's group index as its header id. Checked state lives in
 * checkedItems, keyed by entry and defaulting to true, plus a five-slot groupChecked array for the
 * headers. The listeners built in getView and getHeaderView write into both. After a check change,
 * updateTotalSize sums the checked entry sizes and posts the total through JCActivity. viewToItem
 * remembers which row view last showed which entry, so callers can look up the view for an entry.
 */
package com.peltetia.newproject.cleaner.junk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.peltetia.newproject.R;
import com.peltetia.newproject.cleaner.common.util.StringUtil;
import com.peltetia.newproject.cleaner.common.util.TextFormatUtil;
import com.peltetia.newproject.cleaner.junk.model.BaseJunk;
import com.peltetia.newproject.cleaner.junk.model.JunkMergeGroup;
import com.peltetia.newproject.cleaner.junk.model.JunkStats;
import com.peltetia.newproject.cleaner.junk.model.JunkEntry;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * the adapter maintains all the objects of adapter
 * 
 * 
 */
final class JunkListAdapter extends BaseAdapter
        implements StickyListHeadersAdapter {
    /**
     * Constructor
     * 
     * @param context
     *            application context
     * @param list
     *            list of lists
     */
    public JunkListAdapter(Context context, List list) {
        // The caller's list is kept by reference, and the constructor adds any placeholders into
        // it in place.
        groups = list;
        this.context = context;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                JunkMergeGroup group = groups.get(i);
                Iterator<BaseJunk> ite = group.children.iterator();
                while (ite.hasNext()) {
                    BaseJunk junk = ite.next();
                    JunkEntry item = (JunkEntry) junk.getData();
                    // The map starts empty, so this test only matters when the same entry appears
                    // twice; new entries start checked.
                    if (!checkedItems.containsKey(item))
                        checkedItems.put(item, true);
                }
                // An empty group gets one placeholder row holding the no-junk text, so the group
                // still has a row and a header. The placeholder is built from zero and null values
                // and is not added to checkedItems here; getView adds it as checked on its first
                // bind.
                if (group.children.size() == 0) {
                    // add an empty node
                    JunkEntry placeholder=new JunkEntry(0, null, 0L, null, 0, false,
                            null, null,null,null);
                    placeholder.secondaryName=context.getResources()
                            .getString(R.string.um_no_junkfiles);
                    BaseJunk junk = new BaseJunk();
                    junk.setData(placeholder);                  
                    groups.get(i).children.add(junk);
                }
            }
        }
        // Posts the initial total, which counts every entry because all of them start checked.
        updateTotalSize();
    }

    /**
     * Maps group index 0 to 4 to its title; any other index gives null. String.format is called
     * without arguments, so the resource text is treated as a format string.
     */
    private String getGroupTitle(int position) {
        String title = null;
        switch (position) {
            case 0:
                title = String.format(context
                        .getString(R.string.um_util_unuseless_f));
                break;
            case 1:
                title = String.format(context
                        .getString(R.string.um_thumbnailfile));
                break;
            case 2:

                title = String.format(context
                        .getString(R.string.um_junkfiles_title));
                break;
            case 3:

                title = String.format(context
                        .getString(R.string.um_adfile_title));
                break;
            case 4:

                title = String.format(context
                        .getString(R.string.um_memory_title));
                break;
        }
        return title;
    }

    /**
     * Picks a row icon in three passes: first a default by group index, then an early return for
     * the listed sub types, which keep that default, then an override by cjType. For example, an
     * entry in group 2 with subType 0 and cjType 1 first gets the trash icon, then its APK icon if
     * one loads, or else the cache icon.
     */
    private void setItemIcon(ImageView icon, JunkEntry item, int type) {
        switch (type) {
            case 0:
                icon.setImageResource(R.drawable.cleansdk_junk_scanning_gabage);
                break;
            case 1:
                icon.setImageResource(R.drawable.cleansdk_junk_scanning_cache);
                break;
            case 2:
            case 3:
                icon.setImageResource(R.drawable.cleansdk_junk_scanning_trash);
                break;
            default:
                break;
        }
        // these sub types keep the group icon
        switch (item.subType) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 9:
            case 41:
                return;
        }
        switch (item.cjType) {
            case 1:
                // The loaded APK icon is cached on the entry, so later binds of the same entry
                // skip the package manager.
                if (item.drawable == null)
                    item.drawable = loadApkIcon(item.path);
                if (item.drawable != null) {
                    icon.setImageDrawable(item.drawable);
                    break;
                }
                icon.setImageResource(R.drawable.cleansdk_junk_scanning_cache);
                break;
            case 2:
            case 5:
            case 22:
            case 23:
                break;
            case 4:
                // Expanded entries show a triangle; collapsed ones show the icon of the app named
                // by the entry, or the cache icon if none loads.
                if (item.expanded) {
                    icon.setImageResource(R.drawable.cleansdk_junk_life_triangle);
                } else {
                    Drawable iconDrawable = loadAppIcon(item.name);
                    if (iconDrawable != null)
                        icon.setImageDrawable(iconDrawable);
                    else icon.setImageResource(R.drawable.cleansdk_junk_scanning_cache);
                }
                break;
            // When the entry has no bitmap, nothing is set here, so the icon from the first pass
            // stays; cjType 2, 5, 22 and 23 also keep it.
            default:
                if (item.icon != null) {
                    icon.setImageBitmap(item.icon);
                }
                break;
        }
    }

    /**
     * Counts the children of every group, placeholders included, giving the number of flattened
     * rows; a null group or child list adds nothing.
     */
    @Override
    public int getCount() {
        int count = 0;
        if (groups != null) {
            for (int i = 0; i < groups.size(); i++) {
                JunkMergeGroup group = groups.get(i);
                if (group != null && group.children != null)
                    count += group.children.size();
            }
            return count;
        } else return 0;
    }

    /**
     * Walks the groups, subtracting each group's child count until the position falls inside one.
     * For example, with group sizes 3 and 2, position 4 becomes index 1 of the second group.
     * Positions past the end give null.
     */
    @Override
    public Object getItem(int position) {
        JunkMergeGroup group = null;
        int i = 0;
        for (i = 0; i < groups.size(); i++) {
            group = groups.get(i);
            if (position < group.children.size())
                return group.children.get(position);
            position -= group.children.size();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseJunk junk = (BaseJunk) getItem(position);
        JunkEntry item = (JunkEntry) junk.getData();
        JunkViewHolder holder = null;
        if (convertView == null) {
            holder = new JunkViewHolder(JunkListAdapter.this);
            convertView = holder.createView(parent);
            convertView.setTag(holder);
        } else {
            holder = (JunkViewHolder) convertView.getTag();
        }
        holder.sizeView.setText(StringUtil.formatSize(context, item.size));
        holder.titleView.setText(item.secondaryName);
        setItemIcon(holder.icon, item, (int) getHeaderId(position));
        // Guarantees that the get below finds a value, since setChecked takes a primitive and
        // unboxing a missing value would throw.
        if (!checkedItems.containsKey(item)) {
            checkedItems.put(item, true);
        }
        holder.checkBox.setOnClickListener(new AdapterClickListener(this));
        // These fresh listeners replace the ones left on a recycled view before setChecked runs,
        // so the call below reaches this row's listener, which re-stores the same value.
        holder.checkBox
                .setOnCheckedChangeListener(new JunkItemCheckListener(this,
                        item, position));
        holder.checkBox.setChecked(checkedItems.get(item));
        // Records that this view now shows this entry; once the view is recycled, it maps only to
        // the latest entry it showed.
        viewToItem.put(convertView, item);
        return convertView;

    }

    /**
     * if no items, return true
     * 
     * @return true if no items in groups
     */
    @Override
    public final boolean isEmpty() {
        int count = 0;
        for (int i = 0; i < getGroupCount(); i++) {
            count += getChildCount(i);
        }
        if (count == 0)
            return true;
        return false;
    }

    /**
     * Recomputes the checked total from checkedItems and posts it through JCActivity; call it
     * after any change to checked state.
     */
    protected void updateTotalSize() {
        JCActivity.postSizeEvent(getTotalCheckedSize());
    }

    public final int getGroupCount() {
        return groups.size();
    }

    public final int getChildCount(int groupPosition) {
        return groups.get(groupPosition).getVisibleChildren().size();
    }

    /**
     * Loads the icon from an APK file on disk. An empty path gives null; any other path gives the
     * archive's icon or, if parsing fails or throws, the system default app icon.
     */
    protected final Drawable loadApkIcon(String path) {
        Drawable icon = null;
        if (!TextUtils.isEmpty(path)) {
            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageArchiveInfo(path,
                        PackageManager.GET_ACTIVITIES);
                if (pi != null) {
                    ApplicationInfo ai = pi.applicationInfo;
                    // Points the archive info at the file itself so that loadIcon can read the
                    // icon resources from it.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                        ai.sourceDir = path;
                        ai.publicSourceDir = path;
                    }
                    icon = ai.loadIcon(pm);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (icon == null)
                icon = context.getResources().getDrawable(
                        android.R.drawable.sym_def_app_icon);
        }
        return icon;
    }

    /**
     * Binds a group header. getHeaderId returns groups.size for positions past the end, so the
     * header id is checked against that size, and such headers are returned unbound.
     */
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        SimpleViewHolder holder = null;
        if (convertView == null) {
            holder = new SimpleViewHolder(JunkListAdapter.this);
            convertView = holder.createView(parent);
            convertView.setTag(holder);
        } else {
            holder = (SimpleViewHolder) convertView.getTag();
        }
        int groupId = (int) getHeaderId(position);
        if (groupId < groups.size()) {
            JunkMergeGroup group = groups.get(groupId);
            JunkStats stats = (JunkStats) group.getData();
            // formatGroupText receives the label's current text together with the group, so its
            // output can depend on what the recycled view already shows.
            holder.sizeView.setText(TextFormatUtil.formatGroupText(group,
                    holder.sizeView.getText().toString(), context));
            holder.titleView.setText(getGroupTitle(groupId));
            holder.checkBox.setOnClickListener(new GroupCheckClickListener(
                    this, holder, group));
            holder.checkBox.setOnCheckedChangeListener(new CheckChangeListener(
                    this, groupId));
            // groupChecked has five slots, matching the five titles, so group indexes above 4 fall
            // outside it.
            holder.checkBox.setChecked(groupChecked[groupId]);
        }
        return convertView;
    }

    /**
     * Scans viewToItem for a view last bound to this exact entry, compared by identity, in time
     * linear in the number of bound views. It returns null if the entry's row was never bound or
     * its view has since shown another entry.
     */
    public View getViewForItem(JunkEntry item) {
        Iterator<Map.Entry<View, JunkEntry>> ite = viewToItem.entrySet()
                .iterator();
        while (ite.hasNext()) {
            Map.Entry<View, JunkEntry> entry = ite
                    .next();
            if (entry.getValue() == item)
                return entry.getKey();
        }
        return null;
    }

    /**
     * Sums the sizes of entries whose stored state is true; for example, checked entries of 10 and
     * 30 with an unchecked one of 5 give 40. Entries not yet in the map count as unchecked.
     */
    public long getTotalCheckedSize() {
        Iterator<Map.Entry<JunkEntry, Boolean>> ite = checkedItems
                .entrySet().iterator();
        long totalSize = 0;
        while (ite.hasNext()) {
            Map.Entry<JunkEntry, Boolean> pairs = ite
                    .next();
            if (pairs.getValue() == true) {
                totalSize += pairs.getKey().size;
            }
        }
        return totalSize;
    }

    /**
     * Checked state per entry, written by the row and header listeners. A missing key reads as
     * unchecked in isItemChecked, while getView adds it as checked.
     */
    HashMap<JunkEntry, Boolean> checkedItems = new HashMap();
    /**
     * Maps each row view to the entry it last displayed; getView fills it and getViewForItem
     * searches it.
     */
    private HashMap<View, JunkEntry> viewToItem = new HashMap();
    /**
     * Header check state per group index, all checked at first; JunkItemCheckListener updates it,
     * and ResultAnimationRunnable hands this same array to JCResultFragment.
     */
    public boolean[] groupChecked = {true, true, true, true, true};
    public boolean hasChanged = false;
    /**
     * The same list object the caller passed in; the constructor appends any placeholders into it.
     */
    List<JunkMergeGroup> groups;
    Context context;

    /**
     * Uses the same subtraction walk as getItem to find the group index of a flattened position.
     * For example, two groups of 3 rows give 0 for positions 0 to 2, 1 for 3 to 5, and 2 beyond
     * that.
     */
    @Override
    public long getHeaderId(int position) {
        for (int i = 0; i < groups.size(); i++) {
            JunkMergeGroup group = groups.get(i);
            if (position < group.children.size())
                return i;
            position -= group.children.size();
        }
        return groups.size();
    }

    /**
     * Loads the icon of a package found by name, including uninstalled ones. An empty name, an
     * unknown package or any exception gives null, which setItemIcon replaces with the cache icon.
     */
    protected final Drawable loadAppIcon(String pkg) {
        Drawable icon = null;
        if (!TextUtils.isEmpty(pkg)) {
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(pkg,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                if (ai != null)
                    icon = ai.loadIcon(pm);
            } catch (Exception e) {
            }
        }
        return icon;
    }

    /**
     * Unlike getView, this treats an entry missing from checkedItems as unchecked.
     */
    public boolean isItemChecked(JunkEntry item) {
        Boolean checked = checkedItems.get(item);
        return checked == null ? false : checked;
    }
}
