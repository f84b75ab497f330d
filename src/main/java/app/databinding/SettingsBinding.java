/*
 * Binds the settings screen, which nests six included layouts whose bindings this class owns and
 * drives. The setters for the item model, handler and view model set bits 1, 2 and 4.
 * invalidateAll sets the full-refresh bit 8 and invalidates every child as well. executeBindings
 * passes the view model and handler to the matching children, shows or hides sections from boolean
 * and string resources on a full refresh, and hands the item model to the about section. It then
 * runs each child's pending bindings, so one pass updates the whole tree.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.data.measure.MeasureStore;
import app.handler.DataCallback;
import model.InfoItem;
import com.zendatro.healthmonitor.R;

public class SettingsBinding extends ItemBinding {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts itemIds;
    @Nullable
    public static final SparseIntArray itemViewIds;

    @NonNull
    public final DataSourceBinding tempSettingBinding;
    @NonNull
    public final BaseBgUnitBinding bgSettingBinding;
    @NonNull
    public final BaseMeasureControlBinding ecgSettingBinding;
    @NonNull
    public final InfoBindingBase aboutSettingBinding;
    @NonNull
    public final BaseLinearBinding aboutAuthBinding;
    @NonNull
    public final HandlerBinding feedbackBinding;
    @NonNull
    public final LinearLayout copyrightLayout;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final LinearLayout layoutMiddle;

    /**
     * Bits: 1 item model, 2 handler, 4 view model, 8 full refresh; higher bits are only set inside
     * executeBindings.
     */
    public long dirtyFlags;

    public SettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps 10 views, covering the six includes and the view mapped from R.id.view_privacy.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, itemIds, itemViewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            boolean withOutDependencies;

            withOutDependencies = dirtyFlags == 0;
            if (!withOutDependencies)
                return true;
        }
        // Own bits are checked first; otherwise any child with pending work makes the whole screen
        // pending.
        if ((tempSettingBinding.hasPendingBindings())
                || (bgSettingBinding.hasPendingBindings())
                || (ecgSettingBinding.hasPendingBindings())
                || (aboutSettingBinding.hasPendingBindings())
                || (aboutAuthBinding.hasPendingBindings())
                || (feedbackBinding.hasPendingBindings())) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        // Invalidating the children too means a full refresh redraws them as well, not only this
        // layout's own views.
        tempSettingBinding.invalidateAll();
        bgSettingBinding.invalidateAll();
        ecgSettingBinding.invalidateAll();
        aboutSettingBinding.invalidateAll();
        aboutAuthBinding.invalidateAll();
        feedbackBinding.invalidateAll();
        requestRebind();
    }

    public SettingsBinding(@NonNull DataBindingComponent bindingComponent,
                           @NonNull View mainView, @NonNull Object[] relativeView) {
        // Declares one local field for the observed item model. Slot 3, the view mapped from
        // R.id.view_privacy, goes to the superclass.
        super(bindingComponent, mainView, 1,
                ((View) relativeView[3]));
        this.dirtyFlags = -1L;
        layoutTop = (LinearLayout) relativeView[0];
        layoutTop.setTag(null);
        layoutMiddle = (LinearLayout) relativeView[1];
        layoutMiddle.setTag(null);
        tempSettingBinding = (DataSourceBinding) relativeView[4];
        // Attaches the child to this binding as its container.
        setContainedBinding(tempSettingBinding);
        bgSettingBinding = (BaseBgUnitBinding) relativeView[5];
        setContainedBinding(bgSettingBinding);
        ecgSettingBinding = (BaseMeasureControlBinding) relativeView[6];
        setContainedBinding(ecgSettingBinding);
        aboutSettingBinding = (InfoBindingBase) relativeView[7];
        setContainedBinding(aboutSettingBinding);
        aboutAuthBinding = (BaseLinearBinding) relativeView[8];
        setContainedBinding(aboutAuthBinding);
        feedbackBinding = (HandlerBinding) relativeView[9];
        setContainedBinding(feedbackBinding);
        copyrightLayout = (LinearLayout) relativeView[2];
        copyrightLayout.setTag(null);
        setRootTag(mainView);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the item model registered in setItemModel, is observed.
        switch (localFieldId) {
            case 0:
                return onPrivacyChanged((InfoItem) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 4, 49 and 2 set the item model, handler and view model; any other id returns false.
        if (4 == variableId) {
            setItemModel((InfoItem) variable);
        } else if (49 == variableId) {
            setHandler((DataCallback) variable);
        } else {
            if (2 != variableId) {
                return false;
            }
            setViewModel((MeasureStore) variable);
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable MeasureStore ViewModel) {
        // The view model is not registered as an observable, so the children only receive a new
        // store when this setter is called again.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setItemModel(@Nullable InfoItem ItemModel) {
        // Slot 0 observes the item, so its changes arrive through onPrivacyChanged.
        updateRegistration(0, ItemModel);
        this.mItemModel = ItemModel;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable DataCallback Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            // Bit 2 alone is enough to pass the handler to all four children that take it.
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Marks bit 1 for property id 0 of the item, which makes the next pass resend the item to the
     * about section.
     */
    public final boolean onPrivacyChanged(InfoItem privacy, int field) {
        boolean varyChecked = false;

        switch (field) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 1L;
                }
                return true;
            }
        }
        return varyChecked;
    }

    @Override
    public void executeBindings() {
        long aboutAuthVisible = 0;
        long dirtyFlags = 0L;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InfoItem itemModel = mItemModel;
        DataCallback handler = mHandler;
        MeasureStore viewModel = mViewModel;
        // Resources are read only when bit 8 is set, so ordinary setter calls never touch them.
        long grantFalse = (dirtyFlags & 8L);

        boolean displayAbout = grantFalse != 0;
        if (displayAbout) {
            boolean privacyGrant = mRoot.getResources().getBoolean(R.bool.config_def_privacy_grant);

            boolean comsumeWLanOnly = getRoot().getResources().getBoolean(R.bool.measurement_only_bt);

            boolean privacyVisible = copyrightLayout.getResources().getBoolean(R.bool.config_def_privacy_grant);

            boolean differentCompany = getRoot().getResources().getBoolean(R.bool.config_version_auth);

            if (grantFalse != 0) {
                if (privacyGrant) {
                    dirtyFlags |= 512L;
                } else {
                    dirtyFlags |= 256L;
                }
            }
            if ((dirtyFlags & 8L) != 0) {
                if (comsumeWLanOnly) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }
            if ((dirtyFlags & 8L) != 0) {
                if (privacyVisible) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            if ((dirtyFlags & 8L) != 0) {
                if (differentCompany) {
                    dirtyFlags |= 128L;
                    aboutAuthVisible = 2048L;
                } else {
                    dirtyFlags |= 64L;
                    aboutAuthVisible = 1024L;
                }

                dirtyFlags |= aboutAuthVisible;
            }
            if ((dirtyFlags & 8L) != 0) {
                if ((copyrightLayout.getResources().getBoolean(R.bool.config_def_privacy_grant))
                        && (TextUtils.isEmpty(copyrightLayout.getResources().getString(R.string.copyright)))) {
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 16384L;
                }
            }
        }
        // Handler changed (bit 2) or full refresh (bit 8)
        long handlerChanged = dirtyFlags & 10L;

        // Runs on a view-model change (4) or a full refresh (8), giving the same store to three
        // children.
        if ((dirtyFlags & 12L) != 0) {
            tempSettingBinding.setDataSource(viewModel);
            bgSettingBinding.setStore(viewModel);
            ecgSettingBinding.setStore(viewModel);
        }

        if (handlerChanged != 0) {
            tempSettingBinding.setDataCallback(handler);
            bgSettingBinding.setUnitSelector(handler);
            ecgSettingBinding.setActions(handler);
            feedbackBinding.setHandler(handler);
        }

        if ((dirtyFlags & 8L) != 0) {
            bgSettingBinding.getRoot().setVisibility(
                    getRoot().getResources().getBoolean(R.bool.measurement_only_bt) ? View.GONE : View.VISIBLE);
            ecgSettingBinding.getRoot().setVisibility(
                    getRoot().getResources().getBoolean(R.bool.measurement_only_bt) ? View.GONE : View.VISIBLE);
            aboutSettingBinding.getRoot().setVisibility(
                    getRoot().getResources().getBoolean(R.bool.config_version_auth) ? View.GONE : View.VISIBLE);
            aboutAuthBinding.getRoot().setVisibility(
                    getRoot().getResources().getBoolean(R.bool.config_version_auth) ? View.VISIBLE : View.GONE);
            copyrightLayout.setVisibility(copyrightLayout.getResources().getBoolean(R.bool.config_def_privacy_grant)
                    && TextUtils.isEmpty(copyrightLayout.getResources().getString(R.string.copyright)) ? View.GONE : View.VISIBLE);
            mRoot.setVisibility(!mRoot.getResources().getBoolean(R.bool.config_def_privacy_grant) ? View.VISIBLE : View.GONE);
        }

        // An item-model change (1) or a full refresh (8) hands the item to the about section.
        if ((dirtyFlags & 9L) != 0) {
            aboutSettingBinding.setInfo(itemModel);
        }

        // Children run their pending bindings inside this same pass instead of waiting for their
        // own scheduled rebinds.
        ViewDataBinding.executeBindingsOn(tempSettingBinding);
        ViewDataBinding.executeBindingsOn(bgSettingBinding);
        ViewDataBinding.executeBindingsOn(ecgSettingBinding);
        ViewDataBinding.executeBindingsOn(aboutSettingBinding);
        ViewDataBinding.executeBindingsOn(aboutAuthBinding);
        ViewDataBinding.executeBindingsOn(feedbackBinding);
    }

    static {
        // View index 1, layoutMiddle, includes six layouts placed at slots 4 to 9, which the
        // constructor casts to the child bindings. R.id.view_privacy maps to slot 3.
        itemIds = new ViewDataBinding.IncludedLayouts(10);
        itemIds.setIncludes(1, new String[]{"content_setting_temp", "content_setting_bg", "content_setting_ecg", "content_setting_about", "content_setting_about_for_auth", "content_user_feedback"},
                new int[]{4, 5, 6, 7, 8, 9},
                new int[]{R.layout.content_setting_temp, R.layout.content_setting_bg, R.layout.content_setting_ecg,
                        R.layout.content_setting_about, R.layout.content_setting_about_for_auth, R.layout.content_user_feedback});
        itemViewIds = new SparseIntArray();
        itemViewIds.put(R.id.view_privacy, 3);
    }
}
