/*
 * Shows the sessions that LetterManager reports as unreplied, and swaps the list for an
 * empty-state view when there are none. Each resume reloads the list and starts LetterManager's
 * new-session polling with a callback that reloads it again, and onPause stops the polling.
 * Tapping a row opens the detail screen for that session's user. Long-pressing a row opens
 * SocialLetterListDialog, and its delete, block and unblock callbacks also reload the list through
 * refreshSessions.
 */
package com.tencent.portfolio.social.ui.letter;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.LetterManager;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;

import java.util.ArrayList;

public class SocialLetterGuestMessageActivity extends TPBaseActivity implements SocialLetterListDialog.IMyLetterListDialog {
    /**
     * Pull-to-refresh list with pulling turned off, so it acts as a plain list that is hidden in
     * the empty state.
     */
    private PullToRefreshListView listView;
    /**
     * Created by the first refreshSessions call that finds sessions, then reused and given new
     * data on later calls.
     */
    private SocialLetterListAdapter adapter;
    private ArrayList<LetterSession> sessions;


    /**
     * Filled by ButterKnife in onCreate and shown in place of the list when no unreplied sessions
     * exist.
     */
    @BindView(R.id.social_letter_guest_message_layout_nodata)
    RelativeLayout mNoDataView;

    /**
     * The generated binding attaches this to the navigation-bar back button.
     */
    @OnClick(R.id.socail_letter_guest_list_navi_bar_back)
    public void back(){
        TPActivityHelper.closeActivity(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.social_letter_guest_list_activity);
        // Must run after setContentView so the bound ids can be found in the inflated layout.
        ButterKnife.bind(this);
        initViews();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads at once so the screen is current before the first poll result arrives.
        refreshSessions();
        // Polling started here is stopped in onPause, and each poll result calls back into
        // refreshSessions.
        LetterManager.INSTANCE.startGetNewSession(new LetterManager.IRefreshView() {
            @Override
            public void onRefresh() {
                refreshSessions();
            }
        });
    }

    private void initViews(){
        listView = (PullToRefreshListView) findViewById(R.id.socail_letter_guest_list_refresh_listview);
        listView.setPullToRefreshEnabled(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked row's session supplies the user passed to the detail screen under
                // the "withUser" key.
                LetterSession session = (LetterSession) adapterView.getAdapter().getItem(i);
                Bundle bundle = new Bundle();
                bundle.putSerializable("withUser", session.mWithUser);
                TPActivityHelper.showActivity(SocialLetterGuestMessageActivity.this,
                        SocialLetterDetailActivity.class, bundle, 102,110);
            }
        });

        // Long clicks are set on the inner list view from getRefreshableView, and returning true
        // consumes the press so it does not also count as a click.
        listView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                LetterSession session = (LetterSession) parent.getAdapter().getItem(position);
                // A dialog opens only when both the session and its user are non-null, and the
                // press is consumed either way.
                if(session != null){
                    SocialUserData withUser = session.mWithUser;
                    int status = session.mStatus;
                    if(withUser != null){
                        SocialLetterListDialog dialog = new SocialLetterListDialog(SocialLetterGuestMessageActivity.this,withUser,status,SocialLetterGuestMessageActivity.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.show();
                    }
                }
                return true;
            }
        });
    }

    /**
     * Fetches the unreplied list on every call and picks one of four cases: adapter present or
     * not, list empty or not. For example, a first call with three sessions builds the adapter. A
     * later call with zero sessions only shows the empty view and leaves the adapter holding its
     * old data.
     */
    private void refreshSessions(){
        sessions = LetterManager.INSTANCE.getSessionListOfUnReply();
        if(adapter != null){
            if(sessions != null && sessions.size() != 0){
                showListState();
                adapter.setSessions(sessions);
            }else
            {
                showEmptyState();
            }
        }else{
            if(sessions != null && sessions.size() != 0) {
                showListState();
                // Passes mode 1, where the main list screen passes 0.
                adapter = new SocialLetterListAdapter(this,sessions,1);
                listView.setAdapter(adapter);
            }else
            {
                showEmptyState();
            }
        }
    }

    /**
     * The null checks cover calls made before binding or initViews have set the views.
     */
    private void showEmptyState(){
        if(mNoDataView != null)
            mNoDataView.setVisibility(View.VISIBLE);
        if(listView != null)
            listView.setVisibility(View.GONE);
    }

    private void showListState(){
        if(mNoDataView != null)
            mNoDataView.setVisibility(View.GONE);
        if(listView != null)
            listView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Ends the polling begun in onResume.
        LetterManager.INSTANCE.stopGetNewSession();
    }


    @Override
    public void onDelSessionComplete() {
        refreshSessions();
    }

    @Override
    public void onBlockedComplete() {
        refreshSessions();
    }

    @Override
    public void onUnblockComplete() {
        refreshSessions();
    }
}
