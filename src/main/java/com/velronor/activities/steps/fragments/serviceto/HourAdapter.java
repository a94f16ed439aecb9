/*
 * Spinner adapter that shows the label of each HourItem. The closed spinner and its drop-down list
 * share one view-building method, so both look alike.
 */
package com.velronor.activities.steps.fragments.serviceto;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.activities.parent.SharedApplication;

import java.util.List;

public class HourAdapter extends ArrayAdapter {

    /**
     * The same list passed to the superclass. InstructedFragment searches it with indexOf to
     * restore a selection, which works because HourItem.equals compares hour counts.
     */
    List items;

    public HourAdapter(final Context context, final int textViewResourceId, final List objects) {
        super(context, textViewResourceId, objects);
        items = objects;
    }

    /**
     * Reuses the recycled view when one is given and otherwise inflates spinner_item through the
     * application context. Each list entry is cast to HourItem, so the list must hold only
     * HourItem objects.
     */
    private View bindView(final int index, final View view, final ViewGroup viewGroup) {
        View result = view;
        if (result == null) {
            LayoutInflater layoutInflater = (LayoutInflater) SharedApplication.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            result = layoutInflater.inflate(R.layout.spinner_item, viewGroup, false);
        }
        TextView textView = (TextView) result.findViewById(R.id.titleTextView);
        // A layout without titleTextView is returned unchanged, with no text set.
        if (textView != null) {
            textView.setText(((HourItem) items.get(index)).label);
        }

        return result;
    }

    @Override
    public View getView(final int index, final View view, final ViewGroup viewGroup) {
        return bindView(index, view, viewGroup);
    }

    @Override
    public View getDropDownView(final int index, final View view, final ViewGroup viewGroup) {
        return bindView(index, view, viewGroup);
    }

}
