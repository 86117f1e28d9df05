/*
 * Sorts a File array in place by last-modified time, oldest first, using a selection sort over
 * times that are read once up front.
 */
package com.tencent.tads.utility;

import java.io.File;

public final class FileTimeSorter {

    /**
     * Null arrays and arrays of fewer than two elements are left untouched, and elements must be
     * non-null. Files that do not exist report time 0, so they sort first.
     */
    public static void sortByLastModified(File[] files) {
        if (files != null && files.length >= 2) {
            long[] lastModifiedArr = new long[files.length];
            int i = 0;
            int size = 0;

            File[] newFiles;
            for (newFiles = files; i < newFiles.length; ++size) {
                File f = newFiles[i];
                lastModifiedArr[size] = f.lastModified();
                ++i;
            }

            newFiles = new File[lastModifiedArr.length];
            boolean[] flagArr = new boolean[lastModifiedArr.length];

            // Each pass picks the smallest time not yet placed, and flagArr marks the entries
            // already placed. The strict less-than keeps the earlier index on ties, so equal times
            // keep their original order.
            for (i = 0; i < lastModifiedArr.length; ++i) {
                int firstIndex = 0;
                int arrSize = flagArr.length;

                for (int index = 0; index < arrSize && flagArr[index]; ++index) {
                    ++firstIndex;
                }

                int minIndex = firstIndex;
                long minValue = lastModifiedArr[firstIndex];

                for (int k = firstIndex + 1; k < lastModifiedArr.length; ++k) {
                    if (!flagArr[k] && lastModifiedArr[k] < minValue) {
                        minIndex = k;
                        minValue = lastModifiedArr[k];
                    }
                }

                flagArr[minIndex] = true;
                newFiles[i] = files[minIndex];
            }

            i = 0;

            // Copies the ordered result back into the caller's array.
            for (int target = 0; i < newFiles.length; ++target) {
                files[target] = newFiles[i];
                ++i;
            }

        }
    }
}
