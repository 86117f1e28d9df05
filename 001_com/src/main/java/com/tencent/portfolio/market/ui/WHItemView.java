/*
 * Shows one foreign exchange row: a flag, an auto-fitting name, a price and a change value. It is
 * filled either from exchange rate data, with the change coloured by sign and given an explicit
 * plus, or from RMB quotation data. In the quotation case, two buy prices fill the price and
 * change slots in a neutral colour. Flags load through Glide with a default image.
 */
package com.tencent.portfolio.market.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.market.data.ExchangeRateData;
import com.tencent.portfolio.market.data.RMBQuotationData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

import me.grantland.widget.AutofitTextView;

public class WHItemView extends LinearLayout
{

    private ImageView flagView;
    private AutofitTextView nameView;
    private TextView priceView;
    private TextView changeView;

    private Context context;

    public WHItemView(Context context)
    {
        super(context);
        this.context = context;
        initViews();
    }

    public WHItemView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public WHItemView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    private void initViews()
    {
        LayoutInflater.from(context).inflate(R.layout.market_10_hq_item_child, this, true);

        flagView = (ImageView) findViewById(R.id.imageV_child_icon);
        nameView = (AutofitTextView) findViewById(R.id.txt_child_name);
        priceView = (TextView) findViewById(R.id.txt_child_num1);
        changeView = (TextView) findViewById(R.id.txt_child_num2);
    }

    public void bindExchangeRate(ExchangeRateData data)
    {
        // A null record leaves the row's previous contents in place.
        if (data == null)
            return;
        loadFlag(data.img, flagView);
        nameView.setText(data.name);
        priceView.setText(data.zxj);
        String zdfStr = data.zdf;
        double zdf = parseDoubleSafe(zdfStr);
        TextViewUtil.updateColorByValue(changeView, zdf);
        changeView.setText(formatPercent(zdfStr));
        String zdStr = data.zd;
        double zd = parseDoubleSafe((zdStr));
        TextViewUtil.updateColorByValue(changeView, zd);
        changeView.setText(formatSigned(zdStr));
    }

    public void bindRmbQuotation(RMBQuotationData data)
    {
        if (data == null)
            return;

        loadFlag(data.img, flagView);
        nameView.setText(data.name);
        priceView.setText(data.hbuy);
        // The change slot holds a second price here, so it takes the neutral stock name colour
        // instead of a rise or fall colour.
        changeView.setText(data.cbuy);
        changeView.setTextColor(SkinResourcesUtils.getColor(R.color.common_stockName_color));
    }

    private void loadFlag(String iconUrl, ImageView iv)
    {
        // Without a URL or a usable activity, the default flag is shown, the tag is cleared and no
        // Glide load starts.
        if (TextUtils.isEmpty(iconUrl) || TPActivityCheck.isActivityInvalid(context))
        {
            iv.setTag(null);
            iv.setImageResource(R.drawable.national_flag_default);
            return;
        }
        iv.setTag(iconUrl);
        Glide.with(context)
                .load(iconUrl)
                .placeholder(R.drawable.national_flag_default)
                .dontAnimate()
                .into(iv);

    }

    /**
     * Any parse failure, including a null string raising NullPointerException, yields 0.
     */
    private double parseDoubleSafe(String s)
    {
        double val = 0;
        try
        {
            val = Double.parseDouble(s);
        } catch (Exception ignored)
        {
        }
        return val;
    }

    private String formatPercent(String raw)
    {
        // E.g. "0.52" gives "+0.52%" and null gives "0%".
        return formatSigned(raw) + "%";
    }

    /**
     * Returns the raw text with its own digits, adding "+" above 0.000001 and leaving negatives as
     * they are; e.g. "1.2" gives "+1.2" and "-0.3" stays "-0.3".
     */
    private String formatSigned(String raw)
    {
        if (raw == null)
            return "0";
        double val = parseDoubleSafe(raw);
        if (val > 0.000001)
        {
            return "+" + raw;
        } else if (val < -0.000001)
        {
            return raw;
        } else
        {
            // Within 0.000001 of zero a leading minus is dropped, so "-0.00" shows as "0.00";
            // unparseable text counts as zero too.
            if (raw.startsWith("-"))
                return raw.substring(1);
            return raw;
        }
    }
}
