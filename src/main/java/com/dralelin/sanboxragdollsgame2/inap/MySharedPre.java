/*
 * Stores one boolean per product id in a private preference file named "MyPref" plus the package
 * name; ids never saved read as false.
 */
package com.dralelin.sanboxragdollsgame2.inap;

import android.content.Context;
import android.content.SharedPreferences;

public class MySharedPre {

    public static SharedPreferences getPreferenceObject(Context context) {
        return context.getSharedPreferences("MyPref" + context.getPackageName(), Context.MODE_PRIVATE);
    }
    /**
     * Opens the same file as getPreferenceObject and returns a fresh editor, so each save is a
     * separate write.
     */
    public static SharedPreferences.Editor getPreferenceEditObject(Context context) {
        SharedPreferences pref;
        SharedPreferences.Editor editor;
        pref = context.getSharedPreferences("MyPref" + context.getPackageName(), Context.MODE_PRIVATE);
        editor = pref.edit();
        return editor;
    }

    public static boolean getPurchaseItemValueFromPref(Context context, String PURCHASE_KEY) {
        return getPreferenceObject(context).getBoolean(PURCHASE_KEY, false);
    }

    public static void savePurchaseItemValueToPref(Context context, String PURCHASE_KEY, boolean value) {
        // commit writes synchronously on the calling thread; its success result is not checked.
        getPreferenceEditObject(context).putBoolean(PURCHASE_KEY, value).commit();
    }
}
