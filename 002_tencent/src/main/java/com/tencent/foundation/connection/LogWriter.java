/*
 * Formats debug log text with a timestamp and thread id and passes it as a MSG_LOG message to a
 * Handler. getInstance lazily creates one shared instance. log returns at once unless
 * FoundationConfig.debug is true, a LogThread is set and that thread is not paused.
 */
package com.tencent.foundation.connection;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.tencent.foundation.FoundationConfig;
import com.tencent.foundation.utility.LogSink;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/*
调用log()方法，记录日志
*/

public class LogWriter
{
	private LogThread logThread = null;  
	private Handler handler = null; 
	private Handler backgroundHandler = null;  
	private LogSink sink = null;     
	                      
	/**
	 * Created on the first getInstance call and returned on every later call.
	 */
	private static LogWriter instance = null;   

    /**
     * Message codes for the handler; log() sends only MSG_LOG.
     */
    private final int MSG_START   = 1;
    private final int MSG_LOG     = 2;
    private final int MSG_STOP    = 3;
    private final int MSG_FLUSH    = 4;  
    
    private LogWriter()
    {    	
    	;
    }
    
    public boolean isEnabled()
    {
    	// log() checks this first, so it can read logThread.paused below without a null test.
    	return FoundationConfig.debug && logThread != null;
    }
    
    public static LogWriter getInstance()
    {
    	if(instance == null)
    	{
    		instance = new LogWriter();
    	}
    	
    	return instance;
    }
    
    public void log(final String log)
    {
		if(!isEnabled())
			return;
		
		if (FoundationConfig.debug && !logThread.paused)
		{
			StringBuilder sB = new StringBuilder(1024);

			// Header takes the form [yyyy-MM-dd HH:mm:ss:SSStid=N] with no space before tid, then
			// a newline, the text and a trailing newline; Locale.US keeps the digits ASCII on any
			// device locale.
			String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US)
					.format(new Date());
			sB.append("[").append(dateTime+"tid=");

			Thread t = Thread.currentThread();
			if(t != null)
			{
				sB.append(t.getId());
			}
			sB.append("]\n").append(log).append("\n");

			Message sMsg = handler.obtainMessage(MSG_LOG);
			// The finished string travels to the handler in the message's obj field.
			sMsg.obj = sB.toString();
			handler.sendMessage(sMsg);
		}
    }
	 
	public class LogThread extends HandlerThread
	{
		protected LogThread()                  /*初始线程*/
		{
			super(null);                       
		}

		/**
		 * Read by log() on the calling thread; while true, lines are dropped rather than queued.
		 */
		public boolean paused;		
	}
}
