// Stand-in for QMethod (PandoraEx) SplitModuleGranter: keeps, per split module, the system permission it is bound
// to, its control scope and the APIs restricted to it, as the rule builders set them. Enforcing them at each call
// is the engine's work and is not rebuilt here.
package com.tencent.qmethod.pandoraex.splitmodules;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SplitModuleGranter {
    private static final SplitModuleGranter INSTANCE = new SplitModuleGranter();

    private final Map<String, String> systemPermissions = new ConcurrentHashMap<>();
    private final Map<String, Integer> controlScopes = new ConcurrentHashMap<>();
    /** "apiModule#apiName" -> the split module it is restricted to. */
    private final Map<String, String> restrictedApis = new ConcurrentHashMap<>();

    public static SplitModuleGranter getInstance() {
        return INSTANCE;
    }

    public void bindSystemPermission(String name, String systemPermission) {
        systemPermissions.put(name, systemPermission);
    }

    public void setControlScope(String name, int mode) {
        controlScopes.put(name, mode);
    }

    public void restrictApi(String apiModule, String apiName, String name) {
        restrictedApis.put(apiModule + "#" + apiName, name);
    }
}
