/*
 * One named section of a special column, holding its news items in the order the response lists
 * them; serializable like its parent list.
 */
package com.tencent.portfolio.news2.data;

import java.io.Serializable;
import java.util.ArrayList;

public class CNews2SpecialListitems implements Serializable {
	private static final long serialVersionUID = -4520439259607306609L;

	public String section = "";
	public ArrayList<CEachNews2ListItem> specialListItems = new ArrayList<CEachNews2ListItem>();
}
