/*
 * Writes log text from network and other modules to a daily text file and to a small in-memory
 * cache, using one shared instance and a background HandlerThread. Each recordLog call on any
 * thread formats a header with a tag, a time and the thread id, and posts it as a message; the
 * service thread appends it to the open file and stores it in an LRU cache keyed by time. Setting
 * up makes the log folder, deletes files that are too large or too many, opens the file for the
 * current date, and starts the thread. Further methods close the file, stop the thread, list, zip
 * and delete the log files, and read the cache back.
 */
package com.tencent.foundation.connection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;

import com.tencent.foundation.JarConfig;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPFileWriter;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.foundation.utility.TPZipUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 监听网络层的数据包 HTTP请求
 * 
 */
public class TPSniffer {
	
	/**
	 * The thread that runs every file write, so callers of recordLog do not wait for disk I/O.
	 */
	public class TencentSnifferHandleThread extends HandlerThread{
		public boolean mQuiting = false;
		public TencentSnifferHandleThread() {
			super("TrafficSnifferHandleThread");
		}
	}
	
	/**
	 * Created and set up on the first shared() call; shared() is synchronized so only one instance
	 * is made.
	 */
	private static TPSniffer m_singleton = null;
	  
	private final int KMsgSnifferServiceInit = 1;
	private final int KMsgSnifferServiceRunOnce = 2;
	private final int KMsgSnifferServiceSaveFile = 3;
	private final int KMsgSafeQuit = 4;
	
	private final String TAG = "netlog";
	private final String KFOLDER = "netlog";
	/**
	 * 100 * 1024 * 1024 = 104,857,600 bytes; delTooLargeFiles deletes any .txt log of this size or
	 * more.
	 */
	private final int KMAXFILESIZE = 100*1024*1024; //日志文件大小 100M
	/**
	 * delTooMuchFiles deletes files until no more than this many .txt logs are left.
	 */
	private final int KMAXFILENUM = 3; //日志文件个数

	private TencentSnifferHandleThread mServiceThread = null;
	private Handler mServiceHandler = null;
	private Handler mMainHandler = null;
	
	private TPFileWriter mServiceWriter = null;

	public static synchronized TPSniffer shared() {
		if (m_singleton == null) {
			m_singleton = new TPSniffer();
			m_singleton.init();
		}
	return m_singleton;
	}
	private TPSniffer() {
	}
	
	/**
	 * Does nothing once the thread exists, so reset() does not start a second thread.
	 */
	public void start_service() {
		if (mServiceThread != null)
			return;
		mServiceThread = new TencentSnifferHandleThread();
		mServiceThread.start();
		mServiceHandler = new Handler(mServiceThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				_thread_handle_service_thread_msg (msg);
			}
		};
		
		// Runs only the quit step; the service thread calls dispatchMessage on it directly, so
		// this code runs on the service thread, not on the main thread.
		mMainHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == KMsgSafeQuit && mServiceThread != null)
				{
					// After the looper quits, mServiceThread is null, so is_service_running turns
					// false and recordLog drops new entries.
					mServiceThread.getLooper().quit();
					mServiceThread = null;
				}
			}
		};
	}
	
	/**
	 * The order matters: the folder must exist before old files are pruned and before today's file
	 * is opened, and the writer should be ready before the thread can take writes.
	 */
	private void init() {
		initCache();
		createLogFolder();
		checkAndDelFiles();
		openLogFile();
		start_service();
	}

	
	/**
	 * The file name uses the date at the time of the call, so the writer stays on that day's file
	 * until this is called again through init, reset or the init message.
	 */
	public boolean openLogFile(){
		if(mServiceWriter != null && mServiceWriter.isOpened())
		{
			mServiceWriter.close();
		}
		mServiceWriter = new TPFileWriter();
		String logPath = getLogPath();
		if(logPath!=null)
		{
			mServiceWriter.open(logPath);
		}
		return true;
	}
	
	/**
	 * Closing is posted to the service thread so writes queued before it are finished first; after
	 * it runs the writer is null and later entries are not written to the file or cached until
	 * openLogFile is called again.
	 */
	public boolean closeLogFile()
	{
		if(mServiceHandler != null)
		{
			Message msg = mServiceHandler.obtainMessage();
			msg.what = KMsgSnifferServiceSaveFile;
			mServiceHandler.sendMessage(msg);
			return true;
		}
		return false;
	}
	
	public boolean is_service_running(){
		return JarConfig.__use_http_connection_log && mServiceThread != null;
	}
	
	private void initLogFile()
	{
		Message msg = mServiceHandler.obtainMessage();
		msg.what = KMsgSnifferServiceInit;
		mServiceHandler.sendMessage(msg);
	}
	
	private boolean currentLogExist(){
		String logpath = getLogPath();
		return TPFileSysUtil.isDirFileExist(logpath);
	}



	/**
	 * Runs on the service thread for every posted message, so the writer and the cache are touched
	 * from that thread only, apart from the setup calls.
	 */
	private void _thread_handle_service_thread_msg(Message msg){
		switch (msg.what) {
		case KMsgSnifferServiceInit:
			createLogFolder();
			checkAndDelFiles();
	        openLogFile();
			break;
		case KMsgSnifferServiceRunOnce:{
				// With no open file the entry is skipped, and so it is not cached either.
				if(mServiceWriter == null || !mServiceWriter.isOpened())
					break;
				String tmp = (String) msg.obj;
				// The cache key is the write time to the millisecond, and kk gives hours 1 to 24;
				// two entries written in the same millisecond share a key, so the second replaces
				// the first.
				SimpleDateFormat formatter = new SimpleDateFormat(
						"yyyy-MM-dd kk:mm:ss:SSS", Locale.US);
				String date = formatter.format(new Date());
				this.putCacheData(date,tmp);
				if(tmp!=null && tmp.length()>0){
					mServiceWriter.write(tmp.getBytes(),0,tmp.getBytes().length);
				}
			}
			break;
		// Sets the writer to null after closing it, which makes later write messages skip.
		case KMsgSnifferServiceSaveFile:
			if(mServiceWriter!=null)
			{	
				if(mServiceWriter.isOpened()){
					mServiceWriter.close();
				}
				mServiceWriter = null;
			}
			break;
		case KMsgSafeQuit:
			// Hands the quit to the main handler on this thread so the looper quits only after the
			// messages queued before it have run.
			if (mMainHandler != null)
				mMainHandler.dispatchMessage(msg);
			break;
		}
	}
	

	/**
	 * The quit is posted behind the writes that are already queued, so those are written before
	 * the thread stops.
	 */
	public void stop_service() {
		if (JarConfig.__use_http_connection_log && mServiceHandler == null)
			return;
		Message msg = mServiceHandler.obtainMessage();
		msg.what = KMsgSafeQuit;
		mServiceHandler.sendMessage(msg);
	}
	
	public void recordLogForBossReport(String info){
		recordLog("BossReport Module", info);
	}
	
	public void recordLogForNet(String info){
		recordLog("Request Module", info);
	}
	
	public void recordLogForOther(String info){
		recordLog("Request Other", info);
	}
	
	public void recordLogForHippy(String info){
		recordLog("Hippy", info);
	}
	
	public void recordLogForPush(String info)
	{
		recordLog("PushSupport", info);
	}
	
	public void recordLogForSHY(String info){
		recordLog("SHY", info);
	}
	
	public void recordLogForH5(String info)
	{
		recordLog("H5 Module", info);
	}
	
	public void recordLogForWebview(String info)
	{
		recordLog("Webview Module", info);
	}
	
	public void punch(String info)
	{
		recordLog("Punch", info);
	}
	
	public void recordLog(String tag, String info)
	{
		// Copied to a local so that a stop nulling the field between the check and the use does
		// not change the thread this call checks.
		TencentSnifferHandleThread serviceThread = mServiceThread;
		// Nothing is logged while JarConfig.__use_http_connection_log is false or after the
		// service has stopped.
		if(!is_service_running() || serviceThread == null)
			return;
			
		// The date is taken when the entry is made, not when it is written; HH gives hours 0 to
		// 23.
		if (JarConfig.__use_http_connection_log && !serviceThread.mQuiting) {
			StringBuilder formattedInfo = new StringBuilder(1024);
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS",Locale.US);
			String dateString = formatter.format (new Date());
			formattedInfo.append("[");
			formattedInfo.append(tag+"  ");
			formattedInfo.append(dateString+"tid=");
			Thread currThread = Thread.currentThread ();
			if (currThread != null)
			{
				formattedInfo.append(currThread.getId ());
			}
			formattedInfo.append("]\n").append(info).append("\n");
			// Only the posting happens on the caller's thread; the write happens later on the
			// service thread.
			Message msg = mServiceHandler.obtainMessage();
			msg.what = KMsgSnifferServiceRunOnce;
			msg.obj = formattedInfo.toString();
			mServiceHandler.sendMessage(msg);
		}
	}
	
	//日志路径
	private String getLogPath()
	{
		// One file per calendar day, named like 2000-01-31.txt, so sorting the names by text sorts
		// them by date.
		return getLogFolder() + "/" + TPDateTimeUtil.getCurrentTime("yyyy-MM-dd") + ".txt";
	}
	
	private void checkAndDelFiles(){
		delTooLargeFiles();
		delTooMuchFiles();		
	}
	
	/**
	 * Deletes one file per pass and lists the folder again until at most KMAXFILENUM .txt files
	 * remain.
	 */
	private void delTooMuchFiles(){
		while(true){
			List<String> names = TPFileSysUtil.getFileListInDir(getLogFolder(), ".txt");
			if(names.size() <= KMAXFILENUM){
				return;
			}
			// The smallest name by text is the earliest date, so the oldest log is deleted first.
			String tmp = names.get(0);
			for(int i=1;i<names.size();i++){
				String name = names.get(i);
				if(name.compareTo(tmp)<0)
					tmp = name;
			}
			TPFileSysUtil.deleteFile(getLogFolder() + "/" +tmp);
		}
	}
	
	/**
	 * Runs before delTooMuchFiles, so a file deleted for size also counts toward the file limit.
	 */
	private void delTooLargeFiles(){
		List<String> names = TPFileSysUtil.getFileListInDir(getLogFolder(), ".txt");
		for(int i=0;i<names.size();i++){
			String name = names.get(i);
			String filepath = getLogFolder() + "/" +name;
			double len = TPFileSysUtil.getFileSize(filepath);
			if(len >=KMAXFILESIZE){
				TPFileSysUtil.deleteFile(filepath);
			}
		}
	}
	
	private String createLogFolder()
	{
		final String path = getLogFolder();
		if (!TPFileSysUtil.isDirFileExist(path)) {
			TPFileSysUtil.createDir(path);
		}
		return path;
	}
	
	//日志目录路径
	private String getLogFolder(){
		return TPPathUtil.getLogPathByType (1001);
	}
	
	//日志zip路径
	public String getLogZipFilePathByLogPath(String logpath)
	{
		if(logpath==null)
			return "";
		// Swaps the .txt ending for .zip, so "a.txt" becomes "a.zip" in the same folder.
		return logpath.replaceAll(".txt", ".zip");
	}
	
	//清理zip文件
	public void clearLogZipFiles(){
		TPFileSysUtil.deleteFilesByExtName(getLogFolder(), ".zip");
	}
	
	//清理日志文件
	public void clearLogFiles(){
		TPFileSysUtil.deleteDirectory(getLogFolder());
	}
	
	//reset
	public void reset(){
		init();
	}

	/**
	 * Returns true only when the zip can be found afterwards with a size above zero; errors from
	 * zipping are printed and give false.
	 */
	public boolean compressLogFileByPath(String logpath){
		String logzippath = getLogZipFilePathByLogPath(logpath);
		try
		{
			TPZipUtil.zipFile(logpath, logzippath);
			// Dividing by 1024 does not change the test: any size above zero bytes passes.
			double rt = TPFileSysUtil.getFileSize(logzippath)/1024.0;
			if(rt>0.00){
				return true;
			}
		}
		catch ( Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	public double getCompressLogFileSize(String logpath){
		if(logpath==null)
			return 0.00;
		return TPFileSysUtil.getFileSize(getLogZipFilePathByLogPath(logpath));
	}

	/**
	 * Returns full paths, or an empty list when there are no .txt files.
	 */
	public ArrayList<String> getLogFileList()
	{
		String logDir = getLogFolder();
		List<String> names = TPFileSysUtil.getFileListInDir(logDir, ".txt");
		ArrayList<String> fullNames = new ArrayList<String>();
		if(names != null && names.size() > 0) {
			for(int i = 0; i < names.size(); i++) {
				String fileName = names.get(i);
				fullNames.add(getLogFolder()+"/"+fileName);
			}
			// Sorting full paths in the same folder sorts by date, so the oldest day comes first.
			Collections.sort(fullNames);
		}
		return fullNames;
	}


    //内存日志缓存
    private static LruCache<String ,String> mCacheList;
    /**
     * The limit counts characters of the stored text, not entries, because sizeOf returns the
     * value length.
     */
    private static int MAX_CACHE_SIZE = 8 * 1024;
    //初始化
    private void initCache(){
        mCacheList = new LruCache<String, String>(MAX_CACHE_SIZE){
            @Override
            protected int sizeOf(String key, String value) {

                // For example, with a limit of 8192, adding a 3000-character entry to 6000 cached
                // characters evicts the least recently used entries until the total fits again.
                return value.length();
            }
        };
    }
    //内存添加
    private void putCacheData(String key,String value){
        // Empty or null keys and values are skipped, since an empty entry would add nothing to the
        // dump.
        if(mCacheList != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)){
            mCacheList.put(key,value);
        }
    }
    //内存获取
    public String getCacheData(){
        StringBuilder s = new StringBuilder();
        try {
            // The snapshot holds the entries from least to most recently used, and each one is
            // joined with a "---" prefix.
            Collection collection = mCacheList.snapshot().values();
            Iterator iterator = collection.iterator();
            while (iterator.hasNext()){
                String element = (String) iterator.next();
                s.append("---"+element);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        int cacheSize = mCacheList.size();
        return s.toString();
    }
}
