/*
 * Publishes a group post for the logged-in user through DataRequestCallCenter, with a single
 * shared instance acting as the request callback. Before sending, it builds a local placeholder
 * post from the login data and stores it as the pending post, which takePendingSubject hands out
 * once. A completion with tag 1 notifies the registered callbacks.
 */
package com.tencent.portfolio.groups.share;

import com.tencent.foundation.utility.TPRandom;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.share.data.GroupStockSubject;
import com.tencent.portfolio.groups.share.request.callback.IReqPutGroupStockSubjectCallBack;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;

import java.util.ArrayList;
import java.util.HashMap;

public class GroupPublishManager implements IReqPutGroupStockSubjectCallBack {
    /**
     * The pending map always uses this key, so it holds at most one post and each new publish
     * replaces the previous one.
     */
    private static int subjectKey = 1;
    private static GroupPublishManager instance;

    private GroupStockSubject lastSubject;
    private HashMap<Integer, GroupStockSubject> pendingSubjects;

    private ArrayList<GroupPublishDataCallBack> callbacks = null;

    private GroupPublishManager() {
    }

    /**
     * Creates the instance on first use; later calls return the same object.
     */
    public static GroupPublishManager getInstance() {
        if (instance == null) {
            instance = new GroupPublishManager();
        }
        return instance;
    }

    /**
     * 发布主贴
     *
     */
    public void publishSubject(String groupId, String groupShareId, String mSubjectContent) {
        PortfolioLogin loginModel = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        if (loginModel != null && loginModel.isLogin()) {
            // 添加到代发送队列
            GroupStockSubject pendingSubject = new GroupStockSubject();
            pendingSubject.mSubjectContent = mSubjectContent;
            // The local id combines the current milliseconds and a random number. For example,
            // 5000 ms gives "LOCAL_5000_" followed by that number. The creation time is in whole
            // seconds, so 5000 ms gives "5".
            pendingSubject.mSubjectID = "LOCAL_" + System.currentTimeMillis() + "_" + TPRandom.getRandomNum(1000);
            pendingSubject.mSubjectCreateTime = (System.currentTimeMillis()/1000) + "";
            pendingSubject.mUin = loginModel.getUserUIN();
            pendingSubject.mUserName = loginModel.getUserName();
            pendingSubject.mUserImageLink = loginModel.getPortraitUrl(1539);
            cachePendingSubject(pendingSubject);

            if (lastSubject == null) {
                lastSubject = new GroupStockSubject();
            }
            // lastSubject is created once and then refilled from each new placeholder through
            // clone.
            lastSubject.clone(pendingSubject);

            DataRequestCallCenter.Shared.publishGroupStockSubjectReq(groupId, groupShareId, mSubjectContent, this);
        }
    }

    //------------------------------------------代发主贴-------------------------------
    private void cachePendingSubject(GroupStockSubject subject) {
        if (pendingSubjects == null) {
            pendingSubjects = new HashMap<Integer, GroupStockSubject>();
        }
        pendingSubjects.put(subjectKey, subject);
    }

    /**
     * Removes the pending post while returning it, so a second call before the next publish
     * returns null.
     */
    public GroupStockSubject takePendingSubject() {
        GroupStockSubject ret = null;
        if (pendingSubjects != null) {
            ret = pendingSubjects.remove(subjectKey);
        }
        return ret;
    }
    //------------------------------------------代发主贴-------------------------------

    @Override
    public void onReqPutGroupStockSubjectComplete(int tag) {
        if (tag == 1) {
            if (callbacks != null) {
                // Notifies the callbacks from the last registered to the first.
                for (int i = callbacks.size() - 1; i >= 0; i --) {
                    callbacks.get(i).onPublished();
                }
            }
        }
    }

    public interface GroupPublishDataCallBack {
        void onPublished();
    }
}
