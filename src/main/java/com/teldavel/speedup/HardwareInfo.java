/*
 * Full-screen list of device facts: build fields, a processor line from /proc/cpuinfo, total RAM
 * from /proc/meminfo, free RAM from the activity manager, battery level and temperature, and the
 * Wi-Fi MAC. onCreate gathers every value once, wraps each in a key/value item and hands the list
 * to the row adapter, so nothing refreshes while the screen is open. The title and fullscreen
 * requests come before setContentView, which requestWindowFeature requires.
 */
package com.teldavel.speedup;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.tools.smartbooster.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class HardwareInfo extends Activity {
	
	
	/**
	 * Returns the percent, temperature and voltage texts at indexes 0, 1 and 2, taken from the
	 * sticky battery broadcast. Index 0 stays null when the level is negative or the scale is not
	 * positive; otherwise, for example, level 45 of scale 100 gives "45 %".
	 */
	public  String[] baterija ()
	
{
String z[] = new String[3];



Intent batteryIntent = getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

int rawlevel = batteryIntent.getIntExtra("level", 0);
int scale = batteryIntent.getIntExtra("scale", 100);  

           
 
int temp = batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
int volt = batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);


// Tenths of a degree and millivolts, truncated: 298 gives 29 C and 4100 gives 4 V.
String tempi = Integer.toString(temp / 10 );
String volti = Integer.toString(volt / 1000);
 

z[2] = volti +" V";
z[1] = tempi + " C";     

if (rawlevel >= 0 && scale > 0) {  
z[0] = String.valueOf(rawlevel * 100 / scale) + " %";



}

 return z;
}
	public   synchronized long getram(){
	    ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
	    ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
	    activityManager.getMemoryInfo(mi);
	    // 1048576 is the number of bytes in a megabyte. The division truncates, so 1.9 MB of free
	    // memory reports as 1.
	    long availableMegs = mi.availMem / 1048576L;
	    return availableMegs;
	}
	public long getTotalMemory() {
	    String str1 = "/proc/meminfo";
	    String str2;
	    String[] arrayOfString;
	    long initial_memory = -1;
	    try {
	        FileReader localFileReader = new FileReader(str1);
	        BufferedReader localBufferedReader = new BufferedReader(
	        localFileReader, 8192);
	        // Only the first line is read, and the total is expected there, as in "MemTotal:
	        // 1896448 kB"; splitting on whitespace leaves the number at index 1.
	        str2 = localBufferedReader.readLine();// meminfo
	        arrayOfString = str2.split("\\s+");
	        for (String num : arrayOfString) {
	            // Logs each token under the whole line as its tag.
	            Log.i(str2, num + "\t");
	        }
	        // kB times 1024 gives bytes, and the two divisions turn that into MB: 1896448 kB
	        // becomes 1852 MB. On an IOException the method returns -1 instead.
	        initial_memory = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;// total Memory
	        localBufferedReader.close();
	        return initial_memory/1024/1024;// Byte transfer to KB and to MB
	    } catch (IOException e) {
	    }
	    return initial_memory;
	}
	private String getInfo() {
	        StringBuffer sb = new StringBuffer();
	        // Returns the file's text with a newline after each line. The result is empty when the
	        // file does not exist, and partial if reading fails midway.
	        if (new File("/proc/cpuinfo").exists()) {
	            try {
	                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
	                String aLine;
	                while ((aLine = br.readLine()) != null) {
	                    sb.append(aLine + "\n");
	                }
	                if (br != null) {
	                    br.close();
	                }
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        return sb.toString();
	    }
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		  setContentView(R.layout.hardwareinfo);
		  
		  ListView listView = (ListView) findViewById(R.id.listView33);
		  ArrayList<Hitems> lista = new ArrayList<Hitems>();
		  
		  Hitems manuf = new Hitems();
		  manuf.setkey("Manufacturer");
		  manuf.setvalue(android.os.Build.MANUFACTURER);
		  
		  Hitems model = new Hitems();
		  model.setkey("Model");
		  model.setvalue(android.os.Build.MODEL);
		  
		  Hitems abi = new Hitems();
		  abi.setkey("ABI");
		  abi.setvalue(android.os.Build.CPU_ABI);
		  
		  
		  Hitems processor = new Hitems();
		  processor.setkey("Processor");
		  // Takes the text after the first ':' up to and including the first ')', or to the end of
		  // that line if no ')' exists. The file is read once.
		  String cpuinfo = getInfo();
		  processor.setvalue((cpuinfo.substring(cpuinfo.indexOf(":")+1,cpuinfo.indexOf(")") < 0 ? cpuinfo.indexOf("\n", cpuinfo.indexOf(":")) : cpuinfo.indexOf(")")+1)  ));
		 
		   // Rows appear in the order they are added, not the order they are built: manufacturer,
		   // model, product, version, ABI and processor, then memory, battery, hardware and MAC.
		   lista.add(manuf);
		   lista.add(model);
		   
		   
		   Hitems product = new Hitems();
		   product.setkey("Product");
		   product.setvalue(android.os.Build.PRODUCT);
		   
		   
		   Hitems version = new Hitems();
		   version.setkey("Version");
		   version.setvalue(android.os.Build.VERSION.RELEASE);
		   
		   lista.add(product);
		   lista.add(version);
		   lista.add(abi);
		   lista.add(processor);
		   
		   Hitems totalRam = new Hitems();
		   totalRam.setkey("Total RAM");
		   totalRam.setvalue(  Long.toString(getTotalMemory()) +" MB");
		   
		   lista.add(totalRam);
		   
		   Hitems freeRam = new Hitems();
		   freeRam.setkey("Free RAM");
		   freeRam.setvalue(  Long.toString(getram()) +" MB");
		   lista.add(freeRam);
		   // Only indexes 0 and 1 of the battery array are shown.
		   String [] battery = baterija();
		   Hitems batteryPercentage = new Hitems();
		   batteryPercentage.setkey("Battery Percentage");
		   batteryPercentage.setvalue(  battery[0]);
		   
		   lista.add(batteryPercentage);
		   Hitems batteryTemperature = new Hitems();
		   batteryTemperature.setkey("Battery Temperature");
		   batteryTemperature.setvalue(  battery[1]);
		   
		   lista.add(batteryTemperature);
		   
		   Hitems hardware = new Hitems();
		   hardware.setkey("Hardware codename");
		   hardware.setvalue( android.os.Build.HARDWARE);
		   
		   lista.add(hardware);

		   Hitems mac = new Hitems();
		   mac.setkey("MAC Address");
		   WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		   WifiInfo wInfo = wifiManager.getConnectionInfo();
		   String macAddress = wInfo.getMacAddress();
		   mac.setvalue(macAddress);
		   lista.add(mac);
		   
		   
		   listView.setAdapter(new Hadapter(HardwareInfo.this,lista));
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	
	}
}
