/*
 * Keeps one shared FramePreLoader per scene name in a static map, creating it on the first
 * request, so later callers for the same scene reuse that loader and its state.
 */
package com.tencent.portfolio.ninecelebration;

import com.tencent.portfolio.frameanimation.FramePreLoader;

import java.util.HashMap;

public class AnimationLoaderFactory {

    private static volatile HashMap<String, FramePreLoader> preLoaders = new HashMap<String, FramePreLoader>();

    public static FramePreLoader getPreLoader(String scene) {
        if (preLoaders.get(scene) == null) {
            synchronized (preLoaders) {
                preLoaders.put(scene, new FramePreLoader());
            }
        }
        return preLoaders.get(scene);
    }
}
