/*
 * Gives each tab its own history: every transaction goes through the child FragmentManager into
 * container_framelayout, and commit runs it at once so the new fragment's views exist when
 * replaceFragment or addFragment returns. popFragment is what Back or Up calls into; when it
 * returns false the caller handles the press itself.
 */
package com.app.iplump.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.iplump.R;

/**
 * A tab's root: holds the tab's own stack of fragments in its child FragmentManager.
 */
public class BaseContainerFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.container_fragment, container, false);
	}

	public void replaceFragment(Fragment fragment, boolean addToBackStack) {
		commit(getChildFragmentManager().beginTransaction()
				.replace(R.id.container_framelayout, fragment), addToBackStack);
	}

	public void addFragment(Fragment fragment, boolean addToBackStack) {
		commit(getChildFragmentManager().beginTransaction()
				.add(R.id.container_framelayout, fragment), addToBackStack);
	}

	private void commit(FragmentTransaction transaction, boolean addToBackStack) {
		// Roots are committed without an entry, so the root is never popped and the count is zero
		// there.
		if (addToBackStack)
			transaction.addToBackStack(null);
		transaction.commit();
		// Without this the commit would wait for the main loop.
		getChildFragmentManager().executePendingTransactions();
	}

	/**
	 * The entries on this tab's back stack; a pop from popFragment still counts until it runs.
	 */
	public int getChildCount() {
		return getChildFragmentManager().getBackStackEntryCount();
	}

	/**
	 * Pops the top of this tab's stack; false when there is nothing to pop.
	 */
	public boolean popFragment() {
		if (getChildCount() > 0) {
			getChildFragmentManager().popBackStack();
			return true;
		}
		return false;
	}
}
