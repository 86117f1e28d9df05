/*
 * Stores strings and byte arrays in files named after the MD5 of a key, lowercased, under a
 * "datacache" folder. The first two characters of that name become two nested subfolders. Each
 * public method turns the key into a path through getCacheFileNameByKey, then passes that path to
 * TPFileSysUtil. The read methods catch any exception and return null or 0 instead.
 */
package com.tencent.foundation.utility;

import com.tencent.foundation.cipher.TPMD5;

import java.util.Locale;

public class TPCache
{
    private static final String kFolderName = "datacache";

    public static String getFullPathByFileName(String fileName)
    {
        int iType = 8577915;

        // Asks TPPathUtil for the cache root using the fixed type code, then makes sure the folder
        // exists before subfolders are added.
        String retPath = TPPathUtil.getFullPath(kFolderName, iType);
	TPFileSysUtil.createDir(retPath);
	retPath = retPath + "/";
	// Only 32-character names get the two-level fan-out; for "ab12…" the path becomes
	// root/a/b/ab12…. Any other name, or null, returns just the root folder with a trailing slash.
	if (fileName!= null && fileName.length() == 32)
	{
	    retPath = retPath + fileName.charAt(0) + "/";
	    TPFileSysUtil.createDir(retPath);		    
	    retPath = retPath + fileName.charAt(1) + "/";
	    TPFileSysUtil.createDir(retPath);
	    retPath = retPath + fileName;
	}
	
	return retPath;
    }

    public static String getCacheFileNameByKey(String key)
    {
	if (key == null || key.length() == 0)
	{
		return null;
	}

	// Locale.US keeps lowercasing the same on every device locale, so one key always maps to one
	// file.
	String md5 = TPMD5.md5String(key).toLowerCase(Locale.US);
	return getFullPathByFileName(md5);
    }

    public static boolean putString(String key, String value)
    {
	String fileName = getCacheFileNameByKey(key);
	return TPFileSysUtil.writeObjectToFile(value, fileName);
    }

    public static String getString(String key)
    {
	String fileName = getCacheFileNameByKey(key);
	String retString = null;
	try
	{
	    // A value stored with putBytes under the same key fails this cast; the exception is caught
	    // and null is returned.
	    retString = (String)TPFileSysUtil.readObjectFromFile(fileName);
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	
	return retString;
    }
    
    public static boolean putBytes(String key, byte[] value)
    {
	String fileName = getCacheFileNameByKey(key);
	return TPFileSysUtil.writeObjectToFile(value, fileName);
    }
    
    public static byte[] getBytes(String key)
    {
	String fileName = getCacheFileNameByKey(key);
	byte[] retBytes = null;
	try
	{
	    retBytes = (byte[])TPFileSysUtil.readObjectFromFile(fileName);
	}
	catch(Exception e)
	{
	    e.printStackTrace();
	}
	
	return retBytes;
    }

	public static long getKeyStringTick(String key) {
		String fileName = getCacheFileNameByKey(key);
		long ret = 0;
		try {
			// Stays 0 if the lookup throws.
			ret = TPFileSysUtil.getFileModifiedDate(fileName);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}

	public static boolean delString(String key) {
		String fileName = getCacheFileNameByKey(key);
		return TPFileSysUtil.deleteFile(fileName);
	}

    public static void initEnv()
    {

    }

}
