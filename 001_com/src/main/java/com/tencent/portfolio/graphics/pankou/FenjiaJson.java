/*
 * JSON model for the level-two breakdown response, whose payload sits in data.
 */
package com.tencent.portfolio.graphics.pankou;

import com.tencent.portfolio.connect.TPJSONModelBase;

public class FenjiaJson extends TPJSONModelBase {
    public Level2FenJiaDetailData data;
}
