/*
 * A 28 dp strip that scrolls a one-line notification text as a marquee and has a close icon.
 * Tapping close logs a report event and calls ICloseNotifyListener; the view never hides itself.
 * setNotifyContent sets the text, then measures it against the available width to choose the left
 * padding.
 */
package com.tencent.portfolio.groups;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;

public class MyGroupGlobalNotificationView extends LinearLayout {

    private TextView marqueeView;
    private ICloseNotifyListener closeNotifyListener;
    /**
     * Kept for the resource lookup in isTextWiderThanView.
     */
    private Context context;

    public MyGroupGlobalNotificationView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public MyGroupGlobalNotificationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public MyGroupGlobalNotificationView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.my_group_global_notification_layout,
                null, false);
        this.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, JarEnv.dip2px(context, 28)));
        marqueeView = (TextView) contentView.findViewById(R.id.group_global_notification_marquee);
        ImageView closeView = (ImageView) contentView.findViewById(R.id.group_global_notification_close_view);
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CBossReporter.reportEventName("mystock_remind_close");
                if (closeNotifyListener != null) {
                    //通知view隐藏的接口
                    closeNotifyListener.onCloseNotify();
                }
            }
        });
    }


    /**
     * The available width is 90% of the screen width minus the left text margin. Example: a 1080
     * px screen and a 40 px margin give 936; a measured text width of 950 exceeds that by 14,
     * which is more than 10, so the text counts as wider.
     */
    private boolean isTextWiderThanView() {
        float originWidth = (float) ((JarEnv.sScreenWidth - context.getResources().getDimension(R.dimen.my_groups_global_notification_text_margin_left)) * 0.9);
        //测量TextView的长度
        marqueeView.measure(MeasureSpec.makeMeasureSpec(0, 0),
                MeasureSpec.makeMeasureSpec(0, 0));
        int measureWidth = marqueeView.getMeasuredWidth();
        QLog.de("MyGroupGlobal", "布局TextView:originLength: " + originWidth);
        QLog.de("MyGroupGlobal", "文字绘制:measuredWidth: " + measureWidth);
        return measureWidth - originWidth > 10;
    }

    public void setCloseNotifyListener(ICloseNotifyListener closeNotifyListener) {
        this.closeNotifyListener = closeNotifyListener;
    }

    /**
     * The text and single-line mode must be set before the width check, because the measurement
     * depends on both. Nothing happens if marqueeView was not found at inflation.
     */
    void setNotifyContent(String content) {
        if (marqueeView != null) {
            marqueeView.setText(content);
            marqueeView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            marqueeView.setSingleLine(true);
            marqueeView.setSelected(true);
            marqueeView.setFocusable(true);
            marqueeView.setFocusableInTouchMode(true);
            // Short text gets a 30 px left inset; text that will scroll starts flush left.
            if (!isTextWiderThanView()) {
                //文字未明显超出view宽度时，左侧留出内边距
                marqueeView.setPadding(30, 0, 0, 0);
            } else {
                marqueeView.setPadding(0, 0, 0, 0);
            }
        }
    }

    /**
     * Fired after the close tap has been reported.
     */
    interface ICloseNotifyListener {
        //全局消息提醒被关闭
        void onCloseNotify();
    }
}
