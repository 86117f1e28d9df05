/*
 * Groups advertisement entries under an id, type, name and title; items starts as an empty list
 * and loaded starts false.
 */
package com.tencent.portfolio.advertising.template;

import java.util.ArrayList;

public class ADTemplateDataSet {

	public String id;
	public String type;
	public String name;
	public String title;
	public boolean loaded = false;

	public ArrayList<ADTemplateData> items;

	public ADTemplateDataSet() {

		items = new ArrayList<ADTemplateData>();
	}
	

}
