/*
 * Binds a feedback row whose visibility comes from a boolean resource and whose text forwards taps
 * to a DataCallback. setHandler only stores the handler and flags bit 1. executeBindings acts only
 * on the full-refresh bit 2 set by invalidateAll, reading the resource and attaching the click
 * listener. onClick looks up the handler at tap time and sends it the fixed action code 7, so a
 * new handler takes effect without any redraw.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickListener;
import app.handler.DataCallback;
import com.zendatro.healthmonitor.R;

public class FeedbackBinding extends HandlerBinding implements ClickListener.ClickHandler {
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout feedbackLayout;
    @NonNull
    public final TextView feedbackText;
    /**
     * Bit 1 means the handler was set, bit 2 means full refresh.
     */
    public long dirtyFlags;
    @NonNull
    public final View.OnClickListener clickListener;

    public FeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the two views, the layout and its text, with no includes or id-mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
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
            // Replaces the flags with the only bit that executeBindings acts on.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    public FeedbackBinding(@NonNull DataBindingComponent bindingComponent,
                           @NonNull View root, @NonNull Object[] bindings) {
        // Declares no observable local fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        feedbackLayout = (LinearLayout) bindings[0];
        feedbackLayout.setTag(null);
        feedbackText = (TextView) bindings[1];
        feedbackText.setTag(null);
        setRootTag(root);
        // Uses click id 1; onClick ignores the id because only the feedback text uses this
        // listener.
        clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setHandler(@Nullable DataCallback Handler) {
        this.mHandler = Handler;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public final void onClick(int id, View view) {
        DataCallback handler = this.mHandler;
        boolean handlerNull = handler != null;

        // With no handler set, the tap does nothing.
        if (handlerNull) {
            int flag = 7;

            handler.onAction(flag);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        int privacyGrantFalse = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((dirtyFlags & 2L) != 0) {
            boolean privacyGrant = feedbackLayout.getResources().getBoolean(R.bool.config_display_feedback);
            if ((dirtyFlags & 2L) != 0) {
                if (privacyGrant) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // A true resource shows the layout; false removes it with GONE.
            privacyGrantFalse = privacyGrant ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 2L) != 0) {
            feedbackLayout.setVisibility(privacyGrantFalse);
            feedbackText.setOnClickListener(clickListener);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;

        // Only id 49 is accepted; any other id returns false.
        if (49 == variableId) {
            setHandler((DataCallback) variable);
        }
        else
            variableSet = false;

        return variableSet;
    }
}
