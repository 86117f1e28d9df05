/*
 * Marks whether a bubble task has started or has completed.
 */
package com.tencent.foundation.framework;

public enum BubbleStatus {
    STARTED,
    COMPLETE
}
