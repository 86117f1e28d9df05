/*
 * Keeps a cached list of creator records (name, open id, avatar) for followed groups, one user id
 * at a time, and answers lookups by group id from that list alone. setUin loads that user's list
 * from a file. syncGroupCreatorList starts a server request with this singleton as its callback,
 * first cancelling any request still pending. The completion callback replaces the whole cache and
 * queues an asynchronous write to the same per-user file. Writes are skipped until setUin has
 * supplied a user id.
 */
package com.tencent.portfolio.groups.share.data;

import android.text.TextUtils;

import com.tencent.foundation.utility.QLog;
import com.tencent.foundation.utility.TPAsyncObject2File;
import com.tencent.foundation.utility.TPFileSysUtil;
import com.tencent.foundation.utility.TPPathUtil;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.share.request.callback.IReqGetGroupCreatorCallBack;

import java.util.ArrayList;

public enum FollowGroupCreaters implements IReqGetGroupCreatorCallBack {
	INSTANCE;
	/**
	 * Base path only; each user's file is this path plus a space plus the user id.
	 */
	private final String KFOLLOWINFO_FILENAME = TPPathUtil.getFullPath("followUserInfo", 8577914);	//用户选择的关注组，以用户为区分
	private String mKeeperUin;
	/**
	 * -1 means no pending request; cancelling acts only on ids of 0 or more.
	 */
	private int mReqHandleId = -1;

	private ArrayList<GroupCreatorInfo> mGroupCreatorInfoList = null;

	@SuppressWarnings("unchecked")
	public void setUin(String uin) {
		// Cleared first so that a failed read cannot leave the previous user's list in place.
		mGroupCreatorInfoList = null;
		try {
			mKeeperUin = uin;
			mGroupCreatorInfoList = (ArrayList<GroupCreatorInfo>) TPFileSysUtil
					.readObjectFromFile(KFOLLOWINFO_FILENAME
							+ ' ' + mKeeperUin);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A missing or unreadable file leaves an empty list, so the cache is not null after
		// setUin.
		if (mGroupCreatorInfoList == null) {
			mGroupCreatorInfoList = new ArrayList<GroupCreatorInfo>();
		}

	}

	private void saveData() {
		if (mKeeperUin != null) {
			TPAsyncObject2File.write(mGroupCreatorInfoList, KFOLLOWINFO_FILENAME + ' ' + mKeeperUin);
		}
	}

	/**
	 * 获取该组ID关注人名称、头像
	 */
	public GroupCreatorInfo getFollowGroupCreatorInfo(String id) {
		GroupCreatorInfo retItem = null;
		if (id == null) return retItem;
		//从本地读取
		if (mGroupCreatorInfoList != null) {
			for (GroupCreatorInfo item : mGroupCreatorInfoList) {
				// The first matching entry wins if a group id appears more than once.
				if (item != null && id.equals(item.mGroupId)) {
					retItem = item;
					break;
				}
			}
		}
		return retItem;
	}

	/**
	 * 同步关注组的关注人昵称、头像。
	 */
	public void syncGroupCreatorList(String followGroupIds) {
		if (!TextUtils.isEmpty(followGroupIds)) {
			cancelSyncGroupCreaterList();
			mReqHandleId = DataRequestCallCenter.Shared.getGroupCreatorListReq(followGroupIds, this);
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
		if (groupCreatorInfoList != null) {
			QLog.dd("diana", "onReqGetGroupCreatorComplete-"+groupCreatorInfoList.size());
		}
		// Replaces the cache wholesale; a null list makes every lookup return null until the next
		// setUin.
		mGroupCreatorInfoList = groupCreatorInfoList;
		saveData();
	}

	@Override
	public void onReqGetGroupCreatorFailed(int errCode, int userDefErrCode) {
		QLog.dd("diana", "onReqGetGroupCreatorFailed-");
	}
}
