package com.teldeto.enterprisep.module.sellCircle.bean;

/**
 * 录音转文字结果
 */
public class LLVoiceModel {
    private boolean success;
    private LLVoiceData data;

    public boolean isSuccess() {
        return success;
    }

    public LLVoiceData getData() {
        return data;
    }

    public static class LLVoiceData {
        private String text;

        public String getText() {
            return text;
        }
    }
}
