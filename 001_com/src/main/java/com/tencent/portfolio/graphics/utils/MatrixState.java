/*
 * Keeps one shared projection, view and model matrix in static fields and combines them into the
 * transform that shaders receive. Callers set the projection and camera, rebuild the model matrix
 * from identity with the mirror, scale, translate and rotate helpers, and then call getMVPMatrix.
 * The android.opengl.Matrix transform calls post-multiply, so the helper called last acts on a
 * vertex first. All state is static, so every caller in the process shares and overwrites the same
 * matrices.
 */
package com.tencent.portfolio.graphics.utils;

import android.opengl.Matrix;

public class MatrixState {

    private static float[] projectionMatrix = new float[16];//4x4矩阵 投影用
    private static float[] viewMatrix = new float[16];//摄像机位置朝向9参数矩阵
    private static float[] mvpMatrix;
    static float[] modelMatrix = new float[16];

    public static void resetModelMatrix()
    {
        // A rotation of 0 degrees yields the identity matrix, which discards every earlier model
        // transform.
        Matrix.setRotateM(modelMatrix, 0, (float)0, 1, 0, 0);
    }
    public static void translateModel(float x,float y,float z)
    {
        Matrix.translateM(modelMatrix, 0, x, y, z);
    }
    public static void rotateModel(float angle,float x,float y,float z)
    {
        Matrix.rotateM(modelMatrix, 0, angle, x, y, z);
    }
    public static void scaleModel(float x,float y,float z)
    {
        Matrix.scaleM(modelMatrix,0,x,y,z);
    }
    public static void mirrorModel(boolean x,boolean y,boolean z)
    {
        // This is a diagonal matrix with -1 on each flipped axis. Right-multiplying by it flips
        // that axis on a vertex before the transforms already in modelMatrix apply.
        float[] mirrorMat = new float[16];
        mirrorMat[0] = x?-1:1;
        mirrorMat[5] = y?-1:1;
        mirrorMat[10] = z?-1:1;
        mirrorMat[15] = 1;
        Matrix.multiplyMM(modelMatrix,0,modelMatrix,0,mirrorMat,0);
    }

    // 设置摄像机
    public static void setCamera
    (
            float cx,   //摄像机位置x
            float cy,   //摄像机位置y
            float cz,   //摄像机位置z
            float tx,   //摄像机目标点x
            float ty,   //摄像机目标点y
            float tz,   //摄像机目标点z
            float upx,  //摄像机UP向量X分量
            float upy,  //摄像机UP向量Y分量
            float upz   //摄像机UP向量Z分量
    )
    {
        Matrix.setLookAtM
                (
                        viewMatrix,
                        0,
                        cx,
                        cy,
                        cz,
                        tx,
                        ty,
                        tz,
                        upx,
                        upy,
                        upz
                );

    }

    // 设置正交投影参数
    public static void setProjection
    (
            final float left,		//near面的left
            final float right,		//near面的right
            final float bottom,		//near面的bottom
            final float top,		//near面的top
            final float near,		//near面距离
            final float far			//far面距离
    )
    {
        Matrix.orthoM(projectionMatrix, 0, left, right, bottom, top, near, far);

    }

    // 获取具体物体的总变换矩阵
    public static float[] getMVPMatrix()
    {
        // A fresh array is made on each call, so a matrix returned earlier is not overwritten. The
        // result is projection × view × model.
        mvpMatrix = new float[16];
        Matrix.multiplyMM(mvpMatrix, 0, viewMatrix, 0, modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, mvpMatrix, 0);
        return mvpMatrix;
    }
}
