// Stand-in for the LiteAV SDK (the maker's): the settings of a filter chain. The stand-in renderer reads
// none.
package com.tencent.rtmp.video;

public class FilterConfig {
}
