package com.pelritec.internal;

import android.widget.EditText;

/**
 * 字符串拼接和输入框文本的工具方法
 */
public class StringUtil {

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String concat(String text, int number) {
        return text + number;
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /**
     * 把各段依次追加到给定的 builder 上，返回拼接后的文本
     */
    public static String join(StringBuilder builder, String... parts) {
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String getText(EditText editText) {
        return editText.getText().toString().trim();
    }

    public static boolean isEmpty(EditText editText) {
        return getText(editText).length() == 0;
    }
}
