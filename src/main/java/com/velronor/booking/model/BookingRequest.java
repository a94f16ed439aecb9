/*
 * Serializable holder for a booking's contact, address and payment details. Most fields are
 * public, while token and payment method sit behind setters.
 */
package com.velronor.booking.model;

import com.velronor.flight.model.City;

import java.io.Serializable;

public class BookingRequest implements Serializable {
	public String firstName;
	public String lastName;
	public String phone;
	public String email;
	public String country;
	public City city;
	public String address;
	public String postalCode;
	public String remarks;
	public String comments;
	private String token;
	public String userType;
	private String paymentMethod;


	public BookingRequest()
	{
		remarks = "";
		comments = "";
	}

    public String getToken() {
        return token;
    }
    public void setToken(String tkn)
    {
        token = tkn;
    }

	public void setPaymentMethod(String method)
	{
		paymentMethod = method;
	}

	/**
	 * True only when first name, last name, phone, country and token are all non-null and
	 * non-empty. Email, city, address, postal code and payment method are not checked.
	 */
	public boolean isComplete()
	{
		return firstName != null && !firstName.isEmpty() && lastName != null && !lastName.isEmpty() &&
                phone != null && !phone.isEmpty() && country != null && !country.isEmpty() &&
                token != null && !token.isEmpty();
	}

}
