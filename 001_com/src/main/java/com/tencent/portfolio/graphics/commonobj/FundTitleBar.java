/*
 * Renders the main fund title strip as a textured quad. Text is painted into a BitmapAllocManager
 * bitmap under key 1, uploaded into this object's texture on each draw, and drawn as two triangles
 * over the scaled rect for mode 21. updateFundData and updateFundDataWithType turn realtime fund
 * fields into fixed-decimal strings and call draw, which calls renderText; renderText picks a
 * layout from type and subType. The fund name is drawn left-aligned in a centered rect. The other
 * cells are placed after a stock slot's right edge using rowSpacing, and each drawTextWithLimit
 * result replaces an even entry of that array.
 */
package com.tencent.portfolio.graphics.commonobj;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.control.TextViewUtil;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.uiconfig.ColorFontStyle;
import com.tencent.portfolio.graphics.uiconfig.ScaleProxy;
import com.tencent.portfolio.graphics.utils.CommonHelper;
import com.tencent.portfolio.graphics.utils.MatrixState;
import com.tencent.portfolio.graphics.utils.ProgramFactory;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Locale;

public class FundTitleBar {
	FloatBuffer vertexBuffer;	//顶点坐标数据缓冲 
    FloatBuffer texCoordBuffer;	//顶点纹理坐标数据缓冲
    
    int vertexCount = 0;		//顶点数量

    int program;
    
    int colorHandle;           //顶点颜色属性引用id  
    int isColorFragHandle;     //fragment uniform引用id
    int positionHandle;   		
    int texCoordHandle;   		
    int mvpMatrixHandle;
    
    private RectF bounds = new RectF();
    private Canvas canvas = null;
    private Bitmap bitmap = null;
    private int bitmapKey = 1;
    private Paint paint = null;
    private float textSize = 0.0f;
    /**
     * Cells use 80% of the height and the name 90%; e.g. a height of 40 gives 32 and 36.
     */
    private float smallTextSize = 0.0f;
    private float textBaseline = 0.0f;
    private float[] rowSpacing;
    
    private int textureId;
    /**
     * Public: renderText reads type and subType on every frame, so changing them changes the
     * layout of the next draw.
     */
    public int type;
    public int subType;

    /**
     * The texture is created before the rest of setup; like the lookups in initHandles, this needs
     * a current GL context.
     */
    public FundTitleBar(int type) {
		this.type = type;
		this.subType = -1;
		
		textureId = CommonHelper.createTexture();
		initParams();
		initBuffers();
		initHandles();
	}
    
    public FundTitleBar(int type, int subType) {
		this.type = type;
		this.subType = subType;
		
		textureId = CommonHelper.createTexture();
		initParams();
		initBuffers();
		initHandles();
	}
    
    private void initParams() {
    	bounds = ScaleProxy.getRectForMode(21);
		
		// Ensured with this bar's size; the texture coordinates in renderText then cover only the
		// bounds-sized part of the bitmap.
		BitmapAllocManager.getInstance().ensureBitmap(bitmapKey, bounds.width(), bounds.height());
		rowSpacing = ScaleProxy.getScaledFundDashes();
		textSize = bounds.height() * 0.9f;
		smallTextSize = bounds.height() * 0.8f;
		textBaseline = bounds.height() * 0.5f;
	
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setARGB(255, 0, 0, 0);
    }
    
    /**
     * The vertex layout matches FundSubTitleBar: two triangles covering bounds, six vertices of x,
     * y, z.
     */
    private void initBuffers() {
        vertexCount = 6;
    	
        float vertices[] = new float[] {
        		bounds.left, bounds.top, 0,
        		bounds.left, bounds.bottom, 0,
        		bounds.right, bounds.bottom, 0,
        		bounds.right, bounds.bottom, 0,
        		bounds.right, bounds.top, 0,
        		bounds.left, bounds.top, 0
        };
        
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
    
    private void initHandles() {
    	program = ProgramFactory.getInstance().getProgram();
    	positionHandle = GLES20.glGetAttribLocation(program, "aPosition");   
        texCoordHandle = GLES20.glGetAttribLocation(program, "aTexCoor"); 
        mvpMatrixHandle = GLES20.glGetUniformLocation(program, "uMVPMatrix");
        colorHandle = GLES20.glGetAttribLocation(program, "aColor");
        isColorFragHandle = GLES20.glGetUniformLocation(program, "uIsColorFrag");
    }

    @SuppressLint("DefaultLocale")
    public void updateFundData(BaseStockData stockData, StockRealtimeData realtimeData) {
    	if (stockData != null) {
			String name = stockData.mStockName;
			String value0;
    		String value1;
    		String value2;
    		
    		// The 4, 4 and 2 decimal formats turn e.g. 1.23456 into '1.2346' and -0.5 into '-0.50'
    		// for the percent value.
    		if(realtimeData != null && realtimeData.realtimeLongHS != null){
    			value0 = String.format(Locale.US,"%.4f", realtimeData.fundGuzhiRTData.newGuZhi.doubleValue);
    			value1 = String.format(Locale.US,"%.4f", realtimeData.fundGuzhiRTData.guZhiZhangDieE.doubleValue);
    			value2 = String.format(Locale.US,"%.2f", realtimeData.fundGuzhiRTData.guZhiZhangDie.doubleValue);
    		}else {
    			// Placeholders keep the same decimal counts when realtime data is missing.
    			value0 = "0.0000";    			
    			value1 = "0.0000";
    			value2 = "0.00";
    		}
    		
    		draw(name, value0, value1, value2);
    	}
    }
    
    @SuppressLint("DefaultLocale")
	public void updateFundDataWithType(int FundType, BaseStockData stockData, StockRealtimeData realtimeData) {
    	
    	// Which realtime fields are read follows the type field set at construction; types other
    	// than 0, 1 and 2 leave all three values empty.
    	if (stockData != null) {			
			String name = stockData.mStockName;
			String value0 = "";
			String value1 = "";
			String value2 = "";
			
			if (realtimeData == null || type == 2) {
    			value0 = "0.0000";
    			value1 = "0.0000";
    			value2 = "0.00";
			}
			else if (type == 0) {
				// value0 stays empty here; the type 0 layout draws only the name, value1 and
				// value2, which arrive as title0, title2 and title3.
				value0 = "";
				value1 = String.format(Locale.US,"%.4f", realtimeData.fundJingzhiRTData.newShouYi.doubleValue);
				value2 = String.format(Locale.US,"%.3f", realtimeData.fundJingzhiRTData.yearShouYiLv.doubleValue);
			}
			else if (type == 1) {
    			value0 = String.format(Locale.US,"%.4f", realtimeData.fundGuzhiRTData.jingZhi.doubleValue);
    			value1 = String.format(Locale.US,"%.4f", realtimeData.fundGuzhiRTData.jingZhiZhangDieE.doubleValue);
    			value2 = String.format(Locale.US,"%.2f", realtimeData.fundGuzhiRTData.jingZhiZhangFu.doubleValue);
			}
    		
    		// The arguments map to title0 to title3: the name, then value0, value1 and value2.
    		draw(name, value0, value1, value2);
    	}
    
    }

	/**
	 * Redraws the text and re-uploads the whole bitmap into texture unit 0 on every call, then
	 * draws the six vertices with the current MVP matrix.
	 */
	public void draw(String title0, String title1, String title2, String title3) {
        //将纹理图转换为Bitmap，并加载入纹理，及将纹理数据传入渲染管线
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
    
    @SuppressLint("DefaultLocale")
	private void renderText(String title0, String title1, String title2, String title3) {
    	// First call only: the bitmap and its Canvas are fetched, and texture coordinates are
    	// computed from the bitmap size.
    	if (bitmap == null) {
			bitmap = BitmapAllocManager.getInstance().getBitmap(bitmapKey);
			canvas = new Canvas(bitmap);
	    	
	        // e.g. bounds 300x40 on a 512x64 bitmap gives 0.586 across and 0.625 down, so only the
	        // top-left region drawn by the Canvas is sampled.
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
        
        if(type == 0){
        	RectF tmpRect = new RectF(0, 0, bounds.width(), bounds.height());
	        	
        	// Only the top and bottom of the centered rect are replaced, so the name keeps its
        	// horizontal span but uses the bar's full height.
        	RectF fundNameRect = ScaleProxy.getCenteredRect();
        	fundNameRect.top = tmpRect.top;
        	fundNameRect.bottom = tmpRect.bottom;
        	CommonHelper.drawTextLeft(canvas, paint, textSize, textBaseline, title0, 
        			fundNameRect, ColorFontStyle.whiteTextColorPrimary);//基金中文名称
        	
        	// Cells start after the stock slot's right edge plus gap entry 1; entry 0 is not read
        	// in this layout.
        	float offset_h = 0 + ScaleProxy.getStockRectRightSlot().right + rowSpacing[1];
        	rowSpacing[2] = CommonHelper.drawTextWithLimit(canvas, paint, smallTextSize,
        			textBaseline, "万份收益", 0xFF899198, tmpRect, offset_h, rowSpacing[2]);
        	
        	offset_h += rowSpacing[2] + rowSpacing[3];
        	rowSpacing[4] = CommonHelper.drawTextWithLimit(canvas, paint, smallTextSize,
        			textBaseline, title2, ColorFontStyle.whiteTextColorPrimary, tmpRect, offset_h, rowSpacing[4]);
        	
        	offset_h += rowSpacing[4] + rowSpacing[5];
        	rowSpacing[6] = CommonHelper.drawTextWithLimit(canvas, paint, smallTextSize,
        			textBaseline, "7日年化", 0xFF899198, tmpRect, offset_h, rowSpacing[6]);
        	
        	offset_h += rowSpacing[6] + rowSpacing[7];
        	rowSpacing[8] = CommonHelper.drawTextWithLimit(canvas, paint, smallTextSize,
        			textBaseline, title3 + "%", ColorFontStyle.whiteTextColorPrimary, tmpRect, offset_h, rowSpacing[8]);
        	
		}
		else if ((type == 1) || (type == 2))
		{
			// Type 1 with subType 5 gets two labeled signed percents; other type 1 and every type
			// 2 get the rise/fall layout; other types leave only the cleared background.
			if ((type == 1) && (subType == 5))
			{
				renderDetailRows(title0, title1, title2, title3);
			}
			else {
				renderRiseFallRows(title0, title1, title2, title3);
			}
		}
    }
    
    /**
     * Formats title2 and title3 as signed percents colored by their own sign, then draws the name,
     * title1 in the tertiary color, and the two labeled values. A non-numeric title2 or title3
     * makes Float.valueOf throw; the stack trace is printed and that frame shows only the cleared
     * background.
     */
    private void renderDetailRows(String title0, String title1, String title2, String title3)
    {
    	try
        {
        	int textCol2 = ColorFontStyle.whiteTextColorTertiary;
        	String textValue2 = title2;
        	float value2 = Float.valueOf(title2);
        	// e.g. '0.85' becomes '+0.85' with the up color before getValidZero and '%'; '-0.85'
        	// keeps its minus and gets the down color.
        	if (value2 > 0) {
        		textCol2 = ColorFontStyle.upColor;
        		textValue2 = "+" + title2;
        	}
        	else if (value2 < 0) {
        		textCol2 = ColorFontStyle.downColor;
        	}
        	
        	textValue2 = TextViewUtil.getValidZero(textValue2)  + "%";
        	
            int textCol3 = ColorFontStyle.whiteTextColorTertiary;
            String textValue3 = title3;
            float value3 = Float.valueOf(title3);
            if (value3 > 0)
            {
            	textCol3 = ColorFontStyle.upColor;
            	textValue3 = "+" + title3;
            }
            else if (value3 < 0)
            {
            	textCol3 = ColorFontStyle.downColor;
            }
            
            String textValue4 = title0;
            textValue3 = TextViewUtil.getValidZero(textValue3)  + "%";
            renderRows(textValue4, title1, ColorFontStyle.whiteTextColorTertiary,
            		"基金", textValue2, textCol2,
            		"沪深300", textValue3, textCol3);

        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }
    
    /**
     * title1 and both values take the color from title2's sign. title3 gets '+' only when title2
     * is positive and always gets '%'; e.g. title2 '0.0100' with title3 '0.85' gives '+0.0100' and
     * '+0.85%'. A parse failure is printed and only the background shows.
     */
    private void renderRiseFallRows(String title0, String title1, String title2, String title3)
    {
    	try
        {
            int textCol2 = ColorFontStyle.whiteTextColorTertiary;
            String textValue2 = title2;
            String textValue3;
            float value2 = Float.valueOf(title2);
            if (value2 > 0) {
            	textCol2 = ColorFontStyle.upColor;
            	textValue2 = "+" + title2;
            	textValue3 = "+" + title3;
            }
            else if (value2 < 0) {
            	textCol2 = ColorFontStyle.downColor;
            	textValue3 = title3;
            }
            else {
            	textCol2 = ColorFontStyle.whiteTextColorTertiary;
            	textValue3 = title3;
            }
            
            String textValue4 = title0;
            textValue3 = textValue3 + "%";
            renderRows(textValue4, title1, textCol2,
            		"涨跌额", textValue2, textCol2,
            		"涨跌幅", textValue3, textCol2);

        }
        catch (Exception e)
        {
        	e.printStackTrace();
        }
    }
    
    /**
     * Draws t0 left-aligned in the name rect, then five cells in order t1, label t2, t3, label t4,
     * t5 at the small text size; both labels use the fixed label color.
     */
    private void renderRows(String t0, String t1, int col1, String t2, String t3, int col2, String t4, String t5, int col3)
    {
    	RectF tmpRect = new RectF(0, 0, bounds.width(), bounds.height());
    	RectF fundNameRect = ScaleProxy.getCenteredRect();
    	fundNameRect.top = tmpRect.top;
    	fundNameRect.bottom = tmpRect.bottom;
    	CommonHelper.drawTextLeft(canvas, paint, textSize, textBaseline, t0,
    			fundNameRect, ColorFontStyle.whiteTextColorPrimary);//基金中文名称
    	
    	// Each later offset adds the previous cell's returned entry and the next gap; e.g. slot
    	// edge 120 with entries 1 to 3 of 8, 60 and 8 puts t2 at 196.
    	float offset_h = 0 + ScaleProxy.getStockRectRightSlot().right + rowSpacing[1];
    	rowSpacing[2] = CommonHelper.drawTextWithLimit(canvas, paint, smallTextSize,
    			textBaseline, t1, col1, tmpRect, offset_h, rowSpacing[2]);
    	
    	offset_h += rowSpacing[2] + rowSpacing[3];
    	SkinResourcesUtils.getColor(R.color.abc_background_cache_hint_selector_material_dark);
    	rowSpacing[4] = CommonHelper.drawTextWithLimit(canvas, paint, smallTextSize,
    			textBaseline, t2, 0xFF899198, tmpRect, offset_h, rowSpacing[4]);
    	
    	offset_h += rowSpacing[4] + rowSpacing[5];
    	rowSpacing[6] = CommonHelper.drawTextWithLimit(canvas, paint, smallTextSize,
    			textBaseline, t3, col2, tmpRect, offset_h, rowSpacing[6]);
    	
    	offset_h += rowSpacing[6] + rowSpacing[7];
    	rowSpacing[8] = CommonHelper.drawTextWithLimit(canvas, paint, smallTextSize,
    			textBaseline, t4, 0xFF899198, tmpRect, offset_h, rowSpacing[8]);
    	
    	offset_h += rowSpacing[8] + rowSpacing[9];
    	// Entries up to 10 are read, so the ScaleProxy array must hold at least 11 values.
    	rowSpacing[10] = CommonHelper.drawTextWithLimit(canvas, paint, smallTextSize,
    			textBaseline, t5, col3, tmpRect, offset_h, rowSpacing[10]);
    }
     
}
