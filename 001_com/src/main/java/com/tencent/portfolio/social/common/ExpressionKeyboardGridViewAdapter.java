/*
 * Binds one page of face tags to image cells and turns taps into edits of the publish editor.
 * Cells are recycled through a ViewHolder stored as the view tag. Each click looks up
 * SocialSuperEditText by id in the activity given as context, then inserts the tapped tag, or
 * deletes backward for "[删除]".
 */
package com.tencent.portfolio.social.common;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.function_EditorModle.R;

public class ExpressionKeyboardGridViewAdapter extends BaseAdapter {

    private Context context;
    private String[] expressions;

    public ExpressionKeyboardGridViewAdapter(String[] expressions, Context context){
        this.expressions = expressions;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null page gives an empty grid.
        return expressions == null ? 0 : expressions.length;
    }

    @Override
    public Object getItem(int position) {
        return expressions[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if(convertView == null){
            // Cells are inflated with the application context and no parent.
            convertView = LayoutInflater.from(PConfigurationCore.sApplicationContext).inflate(R.layout.circle_expression_keyboard_gridview_cell, null);
            viewHolder = new ViewHolder();
            viewHolder.image = (ImageView) convertView.findViewById(R.id.expression_img);
            convertView.setTag(viewHolder);
        } else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Every tag in Expression.M_EXPRESSIONS has a map entry, so the unboxed lookup has a value
        // for those pages.
        viewHolder.image.setImageResource(Expression.mExpressMap.get(expressions[position]));

        // A new listener is set on every bind, so a recycled cell acts on its current position.
        viewHolder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context != null) {
                    // The editor is fetched on each click; when the activity has no such view, the
                    // tap does nothing.
                    SocialSuperEditText et = (SocialSuperEditText) ((Activity) context).findViewById(R.id.publishSubject_editText);
                    if (et != null) {
                        if (!expressions[position].equals("[删除]")) {
                            et.insertFace(expressions[position]);
                        } else {
                            et.deleteBackward();
                        }
                    }
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        ImageView image;
    }
}
