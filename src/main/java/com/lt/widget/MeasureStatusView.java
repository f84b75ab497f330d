/*
 * Text view that draws a horizontal progress bar plus up to two dashed marker lines with value
 * labels for a minimum and a maximum. Attributes give the marker x positions, the values, the
 * colours and the label layout. initPaints then builds the bar, label and dash paints and
 * precomputes a vertical path for each marker whose x is not negative. onDraw draws the text and
 * bar only while canDraw is true, but draws the markers and labels every time.
 */
package com.lt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatTextView;

import app.log.DisplayDensity;

import com.zendatro.healthmonitor.R;

public class MeasureStatusView extends AppCompatTextView {
  public boolean showFloat; // 显示小数
  public float strokeWidth = 1.0f; // 路径线宽
  /**
   * When false, onDraw skips the text and bar and setProgress no longer invalidates, but markers
   * are still drawn.
   */
  public boolean canDraw = true;
  public final DisplayDensity dpHelper; // 像素转换
  public float minValue; // 最小值
  public float maxValue; // 最大值
  /**
   * 0 puts both labels above the marks and 1 puts both below. 2 puts the min label below and the
   * max above, and any other value puts the min above and the max below.
   */
  public int labelAlign; // 值标记对齐方式（默认居中）
  public float progress; // 当前进度
  public float maxProgress; // 最大进度
  public int indicatorColor; // 指示器颜色（默认绿色）
  public Paint barPaint; // 进度
  public Paint dashPaint; // 绘制分割虚线
  public Paint labelPaint; // 绘制标记值文字
  /**
   * A negative value means no mark, because initPaints builds a path only for x >= 0.
   */
  public float minMarkX = -1; // 最小指示标记的靠左的偏移
  public float maxMarkX = -1; // 最大指示标记的靠左的偏移
  public final SparseArray<Path> markPaths = new SparseArray<>();

  public float getMaxValue() {
    return this.maxValue;
  }

  public float getMinValue() {
    return this.minValue;
  }

  public float getMaxProgress() {
    return this.maxProgress;
  }

  public void setMaxValue(float maxValue) {
    this.maxValue = maxValue;
    postInvalidate();
  }

  public void setMinValue(float minValue) {
    this.minValue = minValue;
    postInvalidate();
  }

  public void setProgress(float progress) {
    // Clamped to the range 0 to maxProgress: with maxProgress 100, 130 becomes 100 and -5 becomes
    // 0.
    if (progress > this.maxProgress) {
      progress = this.maxProgress;
    }
    else if (progress < 0) {
      progress = 0;
    }
    this.progress = progress;
    if (canDraw) {
      postInvalidate();
    }
  }

  public MeasureStatusView(Context context) {
    super(context);
    // Attributes are read before the paints are built, because the paints use the colour, stroke
    // width and mark positions. dpHelper is set first because initPaints uses it for text sizes
    // and path heights.
    dpHelper = DisplayDensity.getInstance(context);
    initAttributes(context, null);
    initPaints();
  }

  public MeasureStatusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    dpHelper = DisplayDensity.getInstance(context);
    initAttributes(context, attrs);
    initPaints();

  }

  public MeasureStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    dpHelper = DisplayDensity.getInstance(context);
    initAttributes(context, attrs);
    initPaints();
  }

  public final void initAttributes(Context context, AttributeSet attrs) {
    final TypedArray typeArray = context.obtainStyledAttributes(
        attrs, R.styleable.MeasureStatusView
    );
    strokeWidth = typeArray.getDimension(R.styleable.MeasureStatusView_statusStrokeWidth, 1f);
    minMarkX = typeArray.getDimension(R.styleable.MeasureStatusView_minMarkX, -1);
    maxMarkX = typeArray.getDimension(R.styleable.MeasureStatusView_maxMarkX, -1);
    minValue = typeArray.getFloat(R.styleable.MeasureStatusView_statusMin, 0);
    maxValue = typeArray.getFloat(R.styleable.MeasureStatusView_statusMax, 0);
    showFloat = typeArray.getBoolean(R.styleable.MeasureStatusView_statusShowFloat, true);
    labelAlign = typeArray.getInt(R.styleable.MeasureStatusView_statusLabelAlign, 0);
    indicatorColor = typeArray.getColor(R.styleable.MeasureStatusView_statusColor, Color.GREEN);
    progress = typeArray.getFloat(R.styleable.MeasureStatusView_statusProgress, 0);
    maxProgress = typeArray.getFloat(R.styleable.MeasureStatusView_statusMaxProgress, 100);
    // Only the upper bound is applied here; setProgress applies both bounds.
    if (progress > this.maxProgress) {
      progress = this.maxProgress;
    }
    typeArray.recycle();
  }

  public final void initPaints() {
    barPaint = new Paint();
    barPaint.setColor(indicatorColor);
    barPaint.setStyle(Paint.Style.FILL);
    barPaint.setTextAlign(Paint.Align.CENTER);
    barPaint.setTextSize(dpHelper.dpToPx(9f));
    barPaint.setAntiAlias(true);

    labelPaint = new Paint();
    labelPaint.setStyle(Paint.Style.FILL);
    labelPaint.setTextSize(dpHelper.dpToPx(10f));
    labelPaint.setColor(Color.GRAY);
    labelPaint.setAntiAlias(true);
    labelPaint.setTextAlign(Paint.Align.CENTER);

    dashPaint = new Paint();
    dashPaint.setStyle(Paint.Style.STROKE);
    dashPaint.setStrokeWidth(strokeWidth);
    dashPaint.setTextSize(dpHelper.dpToPx(10f));
    dashPaint.setColor(Color.GRAY);
    dashPaint.setAntiAlias(true);

    // min值
    if (minMarkX >= 0) {
      final Path path = new Path();
      // Each mark is a vertical line from 12dp to 36dp, crossing the bar drawn between 20dp and
      // 28dp.
      path.moveTo(minMarkX, dpHelper.dpToPx(12));
      path.lineTo(minMarkX, dpHelper.dpToPx(36));
      // dashPaint is shared by both marks, so when both exist the second effect (phase 4) replaces
      // this one and applies to both paths.
      final DashPathEffect e = new DashPathEffect(new float[]{12, 12, 12, 12}, 2);
      dashPaint.setPathEffect(e);
      markPaths.put(0, path);
    }
    // max值
    if (maxMarkX >= 0) {
      final Path path = new Path();
      path.moveTo(maxMarkX, dpHelper.dpToPx(12));
      path.lineTo(maxMarkX, dpHelper.dpToPx(36));
      final DashPathEffect e = new DashPathEffect(new float[]{12, 12, 12, 12}, 4);
      dashPaint.setPathEffect(e);
      markPaths.put(1, path);
    }
  }

  public final void drawProgress(Canvas canvas) {
    final int left = 0;
    // The bar width is the progress fraction of the view width: progress 25 of 100 on a 400px view
    // fills 0 to 100px.
    final float right = getWidth() * (progress / maxProgress);
    final float top = dpHelper.dpToPx(20);
    final float bottom = dpHelper.dpToPx(28);
    canvas.drawRect(left, top, right, bottom, barPaint);
  }

  public final void drawMarks(Canvas canvas) {
    if (markPaths == null || markPaths.size() == 0) {
      return;
    }
    // 键 0 为最小值标记，键 1 为最大值标记，可能只有其中一个
    for (int i = 0; i < 2; i++) {
      final Path path = markPaths.get(i);
      if (path == null) {
        continue;
      }
      canvas.drawPath(path, dashPaint);
      String valueString;
      // String.valueOf on a float always shows a decimal part, so 3 becomes "3.0". The int cast
      // truncates, so 3.9 shows as "3".
      if (showFloat) {
        // 显示小数
        valueString = String.valueOf(i == 0 ? minValue : maxValue);
      } else {
        // 不显示小数
        valueString = String.valueOf((int) (i == 0 ? minValue : maxValue));
      }
      if (i == 0) {
        if (labelAlign == 1 || labelAlign == 2) {
          canvas.drawText(valueString, minMarkX, dpHelper.dpToPx(48f), labelPaint);
        } else {
          canvas.drawText(valueString, minMarkX, dpHelper.dpToPx(8f), labelPaint);
        }
      } else {
        if (labelAlign == 0 || labelAlign == 2) {
          canvas.drawText(valueString, maxMarkX, dpHelper.dpToPx(8f), labelPaint);
        } else {
          canvas.drawText(valueString, maxMarkX, dpHelper.dpToPx(48f), labelPaint);
        }
      }
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    // super.onDraw renders the TextView's own text, so the text is hidden too while canDraw is
    // false.
    if (canDraw) {
      super.onDraw(canvas);
      drawProgress(canvas);
    }
    drawMarks(canvas);
  }

  public void setCanDrawStatus(boolean status) {
    this.canDraw = status;
    postInvalidate();
  }
}
