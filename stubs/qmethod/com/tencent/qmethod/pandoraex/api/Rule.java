// Stand-in for QMethod (PandoraEx) Rule: the rule the engine applied to one sensitive-API call, by the scene it
// was made in and the strategy used.
package com.tencent.qmethod.pandoraex.api;

public class Rule {
    public String scene;
    public String strategy;

    public Rule(String scene, String strategy) {
        this.scene = scene;
        this.strategy = strategy;
    }
}
