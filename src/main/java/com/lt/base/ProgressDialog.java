/*
 * A blocking progress dialog that shows a single message and no buttons. BaseActivity.showProgress
 * passes the text as the message argument. onCreate copies it into message before the dialog and
 * its view are built, and bindContent then writes it into the message TextView.
 */
package com.lt.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zendatro.healthmonitor.R;

public class ProgressDialog extends BaseDialogFragment {

    /**
     * Stays empty when no arguments or no message key are given.
     */
    public String message = "";
    public TextView messageView;

    public ProgressDialog() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_fragment_progress;
    }

    @Override
    public void bindContent()
    {
        // The base onCreateDialog sets contentView before bindContent runs.
        if (contentView != null){
            messageView = contentView.findViewById(R.id.tv_msg);
            messageView.setText(message);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null)
            message = arguments.getString("message", "");
    }

    @Override
    public void onDestroyView()
    {
        // Drops the reference together with the view so the fragment does not keep the view alive.
        messageView = null;
        super.onDestroyView();

    }

    /**
     * All three label ids are 0, so the dialog has no buttons.
     */
    @Override
    public int getNeutralText() {
        return 0;
    }

    @Override
    public int getNegativeText() {
        return 0;
    }

    @Override
    public int getPositiveText() {
        return 0;
    }

    @Override
    public boolean usesDataBinding() {
        return false;
    }
}
