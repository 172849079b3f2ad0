/*
 * Compares the hardware screen's list rows with values taken from Build, from the host's
 * /proc/cpuinfo and /proc/meminfo, and from the phone that Start.phone states, so the test needs a
 * host that has those files.
 */
package com.teldavel.speedup;

import static org.junit.Assert.assertEquals;

import android.os.Build;
import android.widget.ListView;

import com.tools.smartbooster.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HardwareInfoTest {
	/** The processor is the text after cpuinfo's first ':' up to its first ')', or to that line's end. */
	@Test
	public void listsTheRowsFromThePhoneAndProc() throws Exception {
		Start.phone();
		ListView list = (ListView) Robolectric.buildActivity(HardwareInfo.class).setup().get().findViewById(R.id.listView33);
		String cpu = new String(Files.readAllBytes(Paths.get("/proc/cpuinfo")));
		int colon = cpu.indexOf(':');
		// Example: with no ')' in the file and a first line "processor\t: 0", the processor is "
		// 0", leading space included; when a ')' exists, the text runs up to and including it.
		int end = cpu.indexOf(')') < 0 ? cpu.indexOf('\n', colon) : cpu.indexOf(')') + 1;
		// A first line such as "MemTotal: 16384000 kB" splits to 16384000 kB, which is expected as
		// 16000 MB; Free RAM's 512 MB is the availMem that Start.phone sets.
		String memTotal = Files.readAllLines(Paths.get("/proc/meminfo")).get(0).split("\\s+")[1];
		assertEquals(Arrays.asList("Manufacturer " + Build.MANUFACTURER, "Model " + Build.MODEL,
				"Product " + Build.PRODUCT, "Version " + Build.VERSION.RELEASE, "ABI " + Build.CPU_ABI,
				"Processor " + cpu.substring(colon + 1, end), "Total RAM " + Long.parseLong(memTotal) / 1024 + " MB",
				"Free RAM 512 MB", "Battery Percentage 57 %", "Battery Temperature 31 C",
				"Hardware codename " + Build.HARDWARE, "MAC Address 02:00:00:12:34:56"),
				Start.rows(list, R.id.naslov, R.id.subnaslov));
	}
}
