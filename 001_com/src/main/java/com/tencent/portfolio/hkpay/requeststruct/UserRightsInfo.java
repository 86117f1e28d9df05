/*
 * JSON model of a user's rights. data holds a phone, the list of rights, and two single entries,
 * hk and hs, that callers fill through their setters. setOnDevice edits the hs entry in place.
 * Every nested class is Serializable, so the whole object can be written out as one graph.
 */
package com.tencent.portfolio.hkpay.requeststruct;

import com.tencent.portfolio.connect.TPJSONModelBase;

import java.io.Serializable;
import java.util.List;

/**
 * 用户权益信息（港股/沪深二档）：rights 列出每项权益，hk/hs 取其中 HKLV2/HSLV2 两项；
 * 整个对象缓存在文件中，故可序列化。
 */
public class UserRightsInfo extends TPJSONModelBase implements Serializable {

    /**
     * May stay null, so callers of getData must check. setOnDevice does.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * 当前设备的二档权益被收回（或恢复）时，改写沪深二档项的 on_the_device
     */
    public void setOnDevice(int onDevice) {
        // Does nothing when data or hs is missing. Only hs is changed; hk never is.
        if (data != null && data.getHs() != null) {
            data.getHs().on_the_device = onDevice;
        }
    }

    /**
     * hk and hs are the only fields with setters. Everything else is read-only once filled.
     */
    public static class DataBean implements Serializable {
        private String phone;
        private List<RightBean> rights;
        private RightBean hk;
        private RightBean hs;

        public String getPhone() {
            return phone;
        }

        public List<RightBean> getRights() {
            return rights;
        }

        public RightBean getHk() {
            return hk;
        }

        public void setHk(RightBean hk) {
            this.hk = hk;
        }

        public RightBean getHs() {
            return hs;
        }

        public void setHs(RightBean hs) {
            this.hs = hs;
        }

        /**
         * One right, with fields named as their JSON keys. valid, is_member and on_the_device are
         * ints, not booleans.
         */
        public static class RightBean implements Serializable {
            private String ywid;
            private String name;
            private String p_icon;
            private String jump;
            private int valid;
            private int is_member;
            /**
             * The only field of this class written after parsing in the code here, through
             * setOnDevice.
             */
            private int on_the_device;
            private MessageBean atv_message;
            private MessageBean buy_message;
            private TipMessageBean tip_message;
            /**
             * The end is kept as a raw string with no parsing.
             */
            private String end;

            public String getYwid() {
                return ywid;
            }

            public String getName() {
                return name;
            }

            public String getP_icon() {
                return p_icon;
            }

            public String getJump() {
                return jump;
            }

            public int getValid() {
                return valid;
            }

            public int getIs_member() {
                return is_member;
            }

            public int getOn_the_device() {
                return on_the_device;
            }

            public MessageBean getAtv_message() {
                return atv_message;
            }

            public MessageBean getBuy_message() {
                return buy_message;
            }

            /**
             * Named in camel case, unlike the other getters, but it returns tip_message.
             */
            public TipMessageBean getTipMessage() {
                return tip_message;
            }

            public String getEnd() {
                return end;
            }
        }

        /**
         * 活动/购买提示：文案、按钮文案、类型与活动链接
         */
        public static class MessageBean implements Serializable {
            private String message;
            private String button_message;
            /**
             * An int type, unlike the string fields around it.
             */
            private int type;
            private String url;

            public String getMessage() {
                return message;
            }

            public String getButton_message() {
                return button_message;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }

        /**
         * 到期提示：到期文案、提示文案与按钮文案
         */
        public static class TipMessageBean implements Serializable {
            private String expire_message;
            private String message;
            private String button_message;

            public String getExpireMessage() {
                return expire_message;
            }

            public String getMessage() {
                return message;
            }

            public String getButtonMessage() {
                return button_message;
            }
        }
    }
}
