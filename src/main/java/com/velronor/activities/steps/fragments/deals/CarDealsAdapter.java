/*
 * Binds each VehicleInfo in the deals list to a car row. It inflates a row or reuses one together
 * with its CarItemViewHolder, then fills in the description, passenger count and price. It starts
 * an ImageLoader request whose result comes back through CarImageCallback, and it highlights the
 * row whose serviceId matches the offer currently held by BookingManager. The choose button is
 * wired to DealClickListener, which hands the row's vehicle to ServiceDeals.selectCar. The price
 * text depends on the BookingManager dropoff: a location or address shows the plain client price,
 * and any other dropoff is read as an AsInstructedItem and priced per booked hour.
 */
package com.velronor.activities.steps.fragments.deals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.AsInstructedItem;
import com.velronor.activities.parent.SharedApplication;
import com.velronor.imageloader.ImageLoader;
import com.velronor.pricing.model.VehicleInfo;
import com.velronor.ui.components.view.CarItemViewHolder;

import java.util.List;

public class CarDealsAdapter extends ArrayAdapter {
    final ServiceDeals deals;

    public CarDealsAdapter(ServiceDeals deals, Context context, int layoutResourceId, List<VehicleInfo> results) {
        super(context, layoutResourceId, results);
        this.deals = deals;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView gets a freshly inflated row with a new holder stored as its tag. A
        // recycled row's tag is read back, so every row this adapter hands out must carry a
        // CarItemViewHolder.
        View row = convertView;
        CarItemViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) SharedApplication.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.car_item_view, parent, false);
            holder = new CarItemViewHolder();
            holder.image = (ImageView) row.findViewById(R.id.carImageView);
            holder.description = (TextView) row.findViewById(R.id.carDescription);
            holder.numberOfPlaces = (TextView) row.findViewById(R.id.numberOfPlaces);
            holder.chooseButton = (Button) row.findViewById(R.id.chooseButton);
            row.setTag(holder);
        } else {
            holder = (CarItemViewHolder) row.getTag();
        }
        // The listener is replaced on every bind because a recycled button would otherwise keep
        // the position of the row it showed before.
        holder.chooseButton.setOnClickListener(new DealClickListener(this, position));

        holder.description.setText(((VehicleInfo) this.getItem(position)).description);
        // Concatenating with "" makes this the CharSequence overload of setText, not the int
        // overload that treats the number as a resource id.
        holder.numberOfPlaces.setText("" + ((VehicleInfo) this.getItem(position)).maxPassengers);
        if (BookingManager.getInstance().getDropoff().isLocation() || BookingManager.getInstance().getDropoff().isAddress()) {
            holder.chooseButton.setText(((VehicleInfo) this.getItem(position)).clientPrice + " " + ((VehicleInfo) this.getItem(position)).currency);
        } else {
            // Price is multiplied by the booked duration
            AsInstructedItem item = (AsInstructedItem) BookingManager.getInstance().getDropoff();
            // For example, a clientPrice of 40 with a 3-hour duration displays 120 followed by the
            // currency. A dropoff that is neither a location nor an address but not an
            // AsInstructedItem makes the cast throw.
            holder.chooseButton.setText((((VehicleInfo) this.getItem(position)).clientPrice * item.getDuration().hours) + " " + ((VehicleInfo) this.getItem(position)).currency);
        }

        // The placeholder is set first so a recycled row does not show the previous car's picture
        // until the new bitmap arrives.
        holder.image.setImageResource(R.drawable.no_car);
        ImageLoader.getInstance().loadImage(((VehicleInfo) this.getItem(position)).image, this.getContext(), false, new CarImageCallback(this, holder));
        // With no offer booked, selectedCar is null and no row is highlighted.
        VehicleInfo selectedCar = (BookingManager.getInstance().getOffer() == null) ? null : BookingManager.getInstance().getOffer().vehicle;
        VehicleInfo serviceItem = (VehicleInfo) getItem(position);

        if(selectedCar != null && serviceItem != null && selectedCar.serviceId.equals(serviceItem.serviceId)) {
            row.setBackgroundResource(R.drawable.image_text_button_selected_bg);
        } else {
            // Non-matching rows are reset explicitly, since a recycled row may still carry the
            // selected background.
            row.setBackgroundColor(this.deals.getResources().getColor(android.R.color.transparent));
        }
        return row;
    }
}
