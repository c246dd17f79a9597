/*
 * A lazily created single instance that checks strings against three regular expressions. Each
 * check compiles its pattern into the shared mPattern field and uses matches(), so the whole
 * string must fit the pattern. A null input throws when the matcher is built.
 */
package com.cyrotec.smile.baseutilelib;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能： 验证
 */

public class MatherUtil {
    private static MatherUtil instance;
    private Pattern mPattern;
    /**
     * Eleven digits starting with 13x, 145 or 147, 15 followed by any digit but 4, 176 to 178, or
     * 18x, then eight digits. Alternatively 1700, 1705 or 1709 followed by seven digits. For
     * example, "13812345678" matches.
     */
    private final String PHONE = "(13\\d|14[57]|15[^4,\\D]|17[678]|18\\d)\\d{8}|170[059]\\d{7}";
    /**
     * True only when every character is a CJK ideograph, a digit, an ASCII letter or an
     * underscore. An empty string gives false.
     */
    private final String SPECIAL = "^[\\u4E00-\\u9FA50-9a-zA-Z_]+$";
    /**
     * True only for a non-empty string made entirely of characters in the CJK unified ideograph
     * range.
     */
    private final String CHINA = "[\\u4E00-\\u9FA5]+";

    private MatherUtil() {
    }

    public static MatherUtil getInstance() {
        if (instance == null) {
            instance = new MatherUtil();
        }
        return instance;
    }

    /**
     * 验证是否是手机号码
     * @param phone
     * @return
     */
    public boolean validatePhone(String phone) {
        mPattern = Pattern.compile(PHONE);
        Matcher matcher = mPattern.matcher(phone);
        return matcher.matches();
    }


    /**
     * 验证数据是否含有特殊字符
     * @param key
     * @return
     */
    public boolean validateSpecial(String key){
        mPattern = Pattern.compile(SPECIAL);
        Matcher matcher = mPattern.matcher(key);
        return matcher.matches();
    }

    public boolean validateChinese(String key){
        mPattern = Pattern.compile(CHINA);
        Matcher matcher = mPattern.matcher(key);
        return matcher.matches();
    }



}
