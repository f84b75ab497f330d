/*
 * Binds a measure screen whose root frame includes six child bindings, one of them the
 * caliCodePicker picker held by the parent class. Setters store a variable, register it for change
 * callbacks where it is observable, set a bit in dirtyFlags and request a rebind; observable
 * changes reach onFieldChange and set the same bits. executeBindings takes and clears the bits
 * under the lock and derives the picker value and the title. It then passes the fragment, Bg, step
 * and title to the children whose bits changed, and flushes every child in the same pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableMap;

import com.zendatro.healthmonitor.R;
import com.lt.measure.MeasureBgFragment;
import com.util.bean.Bg;

import java.util.Map;

/**
 * Hosts six included content layouts and fans the fragment, Bg, step and label values
 * out to them.
 */
public class BgMeasureBinding extends MeasureBgBinding {

    /**
     * The root (index 0) includes the six layouts at binding slots 1 to 6 in the listed order, so
     * content_bg_2 lands in slot 3 and becomes caliCodePicker; the constructor's casts depend on
     * this order.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"content_bg_0", "content_bg_1", "content_bg_2", "content_bg_3", "content_bg_4", "content_bg_5"}, new int[]{1, 2, 3, 4, 5, 6}, new int[]{R.layout.content_bg_0, R.layout.content_bg_1, R.layout.content_bg_2, R.layout.content_bg_3, R.layout.content_bg_4, R.layout.content_bg_5});
    }

    public static final SparseIntArray sViewsWithIds = null;

    public final FrameLayout frameLayout;

    public final BgMeasureButtonBinding contentBgFirst;

    public final ContentBg1Binding contentBgSecond;

    public final ContentBg3Binding contentBgThird;

    public final ContentBg4Binding contentBgFourth;

    public final ContentBg5Binding contentBgFifth;

    /**
     * Bits: 0x1 Bg, 0x2 slot 1, 0x4 step, 0x8 measuring, 0x10 labels, 0x20 fragment, 0x40 full
     * rebind; the constructor's invalidateAll replaces the initial -1 with 0x40.
     */
    public long dirtyFlags = -1;

    public BgMeasureBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Five observable slots match the five cases of onFieldChange. setContainedBinding makes each
     * child route its rebind requests through this binding.
     */
    public BgMeasureBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
                , (NumberPickerBinding) bindings[3]
        );
        setContainedBinding(this.caliCodePicker);
        this.contentBgFirst = (BgMeasureButtonBinding) bindings[1];
        setContainedBinding(this.contentBgFirst);
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.contentBgSecond = (ContentBg1Binding) bindings[2];
        setContainedBinding(this.contentBgSecond);
        this.contentBgThird = (ContentBg3Binding) bindings[4];
        setContainedBinding(this.contentBgThird);
        this.contentBgFourth = (ContentBg4Binding) bindings[5];
        setContainedBinding(this.contentBgFourth);
        this.contentBgFifth = (ContentBg5Binding) bindings[6];
        setContainedBinding(this.contentBgFifth);
        setRootTag(root);
        // invalidateAll runs last because it touches every child, which would still be null
        // earlier in the constructor.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x40 instead of OR-ing, because every mask in executeBindings
     * contains 0x40; each child is invalidated too, so flushing it rewrites all of its views.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x40L;
        }
        this.contentBgFirst.invalidateAll();
        this.contentBgSecond.invalidateAll();
        this.caliCodePicker.invalidateAll();
        this.contentBgThird.invalidateAll();
        this.contentBgFourth.invalidateAll();
        this.contentBgFifth.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own flags under the lock first, then each of the six children in turn.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.contentBgFirst.hasPendingBindings()) {
            return true;
        }
        if (this.contentBgSecond.hasPendingBindings()) {
            return true;
        }
        if (this.caliCodePicker.hasPendingBindings()) {
            return true;
        }
        if (this.contentBgThird.hasPendingBindings()) {
            return true;
        }
        if (this.contentBgFourth.hasPendingBindings()) {
            return true;
        }
        if (this.contentBgFifth.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a change by the slot its object was registered in; the setters register slots 0, 2
     * and 4, and an unknown slot returns false, so no rebind is scheduled.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return V_BG((Bg) object, fieldId);
            case 1:
                return V_BgModel((NumberPickerBinding) object, fieldId);
            case 2:
                return V_Step((ObservableInt) object, fieldId);
            case 3:
                return V_Measuring((ObservableBoolean) object, fieldId);
            case 4:
                return V_LabelMap((ObservableMap<Integer, String>) object, fieldId);
        }
        return false;
    }

    /**
     * Like the other handlers, reacts only to field id 0, which data binding sends for a change of
     * the whole object; a single-property change of the Bg returns false.
     */
    public final boolean V_BG(Bg object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean V_BgModel(NumberPickerBinding object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean V_Step(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    public final boolean V_Measuring(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    public final boolean V_LabelMap(ObservableMap<Integer, String> object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Ids 33, 9, 56 and 58 match those the setters pass to notifyPropertyChanged; an unknown id
     * returns false, and a value of the wrong type fails its cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            setBg((Bg) variable);
        } else if (9 == variableId) {
            setFragment((MeasureBgFragment) variable);
        } else if (56 == variableId) {
            setStep((ObservableInt) variable);
        } else if (32 == variableId) {
            setMeasuring((ObservableBoolean) variable);
        } else if (58 == variableId) {
            setLabels((ObservableMap<Integer, String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setBg(Bg Bg) {
        // Slot 0 moves the change listener to this Bg, so its whole-object changes reach V_BG.
        updateRegistration(0, Bg);
        this.bg = Bg;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * The fragment is not observable, so it is only stored and flagged with 0x20 until the next
     * executeBindings.
     */
    @Override
    public void setFragment(MeasureBgFragment fragment) {
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setStep(ObservableInt step) {
        updateRegistration(2, step);
        this.step = step;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    @Override
    public void setMeasuring(ObservableBoolean Measuring) {
        this.measuring = Measuring;
    }

    /**
     * Any change to a registered ObservableMap arrives with field id 0, so every edit of the
     * labels marks 0x10.
     */
    @Override
    public void setLabels(ObservableMap<Integer, String> labels) {
        updateRegistration(4, labels);
        this.labels = labels;
        synchronized (this) {
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(58);
        super.requestRebind();
    }

    /**
     * Worked case: setStep(s) alone leaves 0x4; 0x44 matches, so all six children receive s, while
     * 0x41, 0x50 and 0x60 miss and Bg, title and fragment stay as they were.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Bg Bg = this.bg;
        MeasureBgFragment Fragment = this.fragment;
        ObservableInt step = this.step;
        Map<Integer, String> labels = this.labels;
        int selectedValue = 0;
        String bpTitle = null;
        // The picker's value is Bg.getPagerCaliCode(); with no Bg it stays 0.
        if ((dirtyFlags & 0x41L) != 0) {
            {
                if(Bg!=null){
                    selectedValue = Bg.getPagerCaliCode();
                }
            }
        }
        if ((dirtyFlags & 0x44L) != 0) {
            {
                if(step!=null){
                    step.get();
                }
            }
        }
        // The title is entry 4 of the map and stays null when the map is missing or has no such
        // key.
        if ((dirtyFlags & 0x50L) != 0) {
            {
                if(labels!=null){
                    bpTitle = labels.get(4);
                }
            }
        }
        // The fragment goes to all six children, the Bg only to the picker (as its value) and the
        // first two contents, the title only to contentBgFourth.
        if ((dirtyFlags & 0x60L) != 0) {
            this.caliCodePicker.setFragment(Fragment);
            this.contentBgFirst.setFragment(Fragment);
            this.contentBgSecond.setFragment(Fragment);
            this.contentBgThird.setFragment(Fragment);
            this.contentBgFourth.setFragment(Fragment);
            this.contentBgFifth.setFragment(Fragment);
        }
        if ((dirtyFlags & 0x41L) != 0) {
            this.caliCodePicker.setSelectedValue(selectedValue);
            this.contentBgFirst.setBg(Bg);
            this.contentBgSecond.setBg(Bg);
        }
        if ((dirtyFlags & 0x44L) != 0) {
            this.caliCodePicker.setStep(step);
            this.contentBgFirst.setStep(step);
            this.contentBgSecond.setStep(step);
            this.contentBgThird.setStep(step);
            this.contentBgFourth.setStep(step);
            this.contentBgFifth.setStep(step);
        }
        if ((dirtyFlags & 0x50L) != 0) {
            this.contentBgFourth.setTitle(bpTitle);
        }
        // Runs each child's pending bindings now, so the whole tree updates in this one pass.
        ViewDataBinding.executeBindingsOn(this.contentBgFirst);
        ViewDataBinding.executeBindingsOn(this.contentBgSecond);
        ViewDataBinding.executeBindingsOn(this.caliCodePicker);
        ViewDataBinding.executeBindingsOn(this.contentBgThird);
        ViewDataBinding.executeBindingsOn(this.contentBgFourth);
        ViewDataBinding.executeBindingsOn(this.contentBgFifth);
    }
}
