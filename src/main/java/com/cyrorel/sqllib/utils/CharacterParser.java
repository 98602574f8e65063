/*
 * Turns a string into pinyin letters for first-letter indexing. ASCII characters pass through,
 * other characters are looked up with pinyin4j using one shared lowercase, toneless format, Han
 * characters with no reading are dropped, and other symbols are kept as they are.
 */
package com.cyrorel.sqllib.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * <pre>
 *     desc   : 汉字转拼音(联系人首字母索引用)
 * </pre>
 */
public class CharacterParser {

    /**
     * Shared by every call and configured only in the static block; WITH_V writes ü as the letter
     * v.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * 汉字转成拼音,其他字符原样保留,不能识别的汉字略去
     *
     * @param chs 字符串
     * @return 拼音
     */
    public static String convert(String chs) {
        StringBuilder sb = new StringBuilder();
        // A null input gives the empty string rather than throwing.
        if (chs == null) {
            return "";
        }
        for (char c : chs.toCharArray()) {
            // Characters below 128 are ASCII and are copied unchanged, e.g. "张3" becomes "zhang3".
            if (c < 128) {
                sb.append(c);
                continue;
            }
            try {
                String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
                if (pinyin != null && pinyin.length > 0) {
                    // A character with several readings returns several entries; only the first is
                    // used, so the result may not match the reading in context.
                    sb.append(pinyin[0]);
                } else if (!isHan(c)) {
                    sb.append(c);
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // On a format error the character is left out of the result.
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Only the basic, Extension A and compatibility ideograph blocks count as Han here.
     */
    private static boolean isHan(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }
}
