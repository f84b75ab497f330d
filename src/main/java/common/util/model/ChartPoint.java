package common.util.model;

/**
 * One plotted point of LineChartView: the value and its time; x and y are set when it is drawn.
 */
public class ChartPoint {
    /**
     * x and y stay 0 until the point is drawn.
     */
    public float value, x, y;
    public long time;
}
