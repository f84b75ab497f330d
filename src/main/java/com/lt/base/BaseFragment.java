/*
 * Base for fragments, with helpers that reach the hosting activity and the app. When the host
 * implements TitleCallback, the fragment pushes its title resource once its view exists and again
 * each time it is unhidden, which fits the show and hide switching in BaseActivity. It opens
 * intents only when some activity can handle them, and shows a toast otherwise. It also routes
 * progress display to a BaseActivity host, and lets subclasses supply a data-binding view or veto
 * back navigation.
 */
package com.lt.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.zendatro.healthmonitor.R;
import com.lt.healthmonitor.App;

import callback.TitleCallback;

import app.log.LocationPermissions;
import app.log.ToastUtils;

public class BaseFragment extends Fragment {
    public TitleCallback callback;

    public BaseFragment() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs only when the fragment becomes visible and a callback exists, so hidden fragments
        // do not overwrite the title of the one shown.
        if (!hidden && callback != null) {
            int titleId = getTitleId();
            // 0 means no title is set.
            if (titleId != 0)
                callback.updateTitle(getString(titleId));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The toast shows only when a permission was denied.
        if (!LocationPermissions.allGranted(grantResults))
            showToast(R.string.permission_denied);
    }

    public void dismissLoading() {
        // Does nothing unless the host is a BaseActivity.
        if (requireActivity() instanceof BaseActivity)
            ((BaseActivity) requireActivity()).dismissProgress();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (requireActivity() instanceof TitleCallback) {
            this.callback = (TitleCallback) requireActivity();
            // A fragment that is added already visible gets no onHiddenChanged call, so the title
            // is pushed here once by hand.
            onHiddenChanged(false);
        }
    }



    // Returns -1 when an activity handled the intent, 0 otherwise
    public final int startActivityIfResolvable(String action, String uriString) {
        Intent intent = new Intent(action, Uri.parse(uriString));
        // Checking resolveActivity first means startActivity is never called for an intent nothing
        // handles, which would throw.
        if (intent.resolveActivity(requireActivity().getApplication().getPackageManager()) != null) {
            startActivity(intent);
            return -1;
        } else {
            return 0;
        }
    }


    public void sendEmail(@NonNull String uri) {
        // Any result other than -1 means no activity handled the intent, so the no-email toast is
        // shown.
        if (startActivityIfResolvable(Intent.ACTION_SENDTO, uri) != -1)
            showToast(R.string.no_email_application);

    }

    public void openInBrowser(@NonNull String url) {
        if (startActivityIfResolvable(Intent.ACTION_VIEW, url) != -1)
            showToast(R.string.no_web_browser_application);
    }

    public void showLoading(int resId) {
        if (requireActivity() instanceof BaseActivity)
            ((BaseActivity) requireActivity()).showProgress(resId);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewDataBinding binding = createBinding(inflater, container, savedInstanceState);
        // Subclasses that do not override createBinding get no view from here.
        return binding == null ? null : binding.getRoot();
    }


    public App getApp() {
        return (App) requireActivity().getApplication();
    }

    /**
     * BaseActivity.isAtRoot keeps the fragment in place when this returns false.
     */
    public boolean canNavigateBack() {
        return true;
    }

    public TitleCallback getCallback() {
        return callback;
    }

    @Nullable
    public ViewDataBinding createBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    public int getTitleId() {
        return 0;
    }



    public String[] getStringArray(int arrayId) {
        return getResources().getStringArray(arrayId);
    }

    public <T extends ViewDataBinding> T inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, int layoutId) {
        return DataBindingUtil.inflate(inflater, layoutId, container, false);
    }

    /**
     * requireActivity throws once the fragment is detached, so calls from background work that
     * finishes after detachment fail here.
     */
    public void runOnUiThread(Runnable action) {
        this.requireActivity().runOnUiThread(action);
    }

    public void showToast(int resId) {
        ToastUtils.showShortToastRes(this.getContext(), resId);
    }
    public void showToast(String msg) {
        ToastUtils.showShortToast(this.getContext(), msg);
    }

}
