package com.lt.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.log.MeasureRepository;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseFragment;

/**
 * History tab: one card per module with the current user's latest five records; a card tap calls
 * the activity's module callback with (module, 1).
 */
public class TabHistoryFragment extends BaseFragment {
    /**
     * Kept so that onResume can set the repository. It is null until createBinding runs.
     */
    public ViewDataBinding binding;

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container, R.layout.fragment_tab_history);
        // Same callback variable 49 as the content tab; a card tap sends (module, 1) instead of
        // (module, 0).
        binding.setVariable(49, requireActivity());
        return binding;
    }

    /**
     * The repository is set on every resume, since choosing another user replaces the instance.
     */
    @Override
    public void onResume() {
        super.onResume();
        binding.setVariable(21, MeasureRepository.getInstance());
    }
}
