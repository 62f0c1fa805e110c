package com.tencent.b.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public final class b {

	private Comparator m;
	private FileFilter l;
	private int e;
	private int d;
	private String c;
	private File h;

	private int f = 4096;
	private String j = ".log";
	private long g = 10000L;
	private int i = 10;
	private long k = 0x7fffffffffffffffL;
	private static SimpleDateFormat a_3 = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static FileFilter b = new c();

	/**
	 * Constructor values replace the defaults: 24 files per day, 262144 bytes per file, k = 604800
	 * * 1000 ms (7 days).
	 */
	public b(File dir, String prefix, String ext) {
		e = Integer.MAX_VALUE;
		d = Integer.MAX_VALUE;
		c = "Tracer.File";
		l = new d(this);
		m = new e(this);
		h = dir;
		e = 24;
		d = 0x40000;
		f = 8192;
		c = prefix;
		g = 10000L;
		i = 10;
		j = ext;
		k = 0x93a80L * 0x3e8L;
	}

	/**
	 * Name must parse as yyyy-MM-dd; otherwise -1.
	 */
	public static long a(File logFile) {
		try {
			Date date = a_3.parse(logFile.getName());
			return date.getTime();
		} catch (Exception e) {
			return -1L;
		}
	}

	/**
	 * 检查文件夹下log文件，当前写入的文件，超过大小时创建新文件，并最多维护log文件数量
	 */
	private File c(File logDir) {
		File logFiles[] = logDir.listFiles(l);
		if (logFiles == null || logFiles.length == 0) {
			return new File(logDir, 1 + j);
		} else {
			// Ascending by numeric prefix, so the last entry is the newest file.
			Arrays.sort(logFiles, m);
			File latestFile = logFiles[logFiles.length - 1];
			// E.g. 30 files with a limit of 24 deletes the six oldest; zero or less deletes
			// nothing.
			int deleteFileCount = logFiles.length - e;
			// A full latest file gives way to the next index, e.g. 7.log to 8.log, and one more
			// old file goes.
			if ((int) latestFile.length() > d) {
				latestFile = new File(logDir,
						(d(latestFile) + 1) + j);
				deleteFileCount++;
			}
			for (int index = 0; index < deleteFileCount; index++)
				logFiles[index].delete();

			return latestFile;
		}
	}

	/**
	 * E.g. "12.log" gives 12; -1 when there is no dot or no number.
	 */
	static int d(File file) {
		try {
			String s = file.getName();
			return Integer.parseInt(s.substring(0, s.indexOf('.')));
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * 获取当前写入的文件名
	 */
	public final File a() {
		long now = System.currentTimeMillis();
		// 每天一个文件夹，每个文件夹下可能有多个log文件，命名为index.logExtend
		File currentDayDir = new File(h, a_3.format(Long
				.valueOf(now)));
		currentDayDir.mkdirs();
		return c(currentDayDir);
	}

	public final void b() {
		if (null != h) {
			File childFiles[] = h.listFiles(b);
			if (childFiles != null) {
				File dirs[] = childFiles;
				int dirCount = dirs.length;
				for (int index = 0; index < dirCount; index++) {
					File childFile = dirs[index];
					long logDateMillis = a(childFile);
					// Removes day directories older than k.
					if (System.currentTimeMillis() - logDateMillis > k)
						com.tencent.b.c.a.a(childFile);
				}
			}
		}
	}

	public final String c() {
		return c;
	}

	public final int d() {
		return f;
	}

	public final long e() {
		return g;
	}

	public final int f() {
		return i;
	}

	public final String g() {
		return j;
	}
}
