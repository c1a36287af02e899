package me.wellalin.smshunter;

import android.content.Context;

public final class Dimens {
    /**
     * Truncates toward zero. Example: 10dp at density 1.5 gives 15px, and at 2.625 gives 26px.
     */
    public static int dpToPx(Context context, int dp) {
        final float density = context.getResources().getDisplayMetrics().density;
        return (int) (density * dp);
    }
}
