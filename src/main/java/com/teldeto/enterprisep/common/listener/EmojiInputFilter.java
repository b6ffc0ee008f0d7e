package com.teldeto.enterprisep.common.listener;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.teldeto.enterprisep.common.utils.MSToast;

/**
 * 输入框过滤表情符号, 输入表情时去掉并提示
 */
public class EmojiInputFilter implements InputFilter {

    private Context mContext;

    public EmojiInputFilter(Context context) {
        this.mContext = context;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean removed = false;
        int i = start;
        while (i < end) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            if (isEmoji(cp)) {
                removed = true;
            } else {
                sb.append(source, i, i + len);
            }
            i += len;
        }
        if (!removed) {
            return null;
        }
        MSToast.show(mContext, "不支持输入表情");
        return sb.toString();
    }

    private static boolean isEmoji(int cp) {
        return cp >= 0x1F000 && cp <= 0x1FAFF      // 表情、符号与象形文字
                || cp >= 0x2600 && cp <= 0x27BF    // 杂项符号、装饰符号
                || cp >= 0x2B00 && cp <= 0x2BFF    // 箭头、星形等符号
                || cp == 0xFE0F || cp == 0x200D    // 变体选择符、零宽连接符
                || cp >= 0xE000 && cp <= 0xF8FF;   // 私用区(部分输入法的表情)
    }
}
