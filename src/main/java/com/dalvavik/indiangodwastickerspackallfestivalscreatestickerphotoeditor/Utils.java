/*
 * Holds static values shared between screens, which keep their values for the life of the process.
 * It also reads the screen size from system resources without needing a Context.
 */
package com.dalvavik.indiangodwastickerspackallfestivalscreatestickerphotoeditor;

import android.content.res.Resources;

public class Utils {
    /** The sticker page that the sticker screen opens at. */
    public static int go = 0;
    /** While set, adding a pack goes through the rewarded-ad gate. */
    public static boolean isRewardedTime1 = true;
    /** While set, a loaded rewarded ad is shown before the pack is added. */
    public static boolean isRewardedLoad = true;

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
