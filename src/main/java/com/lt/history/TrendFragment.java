/*
 * Shows the trend or detail screen of one measurement module, inflating the layout that layoutIds
 * holds for moduleId. onCreate reads moduleId and an optional Ecg from the arguments,
 * createBinding inflates and binds the fragment itself, and onViewCreated binds either that Ecg
 * (module 0) or the repository's measure items before the base class runs. Only module 0 gets an
 * options menu, whose share item builds a one-page ECG PDF and offers it through a send chooser.
 */
package com.lt.history;

import app.databinding.EcgDetailBinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.data.measure.MeasureStore;
import app.log.MeasureRepository;
import app.log.PdfFileGenerator;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseFragment;
import com.util.bean.Ecg;

public class TrendFragment extends BaseFragment {
    public int moduleId;
    public Ecg ecg;
    public ViewDataBinding binding;

    /**
     * Indexed by moduleId in the order ecg, bp, bt, spo2, hr and bg, the same order DataFragment
     * uses.
     */
    public static final int[] layoutIds = new int[]{
            R.layout.fragment_trend_ecg, R.layout.fragment_trend_bp, R.layout.fragment_trend_bt, R.layout.fragment_trend_spo2, R.layout.fragment_trend_hr, R.layout.fragment_trend_bg
    };

    /**
     * The Ecg is stored under its class's simple name, and only when given, so onCreate then reads
     * back null.
     */
    public static TrendFragment newInstance(int moduleId, @Nullable Ecg ecg) {
        Bundle bundle = new Bundle();
        bundle.putInt("moduleId", moduleId);
        if (null != ecg)
            bundle.putSerializable(Ecg.class.getSimpleName(), ecg);
        TrendFragment fragment = new TrendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share is handled here and consumed, and any other item goes to the base class.
        if (item.getItemId() == R.id.action_share) {
            shareLog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Bindings are set before super.onViewCreated, so they are in place when the base class
        // continues.
        if (moduleId == 0) {
            binding.setVariable(11, ecg);
        } else {
            binding.setVariable(12, MeasureRepository.getInstance().getMeasureItems());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // moduleId must already be set, which onCreate does before the view is created.
        binding = inflateBinding(inflater, container, layoutIds[moduleId]);
        // Binds the fragment itself into the layout.
        binding.setVariable(9, this);
        return binding;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            moduleId = bundle.getInt("moduleId");
            ecg = (Ecg) bundle.getSerializable(Ecg.class.getSimpleName());
        }
        // Only module 0 registers a menu, matching the check in onCreateOptionsMenu.
        if (moduleId == 0) {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        if (moduleId == 0) {
            inflater.inflate(R.menu.fgt_history_trend_ecg, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    public final void shareLog() {
        // Uses the ECG page layout and passes -1 for both array ids that the list page configs
        // fill with column resources.
        PdfFileGenerator.PdfPageConfig pageConfig = new PdfFileGenerator.PdfPageConfig(true, R.layout.content_pdf_ecg_page, -1, -1, R.string.module_name_ecg);
        // The cast needs the binding from the module 0 layout, which holds because only module 0
        // has a menu to reach shareLog. Paper speed and gain are taken from MeasureStore at the
        // moment of sharing.
        new PdfFileGenerator(requireActivity(), ((EcgDetailBinding) binding).chartContainer, pageConfig)
                .setUser(getApp().getCurrentUser())
                .setEcgParams(MeasureStore.getInstance().getPagerSpeed().get(), MeasureStore.getInstance().getGain().get(), ecg)
                .setCallback(new PdfFileGenerator.PdfListener() {
                    @Override
                    public void onStart() {
                        showLoading(R.string.msg_tip_generating_pdf_file);
                    }

                    @Override
                    public void onComplete(Uri uri) {
                        dismissLoading();
                        // A null uri only dismisses the loading indicator, with no chooser shown.
                        if (uri == null)
                            return;
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("application/octet-stream");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.putExtra(Intent.EXTRA_TITLE, "Send log file");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Send log file");
                        intent.putExtra(Intent.EXTRA_TEXT, "Send log file");
                        startActivity(Intent.createChooser(intent, "Send log file"));
                    }
                })
                .start();
    }


}
