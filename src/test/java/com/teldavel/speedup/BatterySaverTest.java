/*
 * Drives the battery-saver screen against the phone that Start.phone states before each test. It
 * checks what the screen's controls write to system settings, to the radios and to the window.
 * Views are found by id through the decor view that open keeps. Tests that need another device
 * state either change a shadow before acting or build a fresh activity after the change. Kill
 * tests read Start.restarted, which Start.phone clears and Start's ActivityManager shadow fills on
 * each restart.
 */
package com.teldavel.speedup;

import static com.teldavel.speedup.Start.image;
import static com.teldavel.speedup.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.ApplicationInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.SeekBar;

import com.tools.smartbooster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {
	BatterySaver saver;
	View screen;

	@Before
	public void open() throws Exception {
		// Runs before the activity is built so that the stated battery, settings and packages are
		// in place when setup runs create, start and resume.
		Start.phone();
		saver = Robolectric.buildActivity(BatterySaver.class).setup().get();
		screen = saver.getWindow().getDecorView();
	}

	/**
	 * Settings.System.getInt without a default throws SettingNotFoundException for a name never
	 * written, so a setting the screen fails to write fails the test instead of reading as zero.
	 */
	int setting(String name) throws Exception {
		return Settings.System.getInt(saver.getContentResolver(), name);
	}

	@Test
	public void readsTheBattery() {
		// Start.phone broadcasts level 57 of scale 100, temperature 312 and voltage 4123; these
		// are the texts the screen is expected to show for them.
		assertEquals("57 %", text(screen, R.id.batlevelnumber));
		assertEquals("31 C", text(screen, R.id.battempnum));
		assertEquals("4 V", text(screen, R.id.batvoltagenum));
		assertEquals(R.drawable.battery60, image(screen, R.id.batteryview));
	}

	@Test
	public void brightnessSliderWritesTheSettingAndTheWindow() throws Exception {
		SeekBar bar = (SeekBar) screen.findViewById(R.id.seekBar1);
		// The slider starts at 100 because Start.phone writes SCREEN_BRIGHTNESS 100, and the
		// brightness mode must already read manual once the screen is up.
		assertEquals(255, bar.getMax());
		assertEquals(100, bar.getProgress());
		assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, setting(Settings.System.SCREEN_BRIGHTNESS_MODE));
		bar.setProgress(128);
		assertEquals(128, setting(Settings.System.SCREEN_BRIGHTNESS));
		// The window brightness is compared with zero tolerance, so it must be exactly 0.5 after
		// progress 128.
		assertEquals(0.5f, saver.getWindow().getAttributes().screenBrightness, 0f);
		// The toast belongs to the end of a drag, so the listener's stop-tracking callback is
		// called directly.
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals("Brightness will be updated on your home screen", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wifiSwitchTurnsWifiOffAndOn() {
		WifiManager wifi = (WifiManager) saver.getSystemService(BatterySaver.WIFI_SERVICE);
		// The same wifion and wifioff drawables mark on and off for every switch on this screen,
		// including Bluetooth and the timeout.
		assertEquals(R.drawable.wifion, image(screen, R.id.wifitio));
		screen.findViewById(R.id.wifitio).performClick();
		assertFalse(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifioff, image(screen, R.id.wifitio));
		screen.findViewById(R.id.wifitio).performClick();
		assertTrue(wifi.isWifiEnabled());
		assertEquals(R.drawable.wifion, image(screen, R.id.wifitio));
	}

	@Test
	public void bluetoothSwitchTurnsTheAdapterOffAndOn() {
		assertEquals(R.drawable.wifion, image(screen, R.id.blutu));
		screen.findViewById(R.id.blutu).performClick();
		assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.wifioff, image(screen, R.id.blutu));
		screen.findViewById(R.id.blutu).performClick();
		assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
		assertEquals(R.drawable.wifion, image(screen, R.id.blutu));
	}

	@Test
	public void noBluetoothShowsItsSwitchOff() {
		// Set before building a second activity, because the first was built with Bluetooth
		// supported; the click only has to complete without throwing.
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		screen = Robolectric.buildActivity(BatterySaver.class).setup().get().getWindow().getDecorView();
		assertEquals(R.drawable.wifioff, image(screen, R.id.blutu));
		screen.findViewById(R.id.blutu).performClick();
	}

	@Test
	public void timeoutSwitchTogglesFifteenAndThirtySeconds() throws Exception {
		// Start.phone writes a 15000 ms timeout, so the first click goes to 30000 and the second
		// returns to 15000.
		assertEquals(R.drawable.wifion, image(screen, R.id.airplane));
		screen.findViewById(R.id.airplane).performClick();
		assertEquals(30000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(R.drawable.wifioff, image(screen, R.id.airplane));
		screen.findViewById(R.id.airplane).performClick();
		assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
		assertEquals(R.drawable.wifion, image(screen, R.id.airplane));
	}

	/** Mail and Settings are kept by their labels, Game by its flags; the system Phone is left alone. */
	@Test
	public void killRestartsTheSelectedPackages() {
		// Start.touch dispatches only an ACTION_DOWN, so the kill button must act on touch down
		// rather than on a click.
		Start.touch(screen.findViewById(R.id.imageView99));
		assertEquals(Arrays.asList("com.android.email", "com.example.game", "com.android.settings"), Start.restarted);
		assertEquals("Done", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.killer2, image(screen, R.id.imageView99));
		// The pressed killer2 image stays until the main looper advances 500 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(R.drawable.killer1, image(screen, R.id.imageView99));
	}

	/** A process named apart from its package goes by that package's flags. */
	@Test
	public void killRestartsThePackageOfAProcessThatIsNoPackage() {
		ActivityManager am = (ActivityManager) saver.getSystemService(BatterySaver.ACTIVITY_SERVICE);
		// Replaces the four stated processes with one whose name, with its :remote suffix, matches
		// no installed package; the only package listed for it is the game.
		shadowOf(am).setProcesses(Arrays.asList(new RunningAppProcessInfo("com.example.game:remote", 105, new String[] {"com.example.game"})));
		Start.touch(screen.findViewById(R.id.imageView99));
		assertEquals(Arrays.asList("com.example.game"), Start.restarted);
	}

	@Test
	public void killLeavesUpdatedSystemAppsAlone() {
		// Marks the game as an updated system app in the package manager's own record, which
		// Start.phone added with flags 0.
		shadowOf(saver.getPackageManager()).getInternalMutablePackageInfo("com.example.game").applicationInfo.flags |= ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
		Start.touch(screen.findViewById(R.id.imageView99));
		assertEquals(Arrays.asList("com.android.email", "com.android.settings"), Start.restarted);
	}
}
