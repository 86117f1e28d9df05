package com.tencent.portfolio.shdynamic.util;

import java.util.HashMap;

/**
 * Shared pieces of the answers the Hippy adapters resolve to the script side.
 */
public class SdCommonConstant {

    /** A new, empty answer map; the adapter adds its own keys before resolving it. */
    public static HashMap<String, Object> createResultMap() {
        return new HashMap<>();
    }
}
