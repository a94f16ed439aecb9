/*
 * The three booking steps, declared in order from first to third.
 */
package com.velronor.booking.step;

public enum BookingStep
{
    Step_One,
    Step_Two,
    Step_Three
}
