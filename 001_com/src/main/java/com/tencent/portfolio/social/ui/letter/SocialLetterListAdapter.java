package com.tencent.portfolio.social.ui.letter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.utility.QLog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.social.LetterManager;
import com.tencent.portfolio.social.common.ISO8601Parser;
import com.tencent.portfolio.social.common.SocialSuperTxtHelper;
import com.tencent.portfolio.social.data.LetterSession;
import com.tencent.portfolio.social.data.SocialUserData;
import com.tencent.portfolio.utils.ImageLoader;

import java.util.ArrayList;

public class SocialLetterListAdapter extends BaseAdapter {
    private ArrayList<LetterSession> sessions;
    private LayoutInflater inflater;
    private Context context;


    private int type = 0;
    /**
     * type:
     * 0:表示展示私信列表
     * 1:表示展示留言列表
     * **/
    public SocialLetterListAdapter(Context context,ArrayList<LetterSession> sessions,int type){
        this.context = context;
        this.sessions = sessions;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    public void setSessions(ArrayList<LetterSession> sessions){
        this.sessions = sessions;
        this.notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        QLog.de("lx","mLetterSessionArrayList.size():" + sessions.size());
        return sessions.size();
    }

    @Override
    public Object getItem(int position) {
        return sessions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler holder;
        if(convertView == null){
            holder = new ViewHodler();
            convertView = inflater.inflate(R.layout.social_letter_list_item,null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.social_letter_list_item_avatar);
            holder.avatarType = (ImageView) convertView.findViewById(R.id.social_letter_list_item_avatar_type);
            holder.blockImage = (ImageView) convertView.findViewById(R.id.social_letter_list_item_msg_block_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.social_letter_list_item_name);
            holder.lastMsgView = (TextView) convertView.findViewById(R.id.social_letter_list_item_last_msg);
            holder.timeView = (TextView) convertView.findViewById(R.id.social_letter_list_item_time);
            holder.timeTmpView = (TextView) convertView.findViewById(R.id.social_letter_list_item_time_tmp);
            holder.msgCountView = (TextView) convertView.findViewById(R.id.social_letter_list_item_msg_count);
            convertView.setTag(holder);
        }else{
            holder = (ViewHodler) convertView.getTag();
        }

        if(type == 0){
            LetterSession session = sessions.get(position);
            SocialUserData withUser = session.mWithUser;
            if(session != null && withUser != null){
                if(withUser.mUserType == 2){
                    holder.avatarType.setVisibility(View.VISIBLE);
                }else{
                    holder.avatarType.setVisibility(View.INVISIBLE);
                }

                if(session.mStatus == 0){
                    holder.blockImage.setVisibility(View.GONE);
                    holder.msgCountView.setVisibility(View.VISIBLE);
                    if(position != 0){
                        if(session.mUnReadableCnt == 0)
                            holder.msgCountView.setVisibility(View.INVISIBLE);
                        else
                        {
                            holder.msgCountView.setVisibility(View.VISIBLE);
                            if(session.mUnReadableCnt > 99)
                                holder.msgCountView.setText("99+");
                            else
                                holder.msgCountView.setText("" + session.mUnReadableCnt);
                        }
                    }else
                    {
                        if(LetterManager.INSTANCE.getUnReadUnReplyCnt() == 0)
                            holder.msgCountView.setVisibility(View.INVISIBLE);
                        else
                        {
                            holder.msgCountView.setVisibility(View.VISIBLE);
                            if(LetterManager.INSTANCE.getUnReadUnReplyCnt() > 99)
                                holder.msgCountView.setText("99+");
                            else
                                holder.msgCountView.setText("" + LetterManager.INSTANCE.getUnReadUnReplyCnt());
                        }
                    }
                }else
                {
                    holder.msgCountView.setVisibility(View.GONE);
                    holder.blockImage.setVisibility(View.VISIBLE);
                }

                if(position != 0){
                    holder.avatar.setImageResource(R.drawable.common_personal_defaultlogo);
                    holder.avatar.setTag(session.mWithUser.mUserImageLink);
                    Bitmap bitmap = ImageLoader.loadWithFlags(session.mWithUser.mUserImageLink, holder.avatar, new ImageLoader.ImageLoaderCallback() {
                        @Override
                        public void completeGetImage(Bitmap bitmap, ImageView imageView, String s) {
                            // the view may have been recycled for another user meanwhile
                            if(bitmap != null && imageView != null){
                                if (s.equals((String) imageView.getTag())){
                                    imageView.setImageBitmap(bitmap);
                                }
                            }
                        }
                    },true,true,true);
                    if(bitmap != null){
                        holder.avatar.setImageBitmap(bitmap);
                    }
                    holder.nameView.setText(withUser.mUserName);
                    holder.lastMsgView.setVisibility(View.VISIBLE);
                    holder.timeView.setVisibility(View.VISIBLE);
                    SocialSuperTxtHelper.showText(session.mLastLetterMsg.mContent,holder.lastMsgView);
                    String timeStr = ISO8601Parser.formatMessageTime(session.mLastLetterMsg.mCreateTime);
                    holder.timeView.setText(timeStr);
                    holder.timeTmpView.setText(timeStr);

                }else
                {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.social_letter_list_guest_msg_icon);
                    holder.avatar.setImageBitmap(bitmap);
                    holder.nameView.setText("留言");
                    holder.lastMsgView.setVisibility(View.GONE);
                    holder.timeView.setVisibility(View.GONE);
                }

            }
        }else if(type == 1)
        {
            LetterSession session = sessions.get(position);
            SocialUserData withUser = session.mWithUser;
            if(session != null && withUser != null){
                Bitmap bitmap = ImageLoader.loadWithFlags(session.mWithUser.mUserImageLink, holder.avatar, new ImageLoader.ImageLoaderCallback() {
                    @Override
                    public void completeGetImage(Bitmap bitmap, ImageView imageView, String s) {
                        imageView.setImageBitmap(bitmap);
                    }
                }, true, true, true);
                if(bitmap != null){
                    holder.avatar.setImageBitmap(bitmap);
                }
                holder.nameView.setText(withUser.mUserName);
                SocialSuperTxtHelper.showText(session.mLastLetterMsg.mContent,holder.lastMsgView);
                String timeStr = ISO8601Parser.formatMessageTime(session.mLastLetterMsg.mCreateTime);
                holder.timeView.setText(timeStr);
                holder.timeTmpView.setText(timeStr);
                if(withUser.mUserType == 2){
                    holder.avatarType.setVisibility(View.VISIBLE);
                }else{
                    holder.avatarType.setVisibility(View.INVISIBLE);
                }
                if(session.mStatus == 0){
                    holder.blockImage.setVisibility(View.GONE);
                    holder.msgCountView.setVisibility(View.VISIBLE);
                    if(session.mUnReadableCnt == 0)
                        holder.msgCountView.setVisibility(View.INVISIBLE);
                    else
                    {
                        holder.msgCountView.setVisibility(View.VISIBLE);
                        holder.msgCountView.setText("" + session.mUnReadableCnt);
                    }
                }else
                {
                    holder.msgCountView.setVisibility(View.GONE);
                    holder.blockImage.setVisibility(View.VISIBLE);
                }
            }
        }



        return convertView;
    }

    class ViewHodler{
        ImageView avatar;
        ImageView avatarType;
        ImageView blockImage;
        TextView nameView;
        TextView lastMsgView;
        TextView timeView;
        TextView msgCountView;
        TextView timeTmpView;
    }
}
