/*
 * TextView that, while being constructed, swaps in a typeface from TypefaceCache, picking the font
 * or font2 string resource by the useSecondFont attribute. Every constructor runs setCustomFont
 * after the superclass is set up.
 */
package cn.cyrotec.newborn.widget.CustomTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.cyrotec.newborn.R;

//Extending TextView with custom Font
public class CustomTextView extends TextView {

    public CustomTextView(Context context) {
        super(context);
        // With no attribute set only defaults are read, so useSecondFont is false and the first
        // font is used.
        setCustomFont(context, null);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomFont(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setCustomFont(context, attrs);
    }

    /**
     * Attribute index 0 of the CustomTextView styleable selects the second font.
     */
    private void setCustomFont(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        boolean useSecondFont = typedArray.getBoolean(R.styleable.CustomTextView_useSecondFont, false);
        // Recycled right after its one read; a TypedArray must not be used after this.
        typedArray.recycle();
        Typeface tf = TypefaceCache.get(context, context.getString(useSecondFont ? R.string.font2 : R.string.font));
        // An unreadable asset gives null, and the view then keeps its default typeface.
        if (tf != null) {
            setTypeface(tf);
        }
    }
}
