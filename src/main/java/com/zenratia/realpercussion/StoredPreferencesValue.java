package com.zenratia.realpercussion;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps small values that must outlive an adapter or a screen; a track position never stored
 * reads -1, which means no track is playing.
 */
public class StoredPreferencesValue {

    /**
     * Every value shares this one private file; renaming it loses everything stored before.
     */
    private static final String PREFERENCES_NAME = "RealPercussion";

    public static int getTrackPosition(String key, Context context) {
        // -1 is returned only for a key that was never written.
        return getPreferences(context).getInt(key, -1);
    }

    public static void setTrackPosition(String key, int value, Context context) {
        // apply writes to disk later, but a read straight after already returns the new value.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }
}
