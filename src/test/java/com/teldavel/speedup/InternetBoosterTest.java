/*
 * Tests the internet booster screen against the Wi-Fi connection that Start.phone states, which
 * Start's WifiManager shadow returns for every manager. open builds a fresh activity each time, so
 * a test that changes Start.connection must do so before calling it. The boost test steps the main
 * looper to the millisecond to pin the dialog's three-second life.
 */
package com.teldavel.speedup;

import static com.teldavel.speedup.Start.image;
import static com.teldavel.speedup.Start.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.tools.smartbooster.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InternetBoosterTest {
	@Before
	public void phone() throws Exception {
		Start.phone();
	}

	/**
	 * Returns the decor view, so any view in the window can be found by id.
	 */
	static View open() {
		return Robolectric.buildActivity(InternetBooster.class).setup().get().getWindow().getDecorView();
	}

	@Test
	public void readsTheWifiConnection() {
		View screen = open();
		assertEquals("02:00:00:12:34:56", text(screen, R.id.macaddr));
		assertEquals("192.168.1.23", text(screen, R.id.ipaddr));
		assertEquals("4", text(screen, R.id.signals));
		assertEquals("54 Mbps", text(screen, R.id.speed));
	}

	@Test
	public void showsZerosWhenNotAssociated() {
		// A fresh ShadowWifiInfo carries no stated RSSI or link speed; it replaces the shared
		// connection before the activity is built.
		Start.connection = ShadowWifiInfo.newInstance();
		View screen = open();
		assertEquals("0", text(screen, R.id.signals));
		assertEquals("0 Mbps", text(screen, R.id.speed));
	}

	@Test
	public void boostShowsTheDialogForThreeSecondsThenDone() {
		View screen = open();
		screen.findViewById(R.id.boosterot).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.lodingot).getAnimation());
		assertEquals("Clearing DNS...", text(dialog.getWindow().getDecorView(), R.id.progress));
		assertEquals(R.drawable.kopcetoo1, image(screen, R.id.boosterot));
		// At 2999 ms the dialog still shows, and one more millisecond, to 3000, closes it, so the
		// delay is exactly three seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
		assertTrue(dialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertFalse(dialog.isShowing());
		assertEquals("Done", text(screen, R.id.done));
		assertEquals(R.drawable.kopcetoo, image(screen, R.id.boosterot));
	}
}
