/*
 * Re-exports seven generated R.styleable arrays under this class's own field names. Each field
 * holds the same array reference as R, so an index from either side addresses the same attribute.
 */
package app.data.measure;

import com.zendatro.healthmonitor.R;

/**
 * The custom views' attribute arrays (res/values/attrs.xml); each view reads them by index.
 */
public final class StyleableIds {
    public static final int[] lineChartAttrs = R.styleable.AdaptiveLineChartView;
    public static final int[] ecgDrawAttrs = R.styleable.ECGDrawView;
    public static final int[] MeasureStatusView = R.styleable.MeasureStatusView;
    public static final int[] EcgBackgroundView = R.styleable.EcgBackgroundView;
    public static final int[] PDF_TEXT_TABLE_VIEW = R.styleable.PdfTextTableView;
    public static final int[] WaveView = R.styleable.WaveView;
    public static final int[] UrlTextView = R.styleable.UrlTextView;
}
