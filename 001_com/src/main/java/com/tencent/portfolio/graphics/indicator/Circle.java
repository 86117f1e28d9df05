/*
 * Builds a 32-vertex circle around a given centre, writes its positions and one solid colour into
 * float buffers supplied by the caller, and draws it with OpenGL ES 2.0 as either a filled fan or
 * an outline. The constructor stores the shader handles and buffers, fixes the radius, then calls
 * initBuffers, so the buffers already hold data when draw runs.
 */
package com.tencent.portfolio.graphics.indicator;

import android.opengl.GLES20;

import com.tencent.portfolio.graphics.utils.MatrixState;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class Circle {
    int programHandle;
    int mvpMatrixHandle;
    int positionHandle;
    int colorHandle;

    FloatBuffer vertexBuffer;
    FloatBuffer colorBuffer;

    ColorItem color;

    /**
     * Static, so every constructor call overwrites the radius seen by all instances; initBuffers
     * reads whatever value it holds when it runs.
     */
    public static float radius = 4;

    int vertexCount = 0;

    float centerX = 0;
    float centerY = 0;

    public Circle(int programHandle, int mvpMatrixHandle, int positionHandle, int colorHandle,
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

        // Caps the radius at 4: r = 6 gives 4, while r = 2.5 keeps 2.5.
        radius = Math.min(r, 4.0f);

        initBuffers();
    }

    public void initBuffers() {
        float angle = 360.0f;
        vertexCount = 32;
        // Angle step between perimeter points: 360 / (32 - 2) = 12 degrees, which leaves one slot
        // for the centre and 31 for the perimeter.
        float float3D = (float) ( 360.0f / (vertexCount - 2));

        float[] vertexArray = new float[vertexCount * 3];
        int c = 0;

        // Vertex 0 is the centre, the hub of the triangle fan; every vertex gets z = 0.2.
        vertexArray[c++] = centerX;
        vertexArray[c++] = centerY;
        vertexArray[c++] = 0.2f;

        //沿圆周逐点生成顶点
        while (Math.ceil(angle) >= 0.0) {
            // Angles run 360, 348, ... 0, giving 31 points; the first and last coincide at
            // (centerX, centerY + radius), which closes the outline. Math.ceil lets a last value
            // that float drift pushed just below zero still count.
            double x = this.centerX + (-radius * Math.sin(Math.toRadians(angle)));
            double y = this.centerY + (radius * Math.cos(Math.toRadians(angle)));
            vertexArray[c++] = (float) x;
            vertexArray[c++] = (float) y;
            vertexArray[c++] = 0.2f;

            angle -= float3D;
        }
        //初始化定点坐标数组及其buffer
        ByteBuffer vbb = ByteBuffer.allocateDirect(vertexArray.length * 4);         //分配空间
        vbb.order(ByteOrder.nativeOrder());             //设置顺序为本地字节顺序
        vertexBuffer.clear();                           //清空缓存
        // put writes 96 floats, so the supplied buffer needs at least that much room; position(0)
        // rewinds it so glVertexAttribPointer reads from the start.
        vertexBuffer.put(vertexArray);                  //将坐标数组写入缓存
        vertexBuffer.position(0);

        float[] colorArray = new float[vertexCount * 4];
        c = 0;
        // Each of the 32 vertices gets the same RGBA: color.a, color.b and color.c, with alpha
        // fixed at 1.
        for (int i = 0; i < colorArray.length; i += 4) {
            colorArray[c++] = color.a;
            colorArray[c++] = color.b;
            colorArray[c++] = color.c;
            colorArray[c++] = 1.0f;
        }

        ByteBuffer vbb3 = ByteBuffer.allocateDirect(colorArray.length * 4);
        vbb3.order(ByteOrder.nativeOrder());
        colorBuffer.clear();
        colorBuffer.put(colorArray);
        colorBuffer.position(0);
    }

    public void draw(boolean filled) {
        GLES20.glUseProgram(programHandle);
        GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, MatrixState.getMVPMatrix(), 0);
        //将网格的顶点坐标数据传入Program
        GLES20.glVertexAttribPointer(positionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, vertexBuffer);

        GLES20.glVertexAttribPointer(colorHandle, 4, GLES20.GL_FLOAT, false, 4*4, colorBuffer);

        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glEnableVertexAttribArray(colorHandle);

        // The fan spans all 32 vertices from the centre; the outline starts at index 1 and strokes
        // only the 31 perimeter points, leaving the centre out.
        if(filled) {
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_FAN, 0, vertexCount);
        }else {
            GLES20.glDrawArrays( GLES20.GL_LINE_STRIP, 1, vertexCount - 1);
        }
    }
}
