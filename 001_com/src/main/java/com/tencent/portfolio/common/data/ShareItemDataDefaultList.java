/*
 * Builds the ordered lists of share channel items that a share panel shows, either from a numeric
 * entry id or from a list of channel tags. Both public builders first call initShareDatas, which
 * recreates the five static items, and then add those fresh objects to a new list.
 */
package com.tencent.portfolio.common.data;

import com.tencent.portfolio.share.R;

import java.util.ArrayList;

public class ShareItemDataDefaultList {
	static ShareItemData itemCIRCLE = null;
	static ShareItemData itemWinxin = null;
	static ShareItemData itemPengYouQuan = null;
	static ShareItemData itemQZone = null;
	static ShareItemData itemShouQQ = null;
	


	/**
	 * Recreates all five items on every call, so lists built earlier keep the old objects while
	 * each new list holds the current ones.
	 */
	private static void initShareDatas(){
		
		
		itemCIRCLE = new ShareItemData();
		itemCIRCLE.name = "mShareToCIRCLE";
		itemCIRCLE.bgresId = R.drawable.shares_panel_to_gpq_new2;
		itemCIRCLE.subTitleName = "股友圈";

		
		itemWinxin = new ShareItemData();
		itemWinxin.name = "mShareToWinxin";
		itemWinxin.bgresId = R.drawable.shares_om_weixin_selector;
		itemWinxin.subTitleName = "微信好友";
		
	
		itemPengYouQuan = new ShareItemData();
		itemPengYouQuan.name = "mShareToPengYouQuan";

		itemPengYouQuan.bgresId = R.drawable.shares_om_pyq_selector;
		itemPengYouQuan.subTitleName = "朋友圈";
		
		itemQZone = new ShareItemData();
		itemQZone.name = "mShareToQZone";
		itemQZone.bgresId = R.drawable.shares_om_qzone_selector;
		itemQZone.subTitleName = "QQ空间";
		
		itemShouQQ = new ShareItemData();
		itemShouQQ.name = "mShareToShouQQ";
		itemShouQQ.bgresId = R.drawable.shares_om_qq_selector;
		itemShouQQ.subTitleName = "QQ好友";
		
	}
	

	
	/**
	 * The default order is itemWinxin, itemPengYouQuan, itemShouQQ, itemQZone, as for ids 0 or 6.
	 * Id 5 returns itemWinxin alone, 2 puts itemCIRCLE first, and 3 keeps only the first two. Ids
	 * 1, 4, 7 and 8 rebuild the list with itemCIRCLE last, and 9 returns the default four.
	 */
	public static ArrayList<ShareItemData> getShareItemDataList(int entry_id){
		initShareDatas();
		ArrayList<ShareItemData> lstDatas = new ArrayList<ShareItemData>();

		
		if(entry_id == 5){
			lstDatas.add(itemWinxin);
			return lstDatas;
		}
		
		if(entry_id == 2){
			lstDatas.add(itemCIRCLE);
		}
		lstDatas.add(itemWinxin);
		
		lstDatas.add(itemPengYouQuan);
		if(entry_id != 3){
		   lstDatas.add(itemShouQQ);
		   lstDatas.add(itemQZone);
		}
		// These later blocks clear whatever the earlier steps added, so their order replaces the
		// default one.
		if(entry_id == 1){
			lstDatas.clear();
			lstDatas.add(itemWinxin);
			lstDatas.add(itemPengYouQuan);
			lstDatas.add(itemShouQQ);
			lstDatas.add(itemQZone);
			lstDatas.add(itemCIRCLE);
		}
		if(entry_id == 4){
			lstDatas.clear();
			lstDatas.add(itemWinxin);
			lstDatas.add(itemPengYouQuan);
			lstDatas.add(itemShouQQ);
			lstDatas.add(itemQZone);
			lstDatas.add(itemCIRCLE);
		}
		
		if(entry_id == 7){
			lstDatas.clear();
			lstDatas.add(itemWinxin);
			lstDatas.add(itemPengYouQuan);
			lstDatas.add(itemShouQQ);
			lstDatas.add(itemQZone);
			lstDatas.add(itemCIRCLE);
		}		
		
		if(entry_id == 8){
			lstDatas.clear();
			lstDatas.add(itemWinxin);
			lstDatas.add(itemPengYouQuan);
			lstDatas.add(itemShouQQ);
			lstDatas.add(itemQZone);
			lstDatas.add(itemCIRCLE);
		}
		
		if(entry_id == 9){
			lstDatas.clear();
			lstDatas.add(itemWinxin);
			lstDatas.add(itemPengYouQuan);
			lstDatas.add(itemShouQQ);
			lstDatas.add(itemQZone);
			return lstDatas;
		}
			
		return lstDatas;
	}
	
	
	
	/** WeChat friends only. */
	public static ArrayList<ShareItemData> getShareOnlyWeixin() {
		return getShareItemDataList(5);
	}

	/**
	 * The channels a page asks for, in its order, by the tags the share dialogs report back:
	 * "wx", "pyq", "qq", "qzone", "gyq"; unknown tags are skipped.
	 */
	public static ArrayList<ShareItemData> parseToShareList(String[] channels) {
		// Tags are matched exactly and case-sensitively. A null element is skipped, and a repeated
		// tag adds the same item twice.
		initShareDatas();
		ArrayList<ShareItemData> lstDatas = new ArrayList<ShareItemData>();
		if (channels == null) {
			return lstDatas;
		}
		for (String channel : channels) {
			if ("wx".equals(channel)) {
				lstDatas.add(itemWinxin);
			} else if ("pyq".equals(channel)) {
				lstDatas.add(itemPengYouQuan);
			} else if ("qq".equals(channel)) {
				lstDatas.add(itemShouQQ);
			} else if ("qzone".equals(channel)) {
				lstDatas.add(itemQZone);
			} else if ("gyq".equals(channel)) {
				lstDatas.add(itemCIRCLE);
			}
		}
		return lstDatas;
	}
}
