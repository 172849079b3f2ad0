/*
 * Shows a task-manager screen: a dial whose needle turns with the share of RAM in use, and a list
 * of running processes the user can tick and end. onCreate reads the screen size, builds the list
 * once through killer, hands it to TMAdapter and starts UpdateTask. Every 4.3 s UpdateTask posts
 * the free memory from getram to handler, which turns the needle and sets the percent text. The
 * same list object is shared by the adapter and both listeners, so ticking or removing entries
 * there and then calling invalidateViews is how the rows change.
 */
package com.teldavel.speedup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Debug.MemoryInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tools.smartbooster.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class ListActivity extends Activity {
	TextView tv;
	ImageView ramstrelka;
	 ActivityManager activityManager;
	/**
	 * Filled in place by getram on the UpdateTask thread; getram is synchronized around it.
	 */
	ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();;
    Matrix matrix = new Matrix();
    
    /**
     * Read once while the activity is constructed. The value is in MB, or -1 if /proc/meminfo
     * can't be read.
     */
    public long totmem = getTotalMemory();  
    /**
     * Set to "alcatel" in onCreate for one screen size. That value makes handler pivot the needle
     * at a fixed (40, 40) and keeps the layout's default dial images.
     */
    String ekran ="normal";
    UpdateTask updateTask;
	protected class UpdateTask extends Thread implements Runnable {

		public void run() {

			while (true) {
				try {
					// The thread sleeps first, so the first reading comes after 4.3 s. An
					// interrupt, which onDestroy sends, ends the thread.
					Thread.sleep(4300);

					// Periodically report the available memory to the UI handler
					Message message = handler.obtainMessage();
					message.obj = getram();
					handler.sendMessage(message);
				} catch (InterruptedException e) {
					e.printStackTrace();
					return;
				}
			}
		}
	}
	
	
	
	/**
	 * Created on the thread that constructs the activity, so messages sent from UpdateTask are
	 * handled on that thread, where the views may be changed.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			Long availableMegs = (Long) msg.obj;
			float usedMemory =  availableMegs;  
			usedMemory = totmem - usedMemory;  
			// Example: totmem 2000 with 500 MB free gives 1500 MB used, 75 percent, and a needle
			// turned 142.5 degrees; 100 percent turns it 190 degrees.
			int procent = (int) (  (usedMemory/ totmem) * 100.0 );
			ramstrelka.setScaleType(ScaleType.MATRIX);
			// Normal screens pivot the needle at the centre of its drawable.
			if(ekran=="normal")
				matrix.setRotate((float) ((procent*1.9)), ramstrelka.getDrawable().getBounds().width() / 2, ramstrelka.getDrawable().getBounds().height()/2);
			else matrix.setRotate((float) ((procent*1.9)), 40, 40); 
			tv.setText(Integer.toString(procent)+"%");
		 
			ramstrelka.setImageMatrix(matrix);
			
			
		}

	};
	
	

	/**
	 * Takes the first line of /proc/meminfo, e.g. "MemTotal: 2048000 kB", splits it on whitespace
	 * and reads the second token. 2048000 kB times 1024 gives bytes, and dividing twice by 1024
	 * gives 2000 MB. Each token is logged with the whole line as its tag.
	 */
	public long getTotalMemory() {
	  long totSize = -1;
	  try {
		  String path = "/proc/meminfo";
	    FileReader fstream = new FileReader(path);
	    BufferedReader in = new BufferedReader(fstream, 8192);
	    String load = in.readLine();
	    String[] memorylines = load.split("\\s+");
	    for (String line: memorylines) {
	        Log.i(load, line +"\t");
	    }
	    // MemTotal is given in kB
	    long totalBytes = Integer.valueOf(memorylines[1]).intValue() * 1024L;
	    in.close();
	    return (totalBytes / 1024 / 1024);
	  } catch(IOException e) {
	  }
	  return totSize;
	}
	/**
	 * Returns free memory in whole MB, with availMem divided by 1048576 and rounded down.
	 * activityManager must already be set, which onCreate does before starting UpdateTask.
	 */
	public synchronized long getram(){
	
		activityManager.getMemoryInfo(mi);
		long availableMegs = mi.availMem / 1048576L;
		
	
		return availableMegs;
	}
	
	
	 
	
	
	
	
	
/**
 * Builds one Items for each running process whose name passes the filter, ordered by pid because
 * pidMap is a TreeMap; a repeated pid keeps the last name. Each item gets a short name, its total
 * PSS as text, the icon and package list of its process entry, and an unchecked state.
 */
public ArrayList<Items> killer(){
		
	ArrayList<Items> items = new ArrayList<Items>() ;
		
		Context ctx = getBaseContext();
		ActivityManager actvityManager = (ActivityManager) ctx.getSystemService( ACTIVITY_SERVICE );
		ActivityManager.MemoryInfo mmeminfo = new ActivityManager.MemoryInfo();
		actvityManager.getMemoryInfo( mmeminfo );
		
		List<ActivityManager.RunningAppProcessInfo> procList = actvityManager.getRunningAppProcesses();		
		
		Map<Integer,String> pidMap = new TreeMap<Integer,String>();
		ArrayList<Double> rams = new ArrayList<Double>();
		ArrayList<String> names = new ArrayList<String>();
		
		Drawable dr = null;
		ArrayList<Drawable> icons = new ArrayList<Drawable>(); 
		String[] runs;
		// Skip system processes and this app itself
		for (RunningAppProcessInfo runningAppProcessInfo : procList) {
			boolean hit = true;
			if (runningAppProcessInfo.processName.contains("utilities"))
				hit = false;
			if (runningAppProcessInfo.processName.contains("system"))
				hit = false;
			if (runningAppProcessInfo.processName.contains("htc"))
				hit = false;
			if (runningAppProcessInfo.processName.contains("phone"))
				hit = false;
			if (runningAppProcessInfo.processName.contains("booster"))
				hit = false;
			if (hit)
				pidMap.put(runningAppProcessInfo.pid,
						runningAppProcessInfo.processName);
		}
		Set<Integer> keys = pidMap.keySet();
		for (int key : keys) {
			Items item = new Items(); 
			if(pidMap.get(key).toString().contains(".")){
			// Example: "com.example.mail" gives "mail". The app label set below replaces it when
			// the process name is also a package name.
			item.name = pidMap.get(key).substring( pidMap.get(key).lastIndexOf(".")+1,pidMap.get(key).length());
			}
			else
				item.name = pidMap.get(key).toString();
			int[] mPID = new int[1];
			mPID[0] = key;
			MemoryInfo[] memoryInfoArray = actvityManager
					.getProcessMemoryInfo(mPID);
			double ramovi =0;
			// The request holds one pid, so the total PSS in kB of that one process is kept.
			for (MemoryInfo pidMemoryInfo : memoryInfoArray) {
				ramovi= 0;
				ramovi += pidMemoryInfo.getTotalPss();
				}
			String ime = pidMap.get(key);
			dr = null;
			// Finds the process entry for this name to get its packages; the icon comes from the
			// first package.
			for (RunningAppProcessInfo runningAppProcessInfo : procList) {
				if(ime ==runningAppProcessInfo.processName){
					runs = runningAppProcessInfo.pkgList;
					item.packs = runningAppProcessInfo.pkgList;
					try {
						dr = getPackageManager().getApplicationIcon(runs[0]);
						
					} catch (NameNotFoundException e) {
						e.printStackTrace();
					}
					
					
		           PackageInfo myPinfo;
				try {
					myPinfo = getPackageManager().getPackageInfo( runningAppProcessInfo.processName, 0);
					item.name = myPinfo.applicationInfo.loadLabel(getPackageManager()).toString();
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
					icons.add(dr);
					item.icon = dr;		}			
					}
			item.checked = getResources().getDrawable(R.drawable.unchecked);
			item.pid = key;
			// Example: 20480 kB becomes "20.00 MB". The kill handler parses the text before the
			// first space, so keep the "<number> MB" shape, with a '.' in every locale.
			String shortRam = String.format(Locale.US, "%.2f", ramovi/1024);
			item.ram =  shortRam  + " MB";
			rams.add(ramovi);
			names.add(pidMap.get(key));
			item.selected =false;
			items.add (item);
			
			
		}
		
		return items;
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		Display display = getWindowManager().getDefaultDisplay();
		
		int width = display.getWidth();
		int height = display.getHeight();
		// Widths 318 to 324 with heights 476 to 482 select "alcatel".
		if ( width<325 && width>317 && height>475 && height<483)
		        ekran = "alcatel";
			
		
		setContentView(R.layout.task_manager);

		 ramstrelka = (ImageView) findViewById(R.id.ramstrelka);
		
		if(ekran == "normal"){
		ramstrelka.setImageResource(R.drawable.ramstrelkasreden);
		ImageView ramview2 = (ImageView) findViewById(R.id.ramview2);
		ramview2.setImageResource(R.drawable.ramsreden);
		}
		// Must be set before updateTask starts, since getram uses it.
		activityManager = (ActivityManager) getBaseContext().getSystemService(
				ACTIVITY_SERVICE);
			
			
final	ArrayList<Items> lista = killer();
	final ImageView kill = (ImageView) findViewById(R.id.kill);
	 tv = (TextView) findViewById(R.id.ram);
final	 ListView listView = (ListView) findViewById(R.id.listView1);
	 listView.setBackgroundColor(Color.BLACK);
		final TMAdapter adapter = new TMAdapter(this, lista);

		listView.setAdapter(adapter);
	
		updateTask = new UpdateTask();
		updateTask.start();
		// Ends the packages of every ticked process, removes those items from lista and toasts
		// their summed size. It runs for each touch event it receives and returns false.
		kill.setOnTouchListener(new OnTouchListener() {
			ArrayList<Items> lista2 = new ArrayList<Items>();
			ArrayList<Float> ramoviniza = new ArrayList<Float>();
			double totram=0;
			
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			kill.setImageResource(R.drawable.btn1);
			// Loops over a copy so that removing from lista inside the loop does not disturb the
			// iteration.
			lista2 = (ArrayList<Items>)lista.clone();
			for(Items w : lista2){
				if(w.selected==true){
					String tem = w.ram;
					int spaceIndex = tem.indexOf(" ");
					String ram = tem.substring(0,spaceIndex);
					// Parses the number that killer wrote before " MB".
					double ff = Double.parseDouble(ram);
					totram =  totram + ff;
					activityManager = (ActivityManager) getBaseContext().getSystemService(
							ACTIVITY_SERVICE);
					ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
					activityManager.getMemoryInfo(mi);
					
		for(String packss : w.packs){
			
						activityManager.restartPackage(packss);
					}
					lista.remove(w);
				
				}
			}
			DecimalFormat twoDForm = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
			// Rounds the sum to two decimals with US symbols, e.g. 33.4567 shows as 33.46.
			totram =  Double.valueOf(twoDForm.format(totram));
			Toast.makeText(getBaseContext(), Double.toString(totram)+" MB Released",Toast.LENGTH_LONG).show();
			
			// The adapter shares lista, so redrawing drops the removed rows.
			listView.invalidateViews();
			Handler m = new Handler();
			// Restores the button image 300 ms after it was swapped to btn1.
			m.postDelayed(new  Runnable() {
				
				@Override
				public void run() {
		 	kill.setImageResource(R.drawable.btn);
					
				}
			}, 300 );
			
			// totram is a field of the listener, so it is cleared for the next touch.
			totram = 0;
			return false;
		}
	});
		
		// Toggles the tapped item's selected flag and tick image; the kill listener acts only on
		// selected items.
		listView.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				 Object o = listView.getItemAtPosition(position);
				 Items select = (Items) o;
				if(select.selected==false){
					select.setchecked(getResources().getDrawable(R.drawable.chacked));
					 select.selected=true;
					
				}
				else if(select.selected==true){
					select.setchecked(getResources().getDrawable(R.drawable.unchecked));
					 select.selected=false;
				}
				
			
				lista.set(position , select);
				listView.invalidateViews();
				
			}
			
					});
		
		
	}
	
	@Override
	protected void onDestroy() {
		updateTask.interrupt();
		super.onDestroy();
	}

}
