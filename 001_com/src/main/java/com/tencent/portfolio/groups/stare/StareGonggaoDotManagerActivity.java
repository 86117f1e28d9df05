/*
 * Settings screen that decides which groups or stocks, and which "dashi" and "gonggao" item types,
 * show red-dot reminders. onCreate binds the views and calls initData, which fills the stock list
 * from the system group, builds four adapters over shared lists, wires the header and footer views
 * into mListview, and then calls requestUserDefine to load the saved settings. That response
 * refills the same list objects and sets the two master switches from the item states. Item
 * clicks, master-switch toggles and group/stock radio changes go to the server through
 * saveUserDefine, and most of them also send a click report. The global red-dot switch is the
 * exception: it is only stored locally.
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

/**
 * Implements the adapter item listener, so each of the four adapters calls onItemClicked with the
 * list-type constant it was built with.
 */
public class StareGonggaoDotManagerActivity extends TPBaseActivity implements StareIndexDotManagerListAdapter.StareIndexItemStateListener {
    /**
     * The three list-type constants are passed to the adapters and compared in onItemClicked.
     * Dashi saves also send this value as defineType, while gonggao saves send the literal
     * "gonggao_type".
     */
    public static final String LIST_TYPE_DASHI_TYPE             = "dashi_type";
    public static final String LIST_TYPE_GONGGAO_TYPE           = "Gonggao_type";
    public static final String LIST_TYPE_GROUP_OR_STOCK           = "group_or_stock";
    private SortLetterStareIndexDotManagerListAdapter sortLetterAdapter;
    private StareIndexDotManagerListAdapter groupAdapter;
    private StareIndexDotManagerListAdapter dashiAdapter;
    private StareIndexDotManagerListAdapter gonggaoAdapter;
    @BindView(R.id.mListview)
    ListView mListview;

    /**
     * Holds "group" or "stock". It selects the adapter mListview shows and the key item clicks are
     * saved under. The radio group and both request callbacks overwrite it.
     */
    private String                          currentMode = "group";
    private SideBar sideBar;

    /**
     * Built locally in initData from the system group's stocks. Only onSwitch and the name are
     * later updated from the server.
     */
    private ArrayList<SortLetterBean> sortLetterBeans = new ArrayList<>();
    /**
     * requestUserDefine clears and refills these three lists in place rather than replacing them,
     * then notifies the adapters.
     */
    private List<StareIndexDotDataBean.DataBean.Bean> groupItems = new ArrayList<>();
    private List<StareIndexDotDataBean.DataBean.Bean> dashiItems = new ArrayList<>();
    private List<StareIndexDotDataBean.DataBean.Bean> gonggaoItems = new ArrayList<>();
    private View headerView;
    /**
     * typeListView and secondTypeListView sit inside the inflated header, not in the activity
     * layout.
     */
    ListView typeListView;
    ListView secondTypeListView;
    SwitchButton dashiSwitch;
    SwitchButton gonggaoSwitch;

    /**
     * Call order matters. Each adapter gets its list before initHeaderViews, initFooterViews runs
     * after initHeaderViews because it uses typeListView, and requestUserDefine runs last so the
     * switches and adapters exist when the response arrives.
     */
    private void initData() {
        for (PortfolioGroupItem s: MyGroupsLogic.INSTANCE.getSystemGroup().mGroupItems) {
            StareIndexDotDataBean.DataBean.Bean bean = new StareIndexDotDataBean.DataBean.Bean();
            bean.name = s.mStock.mStockName;
            bean.code = s.mStock.getStockCodeStr();
            // Every local stock starts switched on. The server response overrides this only for
            // stocks whose code it returns.
            bean.onSwitch = "1";
            sortLetterBeans.add(new SortLetterBean(bean));
            // The list is re-sorted after each add, so it stays ordered by SortLetterBean's
            // ordering throughout.
            Collections.sort(sortLetterBeans);
        }

        sortLetterAdapter = new SortLetterStareIndexDotManagerListAdapter(this, this, LIST_TYPE_GROUP_OR_STOCK);
        groupAdapter = new StareIndexDotManagerListAdapter(this, this, LIST_TYPE_GROUP_OR_STOCK);
        dashiAdapter = new StareIndexDotManagerListAdapter(this, this, LIST_TYPE_DASHI_TYPE);
        gonggaoAdapter = new StareIndexDotManagerListAdapter(this, this, LIST_TYPE_GONGGAO_TYPE);

        sortLetterAdapter.setItems(sortLetterBeans);
        groupAdapter.setItems(groupItems);
        dashiAdapter.setItems(dashiItems);
        gonggaoAdapter.setItems(gonggaoItems);
        // Header and footer views are added before setAdapter below, which older Android versions
        // require for ListView.
        initHeaderViews();
        initFooterViews();
        // On the first pass currentMode is still "group", so the group adapter is shown until the
        // server reports "stock".
        if ("group".equals(currentMode)) {
            mListview.setAdapter(groupAdapter);
        } else {
            mListview.setAdapter(sortLetterAdapter);
        }

        requestUserDefine();
    }

    private void initHeaderViews() {
        TextView settingTitle = (TextView) findViewById(R.id.setting_title_text);

        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View view = layoutInflater.inflate(R.layout.stareindex_dotmanager_list_header, null, false);
        headerView = view.findViewById(R.id.setting_switch_layout_2);

        sideBar = (SideBar) findViewById(R.id.dot_manager_sideBar);
        sideBar.setTextView((TextView) findViewById(R.id.dot_manager_sideBar_text));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onLetterChanged(String s) {
                // Only the first character of the touched entry is used. findPositionByLetter
                // returns -1 when no row starts with it, and the jump is skipped.
                char letter = s.charAt(0);
                int section = sortLetterAdapter.findPositionByLetter(letter);

                if(section != -1){
                    // ListView positions count header views first. For example, with one header
                    // and section 3, the list selects position 4.
                    mListview.setSelection(section + mListview.getHeaderViewsCount());
                }
            }
        });
        // Collects first letters of the sort keys in list order without repeats. Keys starting A,
        // A, C give the side bar [A, C], so it shows only letters that exist.
        ArrayList<String> letterList = new ArrayList<>();
        for (SortLetterBean bean : sortLetterBeans) {
            String letter = String.valueOf(bean.getSortKey().charAt(0));
            if (!letterList.contains(letter))
                letterList.add(letter);
        }
        sideBar.setA_Z(letterList.toArray(new String[letterList.size()]));
        mListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // totalItemCount includes header and footer rows. The side bar appears only for 32
                // or more rows, and only once the list has scrolled past the first row or the
                // second child's top has reached the header height. Otherwise it is hidden but
                // keeps its space.
                if (totalItemCount >= 32 && mListview.getChildAt(1) != null &&
                        (firstVisibleItem > 0 ||
                                mListview.getChildAt(1).getTop() <= headerView.getHeight())) {
                    sideBar.setVisibility(View.VISIBLE);
                } else {
                    sideBar.setVisibility(View.INVISIBLE);
                }
            }
        });
        // The whole inflated header becomes the first row of mListview. headerView is only one
        // part of it, used for the height check above.
        mListview.addHeaderView(view);
        typeListView = (ListView) view.findViewById(R.id.dot_manager_listview_type);
        typeListView.setAdapter(dashiAdapter);

        secondTypeListView = (ListView) view.findViewById(R.id.dot_manager_listview_type_2);
        secondTypeListView.setAdapter(gonggaoAdapter);

        SwitchButton switchTips = (SwitchButton) view.findViewById(R.id.switch_button_1);
        TextView tips = (TextView) view.findViewById(R.id.setting_content_1);
        TextView tips1 = (TextView) view.findViewById(R.id.tips_textview);
        settingTitle.setText("公告大事设置");
        tips.setText("自选页显示红点提醒");
        tips1.setText("关闭后，公告和大事都不再显示红点提醒");

        // The global reminder switch is read from AppUserConfigAgent under "dashiRemindSwitch"
        // with a default of "1". It is set before its listener is attached, so the initial state
        // is not written back.
        if ("1".equals(AppUserConfigAgent.shared().get("dashiRemindSwitch", "1"))) { //默认是开的
            switchTips.setToggleOn(false);
        } else {
            switchTips.setToggleOff(false);
        }

        switchTips.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // Only stored locally as "1" or "0"; no server request is made for this switch.
                AppUserConfigAgent.shared().put("dashiRemindSwitch", on ? "1" : "0");
                CBossReporter.reportSingleProperty("mystock.gonggao.set.red.click","switch", on ? "1":"0");
            }
        });

        dashiSwitch = (SwitchButton) view.findViewById(R.id.switch_button_yidong);
        // Starts on. handleResponse later sets it from the loaded dashi item states.
        dashiSwitch.setToggleOn();
        dashiSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

                // Turning the master switch sets every dashi item to the same state and sends one
                // save with all codes comma-joined. Codes a, b, c give "a,b,c". An empty list
                // sends an empty, non-null code string, so the request still goes out.
                StringBuilder _sb = new StringBuilder();

                int index = 0;
                for (StareIndexDotDataBean.DataBean.Bean _b : dashiItems) {
                    _b.onSwitch = on ? "1" : "0";
                    if (index != 0) {
                        _sb.append(",");
                    }
                    _sb.append(_b.code);
                    index += 1;
                }

                saveUserDefine(LIST_TYPE_DASHI_TYPE, _sb.toString(), on);
                dashiAdapter.notifyDataSetChanged();
            }
        });

        gonggaoSwitch = (SwitchButton) view.findViewById(R.id.switch_button_yidong_2);
        gonggaoSwitch.setToggleOn();
        gonggaoSwitch.setOnToggleChanged(new SwitchButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {

                StringBuilder _sb = new StringBuilder();

                int index = 0;
                for (StareIndexDotDataBean.DataBean.Bean _b : gonggaoItems) {
                    _b.onSwitch = on ? "1" : "0";
                    if (index != 0) {
                        _sb.append(",");
                    }
                    _sb.append(_b.code);
                    index += 1;
                }

                // Same pattern as the dashi switch, saved under the key "gonggao_type".
                saveUserDefine("gonggao_type", _sb.toString(), on);
                gonggaoAdapter.notifyDataSetChanged();
            }
        });

        typeRadioGroup = (RadioGroup) view.findViewById(R.id.switch_button_2);
        TextView tips_2 = (TextView) view.findViewById(R.id.setting_content_2);
        tips_2.setText("自定义股票");


        // The initial check is made before the listener is attached, so it triggers no save.
        if ("group".equals(currentMode)) {
            typeRadioGroup.check(R.id.group_button);
        } else {
            typeRadioGroup.check(R.id.stock_button);
        }

        typeRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) group.findViewById(checkedId);
                // The listener also fires for the button being unchecked; this guard acts only on
                // the newly checked one.
                if (rb.isChecked()) {
                    if (checkedId == R.id.group_button) {
                        mListview.setAdapter(groupAdapter);
                        // The mode is saved only when it really changes. When handleResponse sets
                        // currentMode before calling check, this branch just swaps the adapter.
                        if (!"group".equals(currentMode)) {
                            currentMode = "group";
                            saveUserDefine("stock_or_group", "group", true);
                        }
                    } else {
                        mListview.setAdapter(sortLetterAdapter);
                        if (!"stock".equals(currentMode)) {
                            currentMode = "stock";
                            saveUserDefine("stock_or_group", "stock", true);
                        }
                    }
                }
            }
        });

        // The arrow check boxes are looked up on the activity, while their label texts come from
        // the inflated header. Tapping a label toggles its box.
        final CheckBox typeArrowCheck = (CheckBox) findViewById(R.id.setting_arrow_type);
        TextView tips4 = (TextView) view.findViewById(R.id.setting_content_type);
        tips4.setText("自定义大事类型");
        tips4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeArrowCheck.setChecked(!typeArrowCheck.isChecked());
            }
        });

        typeArrowCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Collapsing gives the adapter an empty list, which hides the rows without
                // clearing dashiItems. Expanding hands the filled list back.
                if (isChecked) {
                    dashiAdapter.setItems(dashiItems);
                } else {
                    dashiAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
                }
            }
        });


        final CheckBox typeArrowCheck2 = (CheckBox) findViewById(R.id.setting_arrow_type_2);
        TextView tips_2_type = (TextView) view.findViewById(R.id.setting_content_type_2);
        tips_2_type.setText("自定义公告类型");
        tips_2_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeArrowCheck2.setChecked(!typeArrowCheck2.isChecked());
            }
        });

        typeArrowCheck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    gonggaoAdapter.setItems(gonggaoItems);
                } else {
                    gonggaoAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
                }
            }
        });

        final CheckBox typeArrowCheck1 = (CheckBox) findViewById(R.id.setting_arrow);
        tips_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                typeArrowCheck1.setChecked(!typeArrowCheck1.isChecked());
            }
        });

        // One arrow expands or collapses both the group list and the sorted stock list together,
        // whichever of them mListview currently shows.
        typeArrowCheck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    groupAdapter.setItems(groupItems);
                    sortLetterAdapter.setItems(sortLetterBeans);
                } else {
                    groupAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
                    sortLetterAdapter.setItems(new ArrayList<SortLetterBean>());
                }
                groupAdapter.notifyDataSetChanged();
                sortLetterAdapter.notifyDataSetChanged();
            }
        });

        // Same id as typeArrowCheck1. If the box changes state, the listener above runs and hands
        // both full lists to their adapters.
        CheckBox checkBox = (CheckBox) findViewById(R.id.setting_arrow);
        checkBox.setChecked(true);


        // Both type boxes are already unchecked, so their listeners do not fire; the lists are
        // emptied here to match.
        CheckBox checkBox1 = (CheckBox) findViewById(R.id.setting_arrow_type);
        dashiAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
        checkBox1.setChecked(false);

        CheckBox checkBox2 = (CheckBox) findViewById(R.id.setting_arrow_type_2);
        gonggaoAdapter.setItems(new ArrayList<StareIndexDotDataBean.DataBean.Bean>());
        checkBox2.setChecked(false);

    }

    /**
     * Adds one footer to mListview and another to typeListView, the dashi type list.
     * secondTypeListView gets no footer. typeListView must already exist, which is why this runs
     * after initHeaderViews.
     */
    private void initFooterViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view2 = layoutInflater.inflate(R.layout.stareindex_dotmanager_list_footer_2, null, false);
        mListview.addFooterView(view2);
        TextView tips2 = (TextView) view2.findViewById(R.id.tips_textview);
        tips2.setText("可单独设置公告、大事显示的分组/股票，关闭则不再显示该分组/股票的公告、大事");

        LayoutInflater layoutInflater1 = LayoutInflater.from(this);
        final View view = layoutInflater1.inflate(R.layout.stareindex_dotmanager_list_footer, null, false);
        TextView tips1 = (TextView) view.findViewById(R.id.tips_textview);
        tips1.setText("可单独设置公告、大事显示的类型，关闭则不再显示该类型的公告、大事");
        typeListView.addFooterView(view);
    }

    //同步数据到app
    private void requestUserDefine() {
        // Requests the saved settings from the proxy host with dingpanType=gonggao_dashi. Failures
        // are ignored, so the screen keeps its local defaults: stocks on, empty group and type
        // lists.
        String serverHost = DomainManager.INSTANCE.getProxyServer();
        String requestUrl = serverHost + "/cgi/cgi-bin/yidong/getUserDefine?dingpanType=";

        String type = "gonggao_dashi";
        requestUrl+=type;
        TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(requestUrl);

        TPAsyncCommonRequest asyncCommonRequest = new TPAsyncCommonRequest();
        asyncCommonRequest.requestData(reqBaseStruct, StareIndexDotDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
            @Override
            public void commonRequestSuccess(Object obj, TPAsyncRequest.AsyncRequestStruct request) {
                handleResponse((StareIndexDotDataBean) obj, request);
            }

            @Override
            public void commonRequestFail(int errCode, int platErrCode, String errInfo, TPAsyncRequest.AsyncRequestStruct request) {
            }

            // A null bean or null data leaves every list, switch and mode unchanged.
            public void handleResponse(StareIndexDotDataBean bean, TPAsyncRequest.AsyncRequestStruct request) {
                if (bean == null) {
                    return;
                }

                if (bean.data == null) {
                    return;
                }

                // Cleared before the null check on groups, so a response without groups empties
                // the group list.
                groupItems.clear();
                if (bean.data.stocks != null) {
                    // Server stocks are matched to local beans by code, and the first match wins.
                    // Server stocks with no local match are ignored. Local stocks missing from the
                    // response keep their current onSwitch.
                    for (StareIndexDotDataBean.DataBean.Bean _b : bean.data.stocks) { //更新sort
                        for (SortLetterBean sb : sortLetterBeans) {
                            if (!TextUtils.isEmpty(sb.bean.code) && sb.bean.code.equals(_b.code)) {
                                sb.bean.onSwitch = _b.onSwitch;
                                sb.setName(_b.name); //update name and letter
                                break;
                            }
                        }
                    }
                    // setName can change a bean's sort key, so the list is re-sorted and the
                    // side-bar letters are rebuilt.
                    updateSideBarLetters();
                }

                if (bean.data.groups != null) {
                    groupItems.addAll(bean.data.groups);
                }

                dashiItems.clear();
                if (bean.data.dashiType != null) {
                    dashiItems.addAll(bean.data.dashiType);
                }

                gonggaoItems.clear();
                if (bean.data.gonggaoType != null) {
                    gonggaoItems.addAll(bean.data.gonggaoType);
                }

                // The master switch goes off only when no dashi item has onSwitch "1", including
                // when the list is empty. Items "0","0" turn it off, while "0","1" turn it on.
                if (isAllDashiSwitchOn()) {
                    dashiSwitch.setToggleOff(false);
                } else {
                    dashiSwitch.setToggleOn(false);
                }

                if (isAllGonggaoSwitchOn()) {
                    gonggaoSwitch.setToggleOff(false);
                } else {
                    gonggaoSwitch.setToggleOn(false);
                }

                sortLetterAdapter.notifyDataSetChanged();
                groupAdapter.notifyDataSetChanged();
                dashiAdapter.notifyDataSetChanged();
                gonggaoAdapter.notifyDataSetChanged();

                // The mode is adopted only when it is "group" or "stock" and differs from the
                // current one. currentMode is set before check() so the radio listener sees no
                // change and does not save it again.
                if (!TextUtils.isEmpty(bean.data.type) &&
                        !bean.data.type.equals(currentMode) &&
                        ("group".equals(bean.data.type) || "stock".equals(bean.data.type))) {
                    currentMode = bean.data.type;
                    if ("group".equals(currentMode)) {
                        typeRadioGroup.check(R.id.group_button);
                    } else {
                        typeRadioGroup.check(R.id.stock_button);
                    }
                }
            }
        });

    }

    /**
     * Must run after any name change: sorts, then rebuilds the distinct first-letter list as
     * initHeaderViews does.
     */
    private void updateSideBarLetters() {
        Collections.sort(sortLetterBeans);
        ArrayList<String> letterList = new ArrayList<>();
        for (SortLetterBean bean : sortLetterBeans) {
            String letter = String.valueOf(bean.getSortKey().charAt(0));
            if (!letterList.contains(letter))
                letterList.add(letter);
        }
        sideBar.setA_Z(letterList.toArray(new String[letterList.size()]));
    }

    /**
     * A null code sends nothing. The key, code and flag are appended to the query as given. For
     * example, key "group", code "x" and true give "&defineType=group&code=x&onswitch=1". The
     * response only updates currentMode and refreshes two adapters; the lists are not reloaded.
     */
    private void saveUserDefine(String key, String code, boolean onSwitch) {
        if (code != null) {
            String serverHost = DomainManager.INSTANCE.getProxyServer();
            String requestUrl = serverHost + "/cgi/cgi-bin/yidong/setUserDefine?dingpanType=";

            String type = "gonggao_dashi";
            requestUrl += type;
            requestUrl += "&defineType=" + key + "&code=" + code + "&onswitch=" + (onSwitch ? "1" : "0");
            TPReqBaseStruct reqBaseStruct = new TPReqBaseStruct(requestUrl);

            TPAsyncCommonRequest asyncCommonRequest = new TPAsyncCommonRequest();
            asyncCommonRequest.requestData(reqBaseStruct, StareIndexDotDataBean.class, new TPAsyncCommonRequest.TPAsyncCommonRequestCallback() {
                @Override
                public void commonRequestSuccess(Object obj, TPAsyncRequest.AsyncRequestStruct request) {
                    handleResponse((StareIndexDotDataBean) obj, request);
                }

                @Override
                public void commonRequestFail(int errCode, int platErrCode, String errInfo, TPAsyncRequest.AsyncRequestStruct request) {
                }

                public void handleResponse(StareIndexDotDataBean bean, TPAsyncRequest.AsyncRequestStruct request) {
                    if (bean == null) {
                        return;
                    }

                    if (bean.data == null) {
                        return;
                    }
                    // Unlike the load callback, this updates currentMode only and does not move
                    // the radio group or swap mListview's adapter.
                    if (!TextUtils.isEmpty(bean.data.type) &&
                            ("group".equals(bean.data.type) || "stock".equals(bean.data.type))) {
                        currentMode = bean.data.type;
                    }

                    sortLetterAdapter.notifyDataSetChanged();
                    groupAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    // true when no dashi type is switched on
    private boolean isAllDashiSwitchOn() {
        // Also returns true when dashiItems is empty. The outer test checks sortLetterBeans, not
        // dashiItems.
        if (sortLetterBeans != null) {
            for (StareIndexDotDataBean.DataBean.Bean _b : dashiItems) {
                if ("1".equals(_b.onSwitch)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    // true when no gonggao type is switched on
    private boolean isAllGonggaoSwitchOn() {
        // Same rule as the dashi check, applied to gonggaoItems. An empty list returns true.
        if (sortLetterBeans != null) {
            for (StareIndexDotDataBean.DataBean.Bean _b : gonggaoItems) {
                if ("1".equals(_b.onSwitch)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    RadioGroup typeRadioGroup;

    /**
     * ButterKnife.bind must come before initData, which uses mListview right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stareindex_dotmanager_new_activity);
        ButterKnife.bind(this);

        ImageView cancel = (ImageView) this.findViewById(R.id.setting_title_cancel);
        // The cancel button is optional in the layout, so the listener is attached only when it is
        // found.
        if (cancel != null)
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TPActivityHelper.closeActivity(StareGonggaoDotManagerActivity.this);
                }
            });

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


    /**
     * The type lists update their master switch, save under their own key and report by item name.
     * Group and stock clicks share one list type, so currentMode decides which key is saved.
     */
    @Override
    public void onItemClicked(String listType, StareIndexDotDataBean.DataBean.Bean bean, boolean onSwitch) {

        if (LIST_TYPE_DASHI_TYPE.equals(listType)) {
            //update all switch
            if (!onSwitch) {
                // After an item turns off, the master goes off unless some item, scanned as its
                // onSwitch currently stands, is still "1".
                dashiSwitch.setToggleOff(false);
                for (StareIndexDotDataBean.DataBean.Bean _b : dashiItems) {
                    if ("1".equals(_b.onSwitch)) {
                        dashiSwitch.setToggleOn(false);
                        break;
                    }
                }
            } else {
                // Any single item turning on is enough to put the master switch on.
                dashiSwitch.setToggleOn(false);

            }
            saveUserDefine(LIST_TYPE_DASHI_TYPE, bean.code, onSwitch);
            reportTypeSwitch(bean.name, onSwitch);
        } else if (LIST_TYPE_GONGGAO_TYPE.equals(listType)) {
            //update all switch
            if (!onSwitch) {
                gonggaoSwitch.setToggleOff(false);
                for (StareIndexDotDataBean.DataBean.Bean _b : gonggaoItems) {
                    if ("1".equals(_b.onSwitch)) {
                        gonggaoSwitch.setToggleOn(false);
                        break;
                    }
                }
            } else {
                gonggaoSwitch.setToggleOn(false);

            }
            // Gonggao types share reportTypeSwitch with dashi types, so the same name produces the
            // same report event for both lists.
            saveUserDefine("gonggao_type", bean.code, onSwitch);
            reportTypeSwitch(bean.name, onSwitch);
        } else {
            if ("group".equals(currentMode)) {

                saveUserDefine("group", bean.code, onSwitch);
                reportGroupSwitch(bean.name, onSwitch);

            } else {
                saveUserDefine("stock", bean.code, onSwitch);
                // Stock clicks send one fixed event whatever the stock name is.
                CBossReporter.reportSingleProperty("mystock.gonggao.set.stock.click","switch", onSwitch ? "1":"0");
            }
        }
    }

    /**
     * Maps a type name to its report event with a "switch" value of 1 or 0. Names not listed
     * produce no report.
     */
    private void reportTypeSwitch(String name, boolean onSwitch) {
        switch (name){
            case "全部":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.allleixing.click", "switch", onSwitch ? "1" : "0");
                break;
            case "停复牌":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.tingfupai.click", "switch", onSwitch ? "1" : "0");
                break;
            case "增发新股":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.zengfa.click", "switch", onSwitch ? "1" : "0");
                break;
            case "股东人数变化":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.gudongrenshu.click", "switch", onSwitch ? "1" : "0");
                break;
            case "限售解禁":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.xsjj.click", "switch", onSwitch ? "1" : "0");
                break;
            case "增减持":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.zengjianchi.click", "switch", onSwitch ? "1" : "0");
                break;
            case "大宗交易":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.dazong.click", "switch", onSwitch ? "1" : "0");
                break;
            case "分配方案":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.fenpei.click", "switch", onSwitch ? "1" : "0");
                break;
            case "业绩披露":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.yeji.click", "switch", onSwitch ? "1" : "0");
                break;
            case "股东大会":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.gudong.click", "switch", onSwitch ? "1" : "0");
                break;
            case "收购提醒":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.shougou.click", "switch", onSwitch ? "1" : "0");
                break;
            case "龙虎榜":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.longhubang.click", "switch", onSwitch ? "1" : "0");
                break;
            default: break;
        }

    }

    /**
     * Maps a group name to its report event in the same way. Groups not listed are saved but not
     * reported.
     */
    private void reportGroupSwitch(String name, boolean onSwitch) {
        switch (name){
            case "全部":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.allfenzu.click", "switch", onSwitch ? "1" : "0");
                break;
            case "港股":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.hk.click", "switch", onSwitch ? "1" : "0");
                break;
            case "基金":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.jijin.click", "switch", onSwitch ? "1" : "0");
                break;
            case "沪深":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.hushen.click", "switch", onSwitch ? "1" : "0");
                break;
            case "美股":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.us.click", "switch", onSwitch ? "1" : "0");
                break;
            case "其他":
                CBossReporter.reportSingleProperty("mystock.gonggao.set.zdy.click", "switch", onSwitch ? "1" : "0");
                break;
            default: break;
        }

    }

}
