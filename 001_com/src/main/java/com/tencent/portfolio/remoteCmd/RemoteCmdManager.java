/*
 * A single shared dispatcher parses a command message and runs the matching handler; only log
 * reporting is recognized, and other commands are ignored.
 */
package com.tencent.portfolio.remoteCmd;

/**
 * 远程指令管理
 */
public class RemoteCmdManager {

    private static RemoteCmdManager instance = new RemoteCmdManager();

    public static RemoteCmdManager getInstance() {
        return instance;
    }

    /**
     * 处理指令
     * @param message   指令JSON
     */
    public void handleCommand(String message) {
        try {
            final RemoteCmdEvent event = new RemoteCmdEvent(message);
            String command = event.getCommand();
            // A null command, from an empty or invalid message, throws here and is swallowed by
            // the catch below.
            switch (command) {
                case "REPORT_LOG"://上传日志
                    ReportLogCmd reportLogCmd = new ReportLogCmd();
                    reportLogCmd.reportLogs(event);
                    break;
            }
        } catch (Exception e) {

        }
    }
}
