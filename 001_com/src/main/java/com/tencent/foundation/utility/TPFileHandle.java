/*
 * Opens a file for one mode through two static factories: iotype 0 reads the whole file, and any
 * other value appends. It also offers static helpers to delete, copy, list, rename and size files,
 * and to read and write raw bytes or Java-serialized objects. A handle holds an open stream until
 * close() is called. init creates a missing file before opening it.
 */
package com.tencent.foundation.utility;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TPFileHandle
{
	private	FileInputStream		mIs	= null;
	private	FileOutputStream	mOs	= null;

	/**
	 * Set once by init; 0 selects read mode and any other value selects write mode.
	 */
	private	int					iotype	= 0;
	/**
	 * File length taken at open and cast to int; readData allocates exactly this many bytes.
	 */
	private	int					fsize	= 0;
	private TPFileHandle()
	{
		
	}

	/**
	 * Same as writeData, because the write stream is opened in append mode.
	 */
	public	void appendData(byte data[])
	{
		writeData(data);
	}
	
	public void writeData(byte data[])
	{
		// A read-mode handle ignores writes, and write errors are swallowed.
		if (iotype == 0)
		{
			return;
		}
		else
		{
			try
			{
				mOs.write(data, 0, data.length);
			}
			catch(Exception e)
			{
				
			}
			
		}
	}
    
	public byte[] readData()
	{
		if (iotype != 0)
		{
			return null;
		}
		else
		{
			byte[] data = new byte[fsize];
			try
			{
				// Makes one read call of up to fsize bytes; a short read leaves trailing zeros in
				// the returned array.
				mIs.read(data, 0, fsize);
			}
			catch (Exception e)
			{
				return null;
			}

			return data;
		}
	}
	
	/**
	 * Nulls each stream after closing it, so a second close does nothing.
	 */
	public void close()
	{
		if (mIs != null)
		{
			TPIoUtil.closeSafely(mIs);
			mIs = null;
		}
		
		if (mOs != null)
		{
			TPIoUtil.closeSafely(mOs);
			mOs = null;
		}
	}
	
	
	public static TPFileHandle fileHandleForReadAtPath(String filepath)
	{
		TPFileHandle fh = new TPFileHandle();
		// Returns null instead of a handle when the file cannot be created or opened.
		if (fh.init(filepath, 0) == false)
		{
			fh = null;
		}
		
		return fh;
	}
	
	public static TPFileHandle fileHandleForWriteAtPath(String filepath)
	{
		TPFileHandle fh = new TPFileHandle();
		if (fh.init(filepath, 1) == false)
		{
			fh = null;
		}
		
		return fh;
	}
	
	public static boolean removeFileAtPath(String filePath) 
	{
		try 
		{
			File file = new File(filePath);
			// A path that does not exist returns false. Otherwise files go to deleteFile and
			// directories to the recursive delete.
			if (file.exists()) 
			{
				if (file.isFile()) 
				{
					return deleteFile(filePath);
				} 
				else 
				{
					return deleteDirectory(filePath);
				}
			}
		} 
		catch (Exception e) 
		{
			return false;
		}
		
		return false;
	}
	
	// 删除单个文件    
		private static boolean deleteFile(String sPath) 
		{ 
			boolean flag = false;  
			File file = new File(sPath);  
			// 路径为文件且存在则进行删除  
			if (file.isFile() && file.exists()) 
			{  
				flag = file.delete();
			} 
			
			return flag;
		} 
	
	public static boolean isDirFileExist(String filePath) 
	{
        // Null or empty paths return false without touching the file system.
        if (filePath == null || filePath.length() == 0) 
		{
            return false;
        }
        
        File file = new File(filePath);
        return file.exists();
    }      	
	
	
	// 删除目录及目录下的文件    
	public static boolean deleteDirectory(String sPath) 
	{
		// 如果sPath不以文件分隔符结尾，自动添加文件分隔符     
		if (!sPath.endsWith(File.separator)) 
		{
			sPath = sPath + File.separator;
		}
		
		File dirFile = new File(sPath);
		
		// 如果dir对应的文件不存在，或者不是一个目录，则退出     
		if (!dirFile.exists() || !dirFile.isDirectory()) 
		{
			return false;
		}
		
		boolean flag = true;
		
		// 删除文件夹下的所有文件(包括子目录)     
		File[] files = dirFile.listFiles();
		
		// Works depth first. The first failed delete stops the loop and returns false, leaving the
		// remaining entries in place. The directory itself is removed only after all its children
		// are gone.
		for (int i = 0; i < files.length; i++) 
		{
			if (files[i].isFile()) // 删除子文件     
			{
				flag = deleteFile(files[i].getAbsolutePath());
				
				if (!flag) 
				{
					break;
				}
			} 
			else // 删除子目录     
			{
				flag = deleteDirectory(files[i].getAbsolutePath());
				
				if (!flag) 
				{
					break;
				}
			}
		}
		
		if (!flag) 
		{
			return false;
		}
		
		// 删除当前目录     
		if (dirFile.delete()) 
		{
			return true;
		} 
		else 
		{
			return false;
		}
	}
	
	public static boolean containFileAtPath(String filePath)
	{
		File file = new File(filePath);
		
		return file.exists();
	}
	
	public static boolean copyFile(String src, String dest)
	{
		FileInputStream is = null;
		FileOutputStream os = null;
		try
		{
			File srcFile = new File(src);
			if (srcFile.exists() == false)
			{
				// A missing source counts as success and nothing is written. Every path in this
				// method returns true, even after an exception.
				return true;
			}
			//拷贝
				is = new FileInputStream(src);
				os  = new FileOutputStream(dest);
		    int byteCount=0;    
		    byte[] bytes = new byte[1024];    
		            
		    while  ((byteCount=is.read(bytes))!=-1)    
		    {    
		    // Writes only byteCount bytes, so the last partial 1 KB chunk is not padded.
		    os.write(bytes, 0, byteCount);
		    }    
		    }catch (Exception e){
		    }finally
	    {
	    	TPIoUtil.closeSafely(is);
	    	TPIoUtil.closeSafely(os);
	    }

		return true;
	}
	
	public static long getFileSize(String src)
	{
		File f= new File(src);        
		// Returns 0 for a missing file.
		return f.length();     
	}   
	
	public static void removeFilesAtDirPath(String path, String suffix)
	{
		File f = new File(path);        
		String []s = f.list(); 
		// Checks only direct entries against the suffix; a matching subdirectory is removed only
		// if it is empty.
		for (String ss : s) 
		{
			if (ss.endsWith(suffix))
			{
				new File(path, ss).delete();
			}
		}
	}
	
	public static String[] getContentsbyDir(String dirPath)
	{
		File dir = new File(dirPath);
		return dir.list();
	}
	
	
	
	public static long getFileModificationDate(String fileName) 
	{
		File f = new File(fileName);        
		// Returns 0 when the file does not exist.
		return f.lastModified();         
	}
	
	public static boolean createDirs(String path)
	{
		File d = new File(path);
		// Returns false when the directory already exists.
		return d.mkdirs();
	}	
	
	public static boolean rename(String path, String newPath)
	{
		File d = new File(path);
		return d.renameTo(new File(newPath));
	}	
	
    public static boolean writeDataToPath(byte[] value, String filePath)
    {
    	FileOutputStream os = null;
		try
		{
			// Replaces any existing content; any exception returns false.
			os = new FileOutputStream (filePath);
			os.write(value, 0, value.length);
		}
		catch(Exception e)
		{
			return false;
		}
		finally
		{
			TPIoUtil.closeSafely(os);
		}
		
		return true;
    }
    
    public static boolean writeObjectToPath(Object value, String filePath)
    {
		ObjectOutputStream oos = null;
		ByteArrayOutputStream bos = null;
		FileOutputStream os = null;
		try
		{
			// Serializes into memory first and opens the file only after writeObject succeeds. A
			// failed serialization therefore leaves the file as it was.
			bos = new ByteArrayOutputStream(4096);
			oos = new ObjectOutputStream(bos);
			oos.writeObject(value);
			oos.flush();
			
			os = new FileOutputStream (filePath);
			bos.writeTo(os);
			bos.flush();
		}
		catch(Exception e)
		{
			return false;
		}
		finally
		{
			TPIoUtil.closeSafely(oos);
			TPIoUtil.closeSafely(bos);
			TPIoUtil.closeSafely(os);
		}
		
		return true;
    }

	public static boolean writeObjectToFilePath(Object value, String filePath)
	{
		return writeObjectToFilePathWithBuffer(value, filePath);
	}
	
	public static boolean writeObjectToFilePathWithBuffer(Object value, String filePath)
	{
		ObjectOutputStream oos = null;
		ByteArrayOutputStream bos = null;
		FileOutputStream os = null;

		try
		{
			// The old file is deleted only after serializing, so if serialization fails the previous
			// value is kept.
			bos = new ByteArrayOutputStream(4096);
			oos = new ObjectOutputStream(bos);
			oos.writeObject(value);
			oos.flush();

			File f = new File(filePath);
			if (f.exists())
			{
				f.delete();
			}

			// If this open fails after the delete, the old value is already gone and false is
			// returned.
			os = new FileOutputStream (filePath);
			bos.writeTo(os);
			bos.flush();
		}
		catch(Exception e)
		{
			return false;
		}
		finally
		{
			TPIoUtil.closeSafely(oos);
			TPIoUtil.closeSafely(bos);
			TPIoUtil.closeSafely(os);
		}

		return true;
	}

    public static byte[] readDataFromPath(String filePath)
	{
		File nf = new File(filePath);
		int size = (int)nf.length();
		// An empty or missing file returns null instead of an empty array.
		if (size == 0)
		{
			return null;
		}
		// A short read leaves zeros at the end.
		byte[] file_byte = new byte[size];
		
		FileInputStream is = null;
		//读
		try
		{
		    is = new FileInputStream(filePath);
		    is.read(file_byte, 0, size);
		}
		catch (Exception e)
		{
			return null;
		}
		finally
		{
			 TPIoUtil.closeSafely(is);
		}
	
		return file_byte;
	}
	
    public static Object readObjectFromPath(String filePath)
	{
		return readObjectFromPathWithBuffer(filePath);
	}
    
    public static Object readObjectFromPathWithBuffer(String filePath)
	{
   	 	FileInputStream is = null;
   	 	BufferedInputStream bis = null;
		ObjectInputStream ois = null;
		Object obj = null;
		
		try
		{
			// A null path or a missing file returns null. Read or deserialization errors are
			// printed and also return null.
			if (filePath != null)
			{
				File f = new File(filePath);
				if (f.exists() == false)
				{
					return null;
				}
						
				is = new FileInputStream (filePath);
				bis = new BufferedInputStream(is);
				ois = new ObjectInputStream(bis);
				obj = ois.readObject();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			 TPIoUtil.closeSafely(ois);
			 TPIoUtil.closeSafely(bis);
			 TPIoUtil.closeSafely(is);
		}
		
		return obj;
	}

    
    
    //检查文件是否存在，如果不存在，直接创建这个文件
    private boolean init(String filepath, int iotype)
	{
		try
		{
			this.iotype	= iotype;
			File f = new File(filepath);
			// A read handle on a missing path creates an empty file; fsize is then 0 and readData
			// returns an empty array.
			if (!f.exists())
			{
				f.createNewFile();
			}
			
			if (this.iotype == 0)
			{
				mIs	= new FileInputStream(filepath);
				fsize = (int)new File(filepath).length();
			}
			else
			{
				// The second argument true makes writes append to existing content.
				mOs	= new FileOutputStream(filepath, true);
			}
			
			return true;
		}
		catch (Exception e)
		{
			
		}
		
		return false;
	}

}
