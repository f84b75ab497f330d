/*
 * Binds a calibration row with three parts: a code text formatted from the selected value, a root
 * that is shown only at one value of an observable step, and an action label whose click sends a
 * measure command to the bound fragment. Setters mark bits in mDirtyFlags and request a rebind:
 * 0x1 for the step, 0x2 for the fragment and 0x4 for the selected value. onStepChanged marks 0x1
 * when the observed step changes. executeBindings clears the bits and updates only the views their
 * masks select, and bit 0x8 from invalidateAll forces all of them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import com.google.android.material.textview.MaterialTextView;
import com.zendatro.healthmonitor.R;
import com.lt.measure.MeasureBgFragment;
import com.lt.widget.LNumberPicker;

/**
             * 精度校准码与校准数据计数器绑定
             */
public class CaliCodeBinding extends NumberPickerBinding  implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    // 视图ID映射表
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    // 视图ID引用
    static {
        // R.id.lnp is stored at index 3 of the array mapBindings fills, and the second constructor
        // casts that entry to LNumberPicker and passes it up.
        sViewsWithIds.put(R.id.lnp, 3);
    }
    
    // 变量监听标志位
    public long mDirtyFlags = -1L;
    
    // 视图实例
    public final LinearLayout mRootLayout;
    public final MaterialTextView mTvAction;
    public final MaterialTextView mTvCode;
    
    // 点击监听器
    public final View.OnClickListener mOnClickListener;
    
    // 构造函数
    public CaliCodeBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings gets 4 entries, indexes 0 to 3, which are exactly the indexes the second
        // constructor reads.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds));
    }
    
    // 构造函数
    public CaliCodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, observes the measure step through onStepChanged.
        super(bindingComponent, root, 1
                , (LNumberPicker) bindings[3]);
        
        // 初始化视图
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTvCode = (MaterialTextView) bindings[1];
        this.mTvCode.setTag(null);
        this.mTvAction = (MaterialTextView) bindings[2];
        this.mTvAction.setTag(null);
        setRootTag(root);
        // 初始化点击监听器
        mOnClickListener = new ClickListener(this, 1);
        // invalidateAll runs last, so the first bind pass finds the views and the listener already
        // assigned; it replaces the initial -1 flags with 0x8.
        invalidateAll();
    }
    
    // 判断是否有待处理的变量绑定
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }
    
    // 重置变量绑定标志位
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is in both masks executeBindings tests (0x9 and 0xc) and in the listener
                // check, so this one bit rebinds every view; it overwrites any bits already
                // pending.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    // 更新变量绑定
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is observed; any other slot returns false, so no rebind is requested for it.
        switch (localFieldId) {
            case 0 :
                return onStepChanged((ObservableInt) object, fieldId);
        }
        return false;
    }
    
    // 指定变量ID绑定变量值
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Three variable ids are accepted and any other id returns false. The value for id 7 is
        // unboxed to int, so a null there throws NullPointerException.
        if (9 == variableId) {
            setFragment((MeasureBgFragment) value);
        }
        else if (7 == variableId) {
            setSelectedValue((Integer) value);
        }
        else if (56 == variableId) {
            setStep((ObservableInt) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    // 设置变量值
    @Override
    public void setSelectedValue(int selectedValue) {
        this.mSelectedValue = selectedValue;
        synchronized(this) {
            // Bit 0x4 belongs only to mask 0xc, so a new selected value reformats the code text
            // and leaves the root visibility alone.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setFragment(MeasureBgFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x2 is in no mask that executeBindings tests; the fragment is read only when the
            // action text is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setStep(ObservableInt step) {
        // The step observable takes slot 0 and shares bit 0x1 with its change handler, so
        // replacing it and mutating it both update root visibility.
        updateRegistration(0, step);
        this.mStep = step;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    
    /**
     * fieldId 0 is a change of the step's own value; any other field id is ignored and returns
     * false.
     */
    public final boolean onStepChanged(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    
    // 处理点击事件
    @Override
    public final void onClick(int id, View view) {
    // With no fragment bound the click does nothing. The id from ClickListener is not checked, and
    // the command passed is always 2.
    MeasureBgFragment fragment = mFragment;
    if (fragment != null) {
            fragment.handleMeasureCommand(2);
        }

    }
    
    // 执行变量绑定
    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock before any work, so a change that
        // arrives during this pass sets new bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int value = mSelectedValue;
        String code = null;
        ObservableInt step = mStep;
        int stepValue = 0;
        int rootVisibility = 0;
        
        // 计算派生值
        if ((dirtyFlags & 0xcL) != 0) {

            // read @(string/pager_cali_code)
            code = this.mTvCode.getResources().getString(R.string.pager_cali_code, value);
        }

        // 「计算公式和表达式」
        if ((dirtyFlags & 0x9L) != 0) {

            // A null step leaves stepValue at 0. For example, step 2 gives View.VISIBLE, while 0,
            // 1 or a null step give View.GONE for the root layout.
            if (step != null) {
                // read step.get()
                stepValue = step.get();
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if((stepValue == 2)) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            // read step == 2
            rootVisibility = ((stepValue == 2)) ? View.VISIBLE : View.GONE;
        }
        if(((dirtyFlags & 0x8L) != 0) ) {

            // The click listener is attached only on a full rebind; later passes leave it in
            // place.
            this.mTvAction.setOnClickListener(this.mOnClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.mRootLayout.setVisibility(rootVisibility);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // For example, a selected value of 5 under mask 0xc formats pager_cali_code with 5 and
            // sets the result on mTvCode.
            TextViewBindingAdapter.setText(this.mTvCode, code);
        }
    }

}
