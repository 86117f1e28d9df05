/*
 * Backs a ListView with a mutable list of items of type T and adds shared helpers for its row
 * subclasses. Callers replace the list with setItems or grow it with prependItems and appendItems,
 * and each of these ends in notifyDataSetChanged so the list redraws. Subclasses build rows
 * through createItemView, may map a row to stock data through getStockData, and wire a calendar
 * button with setupAddCalendarButton. That button switches between two states: a press asks for
 * calendar permissions, then adds or deletes a reminder described by the EventBean in the view's
 * tag, and swaps the icon and touch listener to the opposite state.
 */
package com.tencent.portfolio.financialcalendar.secondary.ui.base;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.tencent.appconfig.PConfiguration;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.foundation.framework.TPToast;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.utils.CalendarReminderUtils;
import com.tencent.portfolio.utils.DateFormatUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 基础适配器基类
 * 封装数据管理、加载更多、日历功能等通用功能
 *
 * @param <T> 数据类型
 */
public abstract class FinancialSecondaryBaseListAdapter<T> extends BaseAdapter {

    /**
     * 加载更多监听器接口
     */
    public interface ILoadMoreTailData {
        /**
         * Callback for the tail of the list; setLoadMoreTailData stores it in loadMoreListener.
         */
        void onLoadMore();
    }

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> items;
    /**
     * Starts true and changes only through setHasMore.
     */
    protected boolean hasMore = true;
    /**
     * Defaults to 1; only setPageType changes it.
     */
    protected int pageType = 1;
    protected ILoadMoreTailData loadMoreListener;

    // 构造函数
    public FinancialSecondaryBaseListAdapter(Context context, List<T> items) {
        // With a null context the constructor returns at once, leaving inflater, items and context
        // all null, and hasItems then reports false.
        if (context == null) {
            return;
        }

        this.inflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so later prependItems and appendItems calls
        // change that same list in place.
        this.items = items;
        this.context = context;
    }

    // ==================== 公共方法 ====================

    /**
     * 设置加载更多数据监听器
     */
    public void setLoadMoreTailData(ILoadMoreTailData loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * 设置数据列表
     */
    public void setItems(List<T> items) {
        // Replaces the reference outright; a null list is accepted, and hasItems then returns
        // false.
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 在列表前端添加数据
     */
    public void prependItems(List<T> items) {
        // A missing backing list is replaced by a new ArrayList before inserting.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        // Each element is inserted at index 0 in turn, so the batch lands reversed at the front:
        // prepending [a, b, c] to [x] yields [c, b, a, x].
        for (int i = 0; i < items.size(); i++) {
            this.items.add(0, items.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * 在列表末尾添加数据（用于加载更多）
     */
    public void appendItems(List<T> items) {
        // When no list exists yet, the given list itself becomes the backing list, so later
        // appends also change the caller's list.
        if (this.items != null) {
            this.items.addAll(items);
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }

    /**
     * 判断是否有数据项
     *
     * @return true如果有数据项
     */
    public boolean hasItems() {
        // A null list and an empty list both count as having no items.
        return this.items != null && this.items.size() > 0;
    }

    /**
     * 设置是否还有更多数据
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * 设置页面类型
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    // ==================== 公共工具方法 ====================

    /**
     * 格式化股票代码 使用 com.tencent.portfolio.common.data.StockCode
     */
    public String formatStockCode(String code) {
        // Null maps to an empty string; any other code is wrapped in StockCode and rendered with
        // toString(6).
        if (code == null) {
            return "";
        }
        StockCode stockCode = new StockCode(code);
        return stockCode.toString(6);
    }

    /**
     * 截取日期字符串前10位 例如：2026-02-02 10:20:30 -> 2026-02-02
     */
    public String truncateDate(String dateString) {
        // Input that is empty or shorter than ten characters, such as a nine-character string,
        // yields the placeholder "--"; otherwise the first ten characters are kept as they are.
        if (TextUtils.isEmpty(dateString) || dateString.length() < 10) {
            return "--";
        }
        return dateString.substring(0, 10);
    }
    /**
     * 获取 BaseStockData（用于点击事件）
     * 子类根据实际数据类型重写此方法
     */
    public BaseStockData getStockData(int position) {
        // 基类默认返回 null，子类需要重写
        return null;
    }


    // ==================== 抽象方法 ====================

    /**
     * 创建具体的Item View
     * 子类必须实现此方法来提供页面特定的View创建逻辑
     *
     * @param position 数据项位置
     * @param convertView 可复用的View
     * @param parent 父View
     * @return 创建好的View
     */
    protected abstract View createItemView(int position, View convertView, ViewGroup parent);

    // ==================== 通用方法 ====================

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    /**
     * 创建"加载更多"视图
     * 子类可以重写此方法自定义加载更多的样式
     *
     * @param position 数据项位置
     * @param convertView 可复用的View
     * @param parent 父View
     * @return 加载更多视图
     */
    protected View createLoadMoreView(int position, View convertView, ViewGroup parent) {
        return inflater.inflate(R.layout.financial_secondary_loadmore_view, parent, false);
    }

    /**
     * 解析日期字符串
     *
     * @param dateString 日期字符串
     * @return 解析后的Date对象
     */
    protected Date parseDateTime(String dateString) {
        // Expects the full pattern with date, hours, minutes and seconds.
        return DateFormatUtil.parseDate("yyyy-MM-dd HH:mm:ss", dateString);
    }

    /**
     * 设置添加日历按钮
     *
     * @param addCalendarImageView 添加日历按钮ImageView
     */
    protected void setupAddCalendarButton(ImageView addCalendarImageView) {
        // Puts the button into the not-yet-added state: the skin-aware add icon plus a listener
        // that starts the add flow.
        addCalendarImageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.add_calendar));

        addCalendarImageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The flow starts on ACTION_DOWN rather than on a click, and returning true
                // consumes every event on the button, so it does not fall through to the button's
                // own touch handling.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    addCalendarEvent(v);
                }
                return true;
            }
        });
    }

    /**
     * 添加日历事件
     *
     * @param addCalendarImageView 添加日历按钮ImageView
     */
    private void addCalendarEvent(View addCalendarImageView) {
        // READ_CALENDAR and WRITE_CALENDAR are checked and requested together, and the tag is read
        // only inside the callback, after the user answers.
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                // Subclasses must store a CalendarReminderUtils.EventBean as the button's tag;
                // without one the flow stops with the no-permission tip.
                CalendarReminderUtils.EventBean eventBean = (CalendarReminderUtils.EventBean) addCalendarImageView.getTag();

                if (eventBean == null) {
                    // context is cast to Activity here and in the other toasts, so the adapter
                    // must be built with an Activity context wherever the calendar button is used.
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,context.getResources().getString(R.string.no_calendar_permission_tips));
                    return;
                }

                long eventId = CalendarReminderUtils.addCalendarEvent(eventBean.eventTitle, eventBean.eventLocation, eventBean.startTime);
                // A result of -2 is treated like missing permission, and no id is stored.
                if (eventId == -2) {
                    DesignSpecificationToast.INSTANCE.showToast((Activity) context,context.getResources().getString(R.string.no_calendar_permission_tips));
                    return;
                }

                DesignSpecificationToast.INSTANCE.showToast((Activity) context,context.getResources().getString(R.string.add_calendar_event_success_tips));
                // The returned id is kept in the tag's EventBean so removeCalendarEvent can later
                // delete exactly this event.
                eventBean.eventId = eventId;

                // 修改日历按钮为已添加状态
                setupAddedCalendarButton((ImageView) addCalendarImageView);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                // Uses the application context, so this message does not depend on the adapter's
                // context.
                TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
            }
        });
    }

    /**
     * 设置已添加日历按钮
     *
     * @param addCalendarImageView 添加日历按钮ImageView
     */
    protected void setupAddedCalendarButton(ImageView addCalendarImageView) {
        // Mirror of setupAddCalendarButton for the added state: the listener now sends the next
        // press to removeCalendarEvent.
        addCalendarImageView.setImageDrawable(SkinResourcesUtils.getDrawable(R.drawable.added_calendar));

        addCalendarImageView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    removeCalendarEvent(v);
                }
                return true;
            }
        });
    }

    /**
     * 删除日历事件
     *
     * @param addCalendarImageView 添加日历按钮ImageView
     */
    private void removeCalendarEvent(View addCalendarImageView) {
        SoulPermission.getInstance().checkAndRequestPermissions(Permissions.build("android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"), new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                CalendarReminderUtils.EventBean eventBean = (CalendarReminderUtils.EventBean) addCalendarImageView.getTag();

                // Only an EventBean that holds a stored id of zero or more is deleted; -1 marks
                // not added, so a press in that state does nothing.
                if (eventBean != null && eventBean.eventId >= 0) {
                    int ret = CalendarReminderUtils.deleteCalendarEvent(eventBean.eventId);

                    if (ret >= 0) {
                        // Resetting the id to -1 and swapping the icon back lets the next press
                        // add a fresh event.
                        eventBean.eventId = -1;
                        // 修改日历按钮为未添加状态
                        setupAddCalendarButton((ImageView) addCalendarImageView);
                        DesignSpecificationToast.INSTANCE.showToast((Activity) context,context.getResources().getString(R.string.delete_calendar_event_success_tips));
                    } else if (ret == -2) {
                        DesignSpecificationToast.INSTANCE.showToast((Activity) context,PConfiguration.sApplicationContext.getResources().getString(R.string.no_calendar_permission_tips));
                    }
                }
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                TPToast.shortTimeShow(PConfiguration.sApplicationContext.getResources().getString(R.string.common_calendar_deny_tips));
            }
        });
    }
}
