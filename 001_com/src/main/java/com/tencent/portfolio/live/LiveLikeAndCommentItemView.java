/*
 * A like and comment bar for one live message. bind shows the like count and state from a LiveMsg.
 * When the user is logged in, a like tap flips the state in place, adjusts the count, redraws and
 * sends the new state through LiveCallCenter; otherwise it opens login. In detail mode, a comment
 * tap opens a reusable comment dialog.
 */
package com.tencent.portfolio.live;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.live.data.LiveMsg;
import com.tencent.portfolio.live.request.LiveCallCenter;
import com.tencent.portfolio.live.utils.LiveCommentDetailDialog;
import com.tencent.portfolio.publicService.Login.Interface.PortfolioLogin;
import com.tencent.portfolio.publicService.ModelService;
import com.tencent.portfolio.social.data.SocialUserData;

public class LiveLikeAndCommentItemView extends RelativeLayout {
    private LinearLayout likeLayout;
    private LinearLayout commentLayout;
    private ImageView likeImage;
    private TextView likeNumText;
    private TextView commentNumText;
    private Context context;
    private LayoutInflater inflater;
    private PortfolioLogin loginService;
    private LiveCommentDetailDialog commentDialog;

    public LiveLikeAndCommentItemView(Context context,AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    public LiveLikeAndCommentItemView(Context context) {
        super(context);
    }

    public LiveLikeAndCommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView(){
        inflater.inflate(R.layout.live_stuido_item_like_comment_item, this,true);

        likeNumText = (TextView) findViewById(R.id.live_studio_txt_item_like_num_text);
        likeImage = (ImageView) findViewById(R.id.live_studio_txt_item_like_img);
        commentNumText = (TextView) findViewById(R.id.live_studio_txt_item_comment_num_text);

        likeLayout = (LinearLayout) findViewById(R.id.live_studio_txt_item_like_num_ll);
        commentLayout = (LinearLayout)  findViewById(R.id.live_studio_txt_item_comment_num_ll);
    }



    /**
     * Normalises the count before showing it. For example, "abc" or "-2" becomes 0, and a liked
     * message with count "0" shows 1. A count of 0 is shown as empty text, and the icon depends
     * only on whether isLike equals "1".
     */
    private void updateLikeView(String likeNum,String isLike){
        int like = 0;
        try {
            like = Integer.valueOf(likeNum);
        }catch (NumberFormatException e){
            like = 0;
        }
        if(like <0){
            like= 0;
        }
        //如果脏数据为点赞，数字是0，就显示1
        if("1".equals(isLike) && like == 0){
            like = 1;
        }
        if ("1".equals(isLike)) {
            likeImage.setImageResource(R.drawable.live_studio_txt_item_like_img_clicked);
        } else {
            likeImage.setImageResource(R.drawable.live_studio_txt_item_like_img_normal);
        }
        if(like == 0){
            likeNumText.setText("");
        }else {
            likeNumText.setText(String.valueOf(like));
        }
    }

    /**
     * inDetail chooses which report event a like tap sends and whether the comment area gets a
     * click listener. liveMsg is changed in place by like taps.
     */
    public void bind(final LiveMsg liveMsg, final SocialUserData data, final boolean inDetail) {
        updateLikeView(liveMsg.likeNum,liveMsg.isLike);

        likeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(inDetail){
                    CBossReporter.reportEventName("zhibojian_zhiboliu_thumb-up");
                }else {
                    CBossReporter.reportEventName("zhibojian_zhiboliu_xiangxi_thumb-up");
                }
                // The login service is fetched on every tap and kept in a field, which showLogin
                // reads later.
                loginService = (PortfolioLogin) ModelService.INSTANCE.getModel("COMPONENT_LOGIN");
                if (loginService.isLoggedIn()) {
                    // Unliking decrements the stored count; for example, "5" becomes "4".
                    if ("1".equals(liveMsg.isLike)) {
                        liveMsg.isLike = "0";
                        int likeNum = 0;
                        // A null or non-numeric likeNum leaves the count at 0, as in updateLikeView.
                        try {
                            likeNum = Integer.valueOf(liveMsg.likeNum) - 1;
                        } catch (NumberFormatException e) {
                            likeNum = 0;
                        }
                        liveMsg.likeNum = "" + likeNum;
                    } else {
                        // Liking increments the stored count; for example, "5" becomes "6", and a
                        // null count becomes "1".
                        liveMsg.isLike = "1";
                        likeNumText.setVisibility(View.VISIBLE);
                        int likeNum = 1;
                        if (liveMsg.likeNum != null) {
                            try {
                                likeNum = Integer.valueOf(liveMsg.likeNum) + 1;
                            } catch (NumberFormatException e) {
                                likeNum = 1;
                            }
                        }
                        liveMsg.likeNum = "" + likeNum;
                    }
                    // The LiveMsg and the view are updated before the attitude request is sent.
                    updateLikeView(liveMsg.likeNum,liveMsg.isLike);
                    LiveCallCenter.getInstance().putVideoAttitude(liveMsg.msgId, liveMsg.isLike, "live");
                } else {
                    showLogin();
                }
            }
        });

        // Only the exact string "0" hides the count; any other value is shown as given.
        if("0".equals(liveMsg.commentNum)){
            commentNumText.setVisibility(View.INVISIBLE);
        }else {
            commentNumText.setVisibility(View.VISIBLE);
            commentNumText.setText(liveMsg.commentNum);
        }
        if(inDetail){
            commentLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is created once per view with the first bind's liveMsg and data.
                    // Later taps reuse it and refresh only the LiveMsg through updateLiveMsg
                    // before initData and show.
                    if (commentDialog == null) {
                        commentDialog = new LiveCommentDetailDialog(context, liveMsg, data);
                    }
                    commentDialog.updateLiveMsg(liveMsg);
                    commentDialog.initData();
                    commentDialog.show();
                }

            });
        }

    }

    /**
     * Posts the login action 100 ms later on a new Handler tied to the calling thread's looper. It
     * relies on the loginService field that the like tap has already set.
     */
    public void showLogin() {
        // 延迟弹出
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loginService.doLoginAction(context, 1);
            }
        }, 100);
    }

}
