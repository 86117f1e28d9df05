package com.tencent.portfolio.a;

import android.view.View;

import com.tencent.portfolio.a.a.a.SkinAttribute;
import com.tencent.portfolio.a.c.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains skin-able View attributes, you can 
 * apply attributes to it, there result will display on the View it holds.
 * 
 *
 */
public class SkinItem {
	
	/**
	 * The View holds the skin attributes.
	 * */
	public View view;
	
	/**
	 * All the skin-able attributes of View.
	 * */
	public List<SkinAttribute> attrs = new ArrayList<SkinAttribute>();
	
	/**
	 * Apply all skin attributes to view which it holds.
	 * */
	public void applyAttrs() {
		// Skip when there are no attributes; every attribute receives the same view.
		if (ListUtils.isEmpty(this.attrs)) return;
		for (SkinAttribute attr : this.attrs) {
			// Attributes apply in list order, so a later one touching the same property wins.
			attr.apply(this.view);
		}
	}
	
	/**
	 * Clear all skin-able attributes.
	 * */
	public void clearAttrs() {
		if (ListUtils.isEmpty(this.attrs)) return;
		this.attrs.clear();
	}

	/**
	 * @see java.lang.Object#toString()
	 * */
	@Override
	public String toString() {
		// Requires view to be set, otherwise getClass() throws NullPointerException.
		return "SkinItem [view=" + view.getClass().getSimpleName() + ", attrs=" + attrs + "]";
	}
}
