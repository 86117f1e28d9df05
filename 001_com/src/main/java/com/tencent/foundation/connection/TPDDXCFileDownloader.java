/*
 * Downloads one URL to a file in resumable blocks, using a .tmp file for the data so far and a
 * .conf file whose first eight bytes hold the total length as a long. downloadFile starts a
 * HandlerThread and queues a block request on it. Each BlockDataRequest sends a Range request,
 * records the total length from the first reply, writes the body into the .tmp file at its offset
 * and posts back to a handler on the caller's looper. That handler queues the next block, reports
 * progress, or renames .tmp to the target and calls the delegate once the .tmp length reaches the
 * stored total. Resume state lives only in the file lengths on disk, so a new call picks up where
 * an earlier one stopped.
 */
package com.tencent.foundation.connection;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.foundation.connection.solution.IHttpSolution;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.Hashtable;
import java.util.Iterator;

public class TPDDXCFileDownloader
{
    
    /**
     * Size of the first request when nothing is known yet; the same value is also the minimum url
     * length accepted by downloadFile.
     */
    private static final int FIRST_BOLCK_SIZE   = 8;
    private static final int BLOCK_SIZE         = 256 * 1024; // 256k
    
    //execution thread messages
    private final static int MSG_DOWNLOAD_EXCEPTION         = 0;
    private final static int MSG_DOWNLOAD_ONE_BLOCK         = 1;
    private final static int MSG_DOWNLOAD_ONE_BLOCK_COMPLETED = 2;
    private final static int MSG_DOWNLOAD_PROGRESS = 3;
    private final static int MSG_STOP_DOWNLOAD = 4;

    /**
     * Callbacks run on the looper of the thread that called downloadFile, through
     * mDownloaderHandler; after onDDXCCompleted or onDDXCFailed the delegate is dropped, so later
     * messages reach nobody.
     */
    public static interface DDXCDownloaderDelegate
    {
    	public void onDDXCCompleted(String downloadurl, String targetPathName);

    	public void onDDXCProgress(int position, int length);
    	
    	public void onDDXCFailed(String downloadurl, String targetPathName,int responseCode, int errrorCode, String des);
    }

    /**
     * 数据下载错误 : 服务器返回码错误（非200，206，301, 302）
     */
    private final static int ERROR_SERVER = 1000;

    /**
     * 数据下载错误 : 文件读写错误
     */
    private final static int ERROR_FILE_RW = 1001;

    /**
     * 数据下载错误 : 文件大小变化了
     */
    private final static int ERROR_FILE_CHANGED = 1002;
	
    /**
     * Non-null while a download runs; prepareRunningThread refuses to start a second download on
     * the same instance until stopRunningThread clears it.
     */
    private HandlerThread mDownloadExcuteThread = null;
	private Handler mExcuteThreadHandler = null;

	private Handler mDownloaderHandler = null;// Handler to interact with main thread
	
	private String mDownloadUrl = null;// Downloading file original url
	private String mTargetPathNameTemp = null;// Temp download file name and path
	private String mTargetFileConfig = null;// Temp download file config name and path
	private String mTargetPathName = null; // Downloading file target name and path
	
	/**
	 * Absolute offset reached in the .tmp file, starting from the block's start offset; sent as
	 * progress after each chunk.
	 */
	private int mProgressPosition = 0;
	
	private DDXCDownloaderDelegate mDelegate = null;// Callback when download complete
	
	/**
	 * Set under cancelObject by stopRunningThread and read under the same lock by the write loop,
	 * which stops at its next chunk once it is true.
	 */
	private boolean cancelDownloadFlag = false;
	private Object cancelObject = new Object();
  	
	/**
	 * Returns false when a download is already running. Otherwise it starts the execution thread
	 * with priority 5 and builds two handlers: one on that thread that runs block requests, and
	 * mDownloaderHandler, created without a looper so it binds to the calling thread's looper,
	 * which that thread must therefore have.
	 */
	private boolean prepareRunningThread()
	{
		/*lock prepare running thread to prevent multi-user*/
		if (mDownloadExcuteThread != null)
		{
			return false;
		}
		mDownloadExcuteThread = new HandlerThread("DDXC Excute Thread", 5);
		mDownloadExcuteThread.start();
		
		cancelDownloadFlag = false;

        /*excutive thread message handler*/
		mExcuteThreadHandler = new Handler(mDownloadExcuteThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Only block requests are handled here; arg1 is the start offset and arg2 the
				// block size, and a fresh BlockDataRequest is built for each block.
				if (msg.what == MSG_DOWNLOAD_ONE_BLOCK) 
				{
					int startPosition = 0;
					int blockSize = 0;
					startPosition = msg.arg1;
					blockSize = msg.arg2;
					BlockDataRequest blockDataRequest = new BlockDataRequest();
					blockDataRequest.requestBlockData(mDownloadUrl, startPosition, blockSize, mTargetPathNameTemp);
				}
			}
		};
		
        /*downloader thread message handler*/
		mDownloaderHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The next offset and size are recomputed from the files on disk rather than
                // carried in the message.
                if (msg.what == MSG_DOWNLOAD_ONE_BLOCK_COMPLETED)
                {
                	int startPos = getStartPostion();
                	int maxLength = getDownloadFileMaxLength();
    				int blockSize = getBlockSize(startPos,maxLength);
    				
        			// Finished when the .tmp length equals the total in .conf, e.g. 300000 of
        			// 300000 bytes; the .tmp is renamed to the target and the .conf removed before
        			// the delegate is told.
        			if(startPos == maxLength)   
        			{
        				File file = new File(mTargetPathNameTemp);
        				if(file.exists())
        				{
        					file.renameTo(new File(mTargetPathName));
        				}
        				File configFile = new File(mTargetFileConfig);
        				if(configFile.exists())
        				{
        					configFile.delete();
        				}
        				
                		//到达文件尽头
    					stopRunningThread();
                        if (mDelegate != null)
                        {
                            mDelegate.onDDXCCompleted(mDownloadUrl, mTargetPathName);
                            mDelegate = null;
                        }
        			}
        			else
        			{
        				// Otherwise the next block is queued, e.g. offset 262144 of 300000 gives a
        				// block of 37856 bytes.
        				Message downloadQueueMsg = mExcuteThreadHandler.obtainMessage();
        				downloadQueueMsg.what = MSG_DOWNLOAD_ONE_BLOCK;
        				downloadQueueMsg.arg1 = startPos;
        				downloadQueueMsg.arg2 = blockSize;
        				mExcuteThreadHandler.sendMessage(downloadQueueMsg);
        			}
                }
                else if(msg.what == MSG_DOWNLOAD_PROGRESS)
                {
                    int position = msg.arg1;
                    int length = msg.arg2;
                    if(mDelegate != null)
                    {
                        mDelegate.onDDXCProgress(position,length);
                    }
                }
                else if(msg.what == MSG_DOWNLOAD_EXCEPTION)
                {
                	// Connection failures put their code in obj and leave arg1 at 0; other
                	// failures set arg1 to an ERROR_ constant and leave obj null, so responseCode
                	// stays 0.
                	int responseCode = 0;
                	if(msg.obj != null)
                	{
                		responseCode = (Integer)msg.obj;
                	}
                	
                	int errorCode = msg.arg1;
                	// Stopping first quits the execution looper and raises the cancel flag, so no
                	// further block runs or keeps writing.
                	stopRunningThread();
                	
                    if(mDelegate != null)
                    {
                        mDelegate.onDDXCFailed(mDownloadUrl, mTargetPathName, responseCode,errorCode,"--");
                        mDelegate = null;
                    }
                }
            }
        };
        
        return true;
	}
    
    /**
     * Quits the execution thread's looper and clears the field so a new download may start, then
     * raises the cancel flag so a block that is already streaming data stops at its next chunk.
     */
    private void stopRunningThread()
    {
    	if(mExcuteThreadHandler != null)
    	{
            Message msg = mExcuteThreadHandler.obtainMessage();
            msg.what = MSG_STOP_DOWNLOAD;
            mExcuteThreadHandler.sendMessage(msg);
    	}
    	
    	if(mDownloadExcuteThread != null)
    	{
    		mDownloadExcuteThread.getLooper().quit();
    		mDownloadExcuteThread = null;
    	}
    	
    	synchronized (cancelObject) {
    		cancelDownloadFlag = true;
		}
    }

	/**
	 * Returns true once the first block is queued; false if this instance is already downloading,
	 * if url is null or shorter than 8 characters, or if the target path has no usable directory
	 * part. Data goes to "<targetPathName>.tmp" and the total length to "<targetPathName>.conf".
	 */
	public boolean downloadFile(String url, String targetPathName,DDXCDownloaderDelegate delegate)
	{
		if( prepareRunningThread() == false)
		{
			return false;
		}
		// The thread is already started when this check fails, so it is stopped again before
		// returning.
		if(url == null || url.length() < FIRST_BOLCK_SIZE)
		{	    		
			stopRunningThread();
			return false;
		}
		
		mDelegate = delegate;
		mDownloadUrl = url;

		mTargetPathName = targetPathName;
		mTargetPathNameTemp = targetPathName + ".tmp";
		mTargetFileConfig = targetPathName + ".conf";
		// The directory is the text before the last '/'; "a.bin" (-1) and "/a.bin" (0) are
		// refused. mkdir creates only that last directory level.
		int pos = targetPathName.lastIndexOf("/");
		if(pos <= 0)
		{
			stopRunningThread();
			return false;
		}
		
		String dirName = targetPathName.substring(0,pos);
		File dir = new File(dirName);
		if(dir.exists() == false)
		{
			dir.mkdir();
		}
		
		// A .tmp file with data but an empty .conf means the total length is unknown, so all three
		// files are removed and the download starts over at offset 0.
		if ((getStartPostion() > getDownloadFileMaxLength()) && (getDownloadFileMaxLength() == 0)) {
			deleteAllErrorFiles();
		}
		
		// For a fresh download both values are 0, so the first request asks for only 8 bytes,
		// enough to learn the total length from the reply headers.
		int startPos = getStartPostion();
		int maxLength = getDownloadFileMaxLength();
		int blockSize = getBlockSize(startPos,maxLength);
		
		Message msg = mExcuteThreadHandler.obtainMessage();
		if(msg == null)
		{
			return false;
		}
		
		msg.what = MSG_DOWNLOAD_ONE_BLOCK;
		msg.arg1 = startPos;
		msg.arg2 = blockSize;
		mExcuteThreadHandler.sendMessage(msg);
		
		return true;
	}
	
	/**
	 * The resume offset is the current .tmp length; "rw" mode creates an empty file when none
	 * exists, so a first run gets 0. On an I/O error a failure is posted and 0 returned.
	 */
	private int getStartPostion() {
    	int ret = 0;
    	try{
    		File file = new File(mTargetPathNameTemp);
    		RandomAccessFile rFile = new RandomAccessFile(file, "rw");
    		ret = (int)rFile.length();
    		rFile.close();
    	}catch(IOException e)
    	{
    		Message msg = mDownloaderHandler.obtainMessage();
	        msg.what = MSG_DOWNLOAD_EXCEPTION;
	        msg.arg1 = ERROR_FILE_RW;
	        mDownloaderHandler.sendMessage(msg);
    	}
    	
		return ret;
	}
	
	/**
	 * Reads the total stored as a long at the start of .conf, cast to int; an empty or newly
	 * created file gives 0, meaning the total is unknown.
	 */
	private int getDownloadFileMaxLength(){
		int ret = 0;
    	RandomAccessFile rFile = null;
		try {
			File currentConfigFile = new File(mTargetFileConfig);
			rFile = new RandomAccessFile(currentConfigFile, "rw");
			if(rFile.length() == 0)
				return ret;
			rFile.seek(0);
			ret = (int)rFile.readLong();
			rFile.close();
    	}catch(IOException e)
    	{
    		Message msg = mDownloaderHandler.obtainMessage();
	        msg.what = MSG_DOWNLOAD_EXCEPTION;
	        msg.arg1 = ERROR_FILE_RW;
	        mDownloaderHandler.sendMessage(msg);
    	}finally {
			if (rFile != null) {
				try {
					rFile.close();
				} catch (Exception e) {
				}
			}
		}
		return ret;
    } 

    /**
     * The delegate is cleared first, so progress or result messages already queued on the caller's
     * looper find no one to report to.
     */
    public void cancelDownload()
    {
        mDelegate = null;
        
        stopRunningThread();
    }

    /**
     * Uses the paths set by downloadFile and removes the .conf, the .tmp and the finished target,
     * so the next download starts from scratch.
     */
    public void deleteAllErrorFiles()
    {
    	File configFile = new File(mTargetFileConfig);
    	if(configFile.exists())
    	{
    		configFile.delete();
    	}
    	File tmpFile = new File(mTargetPathNameTemp);
    	if(tmpFile.exists())
    	{
    		tmpFile.delete();
    	}
    	File originFile = new File(mTargetPathName);
    	if(originFile.exists())
    	{
    		originFile.delete();
    	}
    }
    
    /**
     * Examples: (0, 0) gives 8 for the probing first request; (300000, 300000) gives 0; (0,
     * 100000) gives 100000; (0, 1000000) gives 262144.
     */
    private int getBlockSize(int startPosition,int maxLength)
	{
		int blockSize = BLOCK_SIZE;
		
		if(startPosition ==0 && maxLength ==0)
		{
			blockSize = FIRST_BOLCK_SIZE;
		}
		else if (startPosition !=0 && maxLength !=0 && startPosition == maxLength)
		{
			blockSize = 0;
		}
		else if(maxLength - startPosition < blockSize)
		{
			blockSize = maxLength - startPosition;
		}
		return blockSize;
	}
    
    /**
     * One ranged HTTP request for a single block. Its callbacks rely on the status code arriving
     * before headers and data, since responseCode and statusCodeValid set there gate the later
     * ones.
     */
    protected class BlockDataRequest implements IHttpSolution
    {
    	int startPosition = 0;
    	int blockSize = 0;
    	int responseCode = 0;
    	boolean statusCodeValid = false;
    	boolean isRedirection = false;
    	
    	private TPHttpSolutionWrapper mConnection = new TPHttpSolutionWrapper(this);
        
        public boolean requestBlockData(String url, int startPosition, int blockSize,
        		String targetPath) {

            if (mConnection.isRequestRunning()) {
            	return false;
            }
            
            this.startPosition = startPosition;
            this.blockSize = blockSize;
            
            Hashtable<String, String> headFields = new Hashtable<String, String>();
            // The range end is start plus blockSize, e.g. offset 0 and size 8 send "bytes=0-8".
            headFields.put("Range", "bytes="+ startPosition + "-"+ (startPosition+blockSize));

            mConnection.requestData(url, headFields);
            return true;
        }
        
		@Override
		public void onRecvHttpStatusCode(int status) {
			// 206, 200, 301 and 302 are accepted; any other status posts ERROR_SERVER and leaves
			// statusCodeValid false, so the header, data and completion callbacks do nothing.
			if(status == 206 )
			{
				responseCode = status;
				statusCodeValid = true;
			}
			else if (status == 200 )
			{
				responseCode = status;
				statusCodeValid = true;
			}
			else if (status == 301 || status == 302)
			{
				responseCode = status;
				statusCodeValid = true;
			}
			else
			{
        		Message msg = mDownloaderHandler.obtainMessage();
                msg.what = MSG_DOWNLOAD_EXCEPTION;
                msg.arg1 = ERROR_SERVER;
                mDownloaderHandler.sendMessage(msg);
			}
		}

		@Override
		public void onRecvHttpHeader(Hashtable<String, String> headFields) {
			if (statusCodeValid == false) {
				return;
			}
			int contentLength = 0;
			try {
				Iterator<String> iter = headFields.keySet().iterator();
				while (iter.hasNext()) {
					String key = iter.next();
					// The total comes from Content-Range for 206, e.g. "bytes 0-8/300000" yields
					// 300000, and from Content-Length for 200.
					if (responseCode == 206) {
						if (key.equals("Content-Range")) {
							contentLength = Integer.parseInt(headFields.get(key).substring(headFields.get(key).lastIndexOf("/")+1));
						}
					} else if (responseCode == 200) {
						if (key.equals("Content-Length")) {
							contentLength = Integer.parseInt(headFields.get(key));
						}
					} else if (responseCode == 301 || responseCode == 302) {
						if (key.equals("Location")) {
							// A redirect replaces mDownloadUrl for all later blocks and queues the
							// same block again against the new address. isRedirection makes this
							// request ignore its own data and completion; an address Uri.encode
							// rejects posts ERROR_FILE_RW instead.
							mDownloadUrl = headFields.get(key);
							
							try {
								Uri.encode(mDownloadUrl);
							} catch (Exception e) {
								/**不可编码*/
								Message msg = mDownloaderHandler.obtainMessage();
								msg.what = MSG_DOWNLOAD_EXCEPTION;
								msg.arg1 = ERROR_FILE_RW;
								mDownloaderHandler.sendMessage(msg);
								return;
							}
							
							int startPos = getStartPostion();
							int maxLength = getDownloadFileMaxLength();
							int blockSize = getBlockSize(startPos, maxLength);
							Message downloadQueueMsg = mExcuteThreadHandler.obtainMessage();
							downloadQueueMsg.what = MSG_DOWNLOAD_ONE_BLOCK;
							downloadQueueMsg.arg1 = startPos;
							downloadQueueMsg.arg2 = blockSize;
							mExcuteThreadHandler.sendMessage(downloadQueueMsg);
							isRedirection = true;
							return;
						}
					}
				}

				// The total is stored only by the first request of a fresh download, while .conf
				// is still empty.
				if(startPosition == 0 && getDownloadFileMaxLength() == 0)
				{
					File currentConfigFile = new File(mTargetFileConfig);
					RandomAccessFile rFile = new RandomAccessFile(currentConfigFile,
							"rw");
					try {
						rFile.seek(0);
						rFile.writeLong(contentLength);
					} finally {
						rFile.close();
					}
				}
				// Every reply must report the stored total; a different one, e.g. 300001 after
				// 300000, means the remote file changed, so all files are deleted,
				// ERROR_FILE_CHANGED is posted and this request's data is ignored.
				if(contentLength != getDownloadFileMaxLength())
				{
					deleteAllErrorFiles();
					
	        		Message msg = mDownloaderHandler.obtainMessage();
					msg.what = MSG_DOWNLOAD_EXCEPTION;
	        		msg.arg1 = ERROR_FILE_CHANGED;
	                mDownloaderHandler.sendMessage(msg);
	                statusCodeValid = false;
				}
				
			} catch (IOException e) {
				Message msg = mDownloaderHandler.obtainMessage();
				msg.what = MSG_DOWNLOAD_EXCEPTION;
	            msg.arg1 = ERROR_FILE_RW;
	            mDownloaderHandler.sendMessage(msg);
			}
		}
		
		@Override
		public void onRecvHttpData(InputStream is) {
			if(isRedirection)
			{
				/**正在进行重定向*/
				return;
			}
			if(statusCodeValid == false)
			{
				/**statee not return complete*/
				return;
			}
				
			byte[] block = new byte[8192];
			int length = 0;
			try{
				// A 200 reply carries the whole file instead of the range, so the .tmp is
				// discarded and writing restarts at offset 0.
				if(responseCode == 200)
				{
					File targetFile = new File(mTargetPathNameTemp);
					if(targetFile.exists())
					{
						targetFile.delete();// Delete all file
					}
					startPosition = 0;
				}
				
				File targetFile = new File(mTargetPathNameTemp);
				RandomAccessFile raf = new RandomAccessFile(targetFile,"rw");
				try {
				raf.seek(startPosition);

				mProgressPosition = startPosition;
	    		// Each chunk of up to 8192 bytes is written at the running offset and followed by
	    		// a progress message with the bytes so far and the stored total.
	    		while ((length = is.read(block)) != -1) {
	    			
	    			synchronized (cancelObject) {
	    				if(cancelDownloadFlag)
		    			{
		    				/* already stop download */
		    				break;
		    			}
					}
	
	    			raf.write(block, 0, length);
	    			mProgressPosition += length;
	    			
	    			Message msg = mDownloaderHandler.obtainMessage();
	    	        msg.what = MSG_DOWNLOAD_PROGRESS;
	    	        msg.arg1 = mProgressPosition;
	    	        msg.arg2 = getDownloadFileMaxLength();
	    	        mDownloaderHandler.sendMessage(msg);
	    		}
				} finally {
	    			raf.close();
				}
			}catch(IOException e)
			{
				Message msg = mDownloaderHandler.obtainMessage();
	            msg.what = MSG_DOWNLOAD_EXCEPTION;
	            msg.arg1 = ERROR_FILE_RW;
	            mDownloaderHandler.sendMessage(msg);
			}
		}
		
		@Override
		public void onRecvComplete() {
			if(isRedirection)
			{
				/**正在进行重定向*/
				return;
			}
			if(statusCodeValid == false)
			{
				/**statee not return complete*/
				return;
			}

			// Completion only triggers the next step; the downloader handler decides from the file
			// lengths whether to finish or request another block.
			Message msg = mDownloaderHandler.obtainMessage();
			msg.what = MSG_DOWNLOAD_ONE_BLOCK_COMPLETED;
	        mDownloaderHandler.sendMessage(msg);
		}

		@Override
		public void onConnectFailed(int errCode, String errInfo) {
    		// The connection error code travels in obj and reaches the delegate as responseCode,
    		// with errorCode 0.
    		Message msg = mDownloaderHandler.obtainMessage();
            msg.what = MSG_DOWNLOAD_EXCEPTION;
            msg.obj = errCode;
            mDownloaderHandler.sendMessage(msg);
		}
    }
	
}
