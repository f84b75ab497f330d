/*
 * Draws an ECG-style grid. The outer FrameLayout reads the minor and major line colours from XML
 * attributes and then adds an inner View that measures and draws. On each layout the inner view
 * converts its pixel size into millimetres from the display's dpi and a density-based correction
 * ratio, so each grid cell is about one millimetre. Lines are drawn outward from the vertical and
 * horizontal centre lines, and every fifth line uses the major colour.
 */
package com.lt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.zendatro.healthmonitor.R;

/**
 * 心电背景
 */
public class EcgBackgroundView extends FrameLayout {
  public int minorColor; // 次要的颜色
  public int majorColor; // 主要的颜色
  /**
   * Static, so the value computeGrid writes is shared by every instance; the initializer holds
   * only until the first layout.
   */
  public static float gridCellSize = 10.357871f; // 单位格子大小
  public static float gridCellCount = 65.65056f; // 宽度方向的格子数

  public class EcgBackground extends View {
    // 画笔定义
    public Paint primaryPaint; // 主画笔
    public Paint secondaryPaint; // 次画笔

    public int gridRows; // 网格行数
    public int gridColumns; // 网格列数

    // 记录整个父布局view的属性
    public float centerX;
    public float centerY;
    public float width;
    public float height;

    /**
     * The paints take their colours from the outer fields here, so initAttributes must set those
     * fields before this view is constructed.
     */
    public EcgBackground(final Context context) {
      super(context);
      initPaints();
    }

    // 计算网格高度和长度
    public final void computeGrid() {
      final DisplayMetrics metric = getResources().getDisplayMetrics();
      final float density = metric.density;
      final float xdpi = metric.xdpi;
      final float ydpi = metric.ydpi;

      // True only when both xdpi and ydpi lie strictly within 1 of DENSITY_DEFAULT; only then is
      // the ratio chosen from density, and a density not listed below keeps ratio 1.
      boolean isDPIDefault = metric.xdpi - DisplayMetrics.DENSITY_DEFAULT > -1 && metric.xdpi - DisplayMetrics.DENSITY_DEFAULT < 1 &&
          metric.ydpi - DisplayMetrics.DENSITY_DEFAULT > -1 && metric.ydpi - DisplayMetrics.DENSITY_DEFAULT < 1;
      // 按屏幕密度调整的系数
      float ratio = 1.0f;
      if (isDPIDefault) {
        if (density == 1) {
          ratio = 1.27f;
        }
        if (density == 1.5) {
          ratio = 1.64f;
        }
        if (density == 2) {
          ratio = 1.7f;
        }
        if (density == 3) {
          ratio = 2.52f;
        }
      }
      else if (
          (int) (metric.density - 2.8125) == 0 &&
              (int) (metric.xdpi - 318.976) == 0 &&
              (int) (metric.ydpi - 319.162) == 0
      ) {
        // The int cast truncates toward zero, so each test passes when the value lies within 1 of
        // its constant on either side; all three must pass.
        ratio = 1.27f;
      }

      // getWidth and getHeight already hold the laid-out size when onLayout runs, which is why
      // computeGrid is called from there.
      this.width = getWidth();
      this.height = getHeight();
      centerX = width / 2.0f;
      centerY = height / 2.0f;

      float pixelsPerInchX = ratio * xdpi; // 每英寸像素数乘以自适应系数
      float pixelsPerInchY = ratio * ydpi;
      // Dividing by adjusted pixels per inch gives inches, and dividing by 0.03937 inches per
      // millimetre gives millimetres. Example: width 1080, xdpi 160 and ratio 1.27 give 203.2 px
      // per inch, 5.315 inches, about 135 mm.
      float widthMM = width / pixelsPerInchX / 0.03937f; //屏幕宽的毫米数
      float heightMM = height / pixelsPerInchY / 0.03937f; //屏幕长的毫米数

      // Half the millimetres, rounded half up, because lines are drawn from the centre toward each
      // side. 135 mm gives col 67.5 and 68 per side.
      float col = 0.5f * widthMM;
      gridColumns = (int) col;
      if (col - (int) col >= 0.5f) {
        gridColumns = gridColumns + 1;
      }
      float row = 0.5f * heightMM;
      gridRows = (int) row;
      if (row - (int) row >= 0.5f) {
        gridRows = gridRows + 1;
      }
      // Pixels per millimetre, so one cell is one millimetre: 1080 / 135 = 8 px in the example.
      // gridCellCount then equals widthMM again.
      gridCellSize = width / widthMM;
      gridCellCount = width / gridCellSize;
    }

    public final void initPaints() {
      primaryPaint = new Paint();
      primaryPaint.setAntiAlias(true);
      // Both paints draw 1-pixel anti-aliased lines. The primary paint draws the axes and every
      // fifth line, and the secondary paint draws the rest.
      primaryPaint.setColor(majorColor);
      primaryPaint.setStrokeWidth(1.0f);
      primaryPaint.setStyle(Paint.Style.FILL);

      secondaryPaint = new Paint();
      secondaryPaint.setAntiAlias(true);
      secondaryPaint.setColor(minorColor);
      secondaryPaint.setStrokeWidth(1.0f);
      secondaryPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(final Canvas canvas) {
      super.onDraw(canvas);
      int i;
      final float xCenter = centerX;
      final float yCenter = centerY;
      canvas.drawLine(xCenter, 0, xCenter, height, primaryPaint); // 轴线
      // i starts at 1 so the centre line is drawn only once, above. Each step draws a mirrored
      // pair at xCenter minus and plus i cells.
      for (i = 1; i < gridColumns; i++) {
        // 心电绘图区域左侧
        float xLeft = xCenter - (gridCellSize * i);
        // 心电绘图区域右侧
        float xRight = xCenter + (gridCellSize * i);
        // 每五个格子用主画笔
        final int paddingCount = 5;
        if (i % paddingCount == 0) {
          canvas.drawLine(xLeft, 0.0f, xLeft, height, primaryPaint);
          canvas.drawLine(xRight, 0, xRight, height, primaryPaint);
        }
        // 小格子
        else {
          canvas.drawLine(xLeft, 0, xLeft, height, secondaryPaint);
          canvas.drawLine(xRight, 0, xRight, height, secondaryPaint);
        }
      }
      canvas.drawLine(0, yCenter, width, yCenter, primaryPaint); // 轴线
      // Same scheme as the columns, mirrored above and below yCenter.
      for (i = 1; i < gridRows; i++) {
        final float yTop = yCenter - (gridCellSize * i);
        final float yBottom = yCenter + (gridCellSize * i);
        if (i % 5 == 0) {
          canvas.drawLine(0, yTop, width, yTop, primaryPaint);
          canvas.drawLine(0, yBottom, width, yBottom, primaryPaint);
        }
        else {
          canvas.drawLine(0, yTop, width, yTop, secondaryPaint);
          canvas.drawLine(0, yBottom, width, yBottom, secondaryPaint);
        }
      }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
      // The grid is recomputed before the super call on every layout, so a size change yields new
      // cell counts for the next draw.
      computeGrid();
      super.onLayout(changed, left, top, right, bottom);
    }
  }

  public EcgBackgroundView(final Context context) {
    super(context);
    initAttributes(context, null);
  }

  public final void initAttributes(final Context context, final AttributeSet attrs) {
    // With null attrs (the one-argument constructor), the default colours below are used.
    final TypedArray typedArray = context.obtainStyledAttributes(
        attrs, R.styleable.EcgBackgroundView
    );
    //noinspection ResourceAsColor
    minorColor = typedArray.getColor(R.styleable.EcgBackgroundView_gridMinorColor, 0xFF11172A);
    majorColor = typedArray.getColor(R.styleable.EcgBackgroundView_gridMajorColor, 0xFF545767);
    typedArray.recycle();
    // The drawing child is created only after the colours are read, because its constructor builds
    // its paints from them.
    final EcgBackground ecgBackground = new EcgBackground(context);
    addView(ecgBackground);
  }

  public EcgBackgroundView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public EcgBackgroundView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }
}
