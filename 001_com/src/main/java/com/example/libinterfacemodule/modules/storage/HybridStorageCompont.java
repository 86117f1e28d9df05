/*
 * Lets callers measure the cache size as a long and clear the cache.
 */
package com.example.libinterfacemodule.modules.storage;

import com.example.libinterfacemodule.IComponent;

public interface HybridStorageCompont extends IComponent {
    void clearCache();
    long getCacheSize();
}
