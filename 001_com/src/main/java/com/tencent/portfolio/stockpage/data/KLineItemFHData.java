/*
 * Holds eight text fields, all defaulting to "", that convertToFHData reads from and toString
 * writes to a single ';'-separated string in the same fixed order.
 */
package com.tencent.portfolio.stockpage.data;

import android.text.TextUtils;

import java.io.Serializable;

public class KLineItemFHData  implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public  String	cqr;			// 除权日
	public  String	FHcontent;		// 国内分红内容
	public  String	hs_nd;			// 年度国内分红内容
	public  String	hs_djr;			// 国内登记日
	public  String	hk_HGcontent;
	public  String	hgcgContent;	// 国内合股拆股内容
	public  String	hk_GGcontent;
	public  String  paixiri;        // 派息日
	
	public KLineItemFHData(){
		cqr = "";
		FHcontent = "";
		hs_nd = "";
		hs_djr = "";
		hk_HGcontent = "";
		hgcgContent = "";
		hk_GGcontent = "";
		paixiri = "";
	}
	
	/**
	 * Returns null for null or empty input. Otherwise split part i fills the i-th field in
	 * declaration order; missing parts keep "" and parts past the eighth are ignored. String.split
	 * drops trailing empty parts, so "a;b;;" fills only cqr and FHcontent.
	 */
	public static KLineItemFHData convertToFHData(String str){
		if(TextUtils.isEmpty(str))
			return null;
		
		KLineItemFHData fhData = new KLineItemFHData();
		String[] fhDatas = str.split(";");
		
		if(fhDatas != null){
			if(fhDatas.length > 0)
				fhData.cqr = fhDatas[0];
			if(fhDatas.length > 1)
				fhData.FHcontent = fhDatas[1];
			if(fhDatas.length > 2)
				fhData.hs_nd = fhDatas[2];
			if(fhDatas.length > 3)
				fhData.hs_djr = fhDatas[3];
			if(fhDatas.length > 4)
				fhData.hk_HGcontent = fhDatas[4];
			if(fhDatas.length > 5)
				fhData.hgcgContent = fhDatas[5];
			if(fhDatas.length > 6)
				fhData.hk_GGcontent = fhDatas[6];
			if(fhDatas.length > 7)
				fhData.paixiri = fhDatas[7];
		}
		
		return fhData;
	}
	
	@Override
	public String toString() {
		// Always writes seven separators, so passing the result back to convertToFHData restores
		// the same values as long as no field holds ';' or is null.
		String fhString = cqr + ";" +
	            FHcontent + ";" +
				hs_nd + ";" +
				hs_djr + ";" +
				hk_HGcontent + ";" +
				hgcgContent + ";" +
	            hk_GGcontent + ";" +
				paixiri;
		
		return fhString;
	}
}
