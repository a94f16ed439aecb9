package com.velronor.activities.steps;

import com.velronor.booking.step.BookingStep;

/** Interface that should be imlemeted from a fragment that represents a step. */
public interface StepProvider {
    
    /** Returns the lifecycle step for the fragment.
     * @return BookingStep value. */
    BookingStep getStep();
}
