/*
 * Holds the seven label views of an ECG summary layout as final fields, assigned once in the
 * constructor. It also holds the bound Ecg and selection-mode variables, which a subclass fills
 * and reads when binding. Subclasses pass the labels in order, together with their observed-slot
 * count.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.util.bean.Ecg;

/**
 * Base for an ECG summary showing seven labels for one Ecg with an observable selection mode.
 */
public abstract class EcgSummaryBinding extends ViewDataBinding {

    @NonNull
    public final TextView mLabel1;

    @NonNull
    public final TextView mLabel2;

    @NonNull
    public final TextView mLabel3;

    @NonNull
    public final TextView mLabel4;

    @NonNull
    public final TextView mLabel5;

    @NonNull
    public final TextView mLabel6;

    @NonNull
    public final TextView mLabel7;
    public ObservableBoolean mSelectionMode;
    public Ecg mEcg;

    public EcgSummaryBinding(Object component, View root, int localFieldCount
            , @NonNull TextView label1
            , @NonNull TextView label2
            , @NonNull TextView label3
            , @NonNull TextView label4
            , @NonNull TextView label5
            , @NonNull TextView label6
            , @NonNull TextView label7
    ) {
        // localFieldCount goes to ViewDataBinding unchanged and sets how many observable slots a
        // subclass may register.
        super(component, root, localFieldCount);
        this.mLabel1 = label1;
        this.mLabel2 = label2;
        this.mLabel3 = label3;
        this.mLabel4 = label4;
        this.mLabel5 = label5;
        this.mLabel6 = label6;
        this.mLabel7 = label7;
    }
}
