/*
 * Declares an empty utility class that has no fields or methods.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

public class QSSCUtils {
}
