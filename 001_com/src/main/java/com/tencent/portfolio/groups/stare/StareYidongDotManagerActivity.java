/*
 * Builds a settings screen for "yidong" alerts with three parts: a red-dot switch kept in local
 * user config, a master switch over a list of alert types, and a list of groups or stocks chosen
 * by a radio group. onCreate binds the views, then initData fills stockList from the system
 * group's stocks, builds the three adapters, adds the header and footers, and asks the server for
 * the saved settings. The server response fills groupList and typeList, copies switch states onto
 * local stocks by code, and may change the group/stock mode. Each user change reaches the server
 * through saveUserDefine and is logged as a click event. selectedType is the shared state: it
 * picks the main list's adapter, routes item clicks, and is updated by both server responses.
 */
package com.tencent.portfolio.groups.stare;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.connection.TPAsyncRequest;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.appconfig.AppUserConfigAgent;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.connect.TPReqBaseStruct;
import com.tencent.portfolio.groups.logic.MyGroupsLogic;
import com.tencent.portfolio.groups.util.SideBar;
import com.tencent.portfolio.mygroups.data.PortfolioGroupItem;
import com.tencent.portfolio.widget.SwitchButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The adapters call back into onItemClicked with the list tag they were built with, so one handler
 * serves all three lists.
 */
public class StareYidongDotManagerActivity extends TPBaseActivity implements StareIndexDotManagerListAdapter.StareIndexItemStateListener {

    /**
     * Tags passed to the adapters and echoed back in onItemClicked: LIST_TYPE_TYPE goes to type
     * handling, and anything else to group or stock handling.
     */
    public static final String LIST_TYPE_GROUP_OR_STOCK = "group_or_stock";
    public static final String LIST_TYPE_TYPE = "type";

    @BindView(R.id.dot_manager_listview)
    ListView mListview;


    ListView typeListView;
    RadioGroup groupStockRadioGroup;
    /**
     * Either "group" or "stock"; the "group" default means the group list shows first until the
     * radio group or the server changes it.
     */
    private String selectedType="group";
    /**
     * Master switch for all type items; it is on when at least one type item has onSwitch "1".
     */
    SwitchButton yidongSwitch;
    private SortLetterStareIndexDotManagerListAdapter stockAdapter;

    /**
     * Built on the device from the system group and kept sorted by sort key, so the side bar
     * letters and findPositionByLetter follow the list order.
     */
    private ArrayList<SortLetterBean> stockList=new ArrayList<>();

    private StareIndexDotManagerListAdapter groupAdapter;

    /**
     * Filled only from the server response, so it is empty until the request succeeds.
     */
    private List<StareIndexDotDataBean.DataBean.Bean> groupList = new ArrayList<>();

    private StareIndexDotManagerListAdapter typeAdapter;

    /**
     * Filled in place from the server response, after which the adapters are notified.
     */
    private List<StareIndexDotDataBean.DataBean.Bean> typeList = new ArrayList<>();

    /**
     * Its height is the scroll threshold that decides when the side bar appears.
     */
    private View switchLayout;
    private SideBar sideBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.stareindex_dotmanager_new_activity);
        // This must run before initData, because it assigns the mListview used there.
        ButterKnife.bind(this) ;

        ImageView titleCancel = (ImageView) findViewById(R.id.setting_title_cancel);
        if (titleCancel != null) {
                titleCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TPActivityHelper.closeActivity(StareYidongDotManagerActivity.this);
                    }
                });
        }

        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initData() {
        // Each stock starts with onSwitch "1" until the server reports otherwise; the code set
        // here is the key used later to match server entries.
        for(final PortfolioGroupItem item: MyGroupsLogic.INSTANCE.getSystemGroup().mGroupItems) {
            StareIndexDotDataBean.DataBean.Bean bean=new StareIndexDotDataBean.DataBean.Bean();
            bean.name = item.mStock.mStockName;
            bean.code = item.mStock.getStockCodeStr();
            bean.onSwitch = "1";
            stockList.add(new SortLetterBean(bean));
            Collections.sort(stockList);
        }

        // The stock and group adapters share one tag and are told apart by selectedType; only the
        // type adapter is tagged LIST_TYPE_TYPE.
        stockAdapter = new SortLetterStareIndexDotManagerListAdapter(this, this,LIST_TYPE_GROUP_OR_STOCK);
        groupAdapter = new StareIndexDotManagerListAdapter(this, this,LIST_TYPE_GROUP_OR_STOCK);
        typeAdapter = new StareIndexDotManagerListAdapter(this, this,LIST_TYPE_TYPE);

        stockAdapter.setItems(stockList);
        groupAdapter.setItems(groupList);
        typeAdapter.setItems(typeList);

        // The header and footers are added before an adapter is set below; older Android versions
        // do not allow adding them afterwards. initFooterView also needs typeListView, which
        // initHeaderView assigns.
        initHeaderView();
        initFooterView();

        if("group".equals(selectedType)) { //默认选择股票分组
            mListview.setAdapter(groupAdapter);
        }else{
            mListview.setAdapter(stockAdapter);
        }

        // The request comes last so its response handler finds the adapters, the switch and the
        // radio group already set up.
        requestUserDefine();
    }


    private void initHeaderView() {

        TextView titleTextView =(TextView) findViewById(R.id.setting_title_text);
        View headerView = LayoutInflater.from(this).inflate(R.layout.stareindex_dotmanager_list_header, null, false);
        headerView.findViewById(R.id.setting_type_layout_2).setVisibility(View.GONE); //自定义的标题去掉了
        switchLayout = headerView.findViewById(R.id.setting_switch_layout_2); //自定义股票还是股票分组的那一条

        // The side bar and its letter popup are in the activity layout, not in the header.
        sideBar = (SideBar) findViewById(R.id.dot_manager_sideBar);
        sideBar.setTextView((TextView) findViewById(R.id.dot_manager_sideBar_text));

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                //该字母首次出现的位置
                int position = stockAdapter.findPositionByLetter(s.charAt(0));
                if (position != -1) {
                    // ListView positions count the header rows. With one header, a letter that
                    // first appears at adapter index 3 selects row 4.
                    mListview.setSelection(position + mListview.getHeaderViewsCount());
                }
            }
        });

        // One entry per distinct first character of a sort key, in sorted order. For example, the
        // keys "Ab", "Ac", "Cd" give ["A", "C"]. An empty stockList gives an empty array.
        ArrayList<String> letters=new ArrayList<>() ;
        for(SortLetterBean bean:stockList){
            final String alph = String.valueOf(bean.getSortKey().charAt(0));
            if(!letters.contains(alph))
                letters.add(alph);
        }
        sideBar.setA_Z(letters.toArray(new String[letters.size()]));

        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView arg0, int arg1) {
            }

            @Override
            public void onScroll(AbsListView arg0, int firstVisibleItem, int arg2, int totalItemCount) {
                // totalItemCount includes the header and footer rows, so with fewer than 32 rows
                // the side bar stays hidden. From 32 rows on, it shows once the first row has
                // scrolled away or the second child's top has risen to the switch row's height.
                if ((totalItemCount >= 32  && mListview.getChildAt(1) != null && firstVisibleItem > 0)||(totalItemCount >= 32  && mListview.getChildAt(1) != null && mListview.getChildAt(1).getTop() <= switchLayout.getHeight())) {
                    sideBar.setVisibility(View.VISIBLE);
                } else {
                    sideBar.setVisibility(View.INVISIBLE);
                }
            }
        });

        mListview.addHeaderView(headerView);
        typeListView = (ListView) headerView.findViewById(R.id.dot_manager_listview_type);
        typeListView.setAdapter(typeAdapter);

        /*第一个开关*/
        SwitchButton setting1 = (SwitchButton) headerView.findViewById(R.id.switch_button_1);
        TextView titleTextView1 = (TextView) headerView.findViewById(R.id.setting_content_1);
        TextView subTitleTextView1 = (TextView) headerView.findViewById(R.id.tips_textview);
        titleTextView.setText("异动设置");
        titleTextView1.setText("自选页显示红点提醒");
        subTitleTextView1.setText("关闭后，异动将不再显示红点提醒");
        // Only this switch is stored locally and never sent to the server; a value that was never
        // saved defaults to "1", which means on.
        String switch1Str = AppUserConfigAgent.shared().get("yidongRemindSwitch","1");
        if ("1".equals(switch1Str)) {
            setting1.setToggleOn(false);
        } else {
            setting1.setToggleOff(false);
        }
        setting1.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                String switchStr = on ? "1":"0";
                AppUserConfigAgent.shared().put("yidongRemindSwitch",switchStr);
                CBossReporter.reportSingleProperty("mystock.yidong.set.red.click", "switch", switchStr);
            }
        });

        /*第二个开关*/
        yidongSwitch = (SwitchButton) headerView.findViewById(R.id.switch_button_yidong);
        // The switch starts on and is corrected once the server response is checked with
        // isAllTypeSwitchOff.
        yidongSwitch.setToggleOn();
        yidongSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Every type item is set to the same state, and all their codes go out
                // comma-joined in one save call: codes a, b and c give "a,b,c". An empty typeList
                // sends an empty string, which is not null, so the request is still made.
                StringBuilder sb=new StringBuilder();
                int i=0;
                for(StareIndexDotDataBean.DataBean.Bean bean:typeList){
                    bean.onSwitch=on?"1":"0";
                    if(i!=0)
                        sb.append(",");
                    sb.append(bean.code);
                    i++;
                }
                saveUserDefine("yidong_type", sb.toString(), on);
                typeAdapter.notifyDataSetChanged();
            }
        });

         /*第三个开关*/
        TextView titleTextView3 = (TextView) headerView.findViewById(R.id.setting_content_type);
        titleTextView3.setText("自定义类型");

        /*第四个开关*/
        groupStockRadioGroup = (RadioGroup) headerView.findViewById(R.id.switch_button_2);
        TextView titleTextView4 = (TextView) headerView.findViewById(R.id.setting_content_2);
        titleTextView4.setText("自定义股票");
        // The initial check happens before the listener is attached, so starting the screen saves
        // nothing.
        if("group".equals(selectedType))
            groupStockRadioGroup.check(R.id.group_button);
        else
            groupStockRadioGroup.check(R.id.stock_button);
        groupStockRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton inputKeyboard = (RadioButton) group.findViewById(checkedId);
                // The adapter is swapped on every check, but a save happens only when selectedType
                // actually changes. The server response sets selectedType before calling check, so
                // its own check is not sent back to the server.
                if (inputKeyboard.isChecked()) {
                    if (checkedId == R.id.group_button) {
                        mListview.setAdapter(groupAdapter);
                        if (!"group".equals(selectedType)) {
                            selectedType = "group";
                            saveUserDefine("stock_or_group", "group", true);
                        }
                    } else {
                        mListview.setAdapter(stockAdapter);
                        if (!"stock".equals(selectedType)) {
                            selectedType = "stock";
                            saveUserDefine("stock_or_group", "stock", true);
                        }
                    }
                }
            }
        });

        /*类型的箭头*/
        final CheckBox arrowTypeBox = (CheckBox) findViewById(R.id.setting_arrow_type);
        // Tapping the title flips the arrow box, and the box's listener shows or hides the type
        // rows.
        titleTextView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowTypeBox.setChecked(!arrowTypeBox.isChecked());
            }
        });
        arrowTypeBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean show) {

                // Collapsing swaps in an empty list, and expanding puts typeList back.
                if(show)
                    typeAdapter.setItems(typeList);
                else
                    typeAdapter.setItems(new ArrayList());

            }
        });

        /*股票/分组箭头*/
        final CheckBox arrowBox = (CheckBox) findViewById(R.id.setting_arrow);
        titleTextView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                arrowBox.setChecked(!arrowBox.isChecked());
            }
        });
        arrowBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean show) {
                // This single arrow shows or hides the group rows and the stock rows together.
                if(show) {
                    groupAdapter.setItems(groupList);
                    stockAdapter.setItems(stockList);
                }else{
                    groupAdapter.setItems(new ArrayList());
                    stockAdapter.setItems(new ArrayList<SortLetterBean>());
                }
                groupAdapter.notifyDataSetChanged();
                stockAdapter.notifyDataSetChanged();
            }
        });

        // These run after both listeners are attached. A CompoundButton notifies only on a real
        // state change, so the type list is emptied here for a box that is already unchecked.
        arrowBox.setChecked(true);
        // The box is already unchecked, so setChecked(false) below does not run the listener; the
        // type list starts collapsed because of this line.
        typeAdapter.setItems(new ArrayList());
        arrowTypeBox.setChecked(false);
    }

    /**
     * The first footer goes under the main list's group/stock rows. The second goes under the
     * nested typeListView, which initHeaderView must already have assigned.
     */
    private void initFooterView() {
        //股票/分组
        View footerView = LayoutInflater.from(this).inflate(R.layout.stareindex_dotmanager_list_footer_2, null, false);
        mListview.addFooterView(footerView);
        TextView subTitleTextView = (TextView) footerView.findViewById(R.id.tips_textview);
        subTitleTextView.setText("可单独设置异动显示的分组/股票，关闭则不再显示该分组/股票的异动信息");

        //类型
        footerView = LayoutInflater.from(this).inflate(R.layout.stareindex_dotmanager_list_footer, null, false);
        TextView subTitleTextView2 = (TextView) footerView.findViewById(R.id.tips_textview);
        subTitleTextView2.setText("可单独设置异动显示的类型，关闭则不再显示该类型的异动信息");
        typeListView.addFooterView(footerView);
    }




    /************* NetWork ********************/

    private void requestUserDefine() {

        // The request is the proxy server address plus the path, with "yidong" appended as
        // dingpanType. format has no arguments here, so it returns the path as written.
        String shqRequestString = DomainManager.INSTANCE.getProxyServer()
                + String.format(Locale.US, "/cgi/cgi-bin/yidong/getUserDefine?dingpanType=");
        shqRequestString += "yidong";
        TPReqBaseStruct requestStruct = new TPReqBaseStruct(shqRequestString);

        TPAsyncCommonRequest shqAsyncRequest = new TPAsyncCommonRequest();
        shqAsyncRequest.requestData(requestStruct, StareIndexDotDataBean.class,
                new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object obj, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                        handleUserDefineResponse((StareIndexDotDataBean) obj, requestStruct);
                    }

                    public void handleUserDefineResponse(StareIndexDotDataBean responeData, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                        if (responeData != null && responeData.data != null) {
                            // A null response, or one without data, leaves every list and switch
                            // unchanged. Otherwise groupList and typeList are fully replaced.
                            groupList.clear();
                            if(responeData.data.stocks!=null) {
                                // Server stocks are matched to local stocks by code, and the first
                                // match takes the server's onSwitch and name. Server stocks not
                                // held locally are ignored. Local stocks the server does not
                                // return keep onSwitch "1".
                                for (StareIndexDotDataBean.DataBean.Bean serverBean : responeData.data.stocks) {

                                    for (SortLetterBean sortLetterBean : stockList) {
                                        if (!TextUtils.isEmpty(sortLetterBean.bean.code) && sortLetterBean.bean.code.equals(serverBean.code)) {
                                            sortLetterBean.bean.onSwitch = serverBean.onSwitch;
                                            sortLetterBean.setName(serverBean.name);
                                            break;
                                        }
                                    }

                                }

                            //服务器返回后stockList要重新排序
                                StareYidongDotManagerActivity.this.updateSideBarLetters();
                            }
                            if(responeData.data.groups!=null) {
                                groupList.addAll(responeData.data.groups);
                            }

                            typeList.clear();
                            if(responeData.data.yidongType!=null)
                                typeList.addAll(responeData.data.yidongType);

                            // The master switch goes off only when no type item is "1", and an
                            // empty typeList counts as all off.
                            if(isAllTypeSwitchOff())
                                yidongSwitch.setToggleOff(false);
                            else
                                yidongSwitch.setToggleOn(false);

                            stockAdapter.notifyDataSetChanged();
                            groupAdapter.notifyDataSetChanged();
                            typeAdapter.notifyDataSetChanged();

                            //更新股票群组的状态
                            if (!TextUtils.isEmpty(responeData.data.type)
                                    && !responeData.data.type.equals(selectedType)
                                    && ("group".equals(responeData.data.type)
                                    || "stock".equals(responeData.data.type))) {
                                // Only "group" or "stock" is accepted, and only when it differs.
                                // selectedType is set before check, so the radio listener swaps
                                // the adapter but does not save again.
                                selectedType = responeData.data.type;
                                if("group".equals(selectedType))
                                    groupStockRadioGroup.check(R.id.group_button);
                                else
                                    groupStockRadioGroup.check(R.id.stock_button);
                            }
                        }
                    }

                    @Override
                    public void commonRequestFail(int errorType, int httpCode, String desc, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    }
                });
    }

    /**
     * Sorts stockList and then rebuilds the letters as initHeaderView does, so the letters match
     * the new order.
     */
    private void updateSideBarLetters(){
        Collections.sort(stockList);
        ArrayList<String> letters=new ArrayList<>() ;
        for(SortLetterBean bean:stockList){
            final String alph = String.valueOf(bean.getSortKey().charAt(0));
            if(!letters.contains(alph))
                letters.add(alph);
        }
        sideBar.setA_Z(letters.toArray(new String[letters.size()]));
    }

    /**
     * Sends one setting to the server as query parameters, with onSwitch written as "1" or "0"; a
     * null code sends nothing. The local state has already changed before the call, and a failed
     * save leaves it unchanged.
     */
    private void saveUserDefine(String defineType, String code, boolean onSwitch) {
        if (code == null) return;
        String shqRequestString = DomainManager.INSTANCE.getProxyServer()
                + String.format(Locale.US, "/cgi/cgi-bin/yidong/setUserDefine?dingpanType=");
        shqRequestString +=  "yidong";
        // The values are inserted into the query string as they are, without encoding, so a
        // comma-joined list of type codes goes out as a single code value.
        shqRequestString += String.format(Locale.US, "&defineType=%s&code=%s&onswitch=%s", defineType, code, (onSwitch ? "1" : "0"));
        TPReqBaseStruct requestStruct = new TPReqBaseStruct(shqRequestString);

        TPAsyncCommonRequest shqAsyncRequest = new TPAsyncCommonRequest();
        shqAsyncRequest.requestData(requestStruct, StareIndexDotDataBean.class,
                new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                    @Override
                    public void commonRequestSuccess(Object obj, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                        handleUserDefineResponse((StareIndexDotDataBean) obj, requestStruct);
                    }

                    public void handleUserDefineResponse(StareIndexDotDataBean responeData, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                        if (responeData != null && responeData.data != null) {
                            //设置股票群组的状态
                            if (!TextUtils.isEmpty(responeData.data.type)
                                    && ("group".equals(responeData.data.type)
                                    || "stock".equals(responeData.data.type))){
                                    // Unlike the request response, this updates only selectedType
                                    // and leaves the radio group as it is.
                                    selectedType = responeData.data.type;
                            }

                            stockAdapter.notifyDataSetChanged();
                            groupAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void commonRequestFail(int errorType, int httpCode, String desc, TPAsyncRequest.AsyncRequestStruct requestStruct) {
                    }
                });
    }

    /******************* Click ***************************/
    @Override
    public void onItemClicked(String listType, StareIndexDotDataBean.DataBean.Bean bean, boolean isOn) {
        // Turning an item off turns the master switch off, then back on if any type item still has
        // onSwitch "1". Turning an item on always turns the master switch on.
        if (LIST_TYPE_TYPE.equals(listType)) {
            if(!isOn){
                yidongSwitch.setToggleOff(false);
                for(StareIndexDotDataBean.DataBean.Bean oneBean:typeList){
                    if("1".equals(oneBean.onSwitch)) {
                        yidongSwitch.setToggleOn(false);
                        break;
                    }
                }
            }else{
                yidongSwitch.setToggleOn(false);
            }

            saveUserDefine("yidong_type", bean.code, isOn);
            reportTypeClick(bean.name,isOn);
        } else if ("group".equals(selectedType)) {
            saveUserDefine("group", bean.code, isOn);
            reportGroupClick(bean.name,isOn);
        } else {
            saveUserDefine("stock", bean.code, isOn);
            CBossReporter.reportSingleProperty("mystock.yidong.set.stock.click", "switch", isOn?"1":"0");
        }

    }

    /************************* utils ******************************/

    private boolean isAllTypeSwitchOff(){
        // Returns true when no type item has onSwitch "1", including when typeList is empty.
        if(stockList!=null){
            for(StareIndexDotDataBean.DataBean.Bean bean:typeList){
                if("1".equals(bean.onSwitch))
                    return false;
            }

            return true;
        }
        return false;
    }

    /***************************************** boss上报 ****************************************/

    private void reportTypeClick(String zhutuName, boolean switchOn){
        // Maps each type's display name to its click event key; a name not listed here reports
        // nothing.
        switch (zhutuName) {
            case "全部":
                CBossReporter.reportSingleProperty("mystock.yidong.set.allleixing.click", "switch", switchOn?"1":"0");
                break;
            case "60日新高新低":
                CBossReporter.reportSingleProperty("mystock.yidong.set.highlow.click", "switch", switchOn?"1":"0");
                break;
            case "快速涨跌":
                CBossReporter.reportSingleProperty("mystock.yidong.set.zhangdie.click", "switch", switchOn?"1":"0");
                break;
            case "涨跌停":
                CBossReporter.reportSingleProperty("mystock.yidong.set.zhangdieting.click", "switch", switchOn?"1":"0");
                break;
            case "涨跌停开板":
                CBossReporter.reportSingleProperty("mystock.yidong.set.zhangdietingkaiban.click", "switch", switchOn?"1":"0");
                break;
            case "超大单成交":
                CBossReporter.reportSingleProperty("mystock.yidong.set.chaodadan.click", "switch", switchOn?"1":"0");
                break;
        }
    }

    /**
     * Maps each group's display name to its click event key; a name not listed here is not
     * reported.
     */
    private void reportGroupClick(String zhutuName, boolean switchOn){
        switch (zhutuName) {
            case "全部":
                CBossReporter.reportSingleProperty("mystock.yidong.set.allfenzu.click", "switch", switchOn?"1":"0");
                break;
            case "沪深":
                CBossReporter.reportSingleProperty("mystock.yidong.set.hushen.click", "switch", switchOn?"1":"0");
                break;
            case "港股":
                CBossReporter.reportSingleProperty("mystock.yidong.set.hk.click", "switch", switchOn?"1":"0");
                break;
            case "美股":
                CBossReporter.reportSingleProperty("mystock.yidong.set.us.click", "switch", switchOn?"1":"0");
                break;
            case "基金":
                CBossReporter.reportSingleProperty("mystock.yidong.set.jijin.click", "switch", switchOn?"1":"0");
                break;
            case "其他":
                CBossReporter.reportSingleProperty("mystock.yidong.set.zdy.click", "switch", switchOn?"1":"0");
                break;
        }
    }

}
