/*
 * Serializable plain data holder: four public mutable fields, no methods.
 */
package com.tencent.tads.report;

import java.io.Serializable;

public class VideoReportItem implements Serializable {

	public String url;
	public int groupIndex;
	public int type;
	public int reportMoment;

}
