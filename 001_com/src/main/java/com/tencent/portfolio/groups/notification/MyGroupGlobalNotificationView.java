/*
 * Shows a one-line scrolling notice bar built from MyGroupGlobalNotifyManager data, with a detail
 * entry, a close button and a detail dialog on tap. On creation the view registers itself as the
 * manager's listener. On each data change it pulls the joined notice text and hides the bar when
 * the text is empty, or sets the text otherwise. onResume and onPause track whether the host is
 * active, so show events are reported only while the host is resumed and the bar is visible.
 * Closing tells the manager and hides the bar.
 */
package com.tencent.portfolio.groups.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.basedesignspecification.dialog.builder.BottomMenuStyle;
import com.tencent.basedesignspecification.dialog.builder.ContentStyle;
import com.tencent.basedesignspecification.dialog.builder.PureTextDialogBuilder;
import com.tencent.basedesignspecification.dialog.builder.TitleContentDataItem;
import com.tencent.basedesignspecification.dialog.builder.TitleContentTextDialogBuilder;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.bannerbubble.data.AdBean;
import com.tencent.portfolio.func_GroupViewModule.R;

import java.util.ArrayList;
import java.util.List;

public class MyGroupGlobalNotificationView extends LinearLayout implements MyGroupGlobalNotifyManager.INotifyShowListener {

    /**
     * Used later to read the left-margin dimension when measuring overflow.
     */
    private Context mContext;

    private TextView marqueeView;
    private View infoView;
    /**
     * The 12dp left padding is used while the text fits, and is dropped when the text overflows
     * and the info view is shown.
     */
    private int marqueePadding;
    /**
     * Two spaces plus the info string are appended to text that fits; this is replaced by trailing
     * spaces once the info view takes over.
     */
    private String suffixText;

    /**
     * Set by onResume and onPause; show reports are sent only while this is true.
     */
    private boolean resumed;

    public MyGroupGlobalNotificationView(Context context) {
        super(context);
        mContext = context;
        initView(context);
    }

    public MyGroupGlobalNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(context);
    }

    public MyGroupGlobalNotificationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching and then added explicitly, so it becomes the
        // single child of this LinearLayout.
        View view = inflater.inflate(R.layout.my_group_global_notification_layout, this, false);
        addView(view);
        // 跑马灯
        marqueeView = (TextView) view.findViewById(R.id.group_global_notification_marquee);
        infoView = (TextView)view.findViewById(R.id.group_global_notification_info_view);
        // 点击整条通知弹出详情
        setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CBossReporter.reportEventName("hq.horse_lamp.click");
                showDetailDialog();
            }
        });
        // 关闭
        View closeView = view.findViewById(R.id.group_global_notification_close_view);
        closeView.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The manager reports the close, persists the closed key and clears its data, but
                // it fires no data-changed callback, so the view hides itself here.
                MyGroupGlobalNotifyManager.getInstance().onCloseClicked();
                setVisibility(GONE);
            }
        });

        marqueePadding = JarEnv.dip2px(context, 12.0f);
        suffixText = "  " + context.getResources().getString(R.string.info);

        // The manager holds one listener, so the most recently created view replaces any earlier
        // one.
        MyGroupGlobalNotifyManager.getInstance().setNotifyShowListener(this);
    }


    // 布局TextView的可用宽度：（屏幕宽度 - 左边距）的90%
    private boolean isTextOverflowing() {
        // Available width is (screen width − left margin) × 0.9. For example, with a 1080 px
        // screen and a 30 px margin it is 945; text measuring 956 overflows (11 > 10), while text
        // measuring 950 does not.
        float originLength = mContext.getResources().getDimension(R.dimen.my_groups_global_notification_text_margin_left);
        float originWidth = JarEnv.sScreenWidth - originLength;
        originLength = (float) (originWidth * 0.9);
        QLog.de("MyGroupGlobal", "布局TextView:originLength: " + originLength);
        // 文字draw出来的长度
        int measuredWidth;
        // Measuring with UNSPECIFIED specs gives the full single-line text width, not the width
        // the bar actually allows.
        marqueeView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        measuredWidth = marqueeView.getMeasuredWidth();
        QLog.de("MyGroupGlobal", "文字绘制:measuredWidth: " + measuredWidth);
        if (measuredWidth - originLength > 10) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The text is first laid out as if it fits (info view hidden, padding and suffix set), then
     * measured with the suffix included, and switched to the overflow layout if needed.
     */
    public void setNotifyContent(String content) {
        // Guards against calls made before initView has found the views.
        if (marqueeView == null) {
            return;
        }
        // 设置content
        infoView.setVisibility(GONE);
        marqueeView.setPadding(marqueePadding, 0, 0, 0);

        marqueeView.setText(content + suffixText);
        marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        marqueeView.setSingleLine(true);
        // A MARQUEE ellipsize on a single-line TextView only scrolls while the view is selected.
        marqueeView.setSelected(true);
        marqueeView.setFocusable(true);
        marqueeView.setFocusableInTouchMode(true);

        boolean shouldOverflow = isTextOverflowing();
        if (shouldOverflow) {
            // 文字超出可用宽度时显示详情入口
            infoView.setVisibility(VISIBLE);
            // With the info view visible, the suffix is replaced by plain spaces and the left
            // padding is removed.
            marqueeView.setText(content + "   ");
            marqueeView.setPadding(0, 0, 0, 0);
        }
    }


    public void onResume() {
        resumed = true;
        // Each resume reports a show again if the bar is visible.
        reportShowIfResumed();
    }

    public void onPause() {
        resumed = false;
    }

    private void reportShowIfResumed() {
        if (!resumed) {
            return;
        }
        if (getVisibility() != VISIBLE) {
            return;
        }
        MyGroupGlobalNotifyManager.getInstance().reportShow();
    }

    @Override public void onNotifyDataChanged() {
        String notifyText = MyGroupGlobalNotifyManager.getInstance().buildNotifyContent();
        if (TextUtils.isEmpty(notifyText)) {
            hideIfEmpty();
        } else {
            setVisibility(VISIBLE);
            setNotifyContent(notifyText);
            // A show is also reported each time new data arrives while resumed, not only on
            // resume.
            if (resumed) {
                reportShowIfResumed();
            }
        }
    }

    /**
     * Visibility is changed only when the bar is currently visible.
     */
    public void hideIfEmpty() {
        if (getVisibility() == VISIBLE) {
            setVisibility(GONE);
        }
    }


    private void showDetailDialog()
    {
        String title = "休市提醒";

        // The count is the number of list ads plus one if the banner has text; at 0 there is
        // nothing to show.
        int notifyCount = MyGroupGlobalNotifyManager.getInstance().getNotifyCount();
        if (notifyCount <= 0) {
            return;
        }

        // For example, a banner with text and two ads gives a count of 3 and a dialog with three
        // sections: the fixed title with the joined banner text, then each ad's name with its
        // text.
        if (notifyCount > 1) {
            boolean textListVisible = MyGroupGlobalNotifyManager.getInstance().hasTextList();

            List<TitleContentDataItem> dataItems = new ArrayList<>();

            if (textListVisible) {
                List<String> contentLists = new ArrayList<>();
                contentLists.add(MyGroupGlobalNotifyManager.getInstance().buildTextContent());
                dataItems.add(new TitleContentDataItem(title, contentLists));
            }

            if (MyGroupGlobalNotifyManager.getInstance().getAdList() != null) {
                for (AdBean adBean : MyGroupGlobalNotifyManager.getInstance().getAdList()) {
                    String subTitle = adBean.name;
                    List<String> contentLists = new ArrayList<>();
                    contentLists.add(adBean.text);
                    dataItems.add(new TitleContentDataItem(subTitle, contentLists));
                }
            }

            new TitleContentTextDialogBuilder.Builder(
                    getContext(),
                    true,
                    BottomMenuStyle.Single)
                    .setCenterBtnStr("我知道了")
                    .setTitleContentDataItems(dataItems)
                    .setCancelable(false)
                    .setTitleStr("提醒事项")
                    .build()
                    .build()
                    .show();


        } else {
            // With a count of 1, the single notice is either the banner text under the fixed title
            // or, when the banner has no text, the first ad's name and text.
            boolean textListVisible = MyGroupGlobalNotifyManager.getInstance().hasTextList();
            String content = null;
            if (textListVisible) {
                content = MyGroupGlobalNotifyManager.getInstance().buildTextContent();
            } else if (MyGroupGlobalNotifyManager.getInstance().getAdList() != null && MyGroupGlobalNotifyManager.getInstance().getAdList().size() >= 1) {
                content = MyGroupGlobalNotifyManager.getInstance().getAdList().get(0).text;
                title = MyGroupGlobalNotifyManager.getInstance().getAdList().get(0).name;
            } else {
                // A null title makes the check below return without showing a dialog.
                title = null;
            }

            if (TextUtils.isEmpty("我知道了") || TextUtils.isEmpty(title)) {
                return;
            }

            // The content may be null when the banner branch is skipped and the ad text is null;
            // the dialog is still built with the title.
            new PureTextDialogBuilder.Builder(
                    getContext(),
                    true,
                    ContentStyle.MultiLine,
                    BottomMenuStyle.Single)
                    .setContentStr(content)
                    .setCenterBtnStr("我知道了")
                    .setCancelable(false)
                    .setTitleStr(title)
                    .build()
                    .build()
                    .show();
        }
    }
}
