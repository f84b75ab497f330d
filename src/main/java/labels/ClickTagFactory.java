package labels;

/**
 * Labels of the ECG options: gain (5, 10 or 20 mm/mV) and paper speed (25 or 50 mm/s).
 */
public class ClickTagFactory {

    public static String threeOptionLabel(int gain) {
        return gain + "mm/mV";
    }

    public static String twoOptionLabel(int speed) {
        return speed + "mm/s";
    }
}
