/*
 * Under a temporary folder and Robolectric's log shadow, checks file choice and cleanup by b
 * inside folders named by today's date. It also checks the level mask of f, the names from h and
 * the text queue g. Each test builds its own objects, and only the last test touches ShadowLog,
 * which it clears first.
 */
package com.tencent.b.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TracerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void picksDayFileStartsNextWhenFullAndKeepsCount() throws Exception {
		File root = tmp.getRoot();
		b files = new b(root, "Tracer", ".log");
		File day = new File(root, new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		// In an empty day folder the expected pick is 1.log.
		assertEquals(new File(day, "1.log"), files.a());
		for (int n = 1; n <= 25; n++) {
			new File(day, n + ".log").createNewFile();
		}
		// 25 files, at most 24: the oldest goes, the newest (by number, not name) stays current
		assertEquals(new File(day, "25.log"), files.a());
		assertFalse(new File(day, "1.log").exists());
		// Growing 25.log to one byte past 0x40000 bytes makes the test expect 26.log next and
		// 2.log removed.
		try (RandomAccessFile full = new RandomAccessFile(new File(day, "25.log"), "rw")) {
			full.setLength(0x40000 + 1);
		}
		assertEquals(new File(day, "26.log"), files.a());
		assertFalse(new File(day, "2.log").exists());
		// 1.log and 2.log are gone and 3.log through 25.log remain, exactly 23 entries, so 26.log
		// is returned but not yet created.
		assertEquals(23, day.list().length);
	}

	@Test
	public void removesDayFoldersOlderThanAgeLimit() throws Exception {
		File root = tmp.getRoot();
		b files = new b(root, "Tracer", ".log");
		// A date folder far in the past, holding one log, is expected to be removed by files.b().
		File old = new File(root, "2001-02-03");
		new File(old, "1.log").getParentFile().mkdirs();
		new File(old, "1.log").createNewFile();
		// Today's folder, from the current pick, and a folder not named by a date must both
		// survive.
		File today = files.a().getParentFile();
		File other = tmp.newFolder("notes");
		files.b();
		assertFalse(old.exists());
		assertTrue(today.isDirectory());
		assertTrue(other.isDirectory());
	}

	@Test
	public void levelMaskAndroidLogLevelNamesAndQueuedText() {
		ShadowLog.clear();
		f tracer = new f();
		// The mask is 4|16, so 20. Level 4 logs, while 2 and 32 are outside the mask and do not;
		// after a(63), level 32 logs and shows as Log.ERROR.
		tracer.a(4 | 16);
		Thread thread = Thread.currentThread();
		tracer.b(4, thread, 0L, "T", "info", null);
		tracer.b(2, thread, 0L, "T", "debug", null);
		tracer.b(32, thread, 0L, "T", "assert", null);
		tracer.a(63);
		tracer.b(32, thread, 0L, "T", "assert", null);
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("T");
		assertEquals(2, logs.size());
		assertEquals(Log.INFO, logs.get(0).type);
		assertEquals("info", logs.get(0).msg);
		assertEquals(Log.ERROR, logs.get(1).type);

		// Single-bit levels 8 and 32 map to W and A; 3, not a single bit, maps to a dash.
		assertEquals("W", h.a(8));
		assertEquals("A", h.a(32));
		assertEquals("-", h.a(3));

		g queue = new g();
		// The returned values 2 and 5 are running totals of queued characters, and iteration gives
		// the texts in insertion order.
		assertEquals(2, queue.a("ab"));
		assertEquals(5, queue.a("xyz"));
		List<Object> queued = new ArrayList<>();
		for (Object text : queue) {
			queued.add(text);
		}
		assertEquals(Arrays.asList("ab", "xyz"), queued);
		// After b(), the total is 0 and iteration is empty.
		queue.b();
		assertEquals(0, queue.a());
		assertFalse(queue.iterator().hasNext());
	}
}
