/*
 * Shows the logged-in user's stock reminder messages in a pull-to-refresh list that loads 20 rows
 * per page. On creation it hides the footer and empty text, starts a background task that reads
 * the first page from the local message store, and starts a sync with the message center when a
 * user is logged in. Sync and delete outcomes come back through handleSyncResult, which decodes a
 * packed result code, reloads or clears the adapter and shows toasts. Tapping a row routes by the
 * first characters of its type string to a stock detail page, a news page or a web page. The
 * footer button loads the next page from the current row count.
 */
package com.tencent.portfolio.msgbox;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.example.funcshymodule.packagemanage.SHYPackageDBManager;
import com.example.funcshymodule.utils.SHYUrlConstant;
import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.data.RemindMessage;
import com.tencent.domain.DomainManager;
import com.tencent.foundation.framework.TPBaseFragment;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.StockCode;
import com.tencent.portfolio.common.smartdb.ISmartDB;
import com.tencent.portfolio.common.smartdb.SmartDBDataManager;
import com.tencent.portfolio.common.smartdb.SmartDBDataModel;
import com.tencent.portfolio.messagebox.MessageHelper;
import com.tencent.portfolio.messagebox.R;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The adapter, the paging task and the footer views are shared by the UI callbacks and by the
 * background task's completion. At most one LoadMoreMessageTask is kept in loadMoreTask at a time.
 */
public class MessageReminderFragment extends TPBaseFragment implements MessageFragementInterface {
    private View footerView;
    private RelativeLayout containerLayout;
    private MessageAdapter adapter;
    private PullToRefreshListView pullRefreshListView;
    private TextView noMessageText;
    private MessageFragmentListener listener;
    /**
     * Any task still in this field is cancelled before a new one is assigned, so only the latest
     * request appends rows.
     */
    private LoadMoreMessageTask loadMoreTask;
    private RelativeLayout updateLayout;
    private TextView updateButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up and the adapter is attached before any listener or task can
        // touch them; the adapter starts with an empty list.
        View root = inflater.inflate(R.layout.messagecenter_fragment1, container, false);
        this.noMessageText = (TextView) root.findViewById(R.id.messagecenter_nomessage);
        this.pullRefreshListView = (PullToRefreshListView) root.findViewById(R.id.push_message_list);
        this.pullRefreshListView.setCrashTag(this.pullRefreshListView.getRefreshableView(), "MessageReminderFragment");
        this.adapter = new MessageAdapter(getActivity(), R.layout.messagecenter_list_item, new ArrayList<>());
        this.pullRefreshListView.setAdapter(this.adapter);
        this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.messagecenter_02_list_footer, container, false);
        // The current row count is the next page's offset. For example, with 40 rows shown the
        // task reads rows 40 to 59. Passing false makes the task put the footer into its loading
        // state first.
        this.footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MessageReminderFragment.this.adapter != null) {
                    if (MessageReminderFragment.this.loadMoreTask != null) {
                        MessageReminderFragment.this.loadMoreTask.cancel(true);
                        MessageReminderFragment.this.loadMoreTask = null;
                    }
                    MessageReminderFragment.this.loadMoreTask = new LoadMoreMessageTask();
                    MessageReminderFragment.this.loadMoreTask.setLoadParams(MessageReminderFragment.this.adapter.getCount(), false);
                    MessageReminderFragment.this.loadMoreTask.execute(new Void[0]);
                    CBossReporter.reportEventName("base.message.stockremind.next20.click");
                }
            }
        });
        this.pullRefreshListView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        this.pullRefreshListView.getLoadingLayoutProxy(PullToRefreshBase.Mode.BOTH.showHeaderLoadingLayout(), PullToRefreshBase.Mode.BOTH.showFooterLoadingLayout()).setReleaseLabel("释放刷新");
        // A pull only starts a sync. The list is reloaded when the sync result arrives in
        // handleSyncResult, or the spinner is stopped at once if no user is logged in.
        this.pullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                MessageReminderFragment.this.refreshMessages();
                CBossReporter.reportEventName("base.message.stockremind.pulltorefresh");
            }
        });
        this.pullRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RemindMessage msg;
                // list positions are shifted by one relative to the adapter
                if (position >= 0 && position - 1 < MessageReminderFragment.this.adapter.getCount() && (msg = (RemindMessage) MessageReminderFragment.this.adapter.getItem(position - 1)) != null && msg.type != null && msg.type.length() >= 2) {
                    // Types beginning "10" or "30" that carry a stock code open stock detail. The
                    // code is wrapped in a one-item list with "current" set to 0, so the detail
                    // page shows only that stock.
                    if ((msg.type.substring(0, 2).equals("10") || msg.type.substring(0, 2).equals("30")) && msg.stockCode != null && !msg.stockCode.equals("")) {
                        BaseStockData data = new BaseStockData();
                        data.mStockCode.setStockCode(StockCode.addDotForUSIndexCode(msg.stockCode));
                        SmartDBDataModel.shared().queryStockInfoInDB(data);
                        ArrayList<BaseStockData> baseStockDataArrayList = new ArrayList<>();
                        baseStockDataArrayList.add(data);
                        Bundle bd = new Bundle();
                        bd.putSerializable("simpledatalist", baseStockDataArrayList);
                        bd.putInt("current", 0);
                        RouterFactory.getInstance().jumpToSchemeWithBundle(MessageReminderFragment.this.getActivity(), "qqstock://StockDetail", bd);
                        CBossReporter.reportEventName("base.message.stock_detail_from_message_stockmind");
                    } else if (msg.type.substring(0, 2).equals("20") && msg.url != null && !msg.url.equals("")) {
                        Bundle bundle = new Bundle();
                        // Index 2 is read only when present; a two-character "20" type takes the
                        // combined title.
                        if (msg.type.length() >= 3 && msg.type.substring(2, 3).equals("2")) {
                            bundle.putString("title", msg.content);
                        } else {
                            bundle.putString("title", msg.title + "：" + msg.content);
                        }
                        // newsType stays 3 and no origin is set when the fourth character is
                        // missing or is neither '0' nor '1'.
                        int newsType = 3;
                        String newsTitle = msg.title;
                        if (msg.type.length() >= 4) {
                            if (msg.type.substring(3, 4).equals("0")) {
                                bundle.putInt("origin", 9);
                                newsType = 0;
                                newsTitle = msg.title + " - 公告";
                            } else if (msg.type.substring(3, 4).equals("1")) {
                                bundle.putInt("origin", 10);
                                newsType = 1;
                                newsTitle = msg.title + " - 研报";
                            }
                        }
                        bundle.putString("ntitle", newsTitle);
                        bundle.putString("time", msg.date);
                        if (!TextUtils.isEmpty(msg.type) && msg.type.length() >= 4) {
                            bundle.putString("type", msg.type.substring(3, 4));
                        }
                        bundle.putString("id", msg.id);
                        bundle.putString("url", msg.url);
                        bundle.putString("source", "");
                        bundle.putString("intent_from_path", "messagebox");
                        CEachNews2ListItem newsItem = new CEachNews2ListItem();
                        newsItem.newsID = String.valueOf(msg.id);
                        newsItem.stockCode = new StockCode(msg.stockCode);
                        newsItem.newsDatetime = msg.date;
                        // The news item title prefers the message content and falls back to the
                        // computed news title when the content is null or empty.
                        if (msg.content == null || msg.content.length() == 0) {
                            newsItem.newsTitle = newsTitle;
                        } else {
                            newsItem.newsTitle = msg.content;
                        }
                        newsItem.newsType = newsType;
                        newsItem.contentUrl = "";
                        bundle.putString("shyPageFrameUrl", SHYPackageDBManager.shared().getSHYPackagePath("com.tencent.shy.news_zixuangu"));
                        bundle.putString("shyRouterUrl", SHYUrlConstant.indexIdUrl(newsItem.newsID) + SHYUrlConstant.pathnameSuffix());
                        bundle.putString("shyAppID", "com.tencent.shy.news_zixuangu");
                        RouterFactory.getInstance().jumpToSchemeWithBundle(MessageReminderFragment.this.getActivity(), "qqstock://SHY", bundle);
                    } else if (msg.type.equals("6101")) {
                        String url = !TextUtils.isEmpty(msg.url) ? msg.url
                                : DomainManager.INSTANCE.getAssistantServer() + "/aics-cloud/xiaomi/page.do?channel=74";
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("url", url);
                        bundle2.putBoolean("refresh_shown", false);
                        RouterFactory.getInstance().jumpToSchemeWithBundle(MessageReminderFragment.this.getActivity(), "qqstock://WebBrowser", bundle2);
                    }
                }
            }
        });
        this.updateLayout = (RelativeLayout) this.footerView.findViewById(R.id.update_rl);
        this.updateButton = (TextView) this.footerView.findViewById(R.id.update_button);
        // This view is looked up in the activity, not in this fragment's layout. It is the anchor
        // for every TPToast shown here.
        this.containerLayout = (RelativeLayout) getActivity().findViewById(R.id.messagecenter_viewcontroller);
        // The footer is wrapped in a LinearLayout before it is added. Setting footerView to GONE
        // hides its content while the wrapper stays attached to the list.
        LinearLayout layout = new LinearLayout(PConfigurationCore.sApplicationContext);
        layout.addView(this.footerView);
        this.pullRefreshListView.getRefreshableView().addFooterView(layout);
        // Everything starts hidden until the first page arrives, and the listener is told there is
        // nothing to clear yet.
        if (this.updateLayout != null) {
            this.updateLayout.setVisibility(View.GONE);
        }
        if (this.updateButton != null) {
            this.updateButton.setVisibility(View.GONE);
        }
        if (this.listener != null) {
            this.listener.onUpdateClearBtn(false, this);
        }
        if (this.noMessageText != null) {
            this.noMessageText.setVisibility(View.GONE);
        }
        if (this.footerView != null) {
            this.footerView.setVisibility(View.GONE);
        }
        if (this.adapter != null) {
            if (this.loadMoreTask != null) {
                this.loadMoreTask.cancel(true);
                this.loadMoreTask = null;
            }
            this.loadMoreTask = new LoadMoreMessageTask();
            // Offset 0 with refreshing true reads the first page without showing the footer's
            // loading state.
            this.loadMoreTask.setLoadParams(0, true);
            this.loadMoreTask.execute(new Void[0]);
        }
        // The sync runs alongside the local read. Its result is delivered later to
        // handleSyncResult.
        LoginComponent loginModule = ModuleManager.getModule(LoginComponent.class);
        if (loginModule != null && loginModule.isLoggedIn()) {
            MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).startCycleSyncingTask(loginModule.getUserId(), 0L);
        }
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null list view lets later task completions and sync results skip the list.
        // cancel(true) keeps the pending task's onPostExecute from running.
        this.pullRefreshListView = null;
        if (this.loadMoreTask != null) {
            this.loadMoreTask.cancel(true);
            this.loadMoreTask = null;
        }
    }

    public void setListener(MessageFragmentListener listener) {
        this.listener = listener;
    }

    /**
     * When no user is logged in, no sync result will ever arrive, so the pull spinner is stopped
     * here instead.
     */
    protected void refreshMessages() {
        LoginComponent loginModule = ModuleManager.getModule(LoginComponent.class);
        if (loginModule != null && loginModule.isLoggedIn()) {
            MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).startCycleSyncingTask(loginModule.getUserId(), 0L);
        } else if (this.pullRefreshListView != null) {
            this.pullRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Ties the clear button, the empty text and the footer to the adapter's row count. It returns
     * early when the list is empty, so the footer is never shown with zero rows.
     */
    private void updateEmptyState() {
        if (this.adapter == null || this.adapter.getCount() == 0) {
            if (this.listener != null) {
                this.listener.onUpdateClearBtn(false, this);
            }
            if (this.noMessageText != null) {
                this.noMessageText.setVisibility(View.VISIBLE);
            }
            if (this.footerView != null) {
                this.footerView.setVisibility(View.GONE);
                return;
            }
            return;
        }
        if (this.listener != null) {
            this.listener.onUpdateClearBtn(true, this);
        }
        if (this.noMessageText != null) {
            this.noMessageText.setVisibility(View.GONE);
        }
        if (this.footerView != null) {
            this.footerView.setVisibility(View.VISIBLE);
        }
    }

    // 0: loading, 1: no more data, 2: more data can be loaded
    private void updateFooterState(int state) {
        String text = "";
        boolean isClickable = true;
        switch (state) {
            case 0:
                isClickable = false;
                if (this.updateLayout != null) {
                    this.updateLayout.setVisibility(View.VISIBLE);
                }
                if (this.updateButton != null) {
                    this.updateButton.setVisibility(View.GONE);
                    break;
                }
                break;
            case 1:
                if (this.updateLayout != null) {
                    this.updateLayout.setVisibility(View.GONE);
                }
                if (this.updateButton != null) {
                    this.updateButton.setVisibility(View.VISIBLE);
                }
                text = "无更多数据";
                isClickable = false;
                break;
            case 2:
                // The 20 matches the page size used by LoadMoreMessageTask.
                text = String.format(Locale.US, "点击查看下%s条", new Object[]{20});
                if (this.updateLayout != null) {
                    this.updateLayout.setVisibility(View.GONE);
                }
                if (this.updateButton != null) {
                    this.updateButton.setVisibility(View.VISIBLE);
                    break;
                }
                break;
        }
        this.footerView.setClickable(isClickable);
        this.updateButton.setText(text);
    }

    @Override
    public void refresh() {
        MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).startDeleteAllTask();
    }

    /**
     * isEvent stays true only for the handled success paths. After those paths it stamps the pull
     * header's last-updated label with the current time.
     */
    public void handleSyncResult(boolean isLocalRecord, int requestInfo) {
        QLog.d("MessageReminderFragment -- onChange: " + requestInfo);
        boolean isEvent = true;
        // requestInfo packs the message type, the operation and its result into bit fields
        if ((0xff0000 & requestInfo) == 65536) {
            switch (requestInfo & 15) {
                case 1:
                    if (this.pullRefreshListView != null) {
                        this.pullRefreshListView.onRefreshComplete();
                    }
                    // Result 1 replaces the list with the first 20 stored rows. Result 2 only
                    // shows the toast. Result 3 shows the network error and does not touch the
                    // rows.
                    switch (-268435456 & requestInfo) {
                        case 268435456:
                            if (this.adapter != null) {
                                List<RemindMessage> msgList = MessageCenterDB.getInstance(PConfigurationCore.sApplicationContext).queryMessages(65536, 0, 20);
                                this.adapter.clear();
                                if (msgList != null && msgList.size() > 0) {
                                    for (int i = 0; i < msgList.size(); i++) {
                                        this.adapter.add(msgList.get(i));
                                    }
                                }
                                this.adapter.notifyDataSetChanged();
                                updateEmptyState();
                            }
                            TPToast.showToast(this.containerLayout, "更新成功!", 2.0f);
                            break;
                        case 536870912:
                            TPToast.showToast(this.containerLayout, "更新成功!", 2.0f);
                            break;
                        case 805306368:
                            isEvent = false;
                            DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
                            break;
                        default:
                            isEvent = false;
                            break;
                    }
                    // A read-all task is started after every operation-1 result, including
                    // failures.
                    MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).startAllReadTask();
                    break;
                case 4:
                    // For delete results, the toasts appear only when bits 12 to 15 equal 3.
                    // Without that value, a success still clears the list, but silently.
                    switch (-268435456 & requestInfo) {
                        case 268435456:
                            this.adapter.clear();
                            this.adapter.notifyDataSetChanged();
                            updateEmptyState();
                            if ((61440 & requestInfo) == 12288) {
                                TPToast.showToast(this.containerLayout, "清除成功!", 2.0f);
                                break;
                            }
                            break;
                        case 536870912:
                            isEvent = false;
                            updateEmptyState();
                            if ((61440 & requestInfo) == 12288) {
                                TPToast.showToast(this.containerLayout, "删除失败，请稍后重试……", 2.0f);
                                break;
                            }
                            break;
                        case 805306368:
                            isEvent = false;
                            if ((61440 & requestInfo) == 12288) {
                                DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
                                break;
                            }
                            break;
                        default:
                            isEvent = false;
                            break;
                    }
                    break;
                default:
                    // Any other operation with result 3 still shows the network error, but the
                    // last-updated label is left alone.
                    if ((-268435456 & requestInfo) == 805306368) {
                        DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
                    }
                    isEvent = false;
                    break;
            }
        } else {
            isEvent = false;
        }
        if (isEvent) {
            Date curDate = new Date();
            String dateStr = new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA).format(curDate);
            if (!(this.pullRefreshListView == null || this.pullRefreshListView.getLoadingLayoutProxy() == null)) {
                this.pullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(dateStr);
            }
        }
    }

    /**
     * Rows are RemindMessage objects, and each recycled row caches its views in a ViewHolder
     * stored as the view's tag.
     */
    private class MessageAdapter extends ArrayAdapter<RemindMessage> {
        private Context context;

        public MessageAdapter(Context context, int textViewResourceId, List<RemindMessage> objects) {
            super(context, textViewResourceId, objects);
            this.context = context;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.messagecenter_list_item, parent, false);
            }
            // The holder is built only when the tag is missing or of another type. After this
            // check the cast below always succeeds.
            if (convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder)) {
                TextView titleText = (TextView) convertView.findViewById(R.id.messagecenter_item_title_text);
                TextView timeText = (TextView) convertView.findViewById(R.id.messagecenter_item_time_text);
                TextView contentText = (TextView) convertView.findViewById(R.id.messagecenter_item_content_text);
                ViewHolder holder = new ViewHolder();
                holder.titleText = titleText;
                holder.timeText = timeText;
                holder.contentText = contentText;
                holder.stockIcon = (ImageView) convertView.findViewById(R.id.message_stockinfo_icon);
                convertView.setTag(holder);
            }
            ViewHolder cachedHolder = (ViewHolder) convertView.getTag();
            RemindMessage message = (RemindMessage) getItem(position);
            if (message != null) {
                if (!TextUtils.isEmpty(message.date) && message.date.length() > 10) {
                    message.date.substring(0, 10);
                }
                if (message.title != null) {
                    cachedHolder.titleText.setText(message.title);
                }
                if (message.content != null) {
                    String contentString = message.content;
                    // A "20" type shorter than four characters throws inside the try, so its
                    // content is shown without the announcement or report prefix.
                    try {
                        if (message.type.substring(0, 2).equals("20")) {
                            if (message.type.substring(3, 4).equals("0")) {
                                contentString = "[公告]" + contentString;
                            } else if (message.type.substring(3, 4).equals("1")) {
                                contentString = "[研报]" + contentString;
                            }
                        }
                    } catch (Exception e) {
                    }
                    cachedHolder.contentText.setText(contentString);
                }
                if (message.date != null) {
                    cachedHolder.timeText.setText(MessageHelper.formatTime(message.date));
                }
                // A row whose code is empty has its icon cleared.
                loadStockIcon(cachedHolder.stockIcon, message.stockCode);
            }
            return convertView;
        }

        /**
         * The icon's tag records which code the row currently shows, so the asynchronous lookup
         * below can tell whether the row still belongs to it.
         */
        private void loadStockIcon(final ImageView icon, final String code) {
            if (icon != null && !TextUtils.isEmpty(code)) {
                icon.setTag(code);
                BaseStockData data = new BaseStockData();
                data.mStockCode = new StockCode(code);
                icon.setImageDrawable(data.getMarketDrawable());
                // The market icon is set right away and then replaced when the lookup succeeds,
                // unless the row has been recycled for another code by then.
                SmartDBDataManager.shared().queryBaseStockData(data, new ISmartDB.SmartDBBaseStockDataQueryDelegate() {
                    @Override
                    public void result_queryBaseStockData(int stockQueryResultErrorCode, BaseStockData baseStockData) {
                        if (stockQueryResultErrorCode == 0 && code.equals(icon.getTag())) {
                            icon.setImageDrawable(baseStockData.getMarketDrawable());
                        }
                    }
                });
            } else if (icon != null) {
                icon.setTag(null);
                icon.setImageDrawable(null);
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public class ViewHolder {
            public ImageView stockIcon;
            public TextView titleText;
            public TextView contentText;
            public TextView timeText;
        }
    }

    /**
     * Reads one 20-row page at the given offset. The rows are appended to the adapter on the UI
     * thread, and the footer state is then set from the result.
     */
    private class LoadMoreMessageTask extends AsyncTask<Void, Void, List<RemindMessage>> {
        /**
         * The first row to read. It is taken from the adapter count when the task is queued.
         */
        private int offset;
        /**
         * True for the initial load, which skips the footer's loading state.
         */
        private boolean refreshing;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!this.refreshing) {
                MessageReminderFragment.this.updateFooterState(0);
            }
        }

        @Override
        protected List<RemindMessage> doInBackground(Void... voids) {
            // The remote fetch is requested only while the history-finished preference is false
            // and the store holds fewer than offset + 20 rows. For example, with offset 20 and 30
            // local rows, 30 < 40 triggers a fetch starting at 20.
            if (!PConfigurationCore.sSharedPreferences.getBoolean("messagecenter_loadhistory_finish", false)) {
                int localCount = MessageCenterDB.getInstance(PConfigurationCore.sApplicationContext).getTotalMessageNum(65536);
                if (localCount < this.offset + 20) {
                    MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).fetchMessageBoxBySeq(65536, this.offset, 20, 2);
                }
            }
            // The page starts at the offset given when the task was queued.
            return MessageCenterDB.getInstance(PConfigurationCore.sApplicationContext).queryMessages(65536, this.offset, 20);
        }

        @Override
        protected void onPostExecute(List<RemindMessage> remindMessages) {
            // The last-updated label is refreshed whenever the task completes, even if no rows
            // came back.
            if (MessageReminderFragment.this.pullRefreshListView != null) {
                MessageReminderFragment.this.pullRefreshListView.getLoadingLayoutProxy().setLastUpdatedLabel(new SimpleDateFormat(" 最后更新 MM/dd HH:mm:ss ", Locale.CHINA).format(new Date()));
            }
            if (MessageReminderFragment.this.adapter != null) {
                // Rows are appended, not replaced. Correct paging therefore relies on the offset
                // having been the adapter count when the task was queued.
                if (remindMessages != null && remindMessages.size() > 0) {
                    for (int i = 0; i < remindMessages.size(); i++) {
                        MessageReminderFragment.this.adapter.add(remindMessages.get(i));
                    }
                }
                MessageReminderFragment.this.adapter.notifyDataSetChanged();
                MessageReminderFragment.this.updateEmptyState();
            }
            if (MessageReminderFragment.this.pullRefreshListView != null) {
                MessageReminderFragment.this.pullRefreshListView.onRefreshComplete();
            }
            // The footer state is set from the result. A null result gives "no more data" if
            // history is finished; otherwise it keeps the load button and shows a read error. A
            // short page (12 rows, say) gives "no more data" only when history is finished, and in
            // every other case the next-20 button stays.
            boolean loadFinish = PConfigurationCore.sSharedPreferences.getBoolean("messagecenter_loadhistory_finish", false);
            if (remindMessages == null) {
                if (loadFinish) {
                    MessageReminderFragment.this.updateFooterState(1);
                } else {
                    MessageReminderFragment.this.updateFooterState(2);
                    TPToast.showToast(MessageReminderFragment.this.containerLayout, "读取数据异常，请稍后再试……", 2.0f);
                }
            } else if (loadFinish && remindMessages.size() < 20) {
                MessageReminderFragment.this.updateFooterState(1);
            } else {
                MessageReminderFragment.this.updateFooterState(2);
            }
        }

        /**
         * Must be called before execute, because doInBackground and onPreExecute read these
         * fields.
         */
        public void setLoadParams(int offset, boolean refresh) {
            this.offset = offset;
            this.refreshing = refresh;
        }
    }
}
