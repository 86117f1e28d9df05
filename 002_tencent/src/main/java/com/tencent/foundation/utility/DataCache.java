/*
 * Maps a string key to a file under a datacache directory and reads or writes a String object
 * there. getCacheKey hashes the key with MD5 into 32 lowercase hex characters, and getCacheDir
 * spreads files over two folder levels named by its first two characters: a hash starting "3f"
 * lands at datacache/3/f/3f.... The read paths catch exceptions and return null or 0.
 */
package com.tencent.foundation.utility;

import com.tencent.foundation.digest.Md5Utils;

import java.util.Locale;

public class DataCache {

   public static String getCacheDir(String key) {
      String path = PathUtils.getPath("datacache", 8577915);
      FileUtils.makeDirs(path);

      path += "/";
      // Any other length gives only the base directory with a trailing slash.
      if (key != null && key.length() == 32) {
         path += key.charAt(0) + "/";
         FileUtils.makeDirs(path);

         path += key.charAt(1) + "/";
         FileUtils.makeDirs(path);

         path += key;
      }

      return path;
   }

   /**
    * Returns null for a null or empty key.
    */
   public static String getCacheKey(String key) {

      if (key != null && key.length() != 0) {
         key = Md5Utils.md5(key).toLowerCase(Locale.US);
         String path = getCacheDir(key);
         return path;
      }
      return null;
   }

   public static boolean writeCache(String key, String o) {
      return FileUtils.saveObject(o, getCacheKey(key));
   }

   public static String readCache(String key) {
      String s = null;
      key = getCacheKey(key);
      try {
         s = (String)FileUtils.loadObject(key);
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      return s;
   }

   /**
    * Returns the last-modified time of the cached file, or 0 if the lookup throws.
    */
   public static long getCacheSize(String key) {
      key = getCacheKey(key);
      long time = 0;
      try {
         time = FileUtils.lastModified(key);
      }
      catch (Exception e) {
         e.printStackTrace();
      }
      return time;
   }
}
