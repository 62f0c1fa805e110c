/*
 * Manages log files on disk. Each day gets one folder named yyyy-MM-dd under rootFolder, holding
 * files named by a numeric index plus the extension. a() picks today's file to write, moving to
 * the next index when the newest file is too big and deleting the oldest files beyond the per-day
 * limit. b() drops day folders older than keepPeriod. Classes c, d and e supply the folder filter,
 * the file filter and the index order.
 */
package com.tencent.b.a;

import java.io.File;
import java.io.FileFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

public final class b {

	private Comparator logFileComparator;
	private FileFilter logFileFilter;
	private int maxFilesPerDay;
	private int maxFileSize;
	private String c;
	private File rootFolder;

	private int f = 4096;
	private String fileExtension = ".log";
	private long g = 10000L;
	private int i = 10;
	private long keepPeriod = Long.MAX_VALUE;
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");
	private static FileFilter dayDirFilter = new c();

	/**
	 * Constructor values replace the defaults: 24 files per day, 262144 bytes per file, keepPeriod =
	 * 604800 * 1000 ms (7 days).
	 */
	public b(File dir, String prefix, String ext) {
		logFileFilter = new d(this);
		logFileComparator = new e(this);
		rootFolder = dir;
		maxFilesPerDay = 24;
		maxFileSize = 0x40000;
		// The constructor overwrites the field initial values, so f starts at 8192, not 4096.
		f = 8192;
		c = prefix;
		g = 10000L;
		i = 10;
		fileExtension = ext;
		keepPeriod = 0x93a80L * 0x3e8L;
	}

	/**
	 * Parses the folder name as a date at local midnight; a name that does not parse gives -1.
	 */
	public static long a(File dayDir) {
		try {
			Date date = dateFormat.parse(dayDir.getName());
			return date.getTime();
		} catch (Exception e) {
			return -1L;
		}
	}

	/**
	 * 检查文件夹下log文件，当前写入的文件，超过大小时创建新文件，并最多维护log文件数量
	 */
	private File c(File logDir) {
		File logFiles[] = logDir.listFiles(logFileFilter);
		if (logFiles == null || logFiles.length == 0) {
			return new File(logDir, 1 + fileExtension);
		} else {
			Arrays.sort(logFiles, logFileComparator);
			File latestFile = logFiles[logFiles.length - 1];
			// Example with files 1 to 25: one deletion removes 1.log. If 25.log exceeds 262144
			// bytes, the result is 26.log and both 1.log and 2.log are deleted, which leaves 24
			// files once 26.log is written.
			int deleteFileCount = logFiles.length - maxFilesPerDay;
			if ((int) latestFile.length() > maxFileSize) {
				latestFile = new File(logDir,
						(d(latestFile) + 1) + fileExtension);
				deleteFileCount++;
			}
			for (int index = 0; index < deleteFileCount; index++)
				logFiles[index].delete();

			return latestFile;
		}
	}

	static int d(File file) {
		try {
			String name = file.getName();
			// "12.log" gives 12; a non-numeric prefix, or a name without a dot, gives -1.
			return Integer.parseInt(name.substring(0, name.indexOf('.')));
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
		File currentDayDir = new File(rootFolder, dateFormat.format(Long
				.valueOf(now)));
		currentDayDir.mkdirs();
		return c(currentDayDir);
	}

	public final void b() {
		if (null != rootFolder) {
			File dayDirs[] = rootFolder.listFiles(dayDirFilter);
			if (dayDirs != null) {
				int dirCount = dayDirs.length;
				for (int index = 0; index < dirCount; index++) {
					File dayDir = dayDirs[index];
					long dayMillis = a(dayDir);
					// Removes day directories older than keepPeriod.
					if (System.currentTimeMillis() - dayMillis > keepPeriod)
						com.tencent.b.c.a.a(dayDir);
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
		return fileExtension;
	}
}
