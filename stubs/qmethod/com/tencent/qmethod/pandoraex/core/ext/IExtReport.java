// Stand-in for PandoraEx's extension reporter type (com.tencent.qmethod.pandoraex.core.ext.IExtReport).
package com.tencent.qmethod.pandoraex.core.ext;

public interface IExtReport {
}
