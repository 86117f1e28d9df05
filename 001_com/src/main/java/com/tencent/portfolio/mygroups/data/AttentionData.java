/*
 * Serializable holder for an attention count string and an untyped list of attention entries.
 */
package com.tencent.portfolio.mygroups.data;

import java.io.Serializable;
import java.util.ArrayList;

public class AttentionData implements Serializable {

	private static final long serialVersionUID = -8867583578743326965L;
	public String  mAttentionCount = "";
	public ArrayList mAttentions   = new ArrayList();
	
}
