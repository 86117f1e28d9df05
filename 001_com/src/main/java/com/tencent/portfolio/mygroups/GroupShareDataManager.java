/*
 * Keeps one process-wide cache of follower lists, keyed by group id and account id joined with
 * "-". Follower lists can be stored whole, appended one or several at a time, dropped per key, or
 * filtered by follower id. Every method ignores calls with a null id or argument. getFollowInfo
 * returns the stored list object, so a caller's changes to it alter the cache directly.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.portfolio.mygroups.data.FollowerInfo;

import java.util.ArrayList;
import java.util.HashMap;

public enum GroupShareDataManager {
	Shared;

	/**
	 * Each key is groupid + "-" + accountid, for example "g1-a2". The map starts with capacity 30.
	 */
	private HashMap<String, ArrayList> mHashGroupFollows = new HashMap<String, ArrayList>(30);

	public void addAllFollowInfo(String groupid, String accountid, ArrayList allfollows){
		if (groupid != null && accountid != null && allfollows != null){
			// Stores the caller's list itself and replaces any earlier list for that key.
			mHashGroupFollows.put(groupid+ "-" + accountid, allfollows);
		}
	}
	
	public void addOneFollowInfo(String groupid, String accountid, FollowerInfo follow){
		if (groupid != null && accountid != null && follow != null){
			ArrayList allfollows = mHashGroupFollows.get(groupid+ "-" + accountid);
			if (allfollows == null){
				// When nothing is cached yet, the first append creates the entry.
				allfollows = new ArrayList();
			}
			allfollows.add(follow);
			
			// Removing and then putting leaves the same mapping a single put would; an existing
			// list has already been changed in place by this point.
			mHashGroupFollows.remove(groupid + "-" + accountid);
			mHashGroupFollows.put(groupid + "-" + accountid, allfollows);
		}
	}

	public void addSomeFollowInfo(String groupid, String accountid, ArrayList somefollows){
		if (groupid != null && accountid != null && somefollows != null){
			ArrayList allfollows = mHashGroupFollows.get(groupid+ "-" + accountid);
			if (allfollows == null){
				allfollows = new ArrayList();
			}
			allfollows.addAll(somefollows);
			
			mHashGroupFollows.remove(groupid + "-" + accountid);
			mHashGroupFollows.put(groupid + "-" + accountid, allfollows);
		}
	}
	
	public void removeFollowInfo(String groupid, String accountid){
		if (groupid != null && accountid != null){
			mHashGroupFollows.remove(groupid + "-" + accountid);
		}
	}

	public ArrayList getFollowInfo(String groupid, String accountid){
		if (groupid != null && accountid != null){
			return mHashGroupFollows.get(groupid+ "-" + accountid);
		}
		
		return null;
	}
	public void removeOneFollowInfo(String groupid, String accountid,String followerid){
		if (groupid != null && accountid != null && followerid != null){
			ArrayList allfollows = mHashGroupFollows.get(groupid+ "-" + accountid);
			if (allfollows != null){
				// The loop walks backward, so removing index i never shifts elements not yet
				// visited. Every entry with a matching mFollowerId is removed, including
				// duplicates.
				for (int i = allfollows.size() -1; i >= 0; i--)
				{
					// Null entries are skipped; any other entry must be a FollowerInfo or the cast
					// throws.
					if (allfollows.get(i) != null
							&& followerid.equals(((FollowerInfo)allfollows.get(i)).mFollowerId))
					{
						allfollows.remove(i);
					}
				}
			}
			
			mHashGroupFollows.put(groupid + "-" + accountid, allfollows);
		}
	}
}
