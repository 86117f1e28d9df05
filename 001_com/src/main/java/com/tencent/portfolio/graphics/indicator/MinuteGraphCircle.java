/*
 * Draws the ring at the tail of the minute chart's current point: a centre vertex plus 31
 * perimeter vertices are written into buffers supplied by the caller, then rendered with OpenGL ES
 * 2.0 as a triangle fan or a line strip. The constructor stores the shader handles, buffers,
 * colour, centre and radius and then calls initBuffers, which must run before draw so the buffers
 * hold data. The radius is used exactly as passed, and each vertex's alpha comes from the colour
 * item rather than a constant.
 */
package com.tencent.portfolio.graphics.indicator;

import android.opengl.GLES20;

import com.tencent.portfolio.graphics.utils.MatrixState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * 分时图当前点尾部的圈
 */
public class MinuteGraphCircle {

    private int programHandle;
    private int mvpMatrixHandle;
    private int positionHandle;
    private int colorHandle;

    private FloatBuffer vertexBuffer; //顶点坐标数据缓冲
    private FloatBuffer colorBuffer; //顶点着色数据缓冲

    private ColorItem color;

    /**
     * Static, so constructing any instance replaces the radius for all of them; each instance
     * bakes the current value into its buffers in initBuffers.
     */
    private static float radius = 0;

    /**
     * Reset to 32 in initBuffers: one centre vertex plus 31 perimeter vertices.
     */
    private int vertexCount = 32;

    private float centerX = 0; //圆心x坐标
    private float centerY = 0; //圆心y坐标

    /**
     *
     *
     * @param programHandle 程序Program句柄
     * @param mvpMatrixHandle 总变换矩阵句柄
     * @param positionHandle 顶点位置属性引用id
     * @param colorHandle 顶点颜色属性引用id
     * @param vertexBuffer 顶点坐标数据缓冲
     * @param colorBuffer 顶点着色数据缓冲
     * @param color 颜色
     * @param x 圆心x坐标
     * @param y 圆心y坐标
     * @param r 半径
     */
    public MinuteGraphCircle(int programHandle, int mvpMatrixHandle, int positionHandle, int colorHandle,
                  FloatBuffer vertexBuffer, FloatBuffer colorBuffer, ColorItem color, float x, float y, float r) {
        this.programHandle = programHandle;
        this.mvpMatrixHandle = mvpMatrixHandle;
        this.positionHandle = positionHandle;
        this.colorHandle = colorHandle;
        this.vertexBuffer = vertexBuffer;
        this.colorBuffer = colorBuffer;

        this.centerX = x;
        this.centerY = y;

        this.color = color;

        radius = r;

        initBuffers();
    }

    /**
     * 初始化顶点坐标与着色数据
     */
    public void initBuffers() {

        vertexCount = 32;
        // With a 12-degree step, 360 down to 0 yields 31 angles, exactly filling the 32 slots
        // after the centre; a smaller step would produce more points than vertexCount allows and
        // overrun the array.
        float anglePerCircle = 12.0f;//每份角度
        float angle = 360.0f;//起始角度

        float[] vertexArray = new float[vertexCount * 3];//顶点坐标数组
        int c = 0;

        // Slot 0 holds the centre, the hub of the triangle fan; all vertices share z = 0.2.
        vertexArray[c++] = centerX;
        vertexArray[c++] = centerY;
        vertexArray[c++] = 0.2f;

        //沿圆周逐点生成顶点
        while (Math.ceil(angle) >= 0.0) {
            // At 360 degrees the point is (centerX, centerY + radius); as the angle decreases it
            // moves towards +x, e.g. at 348 degrees x = centerX + radius * 0.208. The 0-degree
            // point repeats the first, closing the ring.
            double x = this.centerX + (-radius * Math.sin(Math.toRadians(angle)));
            double y = this.centerY + (radius * Math.cos(Math.toRadians(angle)));
            vertexArray[c++] = (float) x;
            vertexArray[c++] = (float) y;
            vertexArray[c++] = 0.2f;

            angle -= anglePerCircle;
        }
        //初始化定点坐标数组及其buffer
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertexArray.length * 4);         //分配空间
        vbb.order(ByteOrder.nativeOrder());             //设置顺序为本地字节顺序
        vertexBuffer.clear();                           //清空缓存
        // The supplied buffer must hold at least 96 floats or put throws BufferOverflowException;
        // rewinding to 0 lets GL read from the start.
        vertexBuffer.put(vertexArray);                  //将坐标数组写入缓存
        vertexBuffer.position(0);

        float[] colorArray = new float[vertexCount * 4];
        c = 0;
        // One RGBA per vertex, all taken from the colour item's a, b, c and d fields in that
        // order.
        for (int i = 0; i < colorArray.length; i += 4) {
            colorArray[c++] = color.a;
            colorArray[c++] = color.b;
            colorArray[c++] = color.c;
            colorArray[c++] = color.d;
        }

        ByteBuffer vbb3 = ByteBuffer.allocateDirect(colorArray.length * 4);
        vbb3.order(ByteOrder.nativeOrder());
        colorBuffer.clear();
        colorBuffer.put(colorArray);
        colorBuffer.position(0);
    }

    /**
     * 绘制圆
     * @param filled 是否填充
     */
    public void draw(boolean filled) {
        GLES20.glUseProgram(programHandle);
        // The matrix is fetched from MatrixState at draw time, so the circle follows whatever
        // transform is current then.
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixState.getMVPMatrix(), 0);
        //将网格的顶点坐标数据传入Program
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);

        GLES20.glVertexAttribPointer(colorHandle, 4, GLES20.GL_FLOAT, false, 4*4, colorBuffer);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(colorHandle);

        // Filled uses all 32 vertices fanned from the centre; the outline skips index 0 and
        // strokes the 31 perimeter points.
        if(filled) {
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, vertexCount);
        }else {
            GLES20.glDrawArrays( GLES20.GL_LINE_STRIP, 1, vertexCount - 1);
        }
    }
}
