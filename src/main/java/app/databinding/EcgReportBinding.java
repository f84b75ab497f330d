/*
 * Binds one Ecg record to a report page: six info text views show formatted values and an
 * ECGDrawView plots its data. The Ecg is observed as local field 0, so each property change it
 * reports sets its own bit (11 sets 0x2, 42 sets 0x4, 43 sets 0x8, 22 sets 0x10, 23 sets 0x20, 34
 * sets 0x40, 45 sets 0x80). Bit 0x1 is a new or wholly changed record and 0x100 a full rebind.
 * executeBindings rebuilds only the views whose mask holds a set bit, and every mask includes 0x1
 * and 0x100.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zendatro.healthmonitor.R;
import com.lt.widget.ECGDrawView;
import com.util.bean.Ecg;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.log.ChartBinder;

public class EcgReportBinding extends EcgDetailBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the page container has an id and sits at slot 8; mapBindings finds the other eight
     * views by binding tag at slots 0–7.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.pdf_page_container, 8);
    }

    public long mDirtyFlags = -1L;
    // views
    public final FrameLayout container;
    public final ECGDrawView ecgView;

    public EcgReportBinding(DataBindingComponent bindingComponent, View root) {
        // Nine slots, 0 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public EcgReportBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2–7 and the page container at slot 8 go to the superclass constructor, with one
        // local field for the Ecg.
        super(bindingComponent, root, 1
            , (TextView) bindings[4]
            , (TextView) bindings[7]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (FrameLayout) bindings[8]);
        // The inherited info text views get their binding markers cleared the same way as the
        // views held here.
        this.infoText1.setTag(null);
        this.infoText2.setTag(null);
        this.infoText3.setTag(null);
        this.infoText4.setTag(null);
        this.infoText5.setTag(null);
        this.infoText6.setTag(null);
        this.container = (FrameLayout) bindings[0];
        this.container.setTag(null);
        this.ecgView = (ECGDrawView) bindings[1];
        this.ecgView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is part of every update mask, so this single bit refreshes all seven
                // views.
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onEcgChanged((Ecg) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 11 is the only one accepted; any other id returns false so the caller knows
        // nothing was set.
        if (11 == variableId) {
            setEcg((Ecg) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEcg(Ecg Ecg) {
        // Registering first moves the local field 0 listener from any earlier Ecg to this one, so
        // only the current record's changes reach onEcgChanged.
        updateRegistration(0, Ecg);
        this.mEcg = Ecg;
        synchronized(this) {
            // 0x1 is in every mask, so a new record refreshes all seven views.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public final boolean onEcgChanged(Ecg Ecg, int fieldId) {
        // Field id 0 is a whole-object change and sets 0x1 like a new record; an unlisted id
        // returns false and marks nothing.
        switch (fieldId) {
            case 0 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            case 11 :
                {
                    synchronized(this) {
                            // Example: the Ecg reports property 11, so 0x2 is set; only the 0x103
                            // mask holds that bit, so executeBindings redraws the chart and the
                            // six texts keep their text.
                            mDirtyFlags |= 0x2L;
                    }
                    return true;
                }
            case 42 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x4L;
                    }
                    return true;
                }
            case 43 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x8L;
                    }
                    return true;
                }
            case 22 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x10L;
                    }
                    return true;
                }
            case 23 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x20L;
                    }
                    return true;
                }
            case 34 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x40L;
                    }
                    return true;
                }
            case 45 :
                {
                    synchronized(this) {
                            mDirtyFlags |= 0x80L;
                    }
                    return true;
                }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the bits under the lock lets changes made during this pass
            // schedule a later pass.
            mDirtyFlags = 0L;
        }
        Ecg ecg = mEcg;
        String ecgHrvIntegerValueOfEcgHrv = null;
        int ecgMood;
        String ecgRrIntegerValueOfEcgRr;
        String ecgData;
        String ecgRRIMinIntegerValueOfEcgRRIMin;
        String ecgHrIntegerValueOfEcgHr;
        String ecgRRIMaxIntegerValueOfEcgRRIMax;

        // 0x1ff is the union of all nine input bits; with none set, every value keeps its default
        // and no view is touched.
        if ((dirtyFlags & 0x1ffL) != 0L) {
            // A null Ecg, or a pass that does not touch the mood, gives mood 0.
            ecgMood = (dirtyFlags & 0x141L) != 0L && ecg != null ? ecg.getMood() : 0;
            if ((dirtyFlags & 0x181L) != 0L) {
                int ecgRr = ecg != null ? ecg.getRr() : 0;
                // Each text is formatted from a string resource with the int value, and a null Ecg
                // is formatted as 0. Example: a pass with only 0x80 set passes 0x181 here, so only
                // the rr text is rebuilt.
                ecgRrIntegerValueOfEcgRr = this.infoText2.getResources().getString(R.string.ecg_rr, Integer.valueOf(ecgRr));
            } else {
                ecgRrIntegerValueOfEcgRr = null;
            }
            // A null record, or a pass that misses the 0x103 mask, gives null data.
            ecgData = (dirtyFlags & 0x103L) != 0L && ecg != null ? ecg.getData() : null;
            if ((dirtyFlags & 0x109L) != 0L) {
                int ecgRRIMin = ecg != null ? ecg.getRRIMin() : 0;
                ecgRRIMinIntegerValueOfEcgRRIMin = this.infoText6.getResources().getString(R.string.ecg_rr_min, Integer.valueOf(ecgRRIMin));
            } else {
                ecgRRIMinIntegerValueOfEcgRRIMin = null;
            }
            if ((dirtyFlags & 0x111L) != 0L) {
                int ecgHr = ecg != null ? ecg.getHr() : 0;
                ecgHrIntegerValueOfEcgHr = this.infoText1.getResources().getString(R.string.ecg_hr, Integer.valueOf(ecgHr));
            } else {
                ecgHrIntegerValueOfEcgHr = null;
            }
            if ((dirtyFlags & 0x105L) != 0L) {
                int ecgRRIMax = ecg != null ? ecg.getRRIMax() : 0;
                ecgRRIMaxIntegerValueOfEcgRRIMax = this.infoText5.getResources().getString(R.string.ecg_rr_max, Integer.valueOf(ecgRRIMax));
            } else {
                ecgRRIMaxIntegerValueOfEcgRRIMax = null;
            }
            if ((dirtyFlags & 0x121L) != 0L) {
                int ecgHrv = ecg != null ? ecg.getHrv() : 0;
                ecgHrvIntegerValueOfEcgHrv = this.infoText3.getResources().getString(R.string.ecg_hrv, Integer.valueOf(ecgHrv));
            }
        } else {
            ecgHrvIntegerValueOfEcgHrv = null;
            ecgRRIMaxIntegerValueOfEcgRRIMax = null;
            ecgRrIntegerValueOfEcgRr = null;
            ecgData = null;
            ecgRRIMinIntegerValueOfEcgRRIMin = null;
            ecgHrIntegerValueOfEcgHr = null;
            ecgMood = 0;
        }

        if ((dirtyFlags & 0x111L) != 0L) {
            TextViewBindingAdapter.setText(this.infoText1, ecgHrIntegerValueOfEcgHr);
        }
        if ((dirtyFlags & 0x181L) != 0L) {
            TextViewBindingAdapter.setText(this.infoText2, ecgRrIntegerValueOfEcgRr);
        }
        if ((dirtyFlags & 0x121L) != 0L) {
            TextViewBindingAdapter.setText(this.infoText3, ecgHrvIntegerValueOfEcgHrv);
        }
        if ((dirtyFlags & 0x141L) != 0L) {
            // The mood is an int handed to ChartBinder.setMoodText rather than a formatted string
            // resource.
            ChartBinder.setMoodText(this.infoText4, ecgMood);
        }
        if ((dirtyFlags & 0x105L) != 0L) {
            TextViewBindingAdapter.setText(this.infoText5, ecgRRIMaxIntegerValueOfEcgRRIMax);
        }
        if ((dirtyFlags & 0x109L) != 0L) {
            TextViewBindingAdapter.setText(this.infoText6, ecgRRIMinIntegerValueOfEcgRRIMin);
        }
        if ((dirtyFlags & 0x103L) != 0L) {
            // A null record sends null data to the chart binder, along with the fixed false
            // argument.
            ChartBinder.showEcgData(this.ecgView, ecgData, false);
        }
    }
}
