/*
 * Lets a caller read and set whether a report was made.
 */
package com.tencent.portfolio.graphics.commonobj;

public interface BstFlagReportCallback {
    boolean isRepored();
	
	void setRepored(boolean hasReport);
}
