/*
 * Calls setClickable(true) in both constructors, so the view takes presses even without a click
 * listener. init must still be called before setText or setImage.
 */
package com.velronor.ui.components.control;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An ImageTextComponent that takes clicks.
 */
public class ImageTextButton extends ImageTextComponent {

    public ImageTextButton(Context context) {
        super(context);
        setClickable(true);
    }

    public ImageTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }
}
