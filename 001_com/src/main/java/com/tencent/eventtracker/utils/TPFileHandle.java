/*
 * Wraps java.io file work in two ways: static helpers test, copy, list, delete, rename and read or
 * write whole files as raw bytes or Java-serialized objects, while instances from
 * fileHandleForReadAtPath or fileHandleForWriteAtPath each hold one open stream. An instance's
 * mode is fixed by init, which creates the file if absent and then opens either an input stream
 * (recording the file length) or an appending output stream. readData and writeData/appendData act
 * only in the matching mode, and close releases whichever stream is open. Streams are closed
 * through TPIoUtil.closeSafely, so close errors never surface, and many helpers catch exceptions
 * and report failure as false or null.
 */
package com.tencent.eventtracker.utils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class TPFileHandle {
    private FileOutputStream mOs = null;
    private FileInputStream mIs = null;

    /**
     * Mode chosen once by init: 0 means read, any other value means append-write; readData and
     * writeData check it before touching a stream.
     */
    private int iotype = 0;
    /**
     * File length in bytes taken when a read handle opens; readData allocates exactly this many
     * bytes, so data appended after opening is not read by it.
     */
    private int fsize = 0;

    /**
     * Private so instances come only from the two factory methods, which run init before handing
     * the object out.
     */
    private TPFileHandle() {
    }

    /**
     *  1:对应的路径下是否存在该文件
     */
    public static boolean containFileAtPath(final String sFullPath)
    {
        File f = new File(sFullPath);
        return f.exists();
    }

    /**
     *  2:拷贝文件
     */
    public static boolean copyFile(String src, String dst)
    {
        FileInputStream input = null;
        FileOutputStream output = null;
        try
        {
            // When src is missing nothing is opened and dst is neither created nor changed.
            if (new File(src).exists()) {
                input = new FileInputStream(src);
                output = new FileOutputStream(dst);

                // Copies in 1 KB chunks; a 2,500-byte file is written as 1024, 1024 and then 452
                // bytes before read returns -1.
                byte[] buf = new byte[1024];

                int bytesRead;
                while ((bytesRead = input.read(buf)) != -1) {
                    output.write(buf, 0, bytesRead);
                }
            }
        }
        catch (Exception e)
        {
        }
        finally
        {
            TPIoUtil.closeSafely(input);
            TPIoUtil.closeSafely(output);
        }

        // 源文件不存在或复制出错时同样返回true
        return true;
    }

    /**
     *  3:创建目录
     */
    public static boolean createDirs(String sDirPath)
    {
        File f = new File(sDirPath);
        // mkdirs also creates missing parents, and returns false when the directory already exists
        // as well as when creation fails.
        return f.mkdirs();
    }

    /**
     *  4:删除目录下所有文件和文件夹sPath（注意是所有内容，包括目录本身），失败返回false
     */
    public static boolean deleteDirectory(String sPath)
    {
        // 如果sPath不以文件分隔符结尾，补上分隔符
        if (!sPath.endsWith(File.separator))
        {
            // File normalizes the trailing separator away, so dirFile names the same directory
            // with or without it.
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory())
        {
            return false;
        }

        boolean flag = true;
        // 删除文件夹下的所有文件和文件夹（支持递归）
        File[] files = dirFile.listFiles();
        // Children are removed depth-first, files through deleteFile and anything else by
        // recursion, and the first failure stops the loop, leaving entries already removed gone
        // and the rest in place.
        for (int i = 0; i < files.length; i++)
        {
            // 删除子文件
            if (files[i].isFile())
            {
                flag = deleteFile(files[i].getAbsolutePath());
                // 如果删除文件失败，则退出循环
                if (!flag)
                    break;
            } // 删除子目录（递归）
            else
            {
                flag = deleteDirectory(files[i].getAbsolutePath());
                // 如果删除子目录失败，则退出循环
                if (!flag)
                    break;
            }
        }

        // 如果删除目录内容失败，则返回false
        if (!flag)
            return false;
        // The directory itself is deleted last because File.delete fails on a directory that still
        // has entries.
        if (dirFile.delete()) // 尝试删除该目录
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     *  5:删除单个文件
     */
    private static boolean deleteFile(String sPath)
    {
        // 表明删除结果的标识符
        boolean flag = false;
        // A missing path or a directory gives false without any deletion attempt.
        File file = new File(sPath);
        // 如果文件存在，且是文件
        if (file.isFile() && file.exists())
        {
            // The result of delete is returned, so this reports true only when the file was
            // actually removed.
            flag = file.delete(); // 删除文件
        }
        return flag;
    }

    /**
     *  6:以只读的方式打开一个文件：在需要读取数据的时候执行
     *    -返回实例：打开成功；null：打开失败
     */
    public static TPFileHandle fileHandleForReadAtPath(String sFullPath)
    {
        // Read mode (0): because init creates a missing file, a new path yields a handle whose
        // readData returns an empty array, not null.
        TPFileHandle fh = new TPFileHandle();
        if(!fh.init(sFullPath, 0)){
            return null;
        }
        return fh;
    }

    /**
     *  7:以追加写入的方式打开一个文件：在需要保存数据的时候执行
     *    -返回实例：打开成功；null：打开失败
     */
    public static TPFileHandle fileHandleForWriteAtPath(String sFullPath)
    {
        // Write mode (1) opens the stream in append mode, so writes land after any existing
        // content.
        TPFileHandle fh = new TPFileHandle();
        if(!fh.init(sFullPath, 1)){
            return null;
        }
        return fh;
    }


    /**
     *     8:获得目录下文件名组成的数组，如果出现错误返回null。
     */
    public static String[] getContentsbyDir(String path)
    {
        // File.list returns null when the path is not a directory or cannot be read.
        return new File(path).list();
    }


    /**
     *   9:获得文件更新时间
     */
    public static long getFileModificationDate(String path)
    {
        // lastModified returns 0 when the file does not exist.
        return new File(path).lastModified();
    }

    /**
     *    10:获得文件大小
     */
    public static long getFileSize(String path)
    {
        // length returns 0 when the file does not exist.
        return new File(path).length();
    }

    /**
     * 11:初始化函数
     */
    private boolean init(String sFullPath,int ioType)
    {
        // Any exception, including createNewFile failing because the parent directory is missing,
        // makes init return false and the factory return null.
        try {
            iotype = ioType;
            File fs = new File(sFullPath);
            if(!fs.exists()){
                fs.createNewFile();
            }
            if(iotype == 0){
                // The length read next is cast to int, so a read handle expects files under
                // Integer.MAX_VALUE bytes.
                mIs = new FileInputStream(sFullPath);
                // 得到文件大小
                fsize = (int) new File(sFullPath).length();
            }
            else{
                mOs = new FileOutputStream(sFullPath,true);
            }
            return true;
        }
        catch(Exception e){
            return false;
        }
    }

    /*
       12:判断文件是否存在
    */
    public static boolean isDirFileExist(String dirPath)
    {
        // Null or empty paths return false before new File is reached, since new File(null) would
        // throw.
        if(dirPath == null || dirPath.length() == 0) {
            return false;
        }

        File f = new File(dirPath);
        return f.exists();
    }

    /**
     *  13:读取文件中全部数据
     */
    public static byte[] readDataFromPath(String sFullPath)
    {
        // A missing file and an empty file both report length 0 and so both return null.
        int fsize = (int) new File(sFullPath).length();
        if(fsize == 0){
            return null;
        }
        FileInputStream  is = null;
        // The buffer is exactly as long as the file.
        byte[] buffer = new byte[fsize];
        try {
            is = new FileInputStream(sFullPath);
            is.read(buffer,0,fsize);
        }
        catch(Exception e)
        {
            return null;
        }
        finally {
            TPIoUtil.closeSafely(is);
        }
        return buffer;
    }

    /**
     * 14:根据地址读取一个Object
     */
    public static Object readObjectFromPath(String fullName)
    {
        return readObjectFromPathWithBuffer(fullName);
    }

    /**
     *  15:从文件读取一个Object
     */
    public static Object readObjectFromPathWithBuffer(String sFullPath)
    {
        Object obj = null;
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ObjectInputStream ois = null;

        // A null path, a missing file and any read or deserialization exception all end with null;
        // exceptions are printed, not rethrown.
        if(sFullPath != null)
        {
            try
            {
                File f = new File(sFullPath);
                if(!f.exists()){
                    return null;
                }

                fis = new FileInputStream(sFullPath);
                bis = new BufferedInputStream(fis);
                ois = new ObjectInputStream(bis);
                obj = ois.readObject();

            }catch(Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Each stream is closed on its own because any of them may still be null if
                // construction failed partway.
                TPIoUtil.closeSafely(ois);
                TPIoUtil.closeSafely(bis);
                TPIoUtil.closeSafely(fis);
            }
        }
        return obj;
    }

    /**
     *  16:删除指定路径的文件或文件夹
     */
    public static boolean removeFileAtPath(String sFullPath)
    {
        try
        {
            // Files go to deleteFile, directories to deleteDirectory (which also removes the
            // directory itself); a missing path or an exception yields false.
            File path = new File(sFullPath);
            if (!path.exists())
                return false;      //要删除的路径不存在,直接返回false.
            if (path.isFile())     //如果路径是一个文件
            {
                return deleteFile(sFullPath);
            }
            else         //如果路径是一个文件夹，删除其中的所有文件和其中子文件夹和删除本身文件夹
            {
                return deleteDirectory(sFullPath);
            }
        } catch (Exception e)
        {
        }

        return false;
    }


    /*
      17:删除指定目录下以指定后缀结尾的文件
    */
    public static void removeFilesAtDirPath(String dirPath,String extention)
    {
        File f = new File(dirPath);
        // list is null when dirPath is not a readable directory, and then nothing is removed.
        String[] list = f.list();
        if (list == null) {
            return;
        }

        // Only direct children are checked and names match by suffix, so an extention of "log"
        // also matches "catalog"; a matching subdirectory is removed only if empty.
        int i = 0;
        int le = list.length;

        while(i < le)
        {
            String name = list[i];
            if(name.endsWith(extention)){
                File tmpF = new File(dirPath, name);
                tmpF.delete();
            }
            i++;
        }
    }

    /**
     *  18:重命名文件或文件夹
     */
    public static boolean rename(final String srcFullPath, final String dstFullPath)
    {
        boolean isSuccess = false;

        File src = new File(srcFullPath);
        File dst = new File(dstFullPath);

        // renameTo reports failure by returning false rather than throwing.
        isSuccess = src.renameTo(dst);

        return isSuccess;
    }


    /**
     *  19:写入数据
     */
    public static boolean writeDataToPath(byte[] data,String sFullPath)
    {
        // The stream opens without append, so an existing file is truncated first; a null data
        // array throws inside the try and yields false.
        boolean bResult = true;
        FileOutputStream os = null;

        try {
            os = new FileOutputStream(sFullPath);
            os.write(data,0,data.length);
        }catch(Exception e)
        {
            bResult = false;
        }finally
        {
            TPIoUtil.closeSafely(os);
        }

        return bResult;
    }


    /**
     *  20:写一个对象到文件中
     */
    public static boolean writeObjectToFilePath(Object obj,String sFullPath)
    {
        return writeObjectToFilePathWithBuffer(obj,sFullPath);
    }

    /**
     *  21:写一个对象到文件中
     */
    public static boolean writeObjectToFilePathWithBuffer(Object obj,String sFullPath)
    {
        boolean bSuccessed = true;

        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baops = null;

        try
        {
            File f = new File(sFullPath);

            // The buffer starts at 4096 bytes and grows as needed, so the whole serialized form
            // sits in memory before any file is touched.
            baops = new ByteArrayOutputStream(4096);
            oos = new ObjectOutputStream(baops);
            oos.writeObject(obj);
            oos.flush();

            // Deletes the old file only after serialization has succeeded.
            if(f.exists())
            {
                f.delete();
            }

            fos = new FileOutputStream(sFullPath);
            baops.writeTo(fos);
            baops.flush();
        }catch(Exception e)
        {
            bSuccessed = false;
        }
        finally
        {
            TPIoUtil.closeSafely(oos);
            TPIoUtil.closeSafely(baops);
            TPIoUtil.closeSafely(fos);
        }
        return bSuccessed;
    }


    /**
     *   22:写一个对象到文件中
     */
    public static boolean writeObjectToPath(Object obj,String sFullPath)
    {

        // Returns true only when serialization and the file write both finish without an
        // exception.
        boolean bSuccessed = true;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        ByteArrayOutputStream baops = null;

        try
        {
            baops = new ByteArrayOutputStream(4096);
            oos = new ObjectOutputStream(baops);
            oos.writeObject(obj);
            oos.flush();

            // Unlike the buffered variant, this does not delete the existing file; as there, a
            // serialization failure leaves it unchanged.
            fos = new FileOutputStream(sFullPath);
            baops.writeTo(fos);
            baops.flush();
        }catch(Exception e)
        {
            bSuccessed = false;
        }
        finally
        {
            TPIoUtil.closeSafely(oos);
            TPIoUtil.closeSafely(baops);
            TPIoUtil.closeSafely(fos);
        }
        return bSuccessed;
    }

    /**
     * 23：向文件添加数据
     */
    public void appendData(byte[] data){
        // Same as writeData; the bytes are appended because write handles open their stream in
        // append mode.
        writeData(data);
    }

    /**
     * 24:关闭文件流
     */
    public void close()
    {
        // Each field is nulled after closing, so a second call does nothing; later readData gives
        // null and writeData does nothing, since the null stream's exception is caught.
        if(mIs != null){
            TPIoUtil.closeSafely(mIs);
            mIs = null;
        }

        if(mOs != null){
            TPIoUtil.closeSafely(mOs);
            mOs = null;
        }
    }

    /**
     * 25:读取文件数据(读取全部)
     */
    public byte[] readData()
    {
        // Returns null on a write handle; on a read handle it reads up to fsize bytes and a read
        // error also gives null.
        if(iotype != 0)
        {
            return null;
        }

        byte[] buffer = new byte[fsize];
        try{
            mIs.read(buffer,0,fsize);
        } catch (Exception e) {
            buffer = null;
        }

        return buffer;
    }

    /**
     * 26：写入文件数据
     */
    public void writeData(byte[] data)
    {
        // Ignored on a read handle; write errors are caught, so callers get no result either way.
        if(iotype == 0)
        {
            return;
        }

        try{
            mOs.write(data,0,data.length);
        } catch (Exception e) {

        }
    }



};
