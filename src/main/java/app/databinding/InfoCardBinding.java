/*
 * Concrete InfoBindingBase that shows an InfoItem: its software string goes to nameView, its
 * hardware string to detailView, and a fixed text to versionView. Setting the item, or a change it
 * reports, sets bits in dirtyFlags and requests a rebind. executeBindings then updates only the
 * views whose mask those bits hit. An empty or null string hides the container paired with it:
 * versionContainer for the software string, detailContainer for the hardware string.
 */
package app.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import model.InfoItem;

public class InfoCardBinding extends InfoBindingBase {

    /**
     * Both are null because the layout has no included layouts and no views found by id alone, so
     * mapBindings locates every view by its binding tag.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout detailContainer;
    public final TextView detailView;
    public final LinearLayout rootLayout;
    public final TextView versionView;
    public final FrameLayout versionContainer;
    public final TextView nameView;
    // bit set of pending binding updates
    public long dirtyFlags = -1L;

    public InfoCardBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root and returns an array of six views indexed by binding tag
        // number, which the next constructor casts by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public InfoCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);

        this.detailContainer = (FrameLayout)bindings[4];
        this.detailContainer.setTag(null);
        this.detailView = (TextView)bindings[5];
        this.detailView.setTag(null);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.versionView = (TextView)bindings[1];
        this.versionView.setTag(null);
        this.versionContainer = (FrameLayout)bindings[2];
        this.versionContainer.setTag(null);
        this.nameView = (TextView)bindings[3];
        this.nameView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeInfo((InfoItem) object, fieldId);
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (4 == variableId) {
            setInfo((InfoItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(InfoItem Info) {
        // updateRegistration moves the slot 0 observer to the new item, so later notifications
        // from it reach onFieldChange with localFieldId 0.
        updateRegistration(0, Info);
        this.info = Info;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Returning true tells ViewDataBinding to schedule a rebind. Field ids other than 0, 53 and 19
     * return false and trigger none.
     */
    public final boolean onChangeInfo(InfoItem Info, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 53) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 19) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Bits are 0x1 for an item replaced or reported as changed as a whole, 0x2 for field 53,
        // 0x4 for field 19 and 0x8 for a full rebind. They are copied and cleared under the lock,
        // so a change arriving during this pass sets fresh bits for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InfoItem info = this.info;
        java.lang.String infoName = null;
        int nameVisibility = 0;
        java.lang.String infoDetail = null;
        int detailVisibility = 0;

        // The mask 0xb is 0x1|0x2|0x8. Example: setInfo with getSoftWare() returning "" gives
        // flags 0x1, so infoNameEmpty is true, versionContainer becomes GONE and nameView shows
        // empty text. A null info gives a null name and the same result.
        if ((dirtyFlags & 0xbL) != 0) {
            infoName = (info != null) ? info.getSoftWare() : null;
            boolean infoNameEmpty = TextUtils.isEmpty(infoName);
            if((dirtyFlags & 0xbL) != 0) {
                if(infoNameEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // an empty text hides its row
            nameVisibility = infoNameEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            infoDetail = (info != null) ? info.getHardWare() : null;
            boolean infoDetailEmpty = TextUtils.isEmpty(infoDetail);
            if((dirtyFlags & 0xdL) != 0) {
                if(infoDetailEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            detailVisibility = infoDetailEmpty ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x8L) != 0) {

            TextViewBindingAdapter.setText(this.versionView, "3.6.6");
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.versionContainer.setVisibility(nameVisibility);
            TextViewBindingAdapter.setText(this.nameView, infoName);
        }
        // The mask 0xd is 0x1|0x4|0x8, so field 19 refreshes only the hardware row and field 53
        // only the software row.
        if ((dirtyFlags & 0xdL) != 0) {

            this.detailContainer.setVisibility(detailVisibility);
            TextViewBindingAdapter.setText(this.detailView, infoDetail);
        }
    }
}
