/*
 * Static helpers for deleting files, reading timestamps, creating directories, and saving or
 * loading one Java-serialized object per path. saveObject replaces any existing file and reports
 * success as a boolean. loadObject returns null for a null path, a missing file or any read
 * failure. Both print errors instead of throwing, and close the object stream before the
 * underlying file stream.
 */
package com.tencent.foundation.utility;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class FileUtils {
	
	public static boolean deleteFile(String path) {
		boolean result = false;
		File file = new File(path);
        if (file.isFile() && file.exists()) 
        {
        	// Returns true only when delete() reports success; a directory path
        	// returns false.
        	result = file.delete();
        }
        return result;
	}
	
	public static long lastModified(String str)
	{
		// Per java.io.File, this returns 0 when the file does not exist or cannot be read.
		return (new File(str)).lastModified(); 
	}
	
	public static boolean makeDirs(String path)
	{
        File localFile = new File(path);
        // mkdirs returns false when the directory already exists, as well as when any level cannot
        // be created.
        return localFile.mkdirs();
	}
	
	// Returns false when writing failed; errors are also printed.
	public static boolean saveObject(Object objects, String paramString) {
		File file = new File(paramString);

		// The delete result is not checked; FileOutputStream truncates an existing file anyway.
		if (file.exists()) {
			file.delete();
		}

		OutputStream outputStream = null;
		ObjectOutputStream objectOutputStream = null;
		boolean result = false;
		try {
			outputStream = new FileOutputStream(paramString);
			objectOutputStream = new ObjectOutputStream(outputStream);
			objectOutputStream.writeObject(objects);
			result = true;
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			if (objectOutputStream != null) {
				try {
					objectOutputStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
					// Closing the object stream flushes buffered data, so a failure here also
					// clears success.
					result = false;
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return result;
	}
    
	
	public static Object loadObject(String paramString) {
		Object localObject = null;
		ObjectInputStream objectInputStream = null;
		FileInputStream inputStream = null;
		try {
			// This return is inside the try, so the finally block still runs with both streams
			// null.
			if (paramString == null) {
				return null;
			}
			// 判断文件是否存在
			File vmDir = new File(paramString);
			if (!vmDir.exists()) {
				return null;
			}
			inputStream = new FileInputStream(paramString);
			objectInputStream = new ObjectInputStream(inputStream);
			
			// The caller must cast the result. Any I/O or class-resolution error is caught below
			// and yields null.
			localObject = objectInputStream.readObject();
		} catch (Exception ex) {
			ex.printStackTrace();
			localObject = null;
		} finally {
			if (objectInputStream != null) {
				try {
					objectInputStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
		return localObject;
	}
}
