/*
 * Shows a progress bar and a status message that follow one ObservableInt load state. setModel
 * registers the observable in slot 0 and stores it, so both a new model and a later set() on it
 * raise bit 1 and request a rebind. executeBindings takes and clears the flags, maps the state to
 * a bar visibility and a string, and applies both only when bit 1 or 2 is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.zendatro.healthmonitor.R;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class LoadingStateBinding extends StateBaseBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final TextView statusText;
    // 1: model changed, 2: full rebind; higher bits record the branches taken in the last rebind
    public long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LoadingStateBinding(@NonNull DataBindingComponent bindingComponent,
                               @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public LoadingStateBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        mDirtyFlags = -1L;
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        progressBar = (ProgressBar) bindings[1];
        progressBar.setTag(null);
        statusText = (TextView) bindings[2];
        statusText.setTag(null);
        setRootTag(root);
        // Replaces the constructor's -1 with bit 2 so the first pass fills both views even before
        // any model is set.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((ObservableInt) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeModel(ObservableInt Model, int fieldId) {
        // Only fieldId 0, the whole-value change, marks the model dirty; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (31 == variableId) {
            setModel((ObservableInt) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable ObservableInt Model) {
        // Registering here points slot 0 at the new observable, so its later set() calls reach
        // onFieldChange.
        updateRegistration(0, Model);
        this.state = Model;
        synchronized(this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ObservableInt Model = state;
        boolean isIdle = true;
        int modelState;
        boolean isLoading;
        int progressVisibility;
        if ((dirtyFlags & 3L) != 0) {
            // A null model is read as state 0, which ends with the bar hidden and the finish
            // message shown.
            if (Model != null) {
                modelState = Model.get();
            } else {
                modelState = 0;
            }
            // state 1 means data is still loading
            isLoading = 1 == modelState;
            if ((dirtyFlags & 3L) != 0) {
                if (isLoading) {
                    dirtyFlags |= 8L; dirtyFlags |= 128L;
                } else {
                    // Bit 64 is set only on this non-loading path, so the finished-string lookup
                    // below runs only when the state was read in this pass and is not 1.
                    dirtyFlags |= 4L; dirtyFlags |= 64L;
                }
            }
            progressVisibility = isLoading ? View.VISIBLE : View.GONE;
        } else {
            modelState = 0;
            isLoading = false;
            // The view updates below need the same mask 3, so these defaults never reach the
            // views.
            progressVisibility = View.VISIBLE;
        }
        String isDataDiffDateString = null;
        String finishedString;
        if ((dirtyFlags & 64L) != 0) {
            // Worked cases: state 0 gives the bar GONE and data_load_finish; state 1 gives VISIBLE
            // and data_loading; any other value, such as 2, gives GONE and data_no_more.
            if (modelState != 0) {
                isIdle = false;
            }
            if ((dirtyFlags & 64L) != 0) {
                if (isIdle) {
                    dirtyFlags |= 32L;
                } else {
                    dirtyFlags |= 16L;
                }
            }
            finishedString = statusText.getResources().getString(((isIdle) ? (R.string.data_load_finish) : (R.string.data_no_more)));
        } else {
            finishedString = null;
        }
        if ((dirtyFlags & 3L) != 0) {
            // While loading, bit 64 is unset so finishedString is null and the loading text is
            // used instead.
            isDataDiffDateString = ((isLoading) ? (statusText.getResources().getString(R.string.data_loading)) : (finishedString));
        }
        if ((dirtyFlags & 3L) != 0) {
            this.progressBar.setVisibility(progressVisibility);
            TextViewBindingAdapter.setText(this.statusText, isDataDiffDateString);
        }
    }
}
