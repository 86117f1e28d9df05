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
}
