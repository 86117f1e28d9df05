/*
 * Comparator that orders File objects by last-modified time, oldest first, returning 1, -1 or 0
 * instead of subtracting the two long timestamps.
 */
package com.tencent.ads.utility;

import java.io.File;
import java.util.Comparator;

class FileModifyTimeComparator implements Comparator<Object> {
    @Override
    public int compare(Object lhs, Object rhs) {
        File f1 = (File) lhs;
        File f2 = (File) rhs;
        if (f1.lastModified() > f2.lastModified()) {
            return 1;
        } else if (f1.lastModified() < f2.lastModified()) {
            return -1;
        } else {
            return 0;
        }
    }

}
