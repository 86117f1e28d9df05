package com.tencent.rfix.verifycase;

/**
 * Test case: native library in patch can take effect.
 */
public class TestLib {

    static {
        // Runs once when the class is first used; a missing library fails here, before isInPatch
        // can be called.
        System.loadLibrary("verifycase");
    }

    public static native boolean isInPatch();
}
