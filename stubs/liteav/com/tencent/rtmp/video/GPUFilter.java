// Stand-in for the LiteAV SDK (the maker's): a GL filter of the video pipeline. The stand-in renderer
// builds no GL program and draws nothing: a filter without a program does not initialise, and
// drawing hands back the input texture.
package com.tencent.rtmp.video;

public class GPUFilter {
    protected int mGLProgId;
    protected boolean mIsInitialized;

    public GPUFilter(String vertexShader, String fragmentShader) {
    }

    public boolean init() {
        mIsInitialized = onInit();
        onInitialized();
        return mIsInitialized;
    }

    public boolean onInit() {
        return mGLProgId != 0;
    }

    public void onInitialized() {
    }

    public int getProgram() {
        return mGLProgId;
    }

    public void setHasFrameBuffer(boolean hasFrameBuffer) {
    }

    public void onOutputSizeChanged(int width, int height) {
    }

    public void setFloat(int location, float value) {
    }

    public void setFloatVec3(int location, float[] values) {
    }

    public int onDrawToTexture(int textureId) {
        return textureId;
    }

    public int onDrawToTexture(int textureId, int secondTextureId, int thirdTextureId) {
        return textureId;
    }

    public void destroy() {
        mIsInitialized = false;
        mGLProgId = 0;
    }
}
