/*
 * Plays back a recorded video whose path and size arrive as intent extras, showing a first-frame
 * thumbnail and a play icon until playback starts. onCreate sets the surface's aspect ratio and
 * posts onPlay so playback starts after onCreate returns; tapping the thumbnail also plays. play()
 * resets the single MediaPlayer, then prepares and starts it synchronously. Completion or a tap on
 * the surface closes the activity, while an error or exception shows the thumbnail and play icon
 * again. onDestroy cancels a pending save-video request and releases the player.
 */
package com.tencent.portfolio.transaction.account.ui;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseActivity;
import com.tencent.portfolio.R;
import com.tencent.portfolio.transaction.account.request.AccountCallCenter;

import java.io.File;

public class ReviewVideoActivity extends TPBaseActivity {
	
	/**
	 * Set only from extras. When absent, play() does nothing and getBitmapsFromVideo returns null.
	 */
	private String mVideoPath;
    /**
     * Default to 0 when the extras lack them.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    
    private ImageView mPlayerIv;
    private ImageView mThumbnailIv;
	
	private MediaPlayer mMediaPlayer;
	
	private VideoSurfaceView mSurfaceView;
	private Button mRetryBtn;
	private Button mUploadBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.account_review_video_activity);
		
		Bundle bundle = this.getIntent().getExtras();
        if(bundle != null) {
            mVideoPath = bundle.getString("video_path");
			mVideoWidth = bundle.getInt("video_width");
			mVideoHeight = bundle.getInt("video_height");
        }
        
        mPlayerIv = (ImageView)findViewById(R.id.account_review_video_playbtn);
        if(mPlayerIv != null) {
        	mPlayerIv.setVisibility(View.VISIBLE);
        }
        
        mThumbnailIv =(ImageView)findViewById(R.id.account_review_video_thumbnail);
        if(mThumbnailIv != null) {
        	mThumbnailIv.setVisibility(View.VISIBLE);
        	
        	Bitmap bitmap = getBitmapsFromVideo();
        	
        	if(bitmap != null) {

            	mThumbnailIv.setImageBitmap(bitmap);
            }
        	
            mThumbnailIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					onPlay();
				}
			});
        }
        
        // Created once; play() resets it before each use so it can be replayed after an error.
        mMediaPlayer = new MediaPlayer();
		mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mSurfaceView = (VideoSurfaceView)findViewById(R.id.account_review_video_surfaceview);
        if(mSurfaceView != null) {
        	
        	// Skipped for height 0, which would give an infinite or NaN ratio; for example, 480 by
        	// 640 gives 0.75.
        	if(mVideoHeight != 0) {
        		mSurfaceView.setWHRatio((float)mVideoWidth / (float)mVideoHeight);
        	}
        	
        	// Needed for MediaPlayer output on older platforms and ignored on newer ones.
        	mSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        	
        	mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
				
				@Override
				public void surfaceDestroyed(SurfaceHolder holder) {
					
				}
				
				@Override
				public void surfaceCreated(SurfaceHolder holder) {
					
				}
				
				@Override
				public void surfaceChanged(SurfaceHolder holder, int format, int width,
						int height) {
					
				}
			});
        	
        	mSurfaceView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					TPActivityHelper.closeActivity(ReviewVideoActivity.this);
				}
			});
        	
        	// Runs on the UI thread after onCreate returns rather than inside it.
        	mSurfaceView.post(new Runnable() {
				
				@Override
				public void run() {
					
					onPlay();
				}
			});
        }

	}

	private void onPlay() {
		
		if(mPlayerIv != null) {
			mPlayerIv.setVisibility(View.GONE);
		}
	
		if(mThumbnailIv != null) {
			mThumbnailIv.setVisibility(View.GONE);
		}
		
		play();
	}
	
	public void onDestroy() {
		super.onDestroy();
				
		AccountCallCenter.shared().cancelSaveVideoRequest();
		
		// Stops only a playing player, then releases it and drops the reference, so the player
		// cannot be used again.
		if (mMediaPlayer != null) {
			 if (mMediaPlayer.isPlaying()) {
				 mMediaPlayer.stop();
			}
			 mMediaPlayer.release();
			 mMediaPlayer = null;
		}
		
		if(mPlayerIv != null) {
			mPlayerIv.setVisibility(View.VISIBLE);
		}
	
		if(mThumbnailIv != null) {
			mThumbnailIv.setVisibility(View.VISIBLE);
			
			Bitmap bitmap = getBitmapsFromVideo();

			if(bitmap != null) {

				mThumbnailIv.setImageBitmap(bitmap);
			}
		}
	}

	private void play() {
		try {
			
			if(!TextUtils.isEmpty(mVideoPath)) {
				File videoFile = new File(mVideoPath);
				
				// reset returns the player to the idle state so setDataSource is legal again after
				// an earlier play or error.
				mMediaPlayer.reset();
				mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				
				mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					
					@Override
					public void onCompletion(MediaPlayer mp) {
						
						TPActivityHelper.closeActivity(ReviewVideoActivity.this);
					}
				});

				mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
					public boolean onError(MediaPlayer mp, int what, int extra) {
						
						if(mPlayerIv != null) {
							mPlayerIv.setVisibility(View.VISIBLE);
						}
					
						if(mThumbnailIv != null) {
							mThumbnailIv.setVisibility(View.VISIBLE);
							
							Bitmap bitmap = getBitmapsFromVideo();

							if(bitmap != null) {

								mThumbnailIv.setImageBitmap(bitmap);
							}
						}
						
						// Returning false makes MediaPlayer also call the completion listener,
						// which closes the activity.
						return false;
					}
				});

				mMediaPlayer.setDisplay(mSurfaceView.getHolder());
				mMediaPlayer.setDataSource(videoFile.getAbsolutePath());
				// prepare blocks the UI thread until the file is ready; on failure the play button
				// and thumbnail are shown again.
				mMediaPlayer.prepare();
				mMediaPlayer.start();
			}
        } catch (Exception e) {
            e.printStackTrace();
            if(mPlayerIv != null) {
            	mPlayerIv.setVisibility(View.VISIBLE);
            }
            if(mThumbnailIv != null) {
            	mThumbnailIv.setVisibility(View.VISIBLE);
            }
        }
	}
	
	/**
	 * @Title 获取视频缩略图
	 * @return 视频帧缩略图
	 */
	public Bitmap getBitmapsFromVideo() {
	   MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	   try {
		   retriever.setDataSource(mVideoPath);
		   
		   // With no time argument, the retriever picks a representative frame.
		   return retriever.getFrameAtTime();
	   } catch (Exception e) {
		   
	   } finally {
		   try {
			   // Runs on both success and failure, and any error from release itself is ignored.
			   retriever.release();
		   } catch (Exception ignored) {
		   }
	   }
	   
	   // Reached when the path is missing or the file cannot be read.
	   return null;
	}

}
