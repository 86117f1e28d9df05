// Stand-in for ResHub's native-library patch hook (com.tencent.rdelivery.reshub.processor.IResHubSo): the host's handler
// for failures of native-library patches; nothing in this build calls it.
package com.tencent.rdelivery.reshub.processor

interface IResHubSo
