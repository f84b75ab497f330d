/*
 * Pins the status rules of HealthFormatter by the resource ids they return for plain numbers. It
 * also pins one glucose history text read with the application's resources.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import com.zendatro.healthmonitor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HealthFormatterTest {

    @Test
    public void bloodPressureStatusLetsSystolicDecideFirst() {
        // With a diastolic of 95, a normal systolic still reads high, but systolic 85 reads low.
        // The systolic rule is checked first.
        assertEquals(R.string.status_high, HealthFormatter.bloodPressureStatus(120, 95));
        assertEquals(R.string.status_low, HealthFormatter.bloodPressureStatus(85, 95));
        assertEquals(R.string.status_high, HealthFormatter.bloodPressureStatus(140, 70));
        assertEquals(R.string.status_normal, HealthFormatter.bloodPressureStatus(90, 60));
    }

    @Test
    public void temperatureBands() {
        // Both ends read abnormal, 35.9 below and 42 above. 37.2 and 37.3 sit on either side of
        // the normal and low-fever edge.
        assertEquals(R.string.status_abnormal, HealthFormatter.temperatureStatus(35.9));
        assertEquals(R.string.status_normal, HealthFormatter.temperatureStatus(37.2));
        assertEquals(R.string.status_low_fever, HealthFormatter.temperatureStatus(37.3));
        assertEquals(R.string.status_high_fever, HealthFormatter.temperatureStatus(38.1));
        assertEquals(R.string.status_abnormal, HealthFormatter.temperatureStatus(42));
    }

    @Test
    public void glucoseHistoryTextNamesTheMeal() {
        String text = HealthFormatter.glucoseHistoryText(RuntimeEnvironment.getApplication(), 0, 21);
        // A second argument of 21 yields a meal name with a leading space. A second argument of 40
        // yields the dash placeholder.
        assertEquals(" After lunch", text);
        assertEquals(" --", HealthFormatter.glucoseHistoryText(RuntimeEnvironment.getApplication(), 0, 40));
    }
}
