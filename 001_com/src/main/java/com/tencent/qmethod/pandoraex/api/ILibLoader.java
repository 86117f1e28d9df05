/*
 * Lets callers supply how a native library is loaded by name.
 */
package com.tencent.qmethod.pandoraex.api;

public interface ILibLoader {
    void loadLibrary(String name);
}
