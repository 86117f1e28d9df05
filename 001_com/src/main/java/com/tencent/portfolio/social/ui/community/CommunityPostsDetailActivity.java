/*
 * Shows a community post as a web page above a paged list of its comments, both inside one
 * ScrollView. onCreate reads the intent extras, builds the views, then requests the first page.
 * Later pages come from loadMoreComments, which runs when either the scroll view or the list
 * reaches its end. Both request callbacks write into the shared comments list and then call
 * updateFooter, which adds, shows or removes the list footer based on isEnd. The activity also
 * serves as the ISubjectDetail that the adapter gives to every comment row.
 */
package com.tencent.portfolio.social.ui.community;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.social.common.SocialListViewFooterView;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.CommentsInfo;
import com.tencent.portfolio.social.listener.IGetCommentsBySubjectId;
import com.tencent.portfolio.social.request2.SocialRequestCallCenter;
import com.tencent.portfolio.social.ui.SubjectDetaiView;
import com.tencent.portfolio.social.ui.SubjectDetaiView.ISubjectDetail;
import com.tencent.portfolio.webview.CrossProcessAcitivty;

import java.util.ArrayList;

public class CommunityPostsDetailActivity extends CrossProcessAcitivty
  implements SubjectDetaiView.ISubjectDetail
{
  LinearLayout mainView;
  ScrollView scrollView;
  SocialListViewFooterView footerView;
  CommunityPostsDetailCommentListAdapter adapter;
  ExpandListView listView;
  private String postUrl;
  private ArrayList listItems;
  private String subjectId;
  /**
   * Comments loaded so far, in arrival order. The adapter is given this list itself rather than a
   * copy, so appended pages appear after the next setComments call.
   */
  ArrayList comments;
  /**
   * Set by the first accepted first-page response. After that, cached first-page results are
   * ignored so they cannot overwrite network data.
   */
  boolean loaded = false;
  /**
   * Id of the latest load-more request, kept so that the next page request can cancel it first.
   */
  private int requestId = 0;
  /**
   * 1 means no further pages, and that is the starting value, so the footer stays hidden until a
   * response reports more. Example: totalCount 1 sets this to 0, and showFooter then shows the
   * footer.
   */
  int isEnd = 1;
  /**
   * Stays true until the first loadMoreComments call, and until then the first-page callback
   * replaces the list instead of appending.
   */
  boolean firstPage = true;
  Handler handler = new Handler()
  {
    @Override
    public void handleMessage(Message message)
    {
      super.handleMessage(message);
      switch (message.what)
      {
      case 1:
        // The check compares the full content height with the bottom of the visible area. Example:
        // a content height of 2400, scrollY 1600 and a view height of 800 give 2400 <= 2400, so
        // the next page loads; scrollY 1500 does nothing.
        QLog.de("jdoe", "mMainView.getMeasuredHeight():" + mainView.getMeasuredHeight());
        QLog.de("jdoe", "mScrollView.getScrollY() :" + scrollView.getScrollY() + " mScrollView.getHeight():" + scrollView.getHeight());
        QLog.de("jdoe", "mScrollView.getScrollY() + mScrollView.getHeight():" + (scrollView.getScrollY() + scrollView.getHeight()));
        // the page has been scrolled to its end: load the next comments
        if (mainView.getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight())
        {
          footerView.showProgress();
          loadMoreComments();
        }
        break;
      default:
        break;
      }
    }
  };
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903403);
    // Order matters: initData sets postUrl and subjectId before they are read, and initViews
    // creates listView and footerView before the comment callbacks use them.
    initData();
    initViews();
    loadComments();
  }
  
  /**
   * Reads the post URL and list items before the null check on extras, so missing extras would
   * fail on line 83 before the check is reached. When a "subjectId" key is present, that key's
   * value is used as the post id.
   */
  private void initData()
  {
    Bundle extras = getIntent().getExtras();
    this.postUrl = extras.getString("post_url");
    this.listItems = ((ArrayList)extras.getSerializable("list_item"));
    if ((extras != null) && (extras.containsKey("subjectId")))
    {
      this.subjectId = extras.getString("subjectId");
      return;
    }
    // Without the key, subjectId is null and is passed unchanged to every comment request.
    this.subjectId = null;
  }
  
  private void initViews()
  {
    ImageView backView = (ImageView)findViewById(2131429677);
    this.scrollView = ((ScrollView)findViewById(2131429687));
    this.mainView = ((LinearLayout)findViewById(2131429688));
    backView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View view)
      {
        onBackPressed();
      }
    });
    WebView webView = (WebView)findViewById(2131429689);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
      // remove the bridge object that older WebViews expose to page scripts
      webView.removeJavascriptInterface("searchBoxJavaBridge_");
    }
    this.listView = ((ExpandListView)findViewById(2131429690));
    webView.loadUrl(this.postUrl);
    webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public void onPageFinished(WebView view, String url)
      {
        super.onPageFinished(view, url);
        // Whichever comes first, the finished page or the first comment response, creates the one
        // adapter; the other path finds it non-null.
        if (adapter == null)
        {
          adapter = new CommunityPostsDetailCommentListAdapter(CommunityPostsDetailActivity.this);
          // An adapter with no comments has count 0, so updateFooter removes the footer.
          updateFooter();
          listView.setAdapter(adapter);
        }
      }
    });
    this.footerView = new SocialListViewFooterView(this, SocialListViewFooterView.StyleType.FooterBaseSkin);
    // Returning false leaves the touch to the ScrollView itself. Only ACTION_UP
    // schedules the end-of-scroll check.
    this.scrollView.setOnTouchListener(new View.OnTouchListener()
    {
      @Override
      public boolean onTouch(View view, MotionEvent event)
      {
        switch (event.getAction())
        {
        case MotionEvent.ACTION_UP:
          // The end-of-content check runs 200 ms after the finger lifts and reads the scroll
          // position at that later moment.
          handler.sendMessageDelayed(handler.obtainMessage(1), 200L);
          break;
        default:
          break;
        }
        return false;
      }
    });
    this.listView.setOnScrollListener(new AbsListView.OnScrollListener()
    {
      @Override
      public void onScrollStateChanged(AbsListView view, int scrollState)
      {
        QLog.de("jdoe", "onScrollStateChanged!!!!");
        // Requires rows, a footer at the end and no load running, so repeated scroll-state changes
        // do not start overlapping loads.
        if ((adapter != null) && (adapter.getCount() != 0) && (footerView.isAtEnd()) && (!footerView.isLoading()))
        {
          footerView.showProgress();
          loadMoreComments();
        }
      }
      
      @Override
      public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
      {
        footerView.updateScrollState(firstVisibleItem, visibleItemCount, totalItemCount);
      }
    });
  }
  
  final void loadComments()
  {
    this.comments = new ArrayList();
    // "-1" asks for the first page; loadMoreComments passes the last loaded comment's id instead.
    SocialRequestCallCenter.Shared.reqGetCommentsBySubjectId(this.subjectId, "-1", new IGetCommentsBySubjectId()
    {
      @Override
      public int requestCommentByIdComplete(CommentsInfo info, boolean fromCache)
      {
        // cached results are only taken before anything else has been received
        if ((!loaded) || (!fromCache))
        {
          loaded = true;
          // A null info still marks the load as done but changes nothing.
          if (info != null)
          {
            ArrayList commentList = info.comments;
            isEnd = info.totalCount == 1 ? 0 : 1; // totalCount holds more_flag (1 = more pages)
            // The first page replaces the list whether it is cached or fresh, while a page after
            // that is appended only when it comes from the network.
            if (firstPage)
            {
              comments.clear();
              comments.addAll(commentList);
              if (!fromCache)
              {
                comments.clear();
                comments.addAll(commentList);
              }
            }
            else if (!fromCache)
            {
              comments.addAll(commentList);
            }
            // Either refreshes the existing adapter or creates it here, so the list appears as
            // soon as comments or the page are ready.
            if (adapter != null)
            {
              adapter.setComments(comments);
              updateFooter();
            }
            else
            {
              adapter = new CommunityPostsDetailCommentListAdapter(CommunityPostsDetailActivity.this);
              adapter.setComments(comments);
              updateFooter();
              listView.setAdapter(adapter);
            }
          }
        }
        return 0;
      }
      
      @Override
      public int requestCommentByIdFailed(int errorCode, int extraCode, boolean fromCache)
      {
        // Failures leave the comments and the footer unchanged.
        return 0;
      }
    });
  }
  
  final void loadMoreComments()
  {
    // An empty list sends no request, since there is no last id to page from.
    int size = this.comments.size();
    String lastCommentId = "";
    if (size > 0)
    {
      // A null last entry leaves lastCommentId empty, and the request is still sent.
      if (this.comments.get(size - 1) != null) {
        lastCommentId = ((Comment)this.comments.get(size - 1)).mCommentID;
      }
      // From here on, the first-page callback appends network results instead of replacing the
      // list.
      this.firstPage = false;
      SocialRequestCallCenter.Shared.cancleRequest(this.requestId);
      this.requestId = SocialRequestCallCenter.Shared.reqGetCommentsBySubjectId(this.subjectId, lastCommentId, new IGetCommentsBySubjectId()
      {
        @Override
        public int requestCommentByIdComplete(CommentsInfo info, boolean fromCache)
        {
          // Cached page results are skipped; only network results are appended before the footer
          // is refreshed.
          if ((!fromCache) && (info != null))
          {
            isEnd = info.totalCount == 1 ? 0 : 1; // totalCount holds more_flag (1 = more pages)
            comments.addAll(info.comments);
            if (adapter != null)
            {
              adapter.setComments(comments);
              updateFooter();
            }
          }
          return 0;
        }
        
        @Override
        public int requestCommentByIdFailed(int errorCode, int extraCode, boolean fromCache)
        {
          return 0;
        }
      });
      if ((this.requestId < 0) && (this.requestId == -2)) {}
    }
  }
  
  final void updateFooter()
  {
    // No rows removes the footer; rows, or no adapter yet, go to showFooter.
    if ((this.adapter != null) && (this.adapter.getCount() == 0))
    {
      hideFooter();
      return;
    }
    showFooter();
  }
  
  private void showFooter()
  {
    boolean hasMore = false;
    // Adds the footer only while no footer is attached, so repeated calls do not stack
    // copies.
    if ((this.listView != null) && (this.listView.getFooterViewsCount() < 1)) {
      this.listView.addFooterView(this.footerView.getView(), null, false);
    }
    // Example: isEnd 0 enables and shows the footer; isEnd 1 disables and hides it but leaves it
    // attached.
    if (this.isEnd != 1) {
      hasMore = true;
    }
    this.footerView.setEnabled(hasMore);
    // Ends the spinner that either end-of-list trigger started.
    this.footerView.hideProgress();
    if (hasMore) {
      this.footerView.showFooter();
    } else {
      this.footerView.hideFooter();
    }
  }
  
  private void hideFooter()
  {
    if (this.listView != null) {
      // After removal the footer count drops below 1, so the next showFooter adds it again.
      this.listView.removeFooterView(this.footerView.getView());
    }
  }
  
  /**
   * The adapter casts this activity to ISubjectDetail for every row; all four callbacks do nothing
   * here.
   */
  @Override
  public void addSubjectDetailComment(Comment comment) {}
  
  @Override
  public void reportSubjectDetailComment(String commentId) {}
  
  @Override
  public void deleteSubjectDetailComment(Comment comment) {}
  
  @Override
  public void showSubjectDetailToast(String info) {}
}
