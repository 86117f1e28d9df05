package com.example.libinterfacemodule.modules.hippy;

import com.example.libinterfacemodule.IComponent;

/**
 * Key-value string store contract. The boolean results report whether each operation succeeded.
 */
public interface HyBridKeyValueDBManagerComponent extends IComponent {
    String getString(String key);
    boolean putString(String key, String value);
    boolean removeKey(String key);
    boolean updateString(String key, String value);
    boolean containsKey(String key);
    /** Empties the store (the settings' cache clearing). */
    boolean clearStorage();
    /** The store's size in bytes, counted into the cache size. */
    long getStorageSize();
}
