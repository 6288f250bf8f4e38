package com.obrobex.meitu.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

/**
 * Picks a phone number from the contacts app and reads the picked contact's name and number.
 */
public class ContactPhoneUtils {
    public static final ContactPhoneUtils instance = new ContactPhoneUtils();

    private static final int CHOOSE_PHONE_NUMBER = 0x3a1;

    /** The request code the pick result comes back with. */
    public int getChoosePhoneNumberCode() {
        return CHOOSE_PHONE_NUMBER;
    }

    /** Opens the contact picker (phone numbers only). */
    public void requestPhoneNumber(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        activity.startActivityForResult(intent, CHOOSE_PHONE_NUMBER);
    }

    /** {name, phone} of the picked row; phone without spaces or dashes. Empty strings when unreadable. */
    public String[] extractNameAndPhone(Activity activity, Intent data) {
        String[] result = {"", ""};
        if (data.getData() == null) return result;
        Cursor cursor = activity.getContentResolver().query(data.getData(),
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) return result;
        try {
            if (cursor.moveToFirst()) {
                String name = cursor.getString(0);
                String phone = cursor.getString(1);
                result[0] = name == null ? "" : name;
                result[1] = phone == null ? "" : phone.replaceAll("[\\s-]", "");
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}
