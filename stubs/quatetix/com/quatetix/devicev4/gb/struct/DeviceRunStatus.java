// Stand-in for the crypto SDK's device run status structure (com.quatetix.devicev4.gb.struct, missing from
// the tree): the HSM and SKF back ends here only refuse the query, so it carries nothing.
package com.quatetix.devicev4.gb.struct;

public class DeviceRunStatus {
}
