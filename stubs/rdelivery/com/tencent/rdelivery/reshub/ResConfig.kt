// Stand-in for ResHub's resource config (com.tencent.rdelivery.reshub.ResConfig): the remote description of one
// resource; here only the address its file is downloaded from.
package com.tencent.rdelivery.reshub

class ResConfig {
    var downloadUrl: String = ""
}
