package com.lt.healthmonitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import common.app.callback.TabSwitchListener;
import common.app.res.databinding.TabPresenter;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseActivity;
import com.lt.history.TrendFragment;
import com.lt.measure.MeasureECGFragment;
import com.util.bean.Ecg;

public class WithTabActivity extends BaseActivity implements TabSwitchListener {

    /**
     * Opens this screen for a result; the module and page ids travel as the "moduleId" and
     * "gotoWhere" extras that onCreate reads back.
     */
    public static void launchModule(Activity context, int module, int pageId) {
        Intent intent = new Intent(context, WithTabActivity.class);
        intent.putExtra("moduleId", module);
        intent.putExtra("gotoWhere", pageId);
        context.startActivityForResult(intent, 0);
    }

    /**
     * Always opens module 0 (ECG) on page 1, which showFragment turns into the ECG trend page
     * carrying the given record.
     */
    public static void launchWithEcg(Context context, Ecg ecg) {

        Intent intent = new Intent(context, WithTabActivity.class);
        intent.putExtra("moduleId", 0);
        intent.putExtra("gotoWhere", 1);
        intent.putExtra(Ecg.class.getSimpleName(), ecg);

        // startActivityForResult exists only on Activity, so any other context starts the screen
        // plainly, in a new task as a non-Activity context must, and gets no result back.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabPresenter presenter = getBinding(R.layout.activity_with_tab);
        presenter.setListener(this);
        // A missing extra reads as -1, which never matches module 0 page 0, so the trend page is
        // shown.
        showFragment(getIntent().getIntExtra("moduleId", -1), getIntent().getIntExtra("gotoWhere", -1),
                (Ecg) getIntent().getSerializableExtra(Ecg.class.getSimpleName()));
    }

    public final void showFragment(int moduleId, int tabId, Ecg ecg) {

        // Module 0 (ECG) with page 0 opens the ECG measurement, everything else the trend page
        replaceFragment("WithTabActivity", 0 == moduleId && tabId == 0
                ? new MeasureECGFragment()
                : TrendFragment.newInstance(moduleId, ecg));
    }

    @Override
    public void onTabSelected(int tabID) {

        Intent intent = new Intent();
        intent.putExtra("tabId", tabID);
        setResult(99, intent);
        finish();
    }

}
