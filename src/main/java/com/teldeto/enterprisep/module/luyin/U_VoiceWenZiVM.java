/*
 * Holds the speech-to-text response: getData().getResult() returns the recognized pieces, each
 * read through getText. message has no getter here.
 */
package com.teldeto.enterprisep.module.luyin;

import java.util.List;

/**
 * 语音转文字（getvoicetextbyfile）的返回：data.result 为识别出的文字段落。
 */
public class U_VoiceWenZiVM {
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public static class ResultBean {
            private String text;

            public String getText() {
                return text;
            }
        }
    }
}
