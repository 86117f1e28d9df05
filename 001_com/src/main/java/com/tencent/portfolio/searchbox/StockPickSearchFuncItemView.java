/*
 * Renders one stock-picking function entry in the search results. bindData fills the icon, the
 * highlighted name and the slogan from a SearchStockPickItemData, then installs a click handler.
 * The handler reports analytics labelled by fromType; for the names that need login it checks the
 * login state, and otherwise it jumps at once. jumpToDetail maps the item's name to a package key
 * and a page path, and opens them through the router as URL-encoded JSON.
 */
package com.tencent.portfolio.searchbox;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.searchbox.data.SearchStockPickItemData;
import com.tencent.portfolio.searchmodule.R;
import com.tencent.portfolio.skin.SkinConfig;

import java.util.Map;

public class StockPickSearchFuncItemView extends StockPickSearchBaseItemView {

    private Context context;
    private TextView nameView;
    private TextView sloganView;
    private ImageView iconView;
    /**
     * Only 1001 and 1002 add module and scene entries to the click report. Any other value sends
     * the caller's map unchanged.
     */
    private int fromType = 1001;  // 用于区分是从第一个tab进来还是第二个tab进来

    public StockPickSearchFuncItemView(Context context) {
        super(context);
        // The context is stored before initViews because the inflation uses it. All three
        // constructors keep this order.
        this.context = context;
        initViews();
    }

    public StockPickSearchFuncItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public StockPickSearchFuncItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public void setFromType(int type){
        this.fromType = type;
    }

    private void initViews() {
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.stock_pick_search_list_item_func, this, true);
        nameView = (TextView) findViewById(R.id.stock_pick_search_func_name_text);
        sloganView = (TextView) findViewById(R.id.stock_pick_search_func_slogan);
        iconView = (ImageView) findViewById(R.id.stock_pick_search_function_img);
    }

    public void bindData(final SearchStockPickItemData data, final Map<String, String> params) {
        // A null item hides the whole row.
        if (data == null) {
            setVisibility(GONE);
            return;
        }
        // 功能区图标的icon为Url
        if (iconView != null) {
            String iconUrl = data.getUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                iconView.setVisibility(View.VISIBLE);
                StockPickSearchParserUtil parserUtil = new StockPickSearchParserUtil();
                // Replaces the display pattern in the icon URL with a name derived from the
                // current skin state, so the icon follows the active skin.
                String replaceUrl = parserUtil.replaceDisplayPattern(iconUrl, parserUtil.toSkinName(SkinConfig.getSkinState(PConfigurationCore.sApplicationContext)));
                loadImage(replaceUrl, iconView);
            } else {
                // INVISIBLE rather than GONE keeps the icon's layout space when there is no URL.
                iconView.setVisibility(INVISIBLE);
            }
        }
        if (nameView != null) {
            String name = data.getSubtitle();
            if (!TextUtils.isEmpty(name)) {
                nameView.setText(name);
                // highlightKeywords gets the same text together with the item's tags.
                highlightKeywords(nameView, name, data.getTags());
            } else {
                // Clearing the text keeps a reused row from showing the previous item's name.
                nameView.setText("");
            }
        }
        if (sloganView != null) {
            // The slogan text is read from getImageUrl.
            String slogan = data.getImageUrl();
            if (!TextUtils.isEmpty(slogan)) {
                sloganView.setText(slogan);
            } else {
                sloganView.setText("");
            }
        }
        // The listener is rebuilt on every bind, so it captures the current item and params.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QLog.d("StockPickSearchBaseItem", "选股功能区，mathType为99，onClick:触发。类型为:" + fromType);
                if (fromType == 1001) {
                    CBossReporter.reportSingleProperty("jichu.sousuoye.zonghetab.xuangugongju_click", "funcName", data.getName());
                    // The caller's params map is modified in place, and each click overwrites the
                    // module and scene keys.
                    params.put("module", "searchModuleAllXuanGu");
                    params.put("scene", "searchSceneAll");
                } else if(fromType == 1002){
                    CBossReporter.reportSingleProperty("jichu.sousuoye.xuangutab.xuangugongju_click", "funcName", data.getName());
                    params.put("module", "searchModuleXuanGu");
                    params.put("scene", "searchSceneXuanGu");
                }
                CBossReporter.reportMap("jichu.sousuoye.shangbao_click_detail", params);
                // Only DZCL, GPPK and RLXY require login.
                if (needLogin(data.getName())) {
                    LoginComponent loginManager = ModuleManager.getModule(LoginComponent.class);
                    if (loginManager != null && loginManager.isLoggedIn()) {
                        // 已登录
                        QLog.d("StockPickSearchBaseItem", "当前module需要登陆态，且当前已登陆，直接跳转");
                        jumpToDetail(data);
                    } else if (loginManager != null) {
                        // 未登录
                        QLog.d("StockPickSearchBaseItem", "当前module需要登陆态，且当前未登陆，唤起登陆框");
                        // The login prompt is shown instead of the jump, so after logging in the
                        // user must tap again. If no LoginComponent is available, the click does
                        // nothing more.
                        loginManager.launchLogin(context, 1);
                    }
                } else {
                    QLog.d("StockPickSearchBaseItem", "当前module不需要登陆态，直接跳转");
                    jumpToDetail(data);
                }
            }
        });
    }

    private void jumpToDetail(final SearchStockPickItemData data) {
        // 跳转到详情页
        if (!TextUtils.isEmpty(data.getName())) {
            String packageName = getPackageName(data.getName());
            String pageParam = getPageParam(data.getName());
            // The JSON is built by string concatenation, with navigation shown and an empty title.
            String info = "{\"p_showNav\":true,\"p_key\":\"" + packageName + "\",\"p_url\":\"" + pageParam + "\",\"p_title\":\"\"}";
            RouterFactory.getInstance().jumpToScheme(context, "qqstock://SHY?info=" + RouterUtil.encode(info));
        }
    }

    /**
     * 查找名称映射
     */
    private String getPackageName(String name) {
        // Any name not listed falls back to the same key as ZJRD; for example, "XYZ" maps to the
        // fund key.
        switch (name) {
            case "ZJRD":
                return "com.tencent.shy.stockcard_fund";
            case "CLJG":
                return "com.tencent.shy.stockcard_golden";
            case "DZCL":
                return "com.tencent.shy.stockcard_custom";
            case "CLXG":
                return "com.tencent.shy.stockcard_system";
            case "YQFX":
                return "com.tencent.shy.stockcard_news";
            case "TSYB":
                return "com.tencent.shy.stockcard_supplier";
            case "RMTC":
                return "com.tencent.shy.stockcard_concept";
            case "GPPK":
                return "com.tencent.shy.stockcard_stockpk";
            case "RLXY":
                return "com.tencent.shy.stockcard_caleffect";
            case "XTXG":
                return "com.tencent.shy.stockcard_pattern";
            default:
                return "com.tencent.shy.stockcard_fund";
        }
    }

    /**
     * 查找跳转映射
     */
    private String getPageParam(String name) {
        // Only TSYB gets its own page path; every other name opens "index".
        switch (name) {
            case "TSYB":
                return "huaixin?path=index";
            default:
                return "index";
        }
    }

    /**
     * 判断是否需要登陆
     */
    private boolean needLogin(String name) {
        // The empty check makes a null or empty name return false before any comparison is made.
        return !TextUtils.isEmpty(name) && ("DZCL".equals(name) || "GPPK".equals(name) || "RLXY".equals(name));
    }
}
