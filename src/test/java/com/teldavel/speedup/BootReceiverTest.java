/*
 * Checks that a boot broadcast sent through the application reaches the receiver the manifest
 * declares.
 */
package com.teldavel.speedup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	@Test
	public void bootCompletedLoadsReEngagementThroughTheManifest() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Delivery runs on the main looper, so the looper is idled before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("loadReEngagement YOUR_APP_ID", ShadowLog.getLogsForTag("AdController").get(0).msg);
	}
}
