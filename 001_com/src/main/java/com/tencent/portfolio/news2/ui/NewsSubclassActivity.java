/*
 * Shows the list of news sub-columns taken from the remote-control static data, and opens a detail
 * list for the tapped one. onCreate binds the views, shows a loading tip and calls loadColumns. If
 * the static data is already held, the columns are parsed and shown at once. Otherwise the no-data
 * view is shown while the data is requested, and the callback either fills the list or falls back
 * to no-data. The columns list backs both the adapter and the item click handler, so a row
 * position indexes it directly, and leaving or destroying the screen cancels any pending
 * static-data request.
 */
package com.tencent.portfolio.news2.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPTips;
import com.tencent.portfolio.R;
import com.tencent.portfolio.news2.data.CNews2Column;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.RomoteCtrlStaticData;

import java.util.ArrayList;

public class NewsSubclassActivity extends TPBaseActivity {

    //数据成员
    ArrayList columns;

    //显示成员
    private TPTips tips;
    /**
     * Bound by ButterKnife in onCreate, so it must be set before initViews runs.
     */
    ListView listView;
    LinearLayout noDataView;
    RelativeLayout mainView;

    public void goBack() {
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news2_subclass);
        // Binding must come before initViews, which sets a listener on listView and needs that
        // field to be non-null.
        ButterKnife.bind(this);
        initViews();
        showTips();
        loadColumns();
    }

    private void initViews() {
        tips = new TPTips(this, 2130903200);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight to an index in columns, because the adapter was built
                // on this same list.
                NewsSubClassData column = (NewsSubClassData)columns.get(position);
                Bundle bundle = new Bundle();
                bundle.putString("columnName", column.columnName);
                bundle.putString("columnID", column.columnID);
                // The keys columnName and columnID are the ones NewsSubclassDetailListActivity
                // reads in parseIntent; both must be non-empty there, or that screen loads
                // nothing.
                TPActivityHelper.showActivity(NewsSubclassActivity.this, NewsSubclassDetailListActivity.class, bundle, 102, 101);
            }
        });
    }

    final void loadColumns() {

        // A null staticData means it has not been fetched yet, so the async request path is taken;
        // otherwise the columns are parsed right away.
        if (RemoteControlAgentCenter.getInstance().staticData == null) {
            showNoData();
            RemoteControlAgentCenter.getInstance().requestStaticData(new RemoteControlAgentCenter.RemoteControlStaticListener(){
                @Override
                public void onSyncRemoteStaticDataComplete(RomoteCtrlStaticData staticData) {
                    columns = CNews2Column.shared().parseNewsColumns(RemoteControlAgentCenter.getInstance().staticData.newsColumns);
                    NewsSunclassAdapter adapter = new NewsSunclassAdapter(NewsSubclassActivity.this, columns);
                    listView.setAdapter(adapter);
                    // The tip shown in onCreate or by the retry click is dismissed on both
                    // outcomes of the request.
                    dismissTips();
                    showListView();
                }

                @Override
                public void onSyncRemoteStaticDataFailed() {
                    dismissTips();
                    showNoData();
                }
            });
        } else {
            columns = CNews2Column.shared().parseNewsColumns(RemoteControlAgentCenter.getInstance().staticData.newsColumns);
            dismissTips();
            noDataView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            NewsSunclassAdapter adapter = new NewsSunclassAdapter(NewsSubclassActivity.this, columns);
            listView.setAdapter(adapter);
        }
    }

    final void showTips() {
        if (tips != null) {
            tips.show(mainView);
        }
    }

    final void dismissTips() {
        if (tips != null) {
            tips.dismiss();
        }
    }

    final void showNoData() {
        noDataView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
            noDataView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry repeats the full load and shows the loading tip until a callback
                    // dismisses it.
                    loadColumns();
                    showTips();
                    showListView();
                }
            });
        }
    }

    final void showListView() {
        noDataView.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }

    /**
     * Called from onDestroy after the request is cancelled; the tip is dismissed and then
     * recycled.
     */
    private void releaseViews() {
        showListView();
        noDataView = null;
        dismissTips();
        tips.recycle();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a valid back key release is consumed here; other keys fall through to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode)) {
            exitActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void exitActivity() {
        // Cancels the pending static-data request, if any, before the activity is closed.
        RemoteControlAgentCenter.getInstance().cancelStaticDataRequest();
        TPActivityHelper.closeActivity(this);
    }

    @Override
    protected void onDestroy() {
        RemoteControlAgentCenter.getInstance().cancelStaticDataRequest();
        releaseViews();
        super.onDestroy();

    }
}
