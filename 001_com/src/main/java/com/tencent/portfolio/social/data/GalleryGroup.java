/*
 * A serializable named image group holding a value, first and last picture URLs, and a list of
 * picture URLs.
 */
package com.tencent.portfolio.social.data;

import java.io.Serializable;
import java.util.ArrayList;

public class GalleryGroup implements Serializable{
	private static final long serialVersionUID = -5379514751781970837L;
	public String groupName;
    public String groupValue;
    public String groupFristPicURL;
    public String groupLastURL;
    public ArrayList<String> groupPicURL;

}
