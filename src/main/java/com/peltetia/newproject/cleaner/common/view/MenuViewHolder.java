/*
 * Stored in a reused row's tag so its TextView needs no new lookup.
 */
package com.peltetia.newproject.cleaner.common.view;

import android.widget.TextView;

/**
 * Views of one menu row, kept in the row's tag.
 */
public class MenuViewHolder {
    public TextView textView;
}
