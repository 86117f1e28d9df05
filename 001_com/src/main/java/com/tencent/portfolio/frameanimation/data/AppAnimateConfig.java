/*
 * Plain holder for an animation config's type and assets strings.
 */
package com.tencent.portfolio.frameanimation.data;

public class AppAnimateConfig {

    public String type;
    public String assets;
}
