// Stand-in for the Hippy UI framework's Promise: how a native module method answers a script call.
package com.tencent.mtt.hippy.modules;

public interface Promise {
    void resolve(Object value);

    void reject(Object error);
}
