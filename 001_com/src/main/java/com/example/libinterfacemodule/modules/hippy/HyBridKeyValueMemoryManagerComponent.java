/*
 * Component contract for a key-value store read as strings, written with a type string, and
 * checked or removed per key.
 */
package com.example.libinterfacemodule.modules.hippy;

import com.example.libinterfacemodule.IComponent;

public interface HyBridKeyValueMemoryManagerComponent extends IComponent {
    String getString(String key);
    boolean putValue(String type, String key, Object value);
    boolean removeKey(String key);
    boolean containsKey(String key);
}
