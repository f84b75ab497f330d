/*
 * Drives the history screens through MainActivity and FrameActivity, with records saved straight
 * to the database, and checks the cards, lists, selection, deletion, charts and shared PDF files.
 * Activities started through start() are kept in controllers so that tearDown can wind each one
 * down. Work the app posts from other threads is let through with AppTestSupport.idle or frames,
 * and for the PDF writer with waitFor, which polls the main looper until a condition holds.
 * ShadowPdfDocument replaces the native PDF calls and writes a minimal PDF. pdfPages reads that
 * PDF's page sizes back from the documents folder, through the URI that waitForSharedPdf takes
 * from the share chooser.
 */
package com.lt.history;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.view.Menu;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.lt.healthmonitor.AppTestSupport;
import com.lt.healthmonitor.FrameActivity;
import com.lt.healthmonitor.HistoryTrendActivity;
import com.lt.healthmonitor.MainActivity;
import com.lt.tabs.TabHistoryFragment;
import com.lt.widget.AdaptiveLineChartView;
import com.lt.widget.ECGDrawView;
import com.lt.widget.LineChartView;
import com.util.bean.Bp;
import com.util.bean.Bt;
import com.util.bean.Ecg;
import com.zendatro.healthmonitor.R;

import common.util.model.ChartPoint;

import app.data.measure.MeasureStore;
import app.log.MeasureRepository;
import app.databinding.BpRecordItemBinding;
import app.databinding.EcgBinding;
import app.databinding.EcgItemBinding;
import app.databinding.EcgReportBinding;
import app.databinding.HistoryListBinding;
import app.databinding.PointChartBindingImpl;
import app.databinding.ScrollChartBindingImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The history: the tab's cards, the data list (paging, selection, delete, PDF share), the trend
 * chart and the ECG record with its PDF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HistoryTest.ShadowPdfDocument.class)
public class HistoryTest {
    // The app reads the database (at each start too) and builds charts on Rx worker threads.
    @Rule
    public final TestRule rx = AppTestSupport.rxInPlace();
    /**
     * Every controller a test started, in start order; tearDown takes each one down so no activity
     * outlives its test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /**
     * Robolectric has no PDF writer behind PdfDocument: pages are drawn on a plain bitmap canvas
     * and written as a bare PDF with one page object (and its size) per finished page.
     */
    @Implements(PdfDocument.class)
    public static class ShadowPdfDocument {
        /** Set by a test: writing fails as on a full storage. */
        static boolean failWrite;
        /**
         * The PdfDocument this shadow belongs to; nativeWriteTo reads the sizes of its finished
         * pages from it.
         */
        @RealObject
        private PdfDocument document;

        /**
         * A fixed handle; the shadowed calls below receive it back and ignore it.
         */
        @Implementation
        protected long nativeCreateDocument() {
            return 1;
        }

        @Implementation
        protected static long nativeStartPage(long doc, int width, int height, int left, int top, int right, int bottom) {
            // Each page gets its own ARGB bitmap of the page size, and nInitRaster returns a
            // native canvas handle drawing into it. The app's page drawing therefore has a canvas
            // to draw on, though nothing drawn is kept.
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            return ReflectionHelpers.callStaticMethod(Canvas.class, "nInitRaster",
                    ClassParameter.from(long.class, bitmap.getNativeInstance()));
        }

        @Implementation
        protected void nativeFinishPage(long doc) {
        }

        @Implementation
        protected void nativeWriteTo(long doc, OutputStream out, byte[] chunk) throws IOException {
            // Throws before any byte reaches the stream, so the app sees a failed write with
            // nothing written.
            if (failWrite)
                throw new IOException("No space left on device");
            // Objects are numbered catalog 1, page tree 2, then pages from 3. For two finished
            // pages of 595 by 842 it writes objects 3 and 4, each with MediaBox [0 0 595 842],
            // then Kids [3 0 R 4 0 R ] and Count 2.
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n1 0 obj << /Type /Catalog /Pages 2 0 R >> endobj\n");
            StringBuilder kids = new StringBuilder();
            List<PdfDocument.PageInfo> pages = document.getPages();
            for (int i = 0; i < pages.size(); i++) {
                kids.append(i + 3).append(" 0 R ");
                pdf.append(i + 3).append(" 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0 ")
                        .append(pages.get(i).getPageWidth()).append(' ').append(pages.get(i).getPageHeight())
                        .append("] >> endobj\n");
            }
            pdf.append("2 0 obj << /Type /Pages /Kids [").append(kids).append("] /Count ").append(pages.size())
                    .append(" >> endobj\ntrailer << /Root 1 0 R >>\n%%EOF\n");
            // US-ASCII matches pdfPages, which decodes the file with the same charset.
            out.write(pdf.toString().getBytes(StandardCharsets.US_ASCII));
        }

        @Implementation
        protected void nativeClose(long doc) {
        }
    }

    @Before
    public void setUp() {
        // FileProvider keeps its roots per authority in a static cache: the folder of this test's app.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        // failWrite is static and would outlive a test, so each test starts with writing allowed.
        ShadowPdfDocument.failWrite = false;
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : controllers) {
            // Each activity is taken through pause and stop before destroy, in the order it was
            // started.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void historyTabShowsTheCurrentUsersLatestRecordsAndOpensTheList() {
        AppTestSupport.saveBp("Guest", 2);
        AppTestSupport.saveBp("Other", 1);
        Ecg ecg = new Ecg("Guest");
        ecg.setData("0,100,-100,0");
        ecg.save();
        MainActivity main = start(AppTestSupport.startMain());
        AppTestSupport.openTab(main, 1);

        HistoryListBinding cards = (HistoryListBinding) ((TabHistoryFragment) main.currentFragment).binding;
        PointChartBindingImpl bpCard = (PointChartBindingImpl) cards.mBpItem;
        // Two points, not three: the Bp saved for Other is left out of Guest's card.
        assertEquals(2, bpCard.chart.dataPoints.size());
        assertEquals(111f, bpCard.chart.dataPoints.get(0).values[0], 0f);
        // Gain 20 gives the ECG card seven rows of large grids: its baseline and height follow.
        ECGDrawView ecgView = ((EcgBinding) cards.mEcgItem).ecgView;
        assertEquals(6, ecgView.largeGridCount);
        // getPixelY(1000) above the baseline means positive samples are drawn upward.
        assertTrue(ecgView.getPixelY(1000) < ecgView.baselineY);
        ecgView.setYLargeGridCount(7);
        // frames runs a layout pass, so the baseline and height are worked out again for the new
        // grid count.
        AppTestSupport.frames();
        // Worked: with seven large grids the baseline sits 20 mm down, and the height is 7.75
        // grids of 5 mm, that is 38.75 mm, each times pixelsPerMmY.
        assertEquals(20 * ecgView.pixelsPerMmY, ecgView.baselineY, 0.01f);
        assertEquals((int) (7.75f * 5 * ecgView.pixelsPerMmY), ecgView.getHeight());

        bpCard.chartLayout.performClick();
        // The click starts FrameActivity for module 1, hosting the fragment class named in
        // fgtClsName.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(DataFragment.class.getName(), intent.getStringExtra("fgtClsName"));
        assertEquals(1, intent.getIntExtra("moduleId", -1));
    }

    @Test
    public void dataListPagesPastTwentyWithTheLoadMoreRow() {
        AppTestSupport.saveBp("Guest", 25);
        DataFragment fragment = openDataList(1);
        // With 25 records the first page holds 20, and the 21st item is the load-more row at
        // position 20.
        assertEquals(20, fragment.adapter.getDataCount());
        assertEquals(21, fragment.adapter.getItemCount());

        // Clicking the load-more row at position 20 fetches the remaining 5.
        clickRow(fragment, 20);
        assertEquals(25, fragment.adapter.getDataCount());
        // The short page marks the end: the load-more row no longer loads.
        assertEquals(-1, fragment.adapter.loadMoreState.get());
        // Position 25, right after the data, holds the load-more row again; clicked now, it adds
        // nothing.
        clickRow(fragment, 25);
        assertEquals(25, fragment.adapter.getDataCount());
    }

    @Test
    public void deletesTheSelectedRows() {
        AppTestSupport.saveBp("Guest", 5);
        DataFragment fragment = openDataList(1);
        FrameActivity activity = (FrameActivity) fragment.requireActivity();
        // action_selection turns on selection mode, and idle lets the menu and the list update.
        shadowOf(activity).clickMenuItem(R.id.action_selection);
        AppTestSupport.idle();
        assertTrue(fragment.adapter.selectionMode.get());

        // Nothing selected: a dialog, no delete.
        fragment.binding.selectBar.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(5, fragment.adapter.getDataCount());

        // Select all, then cancel, clears every selection.
        shadowOf(activity).clickMenuItem(R.id.action_selection_all);
        // Select all marks each of the 5 loaded rows at once.
        assertEquals(5, fragment.selectedCount);
        shadowOf(activity).clickMenuItem(R.id.action_selection_cancel);
        AppTestSupport.idle();
        assertEquals(0, fragment.selectedCount);
        assertFalse(fragment.adapter.selectionMode.get());

        // The two oldest rows (the list's tail) are selected and deleted.
        shadowOf(activity).clickMenuItem(R.id.action_selection);
        AppTestSupport.idle();
        // Rows 3 and 4 are the last two of five.
        checkRow(fragment, 3);
        checkRow(fragment, 4);
        assertEquals(2, fragment.selectedCount);
        fragment.binding.selectBar.performClick();
        // The delete finishes off the main thread and only then leaves selection mode, so the test
        // waits on that rather than idling once.
        waitFor(() -> !fragment.adapter.selectionMode.get());

        assertEquals(3, fragment.adapter.getDataCount());
        // The list and the database both keep 3 records; the last remaining row, at position 2,
        // has sbp 112.
        assertEquals(112, ((Bp) fragment.adapter.getItem(2)).getSbp());
        assertEquals(3, LitePal.where("userId = ?", "Guest").find(Bp.class).size());
    }

    @Test
    public void sharesTheDataListAsAPdf() throws IOException {
        AppTestSupport.saveBp("Guest", 31);
        DataFragment fragment = openDataList(1);
        // 31 records need the load-more row at 20 clicked once to bring in the other 11 before
        // sharing.
        clickRow(fragment, 20);
        assertEquals(31, fragment.adapter.getDataCount());

        shadowOf(fragment.requireActivity()).clickMenuItem(R.id.action_share);
        // The share writes the PDF on a worker thread and only afterwards starts the chooser.
        Uri uri = waitForSharedPdf(fragment.requireActivity());
        // 30 rows on the first page, the 31st on a second.
        assertEquals(List.of("595 842", "595 842"), pdfPages(fragment.requireActivity(), uri));
    }

    @Test
    public void failedPdfWriteEndsTheProgressAndSharesNothing() {
        AppTestSupport.saveBp("Guest", 3);
        DataFragment fragment = openDataList(1);
        FrameActivity activity = (FrameActivity) fragment.requireActivity();
        ShadowPdfDocument.failWrite = true;
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // The progress dialog appearing and then clearing shows the share ran to its end; after
        // the IOException, no chooser is started.
        waitFor(() -> activity.progressDialog != null);
        waitFor(() -> activity.progressDialog == null);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void latestListReadAgainBeforeItsRowsArriveHoldsEachRowOnce() {
        AppTestSupport.saveBp("Guest", 3);
        MeasureRepository repository = new MeasureRepository("Guest");
        // The first read starts a load whose rows arrive later. The second read, after idle, must
        // not add them again: 3 records stay 3 rows, not 6.
        repository.getBpItems();
        AppTestSupport.idle();
        assertEquals(3, repository.getBpItems().size());
    }

    @Test
    public void ecgRecordOpensWholeAndSharesItsPdf() throws IOException {
        // Paper speed is set before the record opens; the report's ECG view reads it as pagerSpeed
        // 50.
        MeasureStore.getInstance().setPagerSpeed(50);
        Ecg ecg = new Ecg("Guest");
        ecg.setTs(1700000000000L);
        ecg.setHr(72);
        ecg.setDuration(30);
        StringBuilder data = new StringBuilder("0");
        // 3000 samples: 0, then i % 200 - 100 for each i from 1. So i = 1 gives -99, i = 199 gives
        // 99 and i = 200 wraps to -100.
        for (int i = 1; i < 3000; i++) {
            data.append(',').append(i % 200 - 100);
        }
        ecg.setData(data.toString());
        ecg.save();

        // Module 0 lists ECG records; row 0 is the one saved above.
        DataFragment list = openDataList(0);
        EcgItemBinding row = DataBindingUtil.getBinding(rowView(list, 0));
        row.layoutContent.performClick();
        // The row click starts HistoryTrendActivity, and startNext builds it from that started
        // intent.
        HistoryTrendActivity trend = start(AppTestSupport.startNext(list.requireActivity(), HistoryTrendActivity.class));
        TrendFragment fragment = (TrendFragment) trend.getSupportFragmentManager().getFragments().get(0);
        EcgReportBinding report = (EcgReportBinding) fragment.binding;
        assertEquals(trend.getString(R.string.ecg_hr, 72), report.infoText1.getText().toString());
        // Every one of the 3000 samples reaches the view, so the record opens whole.
        assertEquals(3000, report.ecgView.dataList.size());
        assertEquals(50, report.ecgView.pagerSpeed);
        assertEquals(10, report.ecgView.grain);

        shadowOf(trend).clickMenuItem(R.id.action_share);
        Uri uri = waitForSharedPdf(trend);
        // Paper speed 50: two landscape pages of three strips.
        assertEquals(List.of("842 595", "842 595"), pdfPages(trend, uri));
    }

    @Test
    public void trendScreenDrawsTheSavedPoints() {
        // Seven temperatures from 36.0 to 39.0 in steps of 0.5, one minute apart; the last one
        // saved is the newest.
        for (int i = 0; i < 7; i++) {
            Bt bt = new Bt("Guest");
            bt.setTemp(36 + i * 0.5);
            bt.setTs(1700000000000L + i * 60000L);
            bt.save();
        }
        DataFragment list = openDataList(2);
        shadowOf(list.requireActivity()).clickMenuItem(R.id.action_trend);
        HistoryTrendActivity trend = start(AppTestSupport.startNext(list.requireActivity(), HistoryTrendActivity.class));
        TrendFragment fragment = (TrendFragment) trend.getSupportFragmentManager().getFragments().get(0);
        AdaptiveLineChartView chart = ((ScrollChartBindingImpl) fragment.binding).chart;
        // Every saved record is a point, the newest first, and each lies inside the chart.
        assertEquals(7, chart.dataPoints.size());
        // 39 comes first: i = 6 gives 36 + 6 * 0.5.
        assertEquals(39f, chart.dataPoints.get(0).values[0], 0f);
        for (int i = 0; i < 7; i++) {
            float x = chart.getPointX(i), y = chart.getPointY(chart.dataPoints.get(i).values[0]);
            assertTrue(x > 0 && x < chart.getWidth() && y > 0 && y < chart.getHeight());
        }
        // Twice the points widen the chart to hold them.
        List<AdaptiveLineChartView.DataPoint> more = new ArrayList<>(chart.dataPoints);
        more.addAll(chart.dataPoints);
        chart.setPointList(more);
        AppTestSupport.frames();
        // Point 13, the last of 14, still falls inside the width after the frame.
        assertTrue(chart.getPointX(13) < chart.getWidth());
    }

    @Test
    public void lineChartSizedToItsDataAsksForANewLayoutWithNewData() {
        LineChartView chart = new LineChartView(RuntimeEnvironment.getApplication());
        chart.wrapContent = true;
        // measure(0, 0) passes UNSPECIFIED for both sides, so with wrapContent the view sizes
        // itself from its data.
        chart.measure(0, 0);
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        chart.setData(List.of(new ChartPoint[0], new ChartPoint[0]));
        // New data can change that size, so setData must request a layout, even for two empty
        // point arrays.
        assertTrue(chart.isLayoutRequested());
    }

    @Test
    public void emptyModuleListHasNoRowsAndNoShareOrSelection() {
        AppTestSupport.saveBp("Guest", 3);
        // Module 3 has no records although Bp records exist: no rows, no load-more row, and a
        // state already at -1.
        DataFragment fragment = openDataList(3);
        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals(-1, fragment.adapter.loadMoreState.get());
        Menu menu = ((FrameActivity) fragment.requireActivity()).<MaterialToolbar>findViewById(R.id.toolbar).getMenu();
        assertFalse(menu.findItem(R.id.action_share).isEnabled());
        assertFalse(menu.findItem(R.id.action_selection).isEnabled());
    }

    @Test
    public void overflowMenuOpenedAgainKeepsItsItems() {
        AppTestSupport.saveBp("Guest", 3);
        DataFragment fragment = openDataList(1);
        MaterialToolbar toolbar = fragment.requireActivity().findViewById(R.id.toolbar);
        int items = toolbar.getMenu().size();
        // Show, hide, then show again: reopening the overflow must neither drop nor add menu
        // items.
        toolbar.showOverflowMenu();
        toolbar.hideOverflowMenu();
        toolbar.showOverflowMenu();
        AppTestSupport.frames();
        assertEquals(items, toolbar.getMenu().size());
    }

    private <T extends Activity> T start(ActivityController<T> controller) {
        // Keeps the controller for tearDown; the caller only gets the activity.
        controllers.add(controller);
        return controller.get();
    }

    /** The data list of moduleId as the app opens it: its history card calls onAction(moduleId, 1). */
    private DataFragment openDataList(int moduleId) {
        MainActivity main = start(AppTestSupport.startMain());
        // onAction starts FrameActivity from MainActivity; startNext builds it from that intent,
        // and its first fragment is the DataFragment.
        main.onAction(moduleId, 1);
        FrameActivity activity = start(AppTestSupport.startNext(main, FrameActivity.class));
        return (DataFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    /** The row at position, scrolled into view by a layout pass. */
    private static View rowView(DataFragment fragment, int position) {
        RecyclerView recyclerView = fragment.binding.recyclerView;
        // RecyclerView binds only rows it lays out, so scrolling plus a frame makes the holder at
        // position exist before it is looked up.
        recyclerView.scrollToPosition(position);
        AppTestSupport.frames();
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickRow(DataFragment fragment, int position) {
        rowView(fragment, position).performClick();
        // idle lets the load or update the click started land before the caller asserts.
        AppTestSupport.idle();
    }

    private static void checkRow(DataFragment fragment, int position) {
        // Only Bp rows have this binding, so checkRow fits the Bp list of module 1.
        BpRecordItemBinding row = DataBindingUtil.getBinding(rowView(fragment, position));
        row.selectCheckBox.performClick();
    }

    /**
     * Runs the main looper while the app's worker threads post to it, until done holds. The PDF
     * writer's thread sleeps a second of real time: the bound is generous for a slow machine.
     */
    private static void waitFor(BooleanSupplier done) {
        // The deadline is wall-clock time, read with nanoTime.
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(60);
        while (!done.getAsBoolean() && System.nanoTime() < end) {
            ((ShadowPausedLooper) shadowOf(getMainLooper())).poll(20);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
        // Fails when the deadline passed with done still false.
        assertTrue(done.getAsBoolean());
    }

    /** The PDF shared through the chooser: ACTION_SEND of a content URI of the app's FileProvider. */
    private static Uri waitForSharedPdf(Activity activity) {
        // peek, not get, inside the loop, so the started intent is still there to take below.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.zendatro.healthmonitor.fileProvider", uri.getAuthority());
        return uri;
    }

    /** Width and height of each page object of the PDF written in the documents folder. */
    private static List<String> pdfPages(Activity activity, Uri uri) throws IOException {
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        // The file is found by the URI's last path segment in the app's documents folder, where
        // the share wrote it.
        File file = new File(dir, uri.getLastPathSegment());
        String pdf = new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
        List<String> pages = new ArrayList<>();
        // The space after /Page keeps the /Pages object out, and .*? stays within the single line
        // of each page object. For example, "3 0 obj << /Type /Page /Parent 2 0 R /MediaBox [0 0
        // 595 842] >>" yields "595 842".
        Matcher matcher = Pattern.compile("/Type /Page .*?/MediaBox \\[0 0 (\\d+ \\d+)]").matcher(pdf);
        while (matcher.find()) {
            pages.add(matcher.group(1));
        }
        return pages;
    }
}
