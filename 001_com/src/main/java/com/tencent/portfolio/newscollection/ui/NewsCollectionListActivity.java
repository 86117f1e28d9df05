/*
 * Shows the saved news of the logged-in account in month groups. A swipe menu deletes a single
 * entry, and a tap opens the entry in a native or hybrid detail page. loadNewsCollection creates
 * the adapter. While the local store reports a sync in progress, onCreate only shows a progress
 * dialog, and the adapter is created later by the sync-finish broadcast or by onResume. Once the
 * adapter exists, onResume, onStart and deletion refill adapter.items, regroup, and copy
 * groupedItems back, because the click and menu handlers index that copy by position.
 */
package com.tencent.portfolio.newscollection.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.CustomProgressDialog;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.news2.ui.News2DetailsActivity;
import com.tencent.portfolio.newscollection.data.NewsCollectionDataManager;
import com.tencent.portfolio.newscollection.data.NewsCollectionItem;
import com.tencent.portfolio.newscollection.data.NewsCollectionLocalDataManager;
import com.tencent.portfolio.publicService.Login.Imp.PortfolioLoginWrapper;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.utils.ValueUtils;
import com.tencent.portfolio.widget.expandablelistview.SwipeMenuExpandableCreator;
import com.tencent.portfolio.widget.expandablelistview.SwipeMenuExpandableListView;
import com.tencent.portfolio.widget.swipemenulistview.SwipeMenu;
import com.tencent.portfolio.widget.swipemenulistview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

public class NewsCollectionListActivity extends TPBaseActivity
{
  @BindView(R.id.navigationbar_newscollection_back)
  ImageView backVeiw;
  @BindView(R.id.news_collection_nodata_view)
  TextView  mNoDataView;

  /**
   * Items picked for deletion. The swipe menu replaces its contents with one item before each
   * delete.
   */
  public transient HashSet<NewsCollectionItem> mCheckedNewsCollectionSet = new HashSet<NewsCollectionItem>();
  /**
   * Nickname of the logged-in user, used as the store key. It stays null when nobody is logged in.
   */
  private String     accountId;
  private CustomProgressDialog   progressDialog;
  private PortfolioLoginWrapper loginWrapper;
  private ArrayList<NewsCollectionItem> newsCollectionItems;
  private SwipeMenuExpandableListView listView;
  private NewsCllectionListAdapter      adapter;
  /**
   * Must be re-read from adapter.getGroupedItems() after each regroup, because groupItemsByDate
   * builds a new map and the old reference goes stale.
   */
  private HashMap<Integer, ArrayList<NewsCollectionItem>> groupedItems;
  private boolean    forceRefresh = false;
  // Builds the list of a page opened during a sync once that sync has finished.
  private BroadcastReceiver syncFinishReceiver = new BroadcastReceiver()
  {
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // The adapter check stops a list that is already built from being rebuilt. The sync check
      // ignores the broadcast while a sync is still reported as running.
      if (adapter == null && !NewsCollectionLocalDataManager.shared().isNowSynNewsCollectionData()) {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        loadNewsCollection(accountId, forceRefresh);
      }
    }
  };


  //用于删除收藏新闻
  void deleteCheckedNewsCollections()
  {
    int newsCollNum = getCheckedNewsCollectionCount();
    Iterator<NewsCollectionItem> it = getCheckedNewsCollectionSet().iterator();
    if (newsCollNum != 0)
    {
      // Removes every picked item from the local store, then persists once and asks for a server
      // fetch. After that it re-reads the list so the view shows what the store kept.
      while (it.hasNext())
      {
        NewsCollectionItem collItem = it.next();
        NewsCollectionLocalDataManager.shared().deleteNewsCollection(collItem);
      }
      NewsCollectionLocalDataManager.shared().writeNewsCollectionToFile();
      NewsCollectionDataManager.getInstance().fetchFromServer();

      newsCollectionItems = NewsCollectionLocalDataManager.shared().getNewsCollection(accountId);
      if (newsCollectionItems.size() == 0) {
        mNoDataView.setVisibility(View.VISIBLE);
      } else {
        mNoDataView.setVisibility(View.GONE);
      }
      //删除后重置全选
      resetAllCheckedNewsCollection();
      if (adapter != null)
      {
        // Without regrouping and copying the new map here, the handlers would keep indexing the
        // groups from before the delete.
        adapter.items = newsCollectionItems;
        adapter.groupItemsByDate();
        groupedItems = adapter.getGroupedItems();
      }
      refreshListView();
    }
  }

  //物理键返回
  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // isValidKeyUp comes from the base activity. Other keys and rejected back presses fall through
    // to the default handling.
    if(keyCode == KeyEvent.KEYCODE_BACK && isValidKeyUp(keyCode))
    {
      TPActivityHelper.closeActivity(this);
      return true;
    }
    return super.onKeyUp(keyCode, event);
  }

  @OnClick(R.id.navigationbar_newscollection_back)
  void back()
  {
    TPActivityHelper.closeActivity(this);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.news_collection_activity);
    ButterKnife.bind(this);

    // 获取当前登录账号
    loginWrapper = (PortfolioLoginWrapper) ModelService.INSTANCE
        .getModel("COMPONENT_LOGIN");
    if (loginWrapper != null && loginWrapper.isLogin()) {
      accountId = loginWrapper.getNickName();
    }

    listView = (SwipeMenuExpandableListView) findViewById(R.id.newscollection_listview);
    // Only children get a menu: one delete item, 110 dp wide. createGroup adds nothing.
    SwipeMenuExpandableCreator creator = new SwipeMenuExpandableCreator() {

      @Override
      public void createChild(SwipeMenu menu) {
        // create "delete" item
        SwipeMenuItem deleteItem = new SwipeMenuItem(
            getApplicationContext());
        // set item width
        deleteItem.setWidth(dpToPx(110));
        // set a icon
        deleteItem.setIcon(R.drawable.news_collection_delete_icon);
        // add to menu
        menu.addMenuItem(deleteItem);
      }

      @Override
      public void createGroup(SwipeMenu menu) {
      }
    };
    // set creator
    listView.setMenuCreator(creator);

    listView.setOnMenuItemClickListener(new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {

      @Override
      public boolean onMenuItemClick(int groupPosition, int childPosition,
                                     SwipeMenu menu, int index) {
        // The bounds check guards the lookup. On success the selection is replaced by this one
        // item, so only the swiped row is deleted.
        if (childPosition >= 0 && childPosition < groupedItems.get(groupPosition).size()) {
          NewsCollectionItem position = groupedItems.get(groupPosition).get(childPosition);
          mCheckedNewsCollectionSet.clear();
          mCheckedNewsCollectionSet.add(position);
          deleteCheckedNewsCollections();
        }
        return false;
      }
    });

    // While a sync is running only a progress dialog is shown, and no adapter is created here;
    // the sync-finish broadcast or the next resume creates it.
    registerReceiver(syncFinishReceiver, new IntentFilter("com.tencent.portfolio.NEWSCOLLECTION_GET_SYNC_FINISH_ACTION"),
        "com.tencent.portfolio.permission.BROADCAST_RECEIVER", null);
    // The receiver is registered before this check, so a finish broadcast sent afterwards is still
    // received. Senders must hold the named permission.
    if (NewsCollectionLocalDataManager.shared().isNowSynNewsCollectionData()) {
      if (progressDialog == null) {
        progressDialog = CustomProgressDialog.createDialog(this,
            PConfiguration.sApplicationContext.getResources().getString(R.string.alertting_loaddata));
      }
      progressDialog.show();
    } else {
      loadNewsCollection(accountId, forceRefresh);
    }
  }

  @Override
  protected void onDestroy() {
    // Paired with the registration in onCreate.
    unregisterReceiver(syncFinishReceiver);
    super.onDestroy();
  }

  private int dpToPx(float dp) {
    // Converts dp to pixels using the screen density, truncating the result; for example, 110 dp
    // at density 2 gives 220 px.
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        getResources().getDisplayMetrics());
  }

  @Override
  protected void onStart() {
    // Regroups the list already held without re-reading the store. onResume, which runs next,
    // re-reads it.
    if (adapter != null && newsCollectionItems != null) {
      adapter.items = newsCollectionItems;
      adapter.groupItemsByDate();
      groupedItems = adapter.getGroupedItems();
      adapter.notifyDataSetChanged();
    }
    super.onStart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (!NewsCollectionLocalDataManager.shared().isNowSynNewsCollectionData()) {
      // No adapter means the first load never ran or returned early on a null list. The load is
      // retried here, and the dialog from onCreate is dismissed.
      if (adapter == null) {
        if (progressDialog != null) {
          progressDialog.dismiss();
        }
        loadNewsCollection(accountId, forceRefresh);
        return;
      }
      newsCollectionItems = NewsCollectionLocalDataManager.shared()
          .getNewsCollection(accountId);
      // A null list leaves the current rows and the no-data view unchanged.
      if (newsCollectionItems == null) {
        return;
      }
      if (newsCollectionItems.size() == 0) {
        mNoDataView.setVisibility(View.VISIBLE);
      } else {
        mNoDataView.setVisibility(View.GONE);
      }

      adapter.items = newsCollectionItems;
      adapter.groupItemsByDate();
      groupedItems = adapter.getGroupedItems();
      refreshListView();
    }
  }

  private void loadNewsCollection(String accountId, boolean forceRefresh) {
    newsCollectionItems = NewsCollectionLocalDataManager.shared()
        .getNewsCollection(accountId);
    // Returning here leaves adapter null, so onResume and the sync broadcast will retry the load.
    if (newsCollectionItems == null) {
      return;
    }
    if (newsCollectionItems.size() == 0) {
      mNoDataView.setVisibility(View.VISIBLE);
    } else {
      mNoDataView.setVisibility(View.GONE);
    }
    adapter = new NewsCllectionListAdapter(this, newsCollectionItems,
        forceRefresh);
    groupedItems = adapter.getGroupedItems();
    listView.setAdapter(adapter);
    listView.setGroupIndicator(null);
    //展开所有分组
    int count = adapter.getGroupCount();
    for (int i = 0; i < count; i++)
      listView.expandGroup(i);
    //点击新闻跳转到详情页
    bindChildClickListener();
    //禁止收缩group
    listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
      @Override
      public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true consumes the click, so the groups expanded above stay open.
        return true;
      }
    });
  }

  private void bindChildClickListener() {
    if (listView == null) {
      return;
    }
    listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
      private NewsCollectionItem clickedItem;

      @Override
      public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long l) {

        if (groupedItems != null){
          // clickedItem is a field of this listener, so when groupedItems is null it still holds
          // the item from the previous click.
          clickedItem = groupedItems.get(groupPosition).get(childPosition);
        }
        if (clickedItem != null) {
          // Copies the stored fields into the item type that both detail pages receive under the
          // key NewsItem.
          CEachNews2ListItem newsItem = new CEachNews2ListItem();
          newsItem.contentUrl = clickedItem.mUrl;
          newsItem.newsID = clickedItem.mNewsId;
          newsItem.newsType = ValueUtils.parseInt(clickedItem.mType);
          newsItem.newsTitle = clickedItem.mTitle;
          newsItem.stockCode = StockCode.stringToStockCode(clickedItem.mStockId);
          newsItem.stockName = clickedItem.mStockName;
          newsItem.source = clickedItem.mNewSource;
          newsItem.newsDatetime = clickedItem.mNewsDatetime;
          newsItem.flag = clickedItem.mFlag;
          newsItem.articletype = clickedItem.mContenttype;
          Bundle extras = new Bundle();
          extras.putSerializable("NewsItem", newsItem);
          // newsType is parsed from mType and selects the origin value; any unmatched type gets
          // 13.
          switch (newsItem.newsType) {
            case 0:
              extras.putInt("origin", 6);
              break;
            case 1:
              extras.putInt("origin", 7);
              break;
            case 2:
              extras.putInt("origin", 4);
              break;
            default:
              extras.putInt("origin", 13);
          }
          // Article type 6 opens the native detail page; any other type opens the hybrid page.
          if ("6".equals(newsItem.articletype)) {
            TPActivityHelper.showActivity(NewsCollectionListActivity.this, News2DetailsActivity.class, extras, 102, 101);
          } else {
            if ("18".equals(clickedItem.mType)) {
              // For type 18 the router path is the URL fragment without its first character, so a
              // fragment of /x/y gives x/y. With no fragment, only the frame path and app id are
              // set.
              String[] simpleUrls = newsItem.contentUrl.split("#");
              if (simpleUrls.length > 1 && simpleUrls[1].length() > 0){
                extras.putString("shyRouterUrl",simpleUrls[1].substring(1));
              }
              extras.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_om_zixuangu"));
              extras.putString("shyAppID", "com.tencent.shy.news_om_zixuangu");
            } else {
              // Other types build the router path from the news id.
              extras.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
              extras.putString("shyRouterUrl",
                      SHYUrlConstant.indexIdUrl(newsItem.newsID) + SHYUrlConstant.pathnameSuffix());
              extras.putString("shyAppID","com.tencent.shy.news_zixuangu");
            }
            TPActivityHelper.showActivity(NewsCollectionListActivity.this, SHYActivity.class, extras, 102, 110);
          }
        }
        return false;
      }
    });
  }

  public void refreshListView() {
    if (adapter != null)
      adapter.notifyDataSetChanged();
  }

  //清空选中的收藏新闻
  public void resetAllCheckedNewsCollection() {
    mCheckedNewsCollectionSet.clear();
  }

  public HashSet<NewsCollectionItem> getCheckedNewsCollectionSet() {
    return mCheckedNewsCollectionSet;
  }

  public int getCheckedNewsCollectionCount() {
    if (mCheckedNewsCollectionSet != null)
      return mCheckedNewsCollectionSet.size();
    else
      return 0;
  }
}
