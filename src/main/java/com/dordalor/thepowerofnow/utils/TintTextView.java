/*
 * Text view that recolors all its compound drawables with one color through setTint. Its
 * two-argument constructor lets it be inflated from layout XML.
 */
package com.dordalor.thepowerofnow.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose icons (its compound drawables) take one tint color, so its text stays readable.
 */
public class TintTextView extends AppCompatTextView {

    public TintTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTint(int color) {
        for (Drawable drawable : getCompoundDrawablesRelative()) {
            if (drawable != null) {
                // mutate() gives this view its own drawable state, so the tint does not spread to
                // other users of the same drawable. Null entries are sides without an icon.
                drawable.mutate().setTint(color);
            }
        }
    }
}
