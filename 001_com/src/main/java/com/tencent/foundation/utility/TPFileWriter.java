/*
 * Appends bytes to a file on disk through one FileOutputStream and counts the bytes written.
 * Callers either set a path and call open, or pass the path to open. They then write and finally
 * close, and each write is flushed at once. Reopening installs the new stream before closing the
 * old one. Closing resets the counter and drops the stream, so isOpened then reports false.
 */
package com.tencent.foundation.utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class TPFileWriter {
    /**
     * \~chinese 文件路径 \~english File Path
     */
    private String filePath = null;
    
    /**
     * \~chinese 写入FileOutputStream \~english Write FileOutputStream
     */   
    private FileOutputStream outputStream = null;
    
    /**
     * Reset only by close, not by open, so the count carries across a reopen.
     */
    private long writeSize = 0;
    

	public TPFileWriter() {
		filePath = null;
        writeSize = 0;
        outputStream = null;
        
	}
	
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	
	public boolean open() {
		return open(this.filePath);
	}
	
	public boolean open(String filePath) {
		if(filePath != null) {
	        try {
	        	File file = new File(filePath);

	        	if (!file.exists()) {
	        		file.createNewFile();
	        	}
	            this.filePath = filePath;
	            // If the new stream fails to open, the previous stream stays in place and open
	            // still returns true.
	            FileOutputStream oldStream = this.outputStream;
	            // true selects append mode, so existing content is kept and new bytes go to the
	            // end.
	            this.outputStream = new FileOutputStream(filePath,true); 
	            if (oldStream != null) {
	            	try {
	            		oldStream.close();
	            	} catch (IOException e) {
	            		e.printStackTrace();
	            	}
	            }
	        }
	        catch (Exception e) {
	            if (null != e) {
	            	e.printStackTrace();
	            }
	        }
		}
		// With a null path, nothing changes and the result only tells whether a stream is already
		// held.
		return (this.outputStream != null);
	}
	
	public boolean isOpened() {
		return (this.outputStream != null);
	}
	
	public void write(byte[] datas) {
		try {
			this.outputStream.write(datas);
            this.outputStream.flush();
            // Counted only after write and flush both succeed, so on IOException the size is
            // unchanged.
            this.writeSize += datas.length;
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void write(byte[] datas, int byteOffset, int byteCount) {
		try {
			this.outputStream.write(datas, byteOffset, byteCount);
            this.outputStream.flush();
            this.writeSize += byteCount;
		} 
		catch (IOException e) {
			e.printStackTrace();
		}	
	}
	
	public void close() {
        this.writeSize = 0;

        if (this.outputStream != null) {
            try {
                this.outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.outputStream = null;
        }
	}
	
	public String getFilePath() {
		return this.filePath;
	}
	
	public long getWritedSize() {
		return this.writeSize;
	}
}
