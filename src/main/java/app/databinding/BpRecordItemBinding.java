/*
 * Binds a Bp record and a selection-mode ObservableBoolean to one list row: blood-pressure text, a
 * status string chosen by HealthFormatter, a formatted timestamp, and a checkbox. The checkbox's
 * visibility follows selection mode, and its checked state mirrors the record's selected flag. The
 * setters and the field-change handlers only OR bits into dirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, then updates just the views tied to them.
 * Ticking the checkbox flows back into the record through selectedListener.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.zendatro.healthmonitor.R;
import com.util.bean.Bp;
import com.util.bean.MeasureBean;
import app.log.HealthFormatter;

public class BpRecordItemBinding extends BaseBeanTextBinding
{
    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public final FrameLayout bpFrame;
    public final View divider;
    public final TextView bpValueText;
    /**
     * Pending-change bits: 0x1 record replaced, 0x2 selection mode, 0x4, 0x8, 0x10 and 0x20 for
     * record field ids 60, 46, 13 and 47, and 0x40 full rebind; every access goes through
     * synchronized(this).
     */
    public long dirtyFlags;
    public final TextView statusText;
    public final CheckBox selectCheckBox;
    /**
     * Copies the checkbox's checked state into the currently bound record; with no record bound
     * the tap changes nothing.
     */
    public InverseBindingListener selectedListener;
    
    static {
        includes = null;
        viewsWithIds = null;
    }
    
    public BpRecordItemBinding(final DataBindingComponent component, final View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, BpRecordItemBinding.includes, BpRecordItemBinding.viewsWithIds));
    }
    
    public BpRecordItemBinding(final DataBindingComponent component, final View view, final Object[] array) {
        // Two observable slots are reserved: 0 for the record and 1 for selection mode; array[2]
        // is handed to the base class.
        super(component, view, 2, (TextView)array[2]);
        this.selectedListener = new InverseBindingListener() {
            @Override
            public void onChange() {
                final boolean checked = BpRecordItemBinding.this.selectCheckBox.isChecked();
                final MeasureBean bean = BpRecordItemBinding.this.bean;
                if (bean != null) {
                    bean.setSelected(checked);
                }
            }
        };
        this.dirtyFlags = -1L;
        (this.bpFrame = (FrameLayout)array[0]).setTag(null);
        (this.divider = (View)array[1]).setTag(null);
        (this.bpValueText = (TextView)array[3]).setTag(null);
        (this.statusText = (TextView)array[4]).setTag(null);
        (this.selectCheckBox = (CheckBox)array[5]).setTag(null);
        this.detailLabel.setTag(null);
        this.setRootTag(view);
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
            // Assigning rather than ORing leaves only 0x40, and every update mask in
            // executeBindings includes 0x40, so all views refresh on the next pass.
            this.dirtyFlags = 64L;
        }
        this.requestRebind();
    }
    
    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // Slot numbers match the updateRegistration calls in the setters; a true result makes the
        // framework schedule executeBindings.
        switch (localFieldId) {
            default: {
                return false;
            }
            case 1: {
                return this.onSelectionModeChanged((ObservableBoolean)object, fieldId);
            }
            case 0: {
                return this.onBpBeanChanged((Bp)object, fieldId);
            }
        }
    }
    
    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        if (28 == variableId) {
            this.setBpBean((Bp)variable);
        }
        else {
            if (25 != variableId) {
                return false;
            }
            this.setSelectionMode((ObservableBoolean)variable);
        }
        return true;
    }
    
    public final boolean onSelectionModeChanged(final ObservableBoolean selectionMode, final int fieldId) {
        // Only fieldId 0, a change of the boolean's value, marks bit 0x2; other ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }
    
    /**
     * Field id 0 dirties the whole record, while ids 60, 46, 13 and 47 each set one bit, so for
     * example a change under id 47 refreshes just the checkbox state through mask 0x61.
     */
    public final boolean onBpBeanChanged(final Bp bean, final int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                return true;
            }
        }
        if (fieldId == 60) {
            synchronized (this) {
                this.dirtyFlags |= 0x4L;
                return true;
            }
        }
        if (fieldId == 46) {
            synchronized (this) {
                this.dirtyFlags |= 0x8L;
                return true;
            }
        }
        if (fieldId == 13) {
            synchronized (this) {
                this.dirtyFlags |= 0x10L;
                return true;
            }
        }
        if (fieldId == 47) {
            synchronized (this) {
                this.dirtyFlags |= 0x20L;
                return true;
            }
        }
        return false;
    }
    
    public void setSelectionMode(final ObservableBoolean selectionMode) {
        // Re-registering slot 1 moves the observer to this ObservableBoolean, so only the current
        // object's changes reach onSelectionModeChanged.
        this.updateRegistration(1, selectionMode);
        this.selectionMode = selectionMode;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        this.notifyPropertyChanged(25);
        super.requestRebind();
    }
    
    public void setBpBean(final Bp bean) {
        this.updateRegistration(0, bean);
        this.bean = bean;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(28);
        super.requestRebind();
    }
    
    @Override
    public void executeBindings() {
        long m;
        // Copying and clearing the bits in one locked step means changes that arrive while views
        // are being updated set fresh bits for the next pass.
        synchronized (this) {
            m = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Bp bean = this.bean;
        final ObservableBoolean selectionMode = this.selectionMode;
        String bpText;
        boolean checked;
        String formatDateTime;
        int bloodPressureStatus;
        // 0x7D covers every bit except 0x2, so a selection-mode-only change skips all record
        // reads.
        if ((m & 0x7DL) != 0x0L) {
            if ((m & 0x59L) != 0x0L) {
                int sbp;
                int dbp;
                // A null record yields 0 and 0, so the text still goes through the format string
                // with zeros and HealthFormatter receives (0, 0).
                if (bean != null) {
                    sbp = bean.getSbp();
                    dbp = bean.getDbp();
                }
                else {
                    sbp = 0;
                    dbp = 0;
                }
                // The int is later passed to TextView.setText(int), which treats it as a string
                // resource id.
                bloodPressureStatus = HealthFormatter.bloodPressureStatus(sbp, dbp);
                bpText = this.bpValueText.getResources().getString(R.string.format_his_data_bp, sbp, dbp);
            }
            else {
                bpText = null;
                bloodPressureStatus = 0;
            }
            // isSelected is read only when the record, field 47 or full-rebind bit is set and a
            // record exists; otherwise false is used.
            checked = (m & 0x61L) != 0x0L && bean != null ? bean.isSelected() : false;
            if ((m & 0x45L) != 0x0L) {
                final long ts = bean != null ? bean.getTs() : 0L;
                formatDateTime = HealthFormatter.formatDateTime(this.detailLabel.getContext(), ts);
            }
            else {
                formatDateTime = null;
            }
        }
        else {
            formatDateTime = null;
            bpText = null;
            checked = false;
            bloodPressureStatus = 0;
        }
        final long selectionModeFlags = m & 0x42L;
        int visibility;
        // Example: selectionMode holding true gives VISIBLE, while false or a null observable
        // gives GONE for both the divider and the checkbox.
        if (selectionModeFlags != 0L) {
            boolean selectable;
            if (selectionMode != null) {
                selectable = selectionMode.get();
            }
            else {
                selectable = false;
            }
            if (selectionModeFlags != 0L) {
                m |= (selectable ? 256L : 128L);
            }
            visibility = !selectable ? View.GONE : View.VISIBLE;
        }
        else {
            visibility = View.VISIBLE;
        }
        if ((m & 0x42L) != 0x0L) {
            this.divider.setVisibility(visibility);
            this.selectCheckBox.setVisibility(visibility);
        }
        if ((m & 0x59L) != 0x0L) {
            TextViewBindingAdapter.setText(this.bpValueText, bpText);
            this.statusText.setText(bloodPressureStatus);
        }
        if ((m & 0x61L) != 0x0L) {
            CompoundButtonBindingAdapter.setChecked(this.selectCheckBox, checked);
        }
        // The inverse listener is attached only on a full rebind
        if ((m & 0x40L) != 0x0L) {
            // A null plain listener means only the inverse listener is installed on the checkbox.
            CompoundButtonBindingAdapter.setListeners(this.selectCheckBox, null, this.selectedListener);
        }
        if ((m & 0x45L) != 0x0L) {
            TextViewBindingAdapter.setText(this.detailLabel, formatDateTime);
        }
    }
}
