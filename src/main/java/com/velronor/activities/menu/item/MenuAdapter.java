/*
 * List adapter for the menu: each row is inflated from the menu row layout and shows the title and
 * icon of the MenuItem at that position.
 */
package com.velronor.activities.menu.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velronor.R;

import java.util.List;

public class MenuAdapter extends ArrayAdapter
{
    private Context context;
    private List items;
    private LayoutInflater inflater;

    public MenuAdapter(Context context, List items)
    {
        // Resource id 0 is passed because getView inflates its own rows and never uses the base
        // layout.
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Every element must be a MenuItem or this cast throws ClassCastException.
        MenuItem item = (MenuItem) items.get(position);

        View row = inflater.inflate(R.layout.menu_row, null);

        TextView titleView = (TextView) row.findViewById(R.id.menuTextView);
        titleView.setText(item.getTitle());

        ImageView imgView = (ImageView)row.findViewById(R.id.menuImageView);
        imgView.setImageResource(item.getIconRes());

        return row;
    }
}
