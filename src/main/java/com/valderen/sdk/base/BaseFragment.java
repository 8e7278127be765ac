/*
 * Support-library fragment base whose getFragment() returns the fragment itself.
 */
package com.valderen.sdk.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {
    public Fragment getFragment() {
        return this;
    }
}
