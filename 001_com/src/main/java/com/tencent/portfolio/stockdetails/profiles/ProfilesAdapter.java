/*
 * Shows a stock's profile page as a single list row, with sections for company facts and clickable
 * sector blocks, income, bonus history, a shareholder summary and fund holdings. loadProfiles
 * fetches a result map and stores the profile and shareholder items. It then calls requestQtData,
 * which fetches quotes for the block ids so block labels can carry their percent value. state
 * becomes 1 only at the end of requestQtData, and the listener is told through onRequestCode.
 * getView inflates or reuses a ProfilesHolder, trims rows appended on an earlier bind, and
 * bindHolder rebuilds each section with new views. reset and cancelRequests drop the listener and
 * cancel both pending requests by their stored ids.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.utility.TPDouble;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.HowBuyJJControlAgent;
import com.tencent.portfolio.common.qt.CQtCallCenter;
import com.tencent.portfolio.common.qt.QtData;
import com.tencent.portfolio.common.report.CBossReporter;
import com.tencent.portfolio.common.utils.TextViewUtil;
import com.tencent.portfolio.market.CMarketListActivity;
import com.tencent.portfolio.remotecontrol.RemoteControlAgentCenter;
import com.tencent.portfolio.remotecontrol.data.HowBuyJJInfo;
import com.tencent.portfolio.stockdetails.IRequestNotify;
import com.tencent.portfolio.stockdetails.StockDetailsActivity;
import com.tencent.portfolio.stockdetails.stockholder.StockHolderDetailActivity;
import com.tencent.portfolio.stockdetails.stockholder.StockholderFundConItem;
import com.tencent.portfolio.stockdetails.stockholder.StockholderGenItem;
import com.tencent.portfolio.stockdetails.stockholder.StockholderListItem;
import com.tencent.portfolio.webview.CustomBrowserActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProfilesAdapter extends BaseAdapter
{
    /**
     * Labels for the four shareholder rows. fillShareInfo uses each index both for the label and
     * as the case in buildShareCell, so the order and the count (0 to 3) must match that switch.
     */
    private String[] titles=new String[]{"总股本","流通A股","股东人数","人均持股"};
    private LayoutInflater inflater=null;
    Context context;
    /**
     * Load state read through getState: 0 after construction or reset, 1 once requestQtData
     * finishes with or without quotes, 2 when the profile request fails before any profile
     * arrived, and 3 when the profile request completes with an Integer.
     */
    public int state=0;
    ProfilesListItem profileItem;
    StockholderListItem stockholderItem;
    /**
     * List position handed back to requestNotify in every callback, so the listener can tell which
     * adapter reported.
     */
    int position=0;
    /**
     * Ids returned by the two call centers, kept only so cancelRequests can cancel the latest
     * requests.
     */
    private int qtRequestId=0;
    private int profilesRequestId=0;
    /**
     * titleWidth is the fixed width of the corp title column. columnWidth is the width of each of
     * the two block columns beside it, and it is also the threshold that decides whether a block
     * is too wide.
     */
    private int titleWidth;
    private int columnWidth;
    private String defaultTitle;
    private int verticalMargin;
    private int sideMargin;
    private int labelWidth;
    IRequestNotify requestNotify;
    /**
     * Quote data keyed by block id and filled by requestQtData. buildPercentText reads it to
     * append a block's percent value, so it is null until quotes arrive.
     */
    HashMap<String, QtData> qtDataMap;
    String stockCode;

    public ProfilesAdapter(Context context,IRequestNotify requestNotify,int position)
    {
        // The context is cast to Activity in click handlers, and openJJTrade casts it to
        // StockDetailsActivity, so the adapter must be built with that activity.
        this.context=context;
        this.requestNotify=requestNotify;
        inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sideMargin=JarEnv.dip2pix(13);
        verticalMargin=JarEnv.dip2pix(6);
        titleWidth=JarEnv.dip2pix(60);
        labelWidth=JarEnv.dip2pix(80);
        // Leaves room for two 8dp edges, four side margins and the title column, then splits the
        // rest in two. E.g. on a 1080 px screen where 8dp, 13dp and 60dp convert to 16, 26 and 120
        // px: (1080 - 32 - 104 - 120) / 2 = 412 px per column.
        columnWidth=(int)((JarEnv.sScreenWidth-JarEnv.dip2pix(8)*2-sideMargin*4-titleWidth)/2.0f);
        defaultTitle=context.getResources().getString(R.string.profiles_stockholder);
        this.position=position;
    }

    public int getState()
    {
        return state;
    }

    @Override
    public int getCount()
    {
        // The whole profile is one row, present only once profileItem is set; stockholder data
        // alone yields no row.
        if(profileItem!=null)
            return 1;
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return profileItem;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ProfilesHolder holder=null;
        // A convertView whose tag is not a ProfilesHolder belongs to another layout. A fresh view
        // is inflated instead, and its containers are looked up once and cached in the tag.
        if(convertView==null || !(convertView.getTag() instanceof ProfilesHolder))
        {
            holder=new ProfilesHolder();
            convertView=inflater.inflate(R.layout.stock_profiles_group,null);
            holder.corpContainer= (LinearLayout) convertView.findViewById(R.id.stock_corp_info_group);
            holder.incomesContainer= (LinearLayout) convertView.findViewById(R.id.stock_corp_incomes_group);
            holder.detailButton= (LinearLayout) convertView.findViewById(R.id.profiles_stockholder_detail);
            holder.sharesContainer= (LinearLayout) convertView.findViewById(R.id.profiles_share_info_group);
            holder.genTitle= (TextView) convertView.findViewById(R.id.profiles_gen_title);
            holder.bonusContainer= (LinearLayout) convertView.findViewById(R.id.profiles_bonus_group);
            holder.fundContainer= (LinearLayout) convertView.findViewById(R.id.profiles_fund_group);
            holder.dateText= (TextView) convertView.findViewById(R.id.profiles_date_textview);
            holder.unitText = (TextView)convertView.findViewById(R.id.profile_unit_text);
            convertView.setTag(holder);
        }
        else
        {
            holder= (ProfilesHolder) convertView.getTag();
            // A reused view still holds the rows added by the previous bind. They must go before
            // bindHolder appends new ones, or each rebind would stack duplicate rows.
            removeExtraViews(holder);
        }
        bindHolder(holder,position);
        return convertView;
    }

    /**
     * 移除不应该添加的view
     * @param holder
     */
    private void removeExtraViews(ProfilesHolder holder)
    {
        //corp
        trimChildren(holder.corpContainer,2);
        //incomes
        trimChildren(holder.incomesContainer,2);
        //shares
        trimChildren(holder.sharesContainer,0);
        //bonus
        trimChildren(holder.bonusContainer,3);
        //fund
        trimChildren(holder.fundContainer,3);
    }

    /**
     * Keeps the first max children and removes every later one. E.g. five children with max 2
     * leave the first two, and max 0 empties the container. A count at or under max is left
     * untouched.
     */
    private void trimChildren(LinearLayout container,int max)
    {
        int count=container.getChildCount();
        if(count>max)
            container.removeViews(max,count-max);
    }

    private void bindHolder(ProfilesHolder holder,int position)
    {
        if(profileItem!=null)
        {
            // A section with a null or empty list is hidden. A section with data is set back to
            // VISIBLE, because a recycled view may still carry an earlier hidden state.
            if(profileItem.getCorpItem()!=null && profileItem.getCorpItem().size()>0)
            {
                holder.corpContainer.setVisibility(View.VISIBLE);
                fillCorp(holder);
            }
            else
                holder.corpContainer.setVisibility(View.GONE);

            if(profileItem.getIncomesItem()!=null && profileItem.getIncomesItem().size()>0)
            {
                holder.incomesContainer.setVisibility(View.VISIBLE);
                fillIncomes(holder);
            }
            else
                holder.incomesContainer.setVisibility(View.GONE);

            if(profileItem.getBonusItem()!=null && profileItem.getBonusItem().size()>0)
            {
                holder.bonusContainer.setVisibility(View.VISIBLE);
                fillBonus(holder);
            }
            else
                holder.bonusContainer.setVisibility(View.GONE);

        }
        // When stockholderItem is null, these two sections keep whatever visibility the recycled
        // view already had.
        if(stockholderItem!=null)
        {
            if(stockholderItem.getSHGenItem()!=null)
            {
                // The detail button and the share rows depend on the general item being present,
                // so fillShareInfo can rely on getSHGenItem being non-null.
                holder.detailButton.setVisibility(View.VISIBLE);
                fillShareInfo(holder);
            }
            else
                holder.detailButton.setVisibility(View.GONE);

            if(stockholderItem.getSHFundContentList()!=null && stockholderItem.getSHFundContentList().size()!=0)
            {
                holder.fundContainer.setVisibility(View.VISIBLE);
                fillFundRows(holder);
            }
            else
                holder.fundContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 填充基金行
     * @param holder
     */
    private void fillFundRows(ProfilesHolder holder)
    {
        List<StockholderFundConItem> fundData=stockholderItem.getSHFundContentList();
        StockholderGenItem genItem=stockholderItem.getSHGenItem();
        // Each fund yields one four-cell row appended to fundContainer. Only the first fund's
        // report date is shown in dateText.
        for(int i=0,size=fundData.size();i<size;i++)
        {
            if(0==i)
            {
                String date=formatReportPeriod(fundData.get(i).getBcbgrq());
                holder.dateText.setText(date);
            }
            String fundName=fundData.get(i).getJjmc();
            // Keeps the text after the last '-', e.g. "AAA-BBB-CCC" becomes "CCC". Names without a
            // '-' are used whole.
            if(fundName.contains("-"))
            {
                String[] temp=fundName.split("-");
                fundName=temp[temp.length-1];
            }
            /**
             * 占流通股本比例 = 本期持仓股数/(流通股本*100)
             */
            double share=genItem==null?0:TPDouble.parseDouble(fundData.get(i).getBcccgs()) /  (TPDouble.parseDouble(genItem.getLtgb())*100);
            // Worked example for share: a holding of 5000 and circulating capital of 1000 give
            // 5000 / (1000 * 100) = 0.05, shown as "0.050%". With no general item the column shows
            // "--".
            DecimalFormat df = new DecimalFormat("0.000");
            String shareString=genItem==null?"--":df.format(share)+"%";
            /**
             * 持仓变化 = 本期持仓股数-上期持仓股数
             */
            String buy1=fundData.get(i).getBcccgs();
            String buy2=fundData.get(i).getScccgs();
            String buy3=fundData.get(i).getScccgs();
            // Change is the current holding minus the previous one. A positive change is labelled
            // new only when the previous holding string is exactly "0", and otherwise as an
            // increase. A negative change is a decrease, and zero is unchanged. E.g. 8000 now and
            // "0" before gives the new label.
            double buy=TPDouble.parseDouble(buy1)-TPDouble.parseDouble(buy2);
            String buyOrSell="";
            if(buy>0)
            {
                if("0".equals(buy3))
                    buyOrSell="新进";
                else
                    buyOrSell="增持";
            }
            else if(buy<0)
            {
                buyOrSell="减持";
            }
            else
            {
                buyOrSell="未变";
            }
            // Each fund row gets margins on both sides and vertical spacing between rows.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.leftMargin=sideMargin;
            param.topMargin=verticalMargin;
            param.bottomMargin=verticalMargin;
            param.rightMargin=sideMargin;
            LinearLayout row=buildFundRow(fundData.get(i).getJjdm(),fundName,shareString,buyOrSell);
            row.setLayoutParams(param);
            holder.fundContainer.addView(row);
        }

    }

    /**
     * Cell types are 1 for name, 2 for share, 3 for change and 4 for the trade button. Every cell
     * gets the fund code, so the button's click can open trading for it.
     */
    private LinearLayout buildFundRow(String code,String name,String share,String buy)
    {
        LinearLayout container=new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        TextView nameView=buildFundCell(code, name, 1);
        TextView shareView=buildFundCell(code,share,2);
        TextView buyView=buildFundCell(code,buy,3);
        TextView buyBtnView=buildFundCell(code,"交易",4);
        container.addView(nameView);
        container.addView(shareView);
        container.addView(buyView);
        container.addView(buyBtnView);
        return container;
    }

    private TextView buildFundCell(final String code,String text,int type)
    {
        LinearLayout.LayoutParams param=null;
        TextView tv=null;
        // Type 4 is fixed at 40dp and types 2 and 3 split the remaining width equally by weight.
        // Type 1 wraps its content, but the setWidth below forces it to 120dp.
        if(type==4)
            param=new LinearLayout.LayoutParams(JarEnv.dip2pix(40), LinearLayout.LayoutParams.WRAP_CONTENT);
        else if(type!=1)
        {
            param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight=1;
        }
        else
            param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tv=new TextView(context);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Fund cells wrap to at most two lines and end with an ellipsis when longer.
        tv.setMaxLines(2);
        if(type==4)
        {
            tv.setTextColor(0xFF00A8FF);
            tv.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    openJJTrade(code);
                }
            });
        }
        else
            tv.setTextColor(0xFFf7faff);
        tv.setLayoutParams(param);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        if(type==1)
        {
            tv.setGravity(Gravity.LEFT);
            tv.setWidth(JarEnv.dip2pix(120));
        }
        else if(type==2)
        {
            tv.setGravity(Gravity.RIGHT);
        }
        else
        {
            tv.setGravity(Gravity.RIGHT);
        }
        // The trade cell is hidden with INVISIBLE rather than GONE, so it still takes its 40dp and
        // the columns line up across rows. It shows only when the agent accepts the code, remote
        // config exists and that config is not closed.
        if(type==4)
        {
            if(HowBuyJJControlAgent.shared().isHowBuyJJ(code)
                    && RemoteControlAgentCenter.getInstance().dynamicData!=null
                    && !RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ.close
                    )
                tv.setVisibility(View.VISIBLE);
            else
                tv.setVisibility(View.INVISIBLE);
        }
        return tv;
    }

    /**
     * Does nothing without remote config. The page URL is the configured URL plus "#purchase/" and
     * the fund code, or a built-in default when the configured URL is empty. The click is reported
     * before the browser activity starts.
     */
    private void openJJTrade(String code)
    {
        if(RemoteControlAgentCenter.getInstance().dynamicData!=null)
        {
            Bundle b=new Bundle();
            HowBuyJJInfo howBuyInfo=RemoteControlAgentCenter.getInstance().dynamicData.mHaomaiJJ;
            ((StockDetailsActivity)context).onCancelShare();
            if(TextUtils.isEmpty(howBuyInfo.url))
                b.putString("url","http://portal.example/fundapp/index.htm#purchase/"+code);
            else
                b.putString("url",howBuyInfo.url+"#purchase/"+code);
            b.putString("title", howBuyInfo.title);
            CBossReporter.reportTickProperty("sd_jj_trade_click","stockID", code);
            TPActivityHelper.showActivity(((Activity)context), CustomBrowserActivity.class,b,
                    102, 110);
        }
    }

    /**
     * Expects a "year-month-..." string. For example, "YYYY-06-30" gives "YYYY年中报". Months 06, 12
     * and 03 map to 中报, 年报 and 一季报, and any other month maps to 三季报. An input without a '-'
     * gives "--".
     */
    private String formatReportPeriod(String date)
    {
        String[] temp=date.split("-");
        if(temp.length<2)
            return "--";
        String reportType="";
        if("06".equals(temp[1]))
            reportType="中报";
        else if("12".equals(temp[1]))
            reportType="年报";
        else if("03".equals(temp[1]))
            reportType="一季报";
        else
            reportType="三季报";
        if(temp==null || temp.length<=0)
            return "--";
        else
            return temp[0]+"年"+reportType;
    }

    /**
     * 填充持股信息
     * @param holder
     */
    private void fillShareInfo(ProfilesHolder holder)
    {

        // The detail click reports the stock code only when loadProfiles has stored a non-empty
        // one. It then passes the whole stockholderItem, serialized, to the detail screen.
        holder.detailButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!TextUtils.isEmpty(stockCode))
                    CBossReporter.reportTickProperty("sd_jiankuang_gudong_click" ,"stockID", stockCode);
                Bundle bundle=new Bundle();
                bundle.putSerializable("bundle_data", stockholderItem);
                TPActivityHelper.showActivity(((Activity)context), StockHolderDetailActivity.class,
                        bundle,
                        102,
                        101);
            }
        });
        // The title is the default stockholder title, followed by the general item's date in
        // parentheses when that date is non-empty.
        String gen=defaultTitle;
        StockholderGenItem genItem=stockholderItem.getSHGenItem();
        if(genItem!=null)
        {
            String date=genItem.getBdrq();
            if(!TextUtils.isEmpty(date))
                gen+="("+date+")";
        }
        holder.genTitle.setText(gen);
        // Adds one label/value row per titles entry to sharesContainer, which removeExtraViews
        // empties fully before each rebind.
        for(int i=0;i<titles.length;i++)
        {
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout wrapper=new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.HORIZONTAL);
            wrapper.setLayoutParams(param);
            TextView titleView=buildLabelView(context,titles[i]);;
            TextView valView=buildShareCell(i);
            wrapper.addView(titleView);
            wrapper.addView(valView);
            holder.sharesContainer.addView(wrapper);
        }
    }

    /**
     * Returns null when the general item is missing or the index is outside 0 to 3; callers pass
     * only titles indices.
     */
    private TextView buildShareCell(int index)
    {
        TextView result=null;
        StockholderGenItem genItem=stockholderItem.getSHGenItem();
        if(genItem!=null)
        {
            switch (index)
            {
                case 0:
                    String zgb=TextViewUtil.getAmericanStyleStr(genItem.getZgb());
                    result=buildValueView(context, zgb+"万股", 2);
                    break;
                case 1:
                    String ltgb=TextViewUtil.getAmericanStyleStr(genItem.getLtgb());
                    result=buildValueView(context, ltgb+"万股", 2);
                    break;
                case 2:
                    /**
                     * 与上期对比
                     */
                    DecimalFormat df0=new DecimalFormat("0");
                    // E.g. 12000 holders now and 11500 before give a change of 500 and the text
                    // "(较上期增500)". 11000 now takes the decrease branch with the absolute value
                    // 500, and equal counts give the unchanged text. DecimalFormat "0" drops
                    // decimals.
                    Double changes=TPDouble.parseDouble(genItem.getGdrs())- TPDouble.parseDouble(genItem.getSq_gdrs());
                    String changeString="";
                    if(changes>0)
                    {
                        changeString="(较上期增"+df0.format(changes)+")";
                    }
                    else if(changes<0)
                    {
                        changeString="(较上期减"+df0.format(Math.abs(changes))+")";
                    }
                    else
                    {
                        changeString="(较上期未变)";
                    }
                    String gdrs=TextViewUtil.getAmericanStyleStr(genItem.getGdrs());
                    result=buildValueView(context, gdrs+"户"+changeString, 2);
                    break;
                case 3:
                    String rjcg=TextViewUtil.getAmericanStyleStr(genItem.getRjcg());
                    result=buildValueView(context, rjcg + "股", 2);
                    break;
            }
        }
        return result;
    }

    /**
     * 填充分红送股
     * @param holder
     */
    private void fillBonus(ProfilesHolder holder)
    {
        // Every year row goes into one vertical container, which is added to bonusContainer as a
        // single child.
        List<ProfilesBonusItem> bonus=profileItem.getBonusItem();
        LinearLayout.LayoutParams outerParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout container=new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(outerParam);
        for(int i=0,size=bonus.size();i<size;i++)
        {
            /**
             * 每一行分年度
             */
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout row=new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setLayoutParams(param);
            String year=bonus.get(i).getBonusND();
            // Builds a per-ten-shares phrase from three parts, skipping any part whose string is
            // exactly "0". E.g. "2", "0" and "3" give "10派2送3". When all three are "0" the string
            // stays empty, with no "10" prefix.
            String shares="";
            String fh=bonus.get(i).getBonusFH();
            if(!"0".equals(fh))
                shares+="派"+fh;
            String zz=bonus.get(i).getBonusZZ();
            if(!"0".equals(zz))
                shares+="转"+zz;
            String sg=bonus.get(i).getBonusSG();
            if(!"0".equals(sg))
                shares+="送"+sg;
            if(!"".equals(shares))
                shares="10"+shares;
            String date=bonus.get(i).getBonusCQR();
            // The year column has the fixed labelWidth, the phrase takes the remaining width, and
            // the getBonusCQR date is right-aligned against the right margin.
            TextView yearView=buildBonusCell(year, 1);
            TextView sharesView=buildBonusCell(shares,2);
            TextView dateView=buildBonusCell(date,3);
            row.addView(yearView);
            row.addView(sharesView);
            row.addView(dateView);
            container.addView(row);
        }
        holder.bonusContainer.addView(container);
    }

    /**
     * 填充主营收入
     * @param holder
     */
    private void fillIncomes(ProfilesHolder holder)
    {
        // Rows are appended to one vertical container, which becomes a single child of
        // incomesContainer. The unit text comes from the first item only.
        List<ProfilesIncomesItem> incomes=profileItem.getIncomesItem();
        LinearLayout.LayoutParams outerParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout container=new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(outerParam);
        for(int i=0,size=incomes.size();i<size;i++)
        {
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout wrapper=new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.HORIZONTAL);
            wrapper.setLayoutParams(param);
            if(i==0)
            {
                holder.unitText.setText("单位:"+incomes.get(i).getUnit());
            }
            String corpTitle=incomes.get(i).getSector();
            String content=incomes.get(i).getIncome();
            TextView titleView=buildLabelView(context,corpTitle);;
            TextView valView=buildValueView(context,content,2);
            wrapper.addView(titleView);
            wrapper.addView(valView);
            container.addView(wrapper);
        }
        holder.incomesContainer.addView(container);
    }

    /**
     * 填充公司资料
     * @param holder
     */
    private void fillCorp(ProfilesHolder holder)
    {
        // Builds one vertical container for all corp items and adds it to corpContainer at the
        // end. corpShowType 0 gives a title plus left-aligned text, type 1 gives a title followed
        // by clickable blocks, and any other type adds nothing.
        List<ProfilesCorpListItem> corpItems=profileItem.getCorpItem();
        LinearLayout.LayoutParams outerParam=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout container=new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setLayoutParams(outerParam);
        for(int i=0,size=corpItems.size();i<size;i++)
        {
            LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout wrapper=new LinearLayout(context);
            wrapper.setOrientation(LinearLayout.HORIZONTAL);
            wrapper.setLayoutParams(param);
            String corpTitle=corpItems.get(i).getCorpTitle();
            TextView titleView=buildTitleView(context,corpTitle);
            wrapper.addView(titleView);
            if(corpItems.get(i).corpShowType==0)
            {
                String content=corpItems.get(i).getCorpContent();
                TextView valView=buildValueView(context,content,1);
                wrapper.addView(valView);
                container.addView(wrapper);
            }
            else if(corpItems.get(i).corpShowType==1)
            {
                /**
                 * 前两列为标题对齐，第三列起为独立block
                 */
                ArrayList<ProfilesCorpBlockData> reBlockDatas=new ArrayList<ProfilesCorpBlockData>();
                // Narrow blocks go into reBlockDatas and wide ones into the returned list, each
                // keeping input order. The result is null when the item has no block list.
                ArrayList<ProfilesCorpBlockData> wideBlockDatas=splitByWidth(corpItems.get(i).getCorpBlockDatas(), reBlockDatas);
                if(reBlockDatas!=null)
                {
                    /**
                     * 第一个block加入标题后的行
                     */
                    ArrayList<LinearLayout> rows=new ArrayList<LinearLayout>();
                    int size2=reBlockDatas.size();
                    // With no narrow blocks, the first wide block must take the place beside the
                    // title instead.
                    boolean needCheckAlignment=false;
                    if(size2>0)
                    {
                        needCheckAlignment=false;
                    }
                    else
                    {
                        needCheckAlignment=true;
                    }
                    // The first two narrow blocks sit beside the title, then later ones go two per
                    // extra row, with k%2 choosing the column. E.g. five narrow blocks and one
                    // wide one: blocks 0 and 1 go on the title row, 2 and 3 on row A, 4 on row B,
                    // and the wide block alone on row C, in that order.
                    for(int k=0;k<size2;k++)
                    {
                        ProfilesCorpBlockData blockData=reBlockDatas.get(k);
                        if(k<2)
                        {
                            int type=(k%2)+1;
                            wrapper.addView(buildCorpBlockView(context,blockData.mName,blockData.mId,type,true));
                            /**
                             * 添加第一个block后添加这一行
                             */
                            if(k==0)
                                container.addView(wrapper);
                        }
                        else
                        {
                            int type=(k%2)+1;
                            TextView blockView=buildCorpBlockView(context,blockData.mName, blockData.mId,type,false);
                            // A type 1 block starts a new row, and the following type 2 block
                            // joins that row.
                            if(type==1)
                            {
                                LinearLayout.LayoutParams paramBlockRow=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                LinearLayout blockRow=new LinearLayout(context);
                                blockRow.setOrientation(LinearLayout.HORIZONTAL);
                                blockRow.setLayoutParams(paramBlockRow);
                                rows.add(blockRow);
                            }
                            rows.get(rows.size()-1).addView(blockView);
                        }
                    }
                    // Each wide block gets its own row with type 0, so it keeps its text width
                    // instead of columnWidth.
                    if(wideBlockDatas!=null)
                    {
                        int size3=wideBlockDatas.size();
                        for(int l=0;l<size3;l++)
                        {
                            ProfilesCorpBlockData blockData=wideBlockDatas.get(l);
                            if(needCheckAlignment)
                            {
                                needCheckAlignment=false;
                                wrapper.addView(buildCorpBlockView(context,blockData.mName,blockData.mId,0,true));
                                container.addView(wrapper);
                            }
                            else
                            {
                                LinearLayout.LayoutParams paramBlockRow=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                LinearLayout blockRow=new LinearLayout(context);
                                blockRow.setOrientation(LinearLayout.HORIZONTAL);
                                blockRow.setLayoutParams(paramBlockRow);
                                rows.add(blockRow);
                                TextView blockView=buildCorpBlockView(context,blockData.mName, blockData.mId,0,false);
                                rows.get(rows.size()-1).addView(blockView);
                            }
                        }
                    }
                    // Extra rows are added after the title row. If no block was placed at all, the
                    // title row itself is never added to the container.
                    int size4=rows.size();
                    for(int m=0;m<size4;m++)
                        container.addView(rows.get(m));
                }
            }
        }
        holder.corpContainer.addView(container);
    }

    /**
     * The fixed titleWidth keeps value columns aligned between items. Block rows below reproduce
     * this width plus its margins as their left indent.
     */
    private TextView buildTitleView(Context context,String text)
    {
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity= Gravity.TOP;
        param.leftMargin = sideMargin;
        param.rightMargin = sideMargin;
        param.topMargin = verticalMargin;
        param.bottomMargin = verticalMargin;
        TextView tv=new TextView(context);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTextColor(0xFFf7faff);
        tv.setGravity(Gravity.LEFT);
        tv.setWidth(titleWidth);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setLayoutParams(param);
        return tv;
    }

    private TextView buildCorpBlockView(Context context,final String name,final String id,int type,boolean isFirstRow)
    {
        TextView tv=new TextView(context);
        SpannableStringBuilder text= buildPercentText(name, id);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTextColor(0xff00a8ff);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setGravity(Gravity.LEFT);
        tv.setBackgroundResource(R.drawable.open_stock_corp_item_shape_selector);
        tv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the market list for the block. An id starting with "bkqt" loses that
                // prefix and then "pt" is prepended, e.g. "bkqt123" becomes "pt123" with the dna
                // "hs_data/0#pt123".
                if(name!=null && id!=null)
                {
                    String marketId=id;
                    if(id.startsWith("bkqt"))
                        marketId=id.substring(4);
                    marketId="pt"+marketId;
                    Bundle b=new Bundle();
                    b.putString("name", name);
                    String dna="hs_data/0#"+marketId;
                    b.putString("dna", dna);
                    b.putInt("market", 0);
                    TPActivityHelper.showActivity(((Activity)ProfilesAdapter.this.context),
                            CMarketListActivity.class, b,
                            102, 101);
                }
            }
        });
        /**
         * 计算margin
         */
        int marginLeft=0;
        // Rows after the first are indented by the title view's full footprint (side margin, title
        // width, side margin), so their blocks sit under the first block column. On the title row
        // the title view itself provides that offset.
        if(isFirstRow)
            marginLeft=0;
        else
            marginLeft=0+ sideMargin +titleWidth+ sideMargin;

        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity = Gravity.TOP;
        param.topMargin = verticalMargin;
        param.bottomMargin = verticalMargin;
        param.rightMargin = sideMargin;
        // The second column (type 2) gets no left margin because it follows the first column's
        // right margin. Only types 1 and 2 are fixed to columnWidth; wide type 0 blocks wrap their
        // text.
        if(type!=2)
            param.leftMargin = marginLeft;
        if(type!=0)
            tv.setWidth(columnWidth);
        tv.setLayoutParams(param);
        tv.setTag(type);
        return tv;
    }

    /**
     * Appends the wave percent in parentheses after the name and colors only that appended part,
     * using one of three colors that TextViewUtil picks from the value. Before quotes arrive, or
     * for ids missing from qtDataMap, only the name is returned.
     */
    private SpannableStringBuilder buildPercentText(String name,String id)
    {
        SpannableStringBuilder text=new SpannableStringBuilder();
        text.append(name);
        int index=text.length();
        String waveString=null;
        if(qtDataMap!=null && qtDataMap.get(id)!=null)
            waveString=qtDataMap.get(id).mStockWavePercent;
        if(waveString!=null)
        {
            double wave=Double.parseDouble(waveString);
            String wavePercentString="("+ TextViewUtil.toPStringP(TextViewUtil.toCutNumber(wave, 2))+")";
            int waveColor=TextViewUtil.getColorByValue(wave, 0xFFA43601, 0xFF2A7312, 0xFF5C6369);
            text.append(wavePercentString);
            text.setSpan(new ForegroundColorSpan(waveColor),index,index+wavePercentString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * 返回超出列宽的block，其余的放入reDatas
     */
    private ArrayList<ProfilesCorpBlockData> splitByWidth(ArrayList<ProfilesCorpBlockData> datas,ArrayList<ProfilesCorpBlockData> reDatas)
    {
        ArrayList<ProfilesCorpBlockData> results=null;
        if(datas==null)
            return results;
        // The measured text includes the percent suffix, so a block can move between the narrow
        // and wide lists once quotes arrive.
        int size=datas.size();
        results=new ArrayList<ProfilesCorpBlockData>();
        for(int i=0;i<size;i++)
        {
            SpannableStringBuilder measureString=buildPercentText(datas.get(i).mName, datas.get(i).mId);
            boolean tooWide=exceedsColumnWidth(measureString.toString());
            if(tooWide)
                results.add(datas.get(i));
            else
                reDatas.add(datas.get(i));
        }
        return results;
    }

    /**
     * Measures with a 13sp bold paint, like the block views use. Only the raw text width is
     * compared with columnWidth; padding is not counted.
     */
    private boolean exceedsColumnWidth(String text)
    {
        TextView tv=new TextView(context);
        tv.setTextSize(13);
        tv.setTextColor(0xff0d99e5);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setGravity(Gravity.LEFT);
        float measureWidth=tv.getPaint().measureText(text);
        return measureWidth>columnWidth;
    }

    /**
     * A single-line label capped at half the screen width.
     */
    private TextView buildLabelView(Context context,String text)
    {
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity=Gravity.TOP;
        param.leftMargin=sideMargin;
        param.rightMargin=sideMargin;
        param.topMargin=verticalMargin;
        param.bottomMargin= verticalMargin;
        TextView tv=new TextView(context);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTextColor(0xFFf7faff);
        tv.setGravity(Gravity.LEFT);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setMaxLines(1);
        tv.setMaxWidth((int)(JarEnv.sScreenWidth / 2f));
        tv.setLayoutParams(param);
        return tv;
    }

    /**
     * Type 1 wraps and aligns left. Any other type takes the remaining row width by weight and
     * aligns right, pushing the value to the row's end.
     */
    private TextView buildValueView(Context context,String text,int type)
    {
        LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        param.gravity=Gravity.TOP;
        param.topMargin=verticalMargin;
        param.bottomMargin= verticalMargin;
        param.rightMargin= sideMargin;
        TextView tv=new TextView(context);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTextColor(0xFFf7faff);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        if(type==1)
            tv.setGravity(Gravity.LEFT);
        else
        {
            tv.setGravity(Gravity.RIGHT);
            param.weight=1;
        }
        tv.setLayoutParams(param);
        return tv;
    }

    /**
     * Type 1 has the fixed labelWidth and a left margin, type 2 takes the middle by weight 1, and
     * other types wrap, align right and get a right margin.
     */
    private TextView buildBonusCell(String text,int type)
    {
        LinearLayout.LayoutParams param=null;
        if(type==2)
        {
            param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.weight=1;
        }
        else if(type==3)
        {
            param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.rightMargin= sideMargin;
        }
        else
        {
            param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            param.leftMargin= sideMargin;
        }

        param.topMargin=verticalMargin;
        param.bottomMargin=verticalMargin;
        TextView tv=new TextView(context);
        tv.setText(text);
        tv.setTextSize(13);
        tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tv.setMaxLines(1);
        tv.setTextColor(0xFFf7faff);
        tv.setLayoutParams(param);
        if(type==1)
        {
            tv.setGravity(Gravity.LEFT);
            tv.setWidth(labelWidth);
        }
        else if(type==2)
        {
            tv.setGravity(Gravity.LEFT);
        }
        else
        {
            tv.setGravity(Gravity.RIGHT);
        }
        return tv;
    }

    /**
     * Stores the code for click reporting, then requests the profile. The request id is kept for
     * cancelRequests.
     */
    public void loadProfiles(String code)
    {
        stockCode=code;
        profilesRequestId= ProfilesCallCenter.getInstance().requestProfilesCompany(code, new ProfilesCallCenter.ProfilesCompanyDelegate()
        {
            @Override
            public void onProfilesCompanyFailed(int error, int subError)
            {
                // A failure after a profile has already loaded keeps the earlier state value.
                if(profileItem==null)
                    state=2;
                if(requestNotify!=null)
                    requestNotify.onRequestResult(position, error, subError);
            }

            @Override
            public void onProfilesCompanyCompleted(Object data)
            {
                if(data!=null)
                {
                    // An Integer result carries no profile: state 3 is set and the listener
                    // notified without touching the stored items.
                    if(data instanceof Integer)
                    {
                        state=3;
                        if(requestNotify!=null)
                            requestNotify.onRequestCode(position);
                    }
                    else
                    {
                        HashMap<String,Object> map= (HashMap<String, Object>) data;
                        if(map!=null)
                        {
                            // profileItem must be set before requestQtData, because
                            // buildBlockCodes reads its corp items. stockholderItem is set first
                            // too, since requestQtData tells the listener at once when there are
                            // no block ids.
                            profileItem=(ProfilesListItem)map.get("gegu");
                            stockholderItem=(StockholderListItem)map.get("gudongguben");
                            requestQtData();
                        }
                    }
                }
            }
        });
    }

    public void requestQtData()
    {
        // When ids is null no request is sent, and the listener is notified directly.
        String ids=buildBlockCodes();
        // ids is null only when profileItem or its corp list is null. Otherwise it may be an empty
        // string, which is still sent.
        if(ids!=null)
        {
            qtRequestId= CQtCallCenter.shared().sendQtDataReq(ids, new CQtCallCenter.QtDataDelegate()
            {
                @Override
                public void onQtDataCompleted(HashMap<String, QtData> map)
                {
                    // Quote success and quote failure both end in state 1 and notify the listener.
                    // On failure qtDataMap keeps its previous value, so blocks show the name alone
                    // or older quotes.
                    state=1;
                    qtDataMap=map;
                    if(requestNotify!=null)
                        requestNotify.onRequestCode(position);
                }

                @Override
                public void onQtDataFailed(int errorCode, int subCode)
                {
                    state=1;
                    if(requestNotify!=null)
                        requestNotify.onRequestCode(position);
                }
            });
        }
        else
        {
            state=1;
            if(requestNotify!=null)
                requestNotify.onRequestCode(position);
        }
    }

    /**
     * Both ids start at 0, so calling this before any request passes 0 to each call center.
     */
    public void cancelRequests()
    {
        ProfilesCallCenter.getInstance().cancelRequest(profilesRequestId);
        CQtCallCenter.shared().cancelQtDataRequest(qtRequestId);
    }

    /**
     * 拼接block的code
     * @return
     */
    private String buildBlockCodes()
    {
        // Joins the ids of every block under corpShowType 1 items, each followed by a comma, e.g.
        // ids a and b give "a,b,".
        String result=null;
        if(profileItem==null || profileItem.getCorpItem()==null)
            return result;
        ArrayList<ProfilesCorpListItem> items=profileItem.getCorpItem();
        StringBuilder sb=new StringBuilder();
        for(int i=0,size=items.size();i<size;i++)
        {
            ProfilesCorpListItem item=items.get(i);
            if(item.corpShowType==1)
            {
                ArrayList<ProfilesCorpBlockData> blocks=item.getCorpBlockDatas();
                if(blocks!=null)
                {
                    int subSize=blocks.size();
                    for(int j=0;j<subSize;j++)
                    {
                        sb.append(blocks.get(j).mId+",");
                    }
                }
            }
        }
        result=sb.toString();
        return result;
    }

    /**
     * requestNotify is cleared first, so callbacks that arrive later still update fields but
     * notify nobody. profileItem becomes null and getCount drops to 0, while stockholderItem and
     * qtDataMap are kept.
     */
    public void reset()
    {
        requestNotify=null;
        if(profileItem!=null)
            profileItem=null;
        state=0;
        cancelRequests();
    }

    /**
     * View lookups cached in the row's tag. The containers are the parents that the fill methods
     * append to and that removeExtraViews trims.
     */
    class ProfilesHolder
    {
        LinearLayout corpContainer;
        LinearLayout incomesContainer;
        LinearLayout detailButton;
        LinearLayout sharesContainer;
        LinearLayout bonusContainer;
        LinearLayout fundContainer;
        TextView genTitle;
        TextView dateText;
        TextView unitText;
    }
}
