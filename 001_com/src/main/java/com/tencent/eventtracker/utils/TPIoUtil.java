/*
 * Closes I/O objects while ignoring null and discarding any Throwable, errors included, so cleanup
 * in finally blocks cannot throw. The overloads differ only in parameter type; an argument such as
 * ObjectInputStream, which is both Closeable and ObjectInput, resolves to its exact-type overload.
 */
package com.tencent.eventtracker.utils;

import java.io.Closeable;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;

public class TPIoUtil {


    private static final String TAG = TPIoUtil.class.getSimpleName();

    public static void closeSafely(Closeable ioObject) {

        try {
            if (ioObject != null) {
                ioObject.close();
            }
        } catch (Throwable t) {
        }
    }

    public static void closeSafely(ObjectInput ioObject) {

        try {
            if (ioObject != null) {
                ioObject.close();
            }
        } catch (Throwable t) {
        }
    }

    public static void closeSafely(ObjectInputStream ioObject) {

        try {
            if (ioObject != null) {
                ioObject.close();
            }
        } catch (Throwable t) {
        }
    }

    public static void closeSafely(ObjectOutput ioObject) {
        try {
            if (ioObject != null) {
                ioObject.close();
            }
        } catch (Throwable t) {
        }
    }

    public static void closeSafely(ObjectOutputStream ioObject) {


        try {
            if (ioObject != null) {
                ioObject.close();
            }
        } catch (Throwable t) {
        }
    }

}
