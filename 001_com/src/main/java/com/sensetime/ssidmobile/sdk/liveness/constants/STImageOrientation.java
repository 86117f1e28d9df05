/*
 * Orientation codes 0 to 3 for the dir argument of input.
 */
package com.sensetime.ssidmobile.sdk.liveness.constants;

public @interface STImageOrientation {

    int UP = 0;
    int LEFT = 1;
    int DOWN = 2;
    int RIGHT = 3;

}
