/*
 * Raw HashMap subtype used as the reservation request's header map.
 */
package com.velronor.webservice;

import java.util.HashMap;

final class ReservationParams extends HashMap {}
