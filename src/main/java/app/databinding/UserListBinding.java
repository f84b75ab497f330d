/*
 * Binds a layout whose root is the recycler view, with one variable, the adapter, and no observed
 * fields. setAdapter stores the adapter, marks bit 0x1 and requests a rebind, while invalidateAll
 * marks 0x2. executeBindings applies setHasFixedSize(true) only on the 0x2 full rebind and gives
 * the current adapter to the recycler view whenever either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lt.widget.LtRecyclerView;

/**
             * RecyclerView 列表数据绑定
             */
public class UserListBinding extends RecyclerBinding {

    /**
     * No included layouts; UserListBinding has only a root view.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    // 视图ID映射表
    public static final SparseIntArray sViewsWithIds = null;
    
    // 变量监听标志位
    public long mDirtyFlags = -1L;
    
    // 构造函数
    public UserListBinding(DataBindingComponent bindingComponent, View view) {
        // One binding entry, index 0, is the root, which the second constructor also passes up as
        // the recycler view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }
    
    // 构造函数
    public UserListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LtRecyclerView) bindings[0]);
        
        // 初始化视图
        this.recyclerView.setTag(null);
        setRootTag(root);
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
                // 0x2 marks a full rebind and replaces the initial -1, so only the two known bits
                // drive executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    
    // 更新变量绑定
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    
    // 指定变量ID绑定变量值
    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean variableSet = true;
        // Only id 1 is accepted, and other ids return false. A value that is not a
        // RecyclerView.Adapter throws ClassCastException.
        if (1 == variableId) {
            setAdapter((RecyclerView.Adapter) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    // 设置变量值
    @Override
    public void setAdapter(RecyclerView.Adapter Adapter) {
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    
    // 执行变量绑定
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecyclerView.Adapter adapter = mAdapter;
        
        // For example, calling setAdapter after the first bind leaves only 0x1, so setHasFixedSize
        // is skipped and the new adapter is passed on as is, even when it is null.
        if ((dirtyFlags & 0x3L) != 0) {


                if ((dirtyFlags & 0x2L) != 0) {
                
                    this.recyclerView.setHasFixedSize(true);
                }
            if((dirtyFlags & 0x3L) != 0) {
            
                this.recyclerView.setAdapter(adapter);
            }
        }
    }

}
