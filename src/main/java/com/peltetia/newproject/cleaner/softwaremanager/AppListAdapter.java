/*
 * Binds the current list of AppInfo to rows of pop_soft_list_item. getView inflates a row only
 * when no recycled view is given, keeping its child views in a ViewHolder tag. It then fills the
 * icon, name and formatted size and attaches an AppActionClickListener for the item. The list is
 * held by reference, so the owning activity can change its contents and call notifyDataSetChanged.
 */
package com.peltetia.newproject.cleaner.softwaremanager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.util.SizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class AppListAdapter extends BaseAdapter {
	Context context;// 上下文对象
	LayoutInflater inflater = null;
	/**
	 * Static, so each new adapter replaces this list for all instances.
	 */
	public static List<Integer> checkedItems;
	public List<AppInfo> items;// 包含所有列表项的列表

	public AppListAdapter(Context context, List<AppInfo> list) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.checkedItems = new ArrayList<Integer>();
		this.items = list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are positions, so an id points at a different app once the list contents are
		// swapped.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = inflater.inflate(R.layout.pop_soft_list_item, null);
			holder.iconView = (ImageView) convertView.findViewById(R.id.iv_item_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.sizeView = (TextView) convertView.findViewById(R.id.iv_item_size);
			holder.actionView = (TextView) convertView.findViewById(R.id.tv_action);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final AppInfo item = (AppInfo) getItem(position);
		if (item != null) {
			holder.iconView.setImageDrawable(item.getIcon());
			holder.nameView.setText(item.getAppName());
			if (item.isCanMoveToSdcard()) {
				holder.sizeView.setText(SizeFormatter.formatSize(item.getSize()));
			} else {
				holder.sizeView.setText(SizeFormatter.formatSize(item.getSize()));
			}
		}
		// A new listener is set on every bind, because a recycled row may now show a different
		// item.
		holder.actionView.setOnClickListener(new AppActionClickListener(this, item));
		return convertView;
	}

}
