/*
 * Shows a recorded video for review before it is uploaded, with the first frame as a thumbnail and
 * a play icon laid over a video surface. Tapping the thumbnail hides both overlays and plays the
 * file through one MediaPlayer, which onCreateView creates, play() reuses and onDestroyView
 * releases. Retry stops playback and opens the recording activity with request code 101, and
 * onActivityResult takes the new path and size from its result. Upload first checks that the file
 * exists, then chains a save-video request into a submit request, and a successful submit moves on
 * to the bank card step. Whenever playback stops or is abandoned, the overlays are shown again
 * over mVideoPath's first frame.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;
import com.tencent.portfolio.transaction.ui.TransactionPromptDialog;

import java.io.File;

/**
 * 影像复核页
 *
 */
public class ReviewVideoFragment extends AccountMainBaseFragment
{
    // 视频播放控件
    private VideoSurfaceView mSurfaceView;
    /**
     * Created once in onCreateView, reset at the start of each play() and released and set to null
     * in onDestroyView; play() does not check it for null, so it relies on onCreateView having
     * run.
     */
    private MediaPlayer mMediaPlayer;
    private ImageView mPlayerIv;
    /**
     * Holds the first frame of mVideoPath, and a tap on it is what starts playback.
     */
    private ImageView mThumbnailIv;

    private Button mRetryBtn;
    private Button mUploadBtn;

    /**
     * Comes from the fragment arguments at creation and is replaced by a successful recording
     * result; the thumbnail, playback and upload all read it.
     */
    private String mVideoPath;
    /**
     * Width and height are used only for the surface aspect ratio, and only when onCreateView
     * runs.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // 设置标题
        updateHeaderSection("录制视频", 0);

        View rootView;

        // 获取数据
        Bundle bundle = getArguments();
        // Without arguments the path stays null, so getBitmapsFromVideo returns null and the
        // thumbnail keeps its layout image.
        if (bundle != null) {
            mVideoPath = bundle.getString("video_path");
            mVideoWidth = bundle.getInt("video_width");
            mVideoHeight = bundle.getInt("video_height");
        }

        rootView = (View) inflater.inflate(R.layout.account_review_video_fragment, container, false);

        mPlayerIv = (ImageView) rootView.findViewById(R.id.account_review_video_playbtn);
        if (mPlayerIv != null) {
            mPlayerIv.setVisibility(View.VISIBLE);
        }

        mThumbnailIv = (ImageView) rootView.findViewById(R.id.account_review_video_thumbnail);
        if (mThumbnailIv != null) {
            mThumbnailIv.setVisibility(View.VISIBLE);

            Bitmap bitmap = getBitmapsFromVideo();
            if (bitmap != null) {
                mThumbnailIv.setImageBitmap(bitmap);
            }

            mThumbnailIv.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // The overlays must be hidden or they would cover the surface the video is
                    // drawn on.
                    if (mPlayerIv != null) {
                        mPlayerIv.setVisibility(View.GONE);
                    }
                    if (mThumbnailIv != null){
                        mThumbnailIv.setVisibility(View.GONE);
                    }

                    // 播放视频
                    play();

                    // The report is sent only when login account data is present, as in the retry
                    // bundle code.
                    if (getLoginAccountData() != null) {
                        CBossReporter.reportThreeProperties("video_scan", "mobilenum", getLoginAccountData().phone, "qsid", getQsId()
                                , "status", String.valueOf(getEnterType()));
                    }
                }
            });
        }

        // 重拍按钮
        mRetryBtn = (Button) rootView.findViewById(R.id.account_review_video_retry);
        if (mRetryBtn != null) {
            mRetryBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // 判断videoview播放状态
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }

                    if (mPlayerIv != null) {
                        mPlayerIv.setVisibility(View.VISIBLE);
                    }
                    if (mThumbnailIv != null) {
                        mThumbnailIv.setVisibility(View.VISIBLE);
                        // The frame is read again so the thumbnail always matches the current
                        // mVideoPath.
                        Bitmap bitmap = getBitmapsFromVideo();
                        if (bitmap != null) {
                            mThumbnailIv.setImageBitmap(bitmap);
                        }
                    }

                    // 重拍
                    Bundle bundle = new Bundle();
                    bundle.putString("qs_id", getQsId());
                    bundle.putString("qs_name", getQsName());
                    if (getLoginAccountData() != null) {
                        bundle.putString("phone", getLoginAccountData().phone);
                    }
                    bundle.putInt("enter_type", getEnterType());
                    bundle.putString(AccountVideoActivity.BUNDLE_KEY_VIDEO_CODE, getVideoCode());
                    bundle.putString(AccountVideoActivity.BUNDLE_KEY_VIDEO_DURATION, getVideoDuration());
                    Intent intent = new Intent(getActivity(), AccountVideoActivity.class);
                    intent.putExtras(bundle);
                    // The request code 101 must match the check in onActivityResult, or the new
                    // recording is ignored.
                    startActivityForResult(intent, 101);

                    if (getLoginAccountData() != null) {
                        CBossReporter.reportThreeProperties("video_again", "mobilenum", getLoginAccountData().phone, "qsid", getQsId()
                                , "status", String.valueOf(getEnterType()));
                    }
                }
            });
        }

        // 上传按钮
        mUploadBtn = (Button) rootView.findViewById(R.id.account_review_video_upload);
        if (mUploadBtn != null) {
            mUploadBtn.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // 判断videoview播放状态
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }

                    if (mPlayerIv != null) {
                        mPlayerIv.setVisibility(View.VISIBLE);
                    }
                    if (mThumbnailIv != null) {
                        mThumbnailIv.setVisibility(View.VISIBLE);
                        Bitmap bitmap = getBitmapsFromVideo();
                        if (bitmap != null) {
                            mThumbnailIv.setImageBitmap(bitmap);
                        }
                    }

                    // The file is checked before any request, so a missing file only shows a
                    // prompt to record again.
                    File file = new File(mVideoPath);
                    if (!file.exists()) {
                        TransactionPromptDialog.createDialog(getActivity())
                                .setPromptContent("文件格式出错，请点击重新拍摄")
                                .setPositiveBtn("确定", null).show();
                        return;
                    }

                    // Any earlier save request is cancelled so that only one is in flight.
                    AccountCallCenter.shared().cancelSaveVideoRequest();
                    // With no login data the && short-circuits and the login dialog is shown.
                    // Otherwise executeSaveVideo's boolean decides it: true means the request
                    // started and the progress dialog is shown, false shows the login dialog.
                    if (getLoginAccountData() != null && AccountCallCenter.shared().executeSaveVideo(getQsId(), getLoginAccountData().phone,
                            getLoginAccountData().cust_id, "mp4", mVideoPath, false, new AccountCallCenter.SaveVideoDelegate() {
                        @Override
                        public void onSaveVideoComplete(boolean isVisitor, long result) {
                            // 视频信息提交成功，发起影像资金开通
                            AccountCallCenter.shared().cancelSubmitRequest();
                            // The progress dialog from the save step is left open while the submit
                            // runs and is closed by its callbacks; it is closed here only if
                            // executeSubmit returns false.
                            if (!AccountCallCenter.shared().executeSubmit(getQsId(), getLoginAccountData().phone,
                                    getLoginAccountData().cust_id, "600", getLoginAccountData().appt_status, new AccountCallCenter.SubmitDelegate() {
                                @Override
                                public void onSubmitComplete(boolean isVisitor, long result) {
                                    dismissTransactionProgressDialog();

                                    // 信息提交成功，开通资金账户
                                    goToStep("BindBankCardFragment", null, false);
                                }

                                @Override
                                public void onSubmitFailed(int subType, int err, int code, String msg) {
                                    showRequestFail(subType, err, code, msg);
                                    dismissTransactionProgressDialog();
                                }
                            })) {
                                dismissTransactionProgressDialog();
                            }
                        }

                        @Override
                        public void onSaveVideoFailed(int subType, int err, int code, String msg) {
                            dismissTransactionProgressDialog();
                            showRequestFail(subType, err, code, msg);
                        }
                    }))
                    {
                        // The dialog is shown only after the request has started; the save and
                        // submit callbacks close it.
                        showTransactionProgressDialog(0);
                    }
                    else {
                        showPortfolioLoginDialog();
                    }
                }
            });
        }

        // One player serves every playback of this view; play() resets it instead of creating a
        // new one.
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // SurfaceView视频播放控件
        mSurfaceView = (VideoSurfaceView) rootView.findViewById(R.id.account_review_video_surfaceview);
        if (mSurfaceView != null) {
            // For example, a 720 by 1280 video gives a ratio of 0.5625. When the height is unknown
            // (0), the ratio is left unset rather than divided by zero.
            if (mVideoHeight != 0) {
                mSurfaceView.setWHRatio((float) mVideoWidth / (float) mVideoHeight);
            }

            // Older Android versions need the push-buffer type for a surface fed by MediaPlayer;
            // newer versions set it themselves.
            mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // The callbacks do nothing, and play() uses the holder directly without waiting for
            // surfaceCreated.
            mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder surfaceHolder) {
                }

                @Override
                public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                }
            });
        }

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // The pending save request is cancelled so its callbacks don't reach this fragment after
        // its view is gone.
        AccountCallCenter.shared().cancelSaveVideoRequest();

        if (mMediaPlayer != null) {
            // Playback is stopped first, then the player is released.
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            // Setting the field to null makes the isPlaying checks in the button listeners skip
            // the released player.
            mMediaPlayer = null;
        }

        // The overlays are reset so the view shows the thumbnail state again if it is rebuilt.
        if (mPlayerIv != null) {
            mPlayerIv.setVisibility(View.VISIBLE);
        }
        if (mThumbnailIv != null) {
            mThumbnailIv.setVisibility(View.VISIBLE);
            Bitmap bitmap = getBitmapsFromVideo();
            if (bitmap != null) {
                mThumbnailIv.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Plays mVideoPath on the surface from the start; an empty path does nothing, and any failure
     * (missing file, bad format, surface not ready) is caught and logged, and the overlays are
     * shown again.
     */
    private void play()
    {
        try {
            if (!TextUtils.isEmpty(mVideoPath)) {
                File file = new File(mVideoPath);

                // reset puts the player back in the idle state, which setDataSource requires, so a
                // second play, or a play after stop, works.
                mMediaPlayer.reset();
                // The stream type is set again after reset, before the player is prepared.
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // When playback ends, the play icon and a fresh thumbnail come back so the user
                // can play again.
                mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (mPlayerIv != null) {
                            mPlayerIv.setVisibility(View.VISIBLE);
                        }
                        if (mThumbnailIv != null) {
                            mThumbnailIv.setVisibility(View.VISIBLE);
                            Bitmap bitmap = getBitmapsFromVideo();
                            if (bitmap != null) {
                                mThumbnailIv.setImageBitmap(bitmap);
                            }
                        }
                    }
                });

                // Returning false makes MediaPlayer also call the completion listener after an
                // error.
                mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                        if (mPlayerIv != null) {
                            mPlayerIv.setVisibility(View.VISIBLE);
                        }
                        if (mThumbnailIv != null) {
                            mThumbnailIv.setVisibility(View.VISIBLE);
                            Bitmap bitmap = getBitmapsFromVideo();
                            if (bitmap != null) {
                                mThumbnailIv.setImageBitmap(bitmap);
                            }
                        }

                        return false;
                    }
                });

                // The required order is display, then source, then prepare, then start. prepare is
                // synchronous, so it blocks the UI thread until the file is ready.
                mMediaPlayer.setDisplay(mSurfaceView.getHolder());
                mMediaPlayer.setDataSource(file.getAbsolutePath());
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            }
        } catch (Exception e) {
            // Unlike the listeners, this path shows the overlays again without reloading the
            // thumbnail.
            e.printStackTrace();
            if (mPlayerIv != null) {
                mPlayerIv.setVisibility(View.VISIBLE);
            }
            if (mThumbnailIv != null) {
                mThumbnailIv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with data replaces the path and size; a cancelled recording
        // keeps the previous video.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK && data != null) {
            // 录制结束
            mVideoPath = data.getStringExtra("video_path");
            // Missing extras default to 0. The new size is not applied to the surface ratio here,
            // only the path and thumbnail change.
            mVideoWidth = data.getIntExtra("video_width", 0);
            mVideoHeight = data.getIntExtra("video_height", 0);
        }

        if (mPlayerIv != null) {
            mPlayerIv.setVisibility(View.VISIBLE);
        }
        if (mThumbnailIv != null) {
            mThumbnailIv.setVisibility(View.VISIBLE);
            // The thumbnail is refreshed whatever the result, showing either the new recording or
            // the old one.
            Bitmap bitmap = getBitmapsFromVideo();
            if (bitmap != null) {
                mThumbnailIv.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 获取视频首帧图片
     */
    public Bitmap getBitmapsFromVideo() {
        // Returns null for a null, missing or unreadable path, because every exception is
        // swallowed; callers keep the old image when that happens.
        // The retriever is released after use, on success or on error.
        MediaMetadataRetriever ratriever = new MediaMetadataRetriever();
        try{
            ratriever.setDataSource(mVideoPath);

            //得到视频第一帧的bitmap对象
            return ratriever.getFrameAtTime();
        }catch (Exception e) {
        } finally {
            try {
                // release has its own try so a failure there cannot escape the finally block and
                // replace the return value.
                ratriever.release();
            } catch (Exception ignored) {
            }
        }

        // This is reached only after an exception was swallowed.
        return null;
    }
}
