/*
 * Shows three step indicators and lets the host mark each one as current or not. onCreateView
 * inflates the layout, gives each ImageTextComponent it finds its label and default step image,
 * and keeps references to them in fields. Each setStep...Selected method then restyles one
 * indicator: selected means middle-blue bold text with the _select image, otherwise gray normal
 * text with the plain image. An indicator missing from the layout stays null and every method
 * skips it; calls made before onCreateView change nothing for the same reason.
 */
package com.velronor.activities.steps.fragments.other;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velronor.R;
import com.velronor.ui.components.control.ImageTextComponent;

public class StepIndicatorFragment extends Fragment {
    /**
     * These fields are null until onCreateView looks them up, and they stay null for any id the
     * inflated layout lacks.
     */
    private ImageTextComponent stepOneIndicator, stepTwoIndicator, stepThreeIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_step_indicator, container, false);
        stepOneIndicator = (ImageTextComponent) view.findViewById(R.id.step_one);
        if (stepOneIndicator != null) {
            // Each found indicator runs init before its label and default image are applied, and
            // all three follow this init-then-set order.
            stepOneIndicator.init();
            stepOneIndicator.setText(getString(R.string.pick_me_up));
            stepOneIndicator.setImage(getResources().getDrawable(R.drawable.step1));
        }
        stepTwoIndicator = (ImageTextComponent) view.findViewById(R.id.step_two);
        if (stepTwoIndicator != null) {
            stepTwoIndicator.init();
            stepTwoIndicator.setText(getString(R.string.service_details));
            stepTwoIndicator.setImage(getResources().getDrawable(R.drawable.step2));
        }
        stepThreeIndicator = (ImageTextComponent) view.findViewById(R.id.step_tree);
        if (stepThreeIndicator != null) {
            stepThreeIndicator.init();
            stepThreeIndicator.setText(getString(R.string.contact_details));
            stepThreeIndicator.setImage(getResources().getDrawable(R.drawable.step3));
        }
        return view;
    }

    /**
     * Passing false restores the default step1 image with gray normal text. The three steps are
     * independent, so selecting one does not clear the others; the caller must deselect the
     * previous step itself.
     */
    public void setStepOneSelected(boolean selected) {
        if (stepOneIndicator != null) {
            // The fragment must be attached here, because getResources needs its host activity.
            if (selected == true) {
                stepOneIndicator.getTextView().setTextColor(getResources().getColor(R.color.app_middle_blue));
                stepOneIndicator.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                stepOneIndicator.setImage(getResources().getDrawable(R.drawable.step1_select));
            } else {
                stepOneIndicator.getTextView().setTextColor(getResources().getColor(R.color.app_gray));
                stepOneIndicator.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                stepOneIndicator.setImage(getResources().getDrawable(R.drawable.step1));
            }
        }
    }

    /**
     * Follows the same pattern as step one, using the step2 and step2_select images.
     */
    public void setStepTwoSelected(boolean selected) {
        if (stepTwoIndicator != null) {
            if (selected == true) {
                stepTwoIndicator.getTextView().setTextColor(getResources().getColor(R.color.app_middle_blue));
                stepTwoIndicator.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                stepTwoIndicator.setImage(getResources().getDrawable(R.drawable.step2_select));
            } else {
                stepTwoIndicator.getTextView().setTextColor(getResources().getColor(R.color.app_gray));
                stepTwoIndicator.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                stepTwoIndicator.setImage(getResources().getDrawable(R.drawable.step2));
            }
        }
    }

    /**
     * Follows the same pattern as step one, using the step3 and step3_select images.
     */
    public void setStepThreeSelected(boolean selected) {
        if (stepThreeIndicator != null) {
            if (selected == true) {
                stepThreeIndicator.getTextView().setTextColor(getResources().getColor(R.color.app_middle_blue));
                stepThreeIndicator.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                stepThreeIndicator.setImage(getResources().getDrawable(R.drawable.step3_select));
            } else {
                stepThreeIndicator.getTextView().setTextColor(getResources().getColor(R.color.app_gray));
                stepThreeIndicator.getTextView().setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                stepThreeIndicator.setImage(getResources().getDrawable(R.drawable.step3));
            }
        }
    }

    /**
     * Only delegates to the superclass, so the indicator references stay set after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }
}
