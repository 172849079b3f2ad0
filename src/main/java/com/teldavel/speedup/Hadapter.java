/*
 * List adapter that shows each key/value item as a row of two text views. It inflates the row
 * layout only for new rows and reuses recycled rows through a holder kept in the view tag.
 */
package com.teldavel.speedup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tools.smartbooster.R;

import java.util.ArrayList;

public class Hadapter extends BaseAdapter{
	 /**
	  * Static, so every adapter instance shares one list: constructing a new adapter replaces the
	  * list seen by all existing ones.
	  */
	 private static ArrayList<Hitems> itemis;
	 private LayoutInflater l_Inflater;
	  public Hadapter(Context context, ArrayList<Hitems> results) {
	   itemis = results;
	   l_Inflater = LayoutInflater.from(context);
	  }
	  public int getCount() {
	   return itemis.size();
	  }
	  public Object getItem(int position) {
	   return itemis.get(position);
	  }
	  /**
	   * Every row reports id 0.
	   */
	  public long getItemId(int position) {
	   return 0;
	  }
	  public View getView(int position, View convertView, ViewGroup parent) {
	   ViewHolder holder;
	   // A recycled view already carries its holder in its tag, so the view lookups run only when
	   // a row is first inflated.
	   if (convertView == null) {
	    convertView = l_Inflater.inflate(R.layout.hinforow, null);
	    holder = new ViewHolder();
	    holder.key = (TextView) convertView
	      .findViewById(R.id.naslov);
	    holder.value = (TextView) convertView
	    .findViewById(R.id.subnaslov);
	    convertView.setTag(holder);
	   } else {
	    holder = (ViewHolder) convertView.getTag();
	   }
	   
	   holder.key.setText(itemis.get(position).getkey());
	   holder.value.setText(itemis.get(position).getvalue());
	  
	   return convertView;
	  }
	  static class ViewHolder {
	   TextView key;
	   TextView value;
	  }


}
