/*
 * Shows cash transfer records in a pull-to-refresh expandable list topped by two header views: a
 * principal summary and a currency selector. A sticky copy of the selector appears once the list
 * scrolls past the first header. loadRecordDetails requests detail and summary data for the chosen
 * currency. Details are grouped into runs of the same year, handed to the adapter and fully
 * expanded, while summaries fill the per-currency and total principal texts. Choosing a currency
 * in the popup sets currencyType and both labels, then reloads. Long-pressing a record offers
 * delete, which after confirmation calls deleteFundRecord and reloads.
 */
package com.tencent.portfolio.profitloss2.v2.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.handmark.pulltorefresh.library.PullToRefreshAnimatedExpandableListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.interfaces.IDialogMenuClickListener;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.groups.GroupPagerPopupItemBean;
import com.tencent.portfolio.groups.MyGroupPagerPopupList;
import com.tencent.portfolio.groups.MyGroupPagerPopupListener;
import com.tencent.portfolio.profitloss2.v2.IFundOpeResultCallback;
import com.tencent.portfolio.profitloss2.v2.IRecordDetailsCallback;
import com.tencent.portfolio.profitloss2.v2.ProfitLossCalculateUtil;
import com.tencent.portfolio.profitloss2.v2.ProfitLossDataManager;
import com.tencent.portfolio.profitloss2.v2.data.FundOpeData;
import com.tencent.portfolio.profitloss2.v2.data.RecordDetailItem;
import com.tencent.portfolio.profitloss2.v2.data.RecordDetailSummary;
import com.tencent.portfolio.profitloss2.v2.data.RecordDetailsData;
import com.tencent.portfolio.widget.AnimatedExpandableListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 现金记录 详情
 */
public class TransferRecordDetailsFragment extends TPBaseFragment
        implements PullToRefreshBase.OnRefreshListener<AnimatedExpandableListView>,
        ExchangePopupWindow.ExchangeListener {

    /**
     * Principal summary header; bindPrincipalViews points the four principal text fields into it.
     */
    private View header1 = null;
    /**
     * Currency selector header. stickyHeader duplicates it so the selector stays reachable while
     * scrolling.
     */
    private View header2 = null;
    /**
     * Belongs to the root layout rather than the list, so it stays fixed above the list while
     * visible.
     */
    private LinearLayout stickyHeader;
    private PullToRefreshAnimatedExpandableListView pullToRefreshList = null;
    private AnimatedExpandableListView listView = null;
    private TransferRecordDetailsAdapter adapter = null;

    /**
     * Set from header1; updateSummary writes each currency's capital and the CNY total into these.
     */
    private TextView totalPrincipalText;
    private TextView cnyPrincipalText;
    private TextView hkdPrincipalText;
    private TextView usdPrincipalText;

    /**
     * onCurrencySelected always sets both labels together, so the header and the sticky copy show
     * the same currency.
     */
    private TextView headerBalanceLabel;
    private TextView stickyBalanceLabel;
    /**
     * Created on the first selector click and reused afterwards.
     */
    private ExchangePopupWindow exchangePopup;

    // 货币参数 ( 0-全部, 1-cny, 2-hkd, 3-usd )
    private int currencyType = 0;

    public TransferRecordDetailsFragment() {
        super.setFragmentName("TransferRecordDetailsFragment");
    }

    /**
     * Returning false leaves child clicks unhandled, so the list's default handling continues.
     */
    ExpandableListView.OnChildClickListener childClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            return false;
        }
    };

    /**
     * Returning true consumes group clicks, so tapping a year header never collapses its group.
     * The long-press position maths relies on every group staying expanded.
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new ExpandableListView.OnGroupClickListener() {
        @Override
        public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
            return true;
        }
    };

    AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // list的顶端, 即positionStart的位置, 从0开始
            // 下面的条件, 如果当前滑动的list的顶端, 超过了header的第一个小标题的坐标范围, 就将粘性header显示出来
            // 否则就不显示
            if (firstVisibleItem >= (listView !=  null ? listView.getHeaderViewsCount()-1 : 2)) {
                if (stickyHeader.getVisibility() == View.GONE) {
                    stickyHeader.setVisibility(View.VISIBLE);
                }
            } else {
                if (stickyHeader.getVisibility() == View.VISIBLE) {
                    stickyHeader.setVisibility(View.GONE);
                }
            }
        }
    };


    /**
     * Long-press popup anchored to listView in initGroupPagerPopup; it is created only once.
     */
    private MyGroupPagerPopupList groupPagerPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 获取根布局, false参数, 可以让attachToRoot无效, 保证系统的autoAdd无效; 不会自动加载, 手动加载
        ViewGroup rootLayout = (ViewGroup) inflater.inflate(R.layout.transfer_record_details_fragment_layout, container, false);

        // 找header
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        // Inflated without a parent because they are attached later as list header views.
        header1 = mInflater.inflate(R.layout.transfer_record_details_header_layout1, null);
        header2 = mInflater.inflate(R.layout.transfer_record_details_header_layout2, null);
        // 找粘性header
        stickyHeader = rootLayout.findViewById(R.id.transfer_details_viscosity_header);

        // 绑定header的本金控件, 以及header和粘性header的币种点击事件
        bindPrincipalViews(header1);
        // Both currency rows use the same view ids; the flag decides which label field is filled.
        bindCurrencyHeader(header2, false);
        bindCurrencyHeader(stickyHeader, true);

        // 顶层list, 下拉可以刷新
        pullToRefreshList = rootLayout.findViewById(R.id.transfer_details_list_view);
        pullToRefreshList.setCrashTag(pullToRefreshList.getRefreshableView(), "FragmentHK");


        if (pullToRefreshList != null) {
            // The label is computed once here and is not refreshed on later pulls.
            pullToRefreshList.getLoadingLayoutProxy().setLastUpdatedLabel(getLastUpdatedLabel());
            pullToRefreshList.setOnRefreshListener(this);
            pullToRefreshList.setPullToRefreshOverScrollEnabled(false);
            // Only a pull down from the top triggers onRefresh.
            pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);


            // 绑定list和adapter
            listView = pullToRefreshList.getRefreshableView();
            // 取消divider, item自带分割线
            listView.setDivider(null);
            // Headers are added before setAdapter, as older ListView versions require, and are
            // marked not selectable. They take flat positions 0 and 1, ahead of the adapter rows.
            listView.addHeaderView(header1, null, false);
            listView.addHeaderView(header2, null, false);
            // The adapter casts this context to Activity when it opens the amend screen.
            adapter = new TransferRecordDetailsAdapter(getContext());
            listView.setAdapter(adapter);

            // 滚动监听
            listView.setOnScrollListener(scrollListener);
            // 隐藏indicator
            listView.setGroupIndicator(null);

            // 组件的点击监听
            listView.setOnGroupClickListener(groupClickListener);
            listView.setOnChildClickListener(childClickListener);

            // 放在监听的后面
            initGroupPagerPopup();

        }

        // The first load runs with currencyType 0, which sends an empty currency code.
        loadRecordDetails();

        return rootLayout;
    }

    @Override
    public void onCurrencySelected(int currency) {
        // Popup indexes differ from currencyType codes. 0 maps to HKD (2), 1 to USD (3) and 2 to
        // CNY (1); anything else resets to 0 with the generic 币种 label.
        switch (currency) {
            case 0: // 港币
                currencyType = 2;
                headerBalanceLabel.setText("港币");
                stickyBalanceLabel.setText("港币");
                break;
            case 1: // 美元
                currencyType = 3;
                headerBalanceLabel.setText("美元");
                stickyBalanceLabel.setText("美元");
                break;
            case 2: // 人民币
                currencyType = 1;
                headerBalanceLabel.setText("人民币");
                stickyBalanceLabel.setText("人民币");
                break;
            default: // 默认币种
                currencyType = 0;
                headerBalanceLabel.setText("币种");
                stickyBalanceLabel.setText("币种");
                break;
        }
        // Reloads so that the list and the summary match the new currency.
        loadRecordDetails();
    }

    @Override
    public void onRefresh(PullToRefreshBase<AnimatedExpandableListView> refreshView) {
        // A pull reloads with the current currency; onRefreshComplete in the callback stops the
        // indicator.
        loadRecordDetails();
    }

    /**
     * Requests both the detail and summary modules for the code from getCurrencyCode. Detail and
     * summary are applied independently. onRefreshComplete runs on both the success and failure
     * paths, so a pull gesture does not stay in the loading state.
     */
    void loadRecordDetails() {
        String currency = getCurrencyCode();
        String modules = "detail,summary";
        String status = "";
        ProfitLossDataManager.getInstance().requestRecordDetails(modules, currency, status, new IRecordDetailsCallback() {
            @Override
            public void onSuccess(RecordDetailsData data) {
                if (data != null && data.getDetailList() != null) {
                    List<TransferRecordDetailsAdapter.TransferRecordDetailsAdapterData> groups = groupByYear(data.getDetailList());
                    if (adapter != null) {
                        adapter.setGroups(groups);
                    }
                    // Runs after setGroups so every new year group is open. This keeps the
                    // adapter's flat-position helpers, which count every group as expanded, in
                    // step with the screen.
                    expandAllGroups();
                }
                if (data != null && data.getSummaryList() != null) {
                    updateSummary(data.getSummaryList());
                }
                if (pullToRefreshList != null) {
                    pullToRefreshList.onRefreshComplete();
                }
            }

            @Override
            public void onFailure() {
                // The previous list and summary stay on screen.
                DesignSpecificationToast.INSTANCE.showToast(getActivity(), "请求现金记录失败，请重试");
                if (pullToRefreshList != null) {
                    pullToRefreshList.onRefreshComplete();
                }
            }
        });
    }

    // 根据year时间来分组
    private List<TransferRecordDetailsAdapter.TransferRecordDetailsAdapterData> groupByYear(List<RecordDetailItem> data) {
        // Only consecutive items with the same year are merged, so input order decides the groups.
        // Dates in 2021, 2021, 2020, 2021 give three groups: 2021 with two items, 2020, then 2021.
        // The first group is created for the first item and takes that item's year.
        List<TransferRecordDetailsAdapter.TransferRecordDetailsAdapterData> retList = new ArrayList<>();
        for (RecordDetailItem item : data) {
            // 第一个子元素的话, 一定是没有分组, 新建一个, 放在最后
            if (retList.size() == 0) {
                retList.add(new TransferRecordDetailsAdapter.TransferRecordDetailsAdapterData());
            }
            // 获取最后一个分组的下标
            int len = retList.size();
            // 最后一个组还没有年份时, 用当前元素的年份
            if (TextUtils.isEmpty(retList.get(len - 1).year)) {
                retList.get(len - 1).year = getYear(item);
            }

            // 如果组内年份, 等于当前年份, 就放在组内
            if (retList.get(len - 1).year.equals(getYear(item))) {
                retList.get(len - 1).items.add(item);
            } else {
                // 创建一个新组, 放进去元素;
                TransferRecordDetailsAdapter.TransferRecordDetailsAdapterData newGroup = new TransferRecordDetailsAdapter.TransferRecordDetailsAdapterData();
                newGroup.year = getYear(item);
                newGroup.items.add(item);

                // 新组加入list内, 保证list存的每个子元素都是按年份分类
                retList.add(newGroup);
            }
        }

        return retList;
    }

    // 截取时间的年tag
    private String getYear(RecordDetailItem bean) {
        // Takes the first four characters, so "2020-01-01" gives "2020". Null items and dates
        // shorter than four characters give "".
        if (bean == null || TextUtils.isEmpty(bean.getDate()) || bean.getDate().length() < 4) {
            return "";
        }
        return bean.getDate().substring(0, 4);
    }

    // 展开所有的组
    private void expandAllGroups() {
        // Reads the adapter's current group count, so it must run after setGroups; groups already
        // open are left alone.
        if (pullToRefreshList != null && adapter != null) {

            // 组, 由年份分类
            int groupCount = adapter.getGroupCount();
            for (int j = 0; j < groupCount; j++) {
                if (!pullToRefreshList.getRefreshableView().isGroupExpanded(j)) {
                    pullToRefreshList.getRefreshableView().expandGroup(j); // 展开所有分组;
                }
            }
        }
    }

    // 本金
    private void bindPrincipalViews(View headerLayout) {
        totalPrincipalText = headerLayout.findViewById(R.id.total_principal_text);
        cnyPrincipalText = headerLayout.findViewById(R.id.cny_principal_text);
        hkdPrincipalText = headerLayout.findViewById(R.id.hkd_principal_text);
        usdPrincipalText = headerLayout.findViewById(R.id.usd_principal_text);
    }

    // header的底部 item 一样的点击事件绑定, 币种选择弹框
    private void bindCurrencyHeader(View headerLayout, boolean isSticky) {
        // 名称 指定
        if (isSticky) {
            // Shared by header2 and stickyHeader; a click anchors the currency popup to the tapped
            // container.
            stickyBalanceLabel = headerLayout.findViewById(R.id.balance_label_text);
        } else {
            headerBalanceLabel = headerLayout.findViewById(R.id.balance_label_text);
        }

        // 最后的币种按钮
        LinearLayout headerLayoutClickView = (LinearLayout) headerLayout.findViewById(R.id.header_currency_layout);
        headerLayoutClickView.setOnClickListener(view -> onCurrencyHeaderClick(headerLayoutClickView, view));
    }

    // 币种切换
    private void onCurrencyHeaderClick(LinearLayout targetView, View view) {
        // The popup is built once and reports the choice back through onCurrencySelected on this
        // fragment.
        if (exchangePopup == null) {
            exchangePopup = new ExchangePopupWindow(getActivity(), true, true);
            exchangePopup.setListener(this); // 选定监听
        }
        // currencyType is passed as it stands, as the popup's current selection.
        exchangePopup.showWithSelection(targetView, currencyType); // 弹框的目标view, 和当前的币种
    }

    // 更新本金 (没有处理 NaN 值)
    private void updateSummary(List<RecordDetailSummary> summaryData) {
        // Summaries with any currency other than HKD or USD are counted and shown as CNY. The
        // second argument to convertByExchange is passed exactly as the codes used for HKD (2) and USD
        // (4) here.
        if (summaryData != null && summaryData.size() > 0) {
            // 全部币种转成人民币的汇率, 本金之和
            double sumResult = 0;
            // Each summary adds its capital to sumResult in CNY terms and sets its currency's
            // text. If two summaries share a currency, both add to the total but the later one's
            // text is shown. A null or empty list leaves every text unchanged.
            for (RecordDetailSummary summary : summaryData) {
                String curR = summary.getCurrency();
                switch (curR) {
                    case "CNY":
                    default:
                        sumResult = sumResult + summary.getCapital().doubleValue;
                        cnyPrincipalText.setText(summary.getCapital().toDotString());
                        break;
                    case "HKD":
                        sumResult = sumResult + ProfitLossCalculateUtil.convertByExchange(summary.getCapital().doubleValue, 2);
                        hkdPrincipalText.setText(summary.getCapital().toDotString());
                        break;
                    case "USD":
                        sumResult = sumResult + ProfitLossCalculateUtil.convertByExchange(summary.getCapital().doubleValue, 4);
                        usdPrincipalText.setText(summary.getCapital().toDotString());
                        break;
                }
            } // end for

            // 构建一个精度为2的小数, 是最终结果;
            TNumber result = new TNumber(sumResult, (byte) 2, (byte) 2);
            // The total is written only when at least one summary arrived.
            totalPrincipalText.setText(result.toDotString());
        }
    }

    // 币种加入到参数内
    private String getCurrencyCode() {
        // Maps currencyType 1, 2 and 3 to CNY, HKD and USD. 0 or any other value gives an empty
        // code, which loadRecordDetails sends for all currencies.
        String cur;
        switch (currencyType) {
            case 1:
                cur = "CNY";
                break;
            case 2:
                cur = "HKD";
                break;
            case 3:
                cur = "USD";
                break;
            default:
                cur = "";
                break;
        }

        return cur;
    }

    private String getLastUpdatedLabel() {
        // Builds the pull header's last-updated text from the current time with Locale.CHINA; the
        // leading and trailing spaces are part of the label.
        Date now = new Date();
        SimpleDateFormat format = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA);
        return format.format(now);
    }

    // 列表长按点击事件
    private void initGroupPagerPopup() {
        // Captured once; with header1 and header2 added it is 2, and both popup callbacks subtract
        // it to get the adapter's flat position.
        final int offset = listView != null ? listView.getHeaderViewsCount() : 0;

        if (groupPagerPopup == null) {
            groupPagerPopup = new MyGroupPagerPopupList(getContext());
        }

        // 长按弹框监听, 并获取长按的position
        groupPagerPopup.bindAnchor(listView, new MyGroupPagerPopupListener() {
            @Override
            public boolean onPopupRequested(View clickView, View popupView, int popupPosition) {
                // 进行偏移, 减去header;
                int r = popupPosition - offset;
                // Returning false suppresses the popup on year headers. With groups of 2 and 3
                // records, popupPosition 5 gives r = 3, the second group's header, so no popup
                // appears; popupPosition 6 gives r = 4, that group's first record.
                return !adapter.isGroupPosition(r);
            }

            @Override
            public List<GroupPagerPopupItemBean> getPopupItems(int contextPosition) {
                // Always the single delete entry.
                return buildPopupItems();
            }

            @Override
            public void onPopupItemSelected(int clickPosition, int clickPagerPosition, String itemTag) {
                // 长按拿到的原始位置, 去掉header的位置, 就是集合内的参数;
                int position = clickPosition - offset;
                // Uses the same offset as onPopupRequested, so the position lines up with
                // getChildItem.
                onItemLongClick(position, clickPagerPosition, itemTag);
            }
        });
    }

    private List<GroupPagerPopupItemBean> buildPopupItems() {
        List<GroupPagerPopupItemBean> items = new ArrayList<>();
        items.add(new GroupPagerPopupItemBean("delete_cash_record", "删除", null));
        return items;
    }

    /**
     * Only the flat position picks the record; itemPosition and itemTag are just logged because
     * the popup has a single delete item. getChildItem returns null for header positions, which
     * are logged and ignored.
     */
    private void onItemLongClick(int contextPosition, int itemPosition, String itemTag) {
        QLog.d("RecordDetailsTag", "onStockItemLongClick: contextPosition=" + contextPosition);
        QLog.d("RecordDetailsTag", "onStockItemLongClick: popItemPosition=" + itemPosition);
        QLog.d("RecordDetailsTag", "onStockItemLongClick: clickItemTag=" + itemTag);

        if (adapter != null) {
            RecordDetailItem recordDetailItem = adapter.getChildItem(contextPosition);
            if (recordDetailItem != null) {
                QLog.d("RecordDetailsTag", "onStockItemLongClick: recordDetailItem=" + recordDetailItem.getAmt().toDotString());
                // Reported when delete is chosen, before the confirmation dialog appears.
                MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addcash_recordtab_delete.click");

                // 获取当前长按的实体对象, 执行删除动作;
                confirmDelete(recordDetailItem);
            } else {
                QLog.d("RecordDetailsTag", "onStockItemLongClick: recordDetailItem点击的为空");
            }
        }
    }

    /**
     * 删除资金信息
     */
    private void confirmDelete(RecordDetailItem item) {
        // Not cancelable, so the user must pick 取消 or 确定. Only 确定 sends the delete by the record's
        // fid. Success reloads the list and summary; failure only shows a toast.
        new PureTextDialogBuilder.Builder(getContext(), true, ContentStyle.SingleLine, BottomMenuStyle.Double)
                .setContentStr("将从现金记录中删除该转账记录")
                .setLeftTextStr("取消")
                .setRightTextStr("确定")
                .setCancelable(false)
                .setMenuClickListener(new IDialogMenuClickListener() {
                    @Override
                    public void onLeftClick() {
                        MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addcash_recordtab_delete_cancel.click");
                    }

                    @Override
                    public void onRightClick() {
                        MDMG.getBossReportComponent().reportEvent("jichu.yingkuibiji.profit_addcash_recordtab_delete_agree.click");
                        // 准备请求删除
                        ProfitLossDataManager.getInstance().deleteFundRecord(item.getFid(), new IFundOpeResultCallback() {
                            @Override
                            public void onSuccess(FundOpeData ret) {
                                DesignSpecificationToast.INSTANCE.showToast(getActivity(), "删除成功");
                                // 刷新页面
                                loadRecordDetails();
                            }

                            @Override
                            public void onFailure() {
                                DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
                            }
                        });
                    }
                })
                .setTitleStr("确定删除吗？")
                .build().create().show();
    }
}
