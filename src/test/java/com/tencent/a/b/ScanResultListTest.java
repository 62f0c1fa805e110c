/*
 * Checks that the list given to the a constructor and the list inside its clone stay separate,
 * reading the private scanResults field by reflection.
 */
package com.tencent.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.net.wifi.ScanResult;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanResultListTest {

	@Test
	public void copyAndCloneDoNotShareTheList() throws Exception {
		ScanResult first = new ScanResult();
		ScanResult second = new ScanResult();
		List<ScanResult> scan = new ArrayList<>(Arrays.asList(first));
		a copy = new a(scan);
		// Adding to the source list after construction must not show up in copy.
		scan.add(second);
		a clone = (a) copy.clone();
		// Adding to the clone's list must not show up in copy either, and the two lists must be
		// different objects.
		list(clone).add(second);
		assertEquals(Arrays.asList(first), list(copy));
		assertEquals(Arrays.asList(first, second), list(clone));
		assertNotSame(list(copy), list(clone));
	}

	@SuppressWarnings("unchecked")
	private static List<ScanResult> list(a results) throws Exception {
		// The field is private, so it is read by reflection; its name must match exactly.
		Field field = a.class.getDeclaredField("scanResults");
		field.setAccessible(true);
		return (List<ScanResult>) field.get(results);
	}
}
