/*
 * An unchecked exception type that declares nothing beyond RuntimeException.
 */
package com.tencent.foundation.utility;

public class SafeModelTestException extends RuntimeException {
}
