/*
 * Adapter for a MenuPopup's list that inflates mbio_simple_menu_item rows and sets each row's text
 * to a MenuPopupItem title. getCount and getItem read the popup's menuItems, while getView reads
 * the separately passed items list, so both lists must hold the same entries in the same order.
 */
package com.peltetia.newproject.cleaner.boost;

import ads.MenuPopupItem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import com.peltetia.newproject.cleaner.R;

/**
 * Menu adapter that shows MenuPopupItem titles.
 */
public class TextItemAdapter extends BaseAdapter {

	/**
	 * Read only by getView, which takes its positions from dataSource.menuItems, so this list must
	 * be at least as long as that one.
	 */
	private List items;
	final com.peltetia.newproject.cleaner.common.view.MenuPopup dataSource;
	private Context context;
	public TextItemAdapter(com.peltetia.newproject.cleaner.common.view.MenuPopup menupopup, Context context, List items){
		this.dataSource = menupopup;
		this.items = items;
		this.context = context;
	}
	@Override
	public int getCount() {
		return dataSource.menuItems.size();
	}

	@Override
	public Object getItem(int position) {
		return dataSource.menuItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		MenuPopupItem item = (MenuPopupItem) items.get(pos);
		com.peltetia.newproject.cleaner.common.view.MenuViewHolder holder;
		if(convertView == null){
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Inflated with no parent, so the inflater does not apply the layout params from the
			// row's root.
			convertView = inflater.inflate(R.layout.mbio_simple_menu_item, null);
			holder = new com.peltetia.newproject.cleaner.common.view.MenuViewHolder();
			convertView.setTag(holder);
			holder.textView = (TextView) convertView.findViewById(R.id.text);
		}else{
			// Recycled rows reuse the holder tagged when they were first inflated.
			holder = (com.peltetia.newproject.cleaner.common.view.MenuViewHolder) convertView.getTag();
		}
		holder.textView.setText(item.getTitle());
		return convertView;
	}

}
