/*
 * Static helpers used across the app: a choice between Chinese and English texts by locale, a
 * whitespace test, an MD5 hex digest, Base64 wrappers, timestamp formatting and a decoder for
 * backslash escapes. The fields hold a compiled email pattern and two per-thread date formatters.
 */
package app.util;

import android.content.Context;
import android.util.Base64;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Pattern;

//aplication common utilities
public final class AppUtils {

    private static final Pattern emailPattern = Pattern.compile(
            "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");

    private static final ThreadLocal dateFormat = new DateFormatThreadLocal();
    private static final ThreadLocal altDateFormat = new AltDateFormatThreadLocal();

    /**
     * e.g. 60 seconds formats as one minute past the epoch in the device time zone. A new
     * formatter per call avoids sharing one.
     */
    public static String formatTimestamp(long seconds) {
        SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        // seconds is a long, so seconds * 1000 is computed in long arithmetic and does not wrap
        // for large values; 60 becomes 60000 ms.
        Date date = new Date(seconds * 1000);
        return sdf.format(date);
    }

    /**
     * Returns chinese only when the locale's country is CN; every other country, including an empty
     * one, gets english.
     */
    public static String pickLocalized(Context context, String chinese, String english) {
        if (!"CN".equals(context.getResources().getConfiguration().locale
                .getCountry())) {
            return english;
        }
        return chinese;
    }

    /**
     * Only space, tab, CR and LF count as blank; other whitespace such as a form feed makes the
     * string non-blank. For example, "\t\n" is blank and " x " is not.
     */
    public static boolean isBlank(String s) {
        if (s == null || "".equals(s)) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static String md5(String s) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            // Returns an empty string when the runtime offers no MD5 digest.
            return "";
        }
        char[] chars = s.toCharArray();
        byte[] bytes = new byte[chars.length];
        for (int i = 0; i < chars.length; i++) {
            bytes[i] = (byte) chars[i];
        }
        byte[] md5 = digest.digest(bytes);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5.length; i++) {
            // The & 0xff turns a signed byte such as -1 into 255. The zero padding makes 0x0a
            // print as "0a", so the result is always 32 hex digits.
            int val = ((int) md5[i]) & 0xff;
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    public static String base64Encode(byte[] data) {
        // Base64.DEFAULT wraps the output every 76 characters and ends it with a newline; callers
        // that need a single line must strip these.
        return new String(Base64.encodeToString(data, Base64.DEFAULT));
    }

    public static String base64Decode(String data) {
        // The decoded bytes become a String in the platform default charset.
        return new String(Base64.decode(data, Base64.DEFAULT));
    }

    // Converts unicode encoded \\udddd to chars.
    public static String unescapeUnicode(String in) {
        int len = in.length();
        StringBuffer out = new StringBuffer(len);

        // A backslash followed by u and four hex digits becomes one char; \t, \r, \n and \f become
        // control chars; any other escaped char is kept without its backslash. A trailing
        // backslash or fewer than four digits makes charAt throw StringIndexOutOfBoundsException.
        for (int nx = 0; nx < len; ) {
            char c = in.charAt(nx++);

            if (c == '\\') {
                c = in.charAt(nx++);

                if (c == 'u') // Unicode escape
                {
                    int uv = 0;
                    for (int mx = 0; mx < 4; ++mx) {
                        c = in.charAt(nx++);
                        switch (c) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                uv = (uv << 4) + c - '0';
                                break;

                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                uv = (uv << 4) + 10 + (c - 'a');
                                break;

                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                uv = (uv << 4) + 10 + (c - 'A');
                                break;

                            default:
                                throw new IllegalArgumentException(
                                        "Malformed   \\uxxxx   encoding.");
                        }
                    }

                    out.append((char) uv);
                    // The decoded char has already been appended, so continue skips the common
                    // append below.
                    continue;
                } else if (c == 't') {
                    c = '\t';
                } else if (c == 'r') {
                    c = '\r';
                } else if (c == 'n') {
                    c = '\n';
                } else if (c == 'f') {
                    c = '\f';
                }
            }

            out.append(c);
        }

        return out.toString();
    }
}
