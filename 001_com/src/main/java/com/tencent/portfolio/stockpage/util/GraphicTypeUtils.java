/*
 * Singleton with one check: isSpecialType is true when the int is one of a fixed set of eight
 * codes, else false.
 */
package com.tencent.portfolio.stockpage.util;

public final class GraphicTypeUtils {
    public static final GraphicTypeUtils INSTANCE = new GraphicTypeUtils();

    private GraphicTypeUtils() {
    }

    public final boolean isSpecialType(int type) {
        if (type == 0 || type == 11 || type == 6 || type == 100 || type == 135 || type == 164 || type == 16 || type == 53) {
            return true;
        }
        return false;
    }
}
