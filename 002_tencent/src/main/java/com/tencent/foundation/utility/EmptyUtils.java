/*
 * Declares an empty utility class with no members or behavior.
 */
package com.tencent.foundation.utility;

public class EmptyUtils {
}
