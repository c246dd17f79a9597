package cn.cyrotec.newborn.widget.CustomTextView;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font file from the assets once. Returns null when the asset cannot be read.
 */
public class TypefaceCache {
    private static final Map<String, Typeface> CACHE = new HashMap<>();

    public static synchronized Typeface get(Context context, String name) {
        if (!CACHE.containsKey(name)) {
            Typeface typeface = null;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), name);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            CACHE.put(name, typeface);
        }
        return CACHE.get(name);
    }
}
