/*
 * Dialog shown after a video is published, showing the time range it covers and five share icons.
 * Each icon's click goes through one shared listener that maps the view id to an integer channel
 * code. notifyShareToWhere then closes the dialog and passes the code to the listener set through
 * setWhereToShareListener. A separate button only closes the dialog.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.foundation.framework.TPDialog;
import com.tencent.portfolio.R;
import com.tencent.portfolio.share.ui.WhereToShareDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PublishedVideoShareDialog extends TPDialog {
    private TextView mTimeIntervalTV;
    private ImageView mWeChatImg;
    private ImageView mFriendCircleImg;
    private ImageView mQZoneImg;
    private ImageView mQQImg;
    private ImageView mSinaWbImg;


    private WhereToShareDialog.WhereToShareListener mShareToListener = null;


    /**
     * Field initializers such as clickListener run after super and before this body, so the shared
     * listener already exists when it is attached to the icons.
     */
    public PublishedVideoShareDialog(Context context) {
        super(context, R.style.publishedVideoShareDialogTheme);
        setContentView(R.layout.published_video_share_dialog);

        mTimeIntervalTV = (TextView) findViewById(R.id.time_interval);

        mWeChatImg = (ImageView) findViewById(R.id.wechat);
        mWeChatImg.setOnClickListener(clickListener);

        mFriendCircleImg = (ImageView) findViewById(R.id.wxpyq);
        mFriendCircleImg.setOnClickListener(clickListener);

        mQZoneImg = (ImageView) findViewById(R.id.qzone);
        mQZoneImg.setOnClickListener(clickListener);

        mQQImg = (ImageView) findViewById(R.id.qq);
        mQQImg.setOnClickListener(clickListener);

        mSinaWbImg = (ImageView) findViewById(R.id.sina);
        mSinaWbImg.setOnClickListener(clickListener);

        // The close button is null-checked, unlike the share icons, so layouts without it still
        // work.
        TextView knownBtn = (TextView) findViewById(R.id.known_btn);
        if (knownBtn != null) {
            knownBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Both values are epoch milliseconds, shown as time of day in the default time zone: 09:00:00
     * and 10:30:00 render as "09:00:00 - 10:30:00".
     */
    public void setTimeInterval(long beginTime, long endTime)
    {
        try {
            SimpleDateFormat formatter =
                    new SimpleDateFormat("HH:mm:ss", Locale.CHINA);

            Date beg = new Date(beginTime);
            Date end = new Date(endTime);
            String timeString = formatter.format(beg) + " - " + formatter.format(endTime);
            mTimeIntervalTV.setText(timeString);
        } catch (Exception e) {
            // On any formatting exception a fixed placeholder is shown instead of a partial
            // string.
            e.printStackTrace();
            mTimeIntervalTV.setText("** - **");
        }
    }

    // 各分享渠道的点击处理
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each of the five icons sends its own fixed code; any other view id is ignored.
            switch (v.getId()) {
                case R.id.wechat:
                    notifyShareToWhere(4);
                    break;
                case R.id.wxpyq:
                    notifyShareToWhere(5);
                    break;
                case R.id.qzone:
                    notifyShareToWhere(1);
                    break;
                case R.id.qq:
                    notifyShareToWhere(6);
                    break;
                case R.id.sina:
                    notifyShareToWhere(3);
                    break;
                default:
                    break;
            }
        }
    };

    private WhereToShareDialog.CancelShareListener mCancelShareListener = null;

    /**
     * 设置分享点击后的回调
     *
     * @param listener
     */
    public void setWhereToShareListener(WhereToShareDialog.WhereToShareListener listener) {
        mShareToListener = listener;
    }

    /**
     * 设置取消按钮点击回调。
     *
     * @param listener
     */
    public void setCancelShareListener(WhereToShareDialog.CancelShareListener listener) {
        mCancelShareListener = listener;
    }

    private void notifyShareToWhere(int shareTo) {
        // With no listener set, a tap does nothing and the dialog stays open; with one, the dialog
        // closes before the callback runs.
        if (null != mShareToListener) {
            dismiss();
            mShareToListener.onWhereToShare(shareTo);
        }
    }
}
