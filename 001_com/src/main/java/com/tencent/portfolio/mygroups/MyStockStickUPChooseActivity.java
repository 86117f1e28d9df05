/*
 * Shows the user's own groups that hold one stock, with a toggle per group that pins the stock to
 * the top of that group or unpins it. onCreate calls loadIntentData, which reads the stock from
 * the intent, takes its code and fetches the matching groups from the MyGroupsDataModel singleton.
 * initViews then attaches an inner adapter that reads the activity's groups field directly. A tap
 * on a row's icon calls the model to change the pin state, fetches the groups again and redraws
 * the list. The back key, the back area and the close button all end the activity through
 * closeActivity.
 */
package com.tencent.portfolio.mygroups;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;

import java.util.ArrayList;

public class MyStockStickUPChooseActivity extends TPBaseActivity {

    private PullToRefreshListView pullToRefreshListView = null;
    private ListView listView;

    /**
     * Shared with the inner adapter, which reads it on every call. It stays null when no stock
     * code could be derived, and the list then shows no rows. After each toggle it is replaced
     * with a freshly fetched list rather than edited in place.
     */
    public ArrayList<PortfolioGroupData> groups;
    private RelativeLayout headerLayout;
    private RelativeLayout backLayout;
    private ImageView closeButton;

    MyGroupStockStickUPChooseAdapter adapter = null;
    private BaseStockData stockData;

    /**
     * Taken from stockData and used both for the first load and for the reload after every toggle;
     * null when the intent carries no stock.
     */
    String stockCode;


    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mystockstickup_choose);

        // Data is loaded before the views are built, so the adapter finds groups already set when
        // the list first asks for its count.
        loadIntentData();

        initViews();
    }


    /** 加载传递数据 */
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle data = intent.getExtras();
            // A missing extras bundle or key leaves stockData null, which leads to an empty list
            // instead of an error.
            if (data != null && data.containsKey("bundle_prama_data")) {
                stockData = (BaseStockData)data.getSerializable("bundle_prama_data");
            }
        }

        if (stockData != null) {
            stockCode = stockData.mStockCode.toString(12);
        }

        if (stockCode != null && stockCode.length() > 0) {
            groups = MyGroupsDataModel.INSTANCE.getMyOwnGroupsContailsOneStockInfoClone(stockCode);
        }
    }


    private void initViews() {
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.mygroups_choose_listview);

        if (pullToRefreshListView != null) {
            pullToRefreshListView.setCrashTag((ListView) pullToRefreshListView.getRefreshableView(),
                    "MyGroupChooseActivity");
            // Pull-to-refresh is switched off, so the widget works as a plain list.
            pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
            listView = (ListView) pullToRefreshListView.getRefreshableView();

            adapter = new MyGroupStockStickUPChooseAdapter(this);

            if (listView != null && adapter != null) {
                listView.setAdapter(adapter);
                listView.setDivider(null);
            }
        }

        headerLayout = (RelativeLayout) findViewById(R.id.mygroups_choose_header_layout);

        backLayout = (RelativeLayout) findViewById(R.id.mygroups_backview_parent);
        if (backLayout != null) {
            backLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }

        closeButton = (ImageView) findViewById(R.id.mygroups_choose_btn);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    closeActivity();
                }
            });
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    /** 处理硬件按键事件 */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only a back key that isValidKeyUp accepts closes the activity and is consumed; any other
        // key returns false and is left to other handlers.
        if (keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(KeyEvent.KEYCODE_BACK)) {
            closeActivity();
            return true;
        }

        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public void closeActivity() {
        TPActivityHelper.closeActivity(this);
    }



    class MyGroupStockStickUPChooseAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;

        public MyGroupStockStickUPChooseAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return groups != null ? groups.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return groups != null ? groups.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply row positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Rows are inflated once and then reused; the holder stored in the tag saves repeated
            // findViewById lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_mystockstickup_chooseitem, parent, false);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.mygroups_choose_item_groupname);
                holder.starIcon = (ImageView) convertView.findViewById(R.id.mygroups_choose_item_staricon);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (convertView != null) {
                bindView(holder, position);
            }

            return convertView;
        }


        private void bindView(ViewHolder holder, int pos) {

            if (groups != null) {
                final PortfolioGroupData data = groups.get(pos);
                if (data != null) {
                    holder.nameView.setText(TextViewUtil.setShrinkGroupName(data.mGroupName));

                    // Only the first entry of mGroupItems sets the icon and the toggle target. A
                    // group with no entries gets its name set here but no icon or listener.
                    if (data.mGroupItems != null && data.mGroupItems.size() > 0) {
                        final PortfolioGroupItem item = data.mGroupItems.get(0);
                        if (item.mIsStar) {
                            holder.starIcon.setImageResource(R.drawable.ic_mygroups_transfer_active);
                        } else {
                            holder.starIcon.setImageResource(R.drawable.ic_mygroups_transfer_inactive);
                        }

                        holder.starIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The item is captured when the row is bound. A pinned stock is
                                // unpinned and an unpinned one is pinned, using the item's own
                                // group id and stock code.
                                if (item.mIsStar) {
                                    MyGroupsDataModel.INSTANCE.deleteStockStickTop(item.mGroupID, item.mStock.mStockCode.toString(12));
                                } else {
                                    MyGroupsDataModel.INSTANCE.moveStockToTop(item.mGroupID, item.mStock.mStockCode.toString(12));
                                }

                                if (stockCode != null && stockCode.length() > 0) {
                                    // The list is fetched again so the next bind reads the new pin
                                    // state; notifyDataSetChanged then rebinds every visible row
                                    // from it.
                                    groups = MyGroupsDataModel.INSTANCE.getMyOwnGroupsContailsOneStockInfoClone(stockCode);
                                }

                                adapter.notifyDataSetChanged();
                            }
                        });

                    }
                }
            }

        }


        class ViewHolder {
            TextView nameView;
            ImageView starIcon;
        }

    }
}
