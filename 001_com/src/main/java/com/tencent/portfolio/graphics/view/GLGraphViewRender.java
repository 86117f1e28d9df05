/*
 * Drives a GLSurfaceView that draws stock and fund charts through a set of BaseRender objects.
 * buildRenders fills the renders array by market and stock kind, and it must run before the
 * surface callbacks, which loop over that array. updateRenderByType maps a view type to one of
 * those renders plus a render type, and each frame clears the screen and draws only that current
 * render. onSurfaceChanged sets up matrices so renders can work in pixel coordinates with the
 * origin at the top left. Touch events go to the current render.
 */
package com.tencent.portfolio.graphics.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.commonobj.BitmapAllocManager;
import com.tencent.portfolio.graphics.data.GMinuteBreathPoint;
import com.tencent.portfolio.graphics.render.BaseRender;
import com.tencent.portfolio.graphics.render.RenderFactory;
import com.tencent.portfolio.graphics.render.stock.AStockKLineRender;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.hkpay.requeststruct.HKPayManager;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class GLGraphViewRender implements GLSurfaceView.Renderer {
    /**
     * The last view type applied. It starts at 0xffffffff, which is -1, so the first
     * updateRenderByType call always selects a render.
     */
    private int currentType = 0xffffffff;

    /**
     * Both this and breathPoint must be set before buildRenders, which hands them to some renders
     * as it creates them.
     */
    private AStockKLineRender.JettonCallback jettonCallback;
    private GMinuteBreathPoint breathPoint;


    /**
     * buildRenders fills this with one, three or five entries. Some five-slot layouts leave slot 3
     * or slot 4 null.
     */
    private BaseRender[] renders = null;
    public BaseRender currentRender = null;
    /**
     * The render type passed to currentRender. It differs from the view type; for example, view
     * types 16 and 22 both give 12.
     */
    public int currentRenderType = 0xffffffff;



    @Override
    public void onDrawFrame(GL10 gl)
    {
        // Holds a reference on the shared bitmap manager while drawing. The finally block always
        // releases it and recycles unused bitmaps once the count is back to 0.
        BitmapAllocManager.getInstance().acquire();
        try {
            GLES20.glClearColor(ColorFontStyle.graphBgRed, ColorFontStyle.graphBgGreen, ColorFontStyle.graphBgBlue, ColorFontStyle.graphBgAlpha);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            if(currentRender!=null)
            {
                // The scale layout depends on the render type and on whether the jetton view is
                // showing. It is reapplied every frame, so a change in either shows on the next
                // draw.
                ScaleProxy.applyModeWithFlag(currentRender.getRenderType(), jettonCallback != null && jettonCallback.isJettonViewShow());
                currentRender.draw();
            }
        }catch (Exception ex)
        {
            // A failure is logged and this frame stays cleared, instead of the exception
            // propagating out of onDrawFrame.
            Log.e("GLGraphViewRender", "onDrawFrame failed", ex);
        }finally {
            BitmapAllocManager.getInstance().release();
            if(BitmapAllocManager.getInstance().getRefCount() == 0)
            {
                BitmapAllocManager.getInstance().recycleUnused();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl,int width,int height)
    {
        GLES20.glViewport(0, 0, width, height);
        float ratio = (float) width / height;
        // The visible area spans x from -ratio to ratio and y from -1 to 1. For example, 1080x1920
        // gives a ratio of 0.5625.
        MatrixState.setProjection(-ratio, ratio, -1, 1, 1, 10);
        MatrixState.setCamera(0, 0, 3, 0f, 0f, 0f, 0f, 1f, 0.0f);
        // Matrix calls post-multiply, so a vertex is rotated first and mirrored last. For a
        // 1080x1920 pixel (px, py), the rotation gives (px, -py) and the translation gives (px -
        // 540, 960 - py). The scale then gives ((px - 540) × 0.5625 / 540, (960 - py) / 960). So
        // (0, 0) lands at (-0.5625, 1), the top left, and (1080, 1920) lands at (0.5625, -1). The
        // z mirror undoes the rotation's z flip, so z is kept.
        MatrixState.resetModelMatrix();
        MatrixState.mirrorModel(false,false,true);
        MatrixState.scaleModel(2.0f/width*ratio,2.0f/height,1);
        MatrixState.translateModel(-width/2.0f,height/2.0f,0);
        MatrixState.rotateModel(180,1,0,0);

        // renders must already be built here; a null slot is skipped.
        for(BaseRender curRender : renders)
        {
            if(curRender!=null)
            {
                curRender.setViewSize(width,height);
            }
        }
    }


    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        GLES20.glClearColor(ColorFontStyle.graphBgRed,ColorFontStyle.graphBgGreen,ColorFontStyle.graphBgBlue,ColorFontStyle.graphBgAlpha);
        // Depth testing and back-face culling stay on for every render.
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        for(BaseRender curRender : renders)
        {
            if(curRender!=null)
            {
                // Each render creates its GL objects here, since this callback runs with the new
                // context current.
                curRender.initGLResources();
            }
        }
        // Builds the shared shader program on the GL thread. Later getInstance calls return the
        // same object.
        ProgramFactory.getInstance();
    }

    public void updateRenderByType(int viewType,BaseStockData mStockData)
    {
        // A repeated view type does nothing, so new stock data passed with the same type is not
        // forwarded.
        if(currentType != viewType)
        {
            currentType = viewType;
            // A view type not listed leaves currentRender and currentRenderType unchanged.
            // currentType is still updated, and the previous render receives setRenderType and
            // setStockData again.
            switch (viewType)
            {
                case 1:
                case 6:
                case 11:
                case 119:
                {
                    // True for a Hong Kong listing that is not an index, when HKPayManager reports
                    // isHkValid.
                    boolean isHKFJZS = (mStockData.isHKMarket() && !mStockData.isHKZS() && HKPayManager.getInstance().isHkValid());
                    // If any of these kinds matches, renders[0] is used; otherwise renders[1]. For
                    // example, a Hong Kong stock with isHkValid true takes renders[0].
                    if(!mStockData.isHSGP() && !mStockData.isHSQZ() && !mStockData.isFJ() && !mStockData.isZQ() && !mStockData.isUSGP() && !mStockData.isUKGP() && !isHKFJZS){
                       currentRender = renders[1];
                    } else {
                      currentRender = renders[0];
                    }
                    currentRenderType = 1;
                    break;
                }
                case 2:
                case 7:
                case 12:
                {
                    currentRender = renders[1];
                    currentRenderType = 2;
                    break;
                }
                case 3:
                case 8:
                case 13:
                case 121:
                {
                    currentRender = renders[2];
                    currentRenderType = 3;
                    break;
                }
                case 4:
                case 9:
                case 14:
                case 122:
                {
                    currentRender = renders[2];
                    currentRenderType = 4;
                    break;
                }
                case 5:
                case 10:
                case 15:
                case 123:
                {
                    currentRender = renders[2];
                    currentRenderType = 5;
                    break;
                }
                case 16:
                case 22:
                {
                    // View types 16 to 27 use slot 3. That slot is null in the layout built for
                    // isHSGP and the related kinds, and the null check after the switch then skips
                    // setup.
                    currentRender = renders[3];
                    currentRenderType  =12;
                    break;
                }
                case 17:
                case 23:
                {
                    currentRender = renders[3];
                    currentRenderType  =13;
                    break;
                }
                case 18:
                case 24:
                {
                    currentRender = renders[3];
                    currentRenderType  =14;
                    break;
                }
                case 19:
                case 25:
                {
                    currentRender = renders[3];
                    currentRenderType  =15;
                    break;
                }
                case 20:
                case 26:
                {
                    currentRender = renders[3];
                    currentRenderType  =16;
                    break;
                }
                case 21:
                case 27:
                {
                    currentRender = renders[3];
                    currentRenderType  =17;
                    break;
                }
                case 28:
                case 34:
                {
                    // View types 28 to 37 use slot 4, which is null in the US and UK layout.
                    currentRender = renders[4];
                    currentRenderType  =19;
                    break;
                }
                case 29:
                case 35:
                {
                    currentRender = renders[4];
                    currentRenderType  =20;
                    break;
                }
                case 30:
                case 36:
                {
                    currentRender = renders[4];
                    currentRenderType  =21;
                    break;
                }
                case 31:
                case 37:
                {
                    currentRender = renders[4];
                    currentRenderType  =22;
                    break;
                }
                case 32:
                case 33:
                {
                    currentRender = renders[4];
                    currentRenderType  =27;
                    break;
                }
                // From 115 on, each view type picks its slot and render type on its own instead of
                // in groups.
                case 115:
                {
                    currentRender = renders[0];
                    currentRenderType = 8;
                    break;
                }
                case 116:
                {
                    currentRender = renders[0];
                    currentRenderType = 7;
                    break;
                }
                case 117:
                {
                    currentRender = renders[1];
                    currentRenderType = 9;
                    break;
                }
                case 118:
                {
                    currentRender = renders[2];
                    currentRenderType = 10;
                    break;
                }
                case 120:
                {
                    currentRender = renders[1];
                    currentRenderType = 11;
                    break;
                }
                case 124:
                {
                    currentRender = renders[0];
                    currentRenderType = 23;
                    break;
                }
                case 125:
                {
                    currentRender = renders[0];
                    currentRenderType = 24;
                    break;
                }
                case 126:
                {
                    currentRender = renders[0];
                    currentRenderType = 25;
                    break;
                }
                case 127:
                {
                    currentRender = renders[0];
                    currentRenderType = 26;
                    break;
                }
            }
            // currentRender is null when the chosen slot holds no render. Drawing and touch
            // handling then do nothing, since each use checks for null.
            if(currentRender!=null)
            {
                currentRender.setRenderType(currentRenderType);
                currentRender.setStockData(mStockData);
            }
        }
    }

    public void buildRenders(BaseStockData mStockData)
    {
        // The kind checks run in this order and the first match wins, so a stock that passes
        // several checks gets the earliest branch's layout.
        if(mStockData.isHBJJ()) {
            renders = new BaseRender[1];
            // A single slot, selected by view types 115 and 116 through renders[0].
            BaseRender jjRender = RenderFactory.createRender(116);
            jjRender.setStockData(mStockData);
            renders[0] = jjRender;
        } else if(mStockData.isKJ()){
            renders = new BaseRender[3];
            // Render kinds 124, 117 and 118 fill slots 0 to 2. View types 124 to 127, 117 and 118
            // select them.
            BaseRender kjRender = RenderFactory.createRender(124);
            kjRender.setStockData(mStockData);
            renders[0] = kjRender;

            BaseRender kjlxRender = RenderFactory.createRender(117);
            kjlxRender.setStockData(mStockData);
            renders[1] = kjlxRender;

            BaseRender kjvolumeRender = RenderFactory.createRender(118, null, breathPoint);
            kjvolumeRender.setStockData(mStockData);
            renders[2] = kjvolumeRender;
        } else if(mStockData.isFJ()){
            renders = new BaseRender[3];
            BaseRender fjRender = RenderFactory.createRender(1, null, breathPoint);
            fjRender.setStockData(mStockData);
            renders[0] = fjRender;

            // Slot 1 is render kind 120, which view type 120 selects.
            BaseRender kjlxRender = RenderFactory.createRender(120);
            kjlxRender.setStockData(mStockData);
            renders[1] = kjlxRender;

            BaseRender fjRender2 = RenderFactory.createRender(3);
            fjRender2.setStockData(mStockData);
            renders[2] = fjRender2;
        } else if((mStockData.isUSGP() || mStockData.isUSZS()) || (mStockData.isUKGP() || mStockData.isUKZS() || mStockData.isFTSE())){

            // Slot 4 stays null, so view types 28 to 37 select no render for US and UK stocks.
            renders = new BaseRender[5];
            //分时和K线的 3个render
            BaseRender fsyRender = RenderFactory.createRender(1, null, breathPoint);
            fsyRender.setStockData(mStockData);
            renders[0] = fsyRender;
            BaseRender kyRender = RenderFactory.createRender(2, null, breathPoint);
            kyRender.setStockData(mStockData);
            renders[1] = kyRender;
            BaseRender volumeRender = RenderFactory.createRender(3);
            volumeRender.setStockData(mStockData);
            renders[2] = volumeRender;
            BaseRender jtRender = RenderFactory.createRender(16);
            jtRender.setStockData(mStockData);
            renders[3] = jtRender;
            renders[4] = null;
        }else if(mStockData.isHKGP() || mStockData.isHKZS() || mStockData.isHKQZ()){
            // All five slots are filled, with render kinds 1, 2, 3, 16 and 32.
            renders = new BaseRender[5];
            //分时和K线的 3个render
            BaseRender fsyRender = RenderFactory.createRender(1, null, breathPoint);
            fsyRender.setStockData(mStockData);
            renders[0] = fsyRender;
            BaseRender kyRender = RenderFactory.createRender(2, null, breathPoint);
            kyRender.setStockData(mStockData);
            renders[1] = kyRender;
            BaseRender volumeRender = RenderFactory.createRender(3);
            volumeRender.setStockData(mStockData);
            renders[2] = volumeRender;
            BaseRender jtRender = RenderFactory.createRender(16);
            jtRender.setStockData(mStockData);
            renders[3] = jtRender;
            BaseRender zjRender = RenderFactory.createRender(32);
            zjRender.setStockData(mStockData);
            renders[4] = zjRender;

        }else if(mStockData.isHSGP() || mStockData.isHSQZ() || mStockData.isHSZS()||mStockData.isHSZQ() || mStockData.isHSPT()){//沪深股票 || 债券
            // jettonCallback reaches only the volume render and the kind-32 render here. Slot 3 is
            // null, so view types 16 to 27 select no render.
            renders = new BaseRender[5];
            //分时和K线的 3个render
            BaseRender fsyRender = RenderFactory.createRender(1, null, breathPoint);
            fsyRender.setStockData(mStockData);
            renders[0] = fsyRender;
            BaseRender kyRender = RenderFactory.createRender(2, null, breathPoint);
            kyRender.setStockData(mStockData);
            renders[1] = kyRender;
            BaseRender volumeRender = RenderFactory.createRender(3, jettonCallback);
            volumeRender.setStockData(mStockData);
            renders[2] = volumeRender;
            BaseRender jtRender = null;
            renders[3] = jtRender;
            BaseRender zjRender = RenderFactory.createRender(32, jettonCallback);
            zjRender.setStockData(mStockData);
            renders[4] = zjRender;
        } else if(mStockData.isWH()){
            renders = new BaseRender[3];
            //分时和K线的 3个render
            BaseRender fsyRender = RenderFactory.createRender(1, null, breathPoint);
            fsyRender.setStockData(mStockData);
            renders[0] = fsyRender;
            BaseRender kyRender = RenderFactory.createRender(2, null, breathPoint);
            kyRender.setStockData(mStockData);
            renders[1] = kyRender;
            BaseRender volumeRender = RenderFactory.createRender(3);
            volumeRender.setStockData(mStockData);
            renders[2] = volumeRender;
        } else {
            // The fallback for any kind not matched above. Slot 2 uses render kind 13 instead of
            // 3.
            renders = new BaseRender[3];
            //分时和K线的 3个render
            BaseRender fsyRender = RenderFactory.createRender(1, null, breathPoint);
            fsyRender.setStockData(mStockData);
            renders[0] = fsyRender;
            BaseRender kyRender = RenderFactory.createRender(2, null, breathPoint);
            kyRender.setStockData(mStockData);
            renders[1] = kyRender;
            BaseRender volumeRender = RenderFactory.createRender(13);
            volumeRender.setStockData(mStockData);
            renders[2] = volumeRender;
        }
    }

    public void onTouchDown(float posx,float posy)
    {
        // Touch events go only to the current render; with none selected, the event is dropped.
        if(currentRender!=null)
        {
            currentRender.onTouchDown(posx, posy);
        }
    }

    public float getTouchedValue(float pz,float py)
    {
        // 0 is returned when no render is selected.
        float tval = 0f;
        if(currentRender!=null)
        {
            tval = currentRender.getValueAt(pz,py);
        }
        return tval;
    }

    public void onTouchMove(float posx,float posy)
    {
        if(currentRender!=null)
        {
            currentRender.onTouchMove(posx, posy);
        }
    }

    public void onTouchUp(float posx,float posy)
    {
        if(currentRender!=null)
        {
            currentRender.onTouchUp(posx, posy);
        }
    }
    public void setJettonCallback(AStockKLineRender.JettonCallback callback){
        jettonCallback = callback;
    }

    public void setBreathPoint(GMinuteBreathPoint minuteBreathPoint){
        this.breathPoint = minuteBreathPoint;
    }
}
