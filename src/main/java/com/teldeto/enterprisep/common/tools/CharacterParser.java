/*
 * Turns names into pinyin keys for alphabetical sorting. getSelling maps each Chinese character
 * through hanToPinyin and keeps every other character; pinyin then reduces that string to one
 * capital letter or "#". The converter is chosen once by hanLatin and kept in static fields shared
 * by all callers.
 */
package com.teldeto.enterprisep.common.tools;

import android.icu.text.Transliterator;

import com.teldeto.enterprisep.common.utils.L;
import com.teldeto.enterprisep.common.utils.StringUtils;

/**
 * 汉字转拼音, 用于按字母排序和分组.
 * 汉字用系统 ICU 的 "Han-Latin" 转换(Android 10 起可用); 更早的系统没有该类,
 * 此时每个汉字只取拼音首字母(GB2312 一级字库).
 * 基本区以外的字符(字母、数字、符号)原样保留.
 */
public class CharacterParser {

    private static CharacterParser mInstance;
    private static Transliterator sHanLatin;
    /**
     * Set on the first hanLatin call whether or not a converter was built, so a failed lookup is
     * never repeated.
     */
    private static boolean sHanLatinChecked;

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
            // The range is the basic CJK Unified Ideographs block; Chinese characters outside it,
            // including surrogate pairs, are copied unchanged.
            if (c >= '\u4e00' && c <= '\u9fa5') {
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
        // For example, "张三" becomes "zhangsan" and then "Z"; "3号" starts with 3 and gives "#";
        // "éclair" gives "É", which is not in A-Z, so "#".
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
                // Throwable is caught because, where the class is absent, the failure is an Error
                // rather than an Exception.
                sHanLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
            } catch (Throwable e) {
                L.e("CharacterParser: 无 Han-Latin 转换, 使用 GB2312 首字母 " + e);
            }
        }
        return sHanLatin;
    }

    /**
     * 无 Han-Latin 时的替代: 汉字的拼音首字母(StringUtils 的 GB2312 一级字库表), 查不到时保留原字
     */
    private static String gbInitial(char c) {
        String letter = StringUtils.getSpells(String.valueOf(c), StringUtils.WordType.ALL);
        return letter == null || "-".equals(letter) ? String.valueOf(c) : letter;
    }
}
