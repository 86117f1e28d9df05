package com.tencent.portfolio.a.c;

import java.util.Collection;

/**
 * Small helpers for collections.
 */
public class ListUtils {

    /** Whether the collection is null or has no elements. */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
