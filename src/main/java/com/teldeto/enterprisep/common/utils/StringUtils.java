/*
 * Static string helpers: pinyin initials for Chinese characters via their GBK bytes, regex
 * validators for passwords, user names, e-mail and phone numbers, null-tolerant blank checks, and
 * small number formatters. getSpells drives the pinyin path. It passes each non-ASCII char to
 * getFirstLetter, which encodes the char as GBK. convert then turns the two bytes into an
 * area*100+position code and looks up its letter block in secPosValueList and firstLetter. Nothing
 * keeps state, and many helpers build on isNotEmptyWithTrim.
 */
package com.teldeto.enterprisep.common.utils;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtils {


    /**
     * ALL keeps ASCII characters and adds each initial; WORD drops ASCII and keeps only initials;
     * FIRST stops after the first letter found.
     */
    public static enum WordType {
        ALL,// 取所有
        WORD,// 取所有单词
        FIRST// 只取首字母
    }
     //GB2312编码
    final static int GB_SP_DIFF = 160;

    /**
     * Ascending area*100+position starts of each initial's block: entry i opens the range of
     * firstLetter[i] and entry i+1 closes it, giving 24 bounds for 23 letters. There are no i, u
     * or v entries.
     */
    final static int[] secPosValueList = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212, 3472,
            3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600 };

    final static char[] firstLetter = { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p',
            'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };


    /**
     * 返回汉字的首字母
     *
     * @param str
     * @param wordType
     * @return
     */
    public static String getSpells(String str, final WordType wordType) {
        // A null str throws here; an empty str falls through to the final check and returns null.
        char[] chars = str.toCharArray();
        StringBuffer sb = new StringBuffer();
        // For FIRST, an all-ASCII string returns its first character unchanged, e.g. "abc" gives
        // "a".
        if (WordType.FIRST.equals(wordType) && str.matches("\\p{ASCII}+")) {
            return str.substring(0, 1);
        }
        for (int i = 0, len = chars.length; i < len; i++) {
            char ch = chars[i];
            // Chars below 128 shift to 0 and count as ASCII; every other char, Chinese or not,
            // goes to the GBK lookup.
            int chInt = ch >> 7;// 判断是否为汉字,汉字右移7位不为0,非汉字右移7位为0
            if (chInt == 0) {
                if (WordType.ALL.equals(wordType)) {
                    sb.append(ch);
                }
                continue;// 非汉字，继续。若只取首字母，忽略。
            }
            Character spell = getFirstLetter(ch);
            // null means encoding failed or the char is ASCII in GBK. A '-' from convert is not
            // null and is appended as is.
            if (spell == null) {
                continue;
            }
            sb.append(String.valueOf(spell));
            if (WordType.FIRST.equals(wordType)) {// 遇到第一个汉字，讲只取首字的情况跳出循环。
                break;
            }
        }
        return sb.length() == 0 ? null : sb.toString();

    }

    /**
     * 返回一个汉字的拼音首字母
     *
     * @param chinese
     * @return
     */
    private static Character getFirstLetter(char chinese) {

        byte[] bytes = null;
        try {
            bytes = String.valueOf(chinese).getBytes("GBK");// 获取一个汉字的字节数组
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        // Java bytes are signed, so every GBK lead byte (0x81 or above) reads as negative and
        // fails > 0; only bytes 1..127 return null here.
        if (bytes[0] < 128 && bytes[0] > 0) {// 非汉字
            return null;
        }

        return convert(bytes);
    }

    /**
     * Changes the passed array in place. Example: GBK bytes B0 A1 read as -80 and -95; subtracting
     * 160 wraps in byte arithmetic to 16 and 1, so 16*100+1 = 1601 lies in [1601, 1637) and gives
     * 'a'. Codes outside [1601, 5600) return '-'.
     */
    static char convert(byte[] bytes) {
        char result = '-';
        int secPosValue = 0;
        int i;
        for (i = 0; i < bytes.length; i++) {
            bytes[i] -= GB_SP_DIFF;
        }
        if (bytes.length < 2) {
            return result;
        }
        secPosValue = bytes[0] * 100 + bytes[1];
        for (i = 0; i < 23; i++) {
            if (secPosValue >= secPosValueList[i] && secPosValue < secPosValueList[i + 1]) {
                result = firstLetter[i];
                break;
            }
        }
        return result;
    }

    /**
     * 判断是否为一个合法的密码，6-16位
     */
    public static boolean isPassword(String password) {
        // '.' matches any character except line terminators, so spaces count toward the 6 to 16
        // but a newline fails the match.
        return password != null && password.matches("^.{6,16}$");
    }

    // 1、用户名长度2-15；2、支持中文（包括繁体） ；3、允许英文（不区分大小写）与数字；4、允许短划线"-"与下划线"_"；5、不允许其他特殊符号与空格
    public static boolean isUserNameVerfy(String userName) {
     if(!isNotEmptyWithTrim(userName)) {
         return false;
     }
        // 判断字符串是否为2-15
        return (userName).matches("^[0-9a-zA-Z\u4e00-\u9fa5-_]{2,15}$");
    }
    public static boolean isChinese(String chinese) {
        // Matches exactly one character, so "中文" is false; a null argument becomes the text "null"
        // and is also false.
        return String.valueOf(chinese).matches("[\u4e00-\u9fa5]");
    }


    /**
     *
     * @param
     * @return 字符串首字母大写
     */
    public static String getUpperWord(String str) {
        // Throws on an empty string, because charAt(0) needs one character.
        StringBuilder sb = new StringBuilder(str);
        sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
        return sb.toString();
    }

    /**
     * 截取字符串
     *
     * @param orgString
     * @param wrapper
     * @param rex
     */
    public static String[] getItems(String orgString, String wrapper, String rex) {
        // Cuts wrapper.length() characters from each end without checking they equal wrapper, then
        // splits by the regex rex; e.g. ("[a,b]", "[", ",") gives {"a","b"}.
        orgString = orgString.substring(wrapper.length(), orgString.length() - wrapper.length());
        String[] strs = orgString.split(rex);
        return strs;
    }

    /**
     * 从开始截取N个字符后加...
     *
     * @param name
     * @param number
     * @return
     */
    public static String getSubStringFromStart(String name, int number) {
        // Null or blank names become "". Longer names are cut by UTF-16 char count, e.g.
        // ("abcdef", 3) gives "abc...".
        if (isNotEmptyWithTrim(name)) {
            if (name.length() > number) {
                name = name.substring(0, number).concat("...");
            }
        } else {
            name = "";
        }
        return name;
    }

    /**
     * 长度不足两位时前面补0
     *
     * @param str
     * @return
     */
    public static String strFormat2(String str) {
        try {
            // Pads only lengths 0 and 1: "" becomes "0" and "5" becomes "05". A null str throws
            // inside the try and null is returned.
            if (str.length() <= 1) {
                str = "0" + str;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;

    }

    /**
     * 传进去一个字符串，返回结果为一个去除左右空格的字符串 并且判断是不是空值 非空返回true 为空返回false
     *
     * @param str
     * @return
     */
    public static boolean isNotEmptyWithTrim(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean isEmptyWithTrim(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static String replaceAllSpace(String str) {
        if (isNotEmptyWithTrim(str)) {
            // Only plain spaces are removed; tabs and other whitespace remain.
            return str.replace(" ", "");
        } else {
            return "";
        }
    }

    /**
     * checkEmail Description 判断是否是邮箱
     *
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        if (email != null)
            return email.matches("\\w+(\\.\\w+)*@\\w+(\\.\\w+)+");
        return false;
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumeric(String str) {
        // Because of '*' the empty string counts as numeric; a null str throws in matcher.
        Pattern pattern = Pattern.compile("[0-9]*");
        if (pattern.matcher(str).matches()) {// 全部为数字
            return true;
        } else {
            return false;
        }
    }

    /**
     * 判断是否是正确的电话格式
     *
     * @param phone
     * @return
     */
    public static boolean isPhone(String phone) {
        if (phone != null) {
            // Spaces are removed first, so "123 4567 8901" becomes 11 digits starting with 1 and
            // passes.
            phone = phone.replace(" ", "");
            return phone.matches("1[0-9]{10}");
        }
        return false;
    }
    /**
     * 判断是否是正确的电话格式
     *
     * @param phone
     * @return
     */
    public static boolean isNumber(String phone) {
        if (phone != null) {
            phone = phone.replace(" ", "");
            // Accepts 7 to 15 digits once spaces are removed, with no rule on the leading digit.
            return phone.matches("[0-9]{7,15}");
        }
        return false;
    }

    /**
     * 判断是否存在空字符串
     *
     * @param phone
     * @return
     */
    public static boolean isExitEmpty(String phone) {
        // split drops trailing empty strings, so "a b" and " ab" return true but "ab " returns
        // false; null throws.
        String[] phones = phone.split(" ");
        if (phones.length > 1) {
            // 存在空字符串
            return true;
        }
        return false;
    }

    /**
     * 计算四舍五入后的结果
     *
     * @return
     */
    public static String calculateK(String number) {
        String str = number;
        if (isNotEmptyWithTrim(number)) {
            // Float.valueOf throws on non-numeric text. Values above 1000 become rounded thousands
            // with no unit: "2500" gives round(2.5) = 3, while "1000" stays "1000".
            float str_float = Float.valueOf(number);

            if (str_float > 1000) {
                int result = Math.round(str_float / 1000);
                str = String.valueOf(result);

            }
            return str;
        } else {
            return str;
        }

    }
    /**
     * 非空且包含？号
     */
    public  static  boolean getHttpExit(String url) {
        if (StringUtils.isNotEmptyWithTrim(url)) {
            // True only when text follows a '?': "a?b" and "?b" are true, but "a?" splits into one
            // part and is false.
            String[] imgpathP = url.split("\\?");
            if (imgpathP.length > 1) {
                    return true;
            } else {
                return false;
            }

        } else {
            return false;
        }

    }
    /**
     * 非空且包含http
     */
    public static boolean isHttpType(String url) {
        if (StringUtils.isEmptyWithTrim(url)) {
            return  false;
        }
        return  url.contains("http") ;

    }


    /**
     * 计算字符串长度( 一个汉字字符相当于两个英文字符)
     *
     * @param value
     * @return
     */
    public static int String_length(String value) {
        int valueLength = 0;

        String chinese = "[\u4e00-\u9fa5]";

        // 获取字段值的长度，如果含中文字符，则每个中文字符长度为2，否则为1

        for (int i = 0; i < value.length(); i++) {

            // 获取一个字符

            String temp = value.substring(i, i + 1);



            // 判断是否为中文字符

            if (temp.matches(chinese)) {

                // 中文字符长度为2

                valueLength += 2;

            } else {

                // 其他字符长度为1

                valueLength += 1;

            }

        }

        return valueLength;
    }
    public static boolean codeDataPattern(String url) {

        // All spaces are removed before matching, including those inside values; the whole string
        // must then fit the code, data, msg layout in that key order.
        url = url.replace(" ", "");
        Pattern pattern = Pattern.compile("[{]\"code\":[0-9]+,\"data\":\"(([^{\\[].*)||(\"\")),\"msg\":\"(([^{\\[].*)||(\"\"))\"[}]");
        Matcher matcher = pattern.matcher(url);

        if (matcher.matches()) {
            return true;
        } else {
            return  false;
        }
    }

    /**
     * 判断返回的url地址是否为指定格式
     * @param url
     * @return
     */
    public static boolean prefixPattern(String url) {
        // Case-sensitive test of the text after the last '.': "a.png" is true, while "a.PNG" and
        // "a.png?x=1" are false.
        String[] imgpathP = url.split("\\.");
        if (imgpathP.length > 1) {
          String  hz=  imgpathP[imgpathP.length-1];
            if ("png".equals(hz)){
                return true;
            }
            if ("jpg".equals(hz)){
                return true;
            }
            if ("gif".equals(hz)){
                return true;
            }
        }
        return false;
    }
    /**
     * 去除后缀
     * @param url
     * @return
     */
    public  static  String getPriceDelSuffix(String url) {
        // Returns the text before the first '.', e.g. "12.50" gives "12" and ".5" gives "". Null
        // or blank input gives "0", and "5." has only one part after split, so it comes back
        // unchanged.
        if (!StringUtils.isNotEmptyWithTrim(url)) {
        }else {
            if (url.contains(".")) {
                String[] imgpathP = url.split("\\.");
                if (imgpathP.length > 1) {
                    String hz = imgpathP[0];
                    return hz;
                }
            }
        }
        if (StringUtils.isEmptyWithTrim(url)){
            return "0";
        }
        return  url;
    }

    /**
     * 大于等于10000时取整缩写显示
     *
     * @param num
     * @return
     */
    public static String numberShow(int num) {
        return numberShow(num + "");
    }

    public static String numberShow(String num) {
        // Null returns "0" because "".equals(null) is false and the null test follows; non-numeric
        // text throws from parseLong. For values of 10000 or more the integer quotient is kept, so
        // 25000 gives 2 followed by the suffix literal.
        if ("".equals(num) || num == null) {
            return "0";
        }
        long numberTem = Long.parseLong(num.trim());
        String showNum = "";
        double times = Math.pow(10, 4);
        if (numberTem >= times)
            showNum = (int) (numberTem / times) + "\ufffd?+";
        else
            showNum = numberTem + "";
        return showNum;
    }
    public static String numberDotFormat(double pNumber, int pDotNum) {
        // 小数不要太长
        StringBuilder formart = null;
        formart = new StringBuilder();
        // pDotNum 2 builds "#.##", so 3.14159 gives "3.14" and 3.0 gives "3", since '#' drops
        // trailing zeros.
        if (pDotNum == 0) {
            formart.append("#");
        } else {
            formart.append("#.");
            for (int i = 0; i < pDotNum; i++) {
                formart.append("#");
            }
        }
        DecimalFormat format = new DecimalFormat(formart.toString());
        return format.format(pNumber);
    }
    public static   String getNumberTOChina(int number){
        String[] numberc=new String[]{"\ufffd?","\ufffd?","\ufffd?","\ufffd?","\ufffd?","\ufffd?","\ufffd?","\ufffd?","\ufffd?","\ufffd?"};
        // number must be 0..9, otherwise the array index throws.
        return  numberc[number];
    }


}
