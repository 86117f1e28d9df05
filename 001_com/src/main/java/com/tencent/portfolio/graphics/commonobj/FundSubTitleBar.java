/*
 * Draws a fund summary strip as one textured rectangle in OpenGL ES 2.0. On each draw it paints
 * text cells into an offscreen Bitmap through a Canvas, uploads that bitmap into this object's
 * texture and renders it as two triangles covering the scaled rect for mode 22. The constructor
 * fixes the rect, text sizes and paint, builds the vertex buffer and looks up shader handles, so
 * construction and draw both need a current GL context. Which cells appear depends on type and
 * subType. rowSpacing carries layout state from frame to frame: each text call rewrites an even
 * entry, odd entries are only read, and the running sum of entries places each cell.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.utils.ValueUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class FundSubTitleBar {
	/**
	 * Six vertices of x, y, z for the rect, filled once by initBuffers and read by every draw.
	 */
	FloatBuffer vertexBuffer;
    /**
     * Six u, v pairs, left empty until the first renderText, because they depend on the bitmap's
     * size.
     */
    FloatBuffer texCoordBuffer;
    int vertexCount = 0;

    int program;
    int positionHandle;
    int texCoordHandle;
    int mvpMatrixHandle;
    int colorHandle;
    int isColorFragHandle;
    
    private int textureId = CommonHelper.createTexture();
    private RectF bounds = new RectF();
    private Canvas canvas = null;
    private Bitmap bitmap = null;
    /**
     * Key under which BitmapAllocManager holds the drawing bitmap; FundTitleBar requests the same
     * key 1.
     */
    private int bitmapKey = 1;
    private Paint paint = null;
    private float textSize = 0.0f;
    private float textBaseline = 0.0f;
    /**
     * Layout values from ScaleProxy; even slots are overwritten with drawTextWithLimit results, so
     * one frame's values feed the next frame's layout.
     */
    private float[] rowSpacing;
    
    private int type;
    private int subType;
    
    /**
     * subType -1 matches none of the subType checks, so type 1 gets the net-value layout with the
     * default first label.
     */
    public FundSubTitleBar(int type) {
    	this.type = type;
    	this.subType = -1;
        // Order matters: initBuffers reads the bounds that initParams sets.
        initParams();
        initBuffers();
        initHandles();
	}
    
    public FundSubTitleBar(int type, int subType) {
    	this.type = type;
    	this.subType = subType;
        initParams();
        initBuffers();
        initHandles();
	}
    
    private void initParams() {
    	// The text sizes below scale with this rect's height; e.g. a 40 px high rect gives 36 px
    	// text and a baseline at 20.
    	bounds = ScaleProxy.getRectForMode(22);
		
		// The bitmap is only ensured here and fetched lazily in renderText; the texture
		// coordinates there divide bounds by the bitmap size, so a larger bitmap is only partly
		// sampled.
		BitmapAllocManager.getInstance().ensureBitmap(bitmapKey, bounds.width(), bounds.height());
		rowSpacing = ScaleProxy.getScaledFundDashesAlt();
		textSize = bounds.height() * 0.9f;
		textBaseline = bounds.height() * 0.5f;
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setARGB(255, 0, 0, 0);
    }
    
    private void initBuffers() {
        vertexCount = 6;
        
        // Two triangles, (left,top),(left,bottom),(right,bottom) and
        // (right,bottom),(right,top),(left,top); renderText pairs each with the matching texture
        // corner.
        float vertices[] = new float[] {
        		bounds.left, bounds.top, 0,
        		bounds.left, bounds.bottom, 0,
        		bounds.right, bounds.bottom, 0,
        		bounds.right, bounds.bottom, 0,
        		bounds.right, bounds.top, 0,
        		bounds.left, bounds.top, 0
        };
        
        // Direct buffer in native byte order at 4 bytes per float, as client-side arrays for
        // glVertexAttribPointer need; position 0 makes GL read from the first vertex.
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4);
        vbb.order(ByteOrder.nativeOrder());
        vertexBuffer = vbb.asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);

        // room for 6 texture coordinate pairs
        ByteBuffer tbb = ByteBuffer.allocateDirect(12 * 4);
        tbb.order(ByteOrder.nativeOrder());
        texCoordBuffer = tbb.asFloatBuffer();
    }
    
    /**
     * Looks up locations in the program from ProgramFactory; the names must match that program's
     * shader variables.
     */
    private void initHandles() {
    	program = ProgramFactory.getInstance().getProgram();
    	positionHandle = GLES20.glGetAttribLocation(program, "aPosition");   
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoor"); 
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        colorHandle = GLES20.glGetAttribLocation(program, "aColor");
        isColorFragHandle = GLES20.glGetUniformLocation(program, "uIsColorFrag");
    }

	/**
	 * The text is redrawn and the whole bitmap re-uploaded on every call, so the texture always
	 * matches the strings passed in this call.
	 */
	public void draw(String title0, String title1, String title2, String title3) {
        renderText(title0, title1, title2, title3);
        
        GLES20.glUseProgram(program);
        
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixState.getMVPMatrix(), 0);
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);
        GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, texCoordBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(texCoordHandle);
    
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

        GLES20.glUniform1i(isColorFragHandle, 0);

        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCount);
    }
    
    private void renderText(String title0, String title1, String title2, String title3) {
		// First call only: fetch the bitmap, wrap it in a Canvas and compute texture coordinates,
		// which need the bitmap size and so cannot be set in initBuffers.
		if (bitmap == null) {
			bitmap = BitmapAllocManager.getInstance().getBitmap(bitmapKey);
			canvas = new Canvas(bitmap);
			
	        // yRatioNeed2Use holds the horizontal fraction and xRatioNeed2Use the vertical one;
	        // e.g. bounds 300x40 on a 512x64 bitmap gives 0.586 and 0.625, so only the top-left
	        // region the Canvas draws into is sampled.
	        float yRatioNeed2Use = bounds.width() / bitmap.getWidth();
	        float xRatioNeed2Use = bounds.height() / bitmap.getHeight();
	        
	        float texCoors[] = {
	                0, 0,
	                0, xRatioNeed2Use,
	                yRatioNeed2Use, xRatioNeed2Use,
	                yRatioNeed2Use, xRatioNeed2Use,
	                yRatioNeed2Use, 0,
	                0, 0
	        };
	        
	        texCoordBuffer.clear();
	        texCoordBuffer.put(texCoors);
	        texCoordBuffer.position(0);
		}
		
        // Clearing to the background color keeps the previous frame's text from showing through.
        bitmap.eraseColor(ColorFontStyle.graphBgColorSecondary);
        
        // Type 0 shows title0, a fixed label, title2, a second label and title3 with a percent
        // sign; title1 is not drawn.
        if (type == 0) {
        	// Cells are drawn in bitmap pixels, in an area of the bar's size starting at 0,0.
        	RectF tmpRect = new RectF(0, 0, bounds.width(), bounds.height());
        	
        	// Each call receives the cell's stored entry, and its return value replaces that
        	// entry.
        	rowSpacing[0] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
        			textBaseline, title0, ColorFontStyle.whiteTextColorPrimary, tmpRect, 0, rowSpacing[0]);
        	
        	// Each cell starts at the sum of all earlier entries; e.g. entries 40, 10, 50, 10 put
        	// the second text at 50 and the third at 110.
        	float offset_h = 0 + rowSpacing[0] + rowSpacing[1];
        	rowSpacing[2] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
        			textBaseline, "万份收益", 0xFF899198, tmpRect, offset_h, rowSpacing[2]);
        	
        	offset_h += rowSpacing[2] + rowSpacing[3];
        	rowSpacing[4] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
        			textBaseline, title2, ColorFontStyle.whiteTextColorPrimary, tmpRect, offset_h, rowSpacing[4]);
        	
        	offset_h += rowSpacing[4] + rowSpacing[5];
        	rowSpacing[6] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
        			textBaseline, "7日年化收益率", 0xFF899198, tmpRect, offset_h, rowSpacing[6]);
        	
        	offset_h += rowSpacing[6] + rowSpacing[7];
        	rowSpacing[8] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
        			textBaseline, title3 + "%", ColorFontStyle.whiteTextColorPrimary, tmpRect, offset_h, rowSpacing[8]);
        	
        }
        else if ((type == 1) || (type == 2)) {
        	// Any other type value leaves only the cleared background.
        	if ((type == 1) && (subType == 5)) {
        		renderFundInfo(title0, title2, title3);
        	}
        	else {
        		renderNetValueInfo(title0, title1, title2, title3);
        	}
        }
    }
    
    /**
     * Lays out title0, a fixed label, title2 as a signed percent, a second label and title3 as a
     * signed percent, each value colored by its own sign.
     */
    private void renderFundInfo(String title0, String title2, String title3){
    	RectF tmpRect = new RectF(0, 0, bounds.width(), bounds.height());
    	 
        rowSpacing[0] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
                    		textBaseline, title0, ColorFontStyle.whiteTextColorPrimary, tmpRect, 0, rowSpacing[0]);
                    	
        int textCol1 = 0xFF899198;
        String textLabel1 = "基金";
                    	
        int textCol2 = ColorFontStyle.whiteTextColorTertiary;
        String textValue2 = title2;
        // A title2 or title3 that is not a number is treated as zero and shown as given.
        float value2 = ValueUtils.parseFloat(title2);
        // Positive gets a '+' and the up color, negative keeps its own minus and gets the down
        // color, zero stays tertiary; e.g. '1.2' becomes '+1.2' before getValidZero and the '%'
        // suffix.
        if (value2 > 0)
        {
        	textCol2 = ColorFontStyle.upColor;
        	textValue2 = "+" + title2;
        }
        else if (value2 < 0)
        {
        	textCol2 = ColorFontStyle.downColor;
        }
    
        textValue2 = TextViewUtil.getValidZero(textValue2)  + "%";
        
        int textCol3 = ColorFontStyle.whiteTextColorTertiary;
        String textValue3 = title3;
        float value3 = ValueUtils.parseFloat(title3);
        if (value3 > 0)
        {
        	textCol3 = ColorFontStyle.upColor;
        	textValue3 = "+" + title3;
        }
        else if (value3 < 0)
        {
        	textCol3 = ColorFontStyle.downColor;
        }
        
        textValue3 = TextViewUtil.getValidZero(textValue3)  + "%";
        
        String textLabel2 = "沪深300";

        // Same accumulation as in renderText: each offset is the sum of all preceding entries.
        float offset_h = 0 + rowSpacing[0] + rowSpacing[1];
        rowSpacing[2] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
        		textBaseline, textLabel1, textCol1, tmpRect, offset_h, rowSpacing[2]);

        offset_h += rowSpacing[2] + rowSpacing[3];
        rowSpacing[4] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
        		textBaseline, textValue2, textCol2, tmpRect, offset_h, rowSpacing[4]);

        offset_h += rowSpacing[4] + rowSpacing[5];
        rowSpacing[6] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
                		textBaseline, textLabel2, textCol1, tmpRect, offset_h, rowSpacing[6]);

        offset_h += rowSpacing[6] + rowSpacing[7];
        rowSpacing[8] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
                		textBaseline, textValue3, textCol3, tmpRect, offset_h, rowSpacing[8]);
     
    }
    
    /**
     * Six cells follow title0: label, title1, label, title2, label, and title3 with '%'. All three
     * values share one color, chosen from the sign of title2 alone.
     */
    private void renderNetValueInfo(String title0, String title1, String title2, String title3) {
     RectF tmpRect = new RectF(0, 0, bounds.width(), bounds.height());
        	
        rowSpacing[0] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
                    		textBaseline, title0, ColorFontStyle.whiteTextColorPrimary, tmpRect, 0, rowSpacing[0]);
                    	
        int textCol1 = 0xFF899198;
        String textLabel1 = "净值";
        // subType 3 and every value other than 4 keep the first label; only 4 switches it.
        if (subType == 3) {
        	textLabel1 = "净值";
        } else if (subType == 4) {
        	textLabel1 = "价格";
        }
                    	
        int textCol2 = ColorFontStyle.whiteTextColorTertiary;
        String textValue2 = title1;
        String textValue3 = title2;
        String textValue4 = title3;
        try {
		// Float.valueOf throws on a null or non-numeric title2, which leaves all three values
		// unchanged and without the '%'.
		if (Float.valueOf(title2) > 0) {
			textCol2 = ColorFontStyle.upColor;
			textValue3 = "+" + title2;
			textValue4 = "+" + title3;

		} else if (Float.valueOf(title2) < 0) {
			textCol2 = ColorFontStyle.downColor;
			// title3 gets a minus when it lacks one; e.g. title2 '-0.012' with title3 '1.5' shows
			// '-1.5%', while a positive title2 prefixes '+' to both title2 and title3.
			if(!title3.startsWith("-"))
				textValue4 = "-" + title3;
		}
		
		textValue4 = textValue4 + "%";
        } catch (Exception e) {
        	// not a number: show the values as given
	}

        String textLabel2 = "涨跌额";
        String textLabel3 = "涨跌幅";

        float offset_h = 0 + rowSpacing[0] + rowSpacing[1];
        rowSpacing[2] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
        		textBaseline, textLabel1, textCol1, tmpRect, offset_h, rowSpacing[2]);

        offset_h += rowSpacing[2] + rowSpacing[3];
        rowSpacing[4] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
        		textBaseline, textValue2, textCol2, tmpRect, offset_h, rowSpacing[4]);

        offset_h += rowSpacing[4] + rowSpacing[5];
        rowSpacing[6] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
                		textBaseline, textLabel2, textCol1, tmpRect, offset_h, rowSpacing[6]);

        offset_h += rowSpacing[6] + rowSpacing[7];
        rowSpacing[8] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
                		textBaseline, textValue3, textCol2, tmpRect, offset_h, rowSpacing[8]);

        // Slots up to 12 are read here, so the ScaleProxy array must hold at least 13 entries for
        // this layout, against 9 for the others.
        offset_h += rowSpacing[8] + rowSpacing[9];
        rowSpacing[10] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
                		textBaseline, textLabel3, textCol1, tmpRect, offset_h, rowSpacing[10]);

        offset_h += rowSpacing[10] + rowSpacing[11];
        rowSpacing[12] = CommonHelper.drawTextWithLimit(canvas, paint, textSize,
                		textBaseline, textValue4, textCol2, tmpRect, offset_h, rowSpacing[12]);
    }
    

}
