/*
 * Checks under Robolectric that the app's layouts and two widgets build. Each layout the binding
 * mapper knows must inflate into a binding tied to its own root. Unless its screen sets data
 * first, it must also survive a binding pass. The temperature history card must take its unit text
 * from the shared Fahrenheit flag. The PDF table and the date picker row must build with sensible
 * ranges. Every test themes the application context with AppTheme so that themed attributes
 * resolve.
 */
package app.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.data.measure.MeasureStore;

import com.lt.healthmonitor.DataBinderMapperImpl;
import com.lt.widget.DateNumberPicker;
import com.lt.widget.pdf.PdfTextTableView;
import com.zendatro.healthmonitor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {

    /**
     * Layouts whose screens always set their data before the first binding pass: the charts pass
     * their list into an Observable, which refuses null (TrendFragment and TabHistoryFragment set
     * it at once).
     */
    private static final List<Integer> SET_BEFORE_FIRST_PASS = Arrays.asList(
            R.layout.fragment_trend_bp, R.layout.fragment_trend_bt, R.layout.fragment_trend_spo2,
            R.layout.fragment_trend_hr, R.layout.fragment_trend_bg, R.layout.fragment_tab_history,
            R.layout.content_history_item_bp, R.layout.content_history_item_bt,
            R.layout.content_history_item_spo2, R.layout.content_history_item_hr,
            R.layout.content_history_item_bg);

    @Test
    public void everyMappedLayoutInflatesIntoItsBinding() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        FrameLayout parent = new FrameLayout(context);
        // The keys of this lookup are the layout ids. Its values are not read.
        SparseIntArray layouts = DataBinderMapperImpl.INTERNAL_LAYOUT_ID_LOOKUP;
        for (int i = 0; i < layouts.size(); i++) {
            int layoutId = layouts.keyAt(i);
            String name = context.getResources().getResourceEntryName(layoutId);
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, parent, false);
            assertNotNull(name, binding);
            // The binding must be the one reachable from its root view, so that a later getBinding
            // on that view finds it.
            assertSame(name, binding, DataBindingUtil.getBinding(binding.getRoot()));
            // Layouts on the list are still inflated and checked. They only skip the pass.
            if (!SET_BEFORE_FIRST_PASS.contains(layoutId))
                binding.executePendingBindings();
        }
    }

    @Test
    public void temperatureCardUnitFollowsTheSharedFlag() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TempChartBinding card = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.content_history_item_bt,
                new FrameLayout(context), false);
        // An empty list, not null, so the first pass can run.
        card.setTrendPoints(new ArrayList<>());
        card.executePendingBindings();
        // Flipping the shared flag with no new data set must still change the text on the next
        // pass.
        MeasureStore.getInstance().setTempF(true);
        card.executePendingBindings();
        assertEquals(context.getString(R.string.history_unit_temp_f), card.unitText.getText().toString());
    }

    @Test
    public void tableWithoutWeightsAndDatePickerRowInflate() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // Built with an empty attribute set; the header paint must exist anyway.
        assertNotNull(new PdfTextTableView(context, Robolectric.buildAttributeSet().build()).headerPaint);

        DateNumberPicker row = new DateNumberPicker(context);
        // Called by hand because the row is built in code rather than inflated, so nothing else
        // would run it.
        row.onFinishInflate();
        NumberPicker year = (NumberPicker) row.getChildAt(0);
        String lastYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 1);
        // The year picker's highest position shows the year before the current one.
        assertEquals(lastYear, year.getDisplayedValues()[year.getMaxValue()]);
        // The month picker tops out at 12 and the day picker at 31.
        assertEquals(12, ((NumberPicker) row.getChildAt(1)).getMaxValue());
        assertEquals(31, ((NumberPicker) row.getChildAt(2)).getMaxValue());
    }
}
