/*
 * Placeholder fragment with no layout of its own: onCreateView defers to the base
 * android.app.Fragment, which returns null, so nothing is shown.
 */
package com.zendatro.appUI.measureFragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ECG_fragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
