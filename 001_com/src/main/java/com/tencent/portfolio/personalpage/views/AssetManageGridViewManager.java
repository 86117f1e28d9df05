/*
 * Builds the asset-management grid on the personal page from four item models taken from
 * FactoryReminder: hsTrade, hkTrade, fundTrade and boutiqueFinancial. The constructor finds or
 * inflates the GridView and registers itself with each model. loadItems then turns every model
 * whose shouldShow() is true into a row map for a SimpleAdapter, plus a command at the same index,
 * so a tapped position runs its own command. onDataChanged refreshes existing rows from the models
 * by title, the unread tip follows bits of UnreadIndicator's flags, and isExpanded reconciles a
 * remote default with the stored user choice.
 */
package com.tencent.portfolio.personalpage.views;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.personalpage.UnreadIndicator;
import com.tencent.portfolio.personalpage.command.BoutiqueFinancialCommand;
import com.tencent.portfolio.personalpage.command.FundTradeCommand;
import com.tencent.portfolio.personalpage.command.HkTradeCommand;
import com.tencent.portfolio.personalpage.command.HsTradeCommand;
import com.tencent.portfolio.personalpage.command.IPersonalCommand;
import com.tencent.portfolio.personalpage.model.BoutiqueFinancial;
import com.tencent.portfolio.personalpage.model.FactoryReminder;
import com.tencent.portfolio.personalpage.model.FundTrade;
import com.tencent.portfolio.personalpage.model.HkTrade;
import com.tencent.portfolio.personalpage.model.HsTrade;
import com.tencent.portfolio.personalpage.model.PersonalPageItemObject;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;

import java.util.ArrayList;
import java.util.HashMap;

public class AssetManageGridViewManager extends GridViewManagerBase {
    private static final String TAG = AssetManageGridViewManager.class.getSimpleName();
    private Activity activity;
    /**
     * Row maps handed to the SimpleAdapter. loadItems replaces this list, so the adapter has to be
     * built after that call, as the constructor does.
     */
    private ArrayList gridItems = null;
    private HsTrade hsTrade;
    private HkTrade hkTrade;
    private FundTrade fundTrade;
    private BoutiqueFinancial boutiqueFinancial;
    /**
     * Holds all four models in a fixed order, whether shown or not. onDataChanged searches this
     * list, not the shown rows, to find the model behind each row.
     */
    ArrayList assetObjects = null;//PersonalPageItemObject对象的集合

    /**
     * Parallel to gridItems: element i is the command for grid position i.
     */
    ArrayList commands = null;

    /**
     * Order matters here: views are bound before the adapter is set, and models are registered
     * before loadItems runs. The adapter is created only after loadItems has replaced gridItems,
     * because SimpleAdapter keeps a reference to the list it was given.
     */
    public AssetManageGridViewManager(Activity activity, View parent) {
        super();
        this.activity = activity;

        init();
        // With no activity, or if LayoutInflater.from throws AssertionError, construction stops
        // right after init(). gridItems, commands, assetObjects and adapter are then left null.
        if (activity == null) {
            return;
        }
        LayoutInflater layoutInflater = null;
        try {
            layoutInflater = LayoutInflater.from(activity);
        } catch (AssertionError e) {
            return;
        }

        bindViews(parent, layoutInflater);

        gridItems = new ArrayList<HashMap<String, Object>>();
        commands = new ArrayList();
        hsTrade = FactoryReminder.getInstance().getHsTrade();
        hkTrade = FactoryReminder.getInstance().getHkTrade();
        fundTrade = FactoryReminder.getInstance().getFundTrade();
        boutiqueFinancial = FactoryReminder.getInstance().getBoutiqueFinancial();

        // Each model gets a reference to this manager before any rows are built.
        hsTrade.setGridViewManager(this);
        hkTrade.setGridViewManager(this);
        fundTrade.setGridViewManager(this);
        boutiqueFinancial.setGridViewManager(this);

        assetObjects = new ArrayList<PersonalPageItemObject>();
        assetObjects.add(hsTrade);
        assetObjects.add(hkTrade);
        assetObjects.add(fundTrade);
        assetObjects.add(boutiqueFinancial);

        loadItems(activity);
        adapter = new SimpleAdapter(activity, gridItems, R.layout.gridview_asset_manege_item,
                new String[]{"gridview_asset_manage_itemimage", "gridview_asset_manage_itemtext", "gridview_asset_manage_NEW", "gridview_asset_manage_itemtext_tips"},
                new int[]{R.id.gridview_asset_manage_itemimage, R.id.gridview_asset_manage_itemtext, R.id.gridview_asset_manage_NEW, R.id.gridview_asset_manage_itemtext_tips});
        // Without a GridView the adapter is still created but is never attached.
        if (gridView != null) {
            gridView.setAdapter(adapter);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view,
                                        int position, long id) {

                    if (null != commands) {
                        // Indexing by position relies on loadItems adding exactly one command per
                        // shown row, in row order. For example, if only hkTrade is hidden,
                        // position 1 is the fund-trade row and runs its FundTradeCommand.
                        IPersonalCommand command = (IPersonalCommand) commands.get(position);
                        if (command != null) {
                            command.execute();
                        }
                    }
                }
            });
            adapter.notifyDataSetChanged();
        }

        refreshUnreadIndicator();
    }

    /**
     * Mask 0x78 covers bits 3 to 6 (values 8, 16, 32, 64). Flags 0x10 show the tip, while flags of
     * 0x04 or 0x80 alone hide it.
     */
    private void refreshUnreadIndicator() {
        // unread bits of the asset manage cells
        if ((UnreadIndicator.getInstance().unreadFlags & 0x78) != 0) {
            showUnreadTip(true);
        } else {
            showUnreadTip(false);
        }
    }

    /**
     * Rebuilds both lists from scratch, checking models in the fixed order HS, HK, fund, boutique.
     * A model's row map and its command are appended in the same branch, which keeps the two lists
     * index-aligned.
     */
    private void loadItems(Activity activity) {
        gridItems = new ArrayList<HashMap<String, Object>>();
        commands = new ArrayList();

        if (hsTrade.shouldShow()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            fillItemMap(map, hsTrade);
            gridItems.add(map);
            commands.add(new HsTradeCommand(hsTrade, activity, this));
        }
        if (hkTrade.shouldShow()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            fillItemMap(map, hkTrade);
            gridItems.add(map);
            commands.add(new HkTradeCommand(hkTrade, activity, this));
        }
        if (fundTrade.shouldShow()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            fillItemMap(map, fundTrade);
            gridItems.add(map);
            commands.add(new FundTradeCommand(fundTrade, activity, this));
        }
        if (boutiqueFinancial.shouldShow()) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            fillItemMap(map, boutiqueFinancial);
            gridItems.add(map);
            commands.add(new BoutiqueFinancialCommand(boutiqueFinancial, activity, this));
        }
    }

    /**
     * Reuses the expandable layout's first child when it casts to GridView. If that cast throws,
     * the layout is emptied and a freshly inflated grid replaces it, and an empty layout simply
     * gets a new grid. If the layout id is not found, gridView keeps its previous value.
     */
    private void bindViews(View parent, LayoutInflater inflater) {
        rootLayout = (RelativeLayout) parent.findViewById(R.id.listview_root_asset_manager);
        topRowImageView = (ImageView) parent.findViewById(R.id.asset_manage_grid_top_row);
        expandableLayout = (ExpandableLayout) parent.findViewById(R.id.gridview_asset_manage);
        if (expandableLayout != null) {
            if (expandableLayout.getChildCount() > 0) {
                try {
                    gridView = (GridView) expandableLayout.getChildAt(0);
                } catch (Exception e) {
                    gridView = (GridView) inflater.inflate(R.layout.gridviews_asset_manege, null);
                    expandableLayout.removeAllViews();
                    expandableLayout.addView(gridView);
                }
            } else {
                gridView = (GridView) inflater.inflate(R.layout.gridviews_asset_manege, null);
                expandableLayout.addView(gridView);
            }
        }
        foldImageView = (ImageView) parent.findViewById(R.id.gridview_asset_manage_fold);
    }

    /**
     * Updates rows in place by matching each row's stored title against every model's getTitle().
     * loadItems is not called, so a model whose shouldShow() result has changed is neither added
     * nor removed. If two models shared a title, the later one in assetObjects would win for that
     * row.
     */
    public void onDataChanged() {
        QLog.d(TAG, "onNotifiyChanged");
        for (HashMap map : (ArrayList<HashMap>) gridItems) {
            for (PersonalPageItemObject monitorItem : (ArrayList<PersonalPageItemObject>) assetObjects) {
                if (map.get("gridview_asset_manage_itemtext").equals(monitorItem.getTitle())) {
                    fillItemMap(map, monitorItem);
                }
            }
        }
        adapter.notifyDataSetChanged();
        refreshUnreadIndicator();
    }

    /**
     * Writes the four adapter columns for one model. The NEW column falls back to the
     * personal_category_no_new drawable when isShowNew() is false, so the image view always gets a
     * resource. The title written here is also the key that onDataChanged matches on.
     */
    static void fillItemMap(HashMap map, PersonalPageItemObject reminder) {
        map.put("gridview_asset_manage_itemimage", reminder.getIconResId());
        if (reminder.isShowNew()) {
            QLog.d(TAG, "assetObject.isShowNew():true");
            map.put("gridview_asset_manage_NEW",reminder.getNewImage());
        } else {
            map.put("gridview_asset_manage_NEW",R.drawable.personal_category_no_new);
        }
        map.put("gridview_asset_manage_itemtext",reminder.getTitle());
        map.put("gridview_asset_manage_itemtext_tips",reminder.getNewFeatureTip());
    }

    @Override
    public boolean isExpanded() {
        // A change in the remote flag overrides the stored user choice once; otherwise the stored
        // choice wins. Example: with remote true and the last stored remote value false, both keys
        // become true and true is returned. Later calls with remote still true return whatever
        // user_click_assert_manager then holds. With no dynamic data, the stored choice (default
        // false) is returned.
        boolean isExpanded = false;
        if (RemoteControlAgentCenter.getInstance().dynamicData != null){
            isExpanded = RemoteControlAgentCenter.getInstance().dynamicData.mExpandAssertMangaer;
            if (isExpanded != PConfiguration.sSharedPreferences.getBoolean("remote_date_user_click_assert_manager",false)) {
                PConfiguration.sSharedPreferences.edit().putBoolean("remote_date_user_click_assert_manager", isExpanded).commit();
                PConfiguration.sSharedPreferences.edit().putBoolean("user_click_assert_manager",isExpanded).commit();
                isExpanded = PConfiguration.sSharedPreferences.getBoolean("user_click_assert_manager",false);
            }else{
                isExpanded = PConfiguration.sSharedPreferences.getBoolean("user_click_assert_manager",false);
            }
        } else{
            isExpanded = PConfiguration.sSharedPreferences.getBoolean("user_click_assert_manager",false);
        }
        return isExpanded;
    }
}
