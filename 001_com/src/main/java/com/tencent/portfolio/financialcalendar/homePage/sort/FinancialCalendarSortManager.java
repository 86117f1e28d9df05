/*
 * Filter setup for the financial calendar with three option groups: country, indicator type and
 * importance, where index 0 of each is the "all" option. initItems runs inside the SortManager
 * constructor and picks the importance default from the persisted "weightiness3" flag.
 * saveSelection writes that flag back, so the three-star choice survives restarts. bindView ties
 * an external "important" checkbox to importance option 1, and onSortChanged keeps it in sync.
 * Because of that, bindView must be called before any selection change or setViewVisibility.
 * buildQueryString turns the current choices into request parameters.
 */
package com.tencent.portfolio.financialcalendar.homePage.sort;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.appconfig.PConfiguration;
import com.tencent.portfolio.R;
import com.tencent.portfolio.financialcalendar.homePage.data.SortItem;

import java.util.ArrayList;

public class FinancialCalendarSortManager extends SortManager {
    private View contentView;

    public FinancialCalendarSortManager(Context context) {
        super(context);
    }

    /**
     * Requires bindView to have run, since contentView is null until then.
     */
    public void setViewVisibility(int visibility) {
        contentView.setVisibility(visibility);
    }

    // 绑定[重要]事件的点击
    public void bindView(View view) {
        contentView = view;

        CheckBox important = (CheckBox) contentView.findViewById(R.id.important_event_icon);
        important.setChecked(isChecked2(2, 1));
        // The whole bound view takes the click, not only the checkbox, so the handler decides the
        // new state itself.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes in the state the checkbox currently shows; setImportantChecked then
                // leaves the opposite state selected, and the checkbox is redrawn from the result.
                setImportantChecked(((CheckBox) contentView.findViewById(R.id.important_event_icon)).isChecked());
                ((CheckBox) contentView.findViewById(R.id.important_event_icon)).setChecked(isChecked2(2, 1));
                if (isChecked2(2, 1))
                    CBossReporter.reportEventName("invCalendar_sign");
            }
        });
    }

    /**
     * Checks option 1 or option 0 to match the argument, then replays a tap on option 1. Starting
     * from true: 1 on, 0 off, and the tap turns 1 off and 0 back on. Starting from false: 0 on,
     * and the tap turns 1 on and 0 off. Either way the state flips.
     */
    private void setImportantChecked(boolean checked){
        for (SortItem item: groups.get(2)) {
            item.isCheck = false;
        }
        groups.get(2).get(1).isCheck = checked;
        groups.get(2).get(0).isCheck = !checked;
        // onChildClick always reports a change for a non-zero option, so onSortChanged runs, which
        // notifies the listener and saves.
        onChildClick(null, null, 2, 1);
    }

    @Override
    public void initItems() {
        ArrayList<SortItem> options1 = new ArrayList<>();
        options1.add(new SortItem("全部国家", "0", "country", true));
        options1.add(new SortItem("中国", "1", "country", false));
        options1.add(new SortItem("美国", "2", "country", false));
        options1.add(new SortItem("香港", "3", "country", false));
        options1.add(new SortItem("英国", "4", "country", false));
        options1.add(new SortItem("欧洲", "5", "country", false));
        options1.add(new SortItem("亚太", "6", "country", false));
        options1.add(new SortItem("美洲", "7", "country", false));
        groups.add(options1);

        ArrayList<SortItem> options2 = new ArrayList<>();
        options2.add(new SortItem("全部指标", "0", "type", true));
        options2.add(new SortItem("经济数据", "1", "type", false));
        options2.add(new SortItem("央行动态", "2", "type", false));
        options2.add(new SortItem("财经事件", "3", "type", false));
        options2.add(new SortItem("休市提醒", "4", "type", false));
        groups.add(options2);
        ArrayList<SortItem> options3 = new ArrayList<>();
        // Key "weightiness" plus option 1's value "3" matches what saveSelection writes. When it
        // is true, three-star starts checked instead of "all".
        if (PConfiguration.sSharedPreferences.getBoolean("weightiness3", false)) {
            options3.add(new SortItem("全部", "0", "weightiness", false));
            options3.add(new SortItem("重要(三星)", "3", "weightiness", true));
            options3.add(new SortItem("中等(二星)", "2", "weightiness", false));
            options3.add(new SortItem("一般(一星", "1", "weightiness", false));
        } else {
            options3.add(new SortItem("全部", "0", "weightiness", true));
            options3.add(new SortItem("重要(三星)", "3", "weightiness", false));
            options3.add(new SortItem("中等(二星)", "2", "weightiness", false));
            options3.add(new SortItem("一般(一星", "1", "weightiness", false));
        }
        groups.add(options3);

        titles = new ArrayList<>();
        titles.add("国家");
        titles.add("指标");
        titles.add("重要度");
    }

    @Override
    protected void onSortChanged() {
        // The checkbox shows checked only when three-star is checked and no other checked
        // importance option has a value other than "3". For example, three-star plus two-star
        // leaves it unchecked.
        boolean checked = isChecked2(2, 1);
        for (SortItem item: groups.get(2)) {
            if(item.isCheck && !"3".equals(item.value)) checked = false;
        }
        CheckBox important = (CheckBox) contentView.findViewById(R.id.important_event_icon);
        important.setChecked(checked);
        super.onSortChanged();
    }

    @Override
    protected void saveSelection() {
        SharedPreferences.Editor editor = PConfiguration.sSharedPreferences.edit();
        // Persists only the three-star option's flag. commit writes synchronously.
        SortItem item = groups.get(2).get(1);
        editor.putBoolean("weightiness" + item.value, item.isCheck);
        editor.commit();
    }

    /**
     * Adds a parameter only for groups that isAllChecked treats as not all-selected, listing the
     * checked values after index 0. For example, all countries, types 1 and 3, and three-star only
     * give "&type=1,3&weightiness=3".
     */
    public String buildQueryString() {
        StringBuilder query = new StringBuilder();
        if (!isAllChecked(groups.get(0))) {
            query.append("&country=");
            for (int i = 1; i < groups.get(0).size(); i++) {
                if (!groups.get(0).get(i).isCheck) continue;
                query.append(groups.get(0).get(i).value).append(",");
            }

            // Drops the comma that follows the last appended value.
            query.deleteCharAt(query.length() - 1);
        }

        if (!isAllChecked(groups.get(1))) {
            query.append("&").append("type=");
            for (int i = 1; i < groups.get(1).size(); i++) {
                if (!groups.get(1).get(i).isCheck) continue;
                query.append(groups.get(1).get(i).value).append(",");
            }

            query.deleteCharAt(query.length() - 1);
        }

        if (!isAllChecked(groups.get(2))) {
            query.append("&").append("weightiness=");
            for (int i = 1; i < groups.get(2).size(); i++) {
                if (!groups.get(2).get(i).isCheck) continue;
                query.append(groups.get(2).get(i).value).append(",");
            }

            query.deleteCharAt(query.length() - 1);
        }
        return query.toString();
    }

}
