/*
 * Converts dp to pixels as dp × densityDpi / 160 in integer math, so 10 dp at 480 dpi gives 30; on
 * any failure dp comes back unchanged.
 */
package com.dralelin.sanboxragdollsgame2;

import android.content.Context;

public class Utils {
    public static int dpToPx(Context context, int dp) {
        return convertDpToPixel(context, dp);
    }
    public static int convertDpToPixel(Context context, int dp) {
        try {
            int density_dpi = context.getResources().getDisplayMetrics().densityDpi;
            dp = dp * density_dpi / 160;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dp;
    }
}
