/*
 * Binds a layout that has only a LinearLayout root, with no variables and no observed fields. The
 * flags exist only to report a pending bind: invalidateAll sets 0x1 and executeBindings clears it
 * without touching any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * LinearLayout 根布局数据绑定
 */
public class LinearLayoutBinding extends BaseLinearBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    // 视图ID映射表
    public static final SparseIntArray sViewsWithIds = null;
    
    // 变量监听标志位
    public long mDirtyFlags = -1L;
    
    // 视图实例
    public final LinearLayout mRootLayout;
    
    // 构造函数
    public LinearLayoutBinding(DataBindingComponent bindingComponent, View view) {
        // One entry, index 0, holds the root; sViewsWithIds is null, so no view is looked up by
        // id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds));
    }
    
    // 构造函数
    public LinearLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed slots are declared, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
                );
        
        // 初始化视图
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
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
                mDirtyFlags = 0x1L;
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
        // Every variable id is reported as set, and the value is not stored.
        boolean variableSet = true;
            return variableSet;
    }
    
    // 执行变量绑定
    @Override
    public void executeBindings() {
        // Clearing the flags is the whole bind, so hasPendingBindings turns false after it.
        synchronized(this) {
                mDirtyFlags = 0;
        }
    }

}
