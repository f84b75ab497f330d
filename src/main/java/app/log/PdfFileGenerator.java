/*
 * Renders measurement tables or ECG traces into a multi-page A4 PDF on a worker thread, saves it
 * in the app's documents folder and reports a shareable content Uri. Callers set the user,
 * measures or ECG parameters and the listener through the chained setters, then start the thread.
 * Because views must be inflated and drawn on the main thread, run posts each view step (create
 * pages, draw one page, remove pages) to a main-looper Handler and waits on lock until that step
 * calls notify. Listener callbacks are posted to the main thread too.
 */
package app.log;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.zendatro.healthmonitor.R;
import com.lt.widget.ECGDrawView;
import com.lt.widget.pdf.PdfTextTableView;
import com.util.bean.Bg;
import com.util.bean.Bp;
import com.util.bean.Bt;
import com.util.bean.Ecg;
import com.util.bean.MeasureBean;
import com.util.bean.SpO2;
import com.util.bean.User;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PdfFileGenerator extends Thread {
    private static final String TAG = "PdfFileGenerator";
    public final Context context;
    public final ViewGroup container;
    public final int pageWidth, pageHeight;
    /**
     * Table rows per page, read from integer resources; both are 0 in ECG mode.
     */
    public final int firstPageRows, otherPageRows;
    public List<MeasureBean> measures;
    public final SimpleDateFormat timeFormat;
    public PdfListener listener;
    public User user;
    public final Handler handler;
    public final PdfPageConfig config;
    public final boolean isEcg, isOx;
    /**
     * Monitor for the worker and main-thread handshake: each posted view step ends with notify on
     * it while run waits.
     */
    public final Object lock = new Object();
    /**
     * Pages to build; run recomputes it before createContentViews reads it.
     */
    public int pageCount = 1;
    public int speed, grain;
    public Ecg ecg;
    /**
     * Per-strip step passed to ECGDrawView.setMarkNumberOffset, set in run as 10 / pageCount.
     */
    public int markStep = 0;
    /**
     * ECG samples split into pageCount * 3 equal strips, three per page.
     */
    public List<List<Integer>> ecgChannels;
    /**
     * Canvas of the PDF page currently open; run sets it before posting drawPage.
     */
    public Canvas pageCanvas;

    public PdfFileGenerator(Context context, ViewGroup viewGroup, final PdfPageConfig config) {
        this.context = context;
        this.container = viewGroup;
        this.config = config;
        this.timeFormat = createDateFormat(R.string.pdf_data_measure_time_format);
        // The mode is chosen by resource identity: the ECG page layout means ECG mode, and the ox
        // title array makes SpO2 rows show oxygen instead of heart rate.
        this.isEcg = config.layoutRes == R.layout.content_pdf_ecg_page;
        this.isOx = config.titleArrayRes == R.array.pdf_data_title_array_ox;
        this.handler = new Handler(Looper.getMainLooper());
        final Resources resources = context.getResources();
        if (isEcg) {
            this.firstPageRows = this.otherPageRows = 0;
        } else {
            this.firstPageRows = resources.getInteger(R.integer.pdf_data_max_row_count_for_first_page);
            this.otherPageRows = resources.getInteger(R.integer.pdf_data_max_row_count_for_other_page);
        }
        float pageWidthF, pageHeightF;
        // Landscape swaps the portrait A4 dimensions; the float dimensions are truncated to ints
        // for PdfDocument.PageInfo.
        if (config.landscape) {
            pageWidthF = resources.getDimension(R.dimen.pdf_a4_portrait_height);
            pageHeightF = resources.getDimension(R.dimen.pdf_a4_portrait_width);
        } else {
            pageWidthF = resources.getDimension(R.dimen.pdf_a4_portrait_width);
            pageHeightF = resources.getDimension(R.dimen.pdf_a4_portrait_height);
        }
        this.pageWidth = Float.valueOf(pageWidthF).intValue();
        this.pageHeight = Float.valueOf(pageHeightF).intValue();
    }

    /**
     * FilenameFilter for the cleanup in run; the directory is ignored and the suffix match is
     * case-sensitive, so .PDF files are kept.
     */
    public static boolean isPdfFile(File dir, String name) {
        return name.endsWith(".pdf");
    }

    private void notifyStart() {
        if (listener != null) {
            listener.onStart();
        }
    }

    /**
     * Runs on the main thread and builds pageCount page views into the hidden container: the
     * header with user and ECG details appears only on page one, then each page gets either three
     * ECG strips or one table slice. INVISIBLE keeps the pages laid out while they are not shown.
     */
    private void createContentViews() {
        synchronized (lock) {
            container.setVisibility(View.INVISIBLE);
            final LayoutInflater inflater = LayoutInflater.from(context);
            for (int page = 0; page < pageCount; page++) {
                final boolean firstPage = (page == 0);
                final View pageLayout = inflater.inflate(config.layoutRes, container, false);
                final View header = pageLayout.findViewById(R.id.page_header);
                if (firstPage) {
                    header.setVisibility(View.VISIBLE);
                    final TextView nameLabel = header.findViewById(R.id.tv_name),
                            birthdayLabel = header.findViewById(R.id.tv_birthday);
                    nameLabel.setText(user.getUsername());
                    // The format resource is filled with the age first, and the result becomes the
                    // SimpleDateFormat pattern for the birthday.
                    birthdayLabel.setText(formatDate(user.getBirthday(),
                            R.string.pdf_birthday_label, user.getAge(ecg == null ? 0 : ecg.getTs())));
                    if (isEcg && ecg != null) {
                        final TextView ecgValuesLabel = header.findViewById(R.id.tv_ecg_values),
                                recordTimeLabel = header.findViewById(R.id.tv_record_time);
                        ecgValuesLabel.setText(getFormattedString(R.string.pdf_ecg_values_label, ecg.getDuration(),
                                ecg.getRRIMax(), ecg.getRRIMin(), ecg.getHrv(), ecg.getHr(), ecg.getRr(),
                                HealthFormatter.moodDescription(context, ecg.getMood())));
                        recordTimeLabel.setText(formatDate(ecg.getTs(), R.string.pdf_ecg_record_time_label));
                    }
                } else {
                    header.setVisibility(View.GONE);
                }
                if (isEcg) {
                    // Only the last ECG page shows the speed and grain footer.
                    final boolean lastPage = page == (pageCount - 1);
                    final TextView pageFooter = pageLayout.findViewById(R.id.page_footer);
                    if (lastPage) {
                        pageFooter.setText(getFormattedString(R.string.pdf_ecg_page_footer_label, speed, grain));
                        pageFooter.setVisibility(View.VISIBLE);
                    } else {
                        pageFooter.setText("");
                        pageFooter.setVisibility(View.GONE);
                    }
                    int[] viewIds = new int[]{R.id.ecg_draw_view_1, R.id.ecg_draw_view_2, R.id.ecg_draw_view_3};
                    for (int i = 0; i < 3; i++) {
                        // Strip p is the page's i-th of three; e.g. with markStep 5, page 1 and
                        // view 2 give p 5 and a mark offset of 25.
                        final int p = page * 3 + i;
                        ECGDrawView view = (ECGDrawView) pageLayout.findViewById(viewIds[i]);
                        view.setMarkNumberOffset(markStep * p);
                        view.setPagerSpeed(speed);
                        view.setGrain(grain);
                        view.setDataList(ecgChannels.get(p));
                    }
                } else {
                    final int rows;
                    // Row offset: with 20 first-page rows and 30 per later page, page 2 starts at
                    // 20 + 1 * 30 = 50. The page 1 branch gives the same value as the general
                    // formula.
                    int offset = 0;
                    if (firstPage) {
                        rows = firstPageRows;
                    } else if (page == 1) {
                        offset = firstPageRows;
                        rows = otherPageRows;
                    } else {
                        rows = otherPageRows;
                        offset = firstPageRows + (page - 1) * otherPageRows;
                    }
                    PdfTextTableView table = pageLayout.findViewById(R.id.pdf_tableview);
                    // Every page gets its full row count, even the last, whose rows may run past
                    // the end of measures.
                    table.setDataResources(rows, offset, config.titleArrayRes, config.columnWeightsRes);
                    ArrayList<String[]> src = new ArrayList<>();
                    try {
                        for (int i = 0; i < rows; i++) {
                            MeasureBean data = measures.get(i + offset);
                            // One cell fewer than the table has columns; Bp fills four cells, Bt,
                            // Bg and SpO2 fill two, and other types leave every cell null.
                            String[] entries = new String[table.getColumnCount() - 1];
                            if (data instanceof Bp) {
                                final Bp bp = (Bp) data;
                                entries[0] = formatTime(bp.getTs());
                                entries[1] = getFormattedString(R.string.pdf_data_bp_format, bp.getSbp());
                                entries[2] = getFormattedString(R.string.pdf_data_bp_format, bp.getDbp());
                                entries[3] = getFormattedString(R.string.pdf_data_hr_format, bp.getHr());
                            } else if (data instanceof Bt) {
                                final Bt bt = (Bt) data;
                                final double temp = bt.getTemp();
                                // Temperature and glucose rows show both units, converted from
                                // Celsius and mmol/L.
                                final double tempFahrenheit = HealthFormatter.celsiusToFahrenheit(temp);
                                entries[0] = formatTime(bt.getTs());
                                entries[1] = getFormattedString(R.string.pdf_data_bt_format, temp, tempFahrenheit);
                            } else if (data instanceof Bg) {
                                final Bg bg = (Bg) data;
                                final double value = bg.getValue();
                                final double valueMgdl = HealthFormatter.mmolToMgdl(value);
                                entries[0] = formatTime(bg.getTs());
                                entries[1] = getFormattedString(R.string.pdf_data_bg_format, value, valueMgdl);
                            } else if (data instanceof SpO2) {
                                final SpO2 spO2 = (SpO2) data;
                                entries[0] = formatTime(spO2.getTs());
                                entries[1] = isOx ? getFormattedString(R.string.pdf_data_ox_format, spO2.getOx())
                                        : getFormattedString(R.string.pdf_data_hr_format, spO2.getHr());
                            }
                            src.add(entries);
                        }
                    } catch (Exception ignored) {
                        // running out of data ends the table early
                    }
                    table.setDataList(src);
                }
                container.addView(pageLayout);
            }
            DebugLog.info(TAG, "create content view completed, notify to continue.");
            lock.notify();
        }
    }

    /**
     * Runs on the main thread and draws the container's page-th child onto the open PDF page
     * canvas, then wakes run even if there was no canvas.
     */
    private void drawPage(int page) {
        synchronized (lock) {
            if (pageCanvas != null) {
                View pageLayout = container.getChildAt(page);
                pageLayout.draw(pageCanvas);
            }
            DebugLog.info(TAG, "page canvas completed, notify to continue.");
            lock.notify();
        }
    }

    /**
     * Main-thread step that empties and hides the container once all pages are drawn, then wakes
     * run.
     */
    private void removeContentViews() {
        synchronized (lock) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
            DebugLog.info(TAG, "gone content view completed, notify to continue.");
            lock.notify();
        }
    }

    private void notifyFinished(Uri uri) {
        if (listener != null) {
            listener.onComplete(uri);
        }
    }

    @Override
    public void run() {
        super.run();
        DebugLog.info(TAG, "PDF create start");
        long ts = System.currentTimeMillis();
        handler.post(this::notifyStart);
        // Every existing .pdf in the app's external documents folder is deleted first, so only the
        // newest export remains there.
        final File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir.exists()) {
            File[] files = dir.listFiles(PdfFileGenerator::isPdfFile);
            if (files != null && files.length > 0) {
                for (File file : files) {
                    if (file.delete()) {
                        DebugLog.debug(TAG, "delete pdf file:" + file.getName());
                    } else {
                        DebugLog.info(TAG, "delete pdf file fail:" + file.getName());
                    }
                }
            }
        }
        synchronized (lock) {
            try {
                if (isEcg) {
                    // ECG pages: speed 25 gives one page and 50 gives two; markStep is then 10 or
                    // 5.
                    pageCount = speed / 25;
                    markStep = (10 / pageCount);
                    if (ecg != null && ecg.getData() != null && ecg.getData().contains(",")) {
                        final String dataString = ecg.getData();
                        String[] items = dataString.split(",");
                        // Each strip takes an equal share of the comma-separated samples, e.g.
                        // 3001 values over 2 pages make 6 strips of 500 and the last value is
                        // dropped.
                        final int pointCount = items.length / (pageCount * 3);
                        ecgChannels = new ArrayList<>();
                        for (int sub = 0; sub < pageCount * 3; sub++) {
                            List<Integer> channel = new ArrayList<>();
                            for (int i = 0; i < pointCount; i++) {
                                final int k = sub * pointCount + i;
                                channel.add(Integer.parseInt(items[k]));
                            }
                            ecgChannels.add(channel);
                        }
                    }
                } else {
                    if (measures != null) {
                        final int count = measures.size();
                        // Table pages are one plus the ceiling of the remaining rows over the
                        // per-page count: 20 first-page rows, 30 per page and 75 measures give
                        // rest 55, quotient 1, remainder 25, so 3 pages.
                        if (count <= firstPageRows) {
                            pageCount = 1;
                        } else {
                            int remainder;
                            final int restRows = count - firstPageRows,
                                    quotient = restRows / otherPageRows;
                            remainder = restRows % otherPageRows;
                            pageCount = quotient + 1;
                            if (remainder > 0) {
                                pageCount++;
                            }
                        }
                    } else {
                        pageCount = 1;
                    }
                }
                DebugLog.info(TAG, "to create content view, wait.");
                // Posting while holding lock means the step's own synchronized block can only
                // start after wait releases lock, so its notify cannot come before run is waiting.
                postToHandler(this::createContentViews);
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        try {
            DebugLog.info(TAG, "wait 1000ms");
            // A fixed one-second pause after the views are added, giving the main thread time to
            // lay them out before they are drawn.
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // In ECG mode the name uses the recording's timestamp, so ecg must be set; the name
        // pattern is formatted with the config's file-name string before the date is applied.
        final File file = new File(dir, formatDate(isEcg ? ecg.getTs() : System.currentTimeMillis(),
                R.string.pdf_file_name_format, getFormattedString(config.fileNameRes)));
        PdfDocument pdfDocument = new PdfDocument();
        // The PDF gets one page per child actually in the container, numbered from 1.
        int views = container.getChildCount();
        for (int i = 0; i < views; i++) {
            int pageNumber = i + 1;
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo
                    .Builder(pageWidth, pageHeight, pageNumber).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            // pageCanvas is set here before drawPage is posted; the page is finished only after
            // drawPage has notified.
            pageCanvas = page.getCanvas();
            synchronized (lock) {
                try {
                    DebugLog.info(TAG, "to page canvas, wait.");
                    final int index = i;
                    postToHandler(() -> drawPage(index));
                    lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            pdfDocument.finishPage(page);
        }
        synchronized (lock) {
            try {
                DebugLog.info(TAG, "to gone content view, wait.");
                postToHandler(this::removeContentViews);
                lock.wait();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        boolean failed = false;
        // The views are removed before writing, so the container is cleared even if writing fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            pdfDocument.writeTo(out);
        } catch (IOException e) {
            // The listener then gets a null Uri, as there is no file to share.
            e.printStackTrace();
            failed = true;
        }
        pdfDocument.close();
        DebugLog.info(TAG, "PDF file save in: " + file.getPath() + ", time = " + (System.currentTimeMillis() - ts));
        // The authority is the package name plus .fileProvider, which must match the FileProvider
        // declared for the app.
        Uri uri = failed ? null : FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".fileProvider", file);
        handler.post(() -> notifyFinished(uri));
    }

    public final String formatDate(long mill, int resId, Object... params) {
        return createDateFormat(resId, params).format(new Date(mill));
    }

    public final String formatTime(long mill) {
        return timeFormat.format(new Date(mill));
    }

    /**
     * Any failure in getString, such as a missing resource or a bad format argument, yields an
     * empty string instead of an exception.
     */
    public final String getFormattedString(int resId, Object... params) {
        String string;
        try {
            string = context.getString(resId, params);
        } catch (Exception ignored) {
            string = "";
        }
        return string;
    }

    /**
     * The resource is formatted with params first, and the result is used as the date pattern in
     * the default locale.
     */
    public final SimpleDateFormat createDateFormat(int resId, Object... params) {
        return new SimpleDateFormat(getFormattedString(resId, params), Locale.getDefault());
    }

    public final void postToHandler(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Setters return this for chaining and must be called before start, since run and the
     * main-thread steps read these fields.
     */
    public PdfFileGenerator setMeasures(List<MeasureBean> measures) {
        this.measures = measures;
        return this;
    }

    public PdfFileGenerator setCallback(PdfListener listener) {
        this.listener = listener;
        return this;
    }

    public PdfFileGenerator setUser(User user) {
        this.user = user;
        return this;
    }

    /**
     * speed sets the ECG page count (speed / 25) and, together with grain, the footer and the draw
     * views.
     */
    public PdfFileGenerator setEcgParams(int speed, int grain, Ecg ecg) {
        this.speed = speed;
        this.grain = grain;
        this.ecg = ecg;
        return this;
    }

    public interface PdfListener {
        void onStart();

        /** uri is null when the file could not be written. */
        void onComplete(Uri uri);
    }

    /**
     * layoutRes picks ECG or table mode, titleArrayRes and columnWeightsRes configure the table,
     * and fileNameRes names the file.
     */
    public static class PdfPageConfig {
        public final boolean landscape;
        public final int layoutRes;
        public final int titleArrayRes;
        public final int columnWeightsRes;
        public final int fileNameRes;

        public PdfPageConfig(boolean landscape, int layoutRes, int titleArrayRes, int columnWeightsRes, int fileNameRes) {
            this.landscape = landscape;
            this.layoutRes = layoutRes;
            this.titleArrayRes = titleArrayRes;
            this.columnWeightsRes = columnWeightsRes;
            this.fileNameRes = fileNameRes;
        }
    }
}
