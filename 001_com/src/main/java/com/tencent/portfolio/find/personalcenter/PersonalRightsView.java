/*
 * A LinearLayout that, once its XML children are inflated, wires up an ExpandListView of rights
 * entries and a title row that opens the rights page through the app router. Each entry is a
 * UserRightsInfo RightBean; tapping one maps its ywid to a small type code and then either opens
 * SHYActivity on the level2 package or hands the entry's jump URI to ActivityJump, reporting a
 * click event for each known id. RightsAdapter renders each entry's icon and name and supplies the
 * spacer views asked for by ExpandListPaddingAdapter.
 */
package com.tencent.portfolio.find.personalcenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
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
import com.sd.router.RouterFactory;
import com.sd.router.tool.RouterUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.hkpay.requeststruct.UserRightsInfo;
import com.tencent.portfolio.hybrid.SHYActivity;
import com.tencent.portfolio.utils.ImageLoader;
import com.tencent.portfolio.webview.ActivityJump;
import com.tencent.portfolio.widget.ExpandListPaddingAdapter;
import com.tencent.portfolio.widget.ExpandListView;

import java.util.ArrayList;

/**
 * @Description 显示我的权益
 *
 */
public class PersonalRightsView extends LinearLayout {
    private ExpandListView rightsList;
    private RightsAdapter rightsAdapter;

    /**
     * Kept for spacer views, URI jumps and the title's router call, which casts it to Activity.
     */
    private Context context;
    private LayoutInflater inflater;

    public PersonalRightsView(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public PersonalRightsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public PersonalRightsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups wait for onFinishInflate because rights_list and rights_title exist only
        // after the XML children have been added.
        initRightsList();
    }

    private void initRightsList() {
        rightsList = (ExpandListView) findViewById(R.id.rights_list);
        rightsList.setItemClickListener(new ExpandListView.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, View v, int position) {
                if (data instanceof UserRightsInfo.DataBean.RightBean) {
                    UserRightsInfo.DataBean.RightBean rightSetting = (UserRightsInfo.DataBean.RightBean)data;
                    // Entries with no jump URI are ignored entirely, including HSLV2 and HKLV2
                    // ones whose branches never use the URI.
                    if (!TextUtils.isEmpty(rightSetting.getJump())) {
                        Uri uri = Uri.parse(rightSetting.getJump());
                        if (null == uri) {
                            return;
                        }
                        // Example: ywid "CLJG" gives 3, which opens the URI and reports
                        // profile.cljg.click; any id outside the five keeps -1 and reaches the
                        // default branch.
                        int type = -1;
                        // A null ywid is treated as unknown.
                        switch (rightSetting.getYwid() == null ? "" : rightSetting.getYwid()) {
                            case "HSLV2":
                                type = 0;
                                break;
                            case "HKLV2":
                                type = 1;
                                break;
                            case "NEWSVIP":
                                type = 2;
                                break;
                            case "TSYB":
                                type = 4;
                                break;
                            case "CLJG":
                                type = 3;
                                break;
                            default:
                                break;
                        }
                        switch (type) {
                            // Types 0 and 1 open the same level2 package in SHYActivity and differ
                            // only in router URL, pay type constant (1000 versus 1001) and
                            // reported event.
                            case 0: {
                                //跳沪深Level2
                                Bundle bundle = new Bundle();
                                bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.level2"));
                                bundle.putString("shyRouterUrl", "index");
                                bundle.putInt("pay_type_param_constant", 1000);
                                bundle.putString("shyAppID", "com.tencent.shy.level2");
                                // The view's context is cast to Activity here, so this view must
                                // be hosted in an Activity.
                                TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class, bundle, 102, 110);
                                CBossReporter.reportEventName("profile.hslv2.click");
                            }
                            break;
                            case 1: {
                                //跳港股Level2
                                Bundle bundle = new Bundle();
                                bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.level2"));
                                bundle.putString("shyRouterUrl", "index?market=hk");
                                bundle.putInt("pay_type_param_constant", 1001);
                                bundle.putString("shyAppID", "com.tencent.shy.level2");
                                TPActivityHelper.showActivity((Activity) getContext(), SHYActivity.class, bundle, 102, 110);
                                CBossReporter.reportEventName("profile.hklv2.click");
                            }
                            break;
                            // Types 2, 3 and 4 all follow the jump URI and differ only in the
                            // event name they report.
                            case 2: {
                                //按jump链接跳转
                                ActivityJump.openUri(context, uri);
                                CBossReporter.reportEventName("profile.newsvip.click");
                            }
                            break;
                            case 3: {
                                //按jump链接跳转
                                ActivityJump.openUri(context, uri);
                                CBossReporter.reportEventName("profile.cljg.click");
                            }
                            break;
                            case 4: {
                                //按jump链接跳转
                                ActivityJump.openUri(context, uri);
                                CBossReporter.reportEventName("profile.tsyb.click");
                            }
                            break;
                            // Unknown ids still follow the jump URI but report no event.
                            default: {
                                //默认按jump链接跳转
                                ActivityJump.openUri(context, uri);
                            }
                            break;
                        }
                    }
                }
            }
        });
        rightsAdapter = new RightsAdapter();
        rightsList.setAdapter(rightsAdapter);
        findViewById(R.id.rights_title).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String jh_url = "{\"p_showNav\":true,\"p_key\":\"com.tencent.shy.rights\",\"p_url\":\"index\",\"p_title\":\"\"}";
                RouterFactory.getInstance().jumpToScheme((Activity) context, "qqstock://SHY?info=" + RouterUtil.encode(jh_url));
            }
        });
    }

    /**
     * Backs the list from its own rights field; getItem does no bounds check, so positions must
     * stay below getCount().
     */
    class RightsAdapter extends ExpandListPaddingAdapter {
        private ArrayList<UserRightsInfo.DataBean.RightBean> rights = new ArrayList<>();

        @Override
        public int getCount() {
            return rights.size();
        }

        @Override
        public Object getItem(int position) {
            return rights.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.personal_center_list_rights_item, parent, false);
            }
            final ImageView iconView = (ImageView) convertView.findViewById(R.id.iv_logo);
            UserRightsInfo.DataBean.RightBean rightSetting = rights.get(position);
            // Tagging the icon with the current URL lets the async callback see whether the row
            // has since been rebound; an empty URL still replaces the old tag, so late callbacks
            // for the previous URL no longer match.
            iconView.setTag(R.id.iv_logo, rightSetting.getP_icon());
            if (!TextUtils.isEmpty(rightSetting.getP_icon())) {
                final String iconUrl = rightSetting.getP_icon();
                // The callback applies the bitmap only if the URL still matches the row's
                // current item.
                Bitmap image = ImageLoader.loadWithFlags(iconUrl, iconView, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bitmap, ImageView imageView, String url) {
                        if (bitmap != null && url != null && url.equals(iconView.getTag(R.id.iv_logo))) {
                            iconView.setImageBitmap(bitmap);
                        }
                    }
                }, true, true, true);

                // A bitmap returned directly is set at once; otherwise the callback sets it when
                // loading finishes.
                if (image != null) {
                    iconView.setImageBitmap(image);
                }
            }

            // An empty or null name leaves the TextView unchanged.
            if (!TextUtils.isEmpty(rightSetting.getName())) {
                ((TextView) convertView.findViewById(R.id.tv_name)).setText(rightSetting.getName());
            }
            convertView.setTag(rightSetting);
            return convertView;
        }

        /**
         * Spacers are zero-width views with weight 1. Every item gets a leading spacer except the
         * first item when there are five or more entries: with 3 entries position 0 gets one, with
         * 6 it gets null.
         */
        @Override
        public View getTopPaddingView(int position) {
            View view = null;
            if (position != 0) {
                view = new View(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            } else {
                if (position == 0 && getCount() < 5) {
                    view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                } else {
                    view = null;
                }
            }
            return view;
        }

        /**
         * Mirrors getTopPaddingView on the trailing side: only the last item of a list of five or
         * more gets null, so with 6 entries positions 0 to 4 get spacers and position 5 gets none.
         */
        @Override
        public View getBottomPaddingView(int position) {
            View view = null;
            if (position != getCount() - 1) {
                view = new View(context);
                view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            } else {
                if (position == getCount() - 1 && getCount() < 5) {
                    view = new View(context);
                    view.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
                } else {
                    view = null;
                }
            }
            return view;
        }
    }
}
