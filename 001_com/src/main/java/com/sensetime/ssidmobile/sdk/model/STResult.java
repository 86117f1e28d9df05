package com.sensetime.ssidmobile.sdk.model;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Basic data model.
 *
 * @param <T> Result data type
 */
public abstract class STResult<T> {
    /**
     * The algorithm context handle
     */
    public long context = -1L;
    /**
     * The true data
     */
    public final T[] data;

    /**
     * @param data Result data array
     */
    public STResult(T[] data) {
        // Stored as given and may be null; getResultCount treats null as empty.
        this.data = data;
    }

    /**
     * Returns true if the array is empty
     *
     * @return True if empty
     */
    public boolean isEmpty() {
        return getResultCount() == 0;
    }

    /**
     * <pre><code>try {
     *      detectResult.recycle();
     *  } finally {
     *          STLiveness.recycleImage(imageHandle);
     *      }
     * </code></pre>
     *
     * <pre>{@code
     * if (!faceInfoResult.isRecycled()) {
     *        faceInfoResult.recycle();
     *    }
     * }
     * </pre>
     */
    public native void recycle();

    /**
     * Returns true when the context is -1 or 0, including the -1 set at construction.
     */
    public boolean isRecycled() {
        return context == -1L || context == 0L;
    }

    /**
     * Returns the length of the array
     *
     * @return The result count
     */
    public int getResultCount() {
        if (data == null) {
            return 0;
        } else {
            return data.length;
        }
    }

    /**
     * Sort the array by comparator, returns an array of indexes
     *
     * @param comparator The comparator
     * @return An array of the sorted indexes
     */
    public Integer[] getSortedIndexesByComparator(final Comparator<T> comparator) {
        // Returns null, not an empty array, when there is no data.
        if (getResultCount() == 0) {
            return null;
        }
        if (getResultCount() == 1) {
            return new Integer[]{0};
        }
        Integer[] indexes = new Integer[getResultCount()];
        for (int i = 0; i < getResultCount(); i++) {
            indexes[i] = i;
        }
        // Sorts indexes only; data stays in its original order.
        Arrays.sort(indexes, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return comparator.compare(data[o1], data[o2]);
            }
        });
        return indexes;
    }

    /**
     * Get the max data index by comparator
     *
     * @param comparator The comparator
     * @return Max data index
     */
    public int getMaxIndexByComparator(final Comparator<T> comparator) {
        // Returns -1 when empty.
        int maxIndex = -1;
        if (isEmpty()) {
            return maxIndex;
        }
        if (getResultCount() == 1) {
            return 0;
        }
        maxIndex = 0;
        for (int i = 1; i < getResultCount(); i++) {
            // Strictly greater, so among equal maxima the first index is kept.
            if (comparator.compare(data[i], data[maxIndex]) > 0) {
                maxIndex = i;
            }
        }
        return maxIndex;
    }
}
