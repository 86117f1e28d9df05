/*
 * Holds three Bitmaps for group screens in a singleton, each with its own setter, getter and
 * recycle method. Recycling calls Bitmap.recycle and nulls the field, so the getters then return
 * null, and anyone still holding that bitmap must stop drawing it. Only the choose-image setter
 * also hands the bitmap to saveBitmap.
 */
package com.tencent.portfolio.mygroups;

import android.graphics.Bitmap;

import com.tencent.foundation.JarEnv;

public enum MyGroupBlurImageHelper {
	Shared;
	/**高斯模糊图片123*/
	//组合并向右边条写
	private Bitmap mGroupAddAndRenameBitMap;
	//选择
	private Bitmap mGroupChooseBitMap; 
	//收缩状态
	private Bitmap mGroupShowBitMap;
	
	/**
	 * Setters only replace the reference; the previous bitmap is not recycled here.
	 */
	public void setGroupAddOrRenameImg(Bitmap groupAddAndRenameBitMap){
		mGroupAddAndRenameBitMap = groupAddAndRenameBitMap;
	}
	
	public Bitmap getGroupAddOrRenameImg(){
		return mGroupAddAndRenameBitMap;
	}
	
	public void setGroupChooseRenameImg(Bitmap groupChooseBitMap){
		mGroupChooseBitMap =  groupChooseBitMap;
		// The bitmap is passed to JarEnv.refBitmap with a fixed tag, even when it is null.
		saveBitmap(mGroupChooseBitMap);
	}
	
	public Bitmap getGroupChooseImg() {
		return mGroupChooseBitMap;
	}
	
	public void setGroupShowImg(Bitmap groupShowBitMap){
		mGroupShowBitMap =  groupShowBitMap;
	}
	
	public Bitmap getGroupShowImg(){
		return mGroupShowBitMap;
	}
	
	public void saveBitmap(Bitmap bitmap){
		JarEnv.refBitmap(bitmap, "diana");
	}
	
	/**
	 * 释放所有组合高斯模糊图
	 */
	public void recyleAllImg(){
		// Each field is null-checked and then cleared, so a second call finds nothing to recycle.
		if (mGroupAddAndRenameBitMap != null){
			mGroupAddAndRenameBitMap.recycle();
			mGroupAddAndRenameBitMap = null;
		}
		if (mGroupChooseBitMap != null){
			mGroupChooseBitMap.recycle();
			mGroupChooseBitMap = null;
		}
		if (mGroupShowBitMap != null){
			mGroupShowBitMap.recycle();
			mGroupShowBitMap = null;
		}
	}
	//单个图片释放
	public void recyleGroupAddAndRenameImg(){
		// Each single-image method recycles and clears only its own field and leaves the other two
		// untouched.
		if (mGroupAddAndRenameBitMap != null){
			mGroupAddAndRenameBitMap.recycle();
			mGroupAddAndRenameBitMap = null;
		}
	}
	
	public void recyleGroupChooseImg(){
		if (mGroupChooseBitMap != null){
			mGroupChooseBitMap.recycle();
			mGroupChooseBitMap = null;
		}
	}
	
	public void recyleGroupShowImg(){
		if (mGroupShowBitMap != null){
			mGroupShowBitMap.recycle();
			mGroupShowBitMap = null;
		}
	}
	
}
