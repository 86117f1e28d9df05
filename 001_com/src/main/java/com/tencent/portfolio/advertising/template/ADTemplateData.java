/*
 * Plain holder for one advertisement entry: its text, image and link URLs, start and end time
 * strings, extra data and integer type.
 */
package com.tencent.portfolio.advertising.template;

public class ADTemplateData {

    	public String title;
    	public String description;
		public String imageUrl;
		public String linkUrl;
		public String startTime;
		public String endTime;
		public String extra;
	
		public int adType;
}
