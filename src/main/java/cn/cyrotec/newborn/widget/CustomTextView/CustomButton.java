package cn.cyrotec.newborn.widget.CustomTextView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import cn.cyrotec.newborn.R;

//Extending Button with custom Font
public class CustomButton extends Button {

    String customFontName;

    public CustomButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        //Load the custom font
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomTextView);
        // The useSecondFont attribute of the CustomTextView styleable selects the second font. Only
        // this constructor reads attributes. The other two always use R.string.font.
        boolean useSecondFont = typedArray.getBoolean(R.styleable.CustomTextView_useSecondFont, false);
        typedArray.recycle();

        if(useSecondFont){
            customFontName = context.getString(R.string.font2);
        }else{
            customFontName = context.getString(R.string.font);
        }
    }

    /**
     * A null name falls back to R.string.font. Returns false and leaves the current typeface
     * unchanged when TypefaceCache yields no typeface.
     */
    public boolean setCustomFont(Context ctx, String customFontName) {

        boolean result = true;
        Typeface tf = TypefaceCache.get(ctx, customFontName == null ? ctx.getString(R.string.font) : customFontName);
        if (tf != null) {
            setTypeface(tf);
        }
        else{
            result = false;
        }
        return result;
    }

    public CustomButton(Context context) {
        super(context);

        //Load the custom font
        customFontName = context.getString(R.string.font);
    }

    public CustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        //Load the custom font
        customFontName = context.getString(R.string.font);
    }

}
