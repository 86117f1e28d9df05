// Stand-in for QMethod (PandoraEx) ReportStrategy: the engine's record of one sensitive-API call, handed to the
// monitor's listeners. The callers here only pass it on.
package com.tencent.qmethod.pandoraex.api;

public class ReportStrategy {
}
