/*
 * Wraps the tab bar's root view in a binding whose only job is routing clicks. The constructor
 * takes the three tab views from the binding slots and hooks each one to onTabClick with its own
 * tab id. onTabClick then passes the id to the listener set last. No data is bound, so the binding
 * passes have nothing to do.
 */
package common.app.res.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendatro.healthmonitor.R;

import common.app.callback.TabSwitchListener;

/**
 * Binds the tab bar of activity_with_tab: its tabs tell the listener the main screen's tab ids 0
 * (measure), 1 (history) and 3 (settings).
 */
public class TabPresenter extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These values index the bindings array that mapBindings fills. Slot 0 holds the root,
        // which is why the array size is 4.
        sViewsWithIds.put(R.id.tab_measure, 1);
        sViewsWithIds.put(R.id.tab_history, 2);
        sViewsWithIds.put(R.id.tab_setting, 3);
    }

    public final View measureTab;
    public final View historyTab;
    public final View settingTab;
    public TabSwitchListener listener;

    public TabPresenter(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public TabPresenter(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        ((View) bindings[0]).setTag(null);
        measureTab = (View) bindings[1];
        measureTab.setOnClickListener(v -> onTabClick(0));
        historyTab = (View) bindings[2];
        historyTab.setOnClickListener(v -> onTabClick(1));
        settingTab = (View) bindings[3];
        // The settings tab reports 3, not 2. This leaves a gap that listeners must expect.
        settingTab.setOnClickListener(v -> onTabClick(3));
        setRootTag(root);
    }

    public void setListener(TabSwitchListener listener) {
        this.listener = listener;
    }

    /**
     * A click is dropped when no listener has been set yet, or when it was set to null.
     */
    public void onTabClick(int tabId) {
        if (listener != null)
            listener.onTabSelected(tabId);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void executeBindings() {
    }
}
