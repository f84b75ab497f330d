/*
 * Hosts the measurement pages in a pager, where each page's index is its module position. The
 * adapter builds its pages in a SparseArray on populate and adds the fifth page only when the
 * device reports a test-paper module. onViewCreated populates the adapter before jumping to the
 * index passed to newInstance, and refreshPages rebuilds the set from the device's current state.
 */
package com.lt.measure;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendatro.MonitorDataTransmissionManager;
import com.zendatro.healthmonitor.R;
import com.lt.base.BaseFragment;

import app.databinding.PagerBinding;

public class MeasurePagerFragment extends BaseFragment {
    /**
     * moduleId is also the initial page index.
     */
    public static MeasurePagerFragment newInstance(int moduleId) {
        Bundle args = new Bundle();
        args.putInt("moduleId", moduleId);

        MeasurePagerFragment fragment = new MeasurePagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public PagerBinding binding;
    public PagesAdapter pagerAdapter;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pagerAdapter.populate();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read after populate, so the pager already counts the target page.
            int modulePosition = bundle.getInt("moduleId");
            binding.mPager.setCurrentItem(modulePosition, false);
        }
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container, R.layout.fragment_measure_pager);
        pagerAdapter = new PagesAdapter(getChildFragmentManager());
        binding.mPager.setAdapter(pagerAdapter);
        // With at most five pages, a limit of 4 keeps every page created;
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the shown one.
        binding.mPager.setOffscreenPageLimit(4);
        // The shared measuring flag is bound as the pager's lock.
        binding.setPagerLock(getApp().getMeasuringState());
        return binding;
    }

    public void refreshPages() {
        // Null until createBinding has run.
        if(pagerAdapter != null){
            pagerAdapter.populate();
        }
    }

    public static class PagesAdapter extends FragmentPagerAdapter{
        public final SparseArray<MeasureFragment> fragments = new SparseArray<>();

        public void populate(){
            // Every call puts new instances at the same keys, replacing the earlier ones in the
            // array.
            fragments.put(0, new MeasureECGFragment());
            fragments.put(1, new MeasureBpFragment());
            fragments.put(2, new MeasureBtFragment());
            fragments.put(3, new MeasureSPO2Fragment());
            if(MonitorDataTransmissionManager.getInstance().isTestPaperModuleExist()){
                fragments.put(4, new MeasureBgFragment());
            }else {
                // Without the module, key 4 is dropped, so getCount falls to 4 and positions run
                // from 0 to 3.
                fragments.remove(4);
            }
            notifyDataSetChanged();
        }

        public PagesAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public CharSequence getPageTitle(int position) {
            // The title is just the position as text, for example "2".
            return String.valueOf(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
