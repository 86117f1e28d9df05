// Stand-in for the Thumb player's TPProgramInfo (com.tencent.thumbplayer.api.TPProgramInfo): a program of a multi-program stream.
package com.tencent.thumbplayer.api;

public class TPProgramInfo {
}
