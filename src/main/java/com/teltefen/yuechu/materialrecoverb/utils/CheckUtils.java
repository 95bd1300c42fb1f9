package com.teltefen.yuechu.materialrecoverb.utils;

import android.content.Context;
import android.widget.Toast;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Checks on the registration and profile fields: the contact's name, the password rule and the
 * bank card number, and the bank a card number belongs to.
 */
public final class CheckUtils {

    /**
     * Chinese characters, optionally in parts joined by a middle dot as in minority names
     * (买买提·艾力); 2 to 20 characters in all.
     */
    private static final Pattern NAME =
            Pattern.compile("^[\\u4e00-\\u9fff]+([\\u00b7\\u2022][\\u4e00-\\u9fff]+)*$");
    /**
     * Length is checked apart from the pattern, and the dot counts toward it, e.g. 买买提·艾力 is 6
     * characters.
     */
    private static final int NAME_MIN = 2;
    private static final int NAME_MAX = 20;

    private static final int PASSWORD_MIN = 6;
    private static final int PASSWORD_MAX = 16;
    private static final Pattern LETTERS_AND_DIGITS = Pattern.compile("^[A-Za-z0-9]+$");
    /**
     * Used with matches(), so the pattern needs .* on both sides to find a letter anywhere.
     */
    private static final Pattern HAS_LETTER = Pattern.compile(".*[A-Za-z].*");
    private static final Pattern HAS_DIGIT = Pattern.compile(".*[0-9].*");

    /**
     * Chinese bank cards have 16 to 19 digits.
     */
    private static final Pattern CARD = Pattern.compile("^\\d{16,19}$");

    /**
     * Leading digits (BIN) of the debit cards of a few large Chinese banks.
     */
    private static final Map<String, String> BANKS = new LinkedHashMap<>();

    static {
        BANKS.put("622202", "中国工商银行");
        BANKS.put("622208", "中国工商银行");
        BANKS.put("621226", "中国工商银行");
        BANKS.put("955880", "中国工商银行");
        BANKS.put("621700", "中国建设银行");
        BANKS.put("622700", "中国建设银行");
        BANKS.put("436742", "中国建设银行");
        BANKS.put("622848", "中国农业银行");
        BANKS.put("622845", "中国农业银行");
        BANKS.put("601382", "中国银行");
        BANKS.put("621661", "中国银行");
        BANKS.put("456351", "中国银行");
        BANKS.put("622588", "招商银行");
        BANKS.put("621483", "招商银行");
        BANKS.put("622260", "交通银行");
        BANKS.put("622262", "交通银行");
        BANKS.put("621799", "中国邮政储蓄银行");
        BANKS.put("622188", "中国邮政储蓄银行");
    }

    private CheckUtils() {
    }

    public static boolean isName(String name) {
        // null is never a name.
        return name != null && name.length() >= NAME_MIN && name.length() <= NAME_MAX
                && NAME.matcher(name).matches();
    }

    /**
     * Password rule: 6 to 16 letters and digits, with at least one of each. Shows the reason
     * itself when the password breaks the rule.
     */
    public static boolean checkPassword(String pwd, Context context) {
        String reason = null;
        // The first broken rule is the one shown. A null or out-of-range length wins, e.g. "abc"
        // gives the length message, "abc12!" the characters message and "abcdefg" the
        // letter-and-digit message.
        if (pwd == null || pwd.length() < PASSWORD_MIN || pwd.length() > PASSWORD_MAX) {
            reason = "密码长度为6-16位";
        } else if (!LETTERS_AND_DIGITS.matcher(pwd).matches()) {
            reason = "密码只能由字母和数字组成";
        } else if (!HAS_LETTER.matcher(pwd).matches() || !HAS_DIGIT.matcher(pwd).matches()) {
            reason = "密码须同时包含字母和数字";
        }
        if (reason != null) {
            Toast.makeText(context, reason, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * A card number of 16 to 19 digits whose last digit is its Luhn check digit.
     */
    public static boolean checkBankCard(String card) {
        // Only bare digits pass; spaces, dashes or a wrong length fail before the sum is taken.
        if (card == null || !CARD.matcher(card).matches()) {
            return false;
        }
        int sum = 0;
        // The last digit is the check digit and is not doubled; doubling starts with the one left
        // of it.
        boolean doubled = false;
        // From the last digit leftwards, every second digit is doubled (minus 9 when above 9).
        for (int i = card.length() - 1; i >= 0; i--) {
            int digit = card.charAt(i) - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    // Minus 9 equals the sum of the product's two digits, e.g. 7 doubles to 14,
                    // and 1 + 4 = 14 - 9 = 5.
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        // The number is valid only when the total is a multiple of 10.
        return sum % 10 == 0;
    }

    /**
     * The bank that issued the card, from its leading digits; null when the table does not know
     * them.
     */
    public static String getBankName(String card) {
        // null gives null. Length and digits are not checked here, only the prefix.
        if (card == null) {
            return null;
        }
        // The first key in insertion order whose digits the card starts with wins. All keys have 6
        // digits, so at most one can match.
        for (Map.Entry<String, String> bank : BANKS.entrySet()) {
            if (card.startsWith(bank.getKey())) {
                return bank.getValue();
            }
        }
        return null;
    }
}
