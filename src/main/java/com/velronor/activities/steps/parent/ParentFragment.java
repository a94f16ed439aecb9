/*
 * Base for the step screens: when attached, it reports itself to the hosting StepsActivity, and
 * replaceFragment swaps in the next step with slide animations and a back-stack entry, so Back
 * returns here.
 */
package com.velronor.activities.steps.parent;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.velronor.R;
import com.velronor.activities.steps.StepsActivity;

public class ParentFragment extends Fragment {

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((StepsActivity)activity).onFragmentChanged(this);
	}

    public void replaceFragment(ParentFragment fragment) {
		FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
		transaction.setCustomAnimations(R.anim.top_move_left, R.anim.bottom_move_left, R.anim.bottom_move_right, R.anim.top_move_right);
		transaction.replace(R.id.fragment_container, fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}
}
