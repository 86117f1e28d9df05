/*
 * Builds and drives the header of the search box's default page: one inflated layout holding an
 * operations banner, a hot-stock grid of up to nine slots in three lines of three, a news block,
 * and an optional AI question entry added on top. initView runs once from each constructor, looks
 * up the child views and wires their click handlers. After that, callers push data through
 * updateData, refreshHuodong and updateSearchAiView, and toggle parts with the setShow methods and
 * setExpanded. Hot-stock state lives in hotStockList: updateHotStocks refills it, and the click
 * listener, setExpanded and the visibility helpers read it back. Stock clicks go to the registered
 * SearchBoxViewEventListener, while banner, news, AI and more-list clicks open pages directly and
 * report events through CBossReporter.
 */
package com.tencent.portfolio.searchbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.sd.router.RouterFactory;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.bannerbubble.TPBannerBubbleManager;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.huodong.SearchHuodongManager;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.market.data.CHotStockItemData;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.searchbox.ai.data.SearchAiEntryQuestion;
import com.tencent.portfolio.searchbox.hotlist.HotBangListActivity;
import com.tencent.portfolio.searchbox.hotstock.data.HotNewsItemData;
import com.tencent.portfolio.searchbox.hotstock.data.HotSearchData;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * Not itself a View: it owns headerView, which callers take from getHeaderView and place in their
 * own layout. The handlers that open pages cast the context to Activity, so it must be an Activity
 * for those clicks to work.
 */
public class HotSearchHeaderView {
  /**
   * Root of the inflated layout. initView casts it to LinearLayout, and the AI entry code casts it
   * to ViewGroup to add or remove a child.
   */
  private View headerView = null;
  /**
   * Both hot-list button variants, with and without the stock-picking entry, are looked up inside
   * this view, and initView shows exactly one of them.
   */
  private View hotBangHeader = null; //热搜个股header
  private View activityBanner = null; //活动banner
  /**
   * Stays null until setEventListener is called; until then, stock-slot clicks are reported but
   * not delivered.
   */
  private SearchBoxViewEventListener listener;

  private LinearLayout hotStockBlock = null; //热搜个股view
  private LinearLayout hotStockLine1,hotStockLine2,hotStockLine3; //显示热搜个股每一行的layout
  private ImageView hotStockDivider1,hotStockDivider2,hotStockDivider3,hotStockDivider4; //个股之间的分割线

  // 名称
  private TextView stockNameText1,stockNameText2,stockNameText3,stockNameText4,stockNameText5,
    stockNameText6,stockNameText7,stockNameText8,stockNameText9;

  // code
  private TextView stockCodeText1,stockCodeText2,stockCodeText3,stockCodeText4,stockCodeText5,
    stockCodeText6,stockCodeText7,stockCodeText8,stockCodeText9;

  private ImageView discussIcon1,discussIcon2,discussIcon3,discussIcon4,discussIcon5,
    discussIcon6,discussIcon7,discussIcon8,discussIcon9;

  private ImageView stockInfoIcon1, stockInfoIcon2, stockInfoIcon3, stockInfoIcon4, stockInfoIcon5,
    stockInfoIcon6,stockInfoIcon7, stockInfoIcon8,stockInfoIcon9;

  private LinearLayout stockBlock1,stockBlock2,stockBlock3,stockBlock4,stockBlock5,stockBlock6,stockBlock7,stockBlock8,stockBlock9;

  /**
   * Holds at most nine entries, copied from the latest non-null list given to updateHotStocks.
   * Index i belongs to stockBlock(i+1), and the binding, the block array and the click listener
   * all rely on that order.
   */
  private ArrayList<CHotStockItemData> hotStockList = new ArrayList<>();
  /**
   * Read by openHotNewsItem, which ignores any index at or past its size.
   */
  private ArrayList<HotNewsItemData> hotNewsList = new ArrayList<>();

  private View newsBlockView; //资讯板块View
  private View newsBlockHeader; //资讯板块标题View

  private View newsItem1,newsItem2,newsItem3,newsItem4; //资讯Item View
  private TextView newsItem1Content,newsItem2Content,newsItem3Content,newsItem4Content;
  private View newsDivider1,newsDivider2,newsDivider3; //资讯之间的分割线

  private Context context;

  private Context getContext() {
    return context;
  }

  public View getHeaderView() {
    return headerView;
  }

  //隐藏热搜榜入口和活动banner
  void setHotBangVisible(boolean isVisible) {
    // Only hiding is handled: passing true leaves every view as it is.
    if (!isVisible) {
      if (hotBangHeader != null) {
        hotBangHeader.findViewById(R.id.searchbox_hot_bang_btn).setVisibility(View.GONE);
        hotBangHeader.findViewById(R.id.searchbox_hot_bang_with_pickstock).setVisibility(View.GONE);
      }
      if (activityBanner != null) {
        activityBanner.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The context is stored before initView, which inflates through getContext(). Field initializers
   * such as hotStockClickListener and the show flags run before this body, so the listener objects
   * already exist when initView attaches them.
   */
  public HotSearchHeaderView(Context context) {
    super();
    this.context = context;
    initView();
  }

  public HotSearchHeaderView(Context context, AttributeSet attrs) {
    super();
    this.context = context;
    initView();
  }

  public HotSearchHeaderView(Context context, AttributeSet attrs, int defStyle) {
    super();
    this.context = context;
    initView();
  }

  private void initView() {
    // Inflated with no parent, so the root gets no layout params from a container. The cast
    // requires the layout's root to be a LinearLayout.
    headerView = (LinearLayout) LayoutInflater.from(getContext()).inflate(
      R.layout.searchbox_hotstock_header, null);

    hotBangHeader = headerView.findViewById(R.id.mHeader);

    //初始化活动banner
    activityBanner = headerView.findViewById(R.id.searchbox_huodong);
    View huodongCloseBtn = headerView.findViewById(R.id.searchbox_huodong_closebtn);
    ImageView huodongImageView = (ImageView) headerView.findViewById(R.id.searchbox_huodong_view);

    //显示活动banner
    Bitmap image = SearchHuodongManager.getInstance().getImage();
    // The banner starts visible only if the activity manager already holds a bitmap; otherwise it
    // stays hidden until refreshHuodong finds one.
    if (isHuodongAvailable()) {
      activityBanner.setVisibility(View.VISIBLE);
      // Scales the bitmap to the screen width while keeping its aspect ratio: a 750x200 image on a
      // 1080-pixel-wide screen gives 200 * 1080 / 750 = 288 pixels of height.
      float newHeight = image.getHeight() * JarEnv.sScreenWidth / image.getWidth();
      ViewGroup.LayoutParams layoutParams = huodongImageView.getLayoutParams();
      layoutParams.width = (int) JarEnv.sScreenWidth;
      layoutParams.height = (int) newHeight;
      huodongImageView.setLayoutParams(layoutParams);
      huodongImageView.setImageBitmap(image);

      // The channel-specific exposure event is sent only when a channel is set, while the generic
      // show event with the report info is always sent.
      String channel = SearchHuodongManager.getInstance().getReportChannel();
      if (!TextUtils.isEmpty(channel)) {
        CBossReporter.reportEventName(channel + ".exposure");
      }

      CBossReporter.reportSingleProperty("act.sousuo.ssgg_show", "report_info", SearchHuodongManager.getInstance().getReportInfo());
    } else {
      activityBanner.setVisibility(View.GONE);
    }
    // Hides the banner locally after telling the manager to dismiss it. Whether a later
    // refreshHuodong shows it again depends on the image the manager then returns.
    huodongCloseBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CBossReporter.reportSingleProperty("act.sousuo.ssgg_close", "report_info", SearchHuodongManager.getInstance().getReportInfo());
        SearchHuodongManager.getInstance().dismiss();
        activityBanner.setVisibility(View.GONE);
      }
    });

    huodongImageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String url = SearchHuodongManager.getInstance().getUrl();
        String id = SearchHuodongManager.getInstance().getId();
        String shyId = SearchHuodongManager.getInstance().getTopicId();
        String schemePath = SearchHuodongManager.getInstance().getTargetPath();
        String channel = SearchHuodongManager.getInstance().getReportChannel();
        //运营上报
        CBossReporter.reportSingleProperty("act.sousuo.ssgg_click", "report_info", SearchHuodongManager.getInstance().getReportInfo());
        // Targets are tried in a fixed order: scheme path, web URL, comment id, then topic id.
        // Only the first non-empty one opens, and if all are empty the click only sends the
        // operations report. The channel click event is sent on the scheme branch alone.
        if (!TextUtils.isEmpty(schemePath)) { //优先打开schema
          if (!TextUtils.isEmpty(channel)) {
            CBossReporter.reportEventName(channel + ".click");
          }
          RouterFactory.getInstance().jumpToScheme(getContext(), schemePath);
        } else if (!TextUtils.isEmpty(url) && url.length() > 0) {
          Bundle params = new Bundle();
          params.putString("title", "");
          params.putBoolean("refresh_shown", false);
          params.putString("url", url);
          // Opens the URL in CustomBrowserActivity with an empty title and refresh_shown set to
          // false.
          TPActivityHelper.showActivity((Activity) getContext(), CustomBrowserActivity.class, params,
            102, 110);
        } else if (!TextUtils.isEmpty(id)) {
          Bundle commentParams = new Bundle();
          // The comment detail page is built from the id and the topic id, inside the locally
          // stored comment-system package.
          commentParams.putString("shyPageFrameUrl", SHYPackageDBManager
            .shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
          commentParams.putString("shyRouterUrl",
            SHYUrlConstant.commentDetailUrl(id, "", "", shyId));
          commentParams.putString("shyAppID", "com.tencent.shy.commentSystem");
          TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class,
            commentParams, 102,
            110);
        } else if (!TextUtils.isEmpty(shyId)) {
          // With only a topic id, the same package opens the topic page instead.
          Bundle tagParams = new Bundle();
          tagParams.putString("shyPageFrameUrl", SHYPackageDBManager
            .shared().getSHYPackagePath("com.tencent.shy.commentSystem"));
          tagParams.putString("shyRouterUrl", SHYUrlConstant.topicIdUrl(shyId));
          tagParams.putString("shyAppID", "com.tencent.shy.commentSystem");
          TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class,
            tagParams, 102,
            110);
        }
      }
    });

    //热搜个股
    hotStockBlock = (LinearLayout) headerView.findViewById(R.id.hotstock_block);

    // A remote switch picks one of two header variants. With the stock-picking entry, both its
    // more-list and stock-picking buttons are wired; otherwise only the plain more-list button is.
    // dynamicData is null-checked first, so a missing remote config falls back to the plain
    // variant.
    if (RemoteControlAgentCenter.getInstance().dynamicData != null
      && RemoteControlAgentCenter.getInstance().dynamicData.intelStockSearch) { //显示智能选股的入口
      hotBangHeader.findViewById(R.id.searchbox_hot_bang_btn).setVisibility(View.GONE);
      hotBangHeader.findViewById(R.id.searchbox_hot_bang_with_pickstock).setVisibility(View.VISIBLE);
      ((TextView) hotStockBlock.findViewById(R.id.searchbox_hot_stock_more_with_pickstock))
        .setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {

            TPActivityHelper.showActivity((Activity) getContext(), HotBangListActivity.class,
              null, 102,
              101);
            CBossReporter.reportEventName("hotstock_click_more");
          }
        });

      ((TextView) hotStockBlock.findViewById(R.id.searchbox_hot_stock_pickstock))
        .setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {

            // Opens QQStockActivity with the markets fragment index and the sub-index "xuangu".
            // This overload takes the bundle after a null argument instead of in third position.
            Bundle params = new Bundle();
            params.putInt("switch_index", QQStockActivity.FRAGMENT_INDEX_MARKETS);
            params.putString("switch_sub_index", "xuangu");
            TPActivityHelper.showActivity((Activity) getContext(), QQStockActivity.class,
              null, params);
            CBossReporter.reportEventName("base.search.xg.click");
          }
        });
    } else { //隐藏智能选股的入口，打开热搜榜页面
      hotBangHeader.findViewById(R.id.searchbox_hot_bang_btn).setVisibility(View.VISIBLE);
      hotBangHeader.findViewById(R.id.searchbox_hot_bang_with_pickstock).setVisibility(View.GONE);
      ((TextView) hotStockBlock.findViewById(R.id.searchbox_hot_stock_more))
        .setOnClickListener(new View.OnClickListener() {

          @Override
          public void onClick(View v) {

            TPActivityHelper.showActivity((Activity) getContext(), HotBangListActivity.class,
              null, 102,
              101);
            // 热搜个股的更多
            CBossReporter.reportEventName("hotstock_click_more");
          }
        });
    }

    //三个line布局
    hotStockLine1 = (LinearLayout) hotStockBlock.findViewById(R.id.hotstock_block_line1);
    hotStockLine2 = (LinearLayout) hotStockBlock.findViewById(R.id.hotstock_block_line2);
    hotStockLine3 = (LinearLayout) hotStockBlock.findViewById(R.id.hotstock_block_line3);

    //中间的分割线
    hotStockDivider1 = (ImageView) hotStockBlock.findViewById(R.id.searchbox_divider_1);
    hotStockDivider2 = (ImageView) hotStockBlock.findViewById(R.id.searchbox_divider_2);
    hotStockDivider3 = (ImageView) hotStockBlock.findViewById(R.id.searchbox_divider_3);
    hotStockDivider4 = (ImageView) hotStockBlock.findViewById(R.id.searchbox_divider_4);

    //9只个股的widget。。。
    stockBlock1 = (LinearLayout) hotStockBlock.findViewById(R.id.searchbox_hot_block1);
    stockBlock2 = (LinearLayout) hotStockBlock.findViewById(R.id.searchbox_hot_block2);
    stockBlock3 = (LinearLayout) hotStockBlock.findViewById(R.id.searchbox_hot_block3);
    stockBlock4 = (LinearLayout) hotStockBlock.findViewById(R.id.searchbox_hot_block4);
    stockBlock5 = (LinearLayout) hotStockBlock.findViewById(R.id.searchbox_hot_block5);
    stockBlock6 = (LinearLayout) hotStockBlock.findViewById(R.id.searchbox_hot_block6);
    stockBlock7 = (LinearLayout) hotStockBlock.findViewById(R.id.searchbox_hot_block7);
    stockBlock8 = (LinearLayout) hotStockBlock.findViewById(R.id.searchbox_hot_block8);
    stockBlock9 = (LinearLayout) hotStockBlock.findViewById(R.id.searchbox_hot_block9);

    //个股讨论icon
    discussIcon1 = (ImageView) stockBlock1.findViewById(R.id.search_box_hot_stock_hot_discuss_icon);
    discussIcon2 = (ImageView) stockBlock2.findViewById(R.id.search_box_hot_stock_hot_discuss_icon);
    discussIcon3 = (ImageView) stockBlock3.findViewById(R.id.search_box_hot_stock_hot_discuss_icon);
    discussIcon4 = (ImageView) stockBlock4.findViewById(R.id.search_box_hot_stock_hot_discuss_icon);
    discussIcon5 = (ImageView) stockBlock5.findViewById(R.id.search_box_hot_stock_hot_discuss_icon);
    discussIcon6 = (ImageView) stockBlock6.findViewById(R.id.search_box_hot_stock_hot_discuss_icon);
    discussIcon7 = (ImageView) stockBlock7.findViewById(R.id.search_box_hot_stock_hot_discuss_icon);
    discussIcon8 = (ImageView) stockBlock8.findViewById(R.id.search_box_hot_stock_hot_discuss_icon);
    discussIcon9 = (ImageView) stockBlock9.findViewById(R.id.search_box_hot_stock_hot_discuss_icon);

    //个股名称
    stockNameText1 = (TextView) stockBlock1.findViewById(R.id.search_box_hot_stock_name_text);
    stockNameText2 = (TextView) stockBlock2.findViewById(R.id.search_box_hot_stock_name_text);
    stockNameText3 = (TextView) stockBlock3.findViewById(R.id.search_box_hot_stock_name_text);
    stockNameText4 = (TextView) stockBlock4.findViewById(R.id.search_box_hot_stock_name_text);
    stockNameText5 = (TextView) stockBlock5.findViewById(R.id.search_box_hot_stock_name_text);
    stockNameText6 = (TextView) stockBlock6.findViewById(R.id.search_box_hot_stock_name_text);
    stockNameText7 = (TextView) stockBlock7.findViewById(R.id.search_box_hot_stock_name_text);
    stockNameText8 = (TextView) stockBlock8.findViewById(R.id.search_box_hot_stock_name_text);
    stockNameText9 = (TextView) stockBlock9.findViewById(R.id.search_box_hot_stock_name_text);

    //个股代码
    stockCodeText1 = (TextView) stockBlock1.findViewById(R.id.hot_bang_item_stockcode);
    stockCodeText2 = (TextView) stockBlock2.findViewById(R.id.hot_bang_item_stockcode);
    stockCodeText3 = (TextView) stockBlock3.findViewById(R.id.hot_bang_item_stockcode);
    stockCodeText4 = (TextView) stockBlock4.findViewById(R.id.hot_bang_item_stockcode);
    stockCodeText5 = (TextView) stockBlock5.findViewById(R.id.hot_bang_item_stockcode);
    stockCodeText6 = (TextView) stockBlock6.findViewById(R.id.hot_bang_item_stockcode);
    stockCodeText7 = (TextView) stockBlock7.findViewById(R.id.hot_bang_item_stockcode);
    stockCodeText8 = (TextView) stockBlock8.findViewById(R.id.hot_bang_item_stockcode);
    stockCodeText9 = (TextView) stockBlock9.findViewById(R.id.hot_bang_item_stockcode);

    //基金的角标显示
    stockInfoIcon1 = (ImageView) stockBlock1.findViewById(R.id.hot_bang_stock_info_icon);
    stockInfoIcon2 = (ImageView) stockBlock2.findViewById(R.id.hot_bang_stock_info_icon);
    stockInfoIcon3 = (ImageView) stockBlock3.findViewById(R.id.hot_bang_stock_info_icon);
    stockInfoIcon4 = (ImageView) stockBlock4.findViewById(R.id.hot_bang_stock_info_icon);
    stockInfoIcon5 = (ImageView) stockBlock5.findViewById(R.id.hot_bang_stock_info_icon);
    stockInfoIcon6 = (ImageView) stockBlock6.findViewById(R.id.hot_bang_stock_info_icon);
    stockInfoIcon7 = (ImageView) stockBlock7.findViewById(R.id.hot_bang_stock_info_icon);
    stockInfoIcon8 = (ImageView) stockBlock8.findViewById(R.id.hot_bang_stock_info_icon);
    stockInfoIcon9 = (ImageView) stockBlock9.findViewById(R.id.hot_bang_stock_info_icon);

    // One shared listener serves all nine blocks and tells them apart by identity.
    stockBlock1.setOnClickListener(hotStockClickListener);
    stockBlock2.setOnClickListener(hotStockClickListener);
    stockBlock3.setOnClickListener(hotStockClickListener);
    stockBlock4.setOnClickListener(hotStockClickListener);
    stockBlock5.setOnClickListener(hotStockClickListener);
    stockBlock6.setOnClickListener(hotStockClickListener);
    stockBlock7.setOnClickListener(hotStockClickListener);
    stockBlock8.setOnClickListener(hotStockClickListener);
    stockBlock9.setOnClickListener(hotStockClickListener);

    //新闻板块view
    newsBlockView = headerView.findViewById(R.id.hot_news_block_view);
    newsBlockHeader = headerView.findViewById(R.id.hot_news_block_header);
    newsItem1 = headerView.findViewById(R.id.hot_news_item1);
    newsItem1Content = (TextView) headerView.findViewById(R.id.hot_news_item1_content);
    newsItem2 = headerView.findViewById(R.id.hot_news_item2);
    newsItem2Content = (TextView) headerView.findViewById(R.id.hot_news_item2_content);
    newsItem3 = headerView.findViewById(R.id.hot_news_item3);
    newsItem3Content = (TextView) headerView.findViewById(R.id.hot_news_item3_content);
    newsItem4 = headerView.findViewById(R.id.hot_news_item4);
    newsItem4Content = (TextView) headerView.findViewById(R.id.hot_news_item4_content);
    newsDivider1 = headerView.findViewById(R.id.hot_news_divider1);
    newsDivider2 = headerView.findViewById(R.id.hot_news_divider2);
    newsDivider3 = headerView.findViewById(R.id.hot_news_divider3);

    // One listener serves the four news items and maps each view id to a list index.
    newsItem1.setOnClickListener(newsItemClickListener);
    newsItem2.setOnClickListener(newsItemClickListener);
    newsItem3.setOnClickListener(newsItemClickListener);
    newsItem4.setOnClickListener(newsItemClickListener);

    // The news title opens the hot-list page with key_target_page set to "zixun" and reports the
    // title click.
    newsBlockHeader.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Bundle params = new Bundle();
        params.putString("key_target_page", "zixun");
        TPActivityHelper.showActivity((Activity) getContext(), HotBangListActivity.class,
          params, 102,
          101);
        //点击资讯标题区域
        CBossReporter.reportEventName("search_default_all");
      }
    });
  }

  //展示更多热搜榜按钮的气泡
  public void showMoreHotListBubble() {
    // Shows the bubble only over the stock-picking variant's more button, and only when that
    // variant is visible and the context is an Activity; with the plain variant nothing is shown.
    // updateHotStockBlockVisibility calls this each time data makes the stock block visible.
    if (hotBangHeader != null) {
      View pickstockView = hotBangHeader.findViewById(R.id.searchbox_hot_bang_with_pickstock);
      if (pickstockView.getVisibility() == View.VISIBLE && getContext() instanceof Activity) {
        TPBannerBubbleManager.getInstance()
          .showPopBubbleInActivity((Activity) getContext(), "search_moreHotListButton",
            pickstockView.findViewById(R.id.searchbox_hot_stock_more_with_pickstock), 0, true);
      }
    }
  }

  public void setEventListener(SearchBoxViewEventListener eventListener) {
    this.listener = eventListener;
  }

  /**
   * Availability only means the manager currently holds a bitmap. It is re-read on each call, so
   * it reflects the latest activity data.
   */
  private boolean isHuodongAvailable() {
    Bitmap image = SearchHuodongManager.getInstance().getImage();
    return image != null;
  }

  /**
   * An index at or past the list size does nothing. The router URL is the news id path with the
   * shared pathname suffix appended, opened in the news package.
   */
  private void openHotNewsItem(int index) {
    if (index < hotNewsList.size()) {
      Bundle commentParams = new Bundle();
      commentParams.putString("shyPageFrameUrl",
        SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
      commentParams.putString("shyRouterUrl",
        SHYUrlConstant.indexIdUrl(hotNewsList.get(index).newsId) + SHYUrlConstant.pathnameSuffix());
      commentParams.putString("shyAppID", "com.tencent.shy.news_zixuangu");
      TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class,
        commentParams, 102,
        110);
    }
  }

  //更新热搜个股，最多取9只
  private void updateHotStocks(ArrayList<CHotStockItemData> hotStockList) {
    // A null list keeps the current entries and only re-binds them, which is how updateTheme
    // refreshes icons. A list of 12 keeps its first nine.
    if(hotStockList != null){
      this.hotStockList.clear();
      this.hotStockList.addAll(hotStockList.subList(0, Math.min(9, hotStockList.size())));
    }
    // Slots are bound only for indices 0..8; a list longer than nine is cut to its first nine
    // entries, so a click can only resolve to index 0..8.
    int hotStockStockCount = this.hotStockList.size();
    // Slots past the list size are made invisible below, so when a shorter list follows a
    // longer one, the unused blocks in a visible line show nothing.
    for (int i = 0; i < hotStockStockCount; i++) {
      // Each index is bound to the text and icon views of the block with the same position.
      final CHotStockItemData shownHotStock = this.hotStockList.get(i);
      switch (i) {
        case 0:
          bindHotStockItem(stockNameText1, stockCodeText1, discussIcon1, stockInfoIcon1, shownHotStock);
          break;
        case 1:
          bindHotStockItem(stockNameText2, stockCodeText2, discussIcon2, stockInfoIcon2, shownHotStock);
          break;
        case 2:
          bindHotStockItem(stockNameText3, stockCodeText3, discussIcon3, stockInfoIcon3, shownHotStock);
          break;
        case 3:
          bindHotStockItem(stockNameText4, stockCodeText4, discussIcon4, stockInfoIcon4, shownHotStock);
          break;
        case 4:
          bindHotStockItem(stockNameText5, stockCodeText5, discussIcon5, stockInfoIcon5, shownHotStock);
          break;
        case 5:
          bindHotStockItem(stockNameText6, stockCodeText6, discussIcon6, stockInfoIcon6, shownHotStock);
          break;
        case 6:
          bindHotStockItem(stockNameText7, stockCodeText7, discussIcon7, stockInfoIcon7, shownHotStock);
          break;
        case 7:
          bindHotStockItem(stockNameText8, stockCodeText8, discussIcon8, stockInfoIcon8, shownHotStock);
          break;
        case 8:
          bindHotStockItem(stockNameText9, stockCodeText9, discussIcon9, stockInfoIcon9, shownHotStock);
          break;
      }
    }
    // INVISIBLE, not GONE, keeps each empty slot's space, so a partly filled line keeps its three
    // columns in place.
    LinearLayout[] stockBlocks = {stockBlock1, stockBlock2, stockBlock3, stockBlock4, stockBlock5,
      stockBlock6, stockBlock7, stockBlock8, stockBlock9};
    for (int i = 0; i < stockBlocks.length; i++) {
      stockBlocks[i].setVisibility(i < hotStockStockCount ? View.VISIBLE : View.INVISIBLE);
    }
    // updateDividerVisibility resets lines from the list size alone and re-expands them, so
    // callers apply the collapsed state afterwards through setExpanded, as updateData and
    // updateTheme do.
    updateHotStockBlockVisibility();
    updateDividerVisibility();
  }

  //调整分割线的显示
  private void updateDividerVisibility() {
    // One line per three stocks: sizes 1-3 show line 1, 4-6 show lines 1-2, and 7-9 show all
    // three. With 5 stocks, for example, divider 3 and line 2 are shown while divider 4 and line 3
    // stay hidden. updateHotStocks keeps at most nine stocks, so no larger size reaches here.
    switch (hotStockList.size()) {
      // An empty list hides the whole block and leaves the lines and dividers as they were.
      case 0:
        hotStockBlock.setVisibility(View.GONE);
        break;
      case 1:
      case 2:
      case 3:
        hotStockDivider1.setVisibility(View.VISIBLE);
        hotStockDivider2.setVisibility(View.VISIBLE);
        hotStockDivider3.setVisibility(View.GONE);
        hotStockDivider4.setVisibility(View.GONE);
        hotStockLine1.setVisibility(View.VISIBLE);
        hotStockLine2.setVisibility(View.GONE);
        hotStockLine3.setVisibility(View.GONE);
        break;
      case 4:
      case 5:
      case 6:
        hotStockDivider1.setVisibility(View.VISIBLE);
        hotStockDivider2.setVisibility(View.VISIBLE);
        hotStockDivider3.setVisibility(View.VISIBLE);
        hotStockDivider4.setVisibility(View.GONE);
        hotStockLine1.setVisibility(View.VISIBLE);
        hotStockLine2.setVisibility(View.VISIBLE);
        hotStockLine3.setVisibility(View.GONE);
        break;
      case 7:
      case 8:
      case 9:
        hotStockDivider1.setVisibility(View.VISIBLE);
        hotStockDivider2.setVisibility(View.VISIBLE);
        hotStockDivider3.setVisibility(View.VISIBLE);
        hotStockDivider4.setVisibility(View.VISIBLE);
        hotStockLine1.setVisibility(View.VISIBLE);
        hotStockLine2.setVisibility(View.VISIBLE);
        hotStockLine3.setVisibility(View.VISIBLE);
        break;
    }
  }

  //控制热搜显示的visible
  private void updateHotStockBlockVisibility() {
    // With data, the block is shown and the more-list bubble is offered again on every refresh.
    if (hotStockList.size() > 0) {
      hotStockBlock.setVisibility(View.VISIBLE);
      showMoreHotListBubble();
    } else {
      hotStockBlock.setVisibility(View.GONE);
    }
  }

  private void bindHotStockItem(TextView stockname, TextView stockcode, ImageView hotImage,
                                ImageView stockInfoIcon, CHotStockItemData hotStockData) {
    // The BaseStockData wrapper supplies the type checks that pick the code format and the fund
    // icon.
    BaseStockData hotStock = new BaseStockData(hotStockData.stockName, hotStockData.stockCode, hotStockData.stockSymbol);

    //名称宽度80dp，汉字字号14，最小缩到10
    TextViewUtil.setAndShrinkTextSize(stockname, JarEnv.dip2pix(80.0F), hotStockData.stockName, 14, 10, true);

    // The discuss icon follows the item's hasMark flag, being shown or removed on every bind.
    if (hotStockData.hasMark) {
      hotImage.setVisibility(View.VISIBLE);
    } else {
      hotImage.setVisibility(View.GONE);
    }

    StockCode currentStockCode = hotStock.mStockCode;
    // When mStockCode is null, the code text is not set during this bind.
    if (currentStockCode != null) {
      if (hotStock.isFTSE() || hotStock.isOffsiteFund()) {
        //富时类型股票、场外基金使用另一种代码格式
        stockcode.setText(currentStockCode.toString(11));
      } else {
        stockcode.setText(currentStockCode.toString(6));
      }
    }

    // The fund icon takes its drawable from the stock's market; non-fund items have it removed
    // from the layout.
    if (stockInfoIcon != null) { //基金角标
      if (hotStock.isFund()) {
        stockInfoIcon.setImageDrawable(hotStock.getMarketDrawable());
        stockInfoIcon.setVisibility(View.VISIBLE);
      } else {
        stockInfoIcon.setVisibility(View.GONE);
      }
    }
  }

  private void hideNewsBlock() {
    // updateData calls this on every non-null data update.
    newsBlockView.setVisibility(View.GONE);
  }

  /**
   * Resolves the clicked view to a slot index by identity against the nine blocks, sends a
   * per-position event, then passes the stock to the listener.
   */
  private View.OnClickListener hotStockClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      int tempIndex = -1;
      LinearLayout layout = null;
      TextView tv = null;
      if (v instanceof LinearLayout) {
        // The position event is sent for any of the nine blocks before the list is consulted.
        if (v.equals(stockBlock1)) {
          tempIndex = 0;
          layout = stockBlock1;
          tv = stockNameText1;
          CBossReporter.reportEventName("search_hotsearchwords_1_click");
        } else if (v.equals(stockBlock2)) {
          tempIndex = 1;
          layout = stockBlock2;
          tv = stockNameText2;
          CBossReporter.reportEventName("search_hotsearchwords_2_click");
        } else if (v.equals(stockBlock3)) {
          tempIndex = 2;
          layout = stockBlock3;
          tv = stockNameText3;
          CBossReporter.reportEventName("search_hotsearchwords_3_click");
        } else if (v.equals(stockBlock4)) {
          tempIndex = 3;
          layout = stockBlock4;
          tv = stockNameText4;
          CBossReporter.reportEventName("search_hotsearchwords_4_click");
        } else if (v.equals(stockBlock5)) {
          tempIndex = 4;
          layout = stockBlock5;
          tv = stockNameText5;
          CBossReporter.reportEventName("search_hotsearchwords_5_click");
        } else if (v.equals(stockBlock6)) {
          tempIndex = 5;
          layout = stockBlock6;
          tv = stockNameText6;
          CBossReporter.reportEventName("search_hotsearchwords_6_click");
        } else if (v.equals(stockBlock7)) {
          tempIndex = 6;
          layout = stockBlock7;
          tv = stockNameText7;
          CBossReporter.reportEventName("search_hotsearchwords_7_click");
        } else if (v.equals(stockBlock8)) {
          tempIndex = 7;
          layout = stockBlock8;
          tv = stockNameText8;
          CBossReporter.reportEventName("search_hotsearchwords_8_click");
        } else if (v.equals(stockBlock9)) {
          tempIndex = 8;
          layout = stockBlock9;
          tv = stockNameText9;
          CBossReporter.reportEventName("search_hotsearchwords_9_click");
        }
      }

      // The bounds check keeps a click from resolving to an index past the current list size.
      if (tempIndex >= 0 && tempIndex < hotStockList.size()) {
        // A fresh BaseStockData is built from the stored item, so the listener gets the name, code
        // and symbol now held for that slot.
        CHotStockItemData data = hotStockList.get(tempIndex);
        BaseStockData stockData = new BaseStockData(data.stockName, data.stockCode, data.stockSymbol);
        if (listener != null) {
          listener.onListItemClicked(stockData);
        }
      }
    }
  };

  /**
   * Maps the four item ids to indices 0 to 3. The detail event is sent on every click, including
   * ids outside the switch.
   */
  private View.OnClickListener newsItemClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      switch (v.getId()) {
        case R.id.hot_news_item1:
          openHotNewsItem(0);
          break;
        case R.id.hot_news_item2:
          openHotNewsItem(1);
          break;
        case R.id.hot_news_item3:
          openHotNewsItem(2);
          break;
        case R.id.hot_news_item4:
          openHotNewsItem(3);
          break;
        default:
          break;
      }
      CBossReporter.reportEventName("search_default_detail");
    }
  };

  /**
   * All three flags are initialized to true before initView runs. expanded is remembered so that
   * updateData and updateTheme can reapply the collapsed state after rebinding.
   */
  private boolean showHuodongView = true;
  private boolean showHotSearchView = true;
  private boolean expanded = true;
  /**
   * searchAiView is null whenever the entry is not in the header. searchAiQuestion is the question
   * currently shown, and is null when the entry is hidden.
   */
  private View searchAiView;
  private String searchAiQuestion;

  //活动banner是否展示：不展示时隐藏，展示时按活动管理器当前的图片重新显示
  public void setShowHuodongView(boolean show) {
    // Storing the flag before refreshing lets refreshHuodong apply it right away and on later
    // refreshes.
    showHuodongView = show;
    refreshHuodong();
  }

  //活动数据更新后刷新banner
  public void refreshHuodong() {
    // Returns early if initView has not set the banner.
    if (activityBanner == null) {
      return;
    }
    if (!showHuodongView || !isHuodongAvailable()) {
      activityBanner.setVisibility(View.GONE);
      return;
    }
    // Re-reads the bitmap and repeats initView's scaling, so a new image of a different size gets
    // its own height.
    Bitmap image = SearchHuodongManager.getInstance().getImage();
    // Looked up again because initView kept the image view only in a local variable.
    ImageView huodongImageView = (ImageView) headerView.findViewById(R.id.searchbox_huodong_view);
    ViewGroup.LayoutParams layoutParams = huodongImageView.getLayoutParams();
    layoutParams.width = (int) JarEnv.sScreenWidth;
    layoutParams.height = (int) (image.getHeight() * JarEnv.sScreenWidth / image.getWidth());
    huodongImageView.setLayoutParams(layoutParams);
    huodongImageView.setImageBitmap(image);
    activityBanner.setVisibility(View.VISIBLE);
  }

  //热搜个股是否展示
  public void setShowHotSearchView(boolean show) {
    // Only hiding acts at once. After show is set back to true, the next updateData makes the
    // header and stock block visible again.
    showHotSearchView = show;
    if (!show) {
      hotBangHeader.setVisibility(View.GONE);
      hotStockBlock.setVisibility(View.GONE);
    }
  }

  //AI指数入口：展示时加在表头最上方，数据到来前隐藏
  public void setShowSearchAiView(boolean show) {
    // Inflating with headerView as parent, but not attached, gives the entry layout params for
    // that parent. Adding it at index 0 puts it above the banner. It starts hidden until
    // updateSearchAiView has a question, and a repeated show with the entry present does nothing.
    if (show && searchAiView == null) {
      searchAiView = LayoutInflater.from(getContext()).inflate(R.layout.searchbox_ai_entry,
        (ViewGroup) headerView, false);
      searchAiView.setVisibility(View.GONE);
      searchAiView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          openSearchAi();
        }
      });
      ((ViewGroup) headerView).addView(searchAiView, 0);
    } else if (!show && searchAiView != null) {
      ((ViewGroup) headerView).removeView(searchAiView);
      // Once cleared, updateSearchAiView returns early until the entry is added again.
      searchAiView = null;
    }
  }

  /**
   * 更新AI指数入口：开启且有当前问题时展示该问题，否则隐藏。缓存数据(networkData为false)
   * 不替换已展示的问题。
   */
  public void updateSearchAiView(SearchAiEntryQuestion q, boolean networkData) {
    // Data that arrives while the entry is absent is dropped.
    if (searchAiView == null) {
      return;
    }
    // Cached data fills the entry only while no question is shown. Once a question is on screen,
    // only network data can replace or hide it.
    if (!networkData && searchAiQuestion != null) {
      return;
    }
    // A question needs openAi set and non-empty text. Otherwise, for example a network update with
    // openAi false, the question is cleared and the entry hidden.
    if (q != null && q.getOpenAi() && !TextUtils.isEmpty(q.getCurQuestion())) {
      searchAiQuestion = q.getCurQuestion();
      ((TextView) searchAiView.findViewById(R.id.searchbox_ai_question)).setText(searchAiQuestion);
      searchAiView.setVisibility(View.VISIBLE);
    } else {
      searchAiQuestion = null;
      searchAiView.setVisibility(View.GONE);
    }
  }

  //点击AI入口，以当前问题打开AI搜索页
  private void openSearchAi() {
    // A click with no current question does nothing.
    if (TextUtils.isEmpty(searchAiQuestion)) {
      return;
    }
    try {
      // For the question "a b" the page URL becomes "index?mainQuery=a+b&searchfrom=stablepath".
      // Encoding first turns any quote in the question into %22, so it cannot end the JSON string
      // below. The whole JSON is then encoded again for the scheme, so the question ends up
      // encoded twice.
      String url = "index?mainQuery=" + URLEncoder.encode(searchAiQuestion, "UTF-8") + "&searchfrom=stablepath";
      String info = "{\"p_key\":\"com.tencent.shy.search_ai\",\"p_url\":\"" + url + "\",\"showNav\":false}";
      RouterFactory.getInstance().jumpToScheme(getContext(), "qqstock://SHY?info=" + URLEncoder.encode(info, "UTF-8"));
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    }
  }

  //展开时热搜个股按数量显示全部行，收起时只显示第一行
  public void setExpanded(boolean expanded) {
    // The flag is stored even on the early return, so a later updateData or updateTheme applies it
    // once stocks exist.
    this.expanded = expanded;
    if (!showHotSearchView || hotStockList.size() == 0) {
      return;
    }
    updateDividerVisibility();
    if (!expanded) {
      hotStockDivider3.setVisibility(View.GONE);
      hotStockDivider4.setVisibility(View.GONE);
      hotStockLine2.setVisibility(View.GONE);
      hotStockLine3.setVisibility(View.GONE);
    }
  }

  //换肤后重新绑定热搜个股，角标取当前皮肤的图片
  public void updateTheme() {
    // Passing null re-binds the stored stocks without changing the list, then reapplies the
    // expanded state that the re-bind reset.
    if (showHotSearchView) {
      updateHotStocks(null);
      setExpanded(expanded);
    }
  }

  //更新各个View的数据
  public void updateData(HotSearchData hotSearchData) {
    if (!showHotSearchView) {
      return;
    }
    // updateHotStocks re-expands every line by size, so setExpanded must follow it. Null data
    // hides only the header and leaves the stock block in its previous state.
    if (hotSearchData != null) {
      updateHotStocks(hotSearchData.mHotStockList);
      setExpanded(expanded);
      hideNewsBlock();
      hotBangHeader.setVisibility(View.VISIBLE);
    } else {
      hotBangHeader.setVisibility(View.GONE);
    }
  }
}
