/*
 * A null list counts as empty, so callers need no separate null check.
 */
package com.tencent.portfolio.skin.utils;

import java.util.List;

public class SkinListUtils {
    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }
}
