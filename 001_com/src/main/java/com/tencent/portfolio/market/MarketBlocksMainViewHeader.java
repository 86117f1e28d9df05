/*
 * Expandable header for the block lists that holds a scrollable list-title row and a period
 * subtitle row, and remembers which list and period were picked. Title clicks reach listTypeTag
 * through applyListTitleTag, which also shows or hides the subtitle row. Subtitle clicks reach
 * zdfTypeTag through applySubTitleSelection. The IMarketBlocksMainViewHeader defaults mirror both
 * onto a peer set with setLinkageHeader. Tapping the header opens MarketHotBlockActivity with the
 * block type, the tag from getCurrentTypeTag and whether the speed-up list is active, and reports
 * a click event.
 */
package com.tencent.portfolio.market;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.libinterfacemodule.MDMG;
import com.tencent.basedesignspecification.TextGearStrategy;
import com.tencent.basedesignspecification.gear.ContainerGearHeightUtil;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.CMarketData;
import com.tencent.portfolio.market.ui.HsListTitleLayout;
import com.tencent.portfolio.widget.ExpandableLayout;
import com.tencent.portfolio.widget.IconfontTextView;

/**
 * @desc 热门行业/概念/地域 用户自定义Expandable头部View，包含标题和箭头图标
 **/
public class MarketBlocksMainViewHeader extends ExpandableLayout implements IMarketBlocksMainViewHeader{
    private ImageView arrowImage; //箭头竖向图标
    private IconfontTextView moreIconView; // 更多点击图标
    private HorizontalScrollView titleScrollView;
    private HsListTitleLayout titleLayout;
    private MarkerHSSubTitleLayout subTitleLayout;
    private Context context;
    /**
     * The selected list title: speed_gain_tag, speed_up_tag, speed_lb_tag or speed_hsl_tag. The
     * default matches item 0, which initViews binds as selected.
     */
    private String listTypeTag = "speed_gain_tag";
    /**
     * The selected period tag, set from the subtitle index by setZdfTagByIndex. getCurrentTypeTag
     * returns it whenever listTypeTag is not the up, lb or hsl tag.
     */
    private String zdfTypeTag = "speed_gain_tag";
    // 上报位置标识
    private String bossReportPosition = "industry";

    /**
     * The peer header that receives mirrored scroll and selection events; it may stay null, which
     * keeps events local.
     */
    private IMarketBlocksMainViewHeader linkageHeader;

    /**
     * Unlike the constructors that take an AttributeSet, this one does not run initViews.
     */
    public MarketBlocksMainViewHeader(Context context){
        super(context);
        this.context = context;
    }

    public MarketBlocksMainViewHeader(Context context, AttributeSet attrs){
        super(context,attrs);
        this.context = context;
        initViews();
    }

    public MarketBlocksMainViewHeader(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }
    /**
     * The link goes one way: getLinkageHeader returns only this field, so for two headers to
     * mirror each other, each must be given the other.
     */
    public void setLinkageHeader(IMarketBlocksMainViewHeader linkageHeader) {
        this.linkageHeader = linkageHeader;
    }
    @Override
    public void applyListTitleTag(HsListTitleLayout layout, int position, String tag) {
        switch (tag) {
            case "speed_up_tag":
                listTypeTag = "speed_up_tag";
                break;
            case "speed_lb_tag":
                listTypeTag = "speed_lb_tag";
                break;
            case "speed_hsl_tag":
                listTypeTag = "speed_hsl_tag";
                break;
            case "speed_gain_tag":
                listTypeTag = "speed_gain_tag";
                // 当前实现中，将子标题位置记在 zdfTypeTag 中
                cycleZdfTag();
                break;
            default:
                break;

        }
        updateSubTitleVisibility();
    }

    private void cycleZdfTag() {
        if ("speed_gain_tag".equals(this.zdfTypeTag) ||
                "zdf_tag_5D".equals(this.zdfTypeTag) ||
                "zdf_tag_20D".equals(this.zdfTypeTag) ||
                "zdf_tag_60D".equals(this.zdfTypeTag) ||
                "zdf_tag_52W".equals(this.zdfTypeTag) ||
                "zdf_tag_nczj".equals(this.zdfTypeTag)) {
            switch (this.zdfTypeTag) {
                case "speed_gain_tag":
                    this.zdfTypeTag = "speed_gain_tag";
                    break;
                case "zdf_tag_5D":
                    this.zdfTypeTag = "zdf_tag_5D";
                    break;
                case "zdf_tag_20D":
                    this.zdfTypeTag = "zdf_tag_20D";
                    break;
                case "zdf_tag_60D":
                    this.zdfTypeTag = "zdf_tag_60D";
                    break;
                case "zdf_tag_nczj":
                    this.zdfTypeTag = "zdf_tag_nczj";
                    break;
                case "zdf_tag_52W":
                    this.zdfTypeTag = "zdf_tag_52W";
                    break;
            }
        }
    }

    /**
     * Maps the subtitle index to a period tag in MarkerHSSubTitleLayout's order: 0 speed_gain_tag,
     * 1 5D, 2 20D, 3 60D, 4 52W, 5 nczj. Any other index keeps the previous tag. For example,
     * tapping the 52-week tab sends 4, which stores zdf_tag_52W.
     */
    private void setZdfTagByIndex(int index) {
        switch (index){
            case 0:
                this.zdfTypeTag = "speed_gain_tag";
                break;
            case 1:
                this.zdfTypeTag = "zdf_tag_5D";
                break;
            case 2:
                this.zdfTypeTag = "zdf_tag_20D";
                break;
            case 3:
                this.zdfTypeTag = "zdf_tag_60D";
                break;
            case 4:
                this.zdfTypeTag = "zdf_tag_52W";
                break;
            case 5:
                this.zdfTypeTag = "zdf_tag_nczj";
                break;
        }
        cycleZdfTag();
    }

    /**
     * Binds the child views, sets up four list titles with item 0 selected, and registers this
     * header as the title, scroll and subtitle listener. It also picks the title text and the tap
     * action from where.
     */
    public void initViews(){
        arrowImage = (ImageView) findViewById(R.id.market_expand_header_image_arrow);
        TextView titleView = (TextView) findViewById(R.id.market_expand_header_title);
        moreIconView = (IconfontTextView) findViewById(R.id.market_expand_header_more_icon);
        titleScrollView = (HorizontalScrollView) findViewById(R.id.title_horizontal_scroll_view);
        titleLayout = findViewById(R.id.title_horizontal_title_layout);
        titleLayout.setIndexNum(4);
        titleLayout.bindItem(0,"涨幅榜", "speed_gain_tag",true);
        titleLayout.bindItem(1,"5分钟涨速榜", "speed_up_tag",false);
        titleLayout.bindItem(2,"量比", "speed_lb_tag",false);
        titleLayout.bindItem(3,"换手", "speed_hsl_tag",false);
        titleLayout.setSelectedPosition(0);
        titleLayout.setOnHsListTitleClickListener(this);
        titleLayout.setOnHsTitleScrollListener(this);

        // 按字号档位调整标题高度
        MarketBlocksMainViewHeader header = this;
        // Deferred with post, so the gear scaling runs on a later turn of the main thread rather
        // than during construction.
        titleLayout.post(()->header.adjustTitleGear());

        subTitleLayout = findViewById(R.id.title_horizontal_subtitle_layout);
        subTitleLayout.setOnHsHotListZDFSubTitleClickListener(this);
        // Starts at index 0 without a listener call, which matches the default speed_gain_tag in
        // zdfTypeTag.
        subTitleLayout.setSelectedPosition(0);
        subTitleLayout.setViewType(1);
        // where values 52, 53 and 54 set the title; any other value keeps the title text from the
        // inflated layout.
        if (where == 52) {
            titleView.setText("热门行业");
        } else if (where == 53) {
            titleView.setText("热门概念");
        } else if (where == 54) {
            titleView.setText("热门地域");
        }
        if (getHeaderLayout() != null) {
            // Only 52, 53 and 54 open the block page, so any other where value makes the header
            // tap do nothing.
            getHeaderLayout().setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    switch (where) {
                        case 52:
                        case 53:
                        case 54:
                            openHotBlockPage(where);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    // 标题区域的 gear 更新
    private void adjustTitleGear() {
        ContainerGearHeightUtil.scaleHeight(titleLayout, TextGearStrategy.GEAR12333);
    }

    /**
     * Clears the expand listeners and turns expansion off; the title and subtitle listeners stay
     * registered.
     */
    public void releaseListeners() {
        setEventBeginListener(null);
        setExpandableListener(null);
        setExpandable(false);
    }

    /**
     * 设置右边更多图标的文字
     * @param id 图标文字资源 id
     */
    public void setViewMoreIconText(int id) {
        if (moreIconView != null) {
            moreIconView.setText(id);
        }
    }
    public void setViewMoreIconVisible(boolean visible) {
        if (moreIconView != null) {
            // GONE rather than INVISIBLE, so the hidden icon gives up its space; the same holds
            // for the arrow below.
            moreIconView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
    public void setLeftArrowImageVisible(boolean visible) {
        if (arrowImage != null) {
            arrowImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    //跳转到热门行业、热门概念、热门地域界面
    private void openHotBlockPage(int from) {
        // Each case opens the page only when CMarketData holds data for that block kind, and
        // otherwise the tap is ignored. The bundle carries the block type code, the current tag
        // and whether the speed-up title is active. context is cast to Activity here, so the
        // header must live in an Activity.
        Bundle bundle = new Bundle();
        switch (from) {
            case 52:
                // 热门行业
                if (CMarketData.shared().mBlockIndustryData != null) {
                    bundle.putInt("jump_from_block_type_key", 1001);
                    bundle.putString("jump_to_type_tag", getCurrentTypeTag());
                    bundle.putBoolean("auto_jump_to_speed_up", listTypeTag.equals("speed_up_tag"));
                    TPActivityHelper.showActivity((Activity)context, MarketHotBlockActivity.class, bundle, 102, 101);
                    MDMG.getBossReportComponent().reportEvent("hq.hs.market_industry_more_click");
                }
                break;
            case 53:
                // 热门概念
                if (CMarketData.shared().mBlockConceptData != null) {
                    bundle.putInt("jump_from_block_type_key", 1002);
                    bundle.putString("jump_to_type_tag", getCurrentTypeTag());
                    bundle.putBoolean("auto_jump_to_speed_up", listTypeTag.equals("speed_up_tag"));
                    TPActivityHelper.showActivity((Activity)context, MarketHotBlockActivity.class, bundle, 102, 101);
                    MDMG.getBossReportComponent().reportEvent("hq.hs.market_concept_more_click");
                }
                break;
            case 54:
                // 热门地域
                if (CMarketData.shared().mBlockAreaData != null) {
                    bundle.putInt("jump_from_block_type_key", 1003);
                    bundle.putString("jump_to_type_tag", getCurrentTypeTag());
                    bundle.putBoolean("auto_jump_to_speed_up", listTypeTag.equals("speed_up_tag"));
                    TPActivityHelper.showActivity((Activity)context, MarketHotBlockActivity.class, bundle, 102, 101);
                    MDMG.getBossReportComponent().reportEvent("hq.bktab.market_area_more_click");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns listTypeTag for the up, lb and hsl lists, and zdfTypeTag otherwise, so the gain list
     * reports its period. Example: the gain title with the 20-day subtitle gives zdf_tag_20D, and
     * switching to the lb title gives speed_lb_tag.
     */
    private String getCurrentTypeTag() {
        if ("speed_up_tag".equals(listTypeTag) ||
                "speed_lb_tag".equals(listTypeTag) ||
                "speed_hsl_tag".equals(listTypeTag)
        ) {
            return listTypeTag;
        }
        return zdfTypeTag;
    }

    /**
     * Re-themes the title row through refreshSelection and the subtitle tabs through their own
     * updateTheme.
     */
    public void updateTheme() {
        if (titleLayout != null) {
            titleLayout.refreshSelection();
        }
        if (subTitleLayout != null) {
            subTitleLayout.updateTheme();
        }
    }

    @Override
    public void applySubTitleSelection(MarkerHSSubTitleLayout layout, int position) {
        if (subTitleLayout != null) {
            subTitleLayout.setSelectedPosition(position);
        }
        setZdfTagByIndex(position);
    }

    /**
     * Every tag except up, lb and hsl, including the default gain tag, makes the row visible
     * again.
     */
    private void updateSubTitleVisibility() {
        if (subTitleLayout != null) {
            if ("speed_lb_tag".equals(listTypeTag) ||
                    "speed_up_tag".equals(listTypeTag) ||
                    "speed_hsl_tag".equals(listTypeTag)) {
                // 量比、涨速、换手榜下隐藏 5日，20日等子标题
                if (subTitleLayout.getVisibility() != View.GONE) {
                    subTitleLayout.setVisibility(View.GONE);
                }
            } else {
                if (subTitleLayout.getVisibility() != View.VISIBLE) {
                    subTitleLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public HorizontalScrollView getHsListTitleScrollView() {
        return titleScrollView;
    }

    @Override
    public void applyTitleScroll(HsListTitleLayout layout, int scrollX) {
        // 收到滑动事件，不做任何处理
    }

    public void setBossReportPostion(String bossReportPosition) {
        this.bossReportPosition = bossReportPosition;
    }
    @Override
    public IMarketBlocksMainViewHeader getLinkageHeader() {
        return linkageHeader;
    }
    @Override
    public HsListTitleLayout getHsListTitleLayout() {
        return titleLayout;
    }
    @Override
    public MarkerHSSubTitleLayout getHSSubTitleLayout() {
        return subTitleLayout;
    }
}
