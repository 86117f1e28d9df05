/*
 * Lets the user pick one of the portfolio groups from MyGroupsDataModel, in one of two modes set
 * by the intent. In mode 258, the default, a single stock is added to the chosen group, or moved
 * to its top if it is already there, and the screen closes. In any other mode, a list of stocks
 * from group groupId is moved to the chosen group. checkAndMoveStocks first compares profit/loss
 * codes through computeOverlap. When they overlap it shows a dialog, and the dialog's handlers
 * call back into moveStocksToGroup. The adapter reads groups, sourceFrom and stockData from this
 * activity on every redraw.
 */
package com.tencent.portfolio.mygroups;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.QQStockActivity;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.utils.CommonAlertDialog;
import com.tencent.portfolio.mygroups.data.PortfolioGroupData;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.mygroups.data.PortfolioStockData;
import com.tencent.portfolio.profitloss2.data.ProfitLossDetailsCalculationCenter;

import java.util.ArrayList;
import java.util.HashSet;

public class MyGroupChooseActivity extends TPBaseActivity
{
  /**
   * Groups listed by the adapter, taken as a clone from the data model. Move mode reloads it on
   * each choice, and onActivityResult appends newly created groups.
   */
  public ArrayList<PortfolioGroupData> groups;
  /**
   * Selected codes that also have profit/loss in the target group, filled by computeOverlap. 800
   * is only an initial capacity, as in the other lists.
   */
  ArrayList<String> matchedCodes = new ArrayList(800);
  private CommonAlertDialog alertDialog;
  private MyGroupChooseActivity$MyGroupChooseAdapter adapter = null;
  private RelativeLayout closeLayout;
  private ImageView closeButton;
  /**
   * Source group of the stocks being moved; it is read only in move mode and stays null in mode
   * 258.
   */
  private String groupId;
  private ListView listView;
  private AdapterView.OnItemClickListener itemClickListener = new MyGroupChooseActivity$4(this);
  /**
   * stockCodes without the matched codes, each code once and in stockCodes order; filled by
   * computeOverlap.
   */
  ArrayList<String> remainingCodes = new ArrayList(800);
  private RelativeLayout rootLayout;
  /**
   * Mode from the intent extra bundle_prama_from. 258 is the default when the extra is absent and
   * means a single-stock add; any other value means moving stockList.
   */
  int sourceFrom = 258;
  private PullToRefreshListView pullToRefreshListView = null;
  /**
   * Codes of stockList in reverse list order, built once by collectStockCodes.
   */
  ArrayList<String> stockCodes = new ArrayList(800);
  /**
   * In mode 258, the stock to add. In move mode, collectStockCodes leaves it at the first element
   * of stockList.
   */
  private BaseStockData stockData;
  private ArrayList<BaseStockData> stockList;
  /**
   * Display names of the matched codes, used to build the text of both warning dialogs.
   */
  private ArrayList<String> stockNames = new ArrayList(800);

  // Rebuilds the group order: starred items first, then the others; the given stock leads its part.
  private PortfolioGroupData buildGroupWithStockFirst(String stockCode, String targetGroupId)
  {
    // The items are read from sourceGroup, while its clone orderedGroup is emptied and refilled in
    // four passes.
    PortfolioGroupData sourceGroup = MyGroupsDataModel.INSTANCE.getGroupCloneData(targetGroupId);
    PortfolioGroupData orderedGroup = sourceGroup.clone();
    // added records the codes already placed, so no code is placed twice across the passes.
    HashSet<String> added = new HashSet<>(800);
    if (sourceGroup.mGroupItems != null)
    {
      orderedGroup.mGroupItems.clear();
      // Pass 1 takes the first item whose code equals stockCode and places it first, but only when
      // it is starred; the loop stops at that match either way.
      for (PortfolioGroupItem item : sourceGroup.mGroupItems)
      {
        if ((stockCode == null) || (!stockCode.equals(item.mStock.mStockCode.toString(12))))
          continue;
        if (item.mIsStar)
        {
          added.add(stockCode);
          orderedGroup.addGroupItem(item);
        }
        break;
      }
      int size = sourceGroup.mGroupItems.size();
      // Pass 2 adds the other starred items, in group order.
      for (int i = 0; i < size; i++)
      {
        PortfolioGroupItem item = sourceGroup.mGroupItems.get(i);
        if ((item.mIsStar) && (added.add(item.mStock.mStockCode.toString(12))))
          orderedGroup.addGroupItem(item);
      }
      // Pass 3 places the matching item at the head of the unstarred part when it is not starred.
      for (PortfolioGroupItem item : sourceGroup.mGroupItems)
      {
        if ((stockCode == null) || (!stockCode.equals(item.mStock.mStockCode.toString(12))))
          continue;
        if ((!item.mIsStar) && (added.add(stockCode)))
          orderedGroup.addGroupItem(item);
        break;
      }
      // Pass 4 adds the remaining unstarred items in group order. Example: items [a, s*, t*, b]
      // with stockCode b give [s, t, b, a]; with stockCode t they give [t, s, a, b].
      for (int i = 0; i < size; i++)
      {
        PortfolioGroupItem item = sourceGroup.mGroupItems.get(i);
        if ((!item.mIsStar) && (added.add(item.mStock.mStockCode.toString(12))))
          orderedGroup.addGroupItem(item);
      }
      return orderedGroup;
    }
    // With no item list, the clone is returned unchanged.
    return orderedGroup;
  }

  /**
   * Closes through TPActivityHelper. The close views, the back key and the cancelling buttons of
   * both dialogs all end here.
   */
  public void closeActivity()
  {
    TPActivityHelper.closeActivity(this);
  }

  // Fills matchedCodes, stockNames and remainingCodes and returns the number of matched codes.
  private int computeOverlap(ArrayList<String> profitLossCodes, ArrayList<String> groupCodes)
  {
    // All three lists are cleared first, so results for an earlier group never mix with this one.
    // When either input is null or empty, they stay empty and 0 is returned.
    this.stockNames.clear();
    this.matchedCodes.clear();
    this.remainingCodes.clear();
    int matchedCount;
    if ((profitLossCodes != null) && (profitLossCodes.size() != 0) && (groupCodes != null) && (groupCodes.size() != 0))
    {
      int profitLossSize = profitLossCodes.size();
      int groupSize = groupCodes.size();
      // Walks profitLossCodes backwards and keeps each code found in groupCodes, so matchedCodes
      // comes out in reverse order.
      for (int i = profitLossSize - 1; i >= 0; i--)
      {
        String code = profitLossCodes.get(i);
        for (int j = 0; j < groupSize; j++)
        {
          String groupCode = groupCodes.get(j);
          if ((groupCode != null) && (groupCode.equals(code)))
          {
            this.matchedCodes.add(groupCode);
            break;
          }
        }
      }
      matchedCount = this.matchedCodes.size();
      // stockList is not null here, because onGroupChosen checks it before checkAndMoveStocks
      // runs.
      int stockCount = this.stockList.size();
      // Looks up names by walking matchedCodes backwards, which restores profitLossCodes order. A
      // code with no stock in stockList gets no name, so stockNames can be shorter than
      // matchedCodes.
      for (int i = matchedCount - 1; i >= 0; i--)
      {
        String code = this.matchedCodes.get(i);
        for (int j = 0; j < stockCount; j++)
        {
          String stockCode = this.stockList.get(j).mStockCode.toString(12);
          String stockName = this.stockList.get(j).mStockName;
          if ((stockCode != null) && (stockCode.equals(code)))
          {
            this.stockNames.add(stockName);
            break;
          }
        }
      }
      // The set add fails for matched and repeated codes, so remainingCodes gets each unmatched
      // stockCodes entry once. Example: profitLossCodes [A, B, C], groupCodes [C, A] and
      // stockCodes [A, B, C, D] give matchedCodes [C, A], stockNames [name of A, name of C],
      // remainingCodes [B, D] and a result of 2.
      HashSet<String> matchedSet = new HashSet<>(stockCount);
      for (int i = matchedCount - 1; i >= 0; i--)
        matchedSet.add(this.matchedCodes.get(i));
      int codeCount = this.stockCodes.size();
      for (int i = 0; i < codeCount; i++)
      {
        String code = this.stockCodes.get(i);
        if (matchedSet.add(code))
          this.remainingCodes.add(code);
      }
    }
    else
    {
      matchedCount = 0;
    }
    return matchedCount;
  }

  /**
   * Returns the codes of every item in the target group, in group order. An unknown group, or one
   * without items, yields an empty list rather than null.
   */
  private ArrayList<String> getGroupStockCodes(String targetGroupId)
  {
    PortfolioGroupData groupData = MyGroupsDataModel.INSTANCE.getGroupCloneData(targetGroupId);
    ArrayList<PortfolioGroupItem> items;
    if (groupData != null)
      items = groupData.mGroupItems;
    else
      items = null;
    ArrayList<String> codes = new ArrayList<>(800);
    if (items != null)
    {
      int size = items.size();
      for (int i = 0; i < size; i++)
      {
        String code = items.get(i).mStock.mStockCode.toString(12);
        if (code != null)
          codes.add(code);
      }
    }
    return codes;
  }

  /**
   * Narrows the target group's codes to the list that getStocksWithProfitLoss returns for that
   * same group.
   */
  private ArrayList<String> getProfitLossCodes(String targetGroupId)
  {
    ArrayList<String> codes = getGroupStockCodes(targetGroupId);
    return ProfitLossDetailsCalculationCenter.getInstance().getStocksWithProfitLoss(targetGroupId, codes);
  }

  private void initViews()
  {
    this.pullToRefreshListView = ((PullToRefreshListView)findViewById(2131691967));
    if (this.pullToRefreshListView != null)
    {
      this.pullToRefreshListView.setCrashTag((ListView)this.pullToRefreshListView.getRefreshableView(), "MyGroupChooseActivity");
      // Pull-to-refresh is switched off; the widget only hosts the list.
      this.pullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
      // The footer holds the add-group row, whose click opens MyGroupAddActivity through
      // openAddGroup.
      View footerView = getLayoutInflater().inflate(2130969004, this.listView, false);
      LinearLayout addGroupLayout = (LinearLayout)footerView.findViewById(2131691974);
      if (addGroupLayout != null)
        addGroupLayout.setOnClickListener(new MyGroupChooseActivity$1(this));
      this.listView = ((ListView)this.pullToRefreshListView.getRefreshableView());
      this.adapter = new MyGroupChooseActivity$MyGroupChooseAdapter(this, this);
      if ((this.listView != null) && (this.adapter != null))
      {
        // The footer is added before setAdapter, which ListView requires on older Android
        // versions.
        this.listView.addFooterView(footerView);
        this.listView.setAdapter(this.adapter);
        this.listView.setDivider(null);
        this.listView.setOnItemClickListener(this.itemClickListener);
      }
    }
    // Either close view may be missing from the layout, hence the null checks before their
    // listeners are set.
    this.rootLayout = ((RelativeLayout)findViewById(2131691961));
    this.closeLayout = ((RelativeLayout)findViewById(2131691964));
    if (this.closeLayout != null)
      this.closeLayout.setOnClickListener(new MyGroupChooseActivity$2(this));
    this.closeButton = ((ImageView)findViewById(2131691969));
    if (this.closeButton != null)
      this.closeButton.setOnClickListener(new MyGroupChooseActivity$3(this));
  }

  /**
   * Tells whether stockData is already in the group at position by asking the data model with that
   * group's ID. It returns false when stockData is null or when position is past the end of
   * groups.
   */
  final boolean isStockInGroup(int position)
  {
    boolean inGroup = false;
    if (this.stockData != null)
    {
      String code = this.stockData.mStockCode.toString(12);
      if ((this.groups != null) && (position < this.groups.size()))
      {
        String groupID = this.groups.get(position).mGroupID;
        inGroup = MyGroupsDataModel.INSTANCE.isStockInGroup(code, groupID);
      }
    }
    return inGroup;
  }

  private void parseIntent()
  {
    Intent intent = getIntent();
    if (intent != null)
    {
      Bundle extras = intent.getExtras();
      if (extras != null)
      {
        // The mode is read first, because the BaseStockData extra holds a single stock in mode 258
        // and a list in the other mode.
        if (extras.containsKey("bundle_prama_from"))
          this.sourceFrom = extras.getInt("bundle_prama_from");
        if (this.sourceFrom == 258)
        {
          if (extras.containsKey("BaseStockData"))
            this.stockData = ((BaseStockData)extras.getParcelable("BaseStockData"));
        }
        else
        {
          if (extras.containsKey("BaseStockData"))
          {
            // collectStockCodes runs as soon as the list arrives, so stockCodes and stockData are
            // ready before any group is chosen.
            this.stockList = extras.getParcelableArrayList("BaseStockData");
            collectStockCodes();
          }
          if (extras.containsKey("bundle_prama_groupid"))
            this.groupId = extras.getString("bundle_prama_groupid");
        }
      }
    }
  }

  /**
   * Shows the toast anchored to rootLayout, and skips it silently when that view was not found.
   */
  private void showToast(String message)
  {
    if (this.rootLayout != null)
      TPToast.showToast(this.rootLayout, message, -3);
  }

  /**
   * Builds the warning from stockNames: up to three quoted names, last name first and joined by 、.
   * It adds 等 when there are more than three, then fixed text naming groupName. Example: names [A,
   * B, C, D] give "D"、"C"、"B" followed by 等. No names give an empty string.
   */
  private String buildSelectedMessage(String groupName)
  {
    String message = "";
    if ((this.stockNames != null) && (this.stockNames.size() != 0))
    {
      int size = this.stockNames.size();
      String names;
      if (size == 1)
      {
        names = "\"" + this.stockNames.get(0) + "\"";
      }
      else if (size == 2)
      {
        String first = this.stockNames.get(0);
        names = "\"" + this.stockNames.get(1) + "\"、\"" + first + "\"";
      }
      else
      {
        names = size > 2
            ? "\"" + this.stockNames.get(size - 1) + "\"、\"" + this.stockNames.get(size - 2) + "\"、\""
            + this.stockNames.get(size - 3) + "\"" : "";
      }
      // The fixed text says the listed stocks have profit/loss that will overwrite their records
      // in the target group.
      String suffix = (size > 3 ? "等" : "") + "存在盈亏，将覆盖\"" + groupName + "\"组合内该股票的盈亏记录";
      message = "已选股票中" + names + suffix;
    }
    return message;
  }

  /**
   * Three-way dialog for a partial overlap: move all of stockCodes, move only remainingCodes, or
   * cancel and close the chooser. Its message lists the overlapping stock names.
   */
  private void showOverwriteDialog(String targetGroupID, String targetGroupName)
  {
    String message = buildSelectedMessage(targetGroupName);
    Dialog dialog = new Dialog(this, 2131362227);
    View contentView = LayoutInflater.from(this).inflate(2130969017, null);
    dialog.getWindow().setContentView(contentView);
    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
    attributes.gravity = Gravity.CENTER;
    attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
    attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
    // A touch outside cancels only the dialog; its cancel and dismiss listeners are empty, so the
    // chooser stays open for another choice.
    dialog.setCanceledOnTouchOutside(true);
    dialog.setOnCancelListener(new MyGroupChooseActivity$5(this));
    dialog.setOnDismissListener(new MyGroupChooseActivity$6(this));
    dialog.show();
    Button messageButton = (Button)dialog.findViewById(2131692080);
    Button moveAllButton = (Button)dialog.findViewById(2131692081);
    Button moveRemainingButton = (Button)dialog.findViewById(2131692082);
    Button cancelButton = (Button)dialog.findViewById(2131692083);
    // messageButton only carries the message text and gets no click listener.
    messageButton.setText(message);
    if (moveAllButton != null)
      moveAllButton.setOnClickListener(new MyGroupChooseActivity$7(this, dialog, targetGroupID, targetGroupName));
    if (moveRemainingButton != null)
      moveRemainingButton.setOnClickListener(new MyGroupChooseActivity$8(this, dialog, targetGroupID, targetGroupName));
    if (cancelButton != null)
      cancelButton.setOnClickListener(new MyGroupChooseActivity$9(this, dialog));
  }

  /**
   * Two-button dialog for a full overlap: the left button moves matchedCodes and the right one
   * closes the chooser.
   */
  private void showConfirmDialog(String targetGroupID, String targetGroupName)
  {
    View contentView = ((LayoutInflater)getSystemService("layout_inflater")).inflate(2130969018, null, false);
    TextView messageView = (TextView)contentView.findViewById(2131692084);
    String message = buildSelectedMessage(targetGroupName);
    if (contentView != null)
    {
      if (messageView != null)
        messageView.setText(message);
      // The dialog is built anew on every call, so its message names this target group and its
      // stocks, not those of a target chosen and cancelled before.
      this.alertDialog = new CommonAlertDialog(this, null, message, getResources().getString(2131230822),
          getResources().getString(2131230821));
      // Outside touches do not dismiss this dialog, so one of its two buttons must be pressed.
      this.alertDialog.setCanceledOnTouchOutside(false);
      this.alertDialog.setOnDiaLogClickListener(new MyGroupChooseActivity$10(this, targetGroupID, targetGroupName));
      this.alertDialog.showDialog();
    }
  }

  // Moves the given codes to the top of the group, starred items first, and saves the new order.
  private void reorderGroupStocks(PortfolioGroupData groupData, ArrayList<String> codes)
  {
    if ((groupData != null) && (codes != null))
    {
      PortfolioGroupData orderedGroup = groupData.clone();
      // added is pre-filled with codes, so passes 2 and 4 skip the chosen items that passes 1 and
      // 3 place.
      HashSet<String> added = new HashSet<>(800);
      added.addAll(codes);
      int codeCount = codes.size();
      if (groupData.mGroupItems != null)
      {
        orderedGroup.mGroupItems.clear();
        // Pass 1 adds the starred items whose code is in codes, taking codes from last to first.
        for (int i = codeCount - 1; i >= 0; i--)
        {
          String code = codes.get(i);
          for (PortfolioGroupItem item : groupData.mGroupItems)
          {
            if ((code != null) && (code.equals(item.mStock.mStockCode.toString(12))) && (item.mIsStar))
              orderedGroup.addGroupItem(item);
          }
        }
        // Pass 2 adds the other starred items, walking the group from its last item to its first.
        int itemCount = groupData.mGroupItems.size();
        for (int i = itemCount - 1; i >= 0; i--)
        {
          PortfolioGroupItem item = groupData.mGroupItems.get(i);
          if ((item.mIsStar) && (added.add(item.mStock.mStockCode.toString(12))))
            orderedGroup.addGroupItem(item);
        }
        // Pass 3 adds the unstarred items in codes, again taking codes from last to first.
        for (int i = codeCount - 1; i >= 0; i--)
        {
          String code = codes.get(i);
          for (PortfolioGroupItem item : groupData.mGroupItems)
          {
            if ((code != null) && (code.equals(item.mStock.mStockCode.toString(12))) && (!item.mIsStar))
              orderedGroup.addGroupItem(item);
          }
        }
        // Pass 4 adds the other unstarred items, from last to first. Example: items [a*, b, c*, d]
        // with codes [d, c] give [c, a, d, b].
        for (int i = itemCount - 1; i >= 0; i--)
        {
          PortfolioGroupItem item = groupData.mGroupItems.get(i);
          if ((!item.mIsStar) && (added.add(item.mStock.mStockCode.toString(12))))
            orderedGroup.addGroupItem(item);
        }
        // The order is saved only when the group has an item list; with null group data or null
        // codes, nothing happens.
        MyGroupsDataModel.INSTANCE.updateStocksOrder(orderedGroup);
      }
    }
  }

  /**
   * Shared end point of direct moves and both dialogs. When the target is the source group, the
   * codes are only reordered to its top, and that result is not checked. Otherwise moveGroupStock
   * moves them, and a failure shows the toast 移动失败 ("move failed") and keeps the chooser open. A
   * reorder or a successful move goes on to showMoveSuccess.
   */
  final void moveStocksToGroup(String targetGroupID, String targetGroupName, ArrayList<String> codes)
  {
    if ((this.groupId != null) && (this.groupId.equals(targetGroupID)))
    {
      reorderGroupStocks(MyGroupsDataModel.INSTANCE.getGroupCloneData(this.groupId), codes);
    }
    else if (!MyGroupsDataModel.INSTANCE.moveGroupStock(this.groupId, targetGroupID, codes))
    {
      showToast("移动失败");
      return;
    }
    showMoveSuccess(targetGroupName);
  }

  /**
   * Walks stockList from last to first, so stockCodes comes out in reverse list order and
   * stockData ends on the first element. Example: stockList [X, Y, Z] gives stockCodes [Z, Y, X]
   * and stockData X.
   */
  private void collectStockCodes()
  {
    if (this.stockList != null)
    {
      int i = this.stockList.size() - 1;
      while (i >= 0)
      {
        this.stockData = this.stockList.get(i);
        String code = this.stockData.mStockCode.toString(12);
        this.stockCodes.add(code);
        i -= 1;
      }
    }
  }

  void onGroupChosen(int position)
  {
    if (this.sourceFrom == 258)
    {
      if (this.stockData != null)
      {
        // In mode 258, an out-of-range position or a null group entry does nothing.
        if ((this.groups != null) && (position < this.groups.size()) && (this.groups.get(position) != null))
        {
          String groupName = this.groups.get(position).mGroupName;
          // A stock already in the group is moved to the top of its part and the order saved;
          // otherwise the stock is added.
          if (isStockInGroup(position))
          {
            String groupID = this.groups.get(position).mGroupID;
            if (this.stockData != null)
            {
              PortfolioGroupData orderedGroup = buildGroupWithStockFirst(this.stockData.mStockCode.toString(12), groupID);
              MyGroupsDataModel.INSTANCE.updateStocksOrder(orderedGroup);
            }
          }
          else
          {
            // The item is appended to the local groups clone first, then the data model is asked
            // to add the stock. On failure the toast 添加失败 ("add failed") shows and the chooser
            // stays open.
            PortfolioGroupItem groupItem = new PortfolioGroupItem();
            groupItem.mGroupID = this.groups.get(position).mGroupID;
            groupItem.mStock = new PortfolioStockData(this.stockData);
            groupItem.mStockComment = "";
            this.groups.get(position).addGroupItem(groupItem);
            if (!MyGroupsDataModel.INSTANCE.addGroupStock(this.groups.get(position).mGroupID, new PortfolioStockData(this.stockData)))
            {
              showToast("添加失败");
              return;
            }
          }
          // showAddSuccess toasts and closes the chooser, in both the reorder case and the add
          // case.
          showAddSuccess(groupName);
        }
      }
      else
      {
        // Mode 258 without a stock has nothing to add, so the chooser closes.
        closeActivity();
      }
    }
    else
    {
      // Move mode reloads groups from the data model before reading the chosen entry.
      this.groups = MyGroupsDataModel.INSTANCE.getMyOwnGroupsInfoClone();
      // Without a stockList, or with an out-of-range position, the chooser simply closes.
      if ((this.stockList != null) && (this.groups != null) && (position < this.groups.size()) && (this.groups.get(position) != null))
        checkAndMoveStocks(this.groups.get(position).mGroupID, this.groups.get(position).mGroupName);
      else
        closeActivity();
    }
  }

  // Asks before overwriting profit/loss records in the target group, otherwise moves right away.
  private void checkAndMoveStocks(String targetGroupID, String targetGroupName)
  {
    ArrayList<String> targetProfitLossCodes = getProfitLossCodes(targetGroupID);
    int codeCount = this.stockCodes.size();
    // The source side is stockCodes narrowed by getStocksWithProfitLoss for groupId; the target
    // side is the target's profit/loss codes. How many codes appear in both decides the path.
    int overlap = computeOverlap(ProfitLossDetailsCalculationCenter.getInstance().getStocksWithProfitLoss(this.groupId, this.stockCodes), targetProfitLossCodes);
    if (overlap > 0)
    {
      // Example: with 5 selected codes, 2 overlapping shows the overwrite dialog, 5 overlapping
      // shows the confirm dialog, and 0 moves all of them directly.
      if (overlap < codeCount)
        showOverwriteDialog(targetGroupID, targetGroupName);
      else
        showConfirmDialog(targetGroupID, targetGroupName);
    }
    else
    {
      moveStocksToGroup(targetGroupID, targetGroupName, this.stockCodes);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // parseIntent runs before groups and the views are set up, so the mode fields are set before
    // the list can draw.
    setContentView(2130969002);
    parseIntent();
    this.groups = MyGroupsDataModel.INSTANCE.getMyOwnGroupsInfoClone();
    initViews();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Result code 256 with data carries a new group in bundle_prama_data, which is appended to
    // groups before the list redraws. Any other result is ignored.
    if ((resultCode == 256) && (data != null))
    {
      PortfolioGroupData newGroup = (PortfolioGroupData)data.getParcelableExtra("bundle_prama_data");
      if ((this.groups != null) && (newGroup != null))
      {
        this.groups.add(newGroup);
        refreshAdapter();
      }
    }
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event)
  {
    // The back key closes the chooser and consumes the event when isValidKeyUp accepts it; every
    // other key is reported as not handled.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (isValidKeyUp(KeyEvent.KEYCODE_BACK)))
    {
      closeActivity();
      return true;
    }
    return false;
  }

  @Override
  protected void onResume()
  {
    super.onResume();
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * Toasts the group name, then closes the chooser.
   */
  public void showAddSuccess(String groupName)
  {
    TPToast.longTimeShow(this, "  成功添加到'" + groupName + "'分组  ");
    TPActivityHelper.closeActivity(this);
  }

  /**
   * Toasts the target name and opens QQStockActivity with an empty bundle; it does not close the
   * chooser itself.
   */
  public void showMoveSuccess(String groupName)
  {
    Bundle bundle = new Bundle();
    TPToast.longTimeShow("  成功移动到'" + groupName + "'  ");
    TPActivityHelper.showActivity(this, QQStockActivity.class, "android.intent.action.VIEW", bundle, 108, 109);
  }

  /**
   * Redraws the list from groups; it does nothing before initViews has created the adapter.
   */
  public void refreshAdapter()
  {
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }

  /**
   * Opens MyGroupAddActivity with bundle_prama_from set to 256 and the current group count, which
   * is 0 when groups is null. A group returned with result code 256 is appended by
   * onActivityResult.
   */
  public void openAddGroup()
  {
    Bundle bundle = new Bundle();
    bundle.putInt("bundle_prama_from", 256);
    bundle.putInt("bundle_prama_groupsize", this.groups != null ? this.groups.size() : 0);
    TPActivityHelper.showActivity(this, MyGroupAddActivity.class, bundle, 1, 102, 110);
  }
}
