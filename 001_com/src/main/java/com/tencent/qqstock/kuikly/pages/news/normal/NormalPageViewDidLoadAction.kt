package com.tencent.qqstock.kuikly.pages.news.normal

/**
 * Singleton function object, usable wherever a no-argument callback is expected; invoking it only
 * runs body.
 */
internal object NormalPageViewDidLoadAction : () -> Unit {
    override fun invoke(){
        body()
    }
        // Nothing to do once the view has loaded
        private fun body() {                
            }
    }
