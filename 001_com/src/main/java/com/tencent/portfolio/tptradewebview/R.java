package com.tencent.portfolio.tptradewebview;

public final class R {

    private R() { }
}
