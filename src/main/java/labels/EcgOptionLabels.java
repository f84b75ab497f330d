package labels;

/**
 * Labels of the ECG options: gain (5, 10 or 20 mm/mV) and paper speed (25 or 50 mm/s).
 */
public class EcgOptionLabels {

    public static String gainLabel(int gain) {
        // There is no space before the unit, so 10 gives "10mm/mV".
        return gain + "mm/mV";
    }

    public static String paperSpeedLabel(int speed) {
        return speed + "mm/s";
    }
}
