/*
 * Raw HashMap subtype used as the header map for location-id POSTs.
 */
package com.velronor.webservice;

import java.util.HashMap;

final class HeaderMap extends HashMap {}
