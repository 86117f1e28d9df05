/*
 * One header row: inflates its layout into itself, keeps four text views, and copies an
 * executive's date, name, change amount and average price into them as plain text. Unlike the list
 * adapter, it adds no sign and no color to the change amount.
 */
package com.tencent.portfolio.stockdetails.profiles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class CompanyExecutivesItemView extends LinearLayout {
    TextView date, name, amountOfChange, averagePrice;

    public CompanyExecutivesItemView(Context context) {
        this(context, null);
    }

    public CompanyExecutivesItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyExecutivesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.profits_company_executives_list_header_item, this, true);

        date = findViewById(R.id.company_executives_date);
        name = findViewById(R.id.company_executives_name);
        amountOfChange = findViewById(R.id.company_executives_amountOfChange);
        averagePrice = findViewById(R.id.company_executives_averagePrice);
    }

    public void bindExecutive(CompanyExecutives executive) {
        // A null executive leaves the texts as the layout defines them, since the header builds a
        // fresh row each time.
        if (executive == null) {
            return;
        }

        date.setText(executive.date);
        name.setText(executive.name);
        amountOfChange.setText(executive.amountOfChange);
        averagePrice.setText(executive.averagePrice);
    }
}
