package com.obrobex.meitu.util;

/**
 * Phone number display: spaced ("138 0013 8000") or masked ("138****8000").
 */
public class PhoneUtils {
    public static final PhoneUtils instance = new PhoneUtils();

    /** An 11-digit number as 3-4-4 groups; any other text is returned as given. */
    public String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) return phone;
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /** The first 3 and last 4 digits kept, the middle replaced by "****"; shorter text is returned as given. */
    public String maskPhone(String phone) {
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
