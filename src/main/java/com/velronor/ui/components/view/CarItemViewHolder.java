/*
 * Plain holder with public fields for one vehicle row's picture, description, seat count and
 * choose button; it has no logic.
 */
package com.velronor.ui.components.view;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one vehicle row, kept in the row's tag.
 */
public class CarItemViewHolder {
    public ImageView image;
    public TextView description;
    public TextView numberOfPlaces;
    public Button chooseButton;
}
