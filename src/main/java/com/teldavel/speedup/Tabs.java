package com.teldavel.speedup;

import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import com.tools.smartbooster.R;

/**
 * Host screen with five tabs, each running another activity.
 */
public class Tabs extends TabActivity {
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.tabs);

		// Get TabHost Refference
		TabHost tabHost = getTabHost();

		// The manager must be passed to setup before any tab can use intent content. The group's
		// own manager has had dispatchCreate and follows this screen through pause, resume and
		// destroy, so the tabs' activities do too.
		tabHost.setup(getLocalActivityManager());

		TabSpec glavno = tabHost.newTabSpec("Glavna");
		

		// From API 14 on, indicators show only the icon with an empty label; older versions also
		// show a text label.
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{			
			glavno.setIndicator("", getResources().getDrawable(R.drawable.homeicon));	}
		else
			glavno.setIndicator("Boost", getResources().getDrawable(R.drawable.homeicon));

		Intent homeIntent = new Intent(this, MainActivity.class);

		glavno.setContent(homeIntent);

		// Tab for Internet booster
		TabSpec inbo = tabHost.newTabSpec("inbo");
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{	inbo.setIndicator("", getResources().getDrawable(R.drawable.iboostericon));		}
		else inbo.setIndicator("Internet booster", getResources().getDrawable(R.drawable.iboostericon));

		Intent inbop = new Intent(this, InternetBooster.class);
		inbo.setContent(inbop);


		// Tab for Task Manager
		TabSpec taskManagerSpec = tabHost.newTabSpec("Taskmanager");
		// setting Title and Icon for the Tab
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{  taskManagerSpec.setIndicator("", getResources().getDrawable(R.drawable.tmanagericon));		}
		else taskManagerSpec.setIndicator("Task Manager", getResources().getDrawable(R.drawable.tmanagericon));

		Intent taskManagerIntent = new Intent(this, ListActivity.class);
		taskManagerSpec.setContent(taskManagerIntent);

		// Tab for Battery Saver
		TabSpec batterySaverSpec = tabHost.newTabSpec("saver");
		// setting Title and Icon for the Tab
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{	batterySaverSpec.setIndicator("", getResources().getDrawable(R.drawable.baterijaicon));		}
		else batterySaverSpec.setIndicator("Battery Saver", getResources().getDrawable(R.drawable.baterijaicon));

		Intent batterySaverIntent = new Intent(this, BatterySaver.class);
		batterySaverSpec.setContent(batterySaverIntent);
		
		// Tab for Hardware info
		TabSpec hardwareInfoSpec = tabHost.newTabSpec("saver4");
		// setting Title and Icon for the Tab
		if (android.os.Build.VERSION.SDK_INT>=android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
		{	hardwareInfoSpec.setIndicator("", getResources().getDrawable(R.drawable.hinfoicon));		}
		else hardwareInfoSpec.setIndicator("Hardware info", getResources().getDrawable(R.drawable.hinfoicon));

		Intent hardwareInfoIntent = new Intent(this, HardwareInfo.class);
		hardwareInfoSpec.setContent(hardwareInfoIntent);

		// Adding all TabSpec to TabHost
		tabHost.addTab(glavno);
		// Tabs appear in the order they are added: home, battery saver, internet booster, task
		// manager, hardware info. Tab 0 is MainActivity.
		tabHost.addTab(batterySaverSpec);
		tabHost.addTab(inbo);
		tabHost.addTab(taskManagerSpec);
		tabHost.addTab(hardwareInfoSpec);

		tabHost.setCurrentTab(0);
	}

}
