/*
 * Records whether one video at one definition was found in the cache, storing the flag as "Y" or
 * "N", and turns it into a JSON object with the keys vid, definition and hit.
 */
package com.tencent.ads.data;

import com.tencent.tads.main.SLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类: CacheHit
 */
public class CacheHit {

    private String vid;
    private String definition;
    private String hit;

    public CacheHit(String vid, String definition, boolean hit) {
        this.vid = vid;
        this.definition = definition;
        if (hit) {
            this.hit = "Y";
        } else {
            this.hit = "N";
        }
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("vid", vid);
            jsonObject.put("definition", definition);
            jsonObject.put("hit", hit);
        } catch (JSONException e) {
            SLog.e(e.getMessage());
        }

        return jsonObject;
    }
}
