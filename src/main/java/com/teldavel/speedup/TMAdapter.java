/*
 * Binds the list of Items from ListActivity to rows of the trrow layout, showing name, memory
 * text, icon and tick image. It keeps the caller's list rather than a copy, so items changed or
 * removed by ListActivity show once the list view is redrawn.
 */
package com.teldavel.speedup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.smartbooster.R;

import java.util.ArrayList;

public class TMAdapter extends BaseAdapter {
    /**
     * The list passed to this instance's constructor.
     */
    private ArrayList<Items> itemDetailsrrayList;

    
    
  
    
	private LayoutInflater l_Inflater;
   

    public TMAdapter(Context context, ArrayList<Items> results) {
    	itemDetailsrrayList = results;
        l_Inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return itemDetailsrrayList.size();
    }

    public Object getItem(int position) {
        return itemDetailsrrayList.get(position);
    }

    /**
     * Every row reports id 0; ListActivity identifies rows by position.
     */
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Inflates a row and caches its four views in a ViewHolder tag only when no recycled view is
     * given. Recycled rows reuse that holder and are refilled from the item at position, so every
     * field is set on each call.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
       
  
    	ViewHolder holder;
        if (convertView == null) {
        	convertView = l_Inflater.inflate(R.layout.trrow, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.itemname);
            holder.ram = (TextView) convertView.findViewById(R.id.itemram);
            holder.icon = (ImageView) convertView.findViewById(R.id.itemicon);
            holder.checked = (ImageView) convertView.findViewById(R.id.itemchecked);
           
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        	  
     
        holder.name.setText(itemDetailsrrayList.get(position).getname() );
        holder.ram.setText(itemDetailsrrayList.get(position).getram() );
        holder.icon.setImageDrawable(itemDetailsrrayList.get(position).geticon());
        holder.checked.setImageDrawable(itemDetailsrrayList.get(position).getchecked());
        
    
        	
        
			
      
     
    
       
         return convertView;
    }

    /**
     * Holds a row's child views so that recycled rows skip findViewById.
     */
    static class ViewHolder {
       TextView name;
       TextView ram;
        ImageView icon;
        ImageView checked;
      
    }
}
