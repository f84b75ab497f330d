/*
 * Binds a two-option temperature unit selector. Two text views show, through text color and a
 * trailing check icon, which option the MeasureStore flag selects, and their clicks report the
 * chosen option through a DataCallback. Setting the data source, or a change of the flag, marks
 * the view dirty. executeBindings then reads getTempF from the data source, registers it in slot 0
 * and styles both texts from its value. Clicks reach onClick through ClickListener with a source
 * id, and onClick forwards 0 or 1 to the callback held at that moment.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zendatro.healthmonitor.R;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.handler.DataCallback;
import app.data.measure.MeasureStore;
import callback.ClickListener;
import androidx.appcompat.content.res.AppCompatResources;

public class TemperatureUnitBinding extends DataSourceBinding implements ClickListener.ClickHandler {

    /**
     * Starts at -1 until invalidateAll sets 8, the full-refresh bit; 1 is the unit flag, 2 the
     * callback and 4 the data source.
     */
    public long mDirtyFlags = -1;

    public final LinearLayout mboundView0;

    public final TextView mboundView1;

    public final TextView mboundView2;

    public final View.OnClickListener mCallback3;
    public final View.OnClickListener mCallback4;

    public TemperatureUnitBinding(DataBindingComponent bindingComponent, View root) {
        // Three bound views: the row and the two option texts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public TemperatureUnitBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // One observed slot, 0, for the unit flag that executeBindings reads from the data source.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);

        setRootTag(root);

        // The source ids passed here are the ones onClick switches on.
        this.mCallback3 = new ClickListener(this, 1);
        this.mCallback4 = new ClickListener(this, 2);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 8 matches both mask 13 and mask 8, so the next pass sets both the styling
            // and the click listeners.
            mDirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // The callback is accepted under id 49 and the data source under id 2; any other id
        // returns false.
        if (49 == variableId) {
            setDataCallback((DataCallback) variable);
        } else if (2 == variableId) {
            setDataSource((MeasureStore) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDataSource(@Nullable MeasureStore DataSource) {
        // The data source itself is not observed; only the flag from its getTempF is registered,
        // in executeBindings.
        this.dataSource = DataSource;
        synchronized (this) {
            mDirtyFlags |= 4;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setDataCallback(@Nullable DataCallback DataCallback) {
        this.dataCallback = DataCallback;
        synchronized (this) {
            // Bit 2 is outside mask 13; a new callback triggers no redraw because onClick
            // reads the field at click time.
            mDirtyFlags |= 2;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUnitState((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    public final boolean onChangeUnitState(ObservableBoolean UnitState, int fieldId) {
        // Only field id 0 on the flag sets bit 1, which lies inside mask 13 and restyles both
        // options.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // Click source 1 selects option 0, click source 2 selects option 1.
    @Override
    public final void onClick(int sourceId, View view) {
        int flag = 0;
        // With a null callback a click does nothing; flag only records whether a callback was
        // present.
        switch (sourceId) {
            case 2: {
                final DataCallback mCallback = dataCallback;
                flag = (mCallback != null) ? 1 : 0;
                if (flag != 0) {
                    mCallback.onAction(1);
                }
                break;
            }
            case 1: {
                final DataCallback mCallback = dataCallback;
                flag = (mCallback != null) ? 1 : 0;
                if (flag != 0) {
                    mCallback.onAction(0);
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        ObservableBoolean UnitState = null;
        int baseLibCelsiusColor = 0;
        long dirtyFlags;
        Drawable mboundView1AndroidDrawable = null;
        Drawable mboundView2AndroidDrawable = null;
        int baseLibFahrenheitColor = 0;
        MeasureStore dataSource = this.dataSource;
        boolean UnitStateBoolean;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // With no data source or a null flag the value reads as false, which shows the first
        // option as selected.
        if ((dirtyFlags & 13) != 0) {

            if (dataSource != null) {
                UnitState = dataSource.getTempF();
            }
            updateRegistration(0, UnitState);
            if (UnitState != null) {
                UnitStateBoolean = UnitState.get();
            } else {
                UnitStateBoolean = false;
            }
            if ((dirtyFlags & 13) != 0) {
                if (UnitStateBoolean) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }
            // Example: flag true gives view 1 the unselected color and no icon, and view 2 white
            // text with the selection icon; flag false is the reverse.
            baseLibCelsiusColor = (UnitStateBoolean) ? ViewDataBinding.getColorFromResource(mboundView1, R.color.colorSettingUnitUnSelected)
                    : ViewDataBinding.getColorFromResource(mboundView1, android.R.color.white);
            baseLibFahrenheitColor = (UnitStateBoolean) ? ViewDataBinding.getColorFromResource(mboundView2, android.R.color.white)
                    : ViewDataBinding.getColorFromResource(mboundView2, R.color.colorSettingUnitUnSelected);
            mboundView1AndroidDrawable = (UnitStateBoolean) ? null : AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.icon_temp_selection);
            mboundView2AndroidDrawable = (UnitStateBoolean) ? AppCompatResources.getDrawable(mboundView2.getContext(), R.drawable.icon_temp_selection) : null;
        }

        if ((dirtyFlags & 13) != 0) {
            TextViewBindingAdapter.setDrawableEnd(mboundView1, mboundView1AndroidDrawable);
            this.mboundView1.setTextColor(baseLibCelsiusColor);
            TextViewBindingAdapter.setDrawableEnd(mboundView2, mboundView2AndroidDrawable);
            this.mboundView2.setTextColor(baseLibFahrenheitColor);
        }
        // Listeners are attached only on a full refresh, because mCallback3 and mCallback4 are
        // final and set once in the constructor.
        if ((dirtyFlags & 8) != 0) {
            this.mboundView1.setOnClickListener(mCallback3);
            this.mboundView2.setOnClickListener(mCallback4);
        }
    }

    /**
     * Both are null, so mapBindings gets no included layouts and no extra id-only views.
     */
    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
}
