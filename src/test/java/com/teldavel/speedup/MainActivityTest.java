/*
 * Tests the home screen: its dashboard figures, the boost that scans, restarts packages and shows
 * a Results dialog, and the boost's endings when the phone refuses parts of it. It also covers the
 * menu, the small-screen layout and the ending of the screen's update threads. Each test starts
 * from a home screen built after Start.phone, and the test that unmounts storage rebuilds the
 * screen. boost clears the dialog field and polls until a new dialog is set, so a boost that never
 * ends fails after Start.idleUntil's 15 s.
 */
package com.teldavel.speedup;

import static com.teldavel.speedup.Start.image;
import static com.teldavel.speedup.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import com.tools.smartbooster.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowApplicationPackageManager;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	MainActivity home;

	@Before
	public void open() throws Exception {
		Start.phone();
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void stop() throws Exception {
		new Start().stopUpdates();
	}

	static int barWidth(View screen, int id) {
		// Reads the width of the bitmap behind an image view; it throws ClassCastException if the
		// view shows anything other than a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) screen.findViewById(id)).getDrawable()).getBitmap().getWidth();
	}

	/** Presses boost and runs the main looper until the Results dialog shows. */
	void boost() throws Exception {
		// Cleared first so that idleUntil waits for this boost's dialog and not one left from an
		// earlier boost; secondBoostOptimizesNoServices depends on this.
		home.dia = null;
		Start.touch(home.findViewById(R.id.boost));
		Start.idleUntil(() -> home.dia != null);
	}

	@Test
	public void dashboardShowsThePhoneAndLiveRamAndCpu() throws Exception {
		View screen = home.getWindow().getDecorView();
		assertEquals("57 %", text(screen, R.id.batlevelnumber));
		assertEquals("31 C", text(screen, R.id.battempnum));
		assertEquals("4.12 V", text(screen, R.id.batvoltagenum));
		assertEquals(R.drawable.battery60, image(screen, R.id.batteryview));
		// Robolectric's StatFs shadow uses 4096-byte blocks, so /data's 2048000 blocks make 8000
		// MB, of which 512000 free blocks make 2000 MB; the external 1024000 and 256000 blocks
		// make 4000 and 1000 MB.
		assertEquals("Free 2000 of 8000 Mb", text(screen, R.id.internalnum));
		assertEquals("Free 1000 of 4000 Mb", text(screen, R.id.sdnum));
		assertEquals(174, barWidth(screen, R.id.polnointernal));
		assertEquals(174, barWidth(screen, R.id.polno));
		// Building the screen must have logged an ad load as the first AdController entry.
		assertEquals("loadAd YOUR_AD_APP_ID", ShadowLog.getLogsForTag("AdController").get(0).msg);
		// The RAM and CPU texts come from the screen's threads, so the test polls until both are
		// filled.
		Start.idleUntil(() -> home.cputv.length() > 0 && home.tv.length() > 0);
		assertEquals((int) ((home.totmem - 512f) / home.totmem * 100) + "%", home.tv.getText().toString());
		assertTrue(home.cputv.getText().toString().matches("\\d+%"));
		assertFalse(home.ramstrelka.getImageMatrix().isIdentity());
	}

	@Test
	public void boostScansThenShowsWhatItFreed() throws Exception {
		View screen = home.getWindow().getDecorView();
		Start.touch(screen.findViewById(R.id.boost));
		// kill1 is the pressed image, shown from touch down until the boost ends.
		assertEquals(R.drawable.kill1, image(screen, R.id.boost));
		View scan = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The pattern \w+ matches a single run of letters, digits or underscores, so a dotted
		// package name would not pass.
		Start.idleUntil(() -> text(scan, R.id.progress).startsWith("Scanning: "));
		assertTrue(text(scan, R.id.progress).matches("Scanning: \\w+"));
		Start.idleUntil(() -> home.dia != null);
		View results = home.dia.getWindow().getDecorView();
		assertEquals(Arrays.asList("com.android.email", "com.example.game", "com.android.settings"), Start.restarted);
		assertEquals("20.00 MB of RAM released", text(results, R.id.ramresult1));
		// The cache sizes in Start.APPS sum to 1 + 2 + 0 + 0 = 3 MB.
		assertEquals("Space freed 3.00 MB", text(results, R.id.cacheresult1));
		assertEquals("Privacy cleared (36) Items", text(results, R.id.browserresult1));
		assertEquals("3 Services Optimized", text(results, R.id.servicesresult1));
		// Both animation scales must read 0 after the boost; they are read through Settings.System
		// using the Global key names.
		assertEquals(0, Settings.System.getInt(home.getContentResolver(), Settings.Global.WINDOW_ANIMATION_SCALE));
		assertEquals(0, Settings.System.getInt(home.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE));
		assertEquals(R.drawable.kill, image(screen, R.id.boost));
		results.findViewById(R.id.close).performClick();
		assertFalse(home.dia.isShowing());
	}

	@Test
	public void secondBoostOptimizesNoServices() throws Exception {
		boost();
		boost();
		assertEquals("0 Services Optimized", text(home.dia.getWindow().getDecorView(), R.id.servicesresult1));
	}

	/** A phone that refuses size queries, as Android 8 and later do: the boost still ends. */
	@Test
	@Config(shadows = NoPackageSizes.class)
	public void boostEndsWhenSizesAreRefused() throws Exception {
		// Passing means the Results dialog appeared within 15 s even though every size query
		// throws.
		boost();
	}

	@Implements(className = "android.app.ApplicationPackageManager", isInAndroidSdk = false)
	public static class NoPackageSizes extends ShadowApplicationPackageManager {
		@Implementation
		protected void getPackageSizeInfoAsUser(String name, int user, IPackageStatsObserver observer) {
			// Throws for each package-size query instead of answering the observer.
			throw new UnsupportedOperationException();
		}
	}

	/** A phone without the browser's history provider. */
	@Test
	public void boostEndsWithNoBrowserHistory() throws Exception {
		// Registers no provider under the browser authority, replacing Start's two-page History,
		// so history queries find no provider.
		ShadowContentResolver.registerProviderInternal("browser", null);
		boost();
		assertEquals("Privacy cleared (0) Items", text(home.dia.getWindow().getDecorView(), R.id.browserresult1));
	}

	@Test
	public void boostLeavesUpdatedSystemAppsAlone() throws Exception {
		// With FLAG_UPDATED_SYSTEM_APP set on the game, only Mail and Settings may be restarted.
		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo("com.example.game").applicationInfo.flags |= ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
		boost();
		assertEquals(Arrays.asList("com.android.email", "com.android.settings"), Start.restarted);
	}

	@Test
	public void unmountedStorageOpensWithNoTotal() {
		// Set before rebuilding, because the screen from open was built with storage mounted; the
		// free figure still reads 1000.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		home = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("Free 1000 of 0 Mb", text(home.getWindow().getDecorView(), R.id.sdnum));
	}

	@Test
	public void closingEndsTheUpdateThreads() throws Exception {
		ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		screen.destroy();
		// Each thread gets up to 5 s to end after destroy.
		for (Thread t : new Thread[] {screen.get().cpuTask, screen.get().updateTask}) {
			t.join(5000);
			assertFalse(t.isAlive());
		}
	}

	@Test
	public void menuInflates() {
		RoboMenu menu = new RoboMenu(home);
		assertTrue(home.onCreateOptionsMenu(menu));
		// The first item of the inflated menu must be titled Settings.
		assertEquals("Settings", menu.getItem(0).getTitle());
	}

	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void smallScreenGetsLayoutMal() {
		// The mdpi 320x480 qualifier selects a layout without polno, whose bar is polno1.
		assertNull(home.findViewById(R.id.polno));
		assertEquals(97, barWidth(home.getWindow().getDecorView(), R.id.polno1));
	}
}
