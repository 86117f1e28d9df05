// Stand-in for the RAFT developer tool kit (com.tencent.raftkit.RaftKit): plain, it has no tool panel to open.
package com.tencent.raftkit;

public class RaftKit {
    public static void open() {
    }
}
