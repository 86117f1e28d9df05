/*
 * Feeds a list of comments into SubjectDetaiView rows, reusing each row through the view's tag.
 * setSubject stores the subject and its comment-count string, which every bind passes on as the
 * reply count, and only position 0 shows it. setCommentNum can replace that count later. The
 * adapter's context must implement SubjectDetaiView.ISubjectDetail, because getView casts it to
 * that type.
 */
package com.tencent.portfolio.social.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.Comment;
import com.tencent.portfolio.social.data.Subject;

import java.util.ArrayList;
import java.util.List;

public class SubjectDetailAdapter extends BaseAdapter {
    private List<Comment> comments;
    private PortfolioLogin login;
    public Subject subject;
    private String commentNum;
    public Context context;

    public SubjectDetailAdapter(Context context) {
        login = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
        this.context = context;
    }

    public Object getItem(int position) {
        return getComment(position);
    }

    public void setSubject(Subject subject) {
        if(subject != null) {
            this.subject = subject;
            // Seeds the header count from the subject; a later setCommentNum call replaces it.
            commentNum = this.subject.mCommentNum;
        }
    }

    @Override
    public int getCount() {
        if (null != comments) {
            return comments.size();
        }
        return 0;
    }

    public Comment getComment(int position) {
        return comments.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        SubjectDetaiView view = null;
        // A new row tags itself, so later calls with this convertView can get it back from the
        // tag.
        if (null == v) {
            view = new SubjectDetaiView(context);
            v = view;
            v.setTag(view);
        } else {
            Object tag = v.getTag();
            if (tag instanceof SubjectDetaiView) {
                view = (SubjectDetaiView) tag;
            }
        }

        if (null != subject) {
            view.setSubject(subject);
        }

        // Rows are bound only when the list has items, so a null list gives a count of 0 and no
        // binding.
        if (null != comments && comments.size() > 0) {
            view.bind(position, comments.get(position), (SubjectDetaiView.ISubjectDetail) context, commentNum);
        }

        return v;
    }

    /**
     * A null list becomes an empty one. Unlike setCommentsAndNotify, this does not call
     * notifyDataSetChanged.
     */
    public void setComments(ArrayList<Comment> comts) {
        if (null != comts) {
            comments = comts;
        } else {
            comments = new ArrayList<Comment>();
        }
    }

    public void setCommentsAndNotify(ArrayList<Comment> comts) {
        if (null != comts) {
            comments = comts;
        } else {
            comments = new ArrayList<Comment>();
        }

        this.notifyDataSetChanged();
    }

    /**
     * Example: 7 becomes "7", which later rows receive as their reply count.
     */
    public void setCommentNum(int num) {
        commentNum = String.valueOf(num);
    }
}
