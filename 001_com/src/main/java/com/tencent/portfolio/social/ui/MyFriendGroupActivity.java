/*
 * Lets the user pick mutual-follow friends to add to the group given by groupId, on top of the
 * MyFriendsListActivity list screen. Friends come from GroupAttentionUserCacheManager, and
 * setFollowData locks those already in addedUserIds. onEachItemClick checks rows up to
 * AppRunningStatus.MAX_FOLLOWER_OPRA_COUNT and keeps the submit button's count label current.
 * Submit turns the checked rows into FollowerInfo entries and calls
 * DataRequestCallCenter.addSomeFollower with this activity as callback. Both callbacks go through
 * handleOperationResult, which either shows a notice for failed items and stays open, or closes
 * with result 514. The notice text looks names up in selectedFollowers, so it has to be built
 * before that list is cleared.
 */
package com.tencent.portfolio.social.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.portfolio.common.AppRunningStatus;
import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.groups.data.OperationResultItem;
import com.tencent.portfolio.groups.data.OperationSeqResultData;
import com.tencent.portfolio.groups.request.DataRequestCallCenter;
import com.tencent.portfolio.groups.request.callback.IReqSendOperationSeqCallBack;
import com.tencent.portfolio.groups.share.data.FollowerInfo;
import com.tencent.portfolio.groups.share.request.GroupAttentionUserCacheManager;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.listener.IGetStockFriend;

import java.util.ArrayList;

/**
 * <br><p>类描述: 组合的我的好友界面</p>
 */
public class MyFriendGroupActivity extends MyFriendsListActivity implements IReqSendOperationSeqCallBack {

    private String groupId;
    private CustomProgressDialog progressDialog;
    /**
     * Rebuilt on each submit, and also the name source that getSortLetter reads while the result
     * notice is built.
     */
    private ArrayList<FollowerInfo> selectedFollowers = new ArrayList<>(AppRunningStatus.MAX_FOLLOWER_OPRA_COUNT);

    /**
     * Holds response items whose code is not "0" between handleOperationResult and finishActivity,
     * which empties it after the toast.
     */
    private ArrayList<OperationResultItem> operationResults = new ArrayList<>(AppRunningStatus.MAX_FOLLOWER_OPRA_COUNT);
    /**
     * 这里保存的是已经添加了的人的id
     **/
    private ArrayList<String> addedUserIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GroupAttentionUserCacheManager.getInstance();
        // Modal progress dialog that cannot be cancelled. It is shown while the add request runs
        // and dismissed in handleOperationResult, or at once if the request is not sent.
        progressDialog = CustomProgressDialog.createDialog(this, "数据处理中...");
        progressDialog.setResponseKey(false);
        progressDialog.setCancelable(false);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Releasing the back key closes with result 514 instead of running the default back
        // handling; isValidKeyUp is inherited.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            initViews();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void getIntentData() {
        Bundle bundle = getBundleData();
        if (null != bundle) {
            listType = bundle.getInt("bundle_prama_type");
            // Ids of users already in the group; stays null if the bundle lacks this key, and
            // setFollowData handles that.
            addedUserIds = bundle.getStringArrayList("bundle_prama_data");
            groupId = bundle.getString("bundle_prama_groupid");
        }
    }

    @Override
    public void initOthers() {
        // The navigation back button closes with a result and the other back button is hidden.
        // Submit starts disabled until something is checked.
        if (null != naviBackButton) {
            naviBackButton.setVisibility(View.VISIBLE);
            naviBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    initViews();
                }
            });
        }

        if (null != backButton) {
            backButton.setVisibility(View.GONE);
        }
        disableSubmitButton();
    }

    @Override
    public ArrayList<SocialUserData> getFriendsListFromType() {
        // Returns whatever the cache hands back now; the callback later refills friends and
        // rebinds the list.
        return GroupAttentionUserCacheManager.getInstance().getAttentionUsers(new IGetStockFriend() {
            @Override
            public int requestStockFriendComplete(ArrayList<SocialUserData> userList, boolean isToken, String token, boolean isTimeoutRequest) {
                if (userList != null && userList.size() > 0) {
                    // Clearing before copying keeps repeated callbacks from adding duplicates. An
                    // empty result leaves the previous friends in place and shows the network tip,
                    // or the no-data tip if that was not shown.
                    friends.clear();
                    for (SocialUserData socialUserData : userList) {
                        friends.add(socialUserData);
                    }
                } else {
                    if (!showNoNetworkTips()) {
                        showNoDataTips();
                    }
                }
                // Both the success and the failure callback dismiss the waiting tips and rebind,
                // whatever data arrived.
                waitingTips.dismiss();
                setFriendsData(friends);
                refreshList();
                return 0;
            }

            @Override
            public int requestStockFriendFailed(int errInType, int errInCode, boolean isTimeoutRequest) {
                if (!showNoNetworkTips()) {
                    showNoDataTips();
                }
                waitingTips.dismiss();
                setFriendsData(friends);
                refreshList();
                return 0;
            }
        });
    }


    /**
     * Marks friends already in the group as selectedFlag so they cannot be toggled. Matching runs
     * whenever at least one id was added.
     */
    @Override
    public void setFollowData() {
        // len stays 0 when addedUserIds is null, so the inner loop does nothing.
        int len = 0;
        if (null != addedUserIds) {
            len = addedUserIds.size();
            QLog.dd("jordan", "mHasAddAttentionList.size(): " + addedUserIds.size());
        }
        if (null != sortedFriends) {
            for (FriendsSortModel sortModel : sortedFriends) {
                for (int i = 0; i < len; i++) {
                    // Each friend is compared against each added id, and the null checks skip
                    // empty models or users. Matching rows are locked by setting selectedFlag.
                    if (null != sortModel && null != sortModel.user && sortModel.user.mUserID.equals(addedUserIds.get(i)))
                        sortModel.selectedFlag = true;
                }
            }
        }
    }

    @Override
    public void initTitleString(TextView titleString) {
        if (null != titleString)
            titleString.setText("互相关注");
    }

    @Override
    public void onEachItemClick(int position) {
        // The count is taken before this click changes anything. With MAX_FOLLOWER_OPRA_COUNT rows
        // already checked, checking another shows the toast, while unchecking is still allowed.
        int length = 0;
        int count = 0;
        for (FriendsSortModel sortModel : sortedFriends) {
            if (sortModel.checked)
                count++;
        }
        FriendsSortModel sortModel = sortedFriends.get(position);
        // 对于已经选择的，则不需要改变，对于其他的则根据当前选择的情况进行改变
        if (!sortModel.selectedFlag) {
            if (sortModel.checked) {
                sortModel.checked = false;
                notifyAdapterChanged();
            } else {
                if (count >= AppRunningStatus.MAX_FOLLOWER_OPRA_COUNT) {
                    Toast.makeText(JarEnv.sApplicationContext, "抱歉，您每次最多只能添加" + AppRunningStatus.MAX_FOLLOWER_OPRA_COUNT + "位好友", Toast.LENGTH_SHORT).show();
                } else {
                    sortModel.checked = !sortModel.checked;
                    notifyAdapterChanged();
                }
            }
        }
        // Recounted after the change so the label is current: 3 checked rows enable the button as
        // "完成 (3)", and 0 disables it.
        for (FriendsSortModel fsm : sortedFriends) {
            if (fsm.checked)
                length++;
        }
        if (length > 0)
            onFriendItemClick(length);
        else
            disableSubmitButton();
    }

    /**
     * Greys out and disables the submit button and drops the count from its label.
     */
    private void disableSubmitButton() {
        if (null != privacyButton) {
            privacyButton.setEnabled(false);
            privacyButton.setTextColor(SkinResourcesUtils.getColor(R.color.mygroups_groupedit_complete_unclick_color));
            privacyButton.setText("完成 ");
        }
    }

    private void onFriendItemClick(int length) {
        if (null != privacyButton) {
            privacyButton.setEnabled(true);
            privacyButton.setTextColor(SkinResourcesUtils.getColor(R.color.mygroups_groupedit_complete_color));
            privacyButton.setText("完成 (" + length + ")");
        }
    }

    @Override
    public void initSubmitBtn() {
        if (null != privacyButton) {
            privacyButton.setVisibility(View.VISIBLE);
            privacyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // With nothing checked, submit just closes the screen with result 514.
                    ArrayList<FollowerInfo> selectFollows = getSelectedFollowers();
                    if (selectFollows.size() < 1) {
                        initViews();
                        return;
                    }
                    // Network type 0 leads to the network-error toast, and the request is
                    // abandoned before the dialog is shown.
                    if (TPNetworkMonitor.getNetworkType() == 0) {
                        Toast.makeText(JarEnv.sApplicationContext, MyFriendGroupActivity.this.getResources().getString(R.string.social_error_network), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (null != progressDialog)
                        progressDialog.show();
                    // A negative return means the request was not sent. The dialog is dismissed
                    // and loadFriendsList resets the selection and may close the screen.
                    if (DataRequestCallCenter.Shared.addSomeFollower(groupId, selectFollows, MyFriendGroupActivity.this) < 0) {
                        if (null != progressDialog)
                            progressDialog.dismiss();
                        loadFriendsList();
                    }
                }
            });
        }
    }

    /**
     * Clears and refills the shared selectedFollowers field and returns that same list, so the
     * caller and getSortLetter both see this selection.
     */
    private ArrayList<FollowerInfo> getSelectedFollowers() {
        selectedFollowers.clear();
        if (null != sortedFriends) {
            int size = sortedFriends.size();
            for (int i = 0; i < size; i++) {
                FollowerInfo info = new FollowerInfo();
                //遍历所有用户信息做判断，状态为true的就是需要关注的
                if (null != sortedFriends.get(i) && sortedFriends.get(i).checked) {
                    // Each selected entry copies the friend's id, name and image link and gets
                    // follower type "3".
                    info.mFollowerType = "3";
                    info.mFollowerId = sortedFriends.get(i).user.mUserID;
                    info.mFollowerName = sortedFriends.get(i).user.mUserName;
                    info.mFollowerHImg = sortedFriends.get(i).user.mUserImageLink;
                    QLog.d("morgan_group", "add name:" + info.mFollowerName);
                    selectedFollowers.add(info);
                }
            }
        }

        return selectedFollowers;
    }

    /**
     * Closes with result code 514 and an empty Intent; the back key, the navigation back button
     * and an empty submit all end here.
     */
    private void initViews() {
        TPActivityHelper.closeActivityWithResult(MyFriendGroupActivity.this, 514, new Intent());
    }

    /**
     * Clears the selection and unchecks every row. Only when the login component reports a
     * logged-in user does it report the "portfolio_group_share" event and close with 514;
     * otherwise the screen stays open.
     */
    private void loadFriendsList() {
        QLog.d("morgan_group", "closeActityWithResult -mGroupId-" + groupId);
        selectedFollowers.clear();
        initListView();
        Intent intent = new Intent();
        if (((PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN")).isLogin()) {
            CBossReporter.reportEventName("portfolio_group_share");
            TPActivityHelper.closeActivityWithResult(this, 514, intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GroupAttentionUserCacheManager.getInstance().clearListeners();
    }

    /**
     * Maps a response uin back to the name entered when the selection was built; returns null for
     * a null id or when no follower matches.
     */
    private String getSortLetter(String userId) {
        if (userId == null)
            return null;
        String userName = null;
        for (FollowerInfo followerInfo : selectedFollowers) {
            if (followerInfo != null && userId.equals(followerInfo.mFollowerId)) {
                userName = followerInfo.mFollowerName;
                break;
            }
        }
        return userName;
    }

    /**
     * Items with responseCode "0" are added to addedUserIds; others are kept for the notice. If any
     * item failed, the notice is shown and the screen stays open; if all succeeded, the screen
     * closes. selectedFollowers is cleared only after the notice text is built.
     */
    private void handleOperationResult(boolean success, OperationSeqResultData response) {
        // The progress dialog is dismissed first, on success and on failure alike.
        if (null != progressDialog)
            progressDialog.dismiss();
        if (success) {
            if (null != response) {
                ArrayList<OperationResultItem> items = response.operationResultItems;
                if (null != items) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        OperationResultItem item = items.get(i);
                        // Items with a non-"0" code are kept for the notice, while "0" items add
                        // their uin to addedUserIds (created on first use) so setFollowData locks
                        // them. Items with a null code go to neither list.
                        if (null != item && null != item.responseCode && !"0".equals(item.responseCode))// 对于已关注和入组的，需要给出提示
                            operationResults.add(item);

                        if (item != null && null != item.responseCode && "0".equals(item.responseCode)) {
                            if (addedUserIds == null)
                                addedUserIds = new ArrayList<>();
                            addedUserIds.add(item.uin);
                        }
                    }
                }

                // If any item failed, the notice is shown and the list is reset and relocked, with
                // submit disabled. If none failed, loadFriendsList takes the close path.
                if (operationResults.size() > 0) {
                    finishActivity();
                    initListView();
                    setFollowData();
                    refreshList();
                    disableSubmitButton();
                } else {
                    loadFriendsList();
                }
            }
            // This runs after either branch, and also for a null response, so it comes after
            // finishActivity has already read names from selectedFollowers.
            selectedFollowers.clear();
            initListView();
            setFollowData();
        } else {
            // Network type 0 gets the network-error message; any other failure gets a generic
            // "添加失败" toast.
            if (TPNetworkMonitor.getNetworkType() == 0)
                Toast.makeText(JarEnv.sApplicationContext, MyFriendGroupActivity.this.getResources().getString(R.string.social_error_network), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(JarEnv.sApplicationContext, "添加失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only unchecks the models; the view changes only on a later refreshList or adapter notify.
     */
    private void initListView() {
        if (null != sortedFriends) {
            int size = sortedFriends.size();
            for (int i = 0; i < size; i++) {
                if (null != sortedFriends.get(i))
                    sortedFriends.get(i).checked = false;
            }
        }
    }

    /**
     * Collects names for items with code -117 and joins them with "、". The trailing separator is
     * dropped, then the last matching item's responseMsg and ";" are added. Example: A and B both
     * return -117, with B's message "m": "A、B、" becomes "A、Bm;".
     */
    private String buildAlreadyAddedNames() {
        String newNickname = "";
        String alreadyAddedNames = "";
        for (OperationResultItem operationResultItem : operationResults) {
            int retcode = 0;
            if (operationResultItem != null && operationResultItem.responseCode != null) {
                try {
                    // A code that does not parse leaves retcode at 0, so that item is left out of
                    // both name builders.
                    retcode = Integer.valueOf(operationResultItem.responseCode);
                } catch (Exception e) {
                }
                if (retcode == -117) {
                    alreadyAddedNames += getSortLetter(operationResultItem.uin) + "、";
                    newNickname = operationResultItem.responseMsg;
                }
            }
        }

        if (alreadyAddedNames.length() > 1)
            alreadyAddedNames = alreadyAddedNames.substring(0, alreadyAddedNames.length() - 1) + newNickname + ";";
        return alreadyAddedNames;
    }

    /**
     * Same joining as buildAlreadyAddedNames, but for codes other than 0 and -117, and with no ";"
     * added. Example: C fails with message "x", giving "Cx".
     */
    private String buildAddedNames() {
        String newNickname = "";
        String addedUserNames = "";
        for (OperationResultItem operationResultItem : operationResults) {
            int retcode = 0;
            if (operationResultItem != null && operationResultItem.responseCode != null) {
                try {
                    retcode = Integer.valueOf(operationResultItem.responseCode);
                } catch (Exception e) {
                }
                if (retcode != 0 && retcode != -117) {
                    addedUserNames += getSortLetter(operationResultItem.uin) + "、";
                    newNickname = operationResultItem.responseMsg;
                }
            }
        }

        if (addedUserNames.length() > 1)
            addedUserNames = addedUserNames.substring(0, addedUserNames.length() - 1) + newNickname;

        return addedUserNames;
    }

    /**
     * Shows one toast for the failed items and then empties operationResults for the next attempt.
     * When -117 names exist, the other names are appended after the full already-added text:
     * "A、Bm;" plus "Cx" gives "A、Bm;Cx". If there are no other names, the already-added text is
     * shown without its ";". With no -117 items, only the other names are shown.
     */
    private void finishActivity() {
        String notice = null;
        String alreadyAddedNames = buildAlreadyAddedNames();
        String addedNameStr = buildAddedNames();
        if (alreadyAddedNames != null && alreadyAddedNames.length() > 0) {
            notice = alreadyAddedNames.substring(0, alreadyAddedNames.length() - 1);
            if (addedNameStr != null && addedNameStr.length() > 0)
                addedNameStr = alreadyAddedNames + addedNameStr;
            else
                addedNameStr = notice;
        }

        Toast.makeText(JarEnv.sApplicationContext, addedNameStr, Toast.LENGTH_SHORT).show();
        operationResults.clear();
    }

    @Override
    public void onReqSendOperationSeqComplete(OperationSeqResultData operationResults) {
        QLog.d("morgan_group", "onReqSendOperationSeqComplete" + operationResults.toString());
        // The parameter has the same name as the field and hides it here; only the response object
        // is passed on.
        handleOperationResult(true, operationResults);
    }

    @Override
    public void onReqSendOperationSeqFailed(int errorinType, int errorinCode) {
        QLog.d("morgan_group", "onReqSendOperationSeqFailed ");
        handleOperationResult(false, null);
    }

}
