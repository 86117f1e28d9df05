// Stand-in for the TVK player SDK (the maker's): the features' saved parameters for one request, found by class.
package com.tencent.qqlive.tvkplayer.vinfo.api.feature;

public interface ITVKFeatureParamGroup {
    <T extends ITVKFeatureBase.ITVKFeatureParam> T getFeatureParamByClass(Class<T> paramClass);
}
