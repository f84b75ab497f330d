/*
 * Concrete binding for the page-list layout that tracks pending work in a bit mask: 0x1 for
 * selectionMode, 0x2 for title, 0x4 for editable and 0x8 for a full refresh set by invalidateAll.
 * Each setter stores its value, sets its bit, notifies its property id and requests a rebind.
 * Changes inside the registered ObservableBoolean arrive through onFieldChange and also set 0x1.
 * executeBindings takes and clears the mask under the lock, then updates only the views whose bits
 * are present: removeBar and divider visibility, contentLayout visibility, the title text and the
 * recycler's fixed-size flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.zendatro.healthmonitor.R;
import com.lt.widget.LtRecyclerView;

public class PdfPageListBindingImpl extends PdfPageListBinding  {

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Sends the page container and remove-items ids to binding slots 6 and 7 of the array that
     * mapBindings fills.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pdf_page_container, 6);
        sViewsWithIds.put(R.id.ll_click_remove_items, 7);
    }
    // views
    public final FrameLayout pdfRoot;
    public final View divider;

    public final TextView titleText;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 8.
     */
    public long dirtyFlags = -1L;

    public PdfPageListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root into an array of 8 view slots, which the other constructor
        // unpacks by index.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    /**
     * Slot layout: 0 root frame, 1 content layout, 2 divider, 3 title text, 4 recycler, 5 remove
     * bar, 6 page container, 7 the remove-items view that is passed as selectBar.
     */
    public PdfPageListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 is the single observed slot 0, which holds selectionMode.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (com.lt.widget.LtRecyclerView) bindings[4]
            );
        this.removeBar.setTag(null);
        this.contentLayout.setTag(null);
        this.pdfRoot = (FrameLayout) bindings[0];
        this.pdfRoot.setTag(null);
        this.divider = (View) bindings[2];
        this.divider.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings writes every view property.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero mask from a setter, an observed change or invalidateAll reports pending
            // work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, and 8 is contained in every branch mask of
                // executeBindings (0xc, 0x9, 0xa, 0x8), so all views are rewritten.
                dirtyFlags = 8;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is selectionMode as registered in setSelectionMode; other slots are ignored.
        switch (localFieldId) {
            case 0 :
                return onSelectionModeChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 marks selectionMode dirty; other property ids return false and cause no
     * rebind.
     */
    public final boolean onSelectionModeChanged(ObservableBoolean SelectionMode, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable ids are 8 for title, 51 for editable and 25 for selectionMode, and any other id
        // returns false. A null editable value throws NullPointerException when the Boolean is
        // unboxed.
        if (8 == variableId) {
            setTitle((String) variable);
        } else if (51 == variableId) {
            setEditable((Boolean) variable);
        } else if (25 == variableId) {
            setSelectionMode((ObservableBoolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setTitle(@Nullable String title) {
            this.title = title;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding under id 8, then requestRebind schedules
        // executeBindings.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setEditable(boolean editable) {
            this.editable = editable;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(51);
        super.requestRebind();
    }

    public void setSelectionMode(@Nullable ObservableBoolean SelectionMode) {
        // updateRegistration points slot 0 at the new ObservableBoolean, replacing what it
        // observed before, so that object's later toggles reach onFieldChange.
        updateRegistration(0, SelectionMode);
        this.selectionMode = SelectionMode;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so changes made during binding set fresh
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String title = this.title;
        boolean editable = this.editable;
        ObservableBoolean SelectionMode = this.selectionMode;
        boolean selectionModeOn = false;
        int selectionModeViewVISIBLEViewGONE = 0;
        int editableViewVISIBLEViewGONE = 0;
        // Mask 0xc means editable changed or a full refresh is pending.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(editable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read editable ? View.VISIBLE : View.GONE
                editableViewVISIBLEViewGONE = (editable) ? (View.VISIBLE) : (View.GONE);
        }
        // 0x9 means selectionMode changed or a full refresh; a null one reads as false, so
        // removeBar and divider are hidden.
        if ((dirtyFlags & 0x9L) != 0) {

                // read selectionMode.get()
                selectionModeOn = (SelectionMode != null) ? (SelectionMode.get()) : (false);
            if((dirtyFlags & 0x9L) != 0) {
                if(selectionModeOn) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read selectionMode.get() ? View.VISIBLE : View.GONE
                selectionModeViewVISIBLEViewGONE = (selectionModeOn) ? View.VISIBLE : View.GONE;
        }

        // Example: after setTitle alone the mask is 0x2, so this branch and the 0xc branch skip
        // and only the title text is written.
        if ((dirtyFlags & 0x9L) != 0) {

            // Both views take the same value, so they show and hide together.
            this.removeBar.setVisibility(selectionModeViewVISIBLEViewGONE);
            this.divider.setVisibility(selectionModeViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.contentLayout.setVisibility(editableViewVISIBLEViewGONE);
        }
        // 0xa means title changed or a full refresh; TextViewBindingAdapter.setText writes the text.
        if ((dirtyFlags & 0xaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, title);
        }
        // Runs only on a full refresh, so the fixed-size flag is set per invalidateAll and not on
        // variable changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.recyclerView.setHasFixedSize(true);
        }
    }
}
