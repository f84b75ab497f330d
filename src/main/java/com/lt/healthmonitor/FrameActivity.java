/*
 * Hosts a single fragment chosen by the fully qualified class name in the fgtClsName intent extra,
 * under a toolbar with an up button. A LocalWebsiteFragment gets its url and local flag from the
 * extras. A DataFragment is built from the moduleId extra and switches the activity into history
 * mode. Any other name goes through createFragment in openFragment. In history mode, titles
 * reported through updateTitle become the subtitle under a fixed history title.
 */
package com.lt.healthmonitor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import app.databinding.ToolbarContainerBinding;

import com.zendatro.healthmonitor.R;
import com.lt.agreement.LocalWebsiteFragment;
import com.lt.base.BaseActivity;
import com.lt.base.BaseFragment;
import com.lt.history.DataFragment;

import callback.TitleCallback;

/**
 * 打开一个 Fragment，并显示里面的内容
 */
public class FrameActivity extends BaseActivity implements TitleCallback {
    /**
     * Set only by the DataFragment branch of onCreate and read by updateTitle.
     */
    public boolean historyMode;

    // 按类名创建并显示 Fragment
    public void openFragment(String fgtClsName) {
        // Any exception from createFragment or setFragment is printed and swallowed, so the
        // activity stays open with no content.
        try {
            setFragment(createFragment(fgtClsName));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 更新标题
    @Override
    public void updateTitle(CharSequence title) {
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            if (historyMode) {
                ab.setTitle(R.string.title_history_data); // 主标题
                ab.setSubtitle(title); // 副标题
            } else
                ab.setTitle(title);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is passed on only when isAtRoot is true; otherwise the press is ignored here.
        if (isAtRoot())
            super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarContainerBinding binding = getBinding(R.layout.activity_frame);
        setSupportActionBar(binding.toolbar);

        Intent intent = getIntent();

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // Without a title extra, a fixed placeholder title is shown.
            ab.setTitle(intent.hasExtra("title") // 支持从外部指定 Fragment 打开后的标题
                    ? intent.getStringExtra("title") : "Frame activity");
        }

        String fgtClsName = intent.getStringExtra("fgtClsName");
        if (LocalWebsiteFragment.class.getName().equals(fgtClsName)) {
            String url = intent.getStringExtra("url");
            boolean isLocal = intent.getBooleanExtra("local", false);
            try {
                LocalWebsiteFragment fragment = createFragment(fgtClsName);
                fragment.setLocal(isLocal);
                fragment.setUrl(url);
                setFragment(fragment);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (DataFragment.class.getName().equals(fgtClsName)) { // history
            historyMode = true;
            // moduleId defaults to 1 when the extra is absent.
            setFragment(DataFragment.newInstance(intent.getIntExtra("moduleId", 1)));
        } else
            openFragment(fgtClsName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { // ActionBar 上的返回
            onBackPressed();
            // Up goes through onBackPressed, so it follows the same isAtRoot rule as the back key.
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    public void setFragment(BaseFragment fragment) {
        // Every fragment is shown under the same tag.
        showFragment("FragmentActivity", fragment);
    }
}
