/*
 * Step two list screen: it fetches transportation offers and, when an address is involved, airport
 * VIP offers, then lists the cars below the pickup and service-to summaries. Requests start in
 * onStart and answer through onResponse or onFailure. The helpers that change views post their
 * work with runOnUiThread and do nothing once the fragment has no activity. Picking a car hands it
 * and the shared VIP list to a new DealDetailFragment, and a RESULT_OK from the contact details
 * activity closes the host activity.
 */
package com.velronor.activities.steps.fragments.deals;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velronor.R;
import com.velronor.activities.contact.ContactDetailsActivity;
import com.velronor.activities.steps.StepProvider;
import com.velronor.activities.steps.fragments.abstr.DataFillFragment;
import com.velronor.activities.steps.parent.ParentFragment;
import com.velronor.booking.BookingManager;
import com.velronor.booking.item.ServiceItem;
import com.velronor.booking.item.TimedItem;
import com.velronor.booking.step.BookingStep;
import com.velronor.pricing.model.ServiceInfo;
import com.velronor.pricing.model.VehicleInfo;
import com.velronor.ui.components.view.CollapseView;
import com.velronor.ui.fragments.FragmentFactory;
import com.velronor.webservice.PostRequestFactory;
import com.velronor.webservice.ResponseListener;
import com.velronor.webservice.ServiceType;
import com.velronor.webservice.WebRequest;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.StandardExceptionParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceDeals extends ParentFragment implements StepProvider, ResponseListener {

	ListView carsListView;

	/**
	 * Parsed car offers behind the list adapter; responses append to it and onDetach empties it.
	 */
	private List carOffers = new ArrayList();

	/**
	 * Parsed VIP offers; this same list object is handed to each DealDetailFragment, so changes
	 * made here are seen there.
	 */
	List vipOffers = new ArrayList();

	ProgressBar loaderBar;

	LinearLayout loaderView;

	TextView loadMessageView;

	private CollapseView pickUpView;

	private CollapseView serviceToView;

	public static ServiceDeals newInstance() {
		return new ServiceDeals();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_service_deals, parent, false);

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

		carsListView = (ListView) view.findViewById(R.id.carsListView);
		if (carsListView != null) {
			carsListView.setAdapter(new CarDealsAdapter(this, getActivity(), R.layout.car_item_view, carOffers));
		}
		loaderView = (LinearLayout) view.findViewById(R.id.loaderView);
		loaderBar = (ProgressBar) view.findViewById(R.id.carListLoadProgressBar);
		loadMessageView = (TextView) view.findViewById(R.id.carListLoadMessageTextView);
		return view;
	}

	/**
	 * An empty list shows the empty views instead of refreshing the adapter; otherwise the adapter
	 * refresh is posted to the UI thread. The activity check keeps a response that arrives after
	 * detach from touching views.
	 */
	private synchronized void refreshCarList() {
		if (carOffers.size() == 0) {
			setEmptyVisible(true);
		} else if (getActivity() != null) {
			getActivity().runOnUiThread(new AdapterRefreshRunnable(this));
		}
	}

	private synchronized void setLoadingVisible(boolean isVisible) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new ShowLoadingViewsRunnable(this, isVisible));
		}
	}

	private synchronized void setEmptyVisible(boolean isEmpty) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new ShowEmptyViewsRunnable(this, isEmpty));
		}

	}

	/**
	 * Loads only what is still missing, so coming back with offers already loaded makes no new
	 * requests; onDetach empties both lists, so the next attach fetches again.
	 */
	@Override
	public void onStart() {
		super.onStart();
		if (carOffers.size() == 0) {
			loadCars();
		}
		if (vipOffers.size() == 0) {
			loadVipOffers();
		}
	}

	private void loadCars() {

		WebRequest request = PostRequestFactory.createTransportationOffersRequest(this);
		request.execute();
		// The loading view is shown once the request is launched, and onResponse or onFailure
		// hides it again for a car request.
		setLoadingVisible(true);
	}

	/**
	 * VIP offers are requested only when both ends are set and at least one is an address;
	 * otherwise vipOffers stays empty and DealDetailFragment hides the VIP option.
	 */
	private void loadVipOffers() {
		TimedItem pu = BookingManager.getInstance().getPickup();
		ServiceItem dropoff = BookingManager.getInstance().getDropoff();
		if (pu != null && dropoff != null && (pu.isAddress() || dropoff.isAddress())) {
			WebRequest request = PostRequestFactory.createVipOffersRequest(pu, dropoff, this);
			request.execute();
		}
	}

	@Override
	public void onResponse(WebRequest resp) {
		// Responses without a body are ignored for both services.
		if (resp.getResponse() != null) {
			if (resp.getServiceType() == ServiceType.WS_GetTransportationOffers) {
				String response = resp.getResponse();
				try {
					JSONObject jobj = new JSONObject(response);
					// A null or absent result, or an empty array, counts as a load failure.
					// Entries that parseJson rejects are skipped without failing the load, so if
					// every entry is rejected only the empty views appear.
					if (!jobj.isNull("GetTransportationOffersResult")) {
						JSONArray dealsArray = jobj.getJSONArray("GetTransportationOffersResult");
						if (dealsArray.length() > 0) {
							for (int i = 0; i < dealsArray.length(); i++) {
								VehicleInfo car = new VehicleInfo();
								if (car.parseJson(dealsArray.getJSONObject(i).toString())) {
									carOffers.add(car);
								}
							}
						} else {
							showLoadFailure();
						}
					} else {
						showLoadFailure();
					}
				} catch (JSONException e) {
					e.printStackTrace();
					EasyTracker tracker = EasyTracker.getInstance(getActivity());
					tracker.send(MapBuilder
							.createException(new StandardExceptionParser(getActivity(), null).getDescription("Load offers", e), false).build());
					showLoadFailure();
				}
				// Runs after success and failure alike, so the loader hides and the list or empty
				// views refresh; an empty result therefore shows both the failure dialog and the
				// empty views.
				setLoadingVisible(false);
				refreshCarList();
			} else if (resp.getServiceType() == ServiceType.WS_GetVIPOffers) {
				String response = resp.getResponse();
				if (response != null) {
					try {
						JSONObject jobj = new JSONObject(response);
						// VIP results are appended with no failure UI; a missing result or a parse
						// error leaves the list as it was.
						if (!jobj.isNull("GetVIPOffersResult")) {
							JSONArray dealsArray = jobj.getJSONArray("GetVIPOffersResult");

							for (int i = 0; i < dealsArray.length(); i++) {
								ServiceInfo serviceInfo = new ServiceInfo();
								if (serviceInfo.parseJson(dealsArray.getJSONObject(i).toString())) {
									vipOffers.add(serviceInfo);
								}
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
						EasyTracker tracker = EasyTracker.getInstance(getActivity());
						tracker.send(MapBuilder.createException(
								new StandardExceptionParser(getActivity(), null).getDescription("Load VIP", e), false).build());
					}
				}
			}

		}
	}

	@Override
	public void onFailure(WebRequest resp, String reason) {
		if (resp.getServiceType() == ServiceType.WS_GetTransportationOffers) {
			setLoadingVisible(false);
			showLoadFailure();
		} else if (resp.getServiceType() == ServiceType.WS_GetVIPOffers) {
			Log.d("ServiceDeals", reason);
		}
	}

	/**
	 * Both fields are set before the fragment is shown, because its onCreateView reads selectedCar
	 * and vipOffers.
	 */
	public void selectCar(VehicleInfo vehicle) {
		DealDetailFragment fragment = (DealDetailFragment) FragmentFactory.createDealDetailFragment();
		fragment.selectedCar = vehicle;
		fragment.vipOffers = this.vipOffers;
		replaceFragment(fragment);
	}

	/**
	 * Posted to the UI thread so it can be called while a response is being handled.
	 */
	protected void showLoadFailure() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new RequestQuoteDialogRunnable(this));
		}
	}

	/**
	 * Any exception while starting the contact details activity is swallowed.
	 */
	protected void openContactDetails() {
		try {
			Intent intent = new Intent(getActivity(), ContactDetailsActivity.class);
			startActivityForResult(intent, DataFillFragment.CONTACT_REQUEST_CODE);
		} catch (Exception e) {
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for the contact request closes the host activity, with the slide-down
		// transition applied to that exit; any other result leaves this screen open.
		if (requestCode == DataFillFragment.CONTACT_REQUEST_CODE) {
			// Make sure the request was successful
			if (resultCode == Activity.RESULT_OK) {
				getActivity().finish();
				getActivity().overridePendingTransition(R.anim.top_slide_down, R.anim.bottom_slide_down);
			}
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Clearing vipOffers also empties the list held by any DealDetailFragment it was passed
		// to, since both refer to the same object.
		carOffers.clear();
		vipOffers.clear();
	}

	@Override
	public BookingStep getStep() {
		return BookingStep.Step_Two;
	}

}
