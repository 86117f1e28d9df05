/*
 * Chains a face filter and the core beauty shader over an input texture and manages the
 * green-screen background that the core shader blends in. init builds the three GPU filters, sizes
 * them and loads any background file set beforehand. onDrawToTexture then runs the face pass only
 * when a beauty level is set, and always ends with the core pass. Background images go into a 2D
 * texture, while mp4 files are played by a VideoPlayer into an external texture through
 * mGreenScreenTempTexture. onDestroy tears down filters, player and textures, and the level
 * setters reach the shader only while the filters exist.
 */
package com.tencent.rtmp.video;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.rtmp.TXLog;

import java.io.IOException;
import java.io.InputStream;

import media.gl.image.filter.base.BaseTextureFilter;
import media.gl.image.filter.base.TextureUtils;

public class BeautyFilter extends BaseTextureFilter {
    private static final String TAG = BeautyFilter.class.getSimpleName();

    private NewFaceFilter mNewFaceFilter;
    private OESFilter mOESFilter;
    BeautyCoreFilter mBeautyCoreFilter;
    RenderHandler mHandler;

    // 显示区域的宽高
    private int mFrameWidth = -1;
    private int mFrameHeight = -1;

    private float mBeautyLevel = 0.0f;

    /**
     * Texture ids use -1 for none. During the first mp4 load both fields hold the same external
     * texture; later mp4 loads put a new one in the temp field.
     */
    int mGreenScreenTexture = -1;
    int mGreenScreenTempTexture = -1;
    boolean mEnableGreenScreen = false;
    private FilterConfig mConfig;

    private String mGreenScreenFile;

    private boolean mIsLoop = true;
    VideoPlayer mVideoPlayer;
    boolean mPlaying;
    boolean firstValidFrame;
    /**
     * False when the background is a 2D image texture, true when it is an external texture fed by
     * the video player.
     */
    boolean mTextureType;
    private Object mVideoPlayerLock = new Object();

    private float[] mtx = new float[16];
    SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener = new BeautyFrameAvailableListener(this);

    PlayerDestroyListener mOnPlayerDestroyListener = new BeautyPlayerDestroyListener(this);

    @Override
    public int onDrawToTexture(int textureId) {
        int originalTextureId = textureId;
        // A level of exactly 0 skips the face pass, so the core pass sees the input texture
        // directly.
        if (mBeautyLevel != 0) {
            textureId = mNewFaceFilter.onDrawToTexture(textureId);
        }
        // The core pass gets the possibly processed texture plus the untouched input texture
        // twice.
        return mBeautyCoreFilter.onDrawToTexture(textureId, originalTextureId, originalTextureId);
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        if (mBeautyCoreFilter != null) {
            mBeautyCoreFilter.onOutputSizeChanged(width,height);
        }
        if (mNewFaceFilter != null) {
            mNewFaceFilter.onOutputSizeChanged(width,height);
        }
    }

    public synchronized boolean init(int frameWidth, int frameHeight, RenderHandler handler, FilterConfig config) {

        mFrameWidth = frameWidth;
        mFrameHeight = frameHeight;
        mHandler = handler;
        mNewFaceFilter = new NewFaceFilter();
        mNewFaceFilter.setHasFrameBuffer(true);

        mBeautyCoreFilter = new BeautyCoreFilter();
        mBeautyCoreFilter.setHasFrameBuffer(true);

        mOESFilter = new OESFilter();
        mConfig = config;

        // Evaluated left to right, so a core-filter failure leaves the other two uninitialized;
        // onDestroy then frees whatever was created.
        if (!(mBeautyCoreFilter.init() && mNewFaceFilter.init() && mOESFilter.init())) {
            onDestroy();
            return false;
        }
        mBeautyCoreFilter.onOutputSizeChanged(mFrameWidth,mFrameHeight);
        mNewFaceFilter.onOutputSizeChanged(mFrameWidth,mFrameHeight);
        mOESFilter.onOutputSizeChanged(mFrameWidth,mFrameHeight);

        // A background set through setGreenScreenFile before init is loaded only here, since that
        // method loads only once the core filter exists.
        if (mGreenScreenFile != null) {
            loadGreenScreenFile();
        }

        // Any GL error left by the setup above fails init and frees everything.
        if (GLES20.glGetError() != 0) {
            onDestroy();
            return false;
        }

        return true;
    }

    @Override
    public void onDestroy() {
        if (mBeautyCoreFilter != null) {
            mBeautyCoreFilter.destroy();
            mBeautyCoreFilter = null;
        }
        if (mNewFaceFilter != null) {
            mNewFaceFilter.destroy();
            mNewFaceFilter = null;
        }
        destroyPlayer();
        destoryTexture();
        if (mOESFilter != null) {
            mOESFilter.destroy();
            mOESFilter = null;
        }
        mEnableGreenScreen = false;
    }

    /**
     * The stored level gates the face pass even when set before init; the shader uniform is
     * updated only while the core filter exists.
     */
    void setBeautyLevel(float level) {
        mBeautyLevel = level;
        if (mBeautyCoreFilter != null) {
            mBeautyCoreFilter.setSmoothLevel(level);
        }
    }

    /**
     * Before init or after onDestroy the brightness is dropped, not stored.
     */
    void setBrightnessLevel(int level) {
        if (mBeautyCoreFilter != null) {
            mBeautyCoreFilter.setBrightLevel(level);
        }
    }

    final void destoryTexture() {
        // The temp texture is deleted on its own only when it differs from the main one, so a
        // shared id is not deleted twice.
        if (mGreenScreenTempTexture != -1 && mGreenScreenTempTexture != mGreenScreenTexture) {
            int[] textures = new int[1];
            textures[0] = mGreenScreenTempTexture;
            GLES20.glDeleteTextures(1, textures, 0);
            mGreenScreenTempTexture = -1;
        }
        if (mGreenScreenTexture != -1) {
            int[] textures = new int[1];
            textures[0] = mGreenScreenTexture;
            GLES20.glDeleteTextures(1, textures, 0);
            mGreenScreenTexture = -1;
            mGreenScreenTempTexture = -1;
        }
    }

    final void destroyPlayer() {
        // Resets the playback flags whether or not a player exists.
        if (mVideoPlayer != null) {
            mVideoPlayer.stop();
        }
        mVideoPlayer = null;
        mPlaying = false;
        firstValidFrame = false;
    }

    private void loadGreenScreenFile() {
        boolean failed = false;
        String ext = null;
        // The extension is the text after the last dot: "bg.png" gives "png", while "bg." or a
        // name without a dot gives null and turns screen mode off.
        if (mGreenScreenFile != null && mGreenScreenFile.length() > 0) {
            int pos = mGreenScreenFile.lastIndexOf('.');
            if (pos >= 0 && pos < mGreenScreenFile.length() - 1) {
                ext = mGreenScreenFile.substring(pos + 1);
            }
        }
        if (ext == null) {
            mBeautyCoreFilter.setScreenMode(false);
            failed = true;
        } else {
            try {
                // The comparison is case-sensitive, so "PNG" or "JPG" falls through to the failure
                // branch.
                if (ext.compareTo("jpg") == 0 || ext.compareTo("png") == 0) {
                    destroyPlayer();
                    Bitmap bitmap;
                    // A leading slash means a file-system path; anything else is read from the
                    // app's assets.
                    if (mGreenScreenFile.startsWith("/")) {
                        bitmap = BitmapFactory.decodeFile(mGreenScreenFile);
                    } else {
                        InputStream is = mHandler.getAppContext().getAssets().open(mGreenScreenFile);
                        bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                    }

                    if (bitmap == null) {
                        failed = true;
                    } else {
                        // An image replaces any earlier background: the player was stopped above
                        // and both textures are freed before a new 2D texture is made.
                        destoryTexture();
                        mBeautyCoreFilter.setMirrorY(true);
                        mGreenScreenTexture = TextureUtils.createTexture();
                        mTextureType = false;
                        if (mGreenScreenTexture != -1) {
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mGreenScreenTexture);
                            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
                            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                            bitmap.recycle();
                            mBeautyCoreFilter.setScreenMode(true);
                        } else {
                            failed = true;
                        }
                    }
                } else if (ext.compareTo("mp4") == 0) {
                    // The player is reused across loads and stopped before restarting, and
                    // firstValidFrame is cleared for the new clip.
                    if (mVideoPlayer == null) {
                        mVideoPlayer = new VideoPlayer();
                    }
                    mVideoPlayer.stop();
                    firstValidFrame = false;
                    if (mGreenScreenTexture == -1) {
                        mGreenScreenTexture = TextureUtils.createExternalTexture();
                        mGreenScreenTempTexture = mGreenScreenTexture;
                        mTextureType = true;
                    } else {
                        // The previous temp texture is freed unless it is the main texture;
                        // mGreenScreenTexture keeps its id while the new clip decodes into the
                        // fresh one.
                        if (mGreenScreenTempTexture != -1 && mGreenScreenTempTexture != mGreenScreenTexture) {
                            int[] textures = new int[1];
                            textures[0] = mGreenScreenTempTexture;
                            GLES20.glDeleteTextures(1, textures, 0);
                        }
                        mGreenScreenTempTexture = TextureUtils.createExternalTexture();
                    }
                    PlayerOptions options = new PlayerOptions();
                    options.path = mGreenScreenFile;
                    options.textureId = mGreenScreenTempTexture;
                    options.frameAvailableListener = mFrameAvailableListener;
                    options.context = mHandler.getContext();
                    options.destroyListener = mOnPlayerDestroyListener;
                    options.loop = mIsLoop;

                    // mPlaying follows whether start succeeded.
                    failed = !mVideoPlayer.start(options);
                    mPlaying = !failed;
                } else {
                    failed = true;
                }
            } catch (IOException e) {
                e.printStackTrace();
                failed = true;
            }
        }

        // Failures are only logged; screen mode is switched off only in the no-extension case.
        if (failed) {
            if (mGreenScreenFile != null) {
                TXLog.e(TAG, "Load GreenScreenFile:" + mGreenScreenFile + " fail");
            }
        } else {
            // Images enable the green screen at once. On the first video load, where both texture
            // ids match, it stays off here, and on later video loads the flag keeps its previous
            // value.
            if (mVideoPlayer == null) {
                mEnableGreenScreen = true;
            } else if (mGreenScreenTexture == mGreenScreenTempTexture) {
                mEnableGreenScreen = false;
            }
        }
    }

    /**
     * Stores the file and loop flag; the file loads now only if init has already built the core
     * filter.
     */
    public void setGreenScreenFile(String file, boolean repeat) {
        mGreenScreenFile = file;
        mIsLoop = repeat;
        if (mBeautyCoreFilter != null) {
            loadGreenScreenFile();
        }
    }

    /**
     * Piecewise-linear map from user level to shader level: breakpoints 1, 2.5, 4, 5.5 and 7 map
     * to 1, 4.1, 5.6, 6.8 and 7, then the result is divided by 10. For example 3.25 gives (3.25 −
     * 2.5) / 1.5 = 0.5, then 4.1 + 1.5 × 0.5 = 4.85, returned as 0.485. Levels at or below 1 give
     * 0.1, and levels above 7 give level / 10, so 9 gives 0.9.
     */
    static float getNewBeautyLevel(float level) {
        float newBeautyLevel;
        if (level > 1) {
            if (level < 2.5) {
                newBeautyLevel = getValue((level - 1) / 1.5f, 1, 4.1f);
            } else if (level < 4) {
                newBeautyLevel = getValue((level - 2.5f) / 1.5f, 4.1f, 5.6f);
            } else if (level < 5.5) {
                newBeautyLevel = getValue((level - 4) / 1.5f, 5.6f, 6.8f);
            } else if (level <= 7) {
                newBeautyLevel = getValue((level - 5.5f) / 1.5f, 6.8f, 7);
            } else {
                newBeautyLevel = level;
            }
            newBeautyLevel /= 10;
        } else {
            newBeautyLevel = 0.1f;
        }
        return newBeautyLevel;
    }

    /**
     * Linear interpolation: degree 0 returns min and degree 1 returns max.
     */
    private static float getValue(float degree, float min, float max) {
        return min + (max - min) * degree;
    }

    private static float getDistance(int difference) {
        float max;
        if (difference > 1) {
            if (difference < 4.1) {//3
                max = getValue((difference - 1) / (4.1f - 1.0f), 4, 3);
            } else if (difference <= 5.6) {//2.8
                max = getValue((difference - 4.1f) / (5.6f - 4.1f), 3, 2.8f);
            } else if (difference <= 6.8) {//3.0
                max = getValue((difference - 5.6f) / (6.8f - 5.6f), 2.8f, 3);
            } else if (difference <= 7) {//2
                max = getValue((difference - 6.8f) / (7 - 6.8f), 3, 2);
            } else {
                max = difference;
            }
        } else {
            max = 4.0f;
        }
        return max;
    }

    public void enableUSM(boolean enable) {
        // Writes the face filter's flag directly; the call is ignored while the face filter does
        // not exist.
        if (mNewFaceFilter != null && mNewFaceFilter.usmEnabled != enable) {
            mNewFaceFilter.usmEnabled = enable;
        }
    }

    public void setUSMRatio(float radio) {
        // Ignored while the face filter does not exist.
        if (mNewFaceFilter != null) {
            mNewFaceFilter.setUsmRatio(radio);
        }
    }
}
