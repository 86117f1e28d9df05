package com.tencent.foundation.connection;

/**
 * A pooled object: the manager fills it for each download, then recycles it after completion or
 * failure.
 */
public class TPFileDownloadTask implements TPFileDownloader.TPFileDownloadCallback
{
	byte[] mImageBuffer = null;

	String mTaskUrl = null;

	String mTaskFileName = null;

	boolean mIsCached = true;

	TPFileDownloadManager.FileDownloadCallback mDelegate = null;

	TPFileDownloadManager sManager = null;

	Thread mCurrentThread = null;

	Thread mThreadThis;

	int mDownloadError = 0;

	int mConnectError = 0;

	String mErrorMsg;

	FileDownloadRunnable mDownloadRunnable = null;

	/**
	 * Download task constructor, it need to set a {@link FileDownloadRunnable FileDownloadRunnable} instance.
	 */
	public TPFileDownloadTask()
	{
		// The runnable is created once and kept, so removeDownload can find the same instance in
		// the pool queue.
		mDownloadRunnable = new FileDownloadRunnable(this);
		sManager = TPFileDownloadManager.getInstance();
	}

	/**
	 * Download manager use this method to initialize the task instance.
	 * 
	 * @param manager
	 *            TPFileDownloadManager instance reference.
	 * @param url
	 *            The url that this task download.
	 * @param fileName
	 *            The file name of the file that downloaded.
	 * @param delegate
	 *            {@link TPFileDownloadManager.FileDownloadCallback TPFileDownloadManager.FileDownloadCallback}
	 *            instance, invoked when downloading is finished.
	 */
	void initializeDownloaderTask(TPFileDownloadManager manager, String url, String fileName,
			TPFileDownloadManager.FileDownloadCallback delegate)
	{
		sManager = manager;
		mTaskUrl = url;
		mTaskFileName = fileName;
		mDelegate = delegate;
	}

	/**
	 * Get the url the this task downloaded
	 * 
	 * @return The url of this task .
	 */
	public String getTaskUrl()
	{
		return mTaskUrl;
	}

	/**
	 * 
	 * @return The downloaded file name
	 */
	public String getFileName()
	{
		return mTaskFileName;
	}

	/**
	 * Get the TPFileDownloadManager.FileDownloadCallback instance.
	 * 
	 * @return The TPFileDownloadManager.FileDownloadCallback instance.
	 */
	public TPFileDownloadManager.FileDownloadCallback getTaskDelegate()
	{
		return mDelegate;
	}

	/**
	 * Clears the task so that it can be reused.
	 */
	public void recycle()
	{
		mTaskUrl = null;
		mTaskFileName = null;
		// Error codes and mErrorMsg are not reset here and keep their values until the next
		// failure sets them.
		mDelegate = null;
	}

	public void setDownloadThread(Thread thread)
	{
		this.setCurrentThread(thread);
	}

	public Thread getCurrentThread()
	{
		// Locks on the manager so reads and writes agree with removeDownload, which interrupts the
		// thread under the same lock.
		synchronized (sManager)
		{
			return mCurrentThread;
		}
	}

	public void setCurrentThread(Thread thread)
	{
		synchronized (sManager)
		{
			mCurrentThread = thread;
		}
	}

	/**
	 * Get the task's download {@link FileDownloadRunnable FileDownloadRunnable} handler.
	 * 
	 * @return The download runnable.
	 */
	public Runnable getDownloadRunnable()
	{
		return mDownloadRunnable;
	}

	/**
	 * Pass current task to the download manager to handle.
	 * 
	 * @param state
	 *            The state of download task.
	 */
	public void handleState(int state)
	{
		sManager.handleState(this, state);
	}

	public int getDownloadError()
	{
		return mDownloadError;
	}

	public void setDownloadError(int error)
	{
		mDownloadError = error;
	}

	public int getConnectError()
	{
		return mConnectError;
	}

	public void setConnectError(int error)
	{
		mConnectError = error;
	}

	@Override
	public void onRequestComplete(String strUrl, String strPathName)
	{
		// Reports completion only when the url and path match this task's current assignment.
		if (mTaskUrl.equals(strUrl) && mTaskFileName.equals(strPathName))
		{
			handleState(TPFileDownloadManager.DOWNLOAD_COMPLETE);
		}
	}

	@Override
	public void onReqeustFailed(String strUrl, int errCode, int connectError, String errMsg)
	{
		// Only the url is checked on failure, unlike completion, which also checks the path.
		if (mTaskUrl.equals(strUrl))
		{
			setDownloadError(errCode);
			setConnectError(connectError);
			mErrorMsg = errMsg;

			handleState(TPFileDownloadManager.DOWNLOAD_FAILED);
		}
	}

}
