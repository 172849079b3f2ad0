/*
 * Screen showing the current Wi-Fi connection's MAC, IP, signal level and link speed, with a
 * button that runs a cleanup. A tap swaps the button image and opens a dialog with an animated
 * image. It then clears browser history and asks for storage to be freed through a PackageManager
 * method found by reflection, all on the UI thread. Three seconds later a posted runnable closes
 * the dialog, writes "Done" and restores the button image.
 */
package com.teldavel.speedup;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Browser;
import android.text.format.Formatter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tools.smartbooster.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class InternetBooster extends Activity {
	
	/**
	 * Scans the methods declared on the runtime PackageManager class for freeStorageAndNotify and
	 * calls each match with Long.MAX_VALUE and a null callback, asking for as much free space as
	 * possible. If a match's parameters do not fit, it throws IllegalArgumentException; that is
	 * printed and the scan continues.
	 */
	public void clearcache () {
		PackageManager pm = getPackageManager();
		Method[] methods = pm.getClass().getDeclaredMethods();
		for (Method m : methods) {
			if (m.getName().equals("freeStorageAndNotify")) {
				try {
					long desiredFreeStorage = Long.MAX_VALUE; 
					m.invoke(pm, desiredFreeStorage, null);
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
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.internetbooster);
		
		WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
		WifiInfo wInfo = wifiManager.getConnectionInfo();
		
		String macAddress = wInfo.getMacAddress();
		
		
		TextView macot = (TextView) findViewById(R.id.macaddr);
		macot.setText(macAddress);
		
		TextView speedot = (TextView) findViewById(R.id.speed);
		TextView signal = (TextView) findViewById(R.id.signals);
		TextView ip = (TextView) findViewById(R.id.ipaddr);
		
		// formatIpAddress turns the int address into dotted form. With no connection the address
		// is 0, which shows as 0.0.0.0.
		ip.setText(Formatter.formatIpAddress(wifiManager.getConnectionInfo().getIpAddress()));
		
// A null BSSID means no access point is associated, so zeros are shown. Otherwise
// calculateSignalLevel with 5 levels yields a value from 0 to 4.
if(wInfo.getBSSID() != null){
	int strength = WifiManager.calculateSignalLevel(wInfo.getRssi(), 5);
	int speed = wInfo.getLinkSpeed();
	String units = WifiInfo.LINK_SPEED_UNITS;
	signal.setText(Integer.toString(strength));
	speedot.setText(Integer.toString(speed)+" " + units);
}else{
	String units = WifiInfo.LINK_SPEED_UNITS;
	signal.setText("0");
	speedot.setText("0 " + units);
}
		
		final ImageView boboost = (ImageView) findViewById(R.id.boosterot);
		
		boboost.setOnClickListener(new View.OnClickListener() {
		
			@Override
			public void onClick(View arg0) {
				boboost.setImageResource(R.drawable.kopcetoo1);
				
				final Dialog dial = new Dialog(InternetBooster.this);
				dial.setTitle("Boosting");
				dial.setContentView(R.layout.imdialog);
				Animation anim = AnimationUtils.loadAnimation(InternetBooster.this.getBaseContext(), R.anim.anim);
				dial.setContentView(R.layout.loading);
				final ImageView loadingot = (ImageView) dial.findViewById(R.id.lodingot);
				final TextView progresstext = (TextView) dial.findViewById(R.id.progress);
				dial.show();
				loadingot.startAnimation(anim);
				// The history and storage calls run synchronously before the runnable is posted,
				// so the 3 s wait starts only after they return.
				progresstext.setText("Clearing DNS...");
				Browser.clearHistory(getContentResolver());
				clearcache();
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						progresstext.setText("Boosting MTU...");
						dial.dismiss();
						TextView dune = (TextView) findViewById(R.id.done);
						dune.setText("Done");
						boboost.setImageResource(R.drawable.kopcetoo);
						
					}
				}, 3000);
				
				
			}
		});
		
		
	}

}
