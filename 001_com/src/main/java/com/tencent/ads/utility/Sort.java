/*
 * Reorders files in place by ascending last-modified time, for arrays and for ArrayLists, using a
 * selection sort over a snapshot of their timestamps. Inputs that are null or hold fewer than two
 * elements are left unchanged.
 */
package com.tencent.ads.utility;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 排序工具类
 */
public final class Sort {

	/**
	 * <b>简单的排序算法：选择排序</b>
	 * 
	 * <p>
	 * 每次从未排序的元素中选出修改时间最早的文件，依次放入结果中。
	 * </p>
	 * 
	 * 按修改时间排序
	 */
	public static void sortFileByModifyTime(File[] fs) {
		if (fs != null && fs.length >= 2) {
			// Timestamps are read once up front, so each file is queried once and values cannot
			// change mid-sort.
			long[] longs = new long[fs.length];
			int i = 0;
			for (File file : fs) {
				longs[i++] = file.lastModified();
			}
			File[] sortedfs = new File[longs.length];

			boolean[] isSorted = new boolean[longs.length];
			for (i = 0; i < longs.length; i++) {

				int wait;
				// Finds the first unsorted index to use as the starting candidate.
				for (wait = 0; wait < isSorted.length && isSorted[wait]; wait += 1) {
				}

				long min = longs[wait];
				int minindex = wait;

				for (wait += 1; wait < longs.length; wait += 1) {
					// Strict comparison keeps the earlier index on ties; e.g. times [30, 10, 20]
					// pick index 1, then 2, then 0, giving [10, 20, 30].
					if (isSorted[wait] == false && longs[wait] < min) {
						min = longs[wait];
						minindex = wait;
					}
				}

				isSorted[minindex] = true;
				sortedfs[i] = fs[minindex];
			}
			int j = 0;
			for (File f : sortedfs) {
				// Copying back reorders the caller's own array.
				fs[j] = f;
				j++;
			}
		}
	}

	public static void sortFileByModifyTime(ArrayList<File> fs) {
		if (fs != null && fs.size() >= 2) {
			long[] longs = new long[fs.size()];
			int i = 0;
			for (File file : fs) {
				longs[i++] = file.lastModified();
			}
			ArrayList<File> sortedfs = new ArrayList<File>(longs.length);

			boolean[] isSorted = new boolean[longs.length];

			// Runs once per element, each pass moving the earliest remaining file into place.
			while (sortedfs.size() < longs.length) {

				int wait;
				for (wait = 0; wait < isSorted.length && isSorted[wait]; wait += 1) {
				}

				long min = longs[wait];
				int minindex = wait;

				for (wait += 1; wait < longs.length; wait += 1) {
					if (isSorted[wait] == false && longs[wait] < min) {
						min = longs[wait];
						minindex = wait;
					}
				}

				isSorted[minindex] = true;
				sortedfs.add(fs.get(minindex));
			}
			
			// The caller's list object is kept and only its contents are replaced.
			fs.clear();
			fs.addAll(sortedfs);
		}
	}
}
