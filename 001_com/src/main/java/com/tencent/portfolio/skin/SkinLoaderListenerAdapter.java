package com.tencent.portfolio.skin;

/**
 * Empty implementations of every callback, so a subclass overrides only the events it cares about.
 */
public abstract class SkinLoaderListenerAdapter implements SkinLoaderListener {

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onLoadError(String error) {

    }

    @Override
    public void onLoadFinish() {

    }
}
