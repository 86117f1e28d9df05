/*
 * Response model whose data field carries stock info and warrant list.
 */
package com.tencent.portfolio.stockdetails.hkWarrants.data;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class HKWarrantsListJson extends TPJSONModelBase {
	public HKWarrantsBean data;
}
