// Stand-in for the Bugly/RMonitor common code (the maker's): class checks by name, for classes
// that may not be in the app.
package com.tencent.bugly.common.util;

public class ClassUtil {
    /** Whether obj's class, or one of its superclasses, is named className. */
    public static boolean objectIsInstanceClass(Object obj, String className) {
        if (obj == null || className == null) {
            return false;
        }
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            if (className.equals(c.getName())) {
                return true;
            }
        }
        return false;
    }
}
