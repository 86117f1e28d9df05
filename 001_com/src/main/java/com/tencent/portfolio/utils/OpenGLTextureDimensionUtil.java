/*
 * Static holder for maximum texture width, height and an initialized flag.
 */
package com.tencent.portfolio.utils;

public class OpenGLTextureDimensionUtil {
    public static int maxWidth;
    public static int maxHeight;
    public static boolean initialized = false;
}
