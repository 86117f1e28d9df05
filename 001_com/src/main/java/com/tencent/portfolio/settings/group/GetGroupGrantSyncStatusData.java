/*
 * A bean that the callers fill through its setters; code, msg and data may each be left unset.
 */
package com.tencent.portfolio.settings.group;

/**
 * 自选列表授权信息接口的返回: 成功时 data 有值, 失败时带 code 和 msg
 */
public class GetGroupGrantSyncStatusData {
    private int code;
    private String msg;
    private DataBean data;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A new DataBean has showGrant false and status 0, so until the fields are set the grant is
     * not shown and the sync reads as off.
     */
    public static class DataBean {
        private boolean showGrant; // 是否展示授权
        private int status; // 同步状态, 1 为开启
        private String response;

        public boolean isShowGrant() {
            return showGrant;
        }

        public void setShowGrant(boolean showGrant) {
            this.showGrant = showGrant;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setResponse(String response) {
            this.response = response;
        }
    }
}
