/*
 * Posts a new group-stock subject for the logged-in user and keeps a local copy, so a screen can
 * show the subject before the server list is reloaded. publishSubject builds the local subject,
 * stores it in a one-slot pending cache and sends the publish request with this manager as the
 * callback. popCachedSubject hands the cached copy out once. A successful server result is passed
 * on to the registered listeners.
 */
package com.tencent.portfolio.mygroups;

import com.tencent.foundation.utility.TPRandom;
import com.tencent.portfolio.mygroups.data.GroupStockSubject;
import com.tencent.portfolio.mygroups.request.DataRequestCallCenter;
import com.tencent.portfolio.mygroups.request.callback.IReqPutGroupStockSubjectCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupPublishManager implements IReqPutGroupStockSubjectCallBack {
    /**
     * Never changed in this class, so every cached subject uses key 1 and the pending map holds at
     * most one entry; a second publish replaces the first.
     */
    private static int subjectKey = 1;
    private static GroupPublishManager instance = null;
    private GroupStockSubject lastSubject = null;
    private HashMap<Integer, GroupStockSubject> pendingSubjects = null;
    private ArrayList<GroupPublishDataCallBack> callbacks = null;

    public interface GroupPublishDataCallBack {
        void onPublishDataChanged();
    }

    private GroupPublishManager() {
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static GroupPublishManager getInstance() {
        if (instance == null) {
            instance = new GroupPublishManager();
        }
        return instance;
    }

    public void publishSubject(String trackId, String shareGroupId, String content) {
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        // Nothing is cached or sent when no user is logged in.
        if (loginModel != null && loginModel.isLogin()) {
            GroupStockSubject subject = new GroupStockSubject();
            subject.mSubjectContent = content;
            // The LOCAL_ prefix marks the copy as not yet from the server; the create time is
            // whole seconds, e.g. 12345678 ms becomes "12345".
            subject.mSubjectID = "LOCAL_" + System.currentTimeMillis() + "_" + TPRandom.getRandomNum(1000);
            subject.mSubjectCreateTime = "" + System.currentTimeMillis() / 1000L;
            subject.mUin = loginModel.getUserUIN();
            subject.mUserName = loginModel.getUserName();
            subject.mUserImageLink = loginModel.getPortraitUrl(1539);
            cacheSubject(subject);
            if (this.lastSubject == null) {
                this.lastSubject = new GroupStockSubject();
            }
            this.lastSubject.clone(subject);
            DataRequestCallCenter.Shared.publishGroupStockSubjectReq(trackId, shareGroupId, content, this);
        }
    }

    private void cacheSubject(GroupStockSubject subject) {
        if (this.pendingSubjects == null) {
            this.pendingSubjects = new HashMap<>();
        }
        this.pendingSubjects.put(Integer.valueOf(subjectKey), subject);
    }

    /**
     * Removes the entry, so only the first call after a publish returns the subject; later calls,
     * or calls before any publish, return null.
     */
    public GroupStockSubject popCachedSubject() {
        HashMap<Integer, GroupStockSubject> hashMap = this.pendingSubjects;
        if (hashMap != null) {
            return hashMap.remove(Integer.valueOf(subjectKey));
        }
        return null;
    }

    @Override // com.tencent.portfolio.mygroups.request.callback.IReqPutGroupStockSubjectCallBack
    public void onPutGroupStockSubjectResult(int result) {
        ArrayList<GroupPublishDataCallBack> arrayList;
        // Only result 1 notifies; listeners are called from the last in the list to the first.
        if (result == 1 && (arrayList = this.callbacks) != null) {
            for (int i = arrayList.size() - 1; i >= 0; i--) {
                this.callbacks.get(i).onPublishDataChanged();
            }
        }
    }
}
