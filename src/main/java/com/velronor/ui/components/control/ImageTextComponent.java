/*
 * Horizontal LinearLayout, the default orientation, that holds an image followed by a text.
 */
package com.velronor.ui.components.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An image with a text beside it. init must run before the setters, because it creates both
 * views.
 */
public class ImageTextComponent extends LinearLayout {

    private ImageView imageView;
    private TextView textView;

    public ImageTextComponent(Context context) {
        super(context);
    }

    public ImageTextComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates and adds the two views on the first call only.
     */
    public void init() {
        // textView doubles as the created flag, so a second call adds no duplicate children.
        if (textView == null) {
            // Centers the image and the text vertically within the row.
            setGravity(Gravity.CENTER_VERTICAL);
            imageView = new ImageView(getContext());
            addView(imageView);
            textView = new TextView(getContext());
            addView(textView);
        }
    }

    /**
     * Throws NullPointerException before init, because textView is still null.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public void setImage(Drawable image) {
        imageView.setImageDrawable(image);
    }

    /**
     * Returns null before init.
     */
    public TextView getTextView() {
        return textView;
    }
}
