/*
 * Keeps a cached list of group creator records for each user id. setUin loads the list saved for
 * that id from a file, falling back to an empty list. syncGroupCreatorList requests a fresh list,
 * and its result replaces the cache and is written back asynchronously. getFollowGroupCreatorInfo
 * looks up a record by group id in whichever list is current. As an enum with one constant, this
 * state is shared by every caller.
 */
package com.tencent.portfolio.mygroups;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPAsyncObject2File;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.mygroups.data.GroupCreatorInfo;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.callback.IReqGetGroupCreatorCallBack;

import java.util.ArrayList;

public enum FollowGroupCreaters implements IReqGetGroupCreatorCallBack {
	INSTANCE;
	/**
	 * Each user's cache file is this path followed by a space and the uin.
	 */
	private final String KFOLLOWINFO_FILENAME = TPPathUtil.getFullPath("followUserInfo", 8577914);
	/**
	 * A value of -1 means no request is tracked; cancelling acts only on a non-negative handle.
	 */
	private int mReqHandleId = -1;
	private String mKeeperUin;
	private ArrayList<GroupCreatorInfo> mGroupCreatorInfoList;
	
	private FollowGroupCreaters() {
		mGroupCreatorInfoList = null;
	}
	
	@SuppressWarnings("unchecked")
	public void setUin(String keeperUin) {
		mGroupCreatorInfoList = null;
		try {
			mKeeperUin = keeperUin;
			// A failed read prints its stack trace and falls through to an empty list.
			mGroupCreatorInfoList = (ArrayList<GroupCreatorInfo>) TPFileSysUtil.readObjectFromFile(KFOLLOWINFO_FILENAME + " " + keeperUin);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null == mGroupCreatorInfoList) {
			mGroupCreatorInfoList = new ArrayList<GroupCreatorInfo>();
		}
	}
	
	private void saveData() {
		if (mKeeperUin != null) {
			TPAsyncObject2File.write(mGroupCreatorInfoList, KFOLLOWINFO_FILENAME + " " + mKeeperUin);
		}
	}
	
	/**
	 * Returns the first record whose group id matches, or null for a null id, a null list or no
	 * match.
	 */
	public GroupCreatorInfo getFollowGroupCreatorInfo(String groupId) {
		GroupCreatorInfo info = null;
		
		if (null != groupId) {
			if (null != mGroupCreatorInfoList) {
				for (GroupCreatorInfo i : mGroupCreatorInfoList) {
					if (null != i) {
						if (groupId.equals(i.mGroupId)) {
							info = i;
							break;
						}
					}
				}
			}
		}
		
		return info;
	}
	
	public void syncGroupCreatorList(String userId) {
		if (!TextUtils.isEmpty(userId)) {
			// Any earlier request is cancelled first, so at most one request handle is tracked.
			cancelSyncGroupCreaterList();
			mReqHandleId = DataRequestCallCenter.Shared.getGroupCreatorListReq(userId, this);
		}
	}
	
	public void cancelSyncGroupCreaterList() {
		if (mReqHandleId >= 0) {
			DataRequestCallCenter.Shared.cancelStockDataRequest(mReqHandleId);
			mReqHandleId = -1;
		}
	}
	
	@Override
	public void onReqGetGroupCreatorComplete(ArrayList<GroupCreatorInfo> groupCreatorInfoList) {
		if (null != groupCreatorInfoList) {
			QLog.dd("devuser", "onReqGetGroupCreatorComplete-" + groupCreatorInfoList.size());
		}
		
		// The result may be null, and lookups then return null until the list is loaded again.
		mGroupCreatorInfoList = groupCreatorInfoList;
		saveData();
	}
	
	@Override
	public void onReqGetGroupCreatorFailed(int errCode, int errType) {
		// A failure only logs and keeps the current list.
		QLog.dd("devuser", "onReqGetGroupCreatorFailed-");
	}
}
