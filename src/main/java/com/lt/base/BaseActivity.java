/*
 * Base for activities that host fragments in a single container and manage one blocking progress
 * dialog. showFragment adds a fragment on first use and otherwise only toggles visibility, hiding
 * every other attached fragment, so hidden fragments keep their state. isAtRoot drives back
 * navigation. The top fragment first gets a chance to consume the press; then it is removed and
 * the one below is reshown. Only with one fragment left does isAtRoot report that the activity may
 * close. showProgress and dismissProgress share the progressDialog field, so at most one dialog
 * started here is tracked.
 */
package com.lt.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zendatro.healthmonitor.R;
import com.lt.agreement.LocalWebsiteFragment;
import com.lt.healthmonitor.App;

import app.log.ToastUtils;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Holds the dialog opened by showProgress, or null when none is shown.
     */
    public ProgressDialog progressDialog;
    public void showFragment(String pageTag, Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // A fragment not yet in the manager is added on top with all others hidden. A known one is
        // shown and the rest hidden, without being added again.
        if (fragments.isEmpty() || !fragments.contains(fragment)) {

            for (Fragment fragmentItem : fragments)
                fragmentTransaction.hide(fragmentItem);

            fragmentTransaction.add(R.id.fl_container, fragment);
        } else {
            for (Fragment fragmentItem : fragments) {
                if (fragmentItem.equals(fragment)) {
                    fragmentTransaction.show(fragmentItem);
                } else {
                    fragmentTransaction.hide(fragmentItem);
                }
            }
        }
        fragmentTransaction.commit();
    }


    // Returns true only when the back press should close the activity
    public boolean isAtRoot() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        int size = fragments.size();
        // The last fragment in the manager's list is taken as the top one. At least one fragment
        // must exist; with none, size - 1 is -1 and get throws.
        Fragment fragment = fragments.get(size - 1);
        if (fragment instanceof LocalWebsiteFragment) {
            LocalWebsiteFragment lwf = (LocalWebsiteFragment) fragment;
            // A web fragment that stepped back in its history consumes the press.
            if (lwf.handleBackPress()) return false;
        } else if (fragment instanceof BaseFragment) {
            BaseFragment baseFragment = (BaseFragment) fragment;
            // Any other BaseFragment can veto by returning false from canNavigateBack, which keeps
            // both the fragment and the activity.
            if (!baseFragment.canNavigateBack())
                return false;
        }
        // With two or more fragments the top one is removed and the one beneath reshown. With
        // three, for example, the third is removed and the second shown.
        if (size > 1) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.show(fragments.get(size - 2));
            transaction.remove(fragment);
            transaction.commit();
            return false;
        } else {
            return true;
        }
    }


    public void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public void showToast(int resId) {
        ToastUtils.showShortToastRes(getBaseContext(), resId);
    }

    public <T extends ViewDataBinding> T getBinding(int layoutId) {
        return DataBindingUtil.setContentView(this, layoutId);
    }

    public App getApp() {
        return (App) getApplication();
    }

    @SuppressWarnings("unchecked")
    public <T extends BaseFragment> T createFragment(String className) {
        // Builds the fragment by class name through the manager's factory. The cast is unchecked,
        // so a wrong type surfaces as a ClassCastException where the caller assigns the result.
        return (T) getSupportFragmentManager().getFragmentFactory().instantiate(
                getClassLoader(),
                className
        );
    }

    public void replaceFragment(@Nullable String tag, Fragment fragment) {
        // Replace removes every fragment in the container before adding this one, unlike
        // showFragment, which keeps the others attached.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, fragment).
                show(fragment).commit();
    }

    public void showProgress(int resId) {
        // Any earlier dialog is dismissed first so only one is tracked. The text travels as the
        // message argument, which ProgressDialog reads in onCreate. Marking it not cancelable
        // stops back presses and outside taps from closing it.
        dismissProgress();
        progressDialog = new ProgressDialog();
        progressDialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putString("message", getString(resId));
        progressDialog.setArguments(bundle);
        progressDialog.show(getSupportFragmentManager());
    }
}
