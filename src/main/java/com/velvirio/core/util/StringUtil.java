/*
 * Gathers stand-alone string helpers for HTML tag rewriting, hashing, escaping, formatting,
 * lenient number parsing and cutting text into pieces. The methods share no state. Most return a
 * default, an empty value or their input when given null, but the tag converters, addPTags, the
 * hash methods and getPhotonUrl expect a non-null argument.
 */
package com.velvirio.core.util;

import android.text.TextUtils;

import com.velvirio.core.log.Logger;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class StringUtil {

    public static final String TAG = "StringUtil";

    /**
     * 合并两个字符串数组
     */
    public static String[] mergeStringArrays(String[] array1, String[] array2) {
        // When one side is null or empty the other array is returned as is, which is null if both
        // are null.
        if ((array1 == null) || (array1.length == 0)) {
            return array2;
        }
        if ((array2 == null) || (array2.length == 0)) {
            return array1;
        }

        List<String> a1AsList = Arrays.asList(array1);
        List<String> a2AsList = Arrays.asList(array2);

        // Create a List from an Array.
        List<String> resultAsList = new ArrayList<>(a1AsList);

        List<String> duplicatesList = new ArrayList<>(a1AsList);

        // Intersection
        duplicatesList.retainAll(a2AsList);

        // Append all elements of the second array.
        resultAsList.addAll(a2AsList);

        // The result keeps array1's order followed by array2's, with duplicates kept: ["a","b"]
        // and ["b","c"] give ["a","b","b","c"].
        return resultAsList.toArray(new String[resultAsList.size()]);
    }

    /**
     * Convert <b> and <i> tags to <strong> and <em> tags, which is important
     * for the editor.
     */
    public static String convertHTMLTagsForUpload(String text) {
        String replaced = text;

        // Plain text replacement, so only these exact tags without attributes change.
        replaced = replaced.replace("<b>", "<strong>");
        replaced = replaced.replace("</b>", "</strong>");
        replaced = replaced.replace("<i>", "<em>");
        replaced = replaced.replace("</i>", "</em>");
        return replaced;
    }

    /**
     * Convert <strong> and <em> tags to <b> and <i> tags, which is important
     * for the editor.
     */
    public static String convertHTMLTagsForDisplay(String text) {
        String replaced = text;

        // Exact inverse of convertHTMLTagsForUpload for the same four tags.
        replaced = replaced.replace("<strong>", "<b>");
        replaced = replaced.replace("</strong>", "</b>");
        replaced = replaced.replace("<em>", "<i>");
        replaced = replaced.replace("</em>", "</i>");
        return replaced;
    }

    /**
     * Add <p> tags around the text
     */
    public static String addPTags(String text) {
        // Blocks separated by a blank line become paragraphs, and single newlines inside a block
        // become <br>. So "a\nb\n\nc" gives "<p>a<br>b</p><p>c</p>". Blocks that are empty after
        // trimming are dropped.
        String[] chunks = text.split("\n\n");
        if (chunks.length > 0) {
            StringBuilder textBuilder = new StringBuilder();
            for (int i = 0; i < chunks.length; i++) {
                String chunk = chunks[i].trim();
                if (chunk.length() > 0) {
                    // Normalize <br/> and <br /> tags to <br>
                    chunk = chunk.replace("<br />", "<br>");
                    chunk = chunk.replace("<br/>", "<br>");
                    // Folding "<br>\n" first stops a line that already ends in <br> from getting a
                    // second one.
                    chunk = chunk.replace("<br>\n", "<br>");
                    chunk = chunk.replace("\n", "<br>");
                    textBuilder.append("<p>").append(chunk).append("</p>");
                }
            }
            return textBuilder.toString();
        }
        // Reached only when split yields no pieces, as for "\n\n", which is returned unchanged.
        return text;
    }

    /**
     * Return a MD5 int hash for the input string.
     */
    public static BigInteger getMd5IntHash(String s) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Signum 1 reads the 16 digest bytes as an unsigned number, so the value is never
            // negative.
            byte[] messageDigest = digest.digest(s.getBytes());

            // Create BigInteger from the array
            return new BigInteger(1, messageDigest);
        } catch (NoSuchAlgorithmException e) {
            Logger.e(TAG, e.getMessage(),e);
        }

        // Null comes back only when no MD5 implementation is available.
        return null;
    }

    /**
     * Return a MD5 hexadecimal hash for the input string.
     */
    public static String getMd5Hash(String s) {
        // Convert BigInteger to hex string.
        String hash = getMd5IntHash(s).toString(16);

        // toString(16) drops leading zeros. A digest whose first byte is 0x0A yields 31 hex digits
        // and gets one "0" prepended to reach 32.
        while (hash.length() < 32) {
            hash = "0" + hash;
        }

        return hash;
    }

    private static String escapeHtml(String text) {
        if (text == null) {
            return "";
        }

        StringBuilder out = new StringBuilder();
        int len = text.length();

        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);

            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c > 126 || c < 32) {
                // Control characters and anything above '~' become decimal references, so 'é'
                // becomes "&#233;".
                out.append("&#").append((int) c).append(";");
            } else if (c == ' ') {
                // A run of n spaces becomes n-1 "&nbsp;" followed by one plain space, so "a   b"
                // gives "a&nbsp;&nbsp; b".
                while (i+1 < len && text.charAt(i+1) == ' ') {
                    out.append("&nbsp;");
                    i++;
                }

                out.append(' ');
            } else {
                out.append(c);
            }
        }

        return out.toString();
    }

    /**
     * Compares two string objects
     *
     * @return true if both strings are null or if both are equal; false otherwise
     */
    public static boolean equals(String str1, String str2) {
        if (str1 == null) {
            return str2 == null;
        }

        return str1.equals(str2);
    }

    /**
     * Capitalizes the first letter of the given string, and returns that
     * string.
     *
     * @param string String to capitalize
     * @return Capitalized string
     */
    public static String capitalize(String string) {
        if (string == null)
            return null;

        int len = string.length();

        if (len == 0) {
            return string;
        }

        char firstChar = string.charAt(0);

        // Only the first char is changed, so "hello" gives "Hello" and the rest keeps its case.
        if (Character.isTitleCase(firstChar)) {
            return string;
        } else {
            return new StringBuilder(len)
                    .append(Character.toTitleCase(firstChar))
                    .append(string.substring(1))
                    .toString();
        }
    }

    /**
     * Removes the last slash from a string (if there is one)
     * Used for URL strings, and meant to be used when normalizing URLS.
     *
     * @param url URL String
     * @return URL string without the last slash, "/"
     */
    public static String removeTrailingSlash(String url) {
        if (TextUtils.isEmpty(url))
            return url;

        // Only one slash is removed: "a//" becomes "a/".
        if (url.endsWith("/"))
            return url.substring(0, url.length() - 1);
        else
            return url;
    }

    /**
     * Returns a Photon URL for the given remote image URL, with the given width.
     */
    public static String getPhotonUrl(String imageUrl, int width) {
        return "http://i0.wp.com/" + imageUrl
                .replace("http://", "")
                .replace("https://", "")
                + "?w=" + width;
    }


    /**
     * Converts the first two letters of a language tag to the language's display name
     * in the given locale and appends the rest of the tag unchanged.
     */
    public static String getLanguageString(String language, Locale locale) {
        // Accepts tags of 2 to 6 characters. With an English locale, "en_US" gives "English_US".
        if (language == null || language.length() < 2 || language.length() > 6) {
            return "";
        }
        return new Locale(language.substring(0, 2)).getDisplayLanguage(locale)
                + language.substring(2);
    }

    /**
     * This method ensures that the output String has only
     * valid XML unicode characters as specified by the
     * XML 1.0 standard. This method will return an empty
     * String if the input is null or empty.
     *
     * @param in The String whose non-valid characters we want to remove.
     * @return The in String, stripped of non-valid characters.
     */
    public static final String stripNonValidXMLCharacters(String in) {
        StringBuilder out = new StringBuilder(); // Used to hold the output.
        int current; // Used to reference the current code point.

        if (in == null || ("".equals(in))) return ""; // vacancy test.
        for (int i = 0; i < in.length(); i += Character.charCount(current)) {
            current = in.codePointAt(i); // NOTE: No IndexOutOfBoundsException caught here; it should not happen.
            // Keeps tab, line feed, carriage return and the 0x20 to 0xD7FF, 0xE000 to 0xFFFD and
            // 0x10000 to 0x10FFFF ranges; other control characters, lone surrogates and
            // 0xFFFE/0xFFFF are dropped.
            if ((current == 0x9) ||
                    (current == 0xA) ||
                    (current == 0xD) ||
                    ((current >= 0x20) && (current <= 0xD7FF)) ||
                    ((current >= 0xE000) && (current <= 0xFFFD)) ||
                    ((current >= 0x10000) && (current <= 0x10FFFF)))
                out.appendCodePoint(current);
        }
        return out.toString();
    }


    public static int stringToInt(String value) {
        return stringToInt(value, 0);
    }

    public static int stringToInt(String value, int defaultValue) {
        if (value == null)
            return defaultValue;

        try {
            // Integer.valueOf fails on "", on "12a", on values beyond int range and on " 5", since
            // spaces are not trimmed; each of these gives the default.
            return Integer.valueOf(value);
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }

    public static long stringToLong(String value) {
        return stringToLong(value, 0);
    }

    public static long stringToLong(String value, long defaultValue) {
        if (value == null)
            return defaultValue;

        try {
            // Same rules as stringToInt, over the long range.
            return Long.valueOf(value);
        } catch (NumberFormatException nfe) {
            return defaultValue;
        }
    }


    public static String escapeQuotes(String string) {
        if (string != null) {
            // Existing backslashes are left alone, so "it's" becomes "it\'s" and a double quote
            // becomes \".
            string = string.replace("'", "\\'").replace("\"", "\\\"");
        }
        return string;
    }

    /**
     *
     * @param inputString 输入字符串
     * @param delimiter 分隔标志符
     * @param maxSize 要求最大长度
     * @param dropLong 是否丢弃长度大于 maxSize 的字符串
     * @return 将输入字符串分割成短于 maxSize 的字符串 (不需要有序)
     */
    public static List<String> getSplitInputWithSizeForNoOrder(String inputString, String delimiter, int maxSize, boolean dropLong) {
        // Returns null rather than an empty list for empty input, an empty delimiter or a
        // non-positive maxSize.
        if (TextUtils.isEmpty(inputString) || TextUtils.isEmpty(delimiter) || maxSize<=0){
            return null;
        }
        List<String> result = new ArrayList<>();
        // The delimiter is a regular expression, since String.split is used. Pieces are always
        // rejoined with commas, whatever the delimiter.
        String inputStrings[] = inputString.split(delimiter);
        if (inputStrings!=null && inputStrings.length>0) {
            // 短的字符串更容易填满
            Arrays.sort(inputStrings, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    // Shortest first, so many short pieces fill a chunk before longer ones start
                    // new chunks.
                    return o1.length() - o2.length();
                }
            });
            StringBuilder stringBuilder = new StringBuilder();
            for (String source : inputStrings) {
                if (TextUtils.isEmpty(source) || (source.length()>maxSize && dropLong)){
                    continue;
                }

                // A piece of at least maxSize becomes its own entry; shorter pieces are packed
                // into the builder, and its trailing comma counts toward the limit. With
                // "aa,b,cccc,dd", ",", 4 and false, the sorted order is b, aa, dd, cccc. "b,"
                // grows to "b,aa," because 2+2 is not over 4. For dd, 2+5 exceeds 4, so "b,aa" is
                // emitted and "dd," starts. cccc goes out alone, giving ["b,aa","cccc","dd"].
                if (source.length()>=maxSize){
                    result.add(source);
                }else {
                    if (source.length() + stringBuilder.length() > maxSize) {
                        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        result.add(stringBuilder.toString());
                        stringBuilder.delete(0, stringBuilder.length());
                        stringBuilder.append(source);
                        stringBuilder.append(",");
                    } else {
                        stringBuilder.append(source);
                        stringBuilder.append(",");
                    }
                }
            }
            // A non-empty builder always holds a piece plus a comma, so the comma is removed
            // before the last chunk is added.
            if (stringBuilder.length()-1>0) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                result.add(stringBuilder.toString());
            }
            return result;
        }
        return null;
    }

    public static List<String> splitLongString(String s, int segmentSize) {
        if (s == null || segmentSize < 1) {
            return new ArrayList<>();
        }

        List<String> result = new ArrayList<>();
        int length = s.length();
        // Whole segments are cut first, and any remainder forms a shorter last piece. "abcdefg"
        // with 3 gives ["abc","def","g"], and an empty string gives an empty list.
        if (length % segmentSize != 0){
            for (int i = 0; i < length / segmentSize; i++) {
                result.add(s.substring(segmentSize * i, segmentSize * (i + 1)));
            }
            result.add(s.substring(segmentSize * (length / segmentSize), segmentSize * (length / segmentSize) + length % segmentSize));
        }else{
            for (int i = 0; i < length / segmentSize; i++) {
                result.add(s.substring(segmentSize * i, segmentSize * (i + 1)));
            }
        }
        return result;
    }

    public static String notNullStr(String string) {
        return string == null ? "" : string;
    }
}
