/*
 * A single row view for one slide or filing link: it inflates its own item layout, and bindItem
 * fills in a relative date, a title shortened when it is long, and a Slides/Fillings label.
 */
package com.tencent.portfolio.stockdetails.finance;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.finance.bean.FinanceSlideListItem;
import com.tencent.portfolio.utils.DateFormatUtil;

import java.util.Date;
import java.util.Locale;

public class USFinanceListSliderView extends LinearLayout {
    private TextView timeView;
    private TextView titleView;
    private TextView typeView;
    private int maxTitleLength = 0;

    public USFinanceListSliderView(Context context) {
        this(context, null);
    }

    public USFinanceListSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.stockdetails_financelist_us_sliders_item, this, true);
        timeView = (TextView) this.findViewById(R.id.finance_list_us_slider_time);
        titleView = (TextView) this.findViewById(R.id.finance_list_us_slider_title);
        typeView = (TextView) this.findViewById(R.id.finance_list_us_slider_type);
    }

    public void bindItem(FinanceSlideListItem item) {
        this.setVisibility(View.VISIBLE);
        String dateString = formatDateText(item.getDatetime());
        timeView.setText(dateString);

        String name = item.getTitleName();
        TextPaint paint = titleView.getPaint();
        // maxTitleLength is computed once per view from the width of one wide character: for
        // example, a 1080px screen and a 40px character give (27 - 2) * 1.6 = 40 characters. A
        // zero character width leaves it at 0, and the next bind tries again.
        if (maxTitleLength == 0) {
            int charWidth = (int)paint.measureText("股");
            if (charWidth != 0) {
                maxTitleLength = (int) ((JarEnv.sScreenWidth / charWidth - 2) * 1.6);
            }
        }
        // Each whitespace character becomes one space. The title is cut only when it is both
        // longer than maxTitleLength characters and wider than the screen.
        name = name.replaceAll("\\s", " ");
        int width = (int)paint.measureText(name);
        if (name.length() > maxTitleLength && width > JarEnv.sScreenWidth) {
            name = name.substring(0, maxTitleLength) + "...";
        }
        titleView.setText(name);

        int mark = item.getMark();
        // Mark 0 is labelled Slides, and every other mark Fillings.
        if (mark == 0) {
            typeView.setText("Slides");
        } else {
            typeView.setText("Fillings");
        }
    }

    /**
     * date must start with at least 10 characters in yyyy-MM-dd form. Today's date shows as 今天,
     * the date 24 hours back as 昨天, other dates of the current year as MM-dd, and older ones as
     * yyyy-MM-dd.
     */
    private String formatDateText(String date) {
        Date now = new Date();
        String curDate = DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", now, Locale.US);
        String ydayDate = DateFormatUtil.formatDate("yyyy-MM-dd HH:mm:ss", new Date(now.getTime() - 24 * 60 * 60 * 1000), Locale.US);
        String year = curDate.substring(0, 4);

        String r = date;
        if (date.substring(0, 10).equalsIgnoreCase(curDate.substring(0, 10))) {
            r = "今天";
        } else if (ydayDate.substring(0, 10).equals(date.substring(0, 10))) {
            r = "昨天";
        } else {
            if (date.length() >= 10 && date.startsWith(year)) {
                r = date.substring(5, 10);
            } else {
                r = date.substring(0, 10);
            }
        }

        return r;
    }
}
