/*
 * Builds a composite view that inflates a layout holding an ExpandableTextView and a separate
 * expand icon, then keeps the two in step. Tapping the icon toggles the text, and a callback bound
 * on the text view hides the icon once the text opens and shows it again when it closes. Callers
 * feed text through setContent or showContent, which size the text view to the screen before
 * setting it; refresh resets the text view and binds that callback again.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.utils.TPJarEnv;
import com.tencent.tpwidget.R;

/**
 * 股票详情 简介文本包装类
 * 在ExpandableTextView外增加右侧展开按钮
 */

public class ExpandableTextViewWrapper extends RelativeLayout {

    public ExpandableTextView briefTextView;
    private TextView expandIcon;// 右侧展开图标
    private boolean expanded = false;

    public ExpandableTextViewWrapper(Context context) {
        super(context);
        initView(context);
    }

    public ExpandableTextViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ExpandableTextViewWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public ExpandableTextViewWrapper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(final Context context) {
        // Attaching the inflated children to this wrapper is what lets the findViewById calls
        // below find them, so it must come first.
        LayoutInflater.from(context).inflate(R.layout.expandable_textview_wrapper, this, true);
        briefTextView = (ExpandableTextView) findViewById(R.id.brieftv);
        expandIcon = (TextView) findViewById(R.id.expand_icon);

        // 绑定展开/收起回调方法
        bindOpenAndCloseCallback();
        expandIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                briefTextView.switchOpenClose();
            }
        });
    }

    /**
     * Does nothing while briefTextView is null; otherwise resets the text view and binds the
     * icon-visibility callback again.
     */
    public void refresh() {
        if (briefTextView != null) {
            briefTextView.reset();
            bindOpenAndCloseCallback();
        }
    }

    private void bindOpenAndCloseCallback() {
        if (briefTextView != null) {
            briefTextView.setOpenAndCloseCallback(new ExpandableTextView.OpenAndCloseCallback() {
                @Override
                public void onOpen() {
                    setExpandIconVisible(false);
                }

                @Override
                public void onClose() {
                    setExpandIconVisible(true);
                }
            });
        }
    }

    public void setOpenAndCloseCallback(ExpandableTextView.OpenAndCloseCallback openAndCloseCallback) {
        if (briefTextView != null) {
            briefTextView.setOpenAndCloseCallback(openAndCloseCallback);
        }
    }

    public void setLeadingSpan(int i) {
        if (briefTextView != null) {
            briefTextView.setLeadingSpan(i);
        }
    }

    /**
     * Always passes true as the animation flag to showContent.
     */
    public void setContent(String string) {
        showContent(string, true);
    }

    /**
     * 设置文本内容
     */
    public void showContent(String string, boolean hasAnimation) {
        // The float result is truncated by the cast; if screenWidth is 1080 and dpToPx(30) returns
        // 90, width is 990.
        int width = (int) (TPJarEnv.screenWidth - TPJarEnv.dpToPx(30.0F));// 屏幕宽度减去30dp
        briefTextView.initWidth(width);
        // Collapsed text shows two lines, with the close control placed on its own line.
        briefTextView.setMaxLines(2);
        briefTextView.setHasAnimation(false);
        briefTextView.setCloseInNewLine(true);
        briefTextView.setOriginalText(string, hasAnimation);

        // 无需展开时隐藏右侧Icon并移除点击事件
        if (!briefTextView.isExpandable()) {
            setExpandIconVisible(false);
            briefTextView.setOnClickListener(null);
        }
    }

    public void setExpandIconVisible(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden icon takes no layout space.
        expandIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
