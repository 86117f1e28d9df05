package com.tencent.portfolio.live.utils;

import android.content.Context;
import android.content.DialogInterface;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveCommentList;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.social.data.SocialUserData;

/**
 * A live message's comments in a dialog: the list (LiveCommentListAdapter, whose first row also
 * shows the message) is loaded from LiveCallCenter.getCommentList a page at a time, the next page
 * when the list is scrolled to its end while the server reports more.
 */
public class LiveCommentDetailDialog extends TPDialog {

    private LiveMsg liveMsg;
    private RecyclerView listView;
    private LiveCommentListAdapter adapter;
    private int requestId = -1;
    private String nextCursor = "";
    private boolean hasMore = false;

    /**
     * userData is the room's host as the item views hold it; the comment rows bind no user of
     * their own, so the dialog does not keep it.
     */
    public LiveCommentDetailDialog(Context context, LiveMsg liveMsg, SocialUserData userData) {
        super(context);
        this.liveMsg = liveMsg;
        setContentView(R.layout.live_comment_detail_dialog);
        listView = (RecyclerView) findViewById(R.id.live_comment_detail_list);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && hasMore && requestId < 0 && !recyclerView.canScrollVertically(1)) {
                    loadComments(nextCursor);
                }
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                LiveCallCenter.getInstance().cancelRequest(requestId);
                requestId = -1;
            }
        });
    }

    public void updateLiveMsg(LiveMsg liveMsg) {
        this.liveMsg = liveMsg;
    }

    /**
     * Starts over with the first page of the current message's comments.
     */
    public void initData() {
        adapter = null;
        nextCursor = "";
        hasMore = false;
        loadComments("");
    }

    private void loadComments(final String begin) {
        if (liveMsg == null) {
            return;
        }
        LiveCallCenter.getInstance().cancelRequest(requestId);
        requestId = LiveCallCenter.getInstance().getCommentList(liveMsg.msgId, begin, "20", new LiveCallCenter.GetCommentListDelegate() {
            @Override
            public void onFailed(int httpCode, int logicCode, int userData, String errorMsg) {
                requestId = -1;
            }

            @Override
            public void onComplete(LiveCommentList data, boolean oriCache, long reqResultTime) {
                requestId = -1;
                if (data == null) {
                    return;
                }
                // has_more (1 = another page) and the cursor of the next page
                hasMore = data.totalCount == 1;
                nextCursor = data.nextCursor;
                if (adapter == null) {
                    adapter = new LiveCommentListAdapter(getContext(), data, liveMsg);
                    listView.setAdapter(adapter);
                } else {
                    adapter.appendComments(data);
                }
            }
        });
    }
}
