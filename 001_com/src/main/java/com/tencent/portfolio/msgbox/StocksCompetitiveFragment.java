/*
 * Shows the stored remind messages of one message type in a pull-to-refresh list, in pages of 20.
 * It also reacts to message-database change codes. A background AsyncTask reads each page, first
 * asking the manager to fetch missing history from the server when needed. The page is then added
 * to the adapter on the UI thread, and the footer, empty view and last-updated label are set from
 * the result. Pull-to-refresh starts a sync task when a user is logged in. handleDbChange decodes
 * a flags int to reload, clear or report outcomes. onCreateView must run first because it builds
 * the adapter, footer and observer registration that the other methods use.
 */
package com.tencent.portfolio.msgbox;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.libinterfacemodule.ModuleManager;
import com.example.libinterfacemodule.modules.login.LoginComponent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sd.router.RouterFactory;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.toast.DesignSpecificationToast;
import com.tencent.data.RemindMessage;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.messagebox.R;
import com.tencent.portfolio.share.data.ShareParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class StocksCompetitiveFragment extends Fragment implements MessageFragementInterface
{
    private PullToRefreshListView listView;
    private MessageAdapter adapter;
    private TextView emptyView;
    private View footerView;
    /**
     * At most one load task is kept; each new load cancels and replaces the previous one, so
     * results from an abandoned page cannot be appended.
     */
    private LoadMoreMessageTask loadMoreTask;
    /**
     * Told whether the clear button should be enabled every time the empty state is recomputed;
     * may be null until setListener is called.
     */
    private MessageFragmentListener listener;
    private RelativeLayout updateLayout;
    private TextView updateButton;
    private RelativeLayout containerLayout;

    /**
     * Formatted with Locale.CHINA into the pull-to-refresh "last updated" label after each load
     * and after successful change events.
     */
    private final String lastUpdatedPattern = " 最后更新 MM/dd HH:mm:ss ";

    // 0：加载中，1：无更多数据，2：点击加载下一页
    private void setFooterState(int state)
    {
        // State 0 leaves the text empty, but the button that would show it is hidden in that state
        // anyway.
        String text = "";
        boolean isEnable = false;
        switch (state)
        {
        case 0:
            isEnable = true;
            if (updateLayout != null)
                updateLayout.setVisibility(View.VISIBLE);
            if (updateButton != null)
                updateButton.setVisibility(View.GONE);
            break;
        case 1:
            isEnable = true;
            text = "无更多数据";
            if (updateLayout != null)
                updateLayout.setVisibility(View.GONE);
            if (updateButton != null)
                updateButton.setVisibility(View.VISIBLE);
            break;
        case 2:
            // The 20 matches the page size that loadFromDb reads and fetches.
            text = String.format(Locale.US,"点击查看下%s条", 20);
            if (updateLayout != null)
                updateLayout.setVisibility(View.GONE);
            if (updateButton != null)
                updateButton.setVisibility(View.VISIBLE);
            break;
        }
        // Only state 2 leaves isEnable false, so the footer accepts clicks only when another page
        // can be requested; loading and end-of-data footers ignore taps.
        footerView.setClickable(!isEnable);
        this.updateButton.setText(text);
    }

    private void updateEmptyView()
    {

        // A null adapter counts as empty, so the clear button is disabled and the empty text is
        // shown.
        if (adapter == null || adapter.getCount() == 0)
        {
            if (listener != null)
                listener.onUpdateClearBtn(false, StocksCompetitiveFragment.this);
            if (emptyView != null)
                emptyView.setVisibility(View.VISIBLE);
            if (footerView != null)
                footerView.setVisibility(View.GONE);
        }
        else
        {
            if (listener != null)
                listener.onUpdateClearBtn(true, StocksCompetitiveFragment.this);
            if (emptyView != null)
                emptyView.setVisibility(View.GONE);
            if (footerView != null)
                footerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each RemindMessage to a row showing a day header, title, content and time, and hides
     * the day header when the previous row has the same day.
     */
    private class MessageAdapter extends ArrayAdapter<RemindMessage>
    {
        private Context context;

        public MessageAdapter(Context context, int resource, List<RemindMessage> objects)
        {
            super(context, resource, objects);
            this.context = context;
        }

        public class ViewHolder
        {

            public TextView dateView;
            public TextView titleView;
            public TextView contentView;
            public TextView timeView;
        }

        @Override
        public long getItemId(int i)
        {
            // Uses the position as the id; the click handler works from positions, not ids.
            return i;
        }

        @Override
        public View getView(int i, View convertView, final ViewGroup viewGroup)
        {
            if (convertView == null)
            {
                // Inflates against the parent without attaching it, so the list view owns the
                // row's placement.
                convertView = LayoutInflater.from(context).inflate(R.layout.messagecenter_list_item, viewGroup, false);
            }

            // Rows are tagged with a ViewHolder so recycled views skip the findViewById lookups.
            if (convertView.getTag() == null || !(convertView.getTag() instanceof ViewHolder))
            {
                TextView dateView = (TextView) convertView.findViewById(R.id.messagecenter_item_date_text);
                TextView timeView = (TextView) convertView.findViewById(R.id.messagecenter_item_time_text);
                TextView titleView = (TextView) convertView.findViewById(R.id.messagecenter_item_title_text);
                TextView contentView = (TextView) convertView.findViewById(R.id.messagecenter_item_content_text);
                ViewHolder vh = new ViewHolder();
                vh.dateView = dateView;
                vh.titleView = titleView;
                vh.timeView = timeView;
                vh.contentView = contentView;
                convertView.setTag(vh);
            }

            ViewHolder vh = (ViewHolder) convertView.getTag();

            RemindMessage rm = getItem(i);

            if (rm != null)
            {
                String curDate;
                String preDate;

                // Takes the first 10 characters as the day key only when the date is longer than
                // 10 characters; shorter or empty dates give an empty key.
                if (!TextUtils.isEmpty(rm.date) && rm.date.length() > 10)
                {
                    curDate = rm.date.substring(0, 10);
                }
                else
                {
                    curDate = "";
                }
                // The previous row's key is built the same way. If substring throws, the whole
                // previous date is used instead; for a null date that value is null, which never
                // equals curDate.
                if (i > 0)
                {
                    if (getItem(i - 1) != null)
                    {
                        try
                        {
                            preDate = getItem(i - 1).date.substring(0, 10);
                        } catch (Exception e)
                        {
                            preDate = getItem(i - 1).date;
                        }
                    }
                    else
                    {
                        preDate = "";
                    }
                }
                else
                {
                    preDate = "";
                }

                // Row 0 always shows its header. A later row hides its header only when its first
                // 10 characters equal the previous row's, so two messages from the same day show a
                // single header.
                if ((curDate.equals(preDate)) && (i != 0))
                {
                    vh.dateView.setVisibility(View.GONE);
                }
                else
                {
                    vh.dateView.setText(curDate);
                    vh.dateView.setVisibility(View.VISIBLE);
                }

                if (rm.title != null)
                {
                    vh.titleView.setText(rm.title);
                }
                else
                {
                    vh.titleView.setText("");
                }

                if (rm.content != null)
                {
                    String content = rm.content;
                    vh.contentView.setText(content);
                }
                else
                {
                    vh.contentView.setText("");
                }

                if (rm.date != null)
                {
                    String time = "";
                    try
                    {
                        if (rm.date != null)
                        {
                            // The time is the text after the first space. A date with no space
                            // throws here, and time stays empty.
                            time = rm.date.split(" ")[1];
                        }
                    } catch (Exception e)
                    {
                        vh.timeView.setText("");
                    }

                    vh.timeView.setText(time);
                }

            }

            return convertView;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.messagecenter_fragment2, container, false);

        // Registers before any load starts, so the matching unregister in onDestroy always has
        // something to remove.
        MessageCenterDB.getInstance(PConfigurationCore.sApplicationContext).registerContentObserver(observer);

        emptyView = (TextView) view.findViewById(R.id.messagecenter_nomessage);
        listView = (PullToRefreshListView) view.findViewById(R.id.push_message_list);
        listView.setCrashTag(listView.getRefreshableView(),"StocksCompetitiveFragment");
        List<RemindMessage> messages = new ArrayList<>();
        // Starts with an empty backing list; every page, including the first, is added through
        // LoadMoreMessageTask.applyResult.
        adapter = new MessageAdapter(getActivity(), R.layout.messagecenter_list_item, messages);
        listView.setAdapter(adapter);

        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.messagecenter_02_list_footer, container, false);
        footerView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (adapter != null)
                {
                    if (loadMoreTask != null)
                    {
                        loadMoreTask.cancel(true);
                        loadMoreTask = null;
                    }
                    loadMoreTask = new LoadMoreMessageTask();
                    // The next page starts at the current row count. For example, with 40 rows
                    // loaded, the task reads rows 40 to 59. Passing false makes onPreExecute show
                    // the loading footer.
                    loadMoreTask.setParams(adapter.getCount(), false);
                    loadMoreTask.execute();
                }
            }
        });
        listView.getLoadingLayoutProxy().setRefreshingLabel("正在刷新");
        listView.getLoadingLayoutProxy(PullToRefreshBase.Mode.BOTH.showHeaderLoadingLayout(),
                PullToRefreshBase.Mode.BOTH.showFooterLoadingLayout()).setReleaseLabel("释放刷新");
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                requestRefresh();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions are one greater than adapter indexes, so position p shows adapter
                // row p - 1.
                if(position>=0&&(position-1)<adapter.getCount()) {
                    RemindMessage msg = adapter.getItem(position-1);
                    if(msg == null){
                        return;
                    }
                    // Types 7001, 7002 and 8001 open a page built from the message's url; type
                    // 8002 opens a fixed contest page; any other type does nothing on click.
                    if(msg.type != null && (msg.type.equals("7001") || msg.type.equals("7002") || msg.type.equals("8001"))){
                        QLog.d("StocksCompetitiveFragment","setOnItemClick -- url: " + msg.url);

                        if (!TextUtils.isEmpty(msg.url)) {
                            Uri uri = Uri.parse(msg.url);
                            String contestName = uri.getEncodedPath();
                            String userName = "";
                            Bundle bundle = null;

                            // A url whose encoded path contains this marker goes to the match
                            // center. Its nick and person query parameters are passed as the title
                            // name and the account.
                            if (contestName != null && contestName.contains("2015stockapp")) {

                                contestName = uri.getQueryParameter("nick");
                                userName = uri.getQueryParameter("person");
                                bundle = new Bundle();
                                bundle.putString("TitleName", contestName);
                                bundle.putString("Account", userName);

                                RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://MatchCenter", bundle);
                            } else {
                                bundle = new Bundle();
                                ShareParams msgShareParams = new ShareParams();
                                msgShareParams.mTitle = msg.title;
                                msgShareParams.mSummary = msg.content;
                                msgShareParams.mUrl = msg.url;
                                bundle.putString("title", "活动详情");
                                bundle.putParcelable("share_params", msgShareParams);
                                bundle.putString("url", msg.url);
                                RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://WebBrowser", bundle);
                            }
                        } else {
                            // An empty url still opens the web browser, with the same bundle as a
                            // non-match url; the url and share url are then empty or null.
                            Bundle bundle = new Bundle();
                            ShareParams msgShareParams = new ShareParams();
                            msgShareParams.mTitle = msg.title;
                            msgShareParams.mSummary = msg.content;
                            msgShareParams.mUrl = msg.url;
                            bundle.putString("title", "活动详情");
                            bundle.putParcelable("share_params", msgShareParams);
                            bundle.putString("url", msg.url);
                            RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://WebBrowser", bundle);
                        }

                    }
                    else if("8002".equals(msg.type)){//A股大赛消息
                        // The 8002 page ignores msg.url and passes the push type along with a
                        // fixed url and title.
                        Bundle bundle = new Bundle();
                        bundle.putString("url", "http://contest.example/2017acontestapp/index.htm#/");
                        bundle.putString("title", "A股大赛");
                        bundle.putString("pushType", msg.type);
                        RouterFactory.getInstance().jumpToSchemeWithBundle(getActivity(), "qqstock://WebBrowser", bundle);
                    }
                }
            }
        });

        updateLayout = (RelativeLayout) footerView.findViewById(R.id.update_rl);
        updateButton = (TextView) footerView.findViewById(R.id.update_button);

        // Looked up in the hosting activity, not in this fragment's view; the TPToast messages are
        // shown against this layout.
        containerLayout = (RelativeLayout) getActivity().findViewById(R.id.messagecenter_viewcontroller);

        // The footer is wrapped in its own LinearLayout before being added as a list footer; only
        // the inner footerView's visibility is switched afterwards.
        LinearLayout container2 = new LinearLayout(PConfigurationCore.sApplicationContext);
        container2.addView(footerView);
        listView.getRefreshableView().addFooterView(container2);

        // Everything starts hidden and the clear button disabled until the first load decides
        // between the empty view and the footer.
        if (updateLayout != null)
            updateLayout.setVisibility(View.GONE);
        if (updateButton != null)
            updateButton.setVisibility(View.GONE);
        if (listener != null)
            listener.onUpdateClearBtn(false, StocksCompetitiveFragment.this);
        if (emptyView != null)
            emptyView.setVisibility(View.GONE);
        if (footerView != null)
        {
            footerView.setVisibility(View.GONE);
        }

        // 这里先从DB里面取一次数据
        if (adapter != null)
        {
            if (loadMoreTask != null)
            {
                loadMoreTask.cancel(true);
                loadMoreTask = null;
            }
            loadMoreTask = new LoadMoreMessageTask();
            // The first load reads from offset 0 with firstLoad true, so onPreExecute leaves the
            // footer alone.
            loadMoreTask.setParams(0, true);
            loadMoreTask.execute();
        }

        LoginComponent accountService = ModuleManager.getModule(LoginComponent.class);
        if (accountService != null && accountService.isLoggedIn())//判断是否是登录用户
        {
            // Logged-in users also get a sync started right away; its outcome is expected back
            // through handleDbChange.
            MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).startAStockCycleSyncingTask(accountService.getUserId(), 0L);
        }

        return view;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Clearing listView makes applyResult and handleDbChange skip their label and
        // refresh-complete steps if they run after destruction.
        listView = null;

        if (loadMoreTask != null)
        {
            // cancel(true) stops onPostExecute from running, so a late page is not appended to a
            // destroyed view.
            loadMoreTask.cancel(true);
            loadMoreTask = null;
        }

        MessageCenterDB.getInstance(PConfigurationCore.sApplicationContext).unregisterObserver(observer);
    }

    private class LoadMoreMessageTask extends AsyncTask<Void, Void, List<RemindMessage>>
    {

        /**
         * Row index of the first message to read; set through setParams before execute.
         */
        private int offset;
        /**
         * True only for the initial load from onCreateView; it suppresses the loading footer.
         */
        private boolean firstLoad;

        @Override
        protected List<RemindMessage> doInBackground(Void... params)
        {
            return loadFromDb(params);
        }

        @Override
        protected void onPostExecute(List<RemindMessage> rmList)
        {
            applyResult(rmList);
        }

        public void setParams(int offset, boolean firstLoad)
        {
            this.offset = offset;
            this.firstLoad = firstLoad;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Load-more taps switch the footer to state 0, which hides the button and shows the
            // progress layout until applyResult picks the final state.
            if (!firstLoad)
            {
                setFooterState(0);
            }

        }

        /**
         * Runs on the background thread. If the history download is not marked finished and the DB
         * holds fewer than offset+20 messages of this type, it first fetches that range from the
         * server. It then reads 20 rows starting at offset.
         */
        protected List<RemindMessage> loadFromDb(Void... params)
        {
            List<RemindMessage> messages;

            if (!PConfigurationCore.sSharedPreferences.getBoolean("astockcenter_loadhistory_finish",false)&&
                    MessageCenterDB.getInstance(PConfigurationCore.sApplicationContext).getTotalMessageNum(131072)
                            < (offset + 20))
            {//本地消息小于请求的最大值
                MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).fetchMessageBoxBySeq(131072,
                        offset, 20, 2);
            }

            messages = MessageCenterDB.getInstance(PConfigurationCore.sApplicationContext)
                    .queryMessages(131072, offset, 20);
            return messages;
        }

        /**
         * Runs on the UI thread. It stamps the last-updated label, appends the page, recomputes
         * the empty state, ends any refresh animation and then chooses the footer state.
         */
        protected void applyResult(List<RemindMessage> rmList)
        {
            if (listView != null)
            {
                Date date = new Date();
                SimpleDateFormat df = new SimpleDateFormat(lastUpdatedPattern, Locale.CHINA);
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(df.format(date));
            }
            if (adapter != null)
            {
                // Rows are appended in query order, never inserted, so the adapter keeps offset
                // order as long as pages arrive in sequence.
                if (rmList != null&&rmList.size()>0)
                {
                    for (int i = 0; i < rmList.size(); i++)
                    {
                        adapter.add(rmList.get(i));
                    }
                }

                // Notifies even when nothing was added, so updateEmptyView and the list stay
                // consistent after an empty page.
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }
            if (listView != null)
            {
                listView.onRefreshComplete();
            }

            // The same preference that gates server fetching in loadFromDb decides whether a short
            // page means the end of the data.
            boolean isLastRequest = PConfigurationCore.sSharedPreferences.getBoolean("astockcenter_loadhistory_finish", false);

            // A null result counts as the end when history is finished. Otherwise the footer
            // offers another try and a read-error toast is shown.
            if (rmList == null)
            {
                if (isLastRequest)
                {
                    setFooterState(1);
                }
                else
                {
                    setFooterState(2);
                    TPToast.showToast(containerLayout, "读取数据异常，请稍后再试……", 2.0f);
                }
            }
            else
            {
                // Example: history finished and 12 rows returned gives state 1 (no more data). A
                // full 20 rows, or any count while history is unfinished, gives state 2.
                if (isLastRequest && rmList.size() < 20)
                {
                    setFooterState(1);
                }
                else
                {
                    setFooterState(2);
                }
            }
        }
    }

    /**
     * The observer registered with the message DB in onCreateView and unregistered in onDestroy.
     */
    private ContentObserver observer = new ContentObserver(new Handler())
    {
        @Override
        public void onChange(boolean selfChange, int flags)
        {
            super.onChange(selfChange, flags);
        }
    };

    // flags：中间字节为消息类型，低4位为操作类型，高4位为结果
    public void handleDbChange(boolean selfChange, int flags)
    {
        QLog.d("StocksCompetitiveFragment -- onChange: " + flags);
        boolean isUpdateTime = false;
        // Acts only when the middle byte (flags & 0xff0000) equals 131072, the same type value
        // passed to the DB queries; other types change nothing and leave isUpdateTime false.
        if ((flags & 0xff0000) == 131072)
        {
            // Example: flags 0x10020001 has type 0x20000 (131072), op 1 and result 0x10000000, so
            // the first 20 rows are reloaded and the success toast is shown.
            int opType = flags & 0xf;
            switch (opType)
            {
            case 1:
                if (listView != null)
                {
                    listView.onRefreshComplete();
                }

                // The mask keeps the top nibble; results other than the three listed fall through
                // silently.
                switch (flags & 0xf0000000)
                {
                case 0x10000000:
                    if (adapter != null)
                    {
                        // Replaces the whole list with the first page, not the loaded range, so
                        // later pages must be loaded again through the footer.
                        List<RemindMessage> rmList = MessageCenterDB.getInstance(PConfigurationCore.sApplicationContext)
                                .queryMessages(131072, 0, 20);
                        adapter.clear();
                        if(rmList!=null&&rmList.size()>0) {
                            for (int i=0;i<rmList.size();i++){
                                adapter.add(rmList.get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        updateEmptyView();
                    }
                    TPToast.showToast(containerLayout, "更新成功!", 2.0f);
                    isUpdateTime = true;
                    break;
                case 0x20000000:
                    TPToast.showToast(containerLayout, "更新成功!", 2.0f);
                    isUpdateTime = true;
                    break;
                case 0x30000000:
                    DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
                    break;
                }
                // Runs after every op 1 event, whatever its result, including network errors.
                MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).startAStockAllReadTask();
                break;
            case 4:
                switch (flags & 0xf0000000)
                {
                case 0x10000000:
                    // A successful op 4 empties the adapter and shows the empty view; the DB rows
                    // are not read again here.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                    TPToast.showToast(containerLayout, "清除成功!", 2.0f);
                    isUpdateTime = true;
                    break;
                case 0x20000000:
                    updateEmptyView();
                    TPToast.showToast(containerLayout, "删除失败，请稍后重试……", 2.0f);
                    break;
                case 0x30000000:
                    DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
                    break;
                }
                break;
            // For other op types only a network-error result is reported; nothing in the list
            // changes.
            default:
                if ((flags & 0xf0000000) == 0x30000000)
                {
                    DesignSpecificationToast.INSTANCE.showToast(getActivity(), "网络错误，请检查网络设置");
                }
            }
        }
        // The label is refreshed only after successful op 1 or op 4 events, not after failures.
        if (isUpdateTime)
        {
            Date date = new Date();
            SimpleDateFormat df = new SimpleDateFormat(lastUpdatedPattern, Locale.CHINA);
            String lastUpdatePattern = df.format(date);

            if (listView != null && listView.getLoadingLayoutProxy() != null)
                listView.getLoadingLayoutProxy().setLastUpdatedLabel(lastUpdatePattern);
        }
    }

    /**
     * Should be set before onCreateView if the first empty-state update is to reach the listener.
     */
    public void setListener(MessageFragmentListener listener)
    {
        this.listener = listener;
    }

    /**
     * Called by pull-to-refresh. A logged-in user starts the sync task and the list keeps its
     * rows; op 1 in handleDbChange ends the refresh animation.
     */
    protected void requestRefresh()
    {
        LoginComponent accountService = ModuleManager.getModule(LoginComponent.class);
        if (accountService != null && accountService.isLoggedIn())
        {
            MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext)
                    .startAStockCycleSyncingTask(accountService.getUserId(), 0L);
        }
        else if (listView != null)
        {
            listView.onRefreshComplete();
        }

    }

    @Override
    public void refresh()
    {
        // Part of MessageFragementInterface. It starts the delete-all task with false and does not
        // reload anything itself.
        MessageCenterManager.getInstance(PConfigurationCore.sApplicationContext).startAStockDeleteAllTask(false);
    }
}
