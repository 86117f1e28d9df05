/*
 * Keeps one shared holder, created on the first getInstance call, that stores a map from string
 * keys to integer indices.
 */
package com.tencent.portfolio.live;

import java.util.HashMap;

public class LiveSquareDataHelper {

    private static LiveSquareDataHelper instance = null;
    private HashMap<String,Integer> indexMap;

    private LiveSquareDataHelper(){

    }
    public static LiveSquareDataHelper getInstance(){
        if(instance==null){
            instance = new  LiveSquareDataHelper();
        }
        return instance;
    }

    public void setIndexMap(HashMap<String,Integer> indexmap){
        // Keeps the caller's map object itself, so later changes the caller makes show here.
        indexMap = indexmap;
    }

}
