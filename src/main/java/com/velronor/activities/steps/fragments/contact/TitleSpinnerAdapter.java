/*
 * Spinner adapter that shows each item's City name in the titleTextView of spinner_item, as
 * normal-weight 16sp text. getView and getDropDownView both delegate to bindView, so the closed
 * spinner and its drop-down rows look the same.
 */
package com.velronor.activities.steps.fragments.contact;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.flight.model.City;

import java.util.List;

public class TitleSpinnerAdapter extends ArrayAdapter {
	
	final ContactDetailsFragment fragment;

	public TitleSpinnerAdapter(ContactDetailsFragment contactDetailsFragment, Context context, int resource,
			int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
		this.fragment = contactDetailsFragment;
	}

	/**
	 * Reuses convertView when the spinner passes a recycled row and inflates a new one only when
	 * none is given. Every item must be a City or the cast throws ClassCastException; a row
	 * without titleTextView is returned without text.
	 */
	public View bindView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.spinner_item, parent, false);
		}

		TextView tv = (TextView) convertView.findViewById(R.id.titleTextView);
		if (tv != null) {
			tv.setText(((City) getItem(position)).name);
			tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		}
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return bindView(position, convertView, parent);
	}
}
