/*
 * Shows the stored history of one measurement module, chosen by moduleId 0 to 5, as a paged list
 * with a load-more footer row, a selection mode for deleting rows, and PDF sharing. onCreate reads
 * moduleId, createBinding builds the column title and the DataAdapter, and onViewCreated loads the
 * first page through queryMeasures and loadData. Each loaded bean gets updateSelection as its
 * listener, so selectedCount and adapter.allSelected follow the user's ticks, and the options menu
 * is rebuilt from that state. Removing selected rows runs deleteSelected on a worker thread, which
 * hands row removals to the UI thread and then reloads the first page.
 */
package com.lt.history;

import app.databinding.PdfPageListBinding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.data.measure.MeasureStore;
import app.log.DebugLog;
import app.log.MeasureRepository;
import app.log.PdfFileGenerator;
import app.log.ResultObserver;

import com.zendatro.healthmonitor.R;
import com.lt.base.BaseFragment;
import com.lt.healthmonitor.HistoryTrendActivity;
import com.lt.widget.LtRecyclerView;
import com.util.bean.Bg;
import com.util.bean.Bp;
import com.util.bean.Bt;
import com.util.bean.Ecg;
import com.util.bean.MeasureBean;
import com.util.bean.SpO2;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;

import app.ui.recycler.BaseAdapter;
import app.ui.recycler.ItemHolder;

public class DataFragment extends BaseFragment implements LtRecyclerView.ItemClickListener {

    /**
     * Adapter whose rows are the loaded beans plus, outside selection mode and once at least
     * PAGE_SIZE beans are loaded, one footer row after the last bean. getDataCount gives the bean
     * count alone, while getItemCount includes the footer. loadMoreState is 0 when more can be
     * loaded, -1 when nothing more can be, and 1 while a query runs.
     */
    public static class DataAdapter extends BaseAdapter<MeasureBean> {
        /**
         * Bean count at which the footer appears, and the page length setData compares against to
         * decide whether more data exists.
         */
        private static final int PAGE_SIZE = 20;
        /**
         * Kept so setSelectionMode can ask the layout manager which row is last on screen.
         */
        public final RecyclerView recyclerView;
        /**
         * Bound to every normal row and to the fragment layout, and read by getItemCount, which
         * hides the footer while it is set.
         */
        public final ObservableBoolean selectionMode = new ObservableBoolean(false);
        public final ObservableInt loadMoreState = new ObservableInt(0);
        /**
         * Set by selectAll and by the fragment's updateSelection, and read when the menu is
         * rebuilt to choose the select-all icon and title.
         */
        public boolean allSelected;

        /**
         * The layout manager of recyclerView is cast to LinearLayoutManager in setSelectionMode,
         * so it must be one when that method runs with a full page.
         */
        public DataAdapter(@NonNull RecyclerView recyclerView, @LayoutRes int listItemLayoutId) {
            super(recyclerView.getContext(), 28, listItemLayoutId);
            this.recyclerView = recyclerView;
        }

        /**
         * Switches selection mode and tells RecyclerView that the footer row disappeared or
         * reappeared, but only while it is on screen.
         */
        public void setSelectionMode(boolean selecting) {
            // Set first, so getItemCount below already reflects the new mode.
            selectionMode.set(selecting);
            int oldDataSize = getDataCount();
            // With fewer than PAGE_SIZE beans there is no footer in either mode, so there is
            // nothing to notify.
            if (oldDataSize < PAGE_SIZE) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            if (null == layoutManager) {
                return;
            }
            // Example with 20 beans: entering selection, getItemCount is now 20 and the footer sat
            // at position 20, so removal is notified if position 20 is visible; leaving it,
            // getItemCount is 21 and 21 - 2 = 19 is the last bean, so the footer is inserted at
            // 20.
            int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            int lastItemPosition = getItemCount();
            // Only touch the load-more footer while it is on screen
            if (lastVisiblePosition == (selecting ? lastItemPosition : lastItemPosition - 2)) {
                if (selecting) {
                    notifyItemRemoved(oldDataSize);
                } else {
                    notifyItemInserted(oldDataSize);
                    // Brings the restored footer into view right below the last visible bean.
                    recyclerView.scrollToPosition(oldDataSize);
                }
            }
        }

        /**
         * Sets the flag on every loaded bean and records the result in allSelected; no adapter
         * notification is issued here.
         */
        public void selectAll(boolean selected) {
            int count = getDataCount();
            for (int i = 0; i < count; i++) {
                getItem(i).setSelected(selected);
            }
            allSelected = selected;
        }

        @Override
        public int getItemCount() {
            // Examples: 19 beans give 19 rows; 20 beans give 21 rows outside selection mode and 20
            // inside it.
            int dataCount = getDataCount();
            // A full page outside selection mode gets one extra row for the load-more footer
            if (dataCount < PAGE_SIZE || selectionMode.get()) {
                return dataCount;
            } else {
                return dataCount + 1;
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The row directly after the last bean is the footer, and all others are normal rows.
            if (position == getData().size())
                return ITEM_TYPE_SHOW_MORE;
            else
                return ITEM_TYPE_NORMAL;
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            // The footer is bound only to loadMoreState, and a normal row gets selectionMode
            // before the base class binds its bean.
            if (getItemViewType(position) == ITEM_TYPE_SHOW_MORE) {
                holder.binding.setVariable(31, loadMoreState);
                holder.binding.executePendingBindings();
            } else {
                holder.binding.setVariable(25, selectionMode);
                super.onBindViewHolder(holder, position);
            }
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The footer uses its own layout, and normal rows use the layout passed to the
            // constructor.
            if (viewType == ITEM_TYPE_SHOW_MORE) {
                return new ItemHolder(createBinding(R.layout.item_data_load_more, parent));
            } else
                return super.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void setData(@NonNull List<MeasureBean> d) {
            // Example: a 7-bean result sets the state to -1 and a 20-bean result sets it to 0. An
            // empty result also sets -1 but leaves the current data in place.
            int size = d.size();
            // -1: nothing more to load, 0: more can be loaded
            loadMoreState.set(size < PAGE_SIZE ? -1 : 0);
            if (size > 0) {
                super.setData(d);
            }
        }

        /**
         * Bean count without the footer, used wherever the real number of loaded measurements is
         * needed.
         */
        public int getDataCount() {
            return super.getItemCount();
        }
    }

    /**
     * View types shared by the adapter and onItemClick to tell the footer from normal rows.
     */
    private static final int ITEM_TYPE_NORMAL = 0, ITEM_TYPE_SHOW_MORE = 1;

    public DataAdapter adapter;
    public MenuInflater menuInflater;
    public PdfPageListBinding binding;
    public int moduleId;

    /**
     * Row layouts indexed by moduleId, in the same order as the cases of getTitleId.
     */
    public final int[] layoutIds = new int[]{
            R.layout.item_data_ecg, R.layout.item_data_bp, R.layout.item_data_bt, R.layout.item_data_spo2, R.layout.item_data_hr, R.layout.item_data_bg
    };
    /**
     * Running count of selected beans, changed by the bean listeners through updateSelection and
     * reset after deletion.
     */
    public int selectedCount = 0;

    /**
     * moduleId travels in the arguments Bundle and is read back in onCreate.
     */
    public static DataFragment newInstance(int moduleId) {
        Bundle bundle = new Bundle();
        bundle.putInt("moduleId", moduleId);
        DataFragment fragment = new DataFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (null != bundle) {
            moduleId = bundle.getInt("moduleId");
        }
        // Makes the host call the menu callbacks below, which build the menu by hand.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Offset 0 loads the first page into the adapter built in createBinding.
        loadData(0);
    }

    /**
     * Maps moduleId to the module's name string, with the base title for any other value.
     */
    @Override
    public int getTitleId() {
        switch (moduleId) {
            case 0:
                return R.string.module_name_ecg;
            case 1:
                return R.string.module_name_bp;
            case 2:
                return R.string.module_name_bt;
            case 3:
                return R.string.module_name_spo2;
            case 4:
                return R.string.module_name_hr;
            case 5:
                return R.string.module_name_bg;
            default:
                return super.getTitleId();
        }
    }

    /**
     * While selectionMode is set, back leaves selection mode, clears
     * every selection and rebuilds the menu, and returns false.
     */
    @Override
    public boolean canNavigateBack() {
        if (null != adapter && adapter.selectionMode.get()) {
            adapter.setSelectionMode(false);
            adapter.selectAll(false);
            requireActivity().invalidateOptionsMenu();
            return false;
        }
        return super.canNavigateBack();
    }

    @Override
    public ViewDataBinding createBinding(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Module 0 is marked not editable. For modules 2 and 5 the column name is a format string
        // filled with the unit currently chosen in MeasureStore, and the other modules use the
        // entry as it is.
        binding = inflateBinding(inflater, container, R.layout.fragment_data);
        binding.setEditable(moduleId != 0);
        String[] columnNames = getStringArray(R.array.history_data_column_names);
        String columnName;
        switch (moduleId) {
            default:
                columnName = columnNames[moduleId];
                break;
            case 2:
                columnName = columnNames[moduleId];
                boolean fahrenheit = MeasureStore.getInstance().getTempF().get();
                columnName = String.format(Locale.getDefault(), columnName, getString(fahrenheit ? R.string.history_unit_temp_f : R.string.history_unit_temp_c));
                break;
            case 5:
                columnName = columnNames[moduleId];
                boolean mg_dl = MeasureStore.getInstance().getBgOldUnit().get();
                columnName = String.format(Locale.getDefault(), columnName, getString(mg_dl ? R.string.bg_unit_old_name : R.string.bg_unit_new_name));
                break;
        }
        binding.setTitle(columnName);
        binding.recyclerView.setOnItemClickListener(this);
        // The adapter is created here, before onViewCreated calls loadData, which depends on it.
        adapter = new DataAdapter(binding.recyclerView, layoutIds[moduleId]);
        binding.recyclerView.setAdapter(adapter);
        binding.setVariable(25, adapter.selectionMode);
        // The select bar starts removal of the selected rows.
        binding.selectBar.setOnClickListener(this::onRemoveClick);
        return binding;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Kept because onPrepareOptionsMenu clears the menu and inflates its own menu resource
        // each time.
        menuInflater = inflater;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // In selection mode only the selection menu is inflated, and its select-all item mirrors
        // adapter.allSelected. The menu is cleared first, since this runs again each time the
        // menu opens.
        menu.clear();
        if (adapter.selectionMode.get()) {
            menuInflater.inflate(R.menu.fgt_history_data_selection, menu);
            MenuItem itemSelectAll = menu.findItem(R.id.action_selection_all);
            itemSelectAll.setIcon(adapter.allSelected ? R.drawable.ic_option_menu_select_all : R.drawable.ic_option_menu_select_none);
            itemSelectAll.setTitle(adapter.allSelected ? R.string.option_menu_select_all : R.string.option_menu_select_none);
        } else {
            menuInflater.inflate(R.menu.fgt_history_data, menu);
            MenuItem actionTrend = menu.findItem(R.id.action_trend);
            MenuItem actionShare = menu.findItem(R.id.action_share);
            // Module 0 never shows trend or share. Other modules enable both when beans are
            // loaded, and with no beans they disable share and selection while trend keeps its
            // inflated state.
            if (adapter.getDataCount() > 0) {
                if (moduleId == 0) {
                    actionTrend.setVisible(false);
                    actionShare.setVisible(false);
                } else {
                    actionTrend.setVisible(true);
                    actionTrend.setEnabled(true);
                    actionShare.setVisible(true);
                    actionShare.setEnabled(true);
                }
            } else {
                if (moduleId == 0) {
                    actionTrend.setVisible(false);
                    actionShare.setVisible(false);
                } else {
                    menu.findItem(R.id.action_share).setEnabled(false);
                    menu.findItem(R.id.action_selection).setEnabled(false);
                }
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Entering selection mode rebuilds the menu so the selection menu replaces the normal one.
        // Cancel reuses the exit path of canNavigateBack and ignores its result, and every item is
        // still passed on to the base class.
        int itemId = item.getItemId();
        if (R.id.action_selection == itemId) {
            adapter.setSelectionMode(true);
            requireActivity().invalidateOptionsMenu();
        } else if (R.id.action_selection_all == itemId) {
            adapter.selectAll(!adapter.allSelected);
        } else if (R.id.action_selection_cancel == itemId) {
            canNavigateBack();
        } else if (R.id.action_share == itemId) {
            shareLog();
        } else if (R.id.action_trend == itemId) {
            // Opens the trend screen for this module with request code 1.
            HistoryTrendActivity.startForResult(requireActivity(), moduleId, 1);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a PDF from all loaded beans with the module's page config and offers the file through
     * a send chooser. Module 0 has no config, so it only logs.
     */
    public final void shareLog() {
        PdfFileGenerator.PdfPageConfig pageConfig = getPdfConfig(moduleId);
        if (null != adapter && null != pageConfig) {
            new PdfFileGenerator(requireActivity(), binding.pageContainer, pageConfig)
                    .setUser(getApp().getCurrentUser())
                    .setMeasures(adapter.getData())
                    .setCallback(new PdfFileGenerator.PdfListener() {
                        @Override
                        public void onStart() {
                            showLoading(R.string.msg_tip_generating_pdf_file);
                        }

                        @Override
                        public void onComplete(Uri uri) {
                            dismissLoading();
                            // A null uri only dismisses the loading indicator, and no chooser is
                            // shown.
                            if (uri == null)
                                return;
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setType("application/octet-stream");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.putExtra(Intent.EXTRA_TITLE, "Send log file");
                            intent.putExtra(Intent.EXTRA_SUBJECT, "Send log file");
                            intent.putExtra(Intent.EXTRA_TEXT, "Send log file");
                            startActivity(Intent.createChooser(intent, "Send log file"));
                        }
                    })
                    .start();
        } else {
            if (null == adapter) {
                DebugLog.debug("DataFragment", "mAdapter is null.");
            } else
                DebugLog.error("DataFragment", "getPdfPageConfig() but return null.");
        }
    }

    /**
     * Page configs for modules 1 to 5 differ only in their column title, width and name resources.
     * Module 0 and any other value get null, so shareLog produces nothing for them.
     */
    public final PdfFileGenerator.PdfPageConfig getPdfConfig(int moduleId) {
        switch (moduleId) {
            case 1:
                return new PdfFileGenerator.PdfPageConfig(false, R.layout.content_pdf_data_page, R.array.pdf_data_title_array_bp, R.array.pdf_data_title_width_percent_array_bp, R.string.module_name_bp);
            case 2:
                return new PdfFileGenerator.PdfPageConfig(false, R.layout.content_pdf_data_page, R.array.pdf_data_title_array_bt, R.array.pdf_data_title_width_percent_array_bt, R.string.module_name_bt);
            case 3:
                return new PdfFileGenerator.PdfPageConfig(false, R.layout.content_pdf_data_page, R.array.pdf_data_title_array_ox, R.array.pdf_data_title_width_percent_array_ox, R.string.module_name_spo2);
            case 4:
                return new PdfFileGenerator.PdfPageConfig(false, R.layout.content_pdf_data_page, R.array.pdf_data_title_array_hr, R.array.pdf_data_title_width_percent_array_hr, R.string.module_name_hr);
            case 5:
                return new PdfFileGenerator.PdfPageConfig(false, R.layout.content_pdf_data_page, R.array.pdf_data_title_array_bg, R.array.pdf_data_title_width_percent_array_bg, R.string.module_name_bg);
            default:
                return null;
        }
    }

    /**
     * Sets the footer state to loading, picks the bean class for moduleId and asks the repository
     * for rows from offset. Modules 3 and 4 both query SpO2, and a moduleId outside 0 to 5 returns
     * null after the state was set.
     */
    public final Observable<List<MeasureBean>> queryMeasures(int offset, boolean clearLatest) {
        Class<? extends MeasureBean> measureClass = null;
        // 1: loading
        adapter.loadMoreState.set(1);
        switch (moduleId) {
            default:
                return null;
            case 0:
                measureClass = Ecg.class;
                break;
            case 1:
                measureClass = Bp.class;
                break;
            case 2:
                measureClass = Bt.class;
                break;
            case 3:
            case 4:
                measureClass = SpO2.class;
                break;
            case 5:
                measureClass = Bg.class;
                break;
        }
        // Each emitted list is given selection listeners before subscribers receive it.
        return MeasureRepository.getInstance().loadMore(measureClass, offset, clearLatest).map(this::attachListeners);
    }

    /**
     * offset is the number of beans already loaded, 0 for the first page. Each result also
     * rebuilds the menu, since share, trend and selection depend on the bean count.
     */
    public final void loadData(int offset) {
        Observable<List<MeasureBean>> measures = queryMeasures(offset, false);
        if (null != measures) {
            measures.subscribe(new ResultObserver<List<MeasureBean>>() {
                @Override
                public void onNext(List<MeasureBean> data) {
                    adapter.setData(data);
                    requireActivity().invalidateOptionsMenu();
                }
            });
        }
    }

    /**
     * Hooks every bean to updateSelection and returns the same list, so it can serve as the map
     * step in queryMeasures.
     */
    private List<MeasureBean> attachListeners(List<MeasureBean> list) {
        for (MeasureBean bean : list) {
            bean.setListener(this::updateSelection);
        }
        return list;
    }

    /**
     * Adds the bean's reported change to selectedCount and recomputes allSelected against the
     * loaded bean count. Example: 20 beans with 19 selected and a change of 1 gives 20, so
     * allSelected becomes true. The menu is rebuilt only when the flag changes while in selection
     * mode.
     */
    private void updateSelection(int value) {
        selectedCount += value;
        if (null != adapter) {
            int totalCount = adapter.getDataCount();
            boolean allSelected = (totalCount == selectedCount);
            if (adapter.allSelected != allSelected) {
                adapter.allSelected = allSelected;
                if (adapter.selectionMode.get()) {
                    requireActivity().invalidateOptionsMenu();
                }
            }
        }
    }


    @Override
    public void onItemClick(ItemHolder holder, int position) {
        // Only footer clicks are handled, and they request the next page unless the state is -1.
        int itemType = adapter.getItemViewType(position);
        if (ITEM_TYPE_SHOW_MORE == itemType) {
            if (adapter.loadMoreState.get() != -1) {
                loadData(adapter.getDataCount());
            }
        }
    }

    /**
     * With nothing selected, a dialog explains this and nothing is deleted; otherwise deletion
     * runs off the UI thread.
     */
    public final void onRemoveClick(View v) {
        if (selectedCount <= 0) {
            new MaterialAlertDialogBuilder(requireActivity())
                    .setTitle(R.string.dialog_title_tips)
                    .setMessage(R.string.dialog_msg_remove_history_but_no_any_selected)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                    .show();
            return;
        }
        new Thread(this::deleteSelected).start();
    }

    /**
     * Removes at the same position count times, because each removal shifts the next bean down.
     * Example: start 2, count 3 removes the original positions 2, 3 and 4, followed by one range
     * notification.
     */
    private void removeRange(int startPosition, int count) {
        for (int n = 0; n < count; n++) adapter.removeItem(startPosition);
        adapter.notifyItemRangeRemoved(startPosition, count);
    }

    /**
     * Runs on a worker thread started by onRemoveClick. i only advances past unselected beans,
     * because beans.remove shifts the next bean into slot i. A run of selected beans is collected
     * into one range and sent to the UI thread, which removes it from the adapter, when the next
     * unselected bean or the end of the list is reached. Example
     * with [A*, B*, C, D]: A and B are both removed at i = 0, then C flushes removeRange(0, 2) and
     * i becomes 1.
     */
    private void deleteSelected() {
        // A copy, so removals from beans below leave the adapter's list to the UI-thread
        // removeRange calls.
        List<MeasureBean> beans = new ArrayList<>(adapter.getData());
        int totalCount = beans.size();
        int deleteCount = 0;
        int startPositionDelete = -1;
        int i = 0;
        while (i < totalCount) {
            MeasureBean bean = beans.get(i);
            if (bean.isSelected()) {
                // Deletes the stored measurement itself, on this worker thread.
                bean.delete();
                totalCount -= 1;
                if (startPositionDelete == -1) {
                    startPositionDelete = i;
                }
                deleteCount += 1;
                beans.remove(i);
            } else {
                i += 1;
                if (deleteCount > 0) {
                    int start = startPositionDelete;
                    int count = deleteCount;
                    // start is an index into the already-shrunk copy, which matches the adapter
                    // because earlier ranges are removed first on the UI thread, in order.
                    runOnUiThread(() -> removeRange(start, count));
                    try {
                        // Spaces successive range removals 400 ms apart, and an interrupt only
                        // prints the trace.
                        Thread.sleep(400);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                deleteCount = 0;
                startPositionDelete = -1;
            }
        }
        // Flushes a run of selected beans that reaches the end of the list, since no unselected
        // bean follows it.
        if (deleteCount > 0) {
            int start = startPositionDelete, count = deleteCount;
            runOnUiThread(() -> removeRange(start, count));
        }
        // Every selected bean has been handled by now, so the counter restarts from zero rather
        // than being adjusted per bean, on the UI thread where the beans' listeners update it.
        runOnUiThread(() -> selectedCount = 0);
        // Reloads the first page with clearLatest set. Selection mode is cleared directly, not
        // through setSelectionMode, so no footer notification is sent before setItems installs the
        // new rows.
        Observable<List<MeasureBean>> measures = queryMeasures(0, true);
        if (null != measures) {
            measures.subscribe(new ResultObserver<List<MeasureBean>>() {
                @Override
                public void onNext(List<MeasureBean> data) {
                    adapter.selectionMode.set(false);
                    requireActivity().invalidateOptionsMenu();
                    adapter.setItems(data);
                }
            });
        }
    }

}
