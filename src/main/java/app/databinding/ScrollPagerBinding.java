/*
 * Ties a pager's scrolling to an observable lock: when the lock reads true the pager cannot be
 * swiped, and when it reads false or is absent it can. The lock is observed in slot 0, so toggling
 * it marks bit 0x1 and reruns executeBindings without a new setter call.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

public class ScrollPagerBinding extends PagerBinding {

    public final LinearLayout container;
    public long mDirtyFlags = -1L;

    public ScrollPagerBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, sIncludes, sViewsWithIds));
    }

    @Override
    public void setPagerLock(ObservableBoolean pagerLock) {
        // Registers the new lock in slot 0, replacing any earlier one, before storing it, so its
        // later set() calls reach onChangePagerLock.
        updateRegistration(0, pagerLock);
        this.mPagerLock = pagerLock;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for "everything"; executeBindings tests 0x3, so either a full
                // invalidate or a pager lock change reruns the same bindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * bindings[1] is the LtViewPager handed to the base class, which keeps it as mPager;
     * bindings[0] is the outer container. One observable slot is reserved for the lock.
     */
    public ScrollPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (com.lt.widget.LtViewPager) bindings[1]
            );
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        this.mPager.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean stateNotDefault = false;
        ObservableBoolean pagerLock = mPagerLock;
        boolean stateDefault = false;

        // Example: a lock of true gives stateNotDefault false and so setCanScroll(false); a null
        // lock leaves stateDefault false, so scrolling stays enabled.
        if ((dirtyFlags & 0x3L) != 0) {
            if (pagerLock != null) {
                // read state.default
                stateDefault = pagerLock.get();
            }


                // read !state.default
                stateNotDefault = !stateDefault;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mPager.setCanScroll(stateNotDefault);
        }
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePagerLock((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 covers any change of the boolean; other ids return false and trigger no rebind.
     */
    public final boolean onChangePagerLock(ObservableBoolean pagerLock, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Accepts only variable id 39, the pager lock.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (39 == variableId) {
            setPagerLock((ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null: nothing is included and no views are mapped by id alone.
     */
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
