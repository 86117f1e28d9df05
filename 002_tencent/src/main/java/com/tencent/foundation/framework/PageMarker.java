package com.tencent.foundation.framework;

/**
 * Marker interface.
 * 
 */
public interface PageMarker {
}
