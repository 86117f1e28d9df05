package com.tencent.portfolio.graphics.commonobj;

import com.tencent.foundation.JarEnv;

public class KLineGraphKey {
    // MARK: Constant
    public static final int MARGIN = JarEnv.dip2pix(18.0F);
    public static final int GAP = JarEnv.dip2pix(2.0F);
    public static final int LINE_WIDTH = JarEnv.dip2pix(1.0F);
}
