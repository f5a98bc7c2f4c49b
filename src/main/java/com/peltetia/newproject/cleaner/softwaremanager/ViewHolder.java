/*
 * Keeps one row's child views so getView finds them through the row's tag instead of searching the
 * view tree on each bind.
 */
package com.peltetia.newproject.cleaner.softwaremanager;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder{
    final AppListAdapter adapter;
    ImageView iconView;
    TextView nameView;
    TextView sizeView;
    TextView actionView;

    ViewHolder(AppListAdapter adapter){
        this.adapter = adapter;
    }
}
