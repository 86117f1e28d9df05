/*
 * Glide SimpleTarget whose onResourceReady just forwards the resource and transition to abstract
 * onResourceReadySelf, which subclasses implement instead.
 */
package com.tencent.portfolio.utils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public abstract class GlideSimpleTarget<T> extends SimpleTarget<T> {

    @Override
    public void onResourceReady(T resource, Transition<? super T> transition) {
        onResourceReadySelf(resource, transition);
    }

    public abstract void onResourceReadySelf(T resource, Transition<? super T> transition);
}
