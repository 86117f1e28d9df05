/*
 * Runs the smoothing, brightening and green-screen replacement shader. init loads a GL program
 * from TXRtmpApi. onOutputSizeChanged then looks up the program's uniform locations and uploads
 * the replacement colour, and each setter writes one uniform. Setters called before
 * onOutputSizeChanged still use location -1.
 */
package com.tencent.rtmp.video;

import android.opengl.GLES20;

import com.tencent.rtmp.TXRtmpApi;

public final class BeautyCoreFilter extends GPUFilter {

    private int smoothDegreeLocation = -1;
    private int brightDegreeLocation = -1;
    private int screenModeLocation = -1;
    private int screenReplaceColorLocation = -1;
    private int screenMirrorXLocation = -1;
    private int screenMirrorYLocation = -1;

    /**
     * Replacement colour as RGB in 0..1; onOutputSizeChanged converts it to Y, Cr and Cb before
     * upload.
     */
    private float[] replaceColor = new float[]{ 0f, 1f, 0f };

    public BeautyCoreFilter() {
        super(null, null);
    }

    @Override
    public final boolean init() {
        mGLProgId = TXRtmpApi.loadGLProgram(1);
        // onInit runs only when a program id came back; onInitialized is called either way.
        mIsInitialized = mGLProgId != 0 && onInit();
        onInitialized();
        return mIsInitialized;
    }

    @Override
    public final void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        smoothDegreeLocation = GLES20.glGetUniformLocation(getProgram(), "smoothDegree");
        brightDegreeLocation = GLES20.glGetUniformLocation(getProgram(), "brightDegree");
        screenModeLocation = GLES20.glGetUniformLocation(getProgram(), "screenMode");
        screenReplaceColorLocation = GLES20.glGetUniformLocation(getProgram(), "screenReplaceColor");
        screenMirrorXLocation = GLES20.glGetUniformLocation(getProgram(), "screenMirrorX");
        screenMirrorYLocation = GLES20.glGetUniformLocation(getProgram(), "screenMirrorY");
        float[] yuv = new float[3];
        // With the default pure green (0, 1, 0): Y = 0.5866, Cr = 0.7132 × (0 − 0.5866) ≈ −0.4184,
        // Cb = 0.5647 × (0 − 0.5866) ≈ −0.3313.
        yuv[0] = (float)(0.2989 * this.replaceColor[0] + 0.5866 * this.replaceColor[1] + 0.1145 * this.replaceColor[2]); //Y
        yuv[1] = (float)(0.7132 * (this.replaceColor[ 0 ] - yuv[0])); //cr
        yuv[2] = (float)(0.5647 * (this.replaceColor[ 2 ] - yuv[0])); //cb
        setFloatVec3(screenReplaceColorLocation, yuv);
    }

    @Override
    public final boolean onInit() {
        return super.onInit();
    }

    public final void setSmoothLevel(float level) {
        // Remaps the user level through BeautyFilter's piecewise curve, so 2.5 becomes 0.41 and
        // any level up to 1 becomes 0.1.
        level = BeautyFilter.getNewBeautyLevel(level);
        setFloat(smoothDegreeLocation, level);
    }

    public final void   setBrightLevel(float level) {
        // Scales down by three, so level 9 sends 3 to the shader.
        level /= 3;
        setFloat(brightDegreeLocation, level);
    }

    public final void   setScreenMode(boolean mode) {
        setFloat(screenModeLocation, mode ? 1 : 0);
    }

    public final void   setMirrorY(boolean mirror) {
        setFloat(screenMirrorYLocation, mirror ? 1 : 0);
    }
}
