/*
 * Static factory that hands out the step screens as support-library Fragment instances, each
 * method returning the matching step class's newInstance() result. Callers get the pickup, airport
 * and ground address, service-to, instructed, deals, deal-detail and contact-details screens
 * without referencing the concrete classes. The methods share no state, so they can be called in
 * any order.
 */
package com.velronor.ui.fragments;

import android.support.v4.app.Fragment;

import com.velronor.activities.steps.fragments.contact.ContactDetailsFragment;
import com.velronor.activities.steps.fragments.deals.DealDetailFragment;
import com.velronor.activities.steps.fragments.deals.ServiceDeals;
import com.velronor.activities.steps.fragments.pickup.AirportPickupFragment;
import com.velronor.activities.steps.fragments.pickup.GroundPickupAddressFragment;
import com.velronor.activities.steps.fragments.pickup.PickUpFragment;
import com.velronor.activities.steps.fragments.serviceto.AirportServiceToFragment;
import com.velronor.activities.steps.fragments.serviceto.GroundServiceToAddress;
import com.velronor.activities.steps.fragments.serviceto.InstructedFragment;
import com.velronor.activities.steps.fragments.serviceto.ServiceToFragment;

/**
 * FragmentFactory provides instances of the step Fragments.
 *
 */
public class FragmentFactory {
    public static Fragment createPickUpFragment() {
        return PickUpFragment.newInstance();
    }

    public static Fragment createAirportPickupFragment() {
        return AirportPickupFragment.newInstance();
    }

    public static Fragment createAirportServiceToFragment() {
        return AirportServiceToFragment.newInstance();
    }

    public static Fragment createGroundPickupAddressFragment() {
        return GroundPickupAddressFragment.newInstance();
    }

    public static Fragment createGroundServiceToFragment() {
        // Returns GroundServiceToAddress, whose class name lacks the Fragment suffix the other
        // step classes carry, typed only as Fragment.
        return GroundServiceToAddress.newInstance();
    }

    public static Fragment createServiceToFragment() {
        return ServiceToFragment.newInstance();
    }

    public static Fragment createInstructedFragment() {
        return InstructedFragment.newInstance();
    }

    public static Fragment createServiceDealsFragment() {
        // The deals list comes from ServiceDeals.newInstance(), and its concrete type stays hidden
        // behind the Fragment return type.
        return ServiceDeals.newInstance();
    }

    public static Fragment createDealDetailFragment() {
        return DealDetailFragment.newInstance();
    }

    public static Fragment createContactDetailsFragment() {
        return ContactDetailsFragment.newInstance();
    }

}
