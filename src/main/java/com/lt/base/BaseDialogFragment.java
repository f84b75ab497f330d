/*
 * Base for dialogs built as an AlertDialog around a subclass layout. Button labels, click
 * handlers, window size and content binding all come from overridable methods. onCreateDialog
 * inflates the layout, with data binding if requested, stores it in contentView and adds each
 * button whose label id is nonzero. onCreateView then calls bindContent so subclasses can fill
 * contentView. In onStart, once the dialog is showing, the buttons are fetched and any listener
 * returned by the getters is attached.
 */
package com.lt.base;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lt.healthmonitor.App;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public abstract class BaseDialogFragment extends DialogFragment {
    public ViewDataBinding binding;

    /**
     * Set by onCreateDialog and used by onStart and setDialogTitle.
     */
    public @Nullable
    AlertDialog dialog;
    public DismissCallback dismissCallback;

    @Override
    public void onStart() {
        super.onStart();
        // A non-null result from getWindowSize must hold width first, then height.
        if (null != getWindowSize()) {
            int[] wh = getWindowSize();
            Window window = dialog.getWindow();
            if (null != window)
                //noinspection ConstantConditions
                window.setLayout(wh[0], wh[1]);
        }

        positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);// 不自动dismiss按钮
        negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        // Once shown, getButton returns all three buttons; one that was not added is there,
        // hidden.
        positiveButton.setAllCaps(false);
        negativeButton.setAllCaps(false);
        neutralButton.setAllCaps(false);
        View.OnClickListener positiveListener = getPositiveListener();
        View.OnClickListener negativeListener = getNegativeListener();
        View.OnClickListener neutralListener = getNeutralListener();
        // A listener set on the button itself replaces the dialog's built-in handler, so that
        // button no longer dismisses the dialog on its own. A null listener keeps the default
        // dismissing behavior.
        if (positiveListener != null)
            positiveButton.setOnClickListener(positiveListener);
        if (negativeListener != null)
            negativeButton.setOnClickListener(negativeListener);
        if (neutralListener != null)
            neutralButton.setOnClickListener(neutralListener);
    }

    public Button positiveButton;
    public Button negativeButton;
    public Button neutralButton;

    /**
     * Subclasses return true to inflate through data binding and have binding filled. Otherwise
     * binding stays null.
     */
    public boolean usesDataBinding() {
        return false;
    }

    public abstract int getLayoutId();

    public abstract void bindContent();

    public void setDialogTitleRes(int resId) {
        setDialogTitle(getString(resId));
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    public void show(@NonNull FragmentManager fragmentManager) {
        // Tags the dialog with the concrete class's simple name, such as ProgressDialog.
        super.show(fragmentManager, this.getClass().getSimpleName());
    }

    /**
     * Null keeps the dialog's default layout size. Subclasses return a width and height pair.
     */
    public int[] getWindowSize() {
        return null;
    }

    /**
     * Label getters return a string resource id, and 0 leaves that button out.
     */
    public int getPositiveText() {
        return android.R.string.ok;
    }

    public int getNegativeText() {
        return android.R.string.cancel;
    }

    /**
     * The neutral label defaults to select-all, so a subclass without a neutral button must
     * override this to return 0.
     */
    public int getNeutralText() {
        return android.R.string.selectAll;
    }


    public View contentView;


    /**
     * Does nothing before onCreateDialog has set dialog.
     */
    public void setDialogTitle(String title) {
        if (dialog != null)
            dialog.setTitle(title);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        if (usesDataBinding()) {
            binding = DataBindingUtil.inflate(getLayoutInflater(), getLayoutId(), null, false);
            contentView = binding.getRoot();
        } else {
            contentView = getLayoutInflater().inflate(getLayoutId(), null, false);
        }
        AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(contentView.getContext())
                .setView(contentView);
        // Each label id of zero skips its button.
        if (getNeutralText() != 0)
            dialogBuilder.setNeutralButton(getNeutralText(), null);
        if (getNegativeText() != 0)
            dialogBuilder.setNegativeButton(getNegativeText(), null);
        if (getPositiveText() != 0)
            dialogBuilder.setPositiveButton(getPositiveText(), null);
        // Kept in the field so onStart and setDialogTitle can reach the dialog.
        return dialog = dialogBuilder.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // In a DialogFragment the dialog is created before onCreateView, so contentView is already
        // set when bindContent runs.
        bindContent();
        // The dialog's visible content is the contentView passed to setView, not a view returned
        // here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public App getApp() {
        return (App) requireActivity().getApplication();
    }

    public View.OnClickListener getNeutralListener() {
        return null;
    }

    public View.OnClickListener getPositiveListener() {
        return null;
    }


    public View.OnClickListener getNegativeListener() {
        return null;
    }

    public interface DismissCallback {
        void onDismiss();
    }
}
