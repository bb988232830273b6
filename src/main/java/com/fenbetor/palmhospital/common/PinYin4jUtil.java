/*
 * Turns text into a string of lowercase pinyin initials using pinyin4j, one output character for
 * each input char. Anything the library cannot convert is kept as it is.
 */
package com.fenbetor.palmhospital.common;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字拼音工具（pinyin4j）
 */
public class PinYin4jUtil {

    /**
     * 取每个汉字拼音的首字母（小写），非汉字原样保留，如 "内科" 得 "nk"
     */
    public static String lineCharacterGetHead(String text) {
        // Null input gives an empty string instead of throwing.
        if (text == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        StringBuilder head = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] pinyins = null;
            // Only chars in the range U+4E00 to U+9FA5 are looked up. Letters, digits and
            // punctuation skip the library and fall through to the append-as-is branch.
            if (Character.toString(c).matches("[\\u4E00-\\u9FA5]")) {
                try {
                    pinyins = PinyinHelper.toHanyuPinyinStringArray(c, format);
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    pinyins = null;
                }
            }
            // A char with several readings returns several pinyins, and only the first one's
            // initial is used. A failed or empty lookup keeps the original char, so the output
            // length always equals the input length.
            if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
                head.append(pinyins[0].charAt(0));
            } else {
                head.append(c);
            }
        }
        return head.toString();
    }
}
