/*
 * Downloads one URL at a time into a local file and reports the outcome to a
 * TPFileDownloadCallback. downloadFile stores the url and path and asks the TPHttpSolutionWrapper,
 * which was given this object, for the data. The IHttpSolution callbacks then map the status code,
 * stream the body into a temporary file, and report success or failure. Every ending clears mUrl,
 * mPathName and mDelegate, which lets the same instance start another download.
 */
package com.tencent.foundation.connection;

import com.tencent.foundation.connection.solution.IHttpSolution;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPFileWriter;

import java.io.InputStream;
import java.util.Hashtable;

/**
 * 文件下载类。
 */
public class TPFileDownloader implements IHttpSolution
{
	/** 无错误。 */
	public static final int FileDld_ErrorNone = 0;
	/** 异常错误。 */
	public static final int FileDld_Exception = 1;
	/** 服务器错误。 */
	public static final int FileDld_ServerError = 2;
	/** 客户端错误。 */
	public static final int FileDld_ClientError = 3;
	/** 文件写入错误。 */
	public static final int FileDld_FileError = 4;
	/** 未知错误。 */
	public static final int FileDld_Unknown = 5;

	/**
	 * TPFileDownloader类的代理回调接口。
	 * 
	 */
	static public interface TPFileDownloadCallback
	{
		/**
		 * 请求下载完成。
		 * 
		 * @param strUrl
		 *            请求的地址。
		 * @param strPathName
		 *            下载的文件存放路径。
		 */
		public abstract void onRequestComplete(String strUrl, String strPathName);

		/**
		 * 请求下载失败。
		 * 
		 * @param strUrl
		 *            请求的地址。
		 * @param errCode
		 *            错误码。
		 * @param connectError
		 *            连接错误码。
		 * @param errMsg
		 *            错误描述。
		 */
		public abstract void onReqeustFailed(String strUrl, int errCode, int connectError, String errMsg);
	}

	private TPHttpSolutionWrapper mConnection;

	private TPFileDownloadCallback mDelegate = null;

	private String mUrl = null;

	private String mPathName = null;

	/**
	 * Stays FileDld_ErrorNone unless a non-200 status or a write failure sets it; downloadFile
	 * resets it for each new request.
	 */
	private int mErrorCode = FileDld_ErrorNone;

	/**
	 * TPFileDownloader类的构造函数。
	 * 
	 * @param delegate
	 *            TPFileDownloader类的代理回调。
	 */
	public TPFileDownloader(TPFileDownloadCallback delegate)
	{
		mConnection = new TPHttpSolutionWrapper(this);
		mDelegate = delegate;
	}

	/**
	 * 设置TPFileDownloader类的代理回调。
	 * 
	 * @param delegate
	 *            TPFileDownloader类的代理回调。
	 */
	public void setDownloadDelegate(TPFileDownloadCallback delegate)
	{
		mDelegate = delegate;
	}

	/**
	 * 启动文件下载。
	 * 
	 * @param strUrl
	 *            请求的地址。
	 * @param strPathName
	 *            下载的文件存放路径。
	 * @return 是否加入下载队列。
	 */
	public boolean downloadFile(String strUrl, String strPathName)
	{
		// A non-null mUrl or mPathName means a download is still in flight, so a second call is
		// refused until a completion, a failure or cancelDownload clears them.
		if (strUrl == null || strUrl.length() == 0 || strPathName == null || strPathName.length() == 0
				|| mUrl != null || mPathName != null)
		{
			return false;
		}

		mUrl = strUrl;
		mPathName = strPathName;
		mErrorCode = FileDld_ErrorNone;

		mConnection.requestData(strUrl);

		return true;
	}

	/**
	 * 取消当前下载。
	 */
	public void cancelDownload()
	{
		// The delegate is dropped first so any callback that arrives after the cancel finds it
		// null and reports nothing.
		mDelegate = null;
		mConnection.cancelRequest();
		mUrl = null;
		mPathName = null;
	}

	/**
	 * 获取该下载实例最后一次的错误代码。
	 * 
	 * @return 错误代码。
	 */
	public int getLastError()
	{
		return mErrorCode;
	}

	@Override
	public void onRecvHttpHeader(Hashtable<String, String> headers)
	{
	}

	@Override
	public void onRecvHttpStatusCode(int statusCode)
	{
		if (statusCode != 200)
		{
			// For example, 503 gives FileDld_ServerError, 404 gives FileDld_ClientError, and any
			// other non-200 code such as 206 or 302 gives FileDld_Unknown.
			if (statusCode >= 500)
				mErrorCode = FileDld_ServerError;
			else if (statusCode >= 400)
				mErrorCode = FileDld_ClientError;
			else
				mErrorCode = FileDld_Unknown;

			mConnection.cancelRequest();
			if (mDelegate != null)
				mDelegate.onReqeustFailed(mUrl, mErrorCode, 0, "");

			mUrl = null;
			mPathName = null;
			mDelegate = null;
		}
	}

	@Override
	public void onRecvHttpData(InputStream content)
	{
		byte[] buffer = new byte[8192];
		// The body goes to the path plus ".tmp", so /x/a.png is written as /x/a.png.tmp and
		// renamed only after the whole stream is copied; a failed write never touches the target
		// file, and any leftover temp file is deleted first.
		String strTmp = mPathName + ".tmp";

		String errorMsg = "";
		TPFileSysUtil.removeFileAtPath(strTmp);
		TPFileWriter file = new TPFileWriter();
		try
		{
			file.open(strTmp);

			int nLength = 0;
			while ((nLength = content.read(buffer)) != -1)
			{
				file.write(buffer, 0, nLength);
			}
		}
		catch (Exception e)
		{
			mErrorCode = FileDld_FileError;
			errorMsg = e.toString();
		}
		finally
		{
			file.close();
		}

		// After a failure the fields are cleared, so a following onRecvComplete finds no delegate
		// and reports nothing.
		if (mErrorCode != FileDld_ErrorNone)
		{
			mConnection.cancelRequest();
			if (mDelegate != null)
			{
				mDelegate.onReqeustFailed(mUrl, mErrorCode, 0, errorMsg);
			}

			mUrl = null;
			mPathName = null;
			mDelegate = null;
		}
		else
		{
			TPFileSysUtil.rename(strTmp, mPathName);
		}
	}

	@Override
	public void onRecvComplete()
	{
		if (mDelegate != null)
			mDelegate.onRequestComplete(mUrl, mPathName);

		mUrl = null;
		mPathName = null;
		mDelegate = null;
	}

	@Override
	public void onConnectFailed(int error, String errMsg)
	{
		if (mDelegate != null)
			mDelegate.onReqeustFailed(mUrl, mErrorCode, error, errMsg);

		mUrl = null;
		mPathName = null;
		mDelegate = null;
	}
}
