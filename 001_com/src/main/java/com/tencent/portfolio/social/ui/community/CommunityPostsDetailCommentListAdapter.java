/*
 * Supplies one SubjectDetaiView row per comment to a ListView. Each row is bound with its comment,
 * its position, the optional subject, the source string, and the context as the row's
 * ISubjectDetail callback. The list arrives through the constructor or through setComments, which
 * also refreshes the view; a null or empty list yields no rows.
 */
package com.tencent.portfolio.social.ui.community;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Subject;
import com.tencent.portfolio.social.ui.SubjectDetaiView;
import com.tencent.portfolio.social.ui.SubjectDetaiView.ISubjectDetail;

import java.util.ArrayList;
import java.util.List;

public class CommunityPostsDetailCommentListAdapter
  extends BaseAdapter
{
  public Context context;
  private List comments;
  private String source;
  public Subject subject;
  
  public CommunityPostsDetailCommentListAdapter(Context context)
  {
    this.context = context;
  }
  
  public CommunityPostsDetailCommentListAdapter(Context context, List comments)
  {
    this.context = context;
    this.comments = comments;
  }
  
  @Override
  public int getCount()
  {
    if ((this.comments != null) && (this.comments.size() > 0)) {
      return this.comments.size();
    }
    return 0;
  }
  
  public Comment getComment(int position)
  {
    // There is no bounds or null check, so position must be below getCount() and comments must be
    // set.
    return (Comment)this.comments.get(position);
  }
  
  @Override
  public Object getItem(int position)
  {
    return getComment(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    return 0L;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    SubjectDetaiView itemView;
    if (convertView == null)
    {
      itemView = new SubjectDetaiView(this.context);
      // The row is its own tag, so a recycled view is recognised by its tag type.
      itemView.setTag(itemView);
      convertView = itemView;
    }
    else if ((convertView.getTag() instanceof SubjectDetaiView))
    {
      itemView = (SubjectDetaiView)convertView.getTag();
    }
    else
    {
      itemView = null;
    }
    if (this.subject != null) {
      itemView.setSubject(this.subject);
    }
    if ((this.comments != null) && (this.comments.size() > 0)) {
      // The context must implement ISubjectDetail, as CommunityPostsDetailActivity does, or this
      // cast fails.
      itemView.bind(position, (Comment)this.comments.get(position), (SubjectDetaiView.ISubjectDetail)this.context, this.source);
    }
    return convertView;
  }
  
  public void setComments(ArrayList comments)
  {
    // Keeps the caller's list itself; null becomes an empty list, so getCount() returns 0.
    if (comments != null) {
      this.comments = comments;
    } else {
      this.comments = new ArrayList();
    }
    notifyDataSetChanged();
  }
}
