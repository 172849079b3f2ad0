package com.teldavel.speedup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentProvider;
import android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Debug;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;
import org.robolectric.util.ReflectionHelpers;

import com.tools.smartbooster.R;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start. phone() states the phone through Robolectric's shadows (it is the phone's part for
 * every test); start() launches Tabs as the launcher would, opens the five tabs in turn and
 * prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
	/** Installed apps, each running: package, label, pid, flags, cache bytes, PSS kB, private dirty kB. */
	static final Object[][] APPS = {
			{"com.android.email", "Mail", 101, 0, 1048576L, 20480, 10240},
			{"com.example.game", "Game", 102, 0, 2097152L, 30720, 5120},
			{"com.android.phone", "Phone", 103, ApplicationInfo.FLAG_SYSTEM, 0L, 8192, 4096},
			{"com.android.settings", "Settings", 104, ApplicationInfo.FLAG_SYSTEM, 0L, 10240, 2048}};
	/** The phone's Wi-Fi connection, the same for every screen's WifiManager. */
	static WifiInfo connection;
	/** Restarted packages, in order, and memory per pid, as the phone would answer them. */
	static final List<String> restarted = new ArrayList<String>();
	static final Map<Integer, Debug.MemoryInfo> memory = new HashMap<Integer, Debug.MemoryInfo>();

	static void phone() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 57)
				.putExtra("scale", 100).putExtra("temperature", 312).putExtra("voltage", 4123));
		ShadowStatFs.registerStats("/data", 2048000, 512000, 512000);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1024000, 256000, 256000);
		ShadowPackageManager pm = shadowOf(app.getPackageManager());
		pm.addPackage(pm.getInternalMutablePackageInfo(app.getPackageName()), new PackageStats(app.getPackageName()));
		List<RunningAppProcessInfo> processes = new ArrayList<RunningAppProcessInfo>();
		restarted.clear();
		memory.clear();
		for (Object[] a : APPS) {
			PackageInfo info = new PackageInfo();
			info.packageName = (String) a[0];
			info.applicationInfo = new ApplicationInfo();
			info.applicationInfo.packageName = info.packageName;
			info.applicationInfo.nonLocalizedLabel = (String) a[1];
			info.applicationInfo.flags = (Integer) a[3] | ApplicationInfo.FLAG_INSTALLED;
			PackageStats stats = new PackageStats(info.packageName);
			stats.cacheSize = (Long) a[4];
			pm.addPackage(info, stats);
			pm.setApplicationIcon(info.packageName, new ColorDrawable(0xff000000 | info.packageName.hashCode()));
			processes.add(new RunningAppProcessInfo(info.packageName, (Integer) a[2], new String[] {info.packageName}));
			Debug.MemoryInfo m = new Debug.MemoryInfo();
			m.otherPss = (Integer) a[5];
			m.otherPrivateDirty = (Integer) a[6];
			memory.put((Integer) a[2], m);
		}
		ActivityManager am = (ActivityManager) app.getSystemService(Activity.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(processes);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		mi.availMem = 512L << 20;
		shadowOf(am).setMemoryInfo(mi);
		Robolectric.setupContentProvider(History.class, "browser");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("02:00:00:12:34:56");
		shadowOf(wifi).setBSSID("02:00:00:00:00:01");
		shadowOf(wifi).setRssi(-60);
		shadowOf(wifi).setLinkSpeed(54);
		wifi.setInetAddress(InetAddress.getByAddress(new byte[] {(byte) 192, (byte) 168, 1, 23}));
		connection = wifi;
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
		Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
	}

	/** Prints the texts of a screen, list rows included. */
	static void print(View v, String indent) {
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			System.out.println(indent + ((TextView) v).getText());
		} else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "| ");
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}

	static String text(View screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Each row of a list, as the texts of the given views joined by spaces. */
	static List<String> rows(AdapterView<?> list, int... ids) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			StringBuilder texts = new StringBuilder();
			for (int id : ids) {
				texts.append(texts.length() > 0 ? " " : "").append(text(row, id));
			}
			rows.add(texts.toString());
		}
		return rows;
	}

	/** The resource an image view shows, or its background where it shows none. */
	static int image(View screen, int id) {
		ImageView view = (ImageView) screen.findViewById(id);
		return shadowOf(view.getDrawable() != null ? view.getDrawable() : view.getBackground()).getCreatedFromResId();
	}

	static void touch(View view) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** Runs the main looper until the condition holds, for at most 15 s. */
	static void idleUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
		for (int waited = 0; waited < 15000; waited += 50) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	/**
	 * Ends the screens' update threads, which loop until their screen is destroyed, so they reach no
	 * later test.
	 */
	@After
	@SuppressWarnings("deprecation")
	public void stopUpdates() throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t instanceof MainActivity.UpdateTask || t instanceof MainActivity.CpuTask
					|| t instanceof ListActivity.UpdateTask) {
				t.stop();
				t.join();
			}
		}
	}

	/** The activity of the current tab, as Tabs' own LocalActivityManager started it. */
	static Activity screen(TabHost host) {
		LocalActivityManager manager = ReflectionHelpers.getField(host, "mLocalActivityManager");
		return manager.getActivity(host.getCurrentTabTag());
	}

	@Test
	public void start() throws Exception {
		phone();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ActivityController<Tabs> app = Robolectric.buildActivity(Tabs.class, launcher).setup();
		Tabs tabs = app.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, tabs.getRequestedOrientation());
		assertEquals(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				tabs.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
		TabHost host = tabs.getTabHost();
		assertEquals(5, host.getTabWidget().getTabCount());
		Class<?>[] screens = {MainActivity.class, BatterySaver.class, InternetBooster.class,
				ListActivity.class, HardwareInfo.class};
		for (int tab = 0; tab < screens.length; tab++) {
			final int i = tab;
			host.setCurrentTab(i);
			Activity screen = screen(host);
			// The home screen's RAM and CPU figures come from its own threads after 4.2 and 4.4 s.
			idleUntil(() -> i > 0 || ((TextView) screen.findViewById(R.id.cpu)).length() > 0);
			assertEquals(screens[i], screen.getClass());
			System.out.println("== tab " + i + ": " + screen.getClass().getSimpleName());
			print(screen.getWindow().getDecorView(), "  ");
		}
		// Closing the app closes its screens.
		Activity last = screen(host);
		app.pause().stop().destroy();
		assertTrue(last.isDestroyed());
	}

	/** The browser's history: two visited pages. */
	public static class History extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] {"title", "url"});
			cursor.addRow(new Object[] {"News", "http://news.example/"});
			cursor.addRow(new Object[] {"Mail", "http://mail.example/"});
			return cursor;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Lets the real TabActivity.getTabHost run. */
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivity {
	}

	/** Lets the real TabHost add tabs and start their activities. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	/** Lets the real TabSpec keep its indicator and content. */
	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	/** Answers the SDK-sandbox check of an activity launch: no activity here runs in the sandbox. */
	@Implements(value = SdkSandboxActivityAuthority.class, isInAndroidSdk = false)
	public static class NoSandbox {
		@Implementation
		protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
			return false;
		}
	}

	/** Answers every WifiManager with the phone's one connection. */
	@Implements(WifiManager.class)
	public static class PhoneWifiManager extends ShadowWifiManager {
		@Implementation
		protected WifiInfo getConnectionInfo() {
			return connection;
		}
	}

	/** Answers per-process memory for the stated processes and records restarted packages. */
	@Implements(ActivityManager.class)
	public static class PhoneActivityManager extends ShadowActivityManager {
		@Implementation
		protected Debug.MemoryInfo[] getProcessMemoryInfo(int[] pids) {
			Debug.MemoryInfo[] result = new Debug.MemoryInfo[pids.length];
			for (int i = 0; i < pids.length; i++) {
				result[i] = memory.containsKey(pids[i]) ? memory.get(pids[i]) : new Debug.MemoryInfo();
			}
			return result;
		}

		@Implementation
		protected void killBackgroundProcesses(String packageName) {
			restarted.add(packageName);
			super.killBackgroundProcesses(packageName);
		}
	}
}
