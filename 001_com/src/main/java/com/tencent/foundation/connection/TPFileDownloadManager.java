package com.tencent.foundation.connection;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.foundation.utility.TPFileSysUtil;

import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * FileDownloadManager is a single instance class, which is used to download files from the Internet.
 * 
 */
public class TPFileDownloadManager
{
	/**
	 * Negative so it can never collide with the positive started and complete codes; these values
	 * double as Message.what.
	 */
	static final int DOWNLOAD_FAILED = -1;

	static final int DOWNLOAD_STARTED = 1;

	static final int DOWNLOAD_COMPLETE = 2;

	/**
	 * All three callbacks run on the main thread because they are dispatched from mHandler.
	 */
	public interface FileDownloadCallback
	{
		public void onDownloadStart(String url);

		public void onDownloadFailed(String url, int downloadError, int connectError);

		public void onDownloadComplete(String url, String localfile);
	};

	/**
	 * Pool of recycled task objects; startDownload polls from it before allocating a new task.
	 */
	private final Queue<TPFileDownloadTask> mDownloadTaskQueue = new LinkedBlockingQueue<TPFileDownloadTask>();

	/**
	 * Holds only runnables not yet taken by a thread, so the duplicate check in startDownload sees
	 * just pending work.
	 */
	private final BlockingQueue<Runnable> mDownloadWorkQueue = new LinkedBlockingQueue<Runnable>();

	/**
	 * Core and maximum size are both 8 with an unbounded queue, so at most 8 downloads run at once
	 * and extra ones wait in mDownloadWorkQueue.
	 */
	private final ThreadPoolExecutor mDownloadThreadPool;

	// Sets the amount of time an idle thread waits before terminating
	private static final int KEEP_ALIVE_TIME = 1;

	// Sets the Time Unit to seconds
	private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

	// Sets the number of core threads
	private static final int CORE_POOL_SIZE = 8;

	// Sets the maximum number of threads
	private static final int MAXIMUM_POOL_SIZE = 8;

	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static TPFileDownloadManager sInstance = new TPFileDownloadManager();

	private TPFileDownloadManager()
	{
		// Creates a thread pool manager
		mDownloadThreadPool = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE_TIME,
				KEEP_ALIVE_TIME_UNIT, mDownloadWorkQueue);
	}

	public static TPFileDownloadManager getInstance()
	{
		return sInstance;
	}

	/**
	 * Bound to the main looper so every callback is delivered on the UI thread, whichever pool
	 * thread reported the state.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message inputMessage)
		{
			// obj is always a TPFileDownloadTask because handleState is the only place that posts
			// to this handler.
			TPFileDownloadTask downloadTask = (TPFileDownloadTask) inputMessage.obj;
			FileDownloadCallback downloaderTaskTask = downloadTask.getTaskDelegate();
			String url = downloadTask.getTaskUrl();
			String dstFile = downloadTask.getFileName();

			switch (inputMessage.what)
			{
			// The callback must run before recycleTask, because recycling clears the url, file
			// name and delegate read above.
			case DOWNLOAD_COMPLETE:
				downloaderTaskTask.onDownloadComplete(url, dstFile);
				/*
				 * Recycle the task
				 */
				recycleTask(downloadTask);
				break;

			case DOWNLOAD_FAILED:
				downloaderTaskTask.onDownloadFailed(url, downloadTask.getDownloadError(),
						downloadTask.getConnectError());
				/*
				 * Recycle the task
				 */
				recycleTask(downloadTask);
				break;

			// No recycling here; the task is still in progress and stays owned by its runnable.
			case DOWNLOAD_STARTED:
				downloaderTaskTask.onDownloadStart(url);
				break;
			default:
				// Otherwise, calls the super method
				super.handleMessage(inputMessage);
			}
		}

	};

	/**
	 * Download from the specific url & localname
	 * 
	 * @param url
	 * @param localname
	 * @param overwrite
	 *            Deletes an existing local file first; otherwise an existing file is reported as complete.
	 * @param callback
	 */
	public static TPFileDownloadTask startDownload(String url, String localname, boolean overwrite,
			FileDownloadCallback callback)
	{

		// Any null or empty argument returns null without queuing anything or touching the file
		// system.
		if ((url == null) || (url.length() == 0) || (localname == null) || (localname.length() == 0)
				|| (callback == null))
		{
			return null;
		}

		// The parent directory is created before the overwrite or exists check, so the downloader
		// can write the file later.
		TPFileSysUtil.createDir(TPFileSysUtil.getFileDir(localname));

		TPFileDownloadManager mgr = TPFileDownloadManager.getInstance();

		{
			// Snapshot of pending runnables; a running or finished download with the same
			// arguments is not detected here.
			Runnable[] runnableList = new Runnable[mgr.mDownloadWorkQueue.size()];
			mgr.mDownloadWorkQueue.toArray(runnableList);
			int runnableCount = runnableList.length;
			for (int i = 0; i < runnableCount; i++)
			{
				Runnable run = runnableList[i];

				if (run == null)
				{
					continue;
				}
				FileDownloadRunnable downloadRunnable = (FileDownloadRunnable) run;

				// A duplicate needs the same url, the same file name and the same callback
				// instance; any difference queues a second download.
				if (downloadRunnable.task().getTaskUrl().equals(url)
						&& downloadRunnable.task().getFileName().equals(localname)
						&& downloadRunnable.task().getTaskDelegate() == callback)
				{
					// Null here also means an identical request is already waiting, so callers
					// cannot tell it from bad arguments.
					return null;
				}
			}
		}

		// Reuses a recycled task when one is available; each task owns one runnable for its whole
		// life.
		TPFileDownloadTask downloadTask = mgr.mDownloadTaskQueue.poll();

		if (downloadTask == null)
		{
			downloadTask = new TPFileDownloadTask();
		}

		downloadTask.initializeDownloaderTask(mgr, url, localname, callback);

		if (overwrite)
		{
			TPFileSysUtil.deleteFile(localname);
		}
		else if (TPFileSysUtil.isDirFileExist(localname))
		{
			// An existing file is reported as complete through the handler, so the callback still
			// arrives on the main thread, asynchronously.
			mgr.handleState(downloadTask, TPFileDownloadManager.DOWNLOAD_COMPLETE);
			return null;
		}

		// Get a URL download Runnable object from the task instance
		Runnable downloadTaskRunnable = downloadTask.getDownloadRunnable();

		// Runs at once if fewer than 8 threads are busy, otherwise waits in mDownloadWorkQueue.
		mgr.mDownloadThreadPool.execute(downloadTaskRunnable);

		return downloadTask;
	}

	/**
	 * Remove a task with the specific url
	 * 
	 * @param downloadTask
	 * @param url
	 */
	public static void removeDownload(TPFileDownloadTask downloadTask, String url)
	{
		if (downloadTask == null)
		{
			return;
		}

		String taskUrl = downloadTask.getTaskUrl();

		// The url must still match, because a recycled task may have been reused for another
		// download.
		if (taskUrl == null || !taskUrl.equals(url))
		{
			return;
		}

		TPFileDownloadManager mgr = TPFileDownloadManager.getInstance();

		synchronized (mgr)
		{
			// Gets the Thread that the downloader task is running on
			Thread thread = downloadTask.getCurrentThread();

			// If the Thread exists
			if (null != thread)
			{

				// Interrupts the Thread
				thread.interrupt();
			}
		}

		// Drops the runnable only if it is still queued; a running download is stopped by the
		// interrupt above.
		mgr.mDownloadThreadPool.remove(downloadTask.getDownloadRunnable());
	}

	public static void cancelAll()
	{
		/*
		 * Creates an array of tasks that's the same size as the task work queue
		 */
		Runnable[] runnableArray = new Runnable[sInstance.mDownloadWorkQueue.size()];
		sInstance.mDownloadWorkQueue.toArray(runnableArray);
		TPFileDownloadTask[] taskArray = new TPFileDownloadTask[runnableArray.length];
		for (int i = 0; i < runnableArray.length; i++)
		{
			if (runnableArray[i] != null && sInstance.mDownloadThreadPool.remove(runnableArray[i]))
			{
				taskArray[i] = ((FileDownloadRunnable) runnableArray[i]).task();
			}
		}

		// Stores the array length in order to iterate over the array
		int taskArraylen = taskArray.length;

		/*
		 * Locks on the singleton to ensure that other processes aren't mid-operation
		 */
		synchronized (sInstance)
		{

			// Iterates over the array of tasks
			for (int taskArrayIndex = 0; taskArrayIndex < taskArraylen; taskArrayIndex++)
			{

				if (taskArray[taskArrayIndex] == null)
				{
					continue;
				}

				// Gets the task's current thread
				Thread thread = taskArray[taskArrayIndex].mThreadThis;

				// if the Thread exists, post an interrupt to it
				if (null != thread)
				{
					thread.interrupt();
				}

				sInstance.recycleTask(taskArray[taskArrayIndex]);
			}
		}

	}

	/**
	 * Handle the download task state: send a message to the UI thread.
	 * 
	 * @param downloadTask
	 *            The download task
	 * 
	 * @param state
	 *            The current state of the task.
	 */
	public void handleState(TPFileDownloadTask downloadTask, int state)
	{
		// Only known states are passed on to the handler
		if (state == DOWNLOAD_FAILED || state == DOWNLOAD_STARTED || state == DOWNLOAD_COMPLETE)
		{
			// The state value becomes Message.what, which is what the handler switches on.
			mHandler.obtainMessage(state, downloadTask).sendToTarget();
		}
	}

	/**
	 * Recycle the task instance.
	 * 
	 * @param byebye_task
	 *            The task instance to be added to the download queue.
	 */
	void recycleTask(TPFileDownloadTask byebye_task)
	{
		// Clears the fields before offering, so a reused task never carries the old url or
		// callback.
		byebye_task.recycle();

		// Add the task object to the pool of available download objects
		sInstance.mDownloadTaskQueue.offer(byebye_task);
	}
}
