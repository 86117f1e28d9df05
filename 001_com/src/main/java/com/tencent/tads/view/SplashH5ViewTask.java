/*
 * Runnable that only calls runH5Task on the given H5 view when it runs.
 */
package com.tencent.tads.view;

class SplashH5ViewTask implements Runnable
{
    final SplashAdH5View h5View;
    
    SplashH5ViewTask(SplashAdH5View h5View)
    {
        this.h5View = h5View;
    }
    
    @Override
    public void run()
    {
        h5View.runH5Task();
    }
}
