/*
 * Binds an Ecg object to a container holding a trace view, a label built from getHr() and a
 * formatted time. Two click sources both forward to the presenter. setEcg registers the object for
 * change callbacks, and V_ECG turns its property ids into separate dirty bits, so executeBindings
 * recomputes only the affected text or trace. The presenter is read at click time, and the
 * listeners are attached only on a full rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import callback.ScrollClickCallback;
import com.zendatro.healthmonitor.R;
import com.lt.widget.ClickableHorizontalScrollView;
import com.lt.widget.ECGDrawView;
import com.util.bean.Ecg;
import handler.Callback;
import app.log.ChartBinder;
import app.log.HealthFormatter;

public class EcgBinding extends EcgPresenterBinding implements ClickListener.ClickHandler, ScrollClickCallback.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;

    public static final SparseIntArray sViewsWithIds = null;

    public final LinearLayout ecgContainer;

    public final ClickableHorizontalScrollView scrollView;

    public final ECGDrawView ecgView;

    public final android.view.View.OnClickListener clickListener;

    public final ClickableHorizontalScrollView.OnViewClickListener scrollListener;

    /**
     * Bits: 0x1 the Ecg, 0x2 presenter, 0x4/0x8/0x10 Ecg fields 60/11/22, 0x20 full rebind;
     * invalidateAll replaces the initial -1 with 0x20.
     */
    public long dirtyFlags = -1;

    public EcgBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * One observable slot, for the Ecg; the views are untagged once mapBindings has found them.
     */
    public EcgBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[4]
                , (TextView) bindings[1]
        );
        this.labelText.setTag(null);
        this.ecgContainer = (LinearLayout) bindings[0];
        this.ecgContainer.setTag(null);
        this.scrollView = (ClickableHorizontalScrollView) bindings[2];
        this.scrollView.setTag(null);
        this.ecgView = (ECGDrawView) bindings[3];
        this.ecgView.setTag(null);
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickListener(this, 1);
        // The ids 1 and 2 come back as eventId, but both handlers ignore it.
        this.scrollListener = new ScrollClickCallback(this, 2);
        // Comes after the listeners exist, because the 0x20 pass it schedules is the only one that
        // attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setEcg((Ecg) variable);
        } else if (49 == variableId) {
            setPresenter((Callback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x1 is in every trace, label and time mask, so a new Ecg refreshes all three.
     */
    @Override
    public void setEcg(Ecg Ecg) {
        updateRegistration(0, Ecg);
        this.ecg = Ecg;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    /**
     * 0x2 is in no mask; the handlers read presenter when a click happens, so a new one takes
     * effect on the next click.
     */
    @Override
    public void setPresenter(Callback presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return V_ECG((Ecg) object, fieldId);
        }
        return false;
    }

    /**
     * Per the masks in executeBindings, field 60 refreshes only the time, 11 only the trace and 22
     * only the label; any other id returns false.
     */
    public final boolean V_ECG(Ecg object, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 60) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == 11) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        } else if (fieldId == 22) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Container and scroll-view clicks both send onAction(0, 1); with no presenter the click is
     * dropped.
     */
    @Override
    public final void onClick(int eventId, View view) {
        Callback Presenter = this.presenter;
        boolean presenterNonNull = Presenter != null;
        if (presenterNonNull) {
            Presenter.onAction(0, 1);
        }
    }

    @Override
    public final void onScrollViewClick(int eventId) {
        Callback Presenter = this.presenter;
        boolean presenterNonNull = Presenter != null;
        if (presenterNonNull) {
            Presenter.onAction(0, 1);
        }
    }

    /**
     * Worked case: field 22 leaves 0x10; 0x3d and 0x31 match while 0x29 and 0x25 do not, so only
     * the label is rebuilt.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Ecg Ecg = this.ecg;
        String Data = null;
        String timeText = null;
        String hr = null;
        if ((dirtyFlags & 0x3dL) != 0) {
            if ((dirtyFlags & 0x29L) != 0) {
                if (Ecg != null) {
                    Data = Ecg.getData();
                }
            }
            if ((dirtyFlags & 0x31L) != 0) {
                {
                    {
                        // With no Ecg, 0 is formatted into R.string.ecg_hr, so the label still
                        // shows text.
                        android.content.res.Resources r = labelText.getResources();
                        int hr2 = 0;
                        if(Ecg!=null){
                            hr2 = Ecg.getHr();
                        }
                        hr = r.getString(R.string.ecg_hr, hr2);
                    }
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {
                {
                    // A missing Ecg formats timestamp 0.
                    long ts1 = 0;
                    if (Ecg != null) {
                        ts1 = Ecg.getTs();
                    }
                    timeText = HealthFormatter.formatDateTime(valueText.getContext(), ts1);
                }
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(labelText, hr);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            this.ecgContainer.setOnClickListener(this.clickListener);
            this.scrollView.setOnViewClickListener(this.scrollListener);
        }
        // With no Ecg the trace receives null data.
        if ((dirtyFlags & 0x29L) != 0) {
            ChartBinder.showEcgData(this.ecgView, Data, true);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            TextViewBindingAdapter.setText(valueText, timeText);
        }
    }
}
