/*
 * Static wrappers around android.util.Log that do nothing unless FoundationConfig.logEnabled is
 * set. Most of them use the tag "QQStock", and error, warn, debug, check and debugTaggedCaller
 * prefix the message with the calling class, method and line, for example " - Foo.bar()@42: msg".
 * The tagged variants skip a null tag.
 */
package com.tencent.foundation.utility;

import android.util.Log;

import com.tencent.foundation.FoundationConfig;

/**
 * Helper class for Log entity.
 *
 * During runtime(debugging), QQStock can be set to logging mode by setting the <code>FoundationConfig.logEnabled</code>.
 */
@SuppressWarnings({"UnusedDeclaration", "ForLoopThatDoesntUseLoopVariable"})
public class Logger {

   public static void error(String content) {
      if (FoundationConfig.logEnabled) {
         Log.e("QQStock", withCaller(content));
      }
   }

   public static void errorTagged(String tag, String content) {
      // Logs the content as is, without the caller prefix.
      if(FoundationConfig.logEnabled && tag != null) {
         Log.e(tag, content);
      }
   }


   public static void warn(String content) {
      if (FoundationConfig.logEnabled) {
         Log.w("QQStock", withCaller(content));
      }
   }


   public static void debug(String content) {
      if (FoundationConfig.logEnabled) {
         Log.d("QQStock", withCaller(content));
      }
   }


   public static void debugTaggedCaller(String tag, String content) {
      if (FoundationConfig.logEnabled && tag != null) {
         Log.d(tag, withCaller(content));
      }
   }


   public static void debugTagged(String tag, String content) {
      if (FoundationConfig.logEnabled && tag != null) {
         Log.d(tag, content);
      }
   }

   public static void info(String content) {
      if (FoundationConfig.logEnabled) {
         // Unlike the other untagged methods, info adds no caller prefix.
         Log.i("QQStock", content);
      }
   }

   public static void check(boolean condition, String content) {
      if (FoundationConfig.logEnabled) {
         // Only throws when JVM assertions are enabled; otherwise a false condition just logs a
         // warning.
         assert condition;

         if (!condition) {
            Log.w("QQStock", withCaller(content));
         }
      }
   }

   private Logger() {
      // Static helper; not instantiable.
   }

   private static String withCaller(String content) {
      StackTraceElement elements[] = (new Throwable()).fillInStackTrace().getStackTrace();
      // Index 0 is withCaller and 1 is the public Logger method, so 2 is its caller; this holds
      // only while each public method calls withCaller directly.
      StackTraceElement caller = elements[2];
      StringBuffer sb = new StringBuffer();
      sb.append(" - ").append(caller.getClassName()).append(".").append(caller.getMethodName()).append("()@").append(caller.getLineNumber());
      sb.append(": ").append(content);
      return sb.toString();
   }
}
