/*
 * Orders date-like strings numerically by removing hyphens and comparing the remaining digits as
 * integers. A null or non-numeric string compares as equal to anything.
 */
package com.tencent.tads.cache2;

import java.util.Comparator;

final class DateStringComparator implements Comparator<String> {

	@Override
	public int compare(String lhs, String rhs) {
		if (lhs == null || rhs == null) {
			return 0;
		}
		
		int l = 0;
		int r = 0;
		try {
			l = Integer.valueOf(lhs.replace("-", ""));
			r = Integer.valueOf(rhs.replace("-", ""));
		} catch (Throwable e) {
			return 0;
		}
		return l - r;
	}

}
