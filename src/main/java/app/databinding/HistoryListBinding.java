/*
 * Binds a MeasureRepository and a Callback onto a history screen made of six included item
 * bindings (the bp, hr, spo2, bt, bg and ecg item layouts). Setting the repository or callback, or
 * a change in one of the repository's observable lists or ECG values, sets bits in mDirtyFlags.
 * executeBindings then reads each list from the repository, registers it in its own observed slot
 * and pushes lists and the callback into the children. Last, it runs each child's bindings.
 * invalidateAll and hasPendingBindings also cascade into the children, so the screen is refreshed
 * and reported as one unit.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.zendatro.healthmonitor.R;
import com.util.bean.Bg;
import com.util.bean.Bp;
import com.util.bean.Bt;
import com.util.bean.Ecg;
import com.util.bean.SpO2;

import handler.Callback;
import app.log.MeasureRepository;

public class HistoryListBinding extends HistoryBinding {

    @Nullable
    public static final IncludedLayouts sIncludes;

    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 until invalidateAll sets the 0x100 full-refresh bit. Bits 0x1 to 0x20 are the
     * observed lists and ECG values, 0x40 the callback and 0x80 the repository.
     */
    public long mDirtyFlags = -1;
    @NonNull
    public final LinearLayout mRootLayout;

    @NonNull
    public final LinearLayout mHistoryContainer;

    public final PointChartBinding mBpItem;

    public final HrChartBinding mHrItem;

    public final SpO2ChartBinding mSpo2Item;

    public final TrendChartBinding mBtItem;

    public final GlucoseChartBaseBinding mBgItem;

    public final EcgPresenterBinding mEcgItem;

    public HistoryListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight bound entries: the root layout, the container, and the six item bindings that
        // sIncludes places inside the container at indices 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public HistoryListBinding(DataBindingComponent bindingComponent, View root,
                              Object[] bindings) {
        // Six slots, 0 to 5, one for each observable that executeBindings registers and
        // onFieldChange dispatches.
        super(bindingComponent, root, 6);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mHistoryContainer = (LinearLayout) bindings[1];
        this.mHistoryContainer.setTag(null);
        this.mBpItem = (PointChartBinding) bindings[2];
        // Each child is registered as contained in this binding, so a rebind the child requests is
        // routed through this one.
        setContainedBinding(mBpItem);
        this.mHrItem = (HrChartBinding) bindings[3];
        setContainedBinding(mHrItem);
        this.mSpo2Item = (SpO2ChartBinding) bindings[4];
        setContainedBinding(mSpo2Item);
        this.mBtItem = (TrendChartBinding) bindings[5];
        setContainedBinding(mBtItem);
        this.mBgItem = (GlucoseChartBaseBinding) bindings[6];
        setContainedBinding(mBgItem);
        this.mEcgItem = (EcgPresenterBinding) bindings[7];
        setContainedBinding(mEcgItem);
        setRootTag(root);
        invalidateAll();

    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding or any child has unapplied changes; the children
        // are checked after the lock is released.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        if (mBpItem.hasPendingBindings()) {
            return true;
        }
        if (mHrItem.hasPendingBindings()) {
            return true;
        }
        if (mSpo2Item.hasPendingBindings()) {
            return true;
        }
        if (mBtItem.hasPendingBindings()) {
            return true;
        }
        if (mBgItem.hasPendingBindings()) {
            return true;
        }
        if (mEcgItem.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 0x100 instead of OR-ing is enough, because every mask in executeBindings
            // includes 0x100. The children are invalidated too, so they redraw in the same pass.
            mDirtyFlags = 0x100L;
        }
        mBpItem.invalidateAll();
        mHrItem.invalidateAll();
        mSpo2Item.invalidateAll();
        mBtItem.invalidateAll();
        mBgItem.invalidateAll();
        mEcgItem.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateRegistration calls in executeBindings; each handler marks a
        // bit only for field id 0.
        switch (localFieldId) {
            case 0:
                return onChangeBtItem((ObservableList<Bt>) object, fieldId);
            case 1:
                return onChangeSpo2Item((ObservableList<SpO2>) object, fieldId);
            case 2:
                return onChangeEcgList((ObservableField<Ecg>) object, fieldId);
            case 3:
                return onChangeEcg((Ecg) object, fieldId);
            case 4:
                return onChangeBpItem((ObservableList<Bp>) object, fieldId);
            case 5:
                return onChangeBgItem((ObservableList<Bg>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // The callback is accepted under id 49 and the repository under id 21; other ids return
        // false.
        if (49 == variableId) {
            setCallback((Callback) variable);
        } else if (21 == variableId) {
            setHistoryBean((MeasureRepository) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setHistoryBean(@Nullable MeasureRepository HistoryBean) {
        // The repository itself gets no observed slot; only the lists it returns are registered,
        // when executeBindings next reads them.
        this.historyBean = HistoryBean;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    public void setCallback(@Nullable Callback Callback) {
        this.callback = Callback;
        synchronized (this) {
            // 0x40 appears only in mask 0x140, so a new callback is handed again to all six
            // children without any list being re-read.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    /**
     * Each handler maps its slot to one dirty bit: bt list 0x1, SpO2 list 0x2, ECG field 0x4, Ecg
     * 0x8, bp list 0x10, bg list 0x20.
     */
    public final boolean onChangeBgItem(ObservableList<Bg> BgItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBpItem(ObservableList<Bp> BpItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeBtItem(ObservableList<Bt> BtItem, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEcgList(ObservableField<Ecg> EcgList, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeEcg(Ecg ecg, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeSpo2Item(ObservableList<SpO2> Spo2Item, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        ObservableList<Bt> BtItem = null;
        ObservableList<SpO2> Spo2Item = null;
        ObservableList<Bp> BpItem = null;
        ObservableList<Bg> BgItem = null;
        Ecg ecg = null;
        long dirtyFlags;
        Callback callback = this.callback;
        MeasureRepository historyBean = this.historyBean;
        ObservableField<Ecg> ecgList;
        // Copying and clearing under the lock means changes made while binding set fresh bits for
        // a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x1bf is every bit except the callback bit 0x40. Each inner mask joins one list bit with
        // 0x80 and 0x100. Example: a change in the SpO2 list sets 0x2, which matches only 0x182,
        // so only that list is re-read, re-registered and passed on.
        if ((dirtyFlags & 0x1bfL) != 0) {

            if ((dirtyFlags & 0x181L) != 0) {

                // With no repository the list stays null, the slot is updated with null and the
                // children receive null.
                if (historyBean != null) {
                    BtItem = historyBean.getBtItems();
                }
                updateRegistration(0, BtItem);
            }
            if ((dirtyFlags & 0x182L) != 0) {

                if (historyBean != null) {
                    Spo2Item = historyBean.getSpo2Items();
                }
                updateRegistration(1, Spo2Item);
            }
            // The ECG path needs two slots: slot 2 watches the field that holds the Ecg, and slot
            // 3 watches the Ecg it currently holds. When the field's value is replaced, slot 3
            // moves to the new Ecg, and changes inside the Ecg set 0x8.
            if ((dirtyFlags & 0x18cL) != 0) {

                if (historyBean != null) {
                    ecgList = historyBean.getEcgItem();
                } else {
                    ecgList = null;
                }
                updateRegistration(2, ecgList);


                if (ecgList != null) {
                    ecg = ecgList.get();
                }
                updateRegistration(3, ecg);
            }
            if ((dirtyFlags & 0x190L) != 0) {

                if (historyBean != null) {
                    BpItem = historyBean.getBpItems();
                }
                updateRegistration(4, BpItem);
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                if (historyBean != null) {
                    BgItem = historyBean.getBgItems();
                }
                updateRegistration(5, BgItem);
            }
        }
        if ((dirtyFlags & 0x190L) != 0) {
            this.mBpItem.setPoints(BpItem);
        }
        // The same callback goes to all six children, each through its own setter.
        if ((dirtyFlags & 0x140L) != 0) {
            this.mBpItem.setModel(callback);
            this.mHrItem.setSelectionHandler(callback);
            this.mSpo2Item.setSelectionHandler(callback);
            this.mBtItem.setModel(callback);
            this.mBgItem.setGlucoseCallback(callback);
            this.mEcgItem.setPresenter(callback);
        }
        if ((dirtyFlags & 0x182L) != 0) {
            // Both the hr and the spo2 child are fed the same SpO2 list.
            this.mHrItem.setSpO2List(Spo2Item);
            this.mSpo2Item.setSpO2List(Spo2Item);
        }
        if ((dirtyFlags & 0x181L) != 0) {
            this.mBtItem.setTrendPoints(BtItem);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {
            this.mBgItem.setGlucoseList(BgItem);
        }
        if ((dirtyFlags & 0x18cL) != 0) {
            this.mEcgItem.setEcg(ecg);
        }
        // Children run last, so they bind with the inputs set above in this same pass.
        executeBindingsOn(this.mBpItem);
        executeBindingsOn(this.mHrItem);
        executeBindingsOn(this.mSpo2Item);
        executeBindingsOn(this.mBtItem);
        executeBindingsOn(this.mBgItem);
        executeBindingsOn(this.mEcgItem);
    }

    static {
        // Declares the six item layouts as included inside the view at index 1, bound to indices 2
        // to 7 in the same order the constructor casts them.
        sIncludes = new IncludedLayouts(8);
        sIncludes.setIncludes(1,
                new String[]{"content_history_item_bp", "content_history_item_hr", "content_history_item_spo2", "content_history_item_bt", "content_history_item_bg", "content_history_item_ecg"},
                new int[]{2, 3, 4, 5, 6, 7},
                new int[]{R.layout.content_history_item_bp, R.layout.content_history_item_hr, R.layout.content_history_item_spo2, R.layout.content_history_item_bt, R.layout.content_history_item_bg, R.layout.content_history_item_ecg});
        sViewsWithIds = null;
    }
}
