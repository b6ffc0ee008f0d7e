package com.teldeto.enterprisep.common.tools;

import android.icu.text.Transliterator;

import com.teldeto.enterprisep.common.utils.L;

import java.nio.charset.Charset;

/**
 * 汉字转拼音, 用于按字母排序和分组.
 * 汉字用系统 ICU 的 "Han-Latin" 转换(Android 10 起可用); 更早的系统没有该类,
 * 此时每个汉字只取其 GB2312 一级字库区间对应的拼音首字母.
 * 非汉字字符原样保留.
 */
public class CharacterParser {

    private static CharacterParser mInstance;
    private static Transliterator sHanLatin;
    private static boolean sHanLatinChecked;

    /** GB2312 一级汉字按拼音排列, 各首字母的起始编码 */
    private static final int[] GB_BOUNDS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE,
            0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String GB_LETTERS = "abcdefghjklmnopqrstwxyz";

    public static synchronized CharacterParser getInstance() {
        if (mInstance == null) {
            mInstance = new CharacterParser();
        }
        return mInstance;
    }

    /**
     * 整个字符串的拼音(小写, 无声调, 音节间无分隔), 非汉字原样保留. 例: "张三abc" -> "zhangsanabc"
     */
    public String getSelling(String chs) {
        if (chs == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chs.length(); i++) {
            char c = chs.charAt(i);
            if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
                sb.append(hanToPinyin(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 排序键: 拼音首字母大写(A-Z), 首字符不是字母或汉字时为 "#"
     */
    public String pinyin(String name) {
        String selling = getSelling(name);
        if (selling.isEmpty()) {
            return "#";
        }
        String first = selling.substring(0, 1).toUpperCase();
        return first.matches("[A-Z]") ? first : "#";
    }

    private static String hanToPinyin(char c) {
        Transliterator t = hanLatin();
        if (t != null) {
            return t.transliterate(String.valueOf(c)).trim();
        }
        return gbInitial(c);
    }

    private static synchronized Transliterator hanLatin() {
        if (!sHanLatinChecked) {
            sHanLatinChecked = true;
            try {
                sHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            } catch (Throwable e) {
                L.e("CharacterParser: 无 Han-Latin 转换, 使用 GB2312 首字母 " + e);
            }
        }
        return sHanLatin;
    }

    private static String gbInitial(char c) {
        byte[] b = String.valueOf(c).getBytes(Charset.forName("GB2312"));
        if (b.length < 2) {
            return String.valueOf(c);
        }
        int code = (b[0] & 0xff) << 8 | (b[1] & 0xff);
        for (int i = 0; i < GB_LETTERS.length(); i++) {
            if (code >= GB_BOUNDS[i] && code < GB_BOUNDS[i + 1]) {
                return String.valueOf(GB_LETTERS.charAt(i));
            }
        }
        // 二级汉字(按部首排列)无法得到拼音
        return String.valueOf(c);
    }
}
