/*
 * Wraps a throwable as its cause and carries extra text that both printStackTrace overloads append
 * after the normal trace, unless the stream or the text is null.
 */
package com.tencent.foundation.utility;

import java.io.PrintStream;
import java.io.PrintWriter;

public class TPReportException extends Exception {
	private String mAppendInfo = null;
	
	public TPReportException(String appendInfo, Throwable throwable){
		super(throwable);
		mAppendInfo = appendInfo;
	}
	
	// 往异常日志中添加自定数据
    @Override
    public void printStackTrace(PrintStream s) {
    	super.printStackTrace(s);
    	if(s!= null && mAppendInfo != null)
    		s.append(mAppendInfo);
    }

    @Override
    public void printStackTrace(PrintWriter s) {
    	super.printStackTrace(s);
    	if(s!= null && mAppendInfo != null)
    		s.append(mAppendInfo);
    }

}
