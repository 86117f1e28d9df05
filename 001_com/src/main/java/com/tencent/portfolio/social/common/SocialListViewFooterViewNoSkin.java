/*
 * Wraps an inflated list footer that shows either a loading row or a hint line, and tracks whether
 * the list has been scrolled to its end. The owning screen feeds scroll positions into
 * updateScrollState and sets the finished flag itself. Its scroll listener then reads isAtBottom
 * and isFinished to decide whether to load another page. It toggles showLoading and hideHint while
 * the request runs, and resets them when the response arrives. Hint and loading rows are hidden as
 * INVISIBLE, while the whole container is hidden as GONE.
 */
package com.tencent.portfolio.social.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;

public class SocialListViewFooterViewNoSkin {

    /**
     * 底部
     */
    private View footerView;
    /**
     * 容器
     */
    private RelativeLayout containerLayout;
    /**
     * 加载布局
     */
    private LinearLayout loadingLayout;
    /**
     * 提示语句
     */
    private TextView hintText;

    /**
     * Used only to get a LayoutInflater in initViews.
     */
    private Context context;

    /**
     * 是否处于列表末尾
     */
    private boolean atBottom = false;
    /**
     * 加载是否结束, 总控
     */
    private boolean finished = false;
    /**
     * 上次第一个可见项的位置
     */
    private int lastFirstVisible = 0;

    /**
     * 主构造函数
     *
     * @param context 上下文
     */
    public SocialListViewFooterViewNoSkin(Context context) {
        this.context = context;
        // Inflation happens in the constructor, so getView returns the same inflated view for the
        // object's whole life.
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        // Inflated with a null parent, so the root's layout params come from whichever list later
        // adds it as a footer.
        footerView = LayoutInflater.from(context).inflate(R.layout.social_listview_foot, null);
        containerLayout = footerView.findViewById(R.id.footer_view);
        loadingLayout = footerView.findViewById(R.id.footer_loading_layout);
        hintText = footerView.findViewById(R.id.footer_hint_text);
    }

    /**
     * 获取视图
     *
     * @return 视图
     */
    public View getView() {
        return footerView;
    }

    /**
     * 显示提示文本
     *
     * @param finished 是否加载结束
     */
    public void showHint(boolean finished) {
        if ((null != hintText)) {
            hintText.setVisibility(View.VISIBLE);
            // finished picks footer_text2; otherwise footer_text3 is shown.
            if (finished) {
                hintText.setText(R.string.footer_text2);
            } else {
                hintText.setText(R.string.footer_text3);
            }
        }
    }

    /**
     * 显示提示文本(不同数据源)
     *
     * @param finished   是否完成加载
     * @param dataSource 数据源
     */
    public void showHintWithState(boolean finished, int dataSource) {
        if ((null != hintText)) {
            hintText.setVisibility(View.VISIBLE);
            // Only finished with dataSource 1 or 2 gets its own text (footer_text5 or
            // footer_text4); for example, (true, 3) or (false, 1) both fall through to
            // footer_text3.
            if (finished && 1 == dataSource) {
                hintText.setText(R.string.footer_text5);
            } else if (finished && 2 == dataSource) {
                hintText.setText(R.string.footer_text4);
            } else {
                hintText.setText(R.string.footer_text3);
            }
        }
    }

    /**
     * 隐藏刷新提示
     */
    public void hideHint() {
        if ((null != hintText)) {
            // INVISIBLE still reserves the hint's layout space, unlike GONE.
            hintText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 显示加载
     */
    public void showLoading() {
        if ((null != loadingLayout)) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏刷新
     */
    public void hideLoading() {
        if ((null != loadingLayout)) {
            loadingLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 隐藏容器布局
     */
    public void hideContainer() {
        if ((null != containerLayout)) {
            // GONE takes the whole footer content out of layout, so it occupies no height.
            containerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示容器
     */
    public void showContainer() {
        if ((null != containerLayout)) {
            containerLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 更新滚动状态
     *
     * @param firstVisibleItem 第一个可见项的位置
     * @param visibleItemCount 可见项的数目
     * @param totalItemCount   总项数
     */
    public void updateScrollState(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Moving back up always clears the flag. Otherwise the end is reached when the visible
        // window covers the last item. For example, first 5, visible 5, total 10 gives true, and a
        // next call with first 3 gives false.
        if (firstVisibleItem < lastFirstVisible) {
            atBottom = false;
        } else if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
            atBottom = true;
        } else {
            atBottom = false;
        }

        // Remembered so the next call can tell an upward scroll from a downward one.
        lastFirstVisible = firstVisibleItem;
    }

    /**
     * 设置加载是否结束
     *
     * @param finished 加载是否结束
     */
    public void setFinished(boolean finished) {
        // Set only by the owner; nothing in this class changes it.
        this.finished = finished;
    }

    /**
     * 是否位于列表尾端
     *
     * @return 是否位于列表尾端
     */
    public boolean isAtBottom() {
        return atBottom;
    }

    /**
     * 加载是否结束
     *
     * @return 加载是否结束
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * 设置2级文本颜色
     *
     * @param color 颜色值
     */
    public void setTextColor2(int color) {
        // footer_text is looked up by id on each call rather than kept in a field; the same color
        // also goes to the hint.
        TextView view = footerView.findViewById(R.id.footer_text);
        view.setTextColor(color);
        if ((null != hintText)) {
            hintText.setTextColor(color);
        }
    }

}
