/*
 * Callback through which a subject view reports an added comment together with an id string.
 */
package com.tencent.portfolio.social.ui.community;

import com.tencent.portfolio.social.data.Comment;

public abstract interface CommunitySubjectView$ICommunitySubject
{
  public abstract void onAddComment(Comment comment, String id);
}
