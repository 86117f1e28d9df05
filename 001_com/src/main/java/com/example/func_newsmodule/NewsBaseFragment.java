package com.example.func_newsmodule;

import com.tencent.foundation.framework.TPPreLoadViewBaseFragment;

/**
 * 资讯页Fragment的抽象基类
 */
public abstract class NewsBaseFragment extends TPPreLoadViewBaseFragment {

    /**
     * In NewsCombineFragment the column event also carries clickFrom, so this should be set first.
     */
    public abstract void setClickFrom(String s);

    //拿到资讯列表的key
    public abstract String getColumnKey();

    public abstract void setColumnId(String s);

    public abstract void refresh();

    //拿到当前显示的fragment,并且开启或关闭夜间模式
    public abstract void setNightMode(boolean isNight);

    /** Whether the page takes the back key for itself; pages that do override this. */
    public boolean isSupportRefresh() {
        return false;
    }
}
