/*
 * Shows the items through a ListView backed by TextItemAdapter, sized to wrap its content;
 * menuItems keeps the caller's list.
 */
package com.peltetia.newproject.cleaner.common.view;

import ads.MenuPopupItem;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.peltetia.newproject.cleaner.boost.TextItemAdapter;

import java.util.List;

/**
 * A popup menu that lists the titles of its items.
 */
public class MenuPopup extends PopupWindow {
    public List<MenuPopupItem> menuItems;

    public MenuPopup(Activity activity, List<MenuPopupItem> items) {
        super(activity);
        menuItems = items;
        ListView listView = new ListView(activity);
        listView.setAdapter(new TextItemAdapter(this, activity, items));
        setContentView(listView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup receive key events, such as back, while it is showing.
        setFocusable(true);
    }
}
