/*
 * Builds one GL program from two shader assets, the first time it is asked for, and shares the
 * program handle through a double-checked, volatile singleton.
 */
package com.tencent.portfolio.graphics.utils;

import com.tencent.foundation.JarEnv;

public class ProgramFactory {
    private volatile static ProgramFactory instance;
    private int program;
    private String vertexShaderSource = null;
    private String fragmentShaderSource = null;
    private int vertexShader = 0;
    private int fragmentShader = 0;

    private ProgramFactory()
    {
        // This runs GL calls, so the first getInstance must happen on a thread with a current GL
        // context. A failed read, compile or link leaves program at 0.
        vertexShaderSource = ShaderUtil.readAssetText("graph_color_and_texture_vertex.shl", JarEnv.sApplicationContext.getResources());
        fragmentShaderSource = ShaderUtil.readAssetText("graph_color_and_texture_frag.shl", JarEnv.sApplicationContext.getResources());
        vertexShader = ShaderUtil.createVertexShader(vertexShaderSource);
        fragmentShader = ShaderUtil.createFragmentShader(fragmentShaderSource);
        program = ShaderUtil.linkProgram(vertexShader, fragmentShader);
    }

    public static ProgramFactory getInstance(){

        //先检查实例是否存在，如果不存在才进入下面的同步块
        if(instance == null){
            //同步块，线程安全的创建实例
            synchronized (ProgramFactory.class){
                //再次检查实例是否存在，如果不存在才真的创建实例
                if(instance == null){
                    instance = new ProgramFactory();
                }
            }
        }
        return instance;
    }

    public static synchronized void releaseInstance()
    {
        // This only drops the reference. The next getInstance reads, compiles and links the
        // shaders again, so it too needs a current GL context.
        instance = null;
    }

    public synchronized int getProgram()
    {
        return program;
    }
}
