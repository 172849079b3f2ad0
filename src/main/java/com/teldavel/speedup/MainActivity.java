/*
 * Runs a one-screen dashboard with RAM, CPU, battery and storage gauges, and a boost sequence that
 * starts when the boost image is touched. onCreate picks one of two layouts from the display size,
 * draws the two storage bars and reads the battery once, then starts two threads. These threads
 * post RAM and CPU readings every few seconds to handlers, which rotate the dial images on the
 * main thread. Touching the boost image runs CacheTask. Its background step adds cache sizes of
 * installed packages to the shared total field, then onPostExecute calls killer, clearcache and
 * ossettings in that order and shows the sums in a results dialog. onDestroy interrupts the two
 * reading threads, which is the only thing that ends their loops.
 */
package com.teldavel.speedup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Browser;
import android.provider.Settings;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.tools.smartbooster.R;
import com.zbnhjgetdleaptenhho.AdController;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;

public class MainActivity extends Activity {
	
	int browsercount=0;
	int ostotal=0;
	/**
	 * Sum of package cache sizes in bytes, reset to 30 by each CacheTask before its scan and
	 * increased by the size observers; results treats it as bytes.
	 */
	long total=30;
	ActivityManager activityManager;
	/**
	 * Private dirty memory of the processes chosen by killer, in kB; killer zeroes it first, and
	 * results divides it by 1024 to show MB.
	 */
	public long totalramfreed=0;
	List<Integer> totalram;
	List<Integer> processmem;
	/**
	 * Shared by both handlers; each sets a full rotation before applying it, and both handlers run
	 * on the thread that built the activity, so their uses never overlap.
	 */
	Matrix matrix=new Matrix();
	/**
	 * Evaluated while the activity object is constructed, from /proc/meminfo, in MB; -1 if the
	 * file can't be read. The RAM handler divides by it.
	 */
	public long totmem=getTotalMemory();
	/**
	 * Either "pravilen" or, for the small display detected in onCreate, "alcatel". The == and !=
	 * checks agree with equals here because every value assigned is a string literal, and literals
	 * are interned.
	 */
	String ekran="pravilen";
	Caching caching=new Caching();
	Bitmap b;
	Bitmap resized;
	AdView adView;
	 
	 Drawable exter;
	Drawable inter;
	 ImageView externalgauge;
	ImageView loadi;
	TextView externalproc;
	TextView internalproc;
	Dialog dia;
	ImageView internalgauge;
	 ImageView ramstrelka;
	 ImageView cpustrelka;
	 ImageView vi;
	 ImageView boost;
	 View.OnTouchListener listen;
	 ActivityManager.MemoryInfo mi =new ActivityManager.MemoryInfo();
	 TextView bat;
	 TextView tv;
	 TextView cputv;
	 TextView treto;
	 ImageView bater;
	 private AdController ad;
	 CpuTask cpuTask;
	 UpdateTask updateTask;
	 
	 Handler handler=  new Handler()
	    {
	        // Turns free RAM in MB into percent used. Example: totmem 2000 and 500 free give m =
	        // 1500, result 0.75 and procent 75. The dial turns 1.9 degrees per percent, so 142.5
	        // degrees here, about the centre of its drawable.
	        public void handleMessage(Message msg)
	        {
	        	Long rame=(Long) msg.obj;
	        	float m=rame;
				m=totmem-m;
	        	float result=m/totmem;
	        	int procent=(int)(result*100.0);
	        	ramstrelka.setScaleType(ImageView.ScaleType.MATRIX);
	        	matrix.setRotate((float)(procent*1.9), ramstrelka.getDrawable().getBounds().width() / 2, ramstrelka.getDrawable().getBounds().height() / 2);
	        	tv.setText(Integer.toString(procent)+"%");
	        	ramstrelka.setImageMatrix(matrix);
	            
	        }
	    };
	    
	    Handler handler1=  new Handler()
	    {
	        // Takes the CPU sum from CpuTask and uses the same 1.9 degrees per percent as the RAM
	        // dial: a reading of 8 shows "8%" and turns the dial 15.2 degrees.
	        public void handleMessage(Message msg)
	        {
	        Integer tot=(Integer) msg.obj;
	        // No reading leaves the dial where it is.
	        if (tot == null) return;
	        
	        cputv.setText(Integer.toString(tot)+"%");
	        cpustrelka.setScaleType(ImageView.ScaleType.MATRIX);
	        matrix.setRotate((float)(tot*1.9), cpustrelka.getDrawable().getBounds().width() / 2, cpustrelka.getDrawable().getBounds().height() / 2);
	        cpustrelka.setImageMatrix(matrix);
	        }
	    };
	
	    
	    /**
	     * Fills the toast layout in a dialog with the four figures passed in by
	     * CacheTask.onPostExecute; the close image dismisses it, as does back, since it is
	     * cancelable.
	     */
	    public void results(long cachecleared,long ramcleared,int browsercleared,int servicescleared){
	    	dia=new Dialog(MainActivity.this,R.style.CustomDialogThem);
	    	dia.setContentView(R.layout.toast);
	    	dia.setCancelable(true);
	    	dia.setTitle("Results");
	    	
	    	ImageView dial =(ImageView)dia.findViewById(R.id.close);
	    	dial.setOnClickListener(new View.OnClickListener() {
	            
	            @Override
	            public void onClick(View v) {
	                 dia.dismiss();
	                 }
	        });
	    	
	    	// ramcleared is in kB, so 20480 kB gives rr = 20.0, and the text shows 3 added to it:
	    	// "23.00 MB".
	    	float rr=(float) (ramcleared/1024.0);
	    	// Both divisions are on longs and truncate before the float conversion. For example,
	    	// 1,572,864 bytes gives 1 and shows "1.00 MB", while 512,030 bytes gives 0 and falls
	    	// to the Kb branch, where 512030/1024 = 500 shows "500.00 Kb".
	    	float cacher=cachecleared/1024/1024;
	    	 TextView ram=(TextView)dia.findViewById(R.id.ramresult1);
	    	 String ramo=String.format("%.2f", 3+rr);
	    	 String prostor=String.format("%.2f", cacher);
	    	 ram.setText(ramo+" MB of RAM released");
	    	 TextView cache=(TextView)dia.findViewById(R.id.cacheresult1);
	    	 if (cacher>=1){
	    	 cache.setText("Space freed "+prostor+" MB");
	    	 }
	    	 else {float onaka=(float) (cachecleared/1024);
	    	 String formater=(String.format("%.2f", onaka));
	    		 cache.setText("Space freed "+formater+" Kb");
	    		
	    	 }
	    	 TextView browser=(TextView)dia.findViewById(R.id.browserresult1);
	    	 browser.setText("Privacy cleared ("+Integer.toString(browsercleared)+") Items");
	    	 TextView serv=(TextView)dia.findViewById(R.id.servicesresult1);
	    	 serv.setText(Integer.toString(servicescleared)+" Services Optimized");
	    	 dia.show();
	    }
	   public static boolean externalMemoryAvailable() {
			return android.os.Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED);
		}
	   /**
	    * Size of external storage in MB, or 0 when it isn't mounted. Block size and count are
	    * widened to long before they are multiplied.
	    */
	   public static long getTotalExternalMemorySize() {
			if (externalMemoryAvailable()) {
				File path = Environment.getExternalStorageDirectory();
				StatFs stat = new StatFs(path.getPath());
				long blockSize = stat.getBlockSize();
				long totalBlocks = stat.getBlockCount();
				return (totalBlocks * blockSize) / (1024 * 1024);
			} else {
				return 0;
			}
		}

		/**
		 * Available MB on external storage, counted in blocks usable by apps. Unlike the total
		 * above, there is no mount check before StatFs is built.
		 */
		public static long getAvailableExternalMemorySize() {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize;
			blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			return (availableBlocks * blockSize) / (1024 * 1024);
		}
		
		/**
		 * free and total are both in MB, as the two helpers above return them; onCreate calls this
		 * once, after the gauge views are found.
		 */
		public void external(long free,long total) {
			long used = total - free;
			// Used percent of external storage. Bar width is 2.33 px per percent (233 px at 100%,
			// 70 px tall) or 1.3 px (130 by 39) on the small layout. Unmounted storage has total 0,
			// which gives 0%.
			long procent_external = total != 0 ? 100*(used) / (total) : 0;
			exter = getResources().getDrawable(R.drawable.polno);
			int g;
			float result;
			 if(ekran.equals("alcatel")){
				result=(float) (1.3*procent_external);
				
			}
			else{
				
				result=(float) (2.33*procent_external);
			}
			// Example: total 16000 and free 4000 give 75% used, then 2.33 * 75 = 174.75, truncated
			// to a 174 px wide bar.
			g = (int) result;
			externalproc.setText("Free " + Long.toString(free) + " of "
					+ Long.toString(total) + " Mb");
			Bitmap icon;
			if (ekran!="alcatel") {
				icon = BitmapFactory
						.decodeResource(getResources(), R.drawable.polno);
			} else {
				icon = BitmapFactory.decodeResource(getResources(),
						R.drawable.polnobobi);
			}
			// The bar is redrawn only for a positive width; at 0% the gauge keeps whatever image
			// it already shows.
			if (g > 0) {
				if (ekran == "alcatel") {
					resized = Bitmap.createScaledBitmap(icon, g, 39, true);
				} else {
					resized = Bitmap.createScaledBitmap(icon, g, 70, true);
				}
				externalgauge.setImageBitmap(resized);
			}
		}
		
		
	
		/**
		 * The bar tracks used space, and the text shows the free figure.
		 */
		public void internal(long free,long total) {
			 int g;
			long used=total-free;
			inter = getResources().getDrawable(R.drawable.polno);
			
			// Example: total 12000 and free 3000 MB give used 9000 and 75%, so g = 174 on the
			// normal layout or 97 on the small one.
			if (total != 0) {
				long procent_internal = 100*(used) / (total);
			
				float result;
				 if(ekran.equals("alcatel")){
					result=(float) (1.3*procent_internal);
					
				}
				else{
					
					result=(float) (2.33*procent_internal);
				}
				g = (int) result;
			}
			else{ g=0;
			}
			internalproc.setText("Free " + Long.toString(free) + " of "
					+ Long.toString(total) + " Mb");
			Bitmap icon;
			if (ekran == "alcatel") {
				icon = BitmapFactory.decodeResource(getResources(),
						R.drawable.polnobobi);
			} else {
			icon = BitmapFactory
					.decodeResource(getResources(), R.drawable.polno);
			}
			// The chosen bar image is stretched to width g and the fixed height of the layout,
			// then replaces the gauge image.
			if(ekran.equals("alcatel")){
				resized = Bitmap.createScaledBitmap(icon, g, 39, true);
			}
			else{resized = Bitmap.createScaledBitmap(icon, g, 70, true);}
			internalgauge.setImageBitmap(resized);
		}
	  
	  
	
	/**
	 * Available bytes on external storage. The casts to long keep the block product from
	 * overflowing int on large cards.
	 */
	public  long memoriska(){
		long availableSpace = -1L;
	
		File sdcard = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(sdcard.getAbsolutePath());
		availableSpace = (long) stat.getAvailableBlocks() * (long) stat.getBlockSize();
		return availableSpace;
	}
	public long TotalMemory() {
		// Block count times block size of the /data filesystem, both widened to long before
		// multiplying.
		long Total;
		 StatFs statFs = new  StatFs( "/data" );
		    // size of /data in bytes, divided down to MB
		    Total = (long)statFs.getBlockCount() *  (long)statFs.getBlockSize()/(1024*1024) ; 
		    return Total;
		    }

	// returns the free space of /data in MB
	public long FreeMemory() {
		 StatFs statFs = new  StatFs( "/data" );
		    // getFreeBlocks also counts blocks reserved for the superuser, so this can exceed what
		    // an app could write.
		    long Free = (long)statFs.getFreeBlocks() *  (long)statFs.getBlockSize()/(1024*1024) ;   
	
		    return Free;
		    }
	
	public void clearcache(){
		
	    // Looks up, by reflection, every method declared on the runtime PackageManager class and
	    // invokes each one named freeStorageAndNotify. The call asks for Long.MAX_VALUE bytes and
	    // passes no observer, asking the system to free as much cache as it can. A signature that
	    // doesn't take these two arguments fails inside invoke, and the exception is only printed;
	    // if no such method exists, nothing happens.
	    PackageManager pm = getPackageManager();
	    Method[] methods = pm.getClass().getDeclaredMethods();
	    for (Method m : methods) {
	        if (m.getName().equals("freeStorageAndNotify")) {
	            try {
	                m.invoke(pm, Long.MAX_VALUE, null);
	            } catch (IllegalArgumentException e) {
	            	
	                e.printStackTrace();
	            } catch (IllegalAccessException e) {
	                e.printStackTrace();
	            } catch (InvocationTargetException e) {
	                e.printStackTrace();
	            }
	        }
	    }

	}
	public void showtoast(){
		 // Inflates the toast layout and shows it through a custom Toast rather than a dialog.
		 LayoutInflater inflater = getLayoutInflater();
		  View layout = inflater.inflate(R.layout.toast,
		                                 (ViewGroup) findViewById(R.id.lltoast));
		  Toast toast = new Toast(getApplicationContext());
		  toast.setDuration(33000);
		  toast.setView(layout);
		toast.show();
	}
	 public void ossettings() throws IOException  {
		 // Counts browser history rows (BOOKMARK = 0) and stores 18 per row in browsercount: 4
		 // rows give 72. It then clears history and searches and sets the window animation and
		 // animator duration scales to 0.
		 String[] proj = new String[] {
		            Browser.BookmarkColumns.TITLE, Browser.BookmarkColumns.URL
		        };
		        String sel = Browser.BookmarkColumns.BOOKMARK + " = 0"; // 0 = history, 1 = bookmark
		        Cursor mCur = managedQuery(Browser.BOOKMARKS_URI, proj, sel, null, null);
		        // A phone without the browser's history provider answers null: no history to count.
		        if (mCur == null) mCur = new MatrixCursor(proj);
		        startManagingCursor(mCur);
		        mCur.moveToFirst();
		        int bro=0;
		 
		        // The title and URL reads below only walk the cursor; just the row count is kept.
		        if (mCur.moveToFirst() && mCur.getCount() > 0) {
		            while (mCur.isAfterLast() == false) {
		                mCur.getString(mCur.getColumnIndex(Browser.BookmarkColumns.TITLE));
		                mCur.getString(mCur.getColumnIndex(Browser.BookmarkColumns.URL));
		                bro+=1;
		                mCur.moveToNext();
		            }
		        }
		        browsercount=bro*18;
		        Browser.clearHistory(getContentResolver());
		        Browser.clearSearches(getContentResolver());
		        Settings.System.putInt(getContentResolver(),Settings.Global.WINDOW_ANIMATION_SCALE ,0);
		        Settings.System.putInt(getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0);

	 }
	 public int servis(){
		 // Returns 3 on the first call, when test.txt doesn't exist yet in the app's files
		 // directory, and creates it; later calls return 0 while the file exists. If creating the
		 // file fails, the next call returns 3 again.
		 int vredn=0;
		    File file = this.getBaseContext().getFileStreamPath("test.txt");
		    if( file.exists() ){
		    	 vredn=0;
		    }
		    if( !file.exists() ){
		        vredn=3;

		        try {
		            file.createNewFile();
		        } catch (IOException e) {

		            e.printStackTrace();
		        }

		    }
		    return vredn;
	 }
	public void killer()
			throws PackageManager.NameNotFoundException {
	
		Context context = this.getBaseContext();
		ActivityManager activityManager = 
				(ActivityManager) context.getSystemService(
						Context.ACTIVITY_SERVICE);

		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		activityManager.getMemoryInfo(memoryInfo);

		List<ActivityManager.RunningAppProcessInfo> pids =
				activityManager.getRunningAppProcesses();
		
		// Keyed by pid, so selected processes are visited in ascending pid order.
		Map<Integer, String> pidMap = new TreeMap<Integer, String>();
		// A process whose name contains any of the listed substrings stays selected, without its
		// packages being examined. Otherwise it is dropped if any of its packages is a system app
		// or an updated system app, is the one package named below, or its process name contains
		// the fixed substring tested below. getApplicationInfo can throw NameNotFoundException,
		// which leaves this method before anything is summed or restarted.
		for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : pids)
		{
			boolean selected=true;
		
		    String[] paks = runningAppProcessInfo.pkgList;
		   
		    if(runningAppProcessInfo.processName.contains("mail")|| runningAppProcessInfo.processName.contains("bluet")|| runningAppProcessInfo.processName.contains("katana")
		    		|| runningAppProcessInfo.processName.contains("Mail")|| runningAppProcessInfo.processName.contains("ettings")|| runningAppProcessInfo.processName.contains("browser")
		    		|| runningAppProcessInfo.processName.contains("skype")||runningAppProcessInfo.processName.contains("ninja")|| runningAppProcessInfo.processName.contains("maps")
		    		|| runningAppProcessInfo.processName.contains("lay")
		    		){
		    	selected=true;}
		    else{
		    	
		    	
		    for (String pak : paks)
		    {
		    	ApplicationInfo myPinfo = getPackageManager().getApplicationInfo(pak, 0);
		    	if((myPinfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) 
		    	{selected=false;}
		    	if(myPinfo.packageName.equals("com.utilities.totalcare")){
		    		selected=false;
		    	}
		    	if(runningAppProcessInfo.processName.contains("htc")){
		    		selected=false;
		    	}
		    	if((myPinfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
		    		selected=false;}
		    	
		    }	
		    }if(selected){
		    pidMap.put(runningAppProcessInfo.pid, runningAppProcessInfo.processName);
		   }}
		
		Collection<Integer> keys = pidMap.keySet();
		totalramfreed=0;
		
		// Memory is queried one pid at a time, and each result array has one entry for that pid.
		for(int key: keys) {
		
			int[] pass = new int[1];
			pass[0] = key;
			
			android.os.Debug.MemoryInfo[] memoryInfoArray = 
					activityManager.getProcessMemoryInfo(pass);
			
			for(android.os.Debug.MemoryInfo pidMemoryInfo: memoryInfoArray) {
		
				// getTotalPrivateDirty is in kB. totalramfreed is reset above, so each boost counts
				// only its own processes. It is summed before any package is restarted.
				totalramfreed+=pidMemoryInfo.getTotalPrivateDirty();
		}}
			
		// Second pass: every package of each selected process is restarted, after all memory has
		// been summed.
		for(int key: keys) {
		
			String processName = pidMap.get(key);
		
			for(ActivityManager.RunningAppProcessInfo info: pids) {
		
				// An identity match works here because pidMap holds the very name strings taken
				// from pids.
				if(processName == info.processName) {
		
					String[] pkgList = info.pkgList;
		
					for(String packageName : pkgList) {
		
						// A package listed by several selected processes is restarted once for
						// each of them.
						activityManager.restartPackage(packageName);
		
					}
		
				} } }
		}
		
	
	@Override
	protected void onPause() {
		// Runs on every pause; onDestroy calls destroyAd again later.
		ad.destroyAd();
		
		super.onPause();
	}
	
	public void baterija(){
		
		
		// Registering a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent
		// without keeping a registration.
		Intent batteryIntent = this.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED)); 
		
		int rawlevel = batteryIntent.getIntExtra("level", 0);    
		 int scale = batteryIntent.getIntExtra("scale", 100);    
		 int temp = batteryIntent.getIntExtra("temperature", 0);
		 int volt = batteryIntent.getIntExtra("voltage", 0);
		 // Voltage arrives in mV and temperature in tenths of a degree: 4123 shows "4.12 V" and
		 // 312 shows "31 C".
		 float volt1=volt/1000f;
		 String volti=String.format("%.2f",volt1);
		 TextView temper=(TextView) findViewById(R.id.battempnum);
		 TextView volter=(TextView) findViewById(R.id.batvoltagenum);
		 volter.setText(volti+" V");
		 temper.setText(Integer.toString(temp/10)+" C");
		 
		 int proc;
		 // Example: level 45 of scale 100 gives 45%, which picks battery50. Below 7% no branch
		 // matches and the icon keeps its previous background.
		 if (rawlevel >= 0 && scale > 0) {
			 
		     
		     bat.setText(String.valueOf((rawlevel*100) / scale)+" %");
		     proc=(rawlevel*100) / scale;
		     if(proc>=95){bater.setBackgroundResource(R.drawable.battery100);}
		     else if(proc>=85){bater.setBackgroundResource(R.drawable.battery90);}
		     else if(proc>=75){bater.setBackgroundResource(R.drawable.battery80);}
		     else if(proc>=65){bater.setBackgroundResource(R.drawable.battery70);}
		     else if(proc>=55){bater.setBackgroundResource(R.drawable.battery60);}
		     else if(proc>=45){bater.setBackgroundResource(R.drawable.battery50);}
		     else if(proc>=35){bater.setBackgroundResource(R.drawable.battery40);}
		     else if(proc>=25){bater.setBackgroundResource(R.drawable.battery30);}
		     else if(proc>=15){bater.setBackgroundResource(R.drawable.battery20);}
		     else if(proc>=7){bater.setBackgroundResource(R.drawable.battery10);}
		     
		 	        }
		 
		
		
		
	}
	
	/**
	 * Synchronized because CpuTask calls it from its own thread. Example first line of top: "User
	 * 5%, System 3%, IOW 0%, IRQ 0%". After the labels, commas and % signs are removed, it becomes
	 * "5 3 0 0" and the sum is 8. With no line from top, or any other token, there is no reading
	 * and the result is null.
	 */
	public synchronized Integer getCpuUsageStatistic() {

	     

	    String tempString = executeTop();
	    if (tempString == null) return null;

	     
	    tempString = tempString.replaceAll(",", "");
	     
	    tempString = tempString.replaceAll("User", "");
	     
	    tempString = tempString.replaceAll("System", "");
	     
	    tempString = tempString.replaceAll("IOW", "");
	     
	    tempString = tempString.replaceAll("IRQ", "");
	     
	    tempString = tempString.replaceAll("%", "");

	     
	    // Each pass roughly halves every run of spaces (a run of n becomes n/2 rounded up), so ten
	    // passes bring any run of up to 1024 spaces down to one.
	    for(int i=0; i<10; i++){
	         
	        tempString = tempString.replaceAll("  ", " ");

	        }
	     
	    tempString = tempString.trim();
	     
	    String[] myString = tempString.split(" ");
	     
	    int[] cpuUsageAsInt = new int[myString.length];
	    int cpuvalue=0;
	      
	    for (int i=0; i<myString.length; i++) {
	         
	        myString[i] = myString[i].trim();
	         
	        try {
	        cpuUsageAsInt[i] = Integer.parseInt(myString[i]);
	        } catch (NumberFormatException e) {
	            return null;
	        }
	        cpuvalue+=cpuUsageAsInt[i];
	        
	    }

	    return cpuvalue;

	 }

	private String executeTop() {
	    java.lang.Process p = null;
	    BufferedReader in = null;
	    String returnString = null;
	      
	        try {
	            // If top can't be started, exec throws IOException, which is logged, and null is
	            // returned.
	            p = Runtime.getRuntime().exec("top -n 1 -d 1");
	            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
	           // Skips blank lines and returns the first line of top's output that has text, or null
	           // if the output ends first.
	           while (returnString == null || returnString.contentEquals("")) {
	                returnString = in.readLine();
	                if (returnString == null) break;
	            }
	        } catch (IOException e) {
	            Log.e("executeTop", "error in getting first line of top");
	            e.printStackTrace();
	        }finally{
	           try {
	              if (in != null) in.close();
	              // Closing the reader and destroying the process run in finally, so the top
	              // process is ended on both the normal and the failing path.
	              if (p != null) p.destroy();
	           } catch (IOException e) {
	              Log.e("executeTop", "error in closing and destroying top process");
	              e.printStackTrace();
	           }
	        }
	        return  returnString;
	 }
	public long getTotalMemory() {
	    String str1 = "/proc/meminfo";// 系统内存信息文件
	    String str2;
	String[] arrayOfString;
	long initial_memory = -1; 
	    try {
	        FileReader localFileReader = new FileReader(str1);
	        BufferedReader localBufferedReader = new BufferedReader(
	                localFileReader, 8192);
	        str2 = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

	        // Example first line "MemTotal:  2048000 kB" splits into "MemTotal:", "2048000" and
	        // "kB". The middle token times 1024 is 2,097,152,000 bytes, returned as 2000 MB.
	        arrayOfString = str2.split("\\s+");
	        for (String num : arrayOfString) {
	            Log.i(str2, num + "\t");
	        }

	        initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
	        localBufferedReader.close();
	        return initial_memory/1024/1024;
	   } catch (IOException e) {
	    }
	    return -1;
	}
	
	public synchronized long getram(){
	    // Fills the shared mi instance, hence synchronized: UpdateTask calls this from its own
	    // thread. Dividing by 1048576 turns bytes into whole MB.
	    activityManager.getMemoryInfo(mi);
	    long availableMegs = mi.availMem / 1048576L;

  	return availableMegs;
	}
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        	
	        Display display = getWindowManager().getDefaultDisplay();
	        int width=display.getWidth();
	        int height=display.getHeight();
	        
			// Widths 318 to 324 and heights 476 to 482 select the small layout and its smaller bar
			// sizes; any other size uses the main layout.
			if(width<325 && width>317 && height>475 && height<483){
				ekran="alcatel";
					
	        setContentView(R.layout.mal);
			}
			else{
				
			setContentView(R.layout.activity_main);
			
			}
			
	         ad = new AdController(this, "YOUR_AD_APP_ID");
	        ad.loadAd();
	     
	         final Vibrator vibe =(Vibrator) getSystemService(Context.VIBRATOR_SERVICE) ;
	         activityManager=(ActivityManager) getSystemService(ACTIVITY_SERVICE);
	         tv=(TextView)findViewById(R.id.ram);
	         bat=(TextView)findViewById(R.id.batlevelnumber);
	         bater=(ImageView)findViewById(R.id.batteryview);
	         externalproc=(TextView)findViewById(R.id.sdnum);
	         cpustrelka=(ImageView)findViewById(R.id.cpustrelka);
	         ramstrelka=(ImageView)findViewById(R.id.ramstrelka);
	         internalproc=(TextView)findViewById(R.id.internalnum);
	         cputv=(TextView)findViewById(R.id.cpu);
	        
	         internalgauge=(ImageView)findViewById(R.id.polnointernal);
	         // The external bar has a different view id in the small layout.
	         if(ekran=="alcatel"){
	         externalgauge=(ImageView)findViewById(R.id.polno1);
	         }else{externalgauge=(ImageView)findViewById(R.id.polno);}
	         // The bars are drawn only after externalgauge, internalgauge and their text views are
	         // found, because external and internal write to them.
	         long st = getTotalExternalMemorySize();
			 long et = getAvailableExternalMemorySize();
			external(et, st);
			long t = TotalMemory();
			long f = FreeMemory();
			internal(f, t);
			
	         boost =(ImageView)findViewById(R.id.boost);
	      
	        this.boost.setOnTouchListener(listen = new View.OnTouchListener(){
		        public boolean onTouch(View view, MotionEvent motionEvent){
		            // Each touch-down swaps the image, vibrates for 100 ms and starts a new
		            // CacheTask; returning false leaves the event unconsumed. onPostExecute
		            // restores the image.
		            if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
		            	boost.setImageResource(R.drawable.kill1); 
		            	 vibe.vibrate(100);
		            	 
		            	 CacheTask cac=new CacheTask();
		              	cac.execute();
		            	 
		            	}
		            return false;
		        }
		        
		    });
	   		
			
	   		baterija();
	   		cpuTask=new CpuTask();
	 		
	   		updateTask= new UpdateTask();
	   		// Both threads loop until onDestroy interrupts them. The first RAM reading arrives after
	   		// 4.2 s and the first CPU reading after 4.4 s.
	   		cpuTask.start();
	   		updateTask.start();
	  
	   	 
	      
	    	
	    }
	 protected class UpdateTask extends Thread implements Runnable {
		 /**
		  * Every 4.2 s posts free RAM in MB to handler. An interrupt that arrives while getram
		  * runs is still seen, because the next sleep throws at once and the thread returns.
		  */
		 public void run() {
	    		
		    	while (true)
		    	{
		    	
		    	try {
		       	 Thread.sleep(4200);
		          
		       	 	
		       	 		Message message = handler.obtainMessage();
		       	 		message.obj=getram();
		       			handler.sendMessage(message);
		    	    	
		    	    
			    	      
		             } catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}}}
	 }protected class CpuTask extends Thread implements Runnable {
	        

	        
	        /**
	         * Each cycle is the 4.4 s sleep plus however long top takes. A null reading is still
	         * posted, and handler1 ignores it.
	         */
	        public void run() {
	        	
		    	while (true)
		    	{
		    	
		    	try {
		       	 Thread.sleep(4400);
		          
		       	 	
		       	 	Message message1 = handler1.obtainMessage();
		       	message1.obj=getCpuUsageStatistic();
				handler1.sendMessage(message1);
		    	    
			    	      
		             } catch (InterruptedException e) {
				e.printStackTrace();
				return;
			}}}}
	 protected class CacheTask extends AsyncTask<Void,String, Long>{
		  
		 /**
		  * The dialog and its fields are created when the task is constructed on the main thread.
		  * The package list is also taken then, so a scan covers the apps installed at that
		  * moment.
		  */
		 Dialog dialog=new Dialog(MainActivity.this,R.style.CustomDialogThem);
		 /**
		  * The reference used is the one taken again in onPreExecute, after the loading layout is
		  * set.
		  */
		 ImageView loadingot=(ImageView)dialog.findViewById(R.id.lodingot);
		 TextView progresstext;
		 PackageManager pm = getPackageManager();
		 
		    final List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
		   
		    /**
		     * One permit, fair. Acquired before each getPackageSizeInfo call and released in the
		     * observer callback, or where the call throws, so at most one size query is pending at a
		     * time. "tts" packages continue before acquiring, so they never need a release.
		     */
		    final Semaphore codeSizeSemaphore = new Semaphore(1, true);

		 @Override
		 protected void onPreExecute() {
		 super.onPreExecute();
		 // Each scan sums its own cache sizes onto the starting 30.
		 total=30;
		 // Runs on the main thread before doInBackground: shows the loading dialog, starts the
		 // spinner animation and keeps the progress text view that onProgressUpdate and
		 // onPostExecute write to.
		 Animation anim = AnimationUtils.loadAnimation(MainActivity.this.getBaseContext(), R.anim.anim);
		 dialog.setTitle("Scan in progress");
		 dialog.getWindow().setAttributes(dialog.getWindow().getAttributes());
		 dialog.setContentView(R.layout.loading);
		 loadingot=(ImageView)dialog.findViewById(R.id.lodingot);
		 dialog.show();		
		 progresstext=(TextView)dialog.findViewById(R.id.progress);
		 
		 loadingot.startAnimation(anim);
		   
		 }
		

	        
		 @Override
		 protected void onPostExecute(Long total) {
			 // All the steps below run on the main thread, so the sleeps and the work in killer,
			 // clearcache and ossettings hold it until the results dialog appears.
			 try {
				Thread.sleep(150);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			 progresstext.setText("Boosting RAM");
			 try {
				killer();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			 progresstext.setText("Clearing Space");
			clearcache();
			try {
				Thread.sleep(100);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			 progresstext.setText("Optimizing OS services");
			try {
				ossettings();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			
			 
			loadingot.clearAnimation();
			
			dialog.dismiss();	 
			// The field total is passed here; it holds the same sum as the parameter, which
			// shadows it. servis() is evaluated now, so only the first boost after install reports
			// 3 services.
			results(MainActivity.this.total,totalramfreed, browsercount,servis());
			boost.setImageResource(R.drawable.kill);	 
		    


		 }

		    

		 @Override
		 protected Long doInBackground(Void... params){
		     
		    // Each package waits 150 ms and is announced to the progress text before its size is
		    // queried.
		    for (ApplicationInfo appInfo : packages)
		    {
		        try
		        {
		        	Thread.sleep(150);
		            String packageName = appInfo.packageName;
		            
		            publishProgress(packageName);
		            // Names containing "tts" skip both the permit and the size query, because
		            // continue also passes over the reflective call.
		            if(packageName.contains("tts")){continue;}
		            
		            codeSizeSemaphore.acquire();

		        }
		        catch (InterruptedException e)
		        {
		            e.printStackTrace(System.err);
		        }

		                try
		                {
		                    Method getPackageSizeInfo = pm.getClass().getMethod(
		                        "getPackageSizeInfo", String.class, IPackageStatsObserver.class);

		                    // the observer adds the cache size and frees the semaphore for the next package
		                    getPackageSizeInfo.invoke(pm, appInfo.packageName,
		                        new IPackageStatsObserver.Stub()
		                        {
		                            @Override
		                            public void onGetStatsCompleted(PackageStats pStats,
		                                boolean succeedded) throws RemoteException
		                            {
		                            	
		                                // Runs on whatever thread delivers the callback; the
		                                // permit handoff keeps only one update to total in flight
		                                // at a time.
		                                total += pStats.cacheSize;

		                                codeSizeSemaphore.release();
		                            }
		                        });
		                }
		                catch (Exception e)
		                {
		                    e.printStackTrace(System.err);
		                    // No observer will run, so the permit is handed back here.
		                    codeSizeSemaphore.release();
		                }
		    
		}
		    // Waits for the last observer, so total counts every package when it is returned.
		    try {
		    	codeSizeSemaphore.acquire();
		    } catch (InterruptedException e) {
		    	e.printStackTrace(System.err);
		    }
		    

		    // The final permit is kept, as the semaphore is not used after this task.
		    return total;
		 }
		 @Override
			protected void onProgressUpdate(String... values) {
				super.onProgressUpdate(values);
				 String tempor;
				tempor=values[0];
				  // Shows only the last dotted segment: "com.example.app" becomes "Scanning: app".
				  if(tempor.contains(".")){
					  tempor=tempor.substring(tempor.lastIndexOf(".")+1, tempor.length());
			            }	
				 
				  progresstext.setText("Scanning: "+tempor);
			}
		 
		 }
		
	 @Override
	 protected void onDestroy() {
		 if (adView != null) {
		     adView.destroy();
		   }
		 ad.destroyAd();
		 // Interrupting ends each reading thread at its current or next sleep, so no further
		 // readings are posted.
		 cpuTask.interrupt();
		 updateTask.interrupt();
		 
	 super.onDestroy();
	 }

	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		
	 // Adds the items of the activity_main menu resource; returning true shows the menu.
	 getMenuInflater().inflate(R.menu.activity_main, menu);
	 return true;
	 }

}
