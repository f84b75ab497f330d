/*
 * Shows two unit labels, read from the ObservableBoolean flags that MeasureStore's singleton
 * returns, and turns taps on six rows into Callback.onAction codes. The observables are fetched
 * and registered inside executeBindings rather than through a setter. Their later changes arrive
 * through onFieldChange and set bit 0x1 or 0x2, which re-run only the matching label update. On
 * each full rebind the config_version_auth boolean resource decides which texts are hidden and
 * which rows can be focused and clicked. The callback is stored by setSelectionHandler and read
 * when a tap happens.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import callback.ClickListener;
import com.zendatro.healthmonitor.R;
import app.data.measure.MeasureStore;
import handler.Callback;

public class UnitSettingsBinding extends BaseMeasureItemBinding implements ClickListener.ClickHandler
{
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    /**
     * Bits: 0x1 bg unit flag, 0x2 temperature unit flag, 0x4 callback, 0x8 full rebind.
     */
    public long dirtyFlags;
    public final LinearLayout headerLayout;
    public final TextView bgUnitOldText;
    public final TextView bgUnitNewText;
    public final RelativeLayout tempRowTop;
    public final RelativeLayout focusRowOne;
    public final TextView textRowTwo;
    public final RelativeLayout rowThree;
    public final TextView tempUnitText;
    public final RelativeLayout rowFour;
    public final TextView unitLabelText;
    public final RelativeLayout rowFive;
    public final RelativeLayout unitRowBg;
    public final View.OnClickListener clickListenerFive;
    public final View.OnClickListener clickListenerThree;
    public final View.OnClickListener clickListenerOne;
    public final View.OnClickListener clickListenerSix;
    public final View.OnClickListener clickListenerFour;
    public final View.OnClickListener clickListenerTwo;
    
    static {
        includes = null;
        viewsWithIds = null;
    }
    
    public UnitSettingsBinding(final DataBindingComponent component, final View view) {
        // Twelve views are mapped, matching array indices 0 to 11 read by the other constructor.
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, UnitSettingsBinding.includes, UnitSettingsBinding.viewsWithIds));
    }
    
    public UnitSettingsBinding(final DataBindingComponent component, final View view, final Object[] array) {
        super(component, view, 2);
        this.dirtyFlags = -1L;
        (this.headerLayout = (LinearLayout)array[0]).setTag(null);
        (this.unitRowBg = (RelativeLayout)array[1]).setTag(null);
        (this.bgUnitOldText = (TextView)array[10]).setTag(null);
        (this.bgUnitNewText = (TextView)array[11]).setTag(null);
        (this.tempRowTop = (RelativeLayout)array[2]).setTag(null);
        (this.focusRowOne = (RelativeLayout)array[3]).setTag(null);
        (this.textRowTwo = (TextView)array[4]).setTag(null);
        (this.rowThree = (RelativeLayout)array[5]).setTag(null);
        (this.tempUnitText = (TextView)array[6]).setTag(null);
        (this.rowFour = (RelativeLayout)array[7]).setTag(null);
        (this.unitLabelText = (TextView)array[8]).setTag(null);
        (this.rowFive = (RelativeLayout)array[9]).setTag(null);
        this.setRootTag(view);
        // The ids given to ClickListener come back as sourceId in onClick, so each id must
        // match a case there.
        this.clickListenerFive = new ClickListener(this, 5);
        this.clickListenerThree = new ClickListener(this, 3);
        this.clickListenerOne = new ClickListener(this, 1);
        this.clickListenerSix = new ClickListener(this, 6);
        this.clickListenerFour = new ClickListener(this, 4);
        this.clickListenerTwo = new ClickListener(this, 2);
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Both label masks, 0x9 and 0xA, include 0x8, so the first pass fetches and registers
            // both MeasureStore observables as well as wiring every listener.
            this.dirtyFlags = 8L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot 0 is the bg unit flag and slot 1 the temperature flag, matching the
        // updateRegistration calls in executeBindings.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onTempUnitChanged((ObservableBoolean)object, fieldId);
            }
            case 0: {
                return this.onBgUnitChanged((ObservableBoolean)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        // Only variable id 49, the selection handler, is accepted; any other id returns false.
        if (49 == variableId) {
            this.setSelectionHandler((Callback)variable);
            return true;
        }
        return false;
    }
    
    @Override
    public void setSelectionHandler(final Callback selectionHandler) {
        this.mSelectionHandler = selectionHandler;
        synchronized (this) {
            // Bit 0x4 marks the callback as changed, but executeBindings never tests that bit,
            // because every click reads mSelectionHandler at the moment of the click.
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(49);
        super.requestRebind();
    }
    
    public final boolean onBgUnitChanged(final ObservableBoolean bgUnitOld, final int fieldId) {
        // Field id 0 is a change of the boolean's value; bit 0x1 re-runs the bg label lookup.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }
    
    public final boolean onTempUnitChanged(final ObservableBoolean tempUnitF, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    @Override
    public final void onClick(final int sourceId, final View view) {
        // Source-to-action mapping: unitRowBg sends 0, tempRowTop 1, focusRowOne and rowThree both
        // 3, rowFour 2, rowFive 5; the second argument is always 0, and a null handler makes the
        // tap do nothing.
        switch (sourceId) {
            case 1: {
                final Callback callback = this.mSelectionHandler;
                if (callback != null) {
                    callback.onAction(0, 0);
                }
                break;
            }
            case 2: {
                final Callback callback = this.mSelectionHandler;
                if (callback != null) {
                    callback.onAction(1, 0);
                }
                break;
            }
            case 3: {
                final Callback callback = this.mSelectionHandler;
                if (callback != null) {
                    callback.onAction(3, 0);
                }
                break;
            }
            case 4: {
                final Callback callback = this.mSelectionHandler;
                if (callback != null) {
                    callback.onAction(3, 0);
                }
                break;
            }
            case 5: {
                final Callback callback = this.mSelectionHandler;
                if (callback != null) {
                    callback.onAction(2, 0);
                }
                break;
            }
            case 6: {
                final Callback callback = this.mSelectionHandler;
                if (callback != null) {
                    callback.onAction(5, 0);
                }
                break;
            }
            default:
                break;
        }
    }
    
    @Override
    public void executeBindings() {
        long m;
        // Taking and clearing the bits under the lock lets changes that arrive during this pass
        // queue up for the next one.
        synchronized (this) {
            m = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Flag 0x8 is set by invalidateAll() and requests a full rebind
        final long n = m & 0x8L;
        if (n != 0L) {
            final boolean tempAuth = this.tempUnitText.getResources().getBoolean(R.bool.config_version_auth);
            final boolean rowTwoAuth = this.textRowTwo.getResources().getBoolean(R.bool.config_version_auth);
            final boolean newAuth = this.bgUnitNewText.getResources().getBoolean(R.bool.config_version_auth);
            final boolean oldAuth = this.bgUnitOldText.getResources().getBoolean(R.bool.config_version_auth);
            if (n != 0L) {
                m |= (tempAuth ? 2048L : 1024L);
            }
            if ((m & 0x8L) != 0L) {
                m |= (rowTwoAuth ? 512L : 256L);
            }
            if ((m & 0x8L) != 0L) {
                m |= (newAuth ? 32768L : 16384L);
            }
            if ((m & 0x8L) != 0L) {
                m |= (oldAuth ? 8192L : 4096L);
            }
        }
        String tempUnit = null;
        final long bgFlags = m & 0x9L;
        String bgUnit;
        if (bgFlags != 0L) {
            // The flag is fetched from the MeasureStore singleton each time its bits are dirty,
            // and re-registering slot 0 moves the observer if a different object is returned.
            final ObservableBoolean bgUnitOld = MeasureStore.getInstance().getBgOldUnit();
            this.updateRegistration(0, bgUnitOld);
            boolean useOld;
            if (bgUnitOld != null) {
                useOld = bgUnitOld.get();
            }
            else {
                useOld = false;
            }
            if (bgFlags != 0L) {
                m |= (useOld ? 128L : 64L);
            }
            // Example: a true flag shows bg_unit_old_name, while false or a null flag shows
            // bg_unit_new_name; the string is written to bgUnitNewText.
            bgUnit = this.bgUnitNewText.getResources().getString(useOld ? R.string.bg_unit_old_name : R.string.bg_unit_new_name);
        }
        else {
            bgUnit = null;
        }
        final long tempFlags = m & 0xAL;
        if (tempFlags != 0L) {
            // Same pattern for temperature: slot 1 follows whatever getTempF returns.
            final ObservableBoolean tempUnitF = MeasureStore.getInstance().getTempF();
            this.updateRegistration(1, tempUnitF);
            boolean useF;
            if (tempUnitF != null) {
                useF = tempUnitF.get();
            }
            else {
                useF = false;
            }
            if (tempFlags != 0L) {
                m |= (useF ? 32L : 16L);
            }
            // True picks unit_for_temp_f; false or a null flag picks unit_for_temp_c; the string
            // is written to unitLabelText.
            tempUnit = this.unitLabelText.getResources().getString(useF ? R.string.unit_for_temp_f : R.string.unit_for_temp_c);
        }
        // Listeners, visibility and focusability are applied only when the full-rebind bit is set.
        if ((m & 0x8L) != 0x0L) {
            // unitRowBg, tempRowTop and rowFour get their listeners whatever the resource says.
            this.unitRowBg.setOnClickListener(this.clickListenerOne);
            // With config_version_auth true, bgUnitOldText, bgUnitNewText, textRowTwo and
            // tempUnitText become GONE; with false they are VISIBLE.
            this.bgUnitOldText.setVisibility((this.bgUnitOldText.getResources().getBoolean(R.bool.config_version_auth) ? View.GONE : View.VISIBLE));
            this.bgUnitNewText.setVisibility((this.bgUnitNewText.getResources().getBoolean(R.bool.config_version_auth) ? View.GONE : View.VISIBLE));
            this.tempRowTop.setOnClickListener(this.clickListenerTwo);
            // For focusRowOne, rowThree and rowFive the flag is inverted: true makes them
            // unfocusable and, through setOnClick's clickable argument, not clickable, though the
            // listener is still attached.
            this.focusRowOne.setFocusable(true ^ this.focusRowOne.getResources().getBoolean(R.bool.config_version_auth));
            ViewBindingAdapter.setOnClick((View)this.focusRowOne, this.clickListenerThree, (this.focusRowOne.getResources().getBoolean(R.bool.config_version_auth) ^ true));
            this.textRowTwo.setVisibility((this.textRowTwo.getResources().getBoolean(R.bool.config_version_auth) ? View.GONE : View.VISIBLE));
            this.rowThree.setFocusable(true ^ this.rowThree.getResources().getBoolean(R.bool.config_version_auth));
            ViewBindingAdapter.setOnClick((View)this.rowThree, this.clickListenerFour, (this.rowThree.getResources().getBoolean(R.bool.config_version_auth) ^ true));
            this.tempUnitText.setVisibility((this.tempUnitText.getResources().getBoolean(R.bool.config_version_auth) ? View.GONE : View.VISIBLE));
            this.rowFour.setOnClickListener(this.clickListenerFive);
            this.rowFive.setFocusable(true ^ this.rowFive.getResources().getBoolean(R.bool.config_version_auth));
            ViewBindingAdapter.setOnClick((View)this.rowFive, this.clickListenerSix, (this.rowFive.getResources().getBoolean(R.bool.config_version_auth) ^ true));
        }
        if ((m & 0x9L) != 0x0L) {
            TextViewBindingAdapter.setText((TextView)this.bgUnitNewText, bgUnit);
        }
        if ((m & 0xAL) != 0x0L) {
            TextViewBindingAdapter.setText(this.unitLabelText, tempUnit);
        }
    }
}
