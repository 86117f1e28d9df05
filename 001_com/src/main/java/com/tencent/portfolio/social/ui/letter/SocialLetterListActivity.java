/*
 * Builds the main private-letter list, made of a fixed first entry for guest messages followed by
 * the sessions LetterManager reports as replied. Each resume rebuilds this list and starts
 * new-session polling whose callback rebuilds it again. onPause stops the polling and marks unread
 * items read, and onDestroy resets LetterManager's data. Tapping a row opens the detail screen for
 * its user, except the row at position 1, which opens SocialLetterGuestMessageActivity.
 * Long-pressing an ordinary row opens SocialLetterListDialog, and its completion callbacks rebuild
 * the list.
 */
package com.tencent.portfolio.social.ui.letter;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.LetterManager;
import com.tencent.portfolio.social.SocialDataCacheManager;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.social.ui.MyFriendRemindActivity;

import java.util.ArrayList;

public class SocialLetterListActivity extends TPBaseActivity implements SocialLetterListDialog.IMyLetterListDialog {
    private PullToRefreshListView listView;
    private SocialLetterListAdapter adapter;
    private ArrayList<LetterSession> sessions;

    /**
     * Has no view id of its own; the generated binding attaches it to the navigation-bar back
     * button.
     */
    @OnClick
    public void back(){
        TPActivityHelper.closeActivity(this);
    }

    @OnClick
    public void jumpToMyFriendRemindActivity(){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isLetter",true);
        bundle.putInt("bundle_prama_type",515);
        TPActivityHelper.showActivity(this, MyFriendRemindActivity.class,bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_letter_list_activity);
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds before polling starts so the list is current at once.
        initData();
        LetterManager.INSTANCE.startGetNewSession(new LetterManager.IRefreshView() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
    }

    private void initViews(){
        listView = (PullToRefreshListView) findViewById(R.id.socail_letter_list_refresh_listview);
        listView.setPullToRefreshEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 1 is handled as the guest-message entry and opens its own screen with
                // no bundle. Any other position passes its session's user to the detail screen.
                if(i != 1){
                    LetterSession session = (LetterSession) adapterView.getAdapter().getItem(i);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("withUser",session.mWithUser);
                    TPActivityHelper.showActivity(SocialLetterListActivity.this,
                            SocialLetterDetailActivity.class, bundle, 102,110);
                }else
                {
                    TPActivityHelper.showActivity(SocialLetterListActivity.this,
                            SocialLetterGuestMessageActivity.class, null, 102,110);
                }
            }
        });

        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LetterSession session = (LetterSession) parent.getAdapter().getItem(position);
                // Positions 0 and 1 never open the dialog, which keeps the guest entry out of
                // delete and block actions. Returning true still consumes the press.
                if(session == null || position == 0 || position == 1)
                    return true;
                SocialUserData withUser = session.mWithUser;
                int status = session.mStatus;

                if(withUser != null){
                    SocialLetterListDialog dialog = new SocialLetterListDialog(SocialLetterListActivity.this,withUser,status,SocialLetterListActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.show();
                }
                return true;
            }
        });
    }

    /**
     * Always starts a fresh list with the placeholder guest entry at index 0, then appends the
     * replied sessions. For example, with two replied sessions the adapter receives three entries,
     * with the placeholder first.
     */
    public void initData(){
        sessions = new ArrayList<>();
        // first entry stands for the guest messages
        LetterSession letterSession = new LetterSession();
        // Only the user name is set on the placeholder, and it serves as the row's label.
        SocialUserData socialUserData = new SocialUserData();
        socialUserData.mUserName = "留言";
        letterSession.mWithUser = socialUserData;
        sessions.add(0,letterSession);

        ArrayList<LetterSession> otherSessionList = LetterManager.INSTANCE.getSessionListOfRepleyed();
        sessions.addAll(otherSessionList);

        // Later calls push the rebuilt list into the existing adapter instead of creating another
        // one.
        if(adapter != null){
            adapter.setSessions(sessions);
        }else
        {
            if(sessions.size() != 0){
                // Passes mode 0 here, while the guest screen passes 1.
                adapter = new SocialLetterListAdapter(this,sessions,0);
                listView.setAdapter(adapter);
            }else
            {
                TPToast.shortTimeShow(this,"无聊天数据");
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops while the screen is not in front, and leaving the screen marks the unread
        // letters as read.
        LetterManager.INSTANCE.stopGetNewSession();
        SocialDataCacheManager.getInstance().markUnReadRead();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LetterManager's data is reset when this list screen is destroyed, but not when the guest
        // screen is.
        LetterManager.INSTANCE.resetAllData();
    }

    @Override
    public void onDelSessionComplete() {
        initData();
    }

    @Override
    public void onBlockedComplete() {
        initData();
    }

    @Override
    public void onUnblockComplete() {
        initData();
    }

    @Override
    public String getPageId() {
        // Identifier that this page reports through getPageId.
        return "xiaoxihezi/privateletter";
    }
}
