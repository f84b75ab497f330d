/*
 * Inflates the measurement menu layout through BaseFragment.inflateBinding and hands its binding
 * the hosting activity. requireActivity throws while the fragment is detached, so createBinding
 * only works on an attached fragment.
 */
package com.lt.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseFragment;

// 测量菜单：每一行以 (模块, 0) 回调所在的 Activity
public class TabContentFragment extends BaseFragment {

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding binding = inflateBinding(inflater, container, R.layout.fragment_tab_content);
        // Variable 49 is the module callback, which the hosting activity implements.
        binding.setVariable(49, requireActivity());
        return binding;
    }
}
