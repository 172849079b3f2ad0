/*
 * Tests the running-process list: its rows, each row's check box, killing the checked rows, and
 * the RAM gauge with its thread. Rows come from the processes and per-pid memory that Start.phone
 * states, so tests change those before open builds the activity. The gauge is filled by a
 * background thread, so gauge tests poll with Start.idleUntil. stop ends any such thread after
 * each test so that it cannot reach a later one.
 */
package com.teldavel.speedup;

import static com.teldavel.speedup.Start.image;
import static com.teldavel.speedup.Start.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.tools.smartbooster.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListActivityTest {
	ListActivity tasks;
	ListView list;

	@Before
	public void phone() throws Exception {
		Start.phone();
	}

	@After
	public void stop() throws Exception {
		// stopUpdates is an instance method, hence the new Start; it stops every gauge thread
		// still alive, including threads of activities that were never destroyed.
		new Start().stopUpdates();
	}

	void open() {
		tasks = Robolectric.buildActivity(ListActivity.class).setup().get();
		list = (ListView) tasks.findViewById(R.id.listView1);
	}

	/** Each row's name and RAM text. */
	List<String> rows() {
		return Start.rows(list, R.id.itemname, R.id.itemram);
	}

	void click(int position) {
		// No row view is passed, so the click reaches the item-click listener with the position
		// alone.
		list.performItemClick(null, position, 0);
	}

	/** The system Phone is filtered out; rows come in pid order. */
	@Test
	public void listsTheRunningProcesses() {
		open();
		// Start.APPS gives Mail, Game and Settings PSS values of 20480, 30720 and 10240 kB; for
		// example, 20480 / 1024 = 20.00 MB.
		assertEquals(Arrays.asList("Mail 20.00 MB", "Game 30.00 MB", "Settings 10.00 MB"), rows());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(R.drawable.unchecked, image(row, R.id.itemchecked));
		// Drawable does not override equals, so the row must show the very object its item holds.
		assertEquals(((Items) list.getAdapter().getItem(0)).geticon(), ((ImageView) row.findViewById(R.id.itemicon)).getDrawable());
	}

	@Test
	public void processThatIsNoPackageKeepsItsShortName() {
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(ListActivity.ACTIVITY_SERVICE);
		shadowOf(am).setProcesses(Arrays.asList(new RunningAppProcessInfo("com.example.game:remote", 105, new String[] {"com.example.game"})));
		open();
		// Pid 105 has no entry in Start.memory, so Start's shadow answers an empty MemoryInfo and
		// the row reads 0.00 MB.
		assertEquals(Arrays.asList("game:remote 0.00 MB"), rows());
	}

	@Test
	public void clickTogglesTheBox() {
		open();
		click(1);
		assertEquals(R.drawable.chacked, image(list.getAdapter().getView(1, null, list), R.id.itemchecked));
		// A second click on the same row clears the box again.
		click(1);
		assertEquals(R.drawable.unchecked, image(list.getAdapter().getView(1, null, list), R.id.itemchecked));
	}

	@Test
	public void killRestartsCheckedRowsAndRemovesThem() {
		open();
		click(0);
		click(1);
		View kill = tasks.findViewById(R.id.kill);
		Start.touch(kill);
		// Rows 0 and 1 are Mail and Game, so 20 + 30 = 50 MB is released; both are restarted in
		// row order, leaving only Settings.
		assertEquals(Arrays.asList("com.android.email", "com.example.game"), Start.restarted);
		assertEquals(Arrays.asList("Settings 10.00 MB"), rows());
		assertEquals("50.0 MB Released", ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.btn1, image(tasks.getWindow().getDecorView(), R.id.kill));
		// The pressed btn1 image returns to btn after 300 ms of main-looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(R.drawable.btn, image(tasks.getWindow().getDecorView(), R.id.kill));
	}

	/** A row with a fraction of a MB, in a locale that writes it with a comma. */
	@Test
	@Config(qualifiers = "de")
	public void killSumsTheRowsInACommaLocale() {
		// 20736 kB / 1024 = 20.25 MB, which a German locale writes with a comma, yet the toast
		// must still read 20.25; the value is set before open builds the rows.
		Start.memory.get(101).otherPss = 20736;
		open();
		click(0);
		Start.touch(tasks.findViewById(R.id.kill));
		assertEquals("20.25 MB Released", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void ramGaugeShowsUsedMemory() throws Exception {
		open();
		// The gauge text appears only after the thread posts it, so the looper is run until it
		// does.
		Start.idleUntil(() -> tasks.tv.length() > 0);
		assertFalse(tasks.ramstrelka.getImageMatrix().isIdentity());
		// With availMem at 512 MB, the expected text is the used share (totmem - 512) / totmem;
		// for a totmem of 2048 that gives 75%.
		assertEquals((int) ((tasks.totmem - 512f) / tasks.totmem * 100) + "%", tasks.tv.getText().toString());
	}

	@Test
	public void leavingEndsTheGaugeThread() throws Exception {
		ActivityController<ListActivity> screen = Robolectric.buildActivity(ListActivity.class).setup();
		screen.destroy();
		// join waits at most 5 s, so a thread still running after that fails the assertion instead
		// of hanging the test.
		screen.get().updateTask.join(5000);
		assertFalse(screen.get().updateTask.isAlive());
	}

	/** A 320x480 screen keeps the layout's own needle, 80 px, turned about its centre (40, 40). */
	@Test
	@Config(qualifiers = "w320dp-h480dp-mdpi")
	public void smallScreenNeedleTurnsAboutItsCentre() throws Exception {
		open();
		Start.idleUntil(() -> tasks.tv.length() > 0);
		Drawable needle = tasks.ramstrelka.getDrawable();
		// Half the needle's intrinsic size, checked to be (40, 40), which makes the layout's
		// needle 80 px.
		float[] centre = {needle.getIntrinsicWidth() / 2f, needle.getIntrinsicHeight() / 2f};
		assertArrayEquals(new float[] {40, 40}, centre, 0);
		// A rotation about the needle's centre maps that centre onto itself, while the
		// non-identity matrix shows the needle did turn; a turn about the origin would move (40,
		// 40).
		tasks.ramstrelka.getImageMatrix().mapPoints(centre);
		assertArrayEquals(new float[] {40, 40}, centre, 0.01f);
		assertFalse(tasks.ramstrelka.getImageMatrix().isIdentity());
	}
}
