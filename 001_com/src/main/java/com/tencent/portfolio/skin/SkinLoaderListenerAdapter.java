/*
 * Gives empty bodies for the three skin-loading callbacks, so a subclass overrides only those it
 * needs.
 */
package com.tencent.portfolio.skin;

public abstract class SkinLoaderListenerAdapter implements SkinLoaderListener {

    @Override
    public void onStart() {

    }

    @Override
    public void onFailed(String error) {

    }

    @Override
    public void onSuccess() {

    }
}
