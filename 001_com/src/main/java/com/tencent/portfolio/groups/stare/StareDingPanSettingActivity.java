/*
 * Shows the stare (DingPan) settings screen: a header of master switches and expandable type lists
 * (dashi, gonggao, yidong) sits above a main list that shows either groups or stocks, picked by a
 * radio group. onCreate calls initViews, which builds stock rows from the system group, wires five
 * adapters to shared data lists and starts two getUserDefine requests whose callbacks fill those
 * lists and set the master switches from each row's onSwitch. Toggles by the user go through
 * onItemClicked or the master-switch listeners to setUserDefine requests, each followed by a
 * CBossReporter event. currentMode ("group" or "stock") picks the main adapter and the defineType
 * that row toggles send, and server replies may overwrite it.
 */
package com.tencent.portfolio.groups.stare;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.PortfolioSettingUtils;
import com.tencent.portfolio.groups.util.SideBar;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Every adapter reports row toggles to onItemClicked, passing the list-type string it was built
 * with.
 */
public class StareDingPanSettingActivity extends TPBaseActivity implements StareIndexDotManagerListAdapter.StareIndexItemStateListener
{
  /**
   * The adapters are built with literal copies of these tags, and onItemClicked compares against
   * the same literals, so any value here must stay equal to those literals.
   */
  public static final String LIST_TYPE_DASHI_TYPE = "dashi_type";
  public static final String LIST_TYPE_GONGGAO_TYPE = "Gonggao_type";
  public static final String LIST_TYPE_GROUP_OR_STOCK = "group_or_stock";
  public static final String LIST_TYPE_YIDONG_TYPE = "yidong_type";
  /**
   * Holds "group" or "stock". It starts as "group" and changes when the radio group changes or
   * when a server reply carries one of those two values in data.type.
   */
  private String currentMode = "group";
  SwitchButton dashiSwitch;
  ListView dashiListView;
  private StareIndexDotManagerListAdapter dashiAdapter;
  SwitchButton gonggaoSwitch;
  ListView gonggaoListView;
  private StareIndexDotManagerListAdapter gonggaoAdapter;
  ListView mainListView;
  private StareIndexDotManagerListAdapter groupListAdapter;
  private View switchLayout;
  private SideBar sideBar;
  /**
   * Rows for the stock view. They are built from the system group and kept in SortLetterBean's
   * natural order, so sidebar letters and findPositionByLetter results match the order of the
   * rows.
   */
  private ArrayList<SortLetterBean> stockBeans = new ArrayList<>();
  private SortLetterStareIndexDotManagerListAdapter stockListAdapter;
  SwitchButton yidongSwitch;
  ListView yidongListView;
  private StareIndexDotManagerListAdapter yidongAdapter;
  RadioGroup zhuangeRg;
  /**
   * These list objects are shared with the adapters. The request callbacks clear and refill them
   * in place, and the expand checkboxes hand them back to the adapters through setItems.
   */
  private List<StareIndexDotDataBean.DataBean.Bean> groupDataList = new ArrayList<>();
  private List<StareIndexDotDataBean.DataBean.Bean> dashiDataList = new ArrayList<>();
  private List<StareIndexDotDataBean.DataBean.Bean> gonggaoDataList = new ArrayList<>();
  private List<StareIndexDotDataBean.DataBean.Bean> yidongDataList = new ArrayList<>();

  /**
   * Order matters here: the adapters must exist before initHeader, because its listeners and its
   * collapse steps use them. The header and footers are added before the main adapter is set, and
   * the two requests start last.
   */
  private void initViews()
  {
    PortfolioGroupData systemGroup = MyGroupsLogic.INSTANCE.getSystemGroup();
    ArrayList<PortfolioGroupItem> groupItems;
    if (systemGroup != null)
      groupItems = systemGroup.mGroupItems;
    else
      groupItems = null;
    // Without a system group the stock list stays empty, so the sidebar gets no letters.
    if (groupItems != null)
    {
      for (PortfolioGroupItem groupItem : groupItems)
      {
        StareIndexDotDataBean.DataBean.Bean bean = new StareIndexDotDataBean.DataBean.Bean();
        bean.name = groupItem.mStock.mStockName;
        bean.code = groupItem.mStock.getStockCodeStr();
        // Every stock starts switched on here. loadStockGroupSettings later overwrites onSwitch
        // for each code the server returns.
        bean.onSwitch = "1";
        this.stockBeans.add(new SortLetterBean(bean));
        // Sorting after each add keeps the list ordered at every step. The final order is the same
        // as sorting once after the loop.
        Collections.sort(this.stockBeans);
      }
    }
    this.mainListView = ((ListView)findViewById(R.id.dot_manager_listview));
    this.stockListAdapter = new SortLetterStareIndexDotManagerListAdapter(this, this, "group_or_stock");
    this.groupListAdapter = new StareIndexDotManagerListAdapter(this, this, "group_or_stock");
    this.dashiAdapter = new StareIndexDotManagerListAdapter(this, this, "dashi_type");
    this.gonggaoAdapter = new StareIndexDotManagerListAdapter(this, this, "Gonggao_type");
    this.yidongAdapter = new StareIndexDotManagerListAdapter(this, this, "yidong_type");
    // Each adapter gets its full list here. initHeader then empties the three type adapters, so
    // they start collapsed, and it sets the main lists again through stockArrow.
    this.stockListAdapter.setItems(this.stockBeans);
    this.groupListAdapter.setItems(this.groupDataList);
    this.dashiAdapter.setItems(this.dashiDataList);
    this.gonggaoAdapter.setItems(this.gonggaoDataList);
    this.yidongAdapter.setItems(this.yidongDataList);
    initHeader();
    initFooters();
    // Any mode other than "group" falls through to the stock adapter.
    if ("group".equals(this.currentMode))
      this.mainListView.setAdapter(this.groupListAdapter);
    else
      this.mainListView.setAdapter(this.stockListAdapter);
    // Both requests are asynchronous. Their callbacks touch the switches and adapters created
    // above, so these calls must stay after view setup.
    loadTypeSettings();
    loadStockGroupSettings();
  }

  /**
   * Inflates the list header, then wires the sidebar, the scroll listener, the DingPan, red-dot
   * and three master switches, the group/stock radio group, and four label-and-arrow pairs that
   * expand or collapse lists. The labels, title and tips are fixed strings.
   */
  private void initHeader()
  {
    TextView titleView = (TextView)findViewById(R.id.setting_title_text);
    View headerView = LayoutInflater.from(this).inflate(R.layout.stareindex_dingpan_setting_list_header, null, false);
    this.switchLayout = headerView.findViewById(R.id.setting_switch_layout_2);
    this.sideBar = ((SideBar)findViewById(R.id.dot_manager_sideBar));
    this.sideBar.setTextView((TextView)findViewById(R.id.dot_manager_sideBar_text));
    this.sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
    {
      @Override
      public void onLetterChanged(String letter)
      {
        // findPositionByLetter gives a position among the data rows, so the header count is added
        // to get a ListView position. For example, data position 5 with one header selects
        // position 6. A result of -1 means no row starts with that letter, and nothing scrolls.
        int position = StareDingPanSettingActivity.this.stockListAdapter.findPositionByLetter(letter.charAt(0));
        if (position != -1)
          StareDingPanSettingActivity.this.mainListView.setSelection(position + StareDingPanSettingActivity.this.mainListView.getHeaderViewsCount());
      }
    });
    // Collects the distinct first characters of the sort keys in sorted order. For example, keys
    // beginning A, A, B give [A, B]. Each sort key must be non-empty, or charAt(0) throws.
    ArrayList<String> letters = new ArrayList<>();
    for (SortLetterBean sortLetterBean : this.stockBeans)
    {
      String letter = String.valueOf(sortLetterBean.getSortKey().charAt(0));
      if (!letters.contains(letter))
        letters.add(letter);
    }
    this.sideBar.setA_Z(letters.toArray(new String[letters.size()]));
    this.mainListView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      // totalItemCount is the ListView count, which includes the header and footer. The header
      // counts as scrolled away when the first visible position is past 0, or when the second
      // child's top is at or above the switch layout's height. The second child must exist for the
      // bar to show.
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
        // the letter bar is shown only for long lists once the header has scrolled away
        if ((totalItemCount >= 32) && (StareDingPanSettingActivity.this.mainListView.getChildAt(1) != null) && ((firstVisibleItem > 0) || (StareDingPanSettingActivity.this.mainListView.getChildAt(1).getTop() <= StareDingPanSettingActivity.this.switchLayout.getHeight())))
          StareDingPanSettingActivity.this.sideBar.setVisibility(View.VISIBLE);
        else
          StareDingPanSettingActivity.this.sideBar.setVisibility(View.INVISIBLE);
      }

      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState)
      {
      }
    });
    // initViews calls this method before it sets the main adapter, so the header is attached
    // before setAdapter, which older Android versions require for addHeaderView.
    this.mainListView.addHeaderView(headerView);
    this.yidongListView = ((ListView)headerView.findViewById(R.id.dot_manager_listview_type_yidong));
    this.yidongListView.setAdapter(this.yidongAdapter);
    this.dashiListView = ((ListView)headerView.findViewById(R.id.dot_manager_listview_dashi));
    this.dashiListView.setAdapter(this.dashiAdapter);
    this.gonggaoListView = ((ListView)headerView.findViewById(R.id.dot_manager_listview_type_gonggao));
    this.gonggaoListView.setAdapter(this.gonggaoAdapter);
    final SwitchButton dingSwitch = (SwitchButton)headerView.findViewById(R.id.switch_button_ding);
    // The DingPan switch shows the saved enabled state from PortfolioSettingUtils.
    if (PortfolioSettingUtils.isStareEnabled())
      dingSwitch.setToggleOn(false);
    else
      dingSwitch.setToggleOff(false);
    // When the feature is enabled, taps open a confirm dialog instead of toggling. When it is
    // disabled, turning it on saves the flag and notifies listeners, and then the dialog binding
    // replaces the toggle listener, so the next tap asks before turning it off.
    if (PortfolioSettingUtils.isStareEnabled())
      bindCloseDingPanDialog(dingSwitch);
    else
      dingSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged()
      {
        @Override
        public void onToggle(boolean on)
        {
          PortfolioSettingUtils.setShowStare(on);
          PortfolioSettingUtils.getInstance().notifyListeners();
          if (PortfolioSettingUtils.isStareEnabled())
          {
            // The toggle listener is cleared first, so later taps go only through the click
            // handler that bindCloseDingPanDialog sets.
            dingSwitch.setOnToggleChanged(null);
            StareDingPanSettingActivity.this.bindCloseDingPanDialog(dingSwitch);
          }
        }
      });
    SwitchButton redDotSwitch = (SwitchButton)headerView.findViewById(R.id.switch_button_1);
    TextView redDotContentView = (TextView)headerView.findViewById(R.id.setting_content_1);
    TextView tipsView = (TextView)headerView.findViewById(R.id.tips_textview);
    titleView.setText("\u76ef\u76d8\u8bbe\u7f6e");
    redDotContentView.setText("\u81ea\u9009\u9875\u663e\u793a\u7ea2\u70b9\u63d0\u9192");
    tipsView.setText("\u5173\u95ed\u540e\uff0c\u76ef\u76d8\u4e0d\u518d\u663e\u793a\u7ea2\u70b9\u63d0\u9192");
    // The red-dot switch reads and writes the yidong remind flag in AppUserConfigAgent and reports
    // each new value as 1 or 0.
    if (AppUserConfigAgent.shared().getYidongRemindSwitch())
      redDotSwitch.setToggleOn(false);
    else
      redDotSwitch.setToggleOff(false);
    redDotSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged()
    {
      @Override
      public void onToggle(boolean on)
      {
        AppUserConfigAgent.shared().saveYidongRemindSwitch(on, true);
        CBossReporter.reportSingleProperty("b.mystock.dingpan.set.red.click", "switch", on ? "1" : "0");
      }
    });
    // All three master switches start on. loadTypeSettings (dashi, gonggao) or
    // loadStockGroupSettings (yidong) corrects them once the server lists arrive.
    this.dashiSwitch = ((SwitchButton)headerView.findViewById(R.id.switch_button_dashi));
    this.dashiSwitch.setToggleOn();
    this.dashiSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged()
    {
      @Override
      public void onToggle(boolean on)
      {
        // Sets every dashi row to the new state and sends all their codes, joined by commas, in
        // one request. For example, codes 11, 12 and 13 become "11,12,13". The count variable only
        // decides where commas go.
        StringBuilder codes = new StringBuilder();
        int count = 0;
        for (StareIndexDotDataBean.DataBean.Bean bean : StareDingPanSettingActivity.this.dashiDataList)
        {
          bean.onSwitch = on ? "1" : "0";
          if (count != 0)
            codes.append(",");
          codes.append(bean.code);
          count++;
        }
        StareDingPanSettingActivity.this.saveDefineSwitch("dashi_type", codes.toString(), on);
        StareDingPanSettingActivity.this.dashiAdapter.notifyDataSetChanged();
        // The name passed here matches none of reportDaShi's cases, so it falls to the default
        // all-types event.
        StareDingPanSettingActivity.reportDaShi("\u5168\u90e8", on);
      }
    });
    this.gonggaoSwitch = ((SwitchButton)headerView.findViewById(R.id.switch_button_gonggao));
    this.gonggaoSwitch.setToggleOn();
    this.gonggaoSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged()
    {
      @Override
      public void onToggle(boolean on)
      {
        StringBuilder codes = new StringBuilder();
        int count = 0;
        for (StareIndexDotDataBean.DataBean.Bean bean : StareDingPanSettingActivity.this.gonggaoDataList)
        {
          bean.onSwitch = on ? "1" : "0";
          if (count != 0)
            codes.append(",");
          codes.append(bean.code);
          count++;
        }
        // The server key here is the lowercase "gonggao_type", the same key onItemClicked sends.
        // The adapter's list tag is "Gonggao_type".
        StareDingPanSettingActivity.this.saveDefineSwitch("gonggao_type", codes.toString(), on);
        StareDingPanSettingActivity.this.gonggaoAdapter.notifyDataSetChanged();
        // The name passed here matches none of reportGonggaoSwitch's cases, so the default
        // all-types event is sent.
        StareDingPanSettingActivity.this.reportGonggaoSwitch("\u5168\u90e8", on);
      }
    });
    this.yidongSwitch = ((SwitchButton)headerView.findViewById(R.id.switch_button_yidong));
    this.yidongSwitch.setToggleOn();
    this.yidongSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged()
    {
      @Override
      public void onToggle(boolean on)
      {
        StringBuilder codes = new StringBuilder();
        int count = 0;
        for (StareIndexDotDataBean.DataBean.Bean bean : StareDingPanSettingActivity.this.yidongDataList)
        {
          bean.onSwitch = on ? "1" : "0";
          if (count != 0)
            codes.append(",");
          codes.append(bean.code);
          count++;
        }
        // This uses saveDefineSwitchAndRefresh. It builds the same setUserDefine URL as
        // saveDefineSwitch and handles the reply the same way.
        StareDingPanSettingActivity.this.saveDefineSwitchAndRefresh("yidong_type", codes.toString(), on);
        StareDingPanSettingActivity.this.yidongAdapter.notifyDataSetChanged();
        // The name passed here matches none of reportYidongSwitch's cases, so it maps to -1 and
        // the yidong all-types event.
        StareDingPanSettingActivity.this.reportYidongSwitch("\u5168\u90e8", on);
      }
    });
    this.zhuangeRg = ((RadioGroup)headerView.findViewById(R.id.switch_button_2));
    TextView customStockView = (TextView)headerView.findViewById(R.id.setting_content_2);
    customStockView.setText("\u81ea\u5b9a\u4e49\u80a1\u7968");
    // The radio group starts from currentMode. A later check() from the server callback runs the
    // listener below.
    if ("group".equals(this.currentMode))
      this.zhuangeRg.check(R.id.group_button);
    else
      this.zhuangeRg.check(R.id.stock_button);
    this.zhuangeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId)
      {
        // Ignores the callback unless the button with checkedId is actually checked.
        if (!((RadioButton)group.findViewById(checkedId)).isChecked())
          return;
        boolean stockSelected;
        if (checkedId == R.id.group_button)
        {
          // Saves the first visible position and its pixel offset before swapping adapters. They
          // are restored only when the new adapter's own count (headers excluded) is larger than
          // that position. For example, position 0 with a top of -40 comes back 40 px scrolled, so
          // the header stays where it was.
          int firstVisiblePosition = StareDingPanSettingActivity.this.mainListView.getFirstVisiblePosition();
          View firstChild = StareDingPanSettingActivity.this.mainListView.getChildAt(0);
          int top = firstChild == null ? 0 : firstChild.getTop();
          StareDingPanSettingActivity.this.mainListView.setAdapter(StareDingPanSettingActivity.this.groupListAdapter);
          if (firstVisiblePosition < StareDingPanSettingActivity.this.groupListAdapter.getCount())
            StareDingPanSettingActivity.this.mainListView.setSelectionFromTop(firstVisiblePosition, top);
          // A save is sent only when the mode really changes. When the server callback checks the
          // button after it has already set currentMode, nothing is sent back.
          if (!"group".equals(StareDingPanSettingActivity.this.currentMode))
          {
            StareDingPanSettingActivity.this.currentMode = "group";
            StareDingPanSettingActivity.this.saveDefineSwitch("stock_or_group", "group", true);
            StareDingPanSettingActivity.this.saveDefineSwitchAndRefresh("stock_or_group", "group", true);
          }
          stockSelected = false;
        }
        else
        {
          int firstVisiblePosition = StareDingPanSettingActivity.this.mainListView.getFirstVisiblePosition();
          View firstChild = StareDingPanSettingActivity.this.mainListView.getChildAt(0);
          int top = firstChild == null ? 0 : firstChild.getTop();
          StareDingPanSettingActivity.this.mainListView.setAdapter(StareDingPanSettingActivity.this.stockListAdapter);
          if (firstVisiblePosition < StareDingPanSettingActivity.this.stockListAdapter.getCount())
            StareDingPanSettingActivity.this.mainListView.setSelectionFromTop(firstVisiblePosition, top);
          if (!"stock".equals(StareDingPanSettingActivity.this.currentMode))
          {
            StareDingPanSettingActivity.this.currentMode = "stock";
            StareDingPanSettingActivity.this.saveDefineSwitch("stock_or_group", "stock", true);
            StareDingPanSettingActivity.this.saveDefineSwitchAndRefresh("stock_or_group", "stock", true);
          }
          stockSelected = true;
        }
        // Reports 1 for the stock view and 0 for the group view.
        CBossReporter.reportSingleProperty("b.mystock.dingpan.set.stock.click", "switch", stockSelected ? "1" : "0");
      }
    });
    // The label found as setting_content_type toggles gonggaoArrow. Checking that box gives
    // gonggaoAdapter the full gonggao list, and unchecking it gives an empty one.
    final CheckBox gonggaoArrow = (CheckBox)findViewById(R.id.setting_arrow_gonggao);
    TextView dashiTypeView = (TextView)headerView.findViewById(R.id.setting_content_type);
    dashiTypeView.setText("\u81ea\u5b9a\u4e49\u5927\u4e8b\u7c7b\u578b");
    dashiTypeView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        gonggaoArrow.setChecked(!gonggaoArrow.isChecked());
      }
    });
    gonggaoArrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        if (isChecked)
          StareDingPanSettingActivity.this.gonggaoAdapter.setItems(StareDingPanSettingActivity.this.gonggaoDataList);
        else
          StareDingPanSettingActivity.this.gonggaoAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
      }
    });
    // The adapter is emptied directly because setChecked(false) fires no change event when the box
    // is already unchecked.
    this.gonggaoAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
    gonggaoArrow.setChecked(false);
    // The label found as setting_content_type_2 toggles dashiArrow, which expands or collapses the
    // dashi list the same way.
    final CheckBox dashiArrow = (CheckBox)findViewById(R.id.setting_arrow_dashi);
    TextView gonggaoTypeView = (TextView)headerView.findViewById(R.id.setting_content_type_2);
    gonggaoTypeView.setText("\u81ea\u5b9a\u4e49\u516c\u544a\u7c7b\u578b");
    gonggaoTypeView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        dashiArrow.setChecked(!dashiArrow.isChecked());
      }
    });
    dashiArrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        if (isChecked)
          StareDingPanSettingActivity.this.dashiAdapter.setItems(StareDingPanSettingActivity.this.dashiDataList);
        else
          StareDingPanSettingActivity.this.dashiAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
      }
    });
    // This starts the dashi list collapsed, for the same reason as the gonggao list above.
    this.dashiAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
    dashiArrow.setChecked(false);
    // The yidong label and arrow follow the same pattern: expanded shows yidongDataList, collapsed
    // shows an empty list.
    final CheckBox yidongArrow = (CheckBox)findViewById(R.id.setting_arrow_yidong);
    TextView yidongTypeView = (TextView)headerView.findViewById(R.id.setting_content_type_3);
    yidongTypeView.setText("\u81ea\u5b9a\u4e49\u5f02\u52a8\u7c7b\u578b");
    yidongTypeView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        yidongArrow.setChecked(!yidongArrow.isChecked());
      }
    });
    yidongArrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        if (isChecked)
          StareDingPanSettingActivity.this.yidongAdapter.setItems(StareDingPanSettingActivity.this.yidongDataList);
        else
          StareDingPanSettingActivity.this.yidongAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
      }
    });
    this.yidongAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
    yidongArrow.setChecked(false);
    // The custom-stock label toggles stockArrow, which controls both main adapters at once.
    final CheckBox stockArrow = (CheckBox)findViewById(R.id.setting_arrow);
    customStockView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        stockArrow.setChecked(!stockArrow.isChecked());
      }
    });
    // Collapsing empties both main adapters, so whichever mode is showing goes blank. The shared
    // lists keep their data for when the list is expanded again.
    stockArrow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
    {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked)
      {
        if (isChecked)
        {
          StareDingPanSettingActivity.this.groupListAdapter.setItems(StareDingPanSettingActivity.this.groupDataList);
          StareDingPanSettingActivity.this.stockListAdapter.setItems(StareDingPanSettingActivity.this.stockBeans);
        }
        else
        {
          StareDingPanSettingActivity.this.groupListAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
          StareDingPanSettingActivity.this.stockListAdapter.setItems(new ArrayList<SortLetterBean>());
        }
        StareDingPanSettingActivity.this.groupListAdapter.notifyDataSetChanged();
        StareDingPanSettingActivity.this.stockListAdapter.notifyDataSetChanged();
      }
    });
    // The main list starts expanded. If the box is already checked, no event fires and the
    // adapters keep the lists set in initViews.
    stockArrow.setChecked(true);
  }

  /**
   * Adds a tip footer to the main list before its adapter is set, and adds another to
   * dashiListView.
   */
  private void initFooters()
  {
    View stockFooterView = LayoutInflater.from(this).inflate(R.layout.stareindex_dotmanager_list_footer_2, null, false);
    this.mainListView.addFooterView(stockFooterView);
    ((TextView)stockFooterView.findViewById(R.id.tips_textview)).setText("\u53ef\u8bbe\u7f6e\u76ef\u76d8\u529f\u80fd\u7684\u5206\u7ec4/\u80a1\u7968\uff0c\u5173\u95ed\u5219\u4e0d\u518d\u663e\u793a\u8be5\u5206\u7ec4/\u80a1\u7968\u7684\u76ef\u76d8\u4fe1\u606f");
    View typeFooterView = LayoutInflater.from(this).inflate(R.layout.stareindex_dotmanager_list_footer, null, false);
    ((TextView)typeFooterView.findViewById(R.id.tips_textview)).setText("\u53ef\u5355\u72ec\u8bbe\u7f6e\u5f02\u52a8\u3001\u516c\u544a\u3001\u5927\u4e8b\u663e\u793a\u7684\u7c7b\u578b\uff0c\u5173\u95ed\u5219\u4e0d\u518d\u663e\u793a\u8be5\u7c7b\u578b\u7684\u4fe1\u606f");
    this.dashiListView.addFooterView(typeFooterView);
  }

  /**
   * Fetches the user's settings and applies the stock, group and yidong parts. Failures are
   * ignored, so the local defaults remain: every stock on, the group list empty, and the yidong
   * master switch on.
   */
  private void loadStockGroupSettings()
  {
    String baseUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yidong/getUserDefine?dingpanType=";
    String url = baseUrl + "tongyi";
    TPReqBaseStruct requestStruct = new TPReqBaseStruct(url);
    new TPAsyncCommonRequest().requestData(requestStruct, StareIndexDotDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback()
    {
      @Override
      public void commonRequestFail(int errorType, int errorCode, String message, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
      }

      @Override
      public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
        handleResponse((StareIndexDotDataBean)result, asyncRequestStruct);
      }

      public void handleResponse(StareIndexDotDataBean dataBean, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
        if (dataBean != null && dataBean.data != null)
        {
          // groupDataList is cleared even when the reply has no groups, which leaves the group
          // view empty.
          StareDingPanSettingActivity.this.groupDataList.clear();
          if (dataBean.data.stocks != null)
          {
            for (StareIndexDotDataBean.DataBean.Bean stock : dataBean.data.stocks)
            {
              // Matches server stocks to local rows by code, scanning all rows for each stock. A
              // server stock with no local row is dropped. A local row the server does not mention
              // keeps onSwitch "1". A local row with an empty code never matches.
              for (SortLetterBean sortLetterBean : StareDingPanSettingActivity.this.stockBeans)
              {
                if ((!TextUtils.isEmpty(sortLetterBean.bean.code)) && (sortLetterBean.bean.code.equals(stock.code)))
                {
                  sortLetterBean.bean.onSwitch = stock.onSwitch;
                  // Names from the server replace local ones. The list is then re-sorted and the
                  // sidebar letters are rebuilt once all stocks are applied.
                  sortLetterBean.setName(stock.name);
                  break;
                }
              }
            }
            StareDingPanSettingActivity.this.refreshSideBarLetters();
          }
          if (dataBean.data.groups != null)
            StareDingPanSettingActivity.this.groupDataList.addAll(dataBean.data.groups);
          StareDingPanSettingActivity.this.yidongDataList.clear();
          if (dataBean.data.yidongType != null)
            StareDingPanSettingActivity.this.yidongDataList.addAll(dataBean.data.yidongType);
          // The master switch is on only if some yidong row reads "1". An empty list counts as all
          // off.
          if (StareDingPanSettingActivity.this.isAllYidongOff())
            StareDingPanSettingActivity.this.yidongSwitch.setToggleOff(false);
          else
            StareDingPanSettingActivity.this.yidongSwitch.setToggleOn(false);
          StareDingPanSettingActivity.this.stockListAdapter.notifyDataSetChanged();
          StareDingPanSettingActivity.this.groupListAdapter.notifyDataSetChanged();
          StareDingPanSettingActivity.this.yidongAdapter.notifyDataSetChanged();
          // The server's mode is adopted only when it is "group" or "stock" and differs from the
          // current one. Checking the radio button then swaps the adapter through its listener,
          // which finds the mode already equal and so sends no save.
          if ((!TextUtils.isEmpty(dataBean.data.type)) && (!dataBean.data.type.equals(StareDingPanSettingActivity.this.currentMode)) && (("group".equals(dataBean.data.type)) || ("stock".equals(dataBean.data.type))))
          {
            StareDingPanSettingActivity.this.currentMode = dataBean.data.type;
            if ("group".equals(StareDingPanSettingActivity.this.currentMode))
              StareDingPanSettingActivity.this.zhuangeRg.check(R.id.group_button);
            else
              StareDingPanSettingActivity.this.zhuangeRg.check(R.id.stock_button);
          }
        }
      }
    });
  }

  /**
   * Re-sorts stockBeans and rebuilds the sidebar's letter list the same way initHeader does. Each
   * sort key must be non-empty.
   */
  private void refreshSideBarLetters()
  {
    Collections.sort(this.stockBeans);
    ArrayList<String> letters = new ArrayList<>();
    for (SortLetterBean sortLetterBean : this.stockBeans)
    {
      String letter = String.valueOf(sortLetterBean.getSortKey().charAt(0));
      if (!letters.contains(letter))
        letters.add(letter);
    }
    this.sideBar.setA_Z(letters.toArray(new String[letters.size()]));
  }

  /**
   * Sends the same getUserDefine request as loadStockGroupSettings but applies only dashiType and
   * gonggaoType, then sets those two master switches. A failed request leaves both lists empty and
   * both switches on.
   */
  private void loadTypeSettings()
  {
    String baseUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yidong/getUserDefine?dingpanType=";
    String url = baseUrl + "tongyi";
    TPReqBaseStruct requestStruct = new TPReqBaseStruct(url);
    new TPAsyncCommonRequest().requestData(requestStruct, StareIndexDotDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback()
    {
      @Override
      public void commonRequestFail(int errorType, int errorCode, String message, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
      }

      @Override
      public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
        handleResponse((StareIndexDotDataBean)result, asyncRequestStruct);
      }

      public void handleResponse(StareIndexDotDataBean dataBean, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
        if (dataBean != null && dataBean.data != null)
        {
          StareDingPanSettingActivity.this.dashiDataList.clear();
          if (dataBean.data.dashiType != null)
            StareDingPanSettingActivity.this.dashiDataList.addAll(dataBean.data.dashiType);
          StareDingPanSettingActivity.this.gonggaoDataList.clear();
          if (dataBean.data.gonggaoType != null)
            StareDingPanSettingActivity.this.gonggaoDataList.addAll(dataBean.data.gonggaoType);
          // A master switch shows off only when none of its rows reads "1". Any other onSwitch
          // value counts as off.
          if (StareDingPanSettingActivity.this.isAllDashiOff())
            StareDingPanSettingActivity.this.dashiSwitch.setToggleOff(false);
          else
            StareDingPanSettingActivity.this.dashiSwitch.setToggleOn(false);
          if (StareDingPanSettingActivity.this.isAllGonggaoOff())
            StareDingPanSettingActivity.this.gonggaoSwitch.setToggleOff(false);
          else
            StareDingPanSettingActivity.this.gonggaoSwitch.setToggleOn(false);
          StareDingPanSettingActivity.this.dashiAdapter.notifyDataSetChanged();
          StareDingPanSettingActivity.this.gonggaoAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * Sends one setUserDefine GET with defineType, code and onswitch appended to the query as they
   * are. For example, "dashi_type", "11,12" and true give
   * ...&defineType=dashi_type&code=11,12&onswitch=1. A null code sends nothing, and failures are
   * ignored.
   */
  private void saveDefineSwitch(String defineType, String code, boolean on)
  {
    if (code == null)
      return;
    String baseUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yidong/setUserDefine?dingpanType=";
    String typeUrl = baseUrl + "tongyi";
    String url = new StringBuilder().append(typeUrl).append("&defineType=").append(defineType).append("&code=").append(code).append("&onswitch=").append(on ? "1" : "0").toString();
    TPReqBaseStruct requestStruct = new TPReqBaseStruct(url);
    new TPAsyncCommonRequest().requestData(requestStruct, StareIndexDotDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback()
    {
      @Override
      public void commonRequestFail(int errorType, int errorCode, String message, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
      }

      @Override
      public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
        handleResponse((StareIndexDotDataBean)result, asyncRequestStruct);
      }

      public void handleResponse(StareIndexDotDataBean dataBean, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
        if (dataBean != null && dataBean.data != null)
        {
          // A valid mode in the reply overwrites currentMode without moving the radio group, and
          // both main adapters redraw.
          if ((!TextUtils.isEmpty(dataBean.data.type)) && (("group".equals(dataBean.data.type)) || ("stock".equals(dataBean.data.type))))
            StareDingPanSettingActivity.this.currentMode = dataBean.data.type;
          StareDingPanSettingActivity.this.stockListAdapter.notifyDataSetChanged();
          StareDingPanSettingActivity.this.groupListAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * Builds the same URL and handles the reply exactly as saveDefineSwitch does. A null code sends
   * nothing.
   */
  private void saveDefineSwitchAndRefresh(String defineType, String code, boolean on)
  {
    if (code == null)
      return;
    String baseUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/yidong/setUserDefine?dingpanType=";
    String typeUrl = baseUrl + "tongyi";
    String url = new StringBuilder().append(typeUrl).append("&defineType=").append(defineType).append("&code=").append(code).append("&onswitch=").append(on ? "1" : "0").toString();
    TPReqBaseStruct requestStruct = new TPReqBaseStruct(url);
    new TPAsyncCommonRequest().requestData(requestStruct, StareIndexDotDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback()
    {
      @Override
      public void commonRequestFail(int errorType, int errorCode, String message, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
      }

      @Override
      public void commonRequestSuccess(Object result, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
        handleResponse((StareIndexDotDataBean)result, asyncRequestStruct);
      }

      public void handleResponse(StareIndexDotDataBean dataBean, TPAsyncRequest.AsyncRequestStruct asyncRequestStruct)
      {
        if (dataBean != null && dataBean.data != null)
        {
          if ((!TextUtils.isEmpty(dataBean.data.type)) && (("group".equals(dataBean.data.type)) || ("stock".equals(dataBean.data.type))))
            StareDingPanSettingActivity.this.currentMode = dataBean.data.type;
          StareDingPanSettingActivity.this.stockListAdapter.notifyDataSetChanged();
          StareDingPanSettingActivity.this.groupListAdapter.notifyDataSetChanged();
        }
      }
    });
  }

  /**
   * Binds a click handler that opens a confirm dialog which cannot be dismissed by an outside
   * touch. The left button turns the feature off, notifies listeners, returns result code 16 to
   * the caller, finishes and reports. The right button's handler does nothing.
   */
  private void bindCloseDingPanDialog(SwitchButton switchButton)
  {
    switchButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        CommonAlertDialog dialog = new CommonAlertDialog(StareDingPanSettingActivity.this, "\u786e\u8ba4\u5173\u95ed\u76ef\u76d8\u529f\u80fd\uff1f", "\u5728\u7cfb\u7edf\u8bbe\u7f6e-\u663e\u793a\u8bbe\u7f6e\u4e2d\u53ef\u518d\u6b21\u6253\u5f00", "\u786e\u8ba4", "\u53d6\u6d88");
        dialog.setDialogMessageSize(15);
        dialog.setCanceledOnTouchOutside(false);
        dialog.showDialog();
        dialog.setOnDiaLogClickListener(new CommonAlertDialog.OnDialogClickListener()
        {
          @Override
          public void dialogLeftListener()
          {
            PortfolioSettingUtils.setShowStare(false);
            PortfolioSettingUtils.getInstance().notifyListeners();
            Intent intent = new Intent();
            StareDingPanSettingActivity.this.setResult(16, intent);
            StareDingPanSettingActivity.this.finish();
            CBossReporter.reportEventName("hangqing.dingpanbtest.dingpan_setting_close");
          }

          @Override
          public void dialogRightListener()
          {
          }
        });
      }
    });
  }

  /**
   * Maps each listed dashi name to its own event key and sends switch 1 or 0. Any other name,
   * including the one the master switch passes, gets the all-types key.
   */
  public static void reportDaShi(String name, boolean on)
  {
    String onValue = "1";
    switch (name)
    {
    case "\u4e1a\u7ee9\u62ab\u9732":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.yeji.click", "switch", !on ? "0" : onValue);
      break;
    case "\u505c\u590d\u724c":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.tingfupai.click", "switch", !on ? "0" : onValue);
      break;
    case "\u589e\u51cf\u6301":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.zengjianchi.click", "switch", !on ? "0" : onValue);
      break;
    case "\u9f99\u864e\u699c":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.longhubang.click", "switch", !on ? "0" : onValue);
      break;
    case "\u5206\u914d\u65b9\u6848":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.fenpei.click", "switch", !on ? "0" : onValue);
      break;
    case "\u589e\u53d1\u65b0\u80a1":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.zengfa.click", "switch", !on ? "0" : onValue);
      break;
    case "\u5927\u5b97\u4ea4\u6613":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.dazong.click", "switch", !on ? "0" : onValue);
      break;
    case "\u80a1\u4e1c\u5927\u4f1a":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.gudong.click", "switch", !on ? "0" : onValue);
      break;
    case "\u80a1\u4e1c\u4eba\u6570\u53d8\u5316":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.gudongrenshu.click", "switch", !on ? "0" : onValue);
      break;
    case "\u6536\u8d2d\u63d0\u9192":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.shougou.click", "switch", !on ? "0" : onValue);
      break;
    case "\u9650\u552e\u89e3\u7981":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.xsjj.click", "switch", !on ? "0" : onValue);
      break;
    default:
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.dashi.allleixing.click", "switch", !on ? "0" : onValue);
      break;
    }
  }

  /**
   * Returns true when no dashi row reads "1", so an empty list also gives true.
   */
  private boolean isAllDashiOff()
  {
    if (this.stockBeans == null)
      return false;
    for (StareIndexDotDataBean.DataBean.Bean bean : this.dashiDataList)
      if ("1".equals(bean.onSwitch))
        return false;
    return true;
  }

  /**
   * Same test as isAllDashiOff, over gonggaoDataList.
   */
  private boolean isAllGonggaoOff()
  {
    if (this.stockBeans == null)
      return false;
    for (StareIndexDotDataBean.DataBean.Bean bean : this.gonggaoDataList)
      if ("1".equals(bean.onSwitch))
        return false;
    return true;
  }

  /**
   * Same test as isAllDashiOff, over yidongDataList.
   */
  private boolean isAllYidongOff()
  {
    if (this.stockBeans == null)
      return false;
    for (StareIndexDotDataBean.DataBean.Bean bean : this.yidongDataList)
      if ("1".equals(bean.onSwitch))
        return false;
    return true;
  }

  /**
   * The layout must be set and ButterKnife bound before initViews, because initViews looks up
   * views in this layout.
   */
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.stareindex_dotmanager_new_activity);
    ButterKnife.bind(this);
    ImageView cancelView = (ImageView)findViewById(R.id.setting_title_cancel);
    // The cancel button may be absent from the layout, so it is null-checked before a listener is
    // attached.
    if (cancelView != null)
      cancelView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View view)
        {
          TPActivityHelper.closeActivity(StareDingPanSettingActivity.this);
        }
      });
    initViews();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * Handles a toggled row from any adapter. A type row updates its master switch, saves its code
   * and reports. Turning a row off shows the master off, then back on if any row still reads "1".
   * For example, rows reading 1, 0, 0 keep it on.
   */
  @Override
  public void onItemClicked(String listType, StareIndexDotDataBean.DataBean.Bean bean, boolean on)
  {
    // Main-list rows carry the tag "group_or_stock", which matches none of the three type tags, so
    // currentMode decides between the group and stock branches below.
    if ("dashi_type".equals(listType))
    {
      if (!on)
      {
        this.dashiSwitch.setToggleOff(false);
        for (StareIndexDotDataBean.DataBean.Bean item : this.dashiDataList)
          if ("1".equals(item.onSwitch))
          {
            this.dashiSwitch.setToggleOn(false);
            break;
          }
      }
      else
      {
        this.dashiSwitch.setToggleOn(false);
      }
      saveDefineSwitch("dashi_type", bean.code, on);
      reportDaShi(bean.name, on);
    }
    else if ("Gonggao_type".equals(listType))
    {
      if (!on)
      {
        this.gonggaoSwitch.setToggleOff(false);
        for (StareIndexDotDataBean.DataBean.Bean item : this.gonggaoDataList)
          if ("1".equals(item.onSwitch))
          {
            this.gonggaoSwitch.setToggleOn(false);
            break;
          }
      }
      else
      {
        this.gonggaoSwitch.setToggleOn(false);
      }
      saveDefineSwitch("gonggao_type", bean.code, on);
      reportGonggaoSwitch(bean.name, on);
    }
    else if ("yidong_type".equals(listType))
    {
      if (!on)
      {
        this.yidongSwitch.setToggleOff(false);
        for (StareIndexDotDataBean.DataBean.Bean item : this.yidongDataList)
          if ("1".equals(item.onSwitch))
          {
            this.yidongSwitch.setToggleOn(false);
            break;
          }
      }
      else
      {
        this.yidongSwitch.setToggleOn(false);
      }
      saveDefineSwitchAndRefresh("yidong_type", bean.code, on);
      reportYidongSwitch(bean.name, on);
    }
    else if ("group".equals(this.currentMode))
    {
      saveDefineSwitch("group", bean.code, on);
      saveDefineSwitchAndRefresh("group", bean.code, on);
      reportStockMarketSwitch(bean.name, on);
    }
    else
    {
      saveDefineSwitch("stock", bean.code, on);
      saveDefineSwitchAndRefresh("stock", bean.code, on);
    }
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  /**
   * Maps each listed gonggao name to its own event key and sends switch 1 or 0. Any other name
   * gets the all-types key.
   */
  private void reportGonggaoSwitch(String name, boolean on)
  {
    String onValue = "1";
    switch (name)
    {
    case "\u8d22\u52a1\u62a5\u544a":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.caiwubaogao.click", "switch", !on ? "0" : onValue);
      break;
    case "\u914d\u80a1":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.peigu.click", "switch", !on ? "0" : onValue);
      break;
    case "\u589e\u53d1":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.zengfa.click", "switch", !on ? "0" : onValue);
      break;
    case "\u80a1\u6743\u53d8\u52a8":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.guquanbiandong.click", "switch", !on ? "0" : onValue);
      break;
    case "\u91cd\u5927\u4e8b\u9879":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.zhongdashixiang.click", "switch", !on ? "0" : onValue);
      break;
    case "\u98ce\u9669\u63d0\u793a":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.fengxiantishi.click", "switch", !on ? "0" : onValue);
      break;
    case "\u4ea4\u6613\u76f8\u5173":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.jiaoyixiangguan.click", "switch", !on ? "0" : onValue);
      break;
    case "\u4ee3\u7406\u516c\u544a":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.dailigonggao.click", "switch", !on ? "0" : onValue);
      break;
    case "\u62db\u80a1\u6ce8\u518c":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.zhaoguzhuce.click", "switch", !on ? "0" : onValue);
      break;
    case "\u5176\u4ed6\u516c\u544a":
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.qitagonggao.click", "switch", !on ? "0" : onValue);
      break;
    default:
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.gonggao.allleixing.click", "switch", !on ? "0" : onValue);
      break;
    }
  }

  /**
   * First maps five known group names to the numbers 0 to 4, and then maps each number to its own
   * event key. Any other name becomes -1 and is reported under the zdy key.
   */
  private void reportStockMarketSwitch(String name, boolean on)
  {
    int market;
    switch (name)
    {
    case "\u5168\u90e8":
      market = 0;
      break;
    case "\u57fa\u91d1":
      market = 4;
      break;
    case "\u6caa\u6df1":
      market = 1;
      break;
    case "\u6e2f\u80a1":
      market = 2;
      break;
    case "\u7f8e\u80a1":
      market = 3;
      break;
    default:
      market = -1;
      break;
    }
    // The nested checks test 0, 1, 2, 3 and 4 in turn, so each number reaches exactly one report
    // call.
    String onValue = "1";
    if (market != 0)
    {
      if (market != 1)
      {
        if (market != 2)
        {
          if (market != 3)
          {
            if (market != 4)
              CBossReporter.reportSingleProperty("b.mystock.dingpan.set.zdy.click", "switch", !on ? "0" : onValue);
            else
              CBossReporter.reportSingleProperty("b.mystock.dingpan.set.jijin.click", "switch", !on ? "0" : onValue);
          }
          else
          {
            CBossReporter.reportSingleProperty("b.mystock.dingpan.set.us.click", "switch", !on ? "0" : onValue);
          }
        }
        else
        {
          CBossReporter.reportSingleProperty("b.mystock.dingpan.set.hk.click", "switch", !on ? "0" : onValue);
        }
      }
      else
      {
        CBossReporter.reportSingleProperty("b.mystock.dingpan.set.hs.click", "switch", !on ? "0" : onValue);
      }
    }
    else
    {
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.quanbu.click", "switch", !on ? "0" : onValue);
    }
  }

  /**
   * Maps five known yidong names to the numbers 0 to 4, and then maps each number to its own event
   * key. Any other name becomes -1 and is reported under the all-types key.
   */
  private void reportYidongSwitch(String name, boolean on)
  {
    int yidongType;
    switch (name)
    {
    case "\u8d85\u5927\u5355\u6210\u4ea4":
      yidongType = 4;
      break;
    case "\u6da8\u8dcc\u505c":
      yidongType = 2;
      break;
    case "\u5feb\u901f\u6da8\u8dcc":
      yidongType = 1;
      break;
    case "60\u65e5\u65b0\u9ad8\u65b0\u4f4e":
      yidongType = 0;
      break;
    case "\u6da8\u8dcc\u505c\u5f00\u677f":
      yidongType = 3;
      break;
    default:
      yidongType = -1;
      break;
    }
    // The checks run from 0 up to 4. A name that matched no case reaches the last else with -1.
    String onValue = "1";
    if (yidongType != 0)
    {
      if (yidongType != 1)
      {
        if (yidongType != 2)
        {
          if (yidongType != 3)
          {
            if (yidongType != 4)
              CBossReporter.reportSingleProperty("b.mystock.dingpan.set.yidong.allleixing.click", "switch", !on ? "0" : onValue);
            else
              CBossReporter.reportSingleProperty("b.mystock.dingpan.set.yidong.tedadanchengjiao.click", "switch", !on ? "0" : onValue);
          }
          else
          {
            CBossReporter.reportSingleProperty("b.mystock.dingpan.set.yidong.zhangdietingkaiban.click", "switch", !on ? "0" : onValue);
          }
        }
        else
        {
          CBossReporter.reportSingleProperty("b.mystock.dingpan.set.yidong.zhangdieting.click", "switch", !on ? "0" : onValue);
        }
      }
      else
      {
        CBossReporter.reportSingleProperty("b.mystock.dingpan.set.yidong.zhangdie.click", "switch", !on ? "0" : onValue);
      }
    }
    else
    {
      CBossReporter.reportSingleProperty("b.mystock.dingpan.set.yidong.highlow.click", "switch", !on ? "0" : onValue);
    }
  }
}
