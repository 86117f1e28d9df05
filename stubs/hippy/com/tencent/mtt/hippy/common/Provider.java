// Stand-in for the Hippy UI framework's Provider: makes one instance on each get().
package com.tencent.mtt.hippy.common;

public interface Provider<T> {
    T get();
}
