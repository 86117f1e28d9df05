// Stand-in for the ads SDK's video item interface (com.tencent.tads.main.IAdVideoItem): the play addresses of an ad video.
package com.tencent.tads.main;

import java.util.ArrayList;

public interface IAdVideoItem {
    ArrayList<String> getUrlList();
}
