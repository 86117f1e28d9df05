/*
 * Feeds a grid of recorded replays of a live room, each cell showing a snapshot, title, start date
 * and length. Binding sets a click listener that stops any running player in the host LiveActivity
 * and opens LivePlayVideoActivity with the chosen replay and the host's room info. The list is
 * shared with the owning fragment, which fills it in place and then notifies the adapter. The host
 * context has to be a LiveActivity, because playReplay casts it to Activity and getLiveRoomInfo
 * casts it to LiveActivity.
 */
package com.tencent.portfolio.live;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveChatRoomInfo;
import com.tencent.portfolio.live.data.LiveReplayingVideoDataBean;
import com.tencent.portfolio.live.utils.LiveDownloadImage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveVideoReplayingAdapter extends RecyclerView.Adapter<LiveVideoReplayingAdapter.ViewHolder> {
    /**
     * Holds the caller's list by reference, so changes made by the owner show up after a notify
     * call.
     */
    private List<LiveReplayingVideoDataBean.DataBean> dataList;
    private Context context;

    public LiveVideoReplayingAdapter(List<LiveReplayingVideoDataBean.DataBean> list,
                                     Context context) {
        dataList = list;
        this.context = context;
    }

    // 创建ViewHolder
    @NonNull
    @Override
    public LiveVideoReplayingAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                                   int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.live_video_replaying_item,
                        parent,
                        false);

        return new LiveVideoReplayingAdapter.ViewHolder(view);
    }

    // 绑定ViewHolder
    @Override
    public void onBindViewHolder(@NonNull final LiveVideoReplayingAdapter.ViewHolder holder,
                                 final int position) {
        // A null entry binds nothing, so a recycled holder keeps its previous content and click
        // target.
        final LiveReplayingVideoDataBean.DataBean dataBean = dataList.get(position);
        if (dataBean == null) {
            return;
        }

        // The listener is replaced on every bind so it captures this position's bean and not one
        // from the holder's earlier use.
        holder.videoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playReplay(dataBean);
            }
        });

        LiveDownloadImage.loadImage(dataBean.getSnapshot_url(), holder.thumbImg);
        holder.descText.setText(dataBean.getTitle());

        holder.dateText.setText(formatDate(dataBean.getStart_time()));
        holder.lengthText.setText(formatDuration(dataBean.getStart_time(), dataBean.getEnd_time()));
    }

    private void playReplay(LiveReplayingVideoDataBean.DataBean data) {
        // The inline player is stopped before the replay activity opens.
        stopCurrentVideo();

        Bundle pageData = new Bundle();
        // Both values go in through putSerializable, so the bean and the room info types must be
        // Serializable.
        pageData.putSerializable("KeySavedVod", data);
        pageData.putSerializable("LiveRoomInfo", getLiveRoomInfo());
        TPActivityHelper.showActivity((Activity)context,
                LivePlayVideoActivity.class,
                pageData,
                102,
                110);
    }

    private String formatDate(int timeStamp) {
        String dateString = "";
        try {
            // Casting to long before multiplying keeps seconds-to-milliseconds in range:
            // 1,700,000,000 * 1000 would overflow int.
            Date date = new Date((long)timeStamp * 1000); // Unix时间戳是10位数字
            // Uses the device's default time zone, so the shown date follows the device setting.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            dateString = sdf.format(date);
        } catch (Exception e) {
            // 处理异常
            e.printStackTrace();
        }

        return dateString;
    }

    /**
     * Takes seconds. Minutes are padded only when zero: 30 gives "00:30", 65 gives "1:05", 600
     * gives "10:00".
     */
    private String formatDuration(int startTime, int endTime) {
        int interval = endTime - startTime;
        int minutes = interval / 60;
        int seconds = interval % 60;

        String time =
                (minutes == 0 ? "00" : String.valueOf(minutes))
                + ":"
                + (seconds < 10 ? "0" + seconds : String.valueOf(seconds));
        return time;
    }

    private LiveChatRoomInfo getLiveRoomInfo() {
        // Throws ClassCastException unless the context is a LiveActivity.
        return ((LiveActivity)context).getRoomInfo();
    }

    @Override
    public int getItemCount() {
        // 获取数量
        return dataList != null ? dataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout  videoContainer;
        ImageView       thumbImg;
        ImageView       playBtn;
        TextView        lengthText;
        TextView        descText;
        TextView        dateText;

        public ViewHolder(View view) {
            super(view);

            videoContainer = (RelativeLayout)view.findViewById(R.id.video_view_rl);
            // Sizes each cell 16:9 for half the screen width minus a margin, integer-divided: if
            // width is 1080 and the margin is 45 px, (540 - 45) * 9 / 16 = 278.
            videoContainer.getLayoutParams().height =
                    (int)(JarEnv.sScreenWidth / 2f - JarEnv.dip2pix(15f)) * 9 / 16;
            thumbImg  = (ImageView)view.findViewById(R.id.video_img);
            playBtn   = (ImageView)view.findViewById(R.id.video_play_btn);
            lengthText = (TextView)view.findViewById(R.id.video_length_tv);
            descText  = (TextView)view.findViewById(R.id.video_desc_tv);
            dateText  = (TextView)view.findViewById(R.id.video_date_tv);
        }
    }

    private void stopCurrentVideo() {
        // Hosts other than LiveActivity have no player to stop, so the call is skipped for them.
        if ((context != null) && (context instanceof LiveActivity)) {
            LiveActivity liveActivity = (LiveActivity) context;
            liveActivity.stopVideoPlayer();
        }
    }
}
