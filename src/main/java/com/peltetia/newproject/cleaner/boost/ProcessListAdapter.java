/*
 * List adapter that renders RunningProcessBean rows from a caller-supplied list and styles each
 * row by the bean's selected and enabled flags. Each row's switch carries its bean as a tag and
 * gets a SelectToggleListener, so a tap flips the bean, refreshes this adapter and updates the
 * PBActivity total. Every rendered view is remembered per bean in viewCache, which lets getViewAt
 * find the row showing a given position.
 */
package com.peltetia.newproject.cleaner.boost;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltetia.newproject.cleaner.R;
import com.peltetia.newproject.cleaner.common.bean.RunningProcessBean;
import com.peltetia.newproject.cleaner.common.util.SizeFormatter;

import java.util.List;

public class ProcessListAdapter extends BaseAdapter  {
    final PBActivity activity;
    
	private final Context context;
	private List processes;
    /**
     * Maps each bean to the last view that rendered it. Entries are never removed, so after
     * recycling, an older bean can still map to a view that now shows another bean.
     */
    ArrayMap<RunningProcessBean, View> viewCache = new ArrayMap<RunningProcessBean, View>();
	
	public ProcessListAdapter(PBActivity pbactivity, Context context, List list) {
		activity = pbactivity;
		
		this.context = context;
		this.processes = list;
	}
	
    public int getCount(){
        // A null list counts as empty.
        return processes == null ? 0 : processes.size();
    }
    
    public Object getItem(int i){
        return getItemAt(i);
    }
    public RunningProcessBean getItemAt(int i){
        return processes == null ? null : (RunningProcessBean) processes.get(i);
    }
    
    public long getItemId(int i){
        return i;
    }
    
    public View getView(int i, View child, ViewGroup parent){
    	ProcessViewHolder holder;
    	// New rows are inflated and their subviews cached in a ProcessViewHolder stored as the
    	// view tag, and recycled rows reuse that holder.
    	if(child == null){
    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		child = inflater.inflate(R.layout.ignore_list_item, parent, false);
    		holder = new ProcessViewHolder(this);
    		holder.iconView = (ImageView) child.findViewById(R.id.icon);
    		holder.titleView = (TextView) child.findViewById(R.id.title);
    		holder.nameView = (TextView) child.findViewById(R.id.first_text);
    		holder.sizeView = (TextView) child.findViewById(R.id.second_text);
    		holder.divider = child.findViewById(R.id.divider);
    		holder.selectButton = child.findViewById(R.id.switch_enable);
    		child.setTag(holder);
    	}else{
    		holder = (ProcessViewHolder) child.getTag();
    	}
        RunningProcessBean process = getItemAt(i);
        holder.divider.setBackgroundColor(context.getResources().getColor(R.color.idle_button_border_color));
        // The bean is stored as the button's tag so SelectToggleListener can read which process
        // was tapped.
        holder.selectButton.setTag(process);
        holder.selectButton.setOnClickListener(new SelectToggleListener(this, this));
			holder.titleView.setBackgroundResource(process.selected ? R.drawable.item_selected_bg
					: R.drawable.item_normal_bg);
        if(process.selected){
        	holder.nameView.setTextColor(context.getResources().getColor(R.color.mbio_combo_item_highlight));
        	holder.sizeView.setTextColor(context.getResources().getColor(R.color.mbio_combo_item_highlight));
        }else{
        	// Unselected rows use the bean's getImportance value directly as the text colour.
        	holder.nameView.setTextColor(process.getImportance());
        	holder.sizeView.setTextColor(process.getImportance());
        }
        // Enabled beans show as a generic process cache entry sized by the summary length, while
        // others show package and process names and the app icon looked up by label.
        if(process.enabled){
        	holder.nameView.setText(R.string.junk_process_cache);
            holder.sizeView.setText(SizeFormatter.formatSize(process.summary.length()));
        }else{
        	holder.nameView.setText(process.getPackageName());
            holder.sizeView.setText(process.getProcessName());
        }
        if(process.enabled){
        	holder.iconView.setImageResource(R.drawable.junk_process);
        }else{
        	holder.iconView.setImageDrawable(activity.getAppIcon(process.label));
        }
        // Recorded after binding so that getViewAt returns this view for the bean, which is also
        // tagged on the view under the fixed key.
        viewCache.put(process, child);
        child.setTag(2131492865, process);
        return child;
    }
    
    /**
     * Returns null if the bean at pos has not been rendered yet.
     */
    public View getViewAt(int pos){
        return viewCache.get(getItemAt(pos));
    }
}
