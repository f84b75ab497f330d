package app.databinding;

import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.lt.widget.LtViewPager;

/**
 * ViewPager 根布局数据绑定基类
 */
public abstract class PagerBinding extends ViewDataBinding{
    public ObservableBoolean mPagerLock;

    /**
     * mPager is assigned once here; it is final, so subclasses cannot replace it.
     */
    public PagerBinding(Object bindingComponent, View root, int localFieldCount, LtViewPager mPager){
        super(bindingComponent, root, localFieldCount);
        this.mPager = mPager;
    }
    /**
     * Subclasses bind the pager lock here; the mPagerLock field is the place to store it.
     */
    public abstract void setPagerLock(ObservableBoolean pagerLock);
    public final LtViewPager mPager;
}
