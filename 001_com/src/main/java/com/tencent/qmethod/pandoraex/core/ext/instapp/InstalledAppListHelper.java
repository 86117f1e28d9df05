/*
 * Holds one public, mutable static package-name string that any code may read or reassign.
 */
package com.tencent.qmethod.pandoraex.core.ext.instapp;

public class InstalledAppListHelper {

    public static String targetPackageName = "com.tencent.portfolio";

}
