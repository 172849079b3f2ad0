/*
 * Power-settings screen. On creation it shows battery level, temperature and voltage. It then
 * wires up a brightness bar, Wi-Fi, Bluetooth and screen-timeout toggles, and a touch target that
 * restarts selected running apps. Brightness is written both to the system setting and to this
 * window's attributes, after onCreate switches the system to manual brightness mode. Each toggle
 * reads the current system state when tapped and swaps its icon to match the new state; the
 * Bluetooth and timeout icons reuse the Wi-Fi on/off images. Battery data comes from the sticky
 * battery broadcast and is read only once, so the figures do not refresh while the screen stays
 * open.
 */
package com.teldavel.speedup;

import android.app.Activity;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.tools.smartbooster.R;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BatterySaver extends Activity {
	
	/**
	 * Maps a 0–255 brightness to 0–100, with both ends pinned exactly. In between, integer
	 * division runs before Math.round, so 128 gives 12800/255 = 50 and 254 gives 25400/255 = 99.
	 */
	public static int brightnessToPercent(int brightness) {
	    if (brightness == 0) {
	        return 0;
	    } else if (brightness == 255) {
	        return 100;
	    } else
	        return Math.round((brightness * 100) / 255);
	}
	
	 AdView adView;
	 
	 /**
	  * When enabled, -1 hands the window back to the system level. The mode written to settings is
	  * 1 (automatic) when enabled and 0 (manual) otherwise.
	  */
	 private void enableAutoBrightness(boolean enabled){
		    // When disabling, the window's own brightness override is left as it is, so a value
		    // set earlier by the bar stays in force for this window.
		    if(enabled){
		        WindowManager.LayoutParams lp = getWindow().getAttributes();
		        lp.screenBrightness = -1.0f;
		        getWindow().setAttributes(lp);
		    }

		    int val=enabled ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL;

		       
		    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, val);
		    
		    
		}

/**
 * Passes to restartPackage the packages of running processes picked by a label and flag filter. A
 * process is kept when its label contains one of the listed substrings. Otherwise it is dropped if
 * any of its packages is a system or updated-system app or the one named package, or if the
 * process name contains "htc". If getApplicationInfo cannot find a package name, the exception
 * leaves the method and ends the whole pass before any restart happens.
 */
public void killer() throws PackageManager.NameNotFoundException{
	
	Context baza = this.getBaseContext();
	ActivityManager am = (ActivityManager) baza.getSystemService(Activity.ACTIVITY_SERVICE);
	 ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    am.getMemoryInfo(mi);
	List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
	
	// Keyed by pid, so the restart pass below walks processes in ascending pid order.
	Map<Integer,String> pidMap = new TreeMap<Integer,String>();
    for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos)
    { 	boolean selected = true;
    	String[] apps = runningAppProcessInfo.pkgList;
    	
    	
    
		// Process names are looked up as package names. A name that is not an installed package
		// keeps the process name in place of a label.
		String appName = runningAppProcessInfo.processName;
		try {
		PackageInfo myPainfo = getPackageManager().getPackageInfo(runningAppProcessInfo.processName, 0);
		appName = myPainfo.applicationInfo.loadLabel(getPackageManager()).toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
    if(appName.contains("mail") || (appName.contains("Mail")) || (appName.contains("ettings") || (appName.contains("browser")) || (appName.contains("skype")|| (appName.contains("ninja")|| (appName.contains("Maps") || (appName.contains("lay"))))))) selected = true;
	  
    	else{
    		for(String s: apps){
    			// Every package in the process is checked, and one excluded package is enough:
    			// nothing in this loop sets selected back to true.
    			ApplicationInfo myPinfo = getPackageManager().getApplicationInfo(s, 0);
    			if((myPinfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) selected = false;
    			if(myPinfo.packageName.equals("com.utilities.totalcare"))selected = false;
    			if(runningAppProcessInfo.processName.contains("htc"))selected = false;
    			if((myPinfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) selected = false;
    			
    		}
    		
    	}
    	
		if(selected) {
			pidMap.put(runningAppProcessInfo.pid, runningAppProcessInfo.processName);
		}
        
    }

           Collection<Integer> pids = pidMap.keySet();
           for(Integer key: pids){
        	   android.os.Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(new int[]{ key });
        	   for(android.os.Debug.MemoryInfo pidMemoryInfo: memoryInfoArray)
        	   {
        		   
        	   }
           }
    
    
    for(Integer pid: pids){
    	String app = pidMap.get(pid);
    	for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : procInfos)
        {
    		// == compares references, and the map holds the very String taken from this same list,
    		// so the entry's own process matches here.
    		if(app==runningAppProcessInfo.processName){
    			String[] run = runningAppProcessInfo.pkgList;
    		  	for(String s: run){
    		  			// Each package listed for the matched process is passed on, including any
    		  			// package that other processes also list.
    		  			am.restartPackage(s);
    		  			}
    		} 
    	
    	}
    }
    
		
}

	/**
	 * Reads the sticky battery broadcast, passing a null receiver so that nothing stays
	 * registered, and fills the level, temperature and voltage views. Temperature arrives in
	 * tenths of a degree and voltage in millivolts; integer division truncates, so 312 shows as 31
	 * C and 3850 as 3 V.
	 */
	public  void baterija ()
	
{
ImageView bater = (ImageView) findViewById(R.id.batteryview);

Intent batteryIntent = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

int rawlevel = batteryIntent.getIntExtra("level", 0);
int scale = batteryIntent.getIntExtra("scale", 100);  
 
int temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
int volt = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);


String tempi = Integer.toString(temp / 10 );
String volti = Integer.toString(volt / 1000);

TextView temper = (TextView) findViewById(R.id.battempnum);
TextView bat = (TextView) findViewById(R.id.batlevelnumber);
TextView volter = (TextView) findViewById(R.id.batvoltagenum);

volter.setText(volti +" V");
temper.setText(tempi + " C");
 

// A negative level or a zero scale leaves the percentage text and image untouched and also keeps
// the division below from dividing by zero.
if (rawlevel >= 0 && scale > 0) {  
bat.setText( String.valueOf(rawlevel * 100 / scale) + " %");

int proc = rawlevel * 100 / scale; 

// Ten-point bands pick the battery image; for example, 50 % gets battery50 because 50 >= 45 but
// not >= 55. Below 7 % no background is set here.
if(proc >= 95){

bater.setBackgroundResource(R.drawable.battery100);
}
else
	if(proc >= 85){

	bater.setBackgroundResource(R.drawable.battery90);


	}
	else 
		if(proc >= 75){

		bater.setBackgroundResource(R.drawable.battery80);}
		else if(proc >= 65){

		bater.setBackgroundResource(R.drawable.battery70);


		}
		else if(proc >= 55){

		bater.setBackgroundResource(R.drawable.battery60); }
		else if(proc >= 45){

		bater.setBackgroundResource(R.drawable.battery50);


		}
		else if(proc >= 35){

		bater.setBackgroundResource(R.drawable.battery40); }
		else if(proc >= 25){

		bater.setBackgroundResource(R.drawable.battery30);


		}
		else if(proc >= 15){

		bater.setBackgroundResource(R.drawable.battery20); }
			else if(proc >= 7){

			bater.setBackgroundResource(R.drawable.battery10);


			}

}

}
@Override
protected void onCreate(Bundle savedInstanceState) {
super.onCreate(savedInstanceState);
setContentView(R.layout.batterysaver);
final SeekBar brightnessBar = (SeekBar) findViewById(R.id.seekBar1);
// 255 matches the range of the system brightness value, so progress can be written back unscaled.
brightnessBar.setMax(255);
try {
	// If the setting cannot be read, the bar stays at its default position.
	int i = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
	brightnessBar.setProgress(i);
} catch (Settings.SettingNotFoundException e1) {
	e1.printStackTrace();
}
// Must run after setContentView, because it looks up views from the inflated layout.
baterija ();
final BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();

final ImageView killerot = (ImageView) findViewById(R.id.imageView99);
// onTouch runs for every event delivered to the view, not only for a completed tap, and returning
// false leaves the event unconsumed.
killerot.setOnTouchListener(new View.OnTouchListener() {


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        	// The pressed image shows at once; the runnable posted below restores the idle image
        	// 500 ms later on this thread's looper.
        	killerot.setImageResource(R.drawable.killer2);
            try {
				killer();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
            Handler handl = new Handler();
            handl.postDelayed(new Runnable() {

				@Override
				public void run() {
					killerot.setImageResource(R.drawable.killer1);
					
				}
			}, 500);
            
            Toast.makeText(getBaseContext(), "Done", Toast.LENGTH_SHORT).show();
        return false;
    }
});
	// Writes this system setting by its raw key each time the screen is created.
	Settings.System.putInt(getContentResolver(), "wifi_watchdog_ping_delay_ms", 3000);
	final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
	final ImageView wifi = (ImageView) findViewById(R.id.wifitio);
	// The icon reflects the Wi-Fi state at creation; the click listener below keeps it in step
	// afterwards.
	if(wifiManager.isWifiEnabled()){
		wifi.setImageResource(R.drawable.wifion);
		
	}
	else wifi.setImageResource(R.drawable.wifioff);
	
	// Manual mode lets the values written by the bar take effect; passing false also leaves any
	// window override untouched.
	enableAutoBrightness(false);
	brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				Toast.makeText(getBaseContext(), "Brightness will be updated on your home screen", Toast.LENGTH_LONG).show();
				
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				
				// Writes the raw 0–255 progress to the system and the matching fraction to this
				// window: progress 128 gives percent 50 and a window brightness of 0.5.
				Settings.System.putInt(BatterySaver.this.getContentResolver(), 
					      Settings.System.SCREEN_BRIGHTNESS, 
					      progress);
					   
					   WindowManager.LayoutParams layoutpars = getWindow().getAttributes();
					   
					   int percent = brightnessToPercent(progress);
					   
					   layoutpars.screenBrightness = (float) (percent/100.0);
					      
					   getWindow().setAttributes(layoutpars);
				
				
			}
		});
	final ImageView blue = (ImageView) findViewById(R.id.blutu);
	
	// A phone without Bluetooth has no adapter: the icon shows off and the switch does nothing.
	if(bt != null && bt.isEnabled()){
		blue.setImageResource(R.drawable.wifion);;
	}
	if(bt == null || !bt.isEnabled()){
		blue.setImageResource(R.drawable.wifioff);;
	}
	View.OnClickListener listen = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if(wifiManager.isWifiEnabled()){
				
				wifi.setImageResource(R.drawable.wifioff);
				wifiManager.setWifiEnabled(false);
				
			}else if(!wifiManager.isWifiEnabled()){
				
				wifi.setImageResource(R.drawable.wifion);
				wifiManager.setWifiEnabled(true);
				
			}

	
			
		}
	};
	wifi.setOnClickListener(listen);
	
	View.OnClickListener listenblu = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// bt is non-null here because this listener is attached only when an adapter exists. A
			// discovery in progress also counts as on.
			if(bt.isEnabled() || bt.isDiscovering()){
			
			bt.disable();
			blue.setImageResource(R.drawable.wifioff);
			}
			else if(!bt.isEnabled()){
				
				bt.enable();
				blue.setImageResource(R.drawable.wifion);
			}
			
		}
	};
	if(bt != null) blue.setOnClickListener(listenblu);
	
	final ImageView timeoutIcon = (ImageView) findViewById(R.id.airplane);
	int timeout;
	try {
		// The icon shows on only for exactly 15000 ms; if the setting is missing, the icon is left
		// unchanged.
		timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
		if(timeout==15000){
			timeoutIcon.setImageResource(R.drawable.wifion);
		}else
			timeoutIcon.setImageResource(R.drawable.wifioff);
	} catch (Settings.SettingNotFoundException e) {
		e.printStackTrace();
	}
	
	
	View.OnClickListener listentimeout = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// If the setting cannot be read, timeout stays 0. That is not 15000, so the click sets
			// 15 s.
			int timeout = 0;
			try {  
				  timeout = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
				  } 
				  catch (Settings.SettingNotFoundException e) {  
					   e.printStackTrace();
					   }  
			
			// timeout is not re-read between the checks, so exactly one branch runs: 15 s toggles to
			// 30 s, and anything else toggles to 15 s.
			if(timeout!=15000){
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,15000);
				timeoutIcon.setImageResource(R.drawable.wifion);
			}
			if(timeout==15000){
				Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT,30000);
				timeoutIcon.setImageResource(R.drawable.wifioff);
			}
			
		}
	};
	timeoutIcon.setOnClickListener(listentimeout);
	
}


@Override
protected void onDestroy() {
	super.onDestroy();
	
}
}
