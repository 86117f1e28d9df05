// Stand-in for the LiteAV SDK (the maker's): one encoded video packet (NAL units).
package com.tencent.liteav.basic.structs;

public class TXSNALPacket {
    public byte[] nalData;
    public int nalType;
    public long pts;
    public long dts;
}
