/*
 * A custom View that draws a text table, with a bold header row and data rows below it. Each data
 * row starts with a generated row number. Column widths come from weights, which are fractions of
 * the view width; they are read from XML attributes in init or from resource arrays in
 * setDataResources. setDataList replaces the rows and asks for a redraw. onDraw draws the headers
 * first and draws the data rows only when the headers were drawn, with the header in row 0 and
 * each data row one rowHeight lower.
 */
package com.lt.widget.pdf;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.zendatro.healthmonitor.R;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;


/**
 * 文本表格
 *
 */

public class PdfTextTableView extends View {
    /**
     * When null or empty, onDraw draws nothing at all, data rows included.
     */
    public CharSequence[] headers = null;
    public TextPaint headerPaint;
    public TextPaint dataPaint;
    /**
     * Added to the 1-based row index in the number column, so 20 makes the first row show 21.
     */
    public int firstRowNumber;
    /**
     * Shared by the header and all data rows; every text baseline is placed half a row below the
     * row top.
     */
    public float rowHeight;
    /**
     * Each weight is multiplied by the view width, so weights that sum to 1 fill the width; 0.2 on
     * a 500 px view gives 100 px.
     */
    public float[] columnWeights = null;
    public int columnCount;
    /**
     * Stored by init and setDataResources but not read by the drawing code.
     */
    public int pageSize = 20;
    /**
     * Owned by the view and refilled in place by setDataList; being final, onDraw always reads the
     * same list instance.
     */
    public final List<String[]> dataRows = new ArrayList<>();


    public PdfTextTableView(Context context) {
        super(context);
        init(context, null);
    }

    public PdfTextTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PdfTextTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


    /**
     * Centre alignment makes the x passed to drawText the horizontal centre of the cell.
     */
    public static TextPaint createPaint(boolean isHeader, float textSize, int color) {
        final TextPaint paint = new TextPaint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        if (isHeader) {
            paint.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return paint;
    }

    /**
     * Without attributes only the two paints are created, and the other fields keep their declared
     * defaults.
     */
    public final void init(Context context, AttributeSet attrs) {
        final float dataTextSize = context.getResources().getDimension(R.dimen.pdf_data_text_size);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PdfTextTableView);
            firstRowNumber = ta.getInt(R.styleable.PdfTextTableView_firstRowNumber, 0);
            pageSize = ta.getInt(R.styleable.PdfTextTableView_tablePageSize, 20);
            headers = ta.getTextArray(R.styleable.PdfTextTableView_tableHeaders);
            // The default row height is twice the data text size.
            rowHeight = ta.getDimension(R.styleable.PdfTextTableView_tableRowHeight, dataTextSize * 2);
            CharSequence[] weightArray = ta.getTextArray(R.styleable.PdfTextTableView_tableWeights);
            // getTextArray returns null when the attribute is absent, which leaves no weights.
            columnCount = weightArray == null ? 0 : weightArray.length;
            columnWeights = new float[columnCount];
            for (int i = 0; i < columnCount; i++) {
                // Each entry must parse as a float; otherwise Float.parseFloat throws
                // NumberFormatException.
                columnWeights[i] = Float.parseFloat(weightArray[i].toString());
            }
            ta.recycle();
        }

        // Both paints use the data text size; the header differs only by its bold typeface and its
        // colour.
        headerPaint = createPaint(true, dataTextSize, ContextCompat.getColor(context, R.color.colorPdfText1));
        dataPaint = createPaint(false, dataTextSize, ContextCompat.getColor(context, R.color.colorPdfText2));
    }


    /**
     * Replaces the page, numbering, header and weight settings from resource arrays; rowHeight is
     * left unchanged.
     */
    public void setDataResources(int pageSize, int firstRowNumber, int headersId, int weightsId) {
        this.pageSize = pageSize;
        this.firstRowNumber = firstRowNumber;
        headers = getResources().getTextArray(headersId);
        CharSequence[] weightArray = getResources().getTextArray(weightsId);
        columnCount = weightArray.length;
        columnWeights = new float[columnCount];
        for (int i = 0; i < columnCount; i++) {
            columnWeights[i] = Float.parseFloat(weightArray[i].toString());
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Data rows depend on the header being drawn, so a table without headers stays blank.
        if (drawHeaders(canvas)) {
            drawDataRows(canvas);
        }

    }

    /**
     * Without weights, columns get equal widths: 3 headers on 600 px give centres 100, 300 and
     * 500. With weights, there must be at least one weight per header.
     */
    public final boolean drawHeaders(Canvas canvas) {
        if (headers != null && headers.length > 0) {
            if (columnWeights == null || columnWeights.length == 0) {
                float width = getWidth() / (float) headers.length;
                for (int i = 0; i < headers.length; i++) {
                    String s = headers[i].toString();
                    canvas.drawText(s, i * width + width / 2, rowHeight / 2, headerPaint);
                }
            } else {
                // Running left edge of the current column, the sum of all previous column widths.
                float offsetX = 0f;
                for (int i = 0; i < headers.length; i++) {
                    // For example, weight 0.25 on a 400 px view gives a 100 px column centred 50
                    // px after offsetX.
                    float width = getWidth() * columnWeights[i];
                    float centerX = offsetX + width / 2;
                    offsetX += width;
                    String s = headers[i].toString();
                    canvas.drawText(s, centerX, rowHeight / 2, headerPaint);
                }
            }
            return true;
        }
        return false;
    }

    public final void drawDataRows(Canvas canvas) {
        for (int i = 0; i < dataRows.size(); i++) {

            // Each row lays out its columns again from the left edge.
            float offsetX = 0;
            String[] cells = dataRows.get(i);
            // Iterates one slot past the row length because column 0 holds the generated row
            // number, so columnWeights must have at least cells.length + 1 entries.
            for (int j = 0; j < cells.length + 1; j++) {
                float width = getWidth() * columnWeights[j];
                float centerX = offsetX + width / 2;
                offsetX += width;
                int num;
                if (j > 0) {
                    // The 1-based index puts data row 0 one row below the header, at y = rowHeight
                    // + rowHeight / 2.
                    num = i + 1;
                    String s = cells[j - 1];
                    canvas.drawText(s, centerX, rowHeight * num + rowHeight / 2, dataPaint);
                } else {
                    num = i + 1;
                }
                if (j == 0) {
                    // With firstRowNumber 20, the first row (i = 0) shows "21".
                    String s = String.valueOf(firstRowNumber + num);
                    canvas.drawText(s, centerX, rowHeight * num + rowHeight / 2, dataPaint);
                }
            }
        }

    }

    /**
     * Only the array references are copied into dataRows, so later changes to those arrays show up
     * on the next redraw.
     */
    public void setDataList(List<String[]> dataList) {
        dataRows.clear();
        dataRows.addAll(dataList);
        postInvalidate();
    }

    public int getColumnCount() {
        return columnCount;
    }
}
