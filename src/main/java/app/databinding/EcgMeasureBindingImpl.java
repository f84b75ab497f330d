/*
 * Keeps an ECG measurement screen in step with an Ecg record, several observable flags and
 * counters, and the gain and paper speed held by the MeasureStore singleton. Setters and the
 * handlers for seven observed slots only set bits in mDirtyFlags and request a rebind.
 * executeBindings later snapshots and clears those bits and recomputes only the texts and
 * visibilities whose masks they hit. Bit 0x8000, set by invalidateAll, is part of every mask, so
 * the first pass fills every view and attaches the measure button's click handler, which toggles
 * measurement on the bound fragment.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickListener;
import app.data.measure.MeasureStore;
import app.log.ChartBinder;
import app.log.HealthFormatter;
import com.zendatro.healthmonitor.R;
import com.lt.measure.MeasureFragment;
import com.lt.widget.ECGDrawView;
import com.lt.widget.EcgBackgroundView;
import com.lt.widget.WaveSurfaceView;
import com.util.bean.Ecg;

/**
             * 心电测试图表数据绑定
             */
public class EcgMeasureBindingImpl extends EcgMeasureBinding implements ClickListener.ClickHandler {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    
    // 视图ID映射表
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    
    // 视图ID引用
    static {
        // Views listed here are stored at indexes 13 to 19 of the array mapBindings fills. The
        // second constructor casts them by those indexes, so a change here must be matched there.
        sViewsWithIds.put(R.id.center_vertical, 13);
        sViewsWithIds.put(R.id.tv_title_bar, 14);
        sViewsWithIds.put(R.id.wave_frame, 15);
        sViewsWithIds.put(R.id.waveScroll, 16);
        sViewsWithIds.put(R.id.waveV, 17);
        sViewsWithIds.put(R.id.wave_bg, 18);
        sViewsWithIds.put(R.id.waveSv, 19);
    }
    
    // 变量监听标志位
    public long mDirtyFlags = -1L;
    
    // 视图实例
    public final ConstraintLayout mRootLayout;
    /**
     * Shows the gain level read from MeasureStore, formatted through the ecg_gain string.
     */
    public final TextView mTvGain;
    /**
     * Carries the signal-quality text from setSignalQuality. It is VISIBLE only while measuring
     * with a finger touching, and GONE otherwise.
     */
    public final TextView mTvWave;
    
    // 点击监听器
    public final View.OnClickListener mOnClickListener;
    
    // 构造函数
    public EcgMeasureBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 20 is one more than the highest index the second constructor reads, which is 19.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 20, sIncludes, sViewsWithIds));
    }
    
    // 构造函数
    public EcgMeasureBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the number of observed slots and matches the seven cases in onFieldChange. The
        // views are passed by position, so their order must match the superclass constructor's
        // parameters.
        super(bindingComponent, root, 7
                , (AppCompatButton) bindings[12]
                , (View) bindings[13]
                , (TextView) bindings[7]
                , (TextView) bindings[11]
                , (TextView) bindings[10]
                , (TextView) bindings[8]
                , (TextView) bindings[6]
                , (TextView) bindings[9]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (TextView) bindings[1]
                , (TextView) bindings[14]
                , (EcgBackgroundView) bindings[18]
                , (FrameLayout) bindings[15]
                , (HorizontalScrollView) bindings[16]
                , (WaveSurfaceView) bindings[19]
                , (ECGDrawView) bindings[17]);
        
        // 初始化视图
        this.btnMeasure.setTag(null);
        this.tvName.setTag(null);
        this.tvUnit.setTag(null);
        this.tvValue.setTag(null);
        this.tvRate.setTag(null);
        this.tvHint.setTag(null);
        this.tvRR.setTag(null);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mTvWave = (TextView) bindings[2];
        this.mTvWave.setTag(null);
        this.mTvGain = (TextView) bindings[5];
        this.mTvGain.setTag(null);
        this.tvTime.setTag(null);
        this.tvRhythmState.setTag(null);
        this.tvToast.setTag(null);
        setRootTag(root);
        // 初始化点击监听器
        mOnClickListener = new ClickListener(this, 1);
        // invalidateAll comes last, so the first bind pass sees every view and mOnClickListener
        // already assigned.
        invalidateAll();
    }
    
    // 判断是否有待处理的变量绑定
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This stays true from any setter or observed change until executeBindings has cleared
            // the bits.
            return mDirtyFlags != 0;
        }
    }
    
    // 重置变量绑定标志位
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8000 is included in every mask tested in executeBindings, so this single bit
                // rebinds every view. It replaces the pending bits rather than adding to them.
                mDirtyFlags = 0x8000L;
        }
        requestRebind();
    }
    
    // 更新变量绑定
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is ecg, 1 fingerTouched, 2
        // signal quality (handled by onChangeWaveOffset), 3 gain, 4 countDown, 5 measuring and 6
        // paper speed. A true result means the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeEcg((Ecg) object, fieldId);
            case 1 :
                return onChangeFingerTouched((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeWaveOffset((ObservableInt) object, fieldId);
            case 3 :
                return onChangeGain((ObservableInt) object, fieldId);
            case 4 :
                return onChangeCountDown((ObservableInt) object, fieldId);
            case 5 :
                return onChangeMeasuring((ObservableBoolean) object, fieldId);
            case 6 :
                return onChangePaperSpeed((ObservableInt) object, fieldId);
        }
        return false;
    }
    
    // 指定变量ID绑定变量值
    @Override
    public boolean setVariable(int variableId, Object value) {
        // Six variable ids are accepted, and any other id returns false without changing anything.
        // Each cast throws ClassCastException if the value has the wrong type.
        boolean variableSet = true;
        if (33 == variableId) {
            setEcg((Ecg) value);
        }
        else if (17 == variableId) {
            setFingerTouched((ObservableBoolean) value);
        }
        else if (52 == variableId) {
            setSignalQuality((ObservableInt) value);
        }
        else if (9 == variableId) {
            setFragment((MeasureFragment) value);
        }
        else if (10 == variableId) {
            setCountDown((ObservableInt) value);
        }
        else if (32 == variableId) {
            setMeasuring((ObservableBoolean) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }
    
    // 设置变量值
    @Override
    public void setFragment(MeasureFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // Bit 0x80 is in no mask that executeBindings tests; the fragment is read only when
            // the measure button is clicked.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setCountDown(ObservableInt countDown) {
        // Registering slot 4 replaces any observable held there before. Bit 0x10 feeds mask
        // 0x8012, which rebuilds the toast text.
        updateRegistration(4, countDown);
        this.mCountDown = countDown;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setFingerTouched(ObservableBoolean fingerTouched) {
        // Bit 0x2 is in both 0x8012 (toast text) and 0x8022 (wave visibility), so the finger state
        // drives both.
        updateRegistration(1, fingerTouched);
        this.mFingerTouched = fingerTouched;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setMeasuring(ObservableBoolean measuring) {
        // Bit 0x20 is in 0x8020 (button text and toast visibility) and in 0x8022 (wave
        // visibility).
        updateRegistration(5, measuring);
        this.mMeasuring = measuring;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    
    // 处理点击事件
    @Override
    public final void onClick(int id, View view) {
    // With no fragment bound the click does nothing, and the id from ClickListener is not checked.
    MeasureFragment fragment = mFragment;
    if (fragment != null) {
            fragment.toggleMeasurement();
        }

    }

    @Override
    public void setEcg(Ecg Ecg) {
        // Bit 0x1 is part of all seven Ecg masks (0x8801, 0xa001, 0x9001, 0x8101, 0xc001, 0x8201,
        // 0x8401), so a new Ecg refreshes all of its texts at once.
        updateRegistration(0, Ecg);
        this.mEcg = Ecg;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setSignalQuality(ObservableInt signalQuality) {
        // Slot 2 has onChangeWaveOffset as its change handler, and that handler sets the same bit
        // 0x4. So both a new observable and a new value refresh the signal-quality text.
        updateRegistration(2, signalQuality);
        this.mSignalQuality = signalQuality;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    
    /**
     * Slot 3 is registered inside executeBindings, not by a setter, so this handler fires only
     * after the first bind has started observing MeasureStore's gain.
     */
    public final boolean onChangeGain(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 6 is registered inside executeBindings, so paper-speed changes are seen only after the
     * first bind.
     */
    public final boolean onChangePaperSpeed(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCountDown(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeFingerTouched(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeMeasuring(ObservableBoolean object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * fieldId 0 means the whole Ecg changed: it sets 0x1 and refreshes every Ecg text. Each other
     * listed id sets one bit that only one per-view mask contains. For example, fieldId 22 sets
     * 0x400, which among those masks only 0x8401 holds, so only getHr is re-read and only tvName
     * is rewritten. Unknown ids return false.
     */
    public final boolean onChangeEcg(Ecg object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // ts
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // RRIMax
        else if (fieldId == 42) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // hr
        else if (fieldId == 22) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // mood
        else if (fieldId == 34) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // RRIMin
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // hrv
        else if (fieldId == 23) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // rr
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeWaveOffset(ObservableInt object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    
    // 执行变量绑定
    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock before any work, so a change that
        // arrives during this pass sets new bits and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each view setter at the end is guarded by the same mask that computed its value, so
        // these defaults reach a view only through a matching mask.
        int msqValue = 0;
        String timeValue = null;
        int rateValue = 0;
        // A null ecg leaves each Ecg number at 0, and the formatted texts then show that 0.
        Ecg ecg = mEcg;
        ObservableBoolean measuring = mMeasuring;
        ObservableInt countDown = mCountDown;
        String hrvValue = null;
        String unitValue = null;
        String rrValue = null;
        ObservableInt signalQuality = mSignalQuality;
        String nameValue = null;
        ObservableBoolean fingerTouched = mFingerTouched;
        String hintValue = null;
        int signalQualityValue = 0;
        String sizeValue = null;
        String gainText = null;
        String speedText = null;
        String toastText = null;
        int stateValue = 0;
        
        // 计算派生值
        if ((dirtyFlags & 0xff01L) != 0) {

                if (((dirtyFlags & 0x8801L) != 0)) {

                    if (ecg != null) {
                        // read ecg.mood
                        rateValue = ecg.getMood();
                    }
                }
                if (((dirtyFlags & 0xa001L) != 0)) {
                    int hrv = 0;
                    if (ecg != null) {
                        // read ecg.hrv
                        hrv = ecg.getHrv();
                    }
                    // read @(string/ecg_hrv)
                    hrvValue = this.tvValue.getResources().getString(R.string.ecg_hrv, hrv);
                }
                if (((dirtyFlags & 0x9001L) != 0)) {
                    int rriMin = 0;
                    if (ecg != null) {
                        // read ecg.RRIMin
                        rriMin = ecg.getRRIMin();
                    }
                    // read @(string/ecg_rr_min)
                    rrValue = this.tvRR.getResources().getString(R.string.ecg_rr_min, rriMin);
                }
                if (((dirtyFlags & 0x8101L) != 0)) {
                    long ts = 0L;
                    if (ecg != null) {
                        // read ecg.ts
                        ts = ecg.getTs();
                    }
                    // When ecg is null, ts stays 0 and is still formatted by
                    // HealthFormatter.formatDateTime.
                    timeValue = HealthFormatter.formatDateTime(this.tvTime.getContext(), ts);
                }
                if (((dirtyFlags & 0xc001L) != 0)) {
                    int rr = 0;
                    if (ecg != null) {
                        // read ecg.RR
                        rr = ecg.getRr();
                    }
                    // read @(string/ecg_rr)
                    unitValue = this.tvUnit.getResources().getString(R.string.ecg_rr, rr);
                }
                if (((dirtyFlags & 0x8201L) != 0)) {
                    int rriMax = 0;
                    if (ecg != null) {
                        // read ecg.RRIMax
                        rriMax = ecg.getRRIMax();
                    }
                    // read @(string/ecg_rr_max)
                    hintValue = this.tvHint.getResources().getString(R.string.ecg_rr_max, rriMax);
                }
                if (((dirtyFlags & 0x8401L) != 0)) {
                    int hr = 0;
                    if (ecg != null) {
                        // read ecg.HR
                        hr = ecg.getHr();
                    }
                    // read @(string/ecg_hr)
                    nameValue = this.tvName.getResources().getString(R.string.ecg_hr, hr);
                }
        }
        
        // 处理条件分支
        boolean fingerTouchedValue = false;
        // 0x8012 covers a full rebind, a countDown change (0x10) and a fingerTouched change (0x2).
        // The finger state read here is recorded as bit 0x200000 when touching, and that bit later
        // selects the countdown toast.
        if ((dirtyFlags & 0x8012L) != 0) {


                if (fingerTouched != null) {
                    // read fingerTouched.get()
                    fingerTouchedValue = fingerTouched.get();
                }
            if((dirtyFlags & 0x8012L) != 0) {
                if(fingerTouchedValue) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }

        // 「计算公式和表达式」
        if ((dirtyFlags & 0x8004L) != 0) {

            // A null signalQuality observable leaves the value at 0 for
            // ChartBinder.setSignalQualityText.
            if (signalQuality != null) {
                signalQualityValue = signalQuality.get();
            }
        }
        if ((dirtyFlags & 0x8008L) != 0) {

            // read Gain
            ObservableInt gain = MeasureStore.getInstance().getGain();
            // Slot 3 is registered on every gain pass, so observing starts with the first bind and
            // follows whatever instance getGain returns.
            updateRegistration(3, gain);
            int gainLevel = 0;
            if (gain != null) {
                // read Gain.get()
                gainLevel = gain.get();
            }
            // read @(string/ecg_gain)
            gainText = this.mTvGain.getResources().getString(R.string.ecg_gain, gainLevel);
        }
        boolean isMeasuringValue = false;
        // 0x8022 covers a full rebind, measuring (0x20) and fingerTouched (0x2). When measuring is
        // true, bit 0x800000 is added so the finger state is read again below, even if the 0x8012
        // block did not run.
        if ((dirtyFlags & 0x8022L) != 0) {


                if (measuring != null) {
                    // read isMeasuring.get()
                    isMeasuringValue = measuring.get();
                }
            if((dirtyFlags & 0x8020L) != 0) {
                if(isMeasuringValue) {
                        dirtyFlags |= 0x20000L;
                                        dirtyFlags |= 0x2000000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                                        dirtyFlags |= 0x1000000L;
                }
            }
            if((dirtyFlags & 0x8022L) != 0) {
                if(isMeasuringValue) {
                        dirtyFlags |= 0x800000L;
                }
                else {
                        dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x8020L) != 0) {
                    // For example, measuring true makes the toast VISIBLE and gives the button the
                    // module_measure_stop text; false gives INVISIBLE and module_measure_start.
                    msqValue = (isMeasuringValue) ? View.VISIBLE : View.INVISIBLE;
                    // read isMeasuring ? @(string/module_measure_stop) : @(string/module_measure_start)
                    sizeValue = (isMeasuringValue) ? this.btnMeasure.getResources().getString(R.string.module_measure_stop) : this.btnMeasure.getResources().getString(R.string.module_measure_start);
            }
        }
        if ((dirtyFlags & 0x8040L) != 0) {

            // read Speed
            ObservableInt paperSpeed = MeasureStore.getInstance().getPagerSpeed();
            updateRegistration(6, paperSpeed);
            int speed = 0;
            if (paperSpeed != null) {
                // read Speed.get()
                speed = paperSpeed.get();
            }
            // read @(string/ecg_paper_speed)
            speedText = this.tvRhythmState.getResources().getString(R.string.ecg_paper_speed, speed);
        }
        // This is reached when measuring is true. The finger state must be current here because
        // the wave visibility below depends on both flags.
        if(((dirtyFlags & 0x800000L) != 0) ) {

                if (fingerTouched != null) {
                    // read fingerTouched.get()
                    fingerTouchedValue = fingerTouched.get();
                }
            if((dirtyFlags & 0x8012L) != 0) {
                if(fingerTouchedValue) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
        }

        // 「计算公式和表达式」
        if ((dirtyFlags & 0x8022L) != 0) {

            // isMeasuringValue is reused to hold measuring AND fingerTouched. For example,
            // measuring true with the finger off gives false and mTvWave is GONE; only both true
            // make it VISIBLE.
            if (isMeasuringValue) {
                // read isMeasuring ? fingerTouched : false
                isMeasuringValue = fingerTouchedValue;
            } else {
                // read isMeasuring ? fingerTouched : false
                isMeasuringValue = false;
            }
            if ((dirtyFlags & 0x8022L) != 0) {
                dirtyFlags |= isMeasuringValue ? 0x80000L : 0x40000L;
            }
            stateValue = (isMeasuringValue) ? View.VISIBLE : View.GONE;
        }
        // Bit 0x200000 means the finger is touching, so the toast shows the countdown built from
        // the countDown value.
        if(((dirtyFlags & 0x200000L) != 0) ) {
        // A null countDown shows 0 in the countdown text.
        int count = 0;
        if (countDown != null) {
            count = countDown.get();
        }
        // read @(string/ecg_measurement_count_down)
        toastText = this.tvToast.getResources().getString(R.string.ecg_measurement_count_down, count);

        }
        // When the finger is not touching, the no-touch message replaces the countdown. Outside
        // 0x8012 the text is set to null but never applied, because the tvToast setter uses the
        // same mask.
        if ((dirtyFlags & 0x8012L) != 0) {

            if (!fingerTouchedValue) {
                // read fingerTouched ? @(string/ecg_measurement_count_down) : @(string/ecg_finger_no_touched)
                toastText = this.tvToast.getResources().getString(R.string.ecg_finger_no_touched);
            }
        } else {
            toastText = null;
        }
        if(((dirtyFlags & 0x8000L) != 0) ) {
            // The click listener is attached only on a full rebind, and later passes leave it in
            // place.
            this.btnMeasure.setOnClickListener(this.mOnClickListener);
        }
        if ((dirtyFlags & 0x8020L) != 0) {

            TextViewBindingAdapter.setText(this.btnMeasure, sizeValue);
            // tvToast's visibility follows the measuring flag alone, while its text follows the
            // finger and countdown state under 0x8012.
            this.tvToast.setVisibility(msqValue);
        }
        if ((0x8401L & dirtyFlags) != 0) {

            TextViewBindingAdapter.setText(this.tvName, nameValue);
        }
        if ((dirtyFlags & 0xc001L) != 0) {

            TextViewBindingAdapter.setText(this.tvUnit, unitValue);
        }
        if ((dirtyFlags & 0xa001L) != 0) {

            TextViewBindingAdapter.setText(this.tvValue, hrvValue);
        }
        if ((dirtyFlags & 0x8801L) != 0) {

            // The mood value goes through ChartBinder.setMoodText instead of a plain setText, so
            // its display is produced there.
            ChartBinder.setMoodText(this.tvRate, rateValue);
        }
        if ((0x8201L & dirtyFlags) != 0) {

            TextViewBindingAdapter.setText(this.tvHint, hintValue);
        }
        if ((dirtyFlags & 0x9001L) != 0) {

            TextViewBindingAdapter.setText(this.tvRR, rrValue);
        }
        if ((dirtyFlags & 0x8022L) != 0) {

            this.mTvWave.setVisibility(stateValue);
        }
        if ((dirtyFlags & 0x8004L) != 0) {

            // mTvWave's text follows 0x8004 and its visibility follows 0x8022; each can change
            // without the other.
            ChartBinder.setSignalQualityText(this.mTvWave, signalQualityValue);
        }
        if ((dirtyFlags & 0x8008L) != 0) {

            TextViewBindingAdapter.setText(this.mTvGain, gainText);
        }
        if ((dirtyFlags & 0x8101L) != 0) {

            TextViewBindingAdapter.setText(this.tvTime, timeValue);
        }
        if ((dirtyFlags & 0x8040L) != 0) {

            TextViewBindingAdapter.setText(this.tvRhythmState, speedText);
        }
        if ((dirtyFlags & 0x8012L) != 0) {

            TextViewBindingAdapter.setText(this.tvToast, toastText);
        }
    }

}
