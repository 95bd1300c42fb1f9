package com.teltefen.yuechu.materialrecoverb.utils;

import java.util.regex.Pattern;

/**
 * Checks on what the user types.
 */
public final class CommonUtil {

    /**
     * Mainland China mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private CommonUtil() {
    }

    public static boolean isPhoneNum(String phone) {
        // null fails. Nothing is trimmed, so spaces or a "+86" prefix fail too.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
