/*
 * An EditText that stores the R.string.font name in every constructor and offers setCustomFont,
 * which asks TypefaceCache for a Typeface by name and applies it when the cache returns one.
 */
package cn.cyrotec.newborn.widget.CustomTextView;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.cyrotec.newborn.R;

//Extending EditText with custom Font

public class CustomEdit extends EditText {

    String customFontName;

    public CustomEdit(Context context) {
        super(context);

        //Load the custom font
        customFontName = context.getString(R.string.font);
    }

    public CustomEdit(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Load the custom font
        customFontName = context.getString(R.string.font);
    }

    public CustomEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //Load the custom font
        customFontName = context.getString(R.string.font);
    }

    public boolean setCustomFont(Context ctx, String customFontName) {

        boolean result = true;
        // The parameter shadows the field of the same name, so the name passed in is used, and a
        // null name falls back to R.string.font.
        Typeface tf = TypefaceCache.get(ctx, customFontName == null ? ctx.getString(R.string.font) : customFontName);
        if (tf != null) {
            setTypeface(tf);
        }
        else{
            // When the cache returns null, the current typeface stays as it is and the caller gets
            // false.
            result = false;
        }
        return result;
    }

}
