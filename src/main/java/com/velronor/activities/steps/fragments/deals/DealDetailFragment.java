/*
 * Step two screen for one chosen vehicle: it shows the pickup and service-to summaries, the car's
 * picture and details, child-seat spinners, an airport VIP option and a running price.
 * ServiceDeals.selectCar fills selectedCar and vipOffers before the view is built, and
 * onCreateView reads selectedCar directly. Checkbox changes and the Enter key in the passenger
 * field call updatePrice. On book now the choices go into a PriceCalculator stored in
 * BookingManager, and onResume reads that stored offer back when this instance holds none.
 */
package com.velronor.activities.steps.fragments.deals;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.AsInstructedItem;
import com.velronor.booking.step.BookingStep;
import com.velronor.activities.steps.StepProvider;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.imageloader.ImageLoader;
import com.velronor.pricing.model.PriceCalculator;
import com.velronor.pricing.model.ServiceInfo;
import com.velronor.pricing.model.VehicleInfo;
import com.velronor.ui.components.helpers.LayoutVisibilityHelper;
import com.velronor.ui.components.view.CollapseView;
import com.velronor.ui.fragments.FragmentFactory;

import java.util.ArrayList;
import java.util.List;

public class DealDetailFragment extends ParentFragment implements StepProvider {
	/**
	 * Vehicle being priced; it must be set before onCreateView, which dereferences it without a
	 * null check.
	 */
	VehicleInfo selectedCar;

	/**
	 * Last total computed by updatePrice; saveBooking stores this value as it is rather than
	 * recomputing it.
	 */
	double totalPrice;

	private CollapseView pickUpView;

	private CollapseView serviceToView;

	private CheckBox childSafeCheckBox;

	private LinearLayout childSafeLayout;

	private CheckBox airportVipCheckBox;

	private TextView vipMessageView;

	private LinearLayout airportVipLayout;

	Spinner ageCat1Spinner;

	Spinner ageCat2Spinner;

	Spinner ageCat3Spinner;

	/**
	 * Seat counts for the three age categories, indexes 0 to 2 matching the ageCat1 to ageCat3
	 * spinners; every count is charged at the same childSeatPrice.
	 */
	int[] seatCounts = new int[3];

	/**
	 * VIP service offers; ServiceDeals.selectCar replaces this with its own list object, so offers
	 * it adds or clears afterwards appear here too.
	 */
	List vipOffers = new ArrayList();

	private EditText passengerCountEdit;

	private TextView priceView;

	/**
	 * Snapshot built by saveBooking or taken from BookingManager by restoreBooking; while it is
	 * non-null, onResume skips restoring.
	 */
	PriceCalculator booking;

	public static DealDetailFragment newInstance() {
		return new DealDetailFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_deal_detail, parent, false);

		childSafeLayout = (LinearLayout) view.findViewById(R.id.childSafeLayout);
		airportVipLayout = (LinearLayout) view.findViewById(R.id.airportVipLayout);
		childSafeCheckBox = (CheckBox) view.findViewById(R.id.childeSafeCheckBox);
		if (childSafeCheckBox != null) {
			childSafeCheckBox.setOnCheckedChangeListener(new ChildSafeCheckListener(this));
		}

		airportVipCheckBox = (CheckBox) view.findViewById(R.id.airportVipCheckBox);
		if (airportVipCheckBox != null) {
			airportVipCheckBox.setOnCheckedChangeListener(new AirportVipCheckListener(this));
		}
		vipMessageView = (TextView) view.findViewById(R.id.vipMessageTextView);
		passengerCountEdit = (EditText) view.findViewById(R.id.numberOfPassangers);
		if (passengerCountEdit != null) {
			passengerCountEdit.setOnKeyListener(new PassengerEnterKeyListener(this));
		}

		pickUpView = (CollapseView) view.findViewById(R.id.pickUpData);
		if (pickUpView != null) {
			pickUpView.collapse();
			pickUpView.setTitle(getString(R.string.pickup_title).toUpperCase());
			pickUpView.setArrowVisibility(View.GONE);
			pickUpView.setInfo(BookingManager.getInstance().getPickupSummary());
		}

		serviceToView = (CollapseView) view.findViewById(R.id.serviceToData);
		if (serviceToView != null) {
			serviceToView.collapse();
			serviceToView.setTitle(getString(R.string.service_to_title).toUpperCase());
			serviceToView.setArrowVisibility(View.GONE);
			serviceToView.setInfo(BookingManager.getInstance().getDropoffSummary());
		}

		Button nextButton = (Button) view.findViewById(R.id.bookNowButton);
		nextButton.setOnClickListener(new BookNowClickListener(this));

		// Runs after the VIP checkbox and message view are looked up, since it reads both, and it
		// sees only the VIP offers loaded by this point.
		updateVipVisibility();

		List seatCountSource = new ArrayList();
		// Spinner values run from 0 to maxPassengers inclusive, so each position equals its seat
		// count; with maxPassengers 4 the choices are 0, 1, 2, 3, 4. restoreBooking relies on this
		// when it selects by count.
		for (int i = 0; i <= selectedCar.maxPassengers; i++) {
			seatCountSource.add(i);
		}
		// seats spinners
		ageCat1Spinner = (Spinner) view.findViewById(R.id.ageCat1);
		ageCat1Spinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item, R.id.titleTextView,
				seatCountSource));
		ageCat2Spinner = (Spinner) view.findViewById(R.id.ageCat2);
		ageCat2Spinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item, R.id.titleTextView,
				seatCountSource));
		ageCat3Spinner = (Spinner) view.findViewById(R.id.ageCat3);
		ageCat3Spinner.setAdapter(new ArrayAdapter(getActivity(), R.layout.spinner_item, R.id.titleTextView,
				seatCountSource));
		// Listeners are attached after the adapters are set. updatePrice runs last because it
		// reads the checkboxes, the passenger field and priceView, and bindCarView is what finds
		// priceView.
		attachListeners();
		bindCarView(view);
		updatePrice();
		return view;
	}

	/**
	 * Starts an asynchronous image load whose callback hands the bitmap back on the UI thread,
	 * then fills the description, seat count and base price; updatePrice later replaces that price
	 * text.
	 */
	public void bindCarView(View view) {
		ImageView carImageView = (ImageView) view.findViewById(R.id.carImageView);
		if (carImageView != null) {
			ImageLoader.getInstance().loadImage(selectedCar.image, getActivity(), false,
					new DealImageCallback(this, carImageView));
		}
		TextView carDescriptionView = (TextView) view.findViewById(R.id.carDescription);
		if (carDescriptionView != null) {
			carDescriptionView.setText(selectedCar.description);
		}
		TextView numberOfPlacesView = (TextView) view.findViewById(R.id.numberOfPlaces);
		if (numberOfPlacesView != null) {
			numberOfPlacesView.setText(selectedCar.maxPassengers + "");
		}

		priceView = (TextView) view.findViewById(R.id.priceTextView);
		if (priceView != null) {
			priceView.setText("Price: " + selectedCar.clientPrice + " " + selectedCar.currency);
		}
	}

	/**
	 * Builds the total in three stages: base fare, child seats if checked, VIP services if
	 * checked. It reads the checkboxes, passenger field and priceView without null checks, so it
	 * can only run once onCreateView has found them.
	 */
	public void updatePrice() {
		totalPrice = selectedCar.clientPrice;
		// A dropoff that is neither an address nor a location is taken as an as-instructed booking
		// and charged per hour; 3 hours at clientPrice 50 gives 150 instead of 50.
		if (!BookingManager.getInstance().getDropoff().isAddress() && !BookingManager.getInstance().getDropoff().isLocation()) {
		  totalPrice = ((AsInstructedItem)BookingManager.getInstance().getDropoff()).getDuration().hours * selectedCar.clientPrice;
		} 
		// Seat counts of 1, 0 and 2 at a childSeatPrice of 10 add 30, whatever the age categories.
		if (childSafeCheckBox.isChecked()) {
			totalPrice += seatCounts[0] * selectedCar.childSeatPrice;
			totalPrice += seatCounts[1] * selectedCar.childSeatPrice;
			totalPrice += seatCounts[2] * selectedCar.childSeatPrice;
		}
		if (airportVipCheckBox.isChecked()) {
			int vipServicePrice = 0;
			int clientCount = 0;
			try {
				// An empty field, or text that fails to parse, leaves clientCount at 0, and ceil
				// of 0 buys no units, so no VIP service is charged.
				if (passengerCountEdit.getText().toString().isEmpty() == false) {
					clientCount = Integer.parseInt(passengerCountEdit.getText().toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			for (ServiceInfo vipService : (List<ServiceInfo>) vipOffers) {
				// Each offer is bought as many times as needed to cover all passengers, and the
				// double cast keeps the division from truncating. With 5 passengers and maxClients
				// 2, ceil(2.5) gives 3 units, so a clientPrice of 40 adds 120.
				int serviceCount = (int) Math.ceil((double) clientCount / vipService.maxClients);
				vipServicePrice += vipService.clientPrice * serviceCount;
			}
			totalPrice += vipServicePrice;
		}
		// The total is shown with the car's currency, replacing the base price that bindCarView
		// set.
		priceView.setText("Price: " + totalPrice + " " + selectedCar.currency);
	}

	private void updateVipVisibility() {
		if (airportVipCheckBox != null) {
			// Both ends as addresses need at least two offers. With exactly one address end, a
			// single offer is enough, and the message names that offer's airport.
			if (BookingManager.getInstance().getPickup().isAddress()
					&& BookingManager.getInstance().getDropoff().isAddress() && vipOffers.size() >= 2) {
				airportVipCheckBox.setVisibility(View.VISIBLE);
			} else if ((BookingManager.getInstance().getPickup().isAddress() != BookingManager.getInstance()
					.getDropoff().isAddress()) && vipOffers.size() >= 1) {
				airportVipCheckBox.setVisibility(View.VISIBLE);
				vipMessageView.setVisibility(View.VISIBLE);
				vipMessageView.setText(String.format(getString(R.string.vip_service_available_only),
						((ServiceInfo) vipOffers.get(0)).airportName));
			} else {
				// With no address at either end, or too few offers, the option is hidden; the
				// message view keeps the visibility the layout gave it.
				airportVipCheckBox.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * All three spinners and the passenger field must exist here, since none is checked for null.
	 */
	private void attachListeners() {
		ageCat1Spinner.setOnItemSelectedListener(new FirstSpinnerSelectListener(this));
		ageCat2Spinner.setOnItemSelectedListener(new SecondSpinnerSelectListener(this));
		ageCat3Spinner.setOnItemSelectedListener(new ThirdSpinnerSelectListener(this));
		passengerCountEdit.addTextChangedListener(new PassengerCountWatcher(this));
	}

	/**
	 * Goes through runOnUiThread so callers on any thread can use it; it needs the fragment to
	 * still be attached, because getActivity is dereferenced directly.
	 */
	final void showSeatLimitMessage() {
		getActivity().runOnUiThread(new ChairMessageRunnable(this));
	}

	/**
	 * isValid returns true unconditionally, so each click saves the booking and swaps in the
	 * contact details fragment; if creating or replacing it throws, the error is printed and this
	 * screen stays.
	 */
	final void onBookNowClicked() {
		if (isValid()) {
			saveBooking();

			try {
				ParentFragment fragment = (ParentFragment) FragmentFactory.createContactDetailsFragment();
				replaceFragment(fragment);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * childSeatCounts and extraServices share this fragment's array and list instead of copying
	 * them. A passenger count that does not parse as an int is stored as 0, as updatePrice counts it.
	 */
	public void saveBooking() {
		// Each save builds a new PriceCalculator from the current screen state and resets
		// childSeatsTotal to 0, so nothing from an earlier snapshot carries over.
		booking = new PriceCalculator(selectedCar);
		booking.totalPrice = totalPrice;
		booking.childSeatCounts = seatCounts;
		booking.childSeatsTotal = 0;
		booking.childSeatsEnabled = childSafeCheckBox.isChecked();
		booking.extraServicesEnabled = airportVipCheckBox.isChecked();
		booking.extraServices = vipOffers;
		try {
			booking.passengerCount = passengerCountEdit.getText().toString().isEmpty() ? 0 : Integer
					.parseInt(passengerCountEdit.getText().toString());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// Stored in BookingManager so that restoreBooking in a later instance of this fragment can
		// find it.
		BookingManager.getInstance().setOffer(booking);
	}

	/**
	 * Only an offer for the same serviceId is restored; one saved for a different vehicle is
	 * removed from BookingManager, and the screen keeps its defaults.
	 */
	public void restoreBooking() {
		if (BookingManager.getInstance().getOffer() != null) {
			if (!BookingManager.getInstance().getOffer().vehicle.serviceId.equals(selectedCar.serviceId)) {
				BookingManager.getInstance().setOffer(null);
			} else {
				booking = BookingManager.getInstance().getOffer();

				totalPrice = booking.totalPrice;
				// seatCounts now refers to the stored offer's array instead of a copy.
				seatCounts = booking.childSeatCounts;
				// setChecked fires the checkbox listeners only when the state actually changes,
				// which toggles the matching layout and runs updatePrice again.
				childSafeCheckBox.setChecked(booking.childSeatsEnabled);
				airportVipCheckBox.setChecked(booking.extraServicesEnabled);
				if (passengerCountEdit != null) {
					passengerCountEdit.setText("" + booking.passengerCount);
				}
				// The selection position equals the seat count, as built in onCreateView; any
				// exception here is ignored, leaving the spinners after the failing one unset.
				try {
					ageCat1Spinner.setSelection(seatCounts[0]);
					ageCat2Spinner.setSelection(seatCounts[1]);
					ageCat3Spinner.setSelection(seatCounts[2]);
				} catch (Exception e) {
				}

			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores only when this instance holds no booking yet, so a fragment that has already
		// saved or restored one keeps its current state.
		if (booking == null) {
			restoreBooking();
		}
	}

	public boolean isValid() {
		return true;
	}

	/**
	 * The child-seat layout is flipped from its current visibility on each call, while the
	 * spinners are set directly from isVisible.
	 */
	void setSpinnersVisible(boolean isVisible) {
		if (childSafeLayout != null) {
			LayoutVisibilityHelper.toggleVisibility(childSafeLayout);
		}
		if (isVisible) {
			ageCat1Spinner.setVisibility(View.VISIBLE);
			ageCat2Spinner.setVisibility(View.VISIBLE);
			ageCat3Spinner.setVisibility(View.VISIBLE);
		} else {
			ageCat1Spinner.setVisibility(View.GONE);
			ageCat2Spinner.setVisibility(View.GONE);
			ageCat3Spinner.setVisibility(View.GONE);
		}
	}

	/**
	 * Flips the VIP layout from its current visibility on each call; the isVisible argument is not
	 * read.
	 */
	final void setVipLayoutVisible(boolean isVisible) {
		if (airportVipLayout != null) {
			LayoutVisibilityHelper.toggleVisibility(airportVipLayout);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public BookingStep getStep() {
		// Reports step two, the same step that ServiceDeals reports.
		return BookingStep.Step_Two;
	}

}
