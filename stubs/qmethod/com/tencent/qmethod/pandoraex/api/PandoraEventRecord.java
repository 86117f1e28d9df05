// Stand-in for PandoraEx's API call event (com.tencent.qmethod.pandoraex.api.PandoraEventRecord): the record an
// IPandoraEvent listener receives; its fields are read by no caller here.
package com.tencent.qmethod.pandoraex.api;

public class PandoraEventRecord {
}
