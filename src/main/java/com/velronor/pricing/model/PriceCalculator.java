/*
 * Works out a total price from a vehicle's base price, the current dropoff held by BookingManager,
 * child seats, extra services and an optional coupon. The constructor seeds totalPrice with the
 * vehicle price. calculatePrice rebuilds every total from scratch on each call, stores them in
 * fields and returns the grand total.
 */
package com.velronor.pricing.model;

import com.velronor.booking.BookingManager;
import com.velronor.booking.item.AsInstructedItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PriceCalculator implements Serializable {

    public VehicleInfo vehicle;
    /**
     * A raw list that calculatePrice iterates as ServiceInfo, so an element of any other type
     * throws ClassCastException there.
     */
    public List extraServices;
    /**
     * Three seat counts, each charged at the vehicle's single childSeatPrice.
     */
    public int[] childSeatCounts;
    public int childSeatsTotal;
    public double totalPrice;
    private int extraServicesTotal;
    public boolean childSeatsEnabled;
    public boolean extraServicesEnabled;

    public int passengerCount;
    public transient String priceNote;


    public PriceCalculator(VehicleInfo info)
    {
        priceNote = "null";
        childSeatCounts = new int[3];
        extraServices = new ArrayList();
        vehicle = info;
        totalPrice = info.clientPrice;

    }

    /**
     * discount is an amount for ABSOLUTE and a percentage for PERCENT. Any other type, or
     * couponApplied false, leaves the price as it is. The coupon reduces only the base price
     * (times hours), because seats and services are added afterwards. Base 50 for 3 hours gives
     * 150, 10 percent off gives 135, and two seats at 5 give 145.
     */
    public double calculatePrice(boolean couponApplied, double discount, DiscountType type)
    {
        totalPrice = vehicle.clientPrice;
        // As instructed is billed per hour, as the deal detail bills it.
        if(BookingManager.getInstance().getDropoff() instanceof AsInstructedItem)
        {
            totalPrice *= ((AsInstructedItem) BookingManager.getInstance().getDropoff()).getDuration().hours;
        }
        childSeatsTotal = 0;
        extraServicesTotal = 0;
        if(childSeatsEnabled)
        {
            childSeatsTotal += childSeatCounts[0] * vehicle.childSeatPrice;
            childSeatsTotal += childSeatCounts[1] *  vehicle.childSeatPrice;
            childSeatsTotal += childSeatCounts[2] *  vehicle.childSeatPrice;
        }

        if(couponApplied)
        {
            if(type == DiscountType.ABSOLUTE)
            {
                totalPrice = totalPrice - discount;
            }
            else  if(type == DiscountType.PERCENT)
            {
                totalPrice = totalPrice * (1 - discount / 100 );
            }
        }

        if(extraServicesEnabled)
        {
            Iterator<ServiceInfo> iterator = extraServices.iterator();
            while (iterator.hasNext())
            {
                ServiceInfo info = iterator.next();
                // one service is charged per started group of maxClients passengers
                int serviceCount = (int)Math.ceil((double) passengerCount / info.maxClients);
                extraServicesTotal += info.clientPrice * serviceCount;
            }
        }
        totalPrice += childSeatsTotal;
        totalPrice += extraServicesTotal;
        return totalPrice;
    }
}
