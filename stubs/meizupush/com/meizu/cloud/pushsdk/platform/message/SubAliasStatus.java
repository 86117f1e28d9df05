// Stand-in for the Meizu push SDK's SubAliasStatus (the receiver only takes it as a callback argument).
package com.meizu.cloud.pushsdk.platform.message;

public class SubAliasStatus {
}
