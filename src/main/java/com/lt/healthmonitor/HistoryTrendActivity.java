/*
 * Hosts a TrendFragment for one measurement module and shows the module name as the toolbar
 * subtitle. Callers start it in one of two ways. startForResult passes a module id and a gotoWhere
 * value. startWithEcg fixes module 0 and passes a copy of an Ecg record. onCreate reads the
 * moduleId and optional Ecg extras, sets the titles, checks the toolbar when an Ecg is present and
 * hands both values to TrendFragment.
 */
package com.lt.healthmonitor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import app.databinding.ToolbarCheckBinding;
import app.log.HealthFormatter;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseActivity;
import com.lt.history.TrendFragment;
import com.util.bean.Ecg;

// 管理 TrendFragment
public class HistoryTrendActivity extends BaseActivity {

    // 打开趋势页面，并等待返回结果
    public static void startForResult(Activity context, int moduleId, int gotoWhere) {
        Intent intent = new Intent(context, HistoryTrendActivity.class);
        intent.putExtra("moduleId", moduleId);
        intent.putExtra("gotoWhere", gotoWhere);
        // Request code 0 is used for the result.
        context.startActivityForResult(intent, 0);
    }

    // 打开心电趋势，查看指定的心电
    public static void startWithEcg(Context context, Ecg ecg) {
        Intent intent = new Intent(context, HistoryTrendActivity.class);
        intent.putExtra("moduleId", 0);
        intent.putExtra("gotoWhere", 1);
        // The key is the Ecg simple class name, the same key onCreate reads it back with.
        intent.putExtra(Ecg.class.getSimpleName(), ecg.copy()); // 传递副本
        // Only an Activity can start for a result; any other context starts the activity plainly
        // and gets no result back.
        if (context instanceof Activity)
            ((Activity) context).startActivityForResult(intent, 0);
        else
            context.startActivity(intent);
    }

    /**
     * Maps module ids 0 to 5 to localized names; any other id, including the -1 default for a
     * missing extra, gives an empty subtitle. Module 0 formats the Ecg timestamp into its name, so
     * ecg must not be null for it.
     */
    public final String getModuleTitle(int moduleId, Ecg ecg) {
        switch (moduleId) {
            case 0:
                return getString(R.string.module_name_ecg_with_date,
                        HealthFormatter.formatDateTime(getBaseContext(), ecg.getTs()));
            case 1:
                return getString(R.string.module_name_bp);
            case 2:
                return getString(R.string.module_name_bt);
            case 3:
                return getString(R.string.module_name_spo2);
            case 4:
                return getString(R.string.module_name_hr);
            case 5:
                return getString(R.string.module_name_bg);
        }
        return "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarCheckBinding binding = getBinding(R.layout.activity_history_trend);
        setSupportActionBar(binding.toolbar);

        int moduleId = getIntent().getIntExtra("moduleId", -1);
        // The Ecg is null when the extra is absent, as on every startForResult launch.
        Ecg ecg = getIntent().hasExtra(Ecg.class.getSimpleName())
                ? (Ecg) getIntent().getSerializableExtra(Ecg.class.getSimpleName()) : null;

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setTitle(R.string.title_history_trend); // 主标题
            ab.setSubtitle(getModuleTitle(moduleId, ecg)); // 副标题
        }
        // The toolbar is checked exactly when a specific Ecg was passed in.
        binding.setChecked(ecg != null);
        replaceFragment("WithTabActivity",
                TrendFragment.newInstance(moduleId, ecg));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like the back key; returning false after handling it skips the superclass.
        if (item.getItemId() == android.R.id.home) { // ActionBar 上的返回
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }
}
