/*
 * Keeps a Bg's period, a step value and a fragment in step with a row of buttons. Clicks write a
 * period into the Bg or send a command to the fragment. Observed changes of the Bg and the step
 * set bits in dirtyFlags, which executeBindings turns into button backgrounds and the row's
 * visibility. The Bg and step are registered as observed local fields, while the fragment is only
 * stored and read when its button is clicked. The constructor builds the click listeners once, and
 * its invalidateAll makes the first pass attach them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ViewBindingAdapter;
import callback.ClickListener;
import com.lt.measure.MeasureBgFragment;
import com.util.bean.Bg;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Binds a row of six period buttons and one command button to a Bg, a fragment and a step;
 * a Bg period of 10, 11, 20, 21, 30 or 31 highlights the matching button.
 */
public class PeriodSelectBinding extends ContentBg1Binding implements ClickListener.ClickHandler {

    /**
     * Null because this layout has no includes and no id-only views, so all eight views are found
     * by binding tag.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final LinearLayout periodLayout;
    public final TextView period10Button;
    public final TextView period11Button;
    public final TextView period20Button;
    public final TextView period21Button;
    public final TextView period30Button;
    public final TextView period31Button;
    public final TextView fragmentButton;
    // listeners
    public final View.OnClickListener period11Listener;
    public final View.OnClickListener period31Listener;
    public final View.OnClickListener period30Listener;
    public final View.OnClickListener period20Listener;
    public final View.OnClickListener period10Listener;
    public final View.OnClickListener fragmentButtonListener;
    public final View.OnClickListener period21Listener;
    // bit set of pending binding updates
    public long dirtyFlags = -1L;

    public PeriodSelectBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings returns eight views indexed by binding tag number, and the next constructor
        // relies on that order.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Binding tags 0 to 7 map to the layout, the six period buttons and fragmentButton. Each
     * ClickListener built below carries the id that onClick switches on: 1 to 6 stand for periods
     * 10, 11, 20, 21, 30 and 31, and 7 for fragmentButton. A mismatched id would make a button set
     * the wrong period.
     */
    public PeriodSelectBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: slot 0 for the Bg and slot 1 for the step,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2);

        this.periodLayout = (LinearLayout)bindings[0];
        this.periodLayout.setTag(null);
        this.period10Button = (TextView)bindings[1];
        this.period10Button.setTag(null);
        this.period11Button = (TextView)bindings[2];
        this.period11Button.setTag(null);
        this.period20Button = (TextView)bindings[3];
        this.period20Button.setTag(null);
        this.period21Button = (TextView)bindings[4];
        this.period21Button.setTag(null);
        this.period30Button = (TextView)bindings[5];
        this.period30Button.setTag(null);
        this.period31Button = (TextView)bindings[6];
        this.period31Button.setTag(null);
        this.fragmentButton = (TextView)bindings[7];
        this.fragmentButton.setTag(null);

        setRootTag(root);
        // listeners
        this.period11Listener = new ClickListener(this, 2);
        this.period31Listener = new ClickListener(this, 6);
        this.period30Listener = new ClickListener(this, 5);
        this.period20Listener = new ClickListener(this, 3);
        this.period10Listener = new ClickListener(this, 1);
        this.fragmentButtonListener = new ClickListener(this, 7);
        this.period21Listener = new ClickListener(this, 4);
        // Leaves only the full-rebind bit set, so the first pass attaches the listeners and also
        // applies the Bg and step blocks.
        invalidateAll();
    }

    /**
     * Any bit still set, including 0x4 from setFragment, counts as pending, even when no block in
     * executeBindings would act on it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    /**
     * 0x10 lies inside both the 0x19 and 0x12 masks and is the only bit that attaches listeners,
     * so the next pass updates every view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Slot 0 is filled by setBg and slot 1 by setStep. Notifications from any other slot are
     * ignored.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeBg((Bg) object, fieldId);
        case 1 :
            return onChangeStep((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }


    /**
     * Ids 33, 9 and 56 route to setBg, setFragment and setStep. Any other id returns false, so the
     * caller learns this layout has no such variable.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (33 == variableId) {
            setBg((Bg) variable);
        }
        else if (9 == variableId) {
            setFragment((MeasureBgFragment) variable);
        }
        else if (56 == variableId) {
            setStep((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The fragment is not registered for observation, and no mask in executeBindings includes 0x4,
     * so the rebind requested here changes no view. A new fragment takes effect at the next
     * fragmentButton click, which reads this.fragment.
     */
    @Override
    public void setFragment(MeasureBgFragment Fragment) {
        this.fragment = Fragment;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Registering on slot 0 first drops the observer from any previous Bg, so only the current
     * Bg's notifications reach onChangeBg.
     */
    @Override
    public void setBg(Bg Bg) {
        updateRegistration(0, Bg);
        this.bg = Bg;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    /**
     * Same pattern on slot 1, so only the current step's changes reach onChangeStep.
     */
    @Override
    public void setStep(androidx.databinding.ObservableInt step) {
        updateRegistration(1, step);
        this.step = step;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }

    /**
     * Field 0 means the whole Bg changed and field 40 one of its properties. Both bits fall in the
     * 0x19 mask, so either one re-evaluates the highlights. Other field ids return false and
     * trigger no rebind.
     */
    public final boolean onChangeBg(Bg Bg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 40) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * A null Bg or fragment makes the click do nothing. A period click only writes the Bg. The
     * highlight moves only if the Bg reports that change as field 0 or 40 and the next rebind
     * runs.
     */
    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        Bg bg;
        MeasureBgFragment fragment;
        switch(sourceId) {
            case 1: {
                bg = this.bg;
                boolean bgJavaLangObjectNull = false;
                bgJavaLangObjectNull = (bg) != (null);
                if (bgJavaLangObjectNull) {
                    // Example: tapping period10Button (id 1) with a Bg set calls setPeriod(10). If
                    // the Bg then notifies, bgPeriod10 is true on the next pass and only
                    // period10Button carries the highlighted drawable.
                    bg.setPeriod(10);
                }
                break;
            }
            case 2: {
                bg = this.bg;
                boolean bgJavaLangObjectNull = false;
                bgJavaLangObjectNull = (bg) != (null);
                if (bgJavaLangObjectNull) {
                    bg.setPeriod(11);
                }
                break;
            }
            case 3: {
                bg = this.bg;
                boolean bgJavaLangObjectNull = false;
                bgJavaLangObjectNull = (bg) != (null);
                if (bgJavaLangObjectNull) {
                    bg.setPeriod(20);
                }
                break;
            }
            case 4: {
                bg = this.bg;
                boolean bgJavaLangObjectNull = false;
                bgJavaLangObjectNull = (bg) != (null);
                if (bgJavaLangObjectNull) {
                    bg.setPeriod(21);
                }
                break;
            }
            case 5: {
                bg = this.bg;
                boolean bgJavaLangObjectNull = false;
                bgJavaLangObjectNull = (bg) != (null);
                if (bgJavaLangObjectNull) {
                    bg.setPeriod(30);
                }
                break;
            }
            case 6: {
                bg = this.bg;
                boolean bgJavaLangObjectNull = false;
                bgJavaLangObjectNull = (bg) != (null);
                if (bgJavaLangObjectNull) {
                    bg.setPeriod(31);
                }
                break;
            }
            case 7: {
                fragment = this.fragment;
                boolean fragmentJavaLangObjectNull = false;
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {
                    // The command button passes 1 to handleMeasureCommand and leaves the Bg
                    // untouched.
                    fragment.handleMeasureCommand(1);
                }
                break;
            }
        }
    }

    /**
     * Any whole-object change of the step sets bit 0x2, which the 0x12 visibility mask
     * covers.
     */
    public final boolean onChangeStep(androidx.databinding.ObservableInt step, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }

        return false;
    }

    /**
     * Bits are 0x1 for a Bg replaced or changed as a whole, 0x2 for the step, 0x4 for the
     * fragment, 0x8 for Bg field 40 and 0x10 for a full rebind. Higher bits are set only on the
     * local copy inside this method. The copy is taken and cleared under the lock, so changes
     * arriving during the pass are kept for the next one.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are read once into locals, so every block in this pass sees the same Bg and
        // step.
        Bg bg = this.bg;
        androidx.databinding.ObservableInt step = this.step;
        boolean stepIs1 = false;
        boolean bgPeriod21 = false;
        boolean bgPeriod10 = false;
        boolean bgPeriod11 = false;
        boolean bgPeriod20 = false;
        boolean bgPeriod30 = false;
        boolean bgPeriod31 = false;
        android.graphics.drawable.Drawable period10ButtonAndroidDrawableShapeBtnBgPeriodChosed = null;
        android.graphics.drawable.Drawable period11ButtonAndroidDrawableShapeBtnBgPeriodChosed = null;
        android.graphics.drawable.Drawable period20ButtonAndroidDrawableShapeBtnBgPeriodChosed = null;
        android.graphics.drawable.Drawable period21ButtonAndroidDrawableShapeBtnBgPeriodChosed = null;
        android.graphics.drawable.Drawable period30ButtonAndroidDrawableShapeBtnBgPeriodChosed = null;
        android.graphics.drawable.Drawable period31ButtonAndroidDrawableShapeBtnBgPeriodChosed = null;
        int periodLayoutAndroidVisibilityVISIBLEPeriodLayoutAndroidVisibilityGONE = 0;

        // The mask 0x19 is 0x1|0x8|0x10: a new Bg, its field 40, or a full rebind. A null Bg
        // counts as period 0, which equals none of the six values, so every button loses its
        // highlight.
        if ((dirtyFlags & 0x19L) != 0) {
            boolean bgJavaLangObjectNull = false;
            // bg != null ? bg.getPeriod() : 0
            int bgPeriod1 = 0;
            bgJavaLangObjectNull = (bg) != (null);
            if (bgJavaLangObjectNull) {
                bgPeriod1 = bg.getPeriod();
            }


            // Example: period 21 makes only bgPeriod21 true, so period21Button gets the drawable
            // and the other five get null. A period such as 15 matches none of them.
            bgPeriod10 = (10 == bgPeriod1);
            bgPeriod11 = (11 == bgPeriod1);
            bgPeriod20 = (20 == bgPeriod1);
            bgPeriod21 = (21 == bgPeriod1);
            bgPeriod30 = (30 == bgPeriod1);
            bgPeriod31 = (31 == bgPeriod1);


            if((dirtyFlags & 0x19L) != 0) {
                if(bgPeriod10) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(bgPeriod11) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(bgPeriod20) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(bgPeriod21) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(bgPeriod30) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if((dirtyFlags & 0x19L) != 0) {
                if(bgPeriod31) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // the selected period's button gets the highlighted background, the others none
            period21ButtonAndroidDrawableShapeBtnBgPeriodChosed = bgPeriod21 ? AppCompatResources.getDrawable(period21Button.getContext(), com.zendatro.healthmonitor.R.drawable.shape_btn_bg_period_chosed) : null;
            period10ButtonAndroidDrawableShapeBtnBgPeriodChosed = bgPeriod10 ? AppCompatResources.getDrawable(period10Button.getContext(), com.zendatro.healthmonitor.R.drawable.shape_btn_bg_period_chosed) : null;
            period11ButtonAndroidDrawableShapeBtnBgPeriodChosed = bgPeriod11 ? AppCompatResources.getDrawable(period11Button.getContext(), com.zendatro.healthmonitor.R.drawable.shape_btn_bg_period_chosed) : null;
            period20ButtonAndroidDrawableShapeBtnBgPeriodChosed = bgPeriod20 ? AppCompatResources.getDrawable(period20Button.getContext(), com.zendatro.healthmonitor.R.drawable.shape_btn_bg_period_chosed) : null;
            period30ButtonAndroidDrawableShapeBtnBgPeriodChosed = bgPeriod30 ? AppCompatResources.getDrawable(period30Button.getContext(), com.zendatro.healthmonitor.R.drawable.shape_btn_bg_period_chosed) : null;
            period31ButtonAndroidDrawableShapeBtnBgPeriodChosed = bgPeriod31 ? AppCompatResources.getDrawable(period31Button.getContext(), com.zendatro.healthmonitor.R.drawable.shape_btn_bg_period_chosed) : null;
        }
        // 0x12 covers a step change (0x2) or a full rebind (0x10); a null step counts as
        // 0 and hides the row.
        if ((dirtyFlags & 0x12L) != 0) {


            // step.get() == 1
            stepIs1 = (((step != null) ? step.get() : 0) == (1));
            if((dirtyFlags & 0x12L) != 0) {
                if(stepIs1) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            periodLayoutAndroidVisibilityVISIBLEPeriodLayoutAndroidVisibilityGONE = ((stepIs1) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x12L) != 0) {
            this.periodLayout.setVisibility(periodLayoutAndroidVisibilityVISIBLEPeriodLayoutAndroidVisibilityGONE);
        }
        // Passing null clears a button's background, so the old selection's highlight is removed
        // in the same pass that sets the new one.
        if ((dirtyFlags & 0x19L) != 0) {

            ViewBindingAdapter.setBackground(this.period10Button, period10ButtonAndroidDrawableShapeBtnBgPeriodChosed);
            ViewBindingAdapter.setBackground(this.period11Button, period11ButtonAndroidDrawableShapeBtnBgPeriodChosed);
            ViewBindingAdapter.setBackground(this.period20Button, period20ButtonAndroidDrawableShapeBtnBgPeriodChosed);
            ViewBindingAdapter.setBackground(this.period21Button, period21ButtonAndroidDrawableShapeBtnBgPeriodChosed);
            ViewBindingAdapter.setBackground(this.period30Button, period30ButtonAndroidDrawableShapeBtnBgPeriodChosed);
            ViewBindingAdapter.setBackground(this.period31Button, period31ButtonAndroidDrawableShapeBtnBgPeriodChosed);
        }
        // Only a full rebind attaches listeners. They are final and onClick reads the current Bg
        // and fragment at click time, so they need no reattaching when those change.
        if ((dirtyFlags & 0x10L) != 0) {

            this.period10Button.setOnClickListener(this.period10Listener);
            this.period11Button.setOnClickListener(this.period11Listener);
            this.period20Button.setOnClickListener(this.period20Listener);
            this.period21Button.setOnClickListener(this.period21Listener);
            this.period30Button.setOnClickListener(this.period30Listener);
            this.period31Button.setOnClickListener(this.period31Listener);
            this.fragmentButton.setOnClickListener(this.fragmentButtonListener);
        }
    }
}
