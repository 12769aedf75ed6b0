/*
 * Holds agreement text as a list of protocol entries, each carrying one content string, reached
 * through getData().getProtocol().
 */
package com.lanrivel.qinzi.tv.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户协议
 */
public class DealEntity extends TextBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * This nested DataBean shadows the package-level DataBean inside DealEntity, so the data field
     * is this nested type, not the welfare payload.
     */
    public static class DataBean implements Serializable {

        private ArrayList<ProtocolBean> protocol;

        public ArrayList<ProtocolBean> getProtocol() {
            return protocol;
        }

        public void setProtocol(ArrayList<ProtocolBean> protocol) {
            this.protocol = protocol;
        }

        public static class ProtocolBean implements Serializable {

            /**
             * content is null until set.
             */
            private String content;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
