/*
 * Matches a search word against a name by pinyin. Both strings are reduced to the pinyin of their
 * Chinese characters, and the word's pinyin is tested as a substring of the name's.
 */
package com.jx.sleeptwo.util;

import net.sourceforge.pinyin4j.PinyinHelper;

import zzw.library.util.L;

public class PinyinUtil {

    public static boolean contains(String name, String word) {
        char[] nameChars = name.toCharArray();
        StringBuilder namePinyin = new StringBuilder();
        // select out the chinese character and translate to pinyin
        for (int i = 0; i < nameChars.length; i++) {
            // Only characters from U+4E00 to U+9FA5 are kept; letters, digits and any other
            // characters are dropped.
            if (Character.toString(nameChars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                String[] strings = PinyinHelper
                        .toHanyuPinyinStringArray(nameChars[i]);
                // A character with several readings contributes just its first.
                namePinyin.append(strings[0]);
            }
        }

        char[] wordChars = word.toCharArray();

        StringBuilder wordPinyin = new StringBuilder();
        for (int i = 0; i < wordChars.length; i++) {
            if (Character.toString(wordChars[i]).matches("[\\u4E00-\\u9FA5]+")) {
                String[] strings = PinyinHelper.toHanyuPinyinStringArray(wordChars[i]);
                wordPinyin.append(strings[0]);
            }
        }

        // A word with no Chinese characters yields an empty string, which every name contains, so
        // such a word returns true.
        if (namePinyin.toString().contains(wordPinyin.toString())) {
            L.v(namePinyin.toString() + " " + wordPinyin.toString() + " true");
            return true;
        } else {
            L.v(namePinyin.toString() + " " + wordPinyin.toString() + " false");
            return false;
        }
    }
}
