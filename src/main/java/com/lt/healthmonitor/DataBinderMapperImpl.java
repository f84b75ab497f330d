/*
 * Resolves data-binding objects for this module's layouts. A static table maps each R.layout id to
 * a local index from 1 to 55, and LAYOUT_TAGS holds each layout's root tag at that index minus
 * one. getLayoutId goes from a tag back to a layout id through both structures. getDataBinder goes
 * from a layout id to its index, sends indexes 1–50 and 51–55 to two builder methods, and each
 * builder checks the root view's tag before constructing one binding class. convertBrIdToString
 * looks names up in BR_NAMES, and collectDependencies supplies one more mapper from the base
 * adapters library.
 */
package com.lt.healthmonitor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.BgMeasureBinding;
import app.databinding.BgMeasureButtonBindingImpl;
import app.databinding.BloodPressureBinding;
import app.databinding.BpMeasureBindingImpl;
import app.databinding.BpRecordItemBinding;
import app.databinding.CaliCodeBinding;
import app.databinding.DeviceSortBindingImpl;
import app.databinding.EcgBinding;
import app.databinding.EcgItemBinding;
import app.databinding.EcgMeasureBindingImpl;
import app.databinding.EcgMeasureOptionsBinding;
import app.databinding.EcgParamsBinding;
import app.databinding.EcgReportBinding;
import app.databinding.FeedbackBinding;
import app.databinding.GlucoseChartBinding;
import app.databinding.HistoryChartBinding;
import app.databinding.HistoryListBinding;
import app.databinding.InfoCardBinding;
import app.databinding.LinearLayoutBinding;
import app.databinding.LoadingStateBinding;
import app.databinding.MainTabBinding;
import app.databinding.MeasureBeanItemBinding;
import app.databinding.ContentBg3BindingImpl;
import app.databinding.ContentBg5BindingImpl;
import app.databinding.ContentBg4BindingImpl;
import app.databinding.MeasureBinding;
import app.databinding.MeasureItemBinding;
import app.databinding.OptionPickerBinding;
import app.databinding.PdfPageListBindingImpl;
import app.databinding.PeriodSelectBinding;
import app.databinding.PointChartBindingImpl;
import app.databinding.PressureChartBinding;
import app.databinding.RecyclerListBinding;
import app.databinding.UserListBinding;
import app.databinding.ScrollChartBindingImpl;
import app.databinding.ScrollPagerBinding;
import app.databinding.SettingsBinding;
import app.databinding.HrTrendBinding;
import app.databinding.SpO2ChartBindingImpl;
import app.databinding.HrChartBindingImpl;
import app.databinding.SpO2CheckItemBindingImpl;
import app.databinding.HrItemBinding;
import app.databinding.SpO2ScrollBindingImpl;
import app.databinding.Spo2MeasureBinding;
import app.databinding.TempChartBinding;
import app.databinding.BgUnitBinding;
import app.databinding.TemperatureBinding;
import app.databinding.TemperatureUnitBinding;
import app.databinding.ToolbarContainerBindingImpl;
import app.databinding.TwoOptionPickerBinding;
import app.databinding.UnitSettingsBinding;
import app.databinding.UserEditorBindingImpl;
import app.databinding.UserItemBinding;
import app.databinding.WaveHeartRateBinding;

import com.zendatro.healthmonitor.R;

import common.app.res.databinding.TabPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The table, both arrays and the builders must stay in step. A new layout needs a new index
 * constant, a table entry, its tag at position index − 1 in LAYOUT_TAGS, and a case in the builder
 * whose block of 50 covers that index.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Indexes start at 1 because SparseIntArray.get returns 0 for a missing key, and getDataBinder
   * treats anything not above 0 as a layout it does not handle.
   */
  private static final int LAYOUT_ACTIVITYFRAME = 1;

  private static final int LAYOUT_ACTIVITYHISTORYTREND = 2;

  private static final int LAYOUT_ACTIVITYMAIN = 3;

  private static final int LAYOUT_CONTENTBG0 = 4;

  private static final int LAYOUT_CONTENTBG1 = 5;

  private static final int LAYOUT_CONTENTBG2 = 6;

  private static final int LAYOUT_CONTENTBG3 = 7;

  private static final int LAYOUT_CONTENTBG4 = 8;

  private static final int LAYOUT_CONTENTBG5 = 9;

  private static final int LAYOUT_CONTENTCIRCLEBP = 10;

  private static final int LAYOUT_CONTENTCIRCLEBT = 11;

  private static final int LAYOUT_CONTENTCIRCLESPO2 = 12;

  /**
   * Indexes 13 to 18 are the six content_history_item layouts, kept together in the same order as
   * their tags.
   */
  private static final int LAYOUT_CONTENTHISTORYITEMBG = 13;

  private static final int LAYOUT_CONTENTHISTORYITEMBP = 14;

  private static final int LAYOUT_CONTENTHISTORYITEMBT = 15;

  private static final int LAYOUT_CONTENTHISTORYITEMECG = 16;

  private static final int LAYOUT_CONTENTHISTORYITEMHR = 17;

  private static final int LAYOUT_CONTENTHISTORYITEMSPO2 = 18;

  private static final int LAYOUT_CONTENTSETTINGABOUT = 19;

  private static final int LAYOUT_CONTENTSETTINGABOUTFORAUTH = 20;

  private static final int LAYOUT_CONTENTSETTINGBG = 21;

  private static final int LAYOUT_CONTENTSETTINGECG = 22;

  private static final int LAYOUT_CONTENTSETTINGTEMP = 23;

  private static final int LAYOUT_CONTENTUSERFEEDBACK = 24;

  private static final int LAYOUT_DIALOGECGGAINLIST = 25;

  private static final int LAYOUT_DIALOGECGPAGERSPEEDLIST = 26;

  private static final int LAYOUT_FRAGMENTDATA = 27;

  private static final int LAYOUT_FRAGMENTDIALOGDEVLIST = 28;

  private static final int LAYOUT_FRAGMENTMEASUREBG = 29;

  private static final int LAYOUT_FRAGMENTMEASUREBP = 30;

  private static final int LAYOUT_FRAGMENTMEASUREBT = 31;

  private static final int LAYOUT_FRAGMENTMEASUREECG = 32;

  private static final int LAYOUT_FRAGMENTMEASUREPAGER = 33;

  private static final int LAYOUT_FRAGMENTMEASURESPO2 = 34;

  private static final int LAYOUT_FRAGMENTTABCONTENT = 35;

  private static final int LAYOUT_FRAGMENTTABHISTORY = 36;

  private static final int LAYOUT_FRAGMENTTABSETTING = 37;

  /**
   * Indexes 38 to 43 are the six fragment_trend layouts, in the same order as their tags.
   */
  private static final int LAYOUT_FRAGMENTTRENDBG = 38;

  private static final int LAYOUT_FRAGMENTTRENDBP = 39;

  private static final int LAYOUT_FRAGMENTTRENDBT = 40;

  private static final int LAYOUT_FRAGMENTTRENDECG = 41;

  private static final int LAYOUT_FRAGMENTTRENDHR = 42;

  private static final int LAYOUT_FRAGMENTTRENDSPO2 = 43;

  private static final int LAYOUT_FRAGMENTUSEREDITOR = 44;

  private static final int LAYOUT_FRAGMENTUSERLIST = 45;

  private static final int LAYOUT_ITEMBLEDEV = 46;

  /**
   * The item_data layouts run from 47 to 53, so they straddle the two builders: 47–50 go to the
   * first and 51–53 to the second.
   */
  private static final int LAYOUT_ITEMDATABG = 47;

  private static final int LAYOUT_ITEMDATABP = 48;

  private static final int LAYOUT_ITEMDATABT = 49;

  /**
   * The last index built by buildLayouts1To50, since (50 − 1) / 50 is 0.
   */
  private static final int LAYOUT_ITEMDATAECG = 50;

  /**
   * The first index sent to buildLayouts51To55, since (51 − 1) / 50 is 1.
   */
  private static final int LAYOUT_ITEMDATAHR = 51;

  private static final int LAYOUT_ITEMDATALOADMORE = 52;

  private static final int LAYOUT_ITEMDATASPO2 = 53;

  private static final int LAYOUT_ITEMUSERSELECTOR = 54;

  /**
   * The highest index: the table holds 55 entries, LAYOUT_TAGS has 55 elements, and this layout's
   * tag is the last one.
   */
  private static final int LAYOUT_ACTIVITYWITHTAB = 55;

  /**
   * Keys are R.layout ids and values are the local indexes; 55 is the initial capacity, one slot
   * for each put below.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // getLayoutId searches this table by value, so each index must appear in exactly one put. With
    // a repeated index, indexOfValue would return whichever entry it meets first.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_frame, LAYOUT_ACTIVITYFRAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_history_trend, LAYOUT_ACTIVITYHISTORYTREND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bg_0, LAYOUT_CONTENTBG0);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bg_1, LAYOUT_CONTENTBG1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bg_2, LAYOUT_CONTENTBG2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bg_3, LAYOUT_CONTENTBG3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bg_4, LAYOUT_CONTENTBG4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_bg_5, LAYOUT_CONTENTBG5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_circle_bp, LAYOUT_CONTENTCIRCLEBP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_circle_bt, LAYOUT_CONTENTCIRCLEBT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_circle_spo2, LAYOUT_CONTENTCIRCLESPO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_history_item_bg, LAYOUT_CONTENTHISTORYITEMBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_history_item_bp, LAYOUT_CONTENTHISTORYITEMBP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_history_item_bt, LAYOUT_CONTENTHISTORYITEMBT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_history_item_ecg, LAYOUT_CONTENTHISTORYITEMECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_history_item_hr, LAYOUT_CONTENTHISTORYITEMHR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_history_item_spo2, LAYOUT_CONTENTHISTORYITEMSPO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_about, LAYOUT_CONTENTSETTINGABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_about_for_auth, LAYOUT_CONTENTSETTINGABOUTFORAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_bg, LAYOUT_CONTENTSETTINGBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_ecg, LAYOUT_CONTENTSETTINGECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_setting_temp, LAYOUT_CONTENTSETTINGTEMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.content_user_feedback, LAYOUT_CONTENTUSERFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ecg_gain_list, LAYOUT_DIALOGECGGAINLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_ecg_pager_speed_list, LAYOUT_DIALOGECGPAGERSPEEDLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_data, LAYOUT_FRAGMENTDATA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dialog_dev_list, LAYOUT_FRAGMENTDIALOGDEVLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_measure_bg, LAYOUT_FRAGMENTMEASUREBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_measure_bp, LAYOUT_FRAGMENTMEASUREBP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_measure_bt, LAYOUT_FRAGMENTMEASUREBT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_measure_ecg, LAYOUT_FRAGMENTMEASUREECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_measure_pager, LAYOUT_FRAGMENTMEASUREPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_measure_spo2, LAYOUT_FRAGMENTMEASURESPO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_content, LAYOUT_FRAGMENTTABCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_history, LAYOUT_FRAGMENTTABHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_setting, LAYOUT_FRAGMENTTABSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trend_bg, LAYOUT_FRAGMENTTRENDBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trend_bp, LAYOUT_FRAGMENTTRENDBP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trend_bt, LAYOUT_FRAGMENTTRENDBT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trend_ecg, LAYOUT_FRAGMENTTRENDECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trend_hr, LAYOUT_FRAGMENTTRENDHR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trend_spo2, LAYOUT_FRAGMENTTRENDSPO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_editor, LAYOUT_FRAGMENTUSEREDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_user_list, LAYOUT_FRAGMENTUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ble_dev, LAYOUT_ITEMBLEDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_bg, LAYOUT_ITEMDATABG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_bp, LAYOUT_ITEMDATABP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_bt, LAYOUT_ITEMDATABT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_ecg, LAYOUT_ITEMDATAECG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_hr, LAYOUT_ITEMDATAHR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_load_more, LAYOUT_ITEMDATALOADMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_data_spo2, LAYOUT_ITEMDATASPO2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_user_selector, LAYOUT_ITEMUSERSELECTOR);
    // Given index 55, so this activity layout is built by buildLayouts51To55 together with the
    // last item layouts.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_with_tab, LAYOUT_ACTIVITYWITHTAB);
  }

  /**
   * The root tag of each layout, in the order of the indexes above (index 1 is the first).
   */
  public static final String[] LAYOUT_TAGS = {
      "layout/activity_frame_0", "layout/activity_history_trend_0", "layout/activity_main_0",
      "layout/content_bg_0_0", "layout/content_bg_1_0", "layout/content_bg_2_0",
      "layout/content_bg_3_0", "layout/content_bg_4_0", "layout/content_bg_5_0",
      "layout/content_circle_bp_0", "layout/content_circle_bt_0", "layout/content_circle_spo2_0",
      "layout/content_history_item_bg_0", "layout/content_history_item_bp_0",
      "layout/content_history_item_bt_0", "layout/content_history_item_ecg_0",
      "layout/content_history_item_hr_0", "layout/content_history_item_spo2_0",
      "layout/content_setting_about_0", "layout/content_setting_about_for_auth_0",
      "layout/content_setting_bg_0", "layout/content_setting_ecg_0",
      "layout/content_setting_temp_0", "layout/content_user_feedback_0",
      "layout/dialog_ecg_gain_list_0", "layout/dialog_ecg_pager_speed_list_0",
      "layout/fragment_data_0", "layout/fragment_dialog_dev_list_0", "layout/fragment_measure_bg_0",
      "layout/fragment_measure_bp_0", "layout/fragment_measure_bt_0",
      "layout/fragment_measure_ecg_0", "layout/fragment_measure_pager_0",
      "layout/fragment_measure_spo2_0", "layout/fragment_tab_content_0",
      "layout/fragment_tab_history_0", "layout/fragment_tab_setting_0",
      "layout/fragment_trend_bg_0", "layout/fragment_trend_bp_0", "layout/fragment_trend_bt_0",
      "layout/fragment_trend_ecg_0", "layout/fragment_trend_hr_0", "layout/fragment_trend_spo2_0",
      "layout/fragment_user_editor_0", "layout/fragment_user_list_0", "layout/item_ble_dev_0",
      "layout/item_data_bg_0", "layout/item_data_bp_0", "layout/item_data_bt_0",
      "layout/item_data_ecg_0", "layout/item_data_hr_0", "layout/item_data_load_more_0",
      "layout/item_data_spo2_0", "layout/item_user_selector_0", "layout/activity_with_tab_0"};

  /**
   * The names of the variable and property ids, indexed by id; 18 and 37 are used by no layout
   * and no bean.
   */
  public static final String[] BR_NAMES = {
      "_all", "adapter", "appSettings", "birthday", "bleInfo", "bleViewModel", "charging", "code",
      "commonTitle", "controller", "countDown", "data", "dataList", "dbp", "duration", "female",
      "fieldText", "fingerTouched", null, "hardWare", "height", "historyBean", "hr", "hrv",
      "isChecked", "isEdit", "isFahrenheit", "isWaveVisible", "item", "itemClickListener",
      "itemCount", "loadState", "measuring", "model", "mood", "navHandler", "ox", null, "pageLabel",
      "pagerLock", "period", "power", "rRIMax", "rRIMin", "recyclerAdapter", "rr", "sbp",
      "selected", "selectedUser", "selectionHandler", "showLoading", "showPanel", "signalQuality",
      "softWare", "spo2", "state", "step", "subTitle", "subTitles", "temp", "ts", "user", "userId",
      "value", "waveVisible", "weight"};

  /**
   * Any id outside 0 to 65 gives null, just as ids 18 and 37 do. For example, 3 gives "birthday",
   * 65 gives "weight" and 66 gives null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId >= 0 && localId < BR_NAMES.length ? BR_NAMES[localId] : null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A tag of no layout here gives 0, as a layout id of 0 means no layout.
    int index = Arrays.asList(LAYOUT_TAGS).indexOf(tag);
    // Example: "layout/activity_main_0" sits at position 2, so the index is 3
    // (LAYOUT_ACTIVITYMAIN); indexOfValue finds the entry holding 3, and keyAt returns
    // R.layout.activity_main. A null tag also gives −1 from indexOf and so returns 0. Both lookups
    // scan linearly through 55 entries.
    return index < 0 ? 0 : INTERNAL_LAYOUT_ID_LOOKUP.keyAt(INTERNAL_LAYOUT_ID_LOOKUP.indexOfValue(index + 1));
  }

  /**
   * Returns a one-element list holding a new mapper from the library's baseAdapters package; each
   * call creates a new list and a new mapper.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A layout id missing from the table yields 0, which skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Unlike an unknown layout id, which only returns null, a known layout whose root view has
      // no tag is an error.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Integer division by 50 splits the indexes into blocks: 1 to 50 give 0 and 51 to 55 give 1.
      // No other result can occur for indexes 1 to 55, so the switch needs no default.
      switch((localizedLayoutId-1)/50) {
        case 0: {
          return buildLayouts1To50(bindingComponent, view, localizedLayoutId, tag);
        }
        case 1: {
          return buildLayouts51To55(bindingComponent, view, localizedLayoutId, tag);
        }
      }
    }
    return null;
  }

  /**
   * Overload for a layout inflated as several root views; only the first view's tag is consulted.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any table lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // For a known layout, only views[0] must carry a tag, or this throws. No builder is called,
      // so the method ends at the null return even when the tag is present.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Each case accepts exactly one tag, compared with String.equals. A tag from another layout, a
   * non-String tag or a null tag throws IllegalArgumentException naming the layout and the value
   * received. Through getDataBinder the tag is never null here, because getDataBinder throws
   * first. An index with no case here, such as 0 or 51, falls through to the null at the end.
   */
  public final ViewDataBinding buildLayouts1To50(DataBindingComponent bindingComponent,
      android.view.View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 1, whose tag is LAYOUT_TAGS[0]. Every accepted tag has the form "layout/" + layout
      // name + "_0".
      case  LAYOUT_ACTIVITYFRAME: {
        if ("layout/activity_frame_0".equals(tag)) {
          return new ToolbarContainerBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_frame is invalid. Received: " + tag);
      }
      // Index 2, with its tag at LAYOUT_TAGS[1]. The binding class chosen does not follow the
      // layout's name, so the class listed here is the only place that pairing is set.
      case  LAYOUT_ACTIVITYHISTORYTREND: {
        if ("layout/activity_history_trend_0".equals(tag)) {
          return new EcgParamsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_history_trend is invalid. Received: " + tag);
      }
      // Index 3, the layout used in the getLayoutId example; its tag is at LAYOUT_TAGS[2].
      case  LAYOUT_ACTIVITYMAIN: {
        if ("layout/activity_main_0".equals(tag)) {
          return new MainTabBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Index 4, the first of six content_bg layouts (4 to 9). The tag appends "_0" to a name that
      // already ends in "_0", giving "layout/content_bg_0_0", so a check against the plain layout
      // name would fail.
      case  LAYOUT_CONTENTBG0: {
        if ("layout/content_bg_0_0".equals(tag)) {
          return new BgMeasureButtonBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_bg_0 is invalid. Received: " + tag);
      }
      // Index 5; the tag is "layout/content_bg_1_0", again the layout name plus "_0".
      case  LAYOUT_CONTENTBG1: {
        if ("layout/content_bg_1_0".equals(tag)) {
          return new PeriodSelectBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_bg_1 is invalid. Received: " + tag);
      }
      // Index 6, whose tag sits at LAYOUT_TAGS[5].
      case  LAYOUT_CONTENTBG2: {
        if ("layout/content_bg_2_0".equals(tag)) {
          return new CaliCodeBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_bg_2 is invalid. Received: " + tag);
      }
      // Index 7, whose tag sits at LAYOUT_TAGS[6].
      case  LAYOUT_CONTENTBG3: {
        if ("layout/content_bg_3_0".equals(tag)) {
          return new ContentBg3BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_bg_3 is invalid. Received: " + tag);
      }
      // Index 8, whose tag sits at LAYOUT_TAGS[7].
      case  LAYOUT_CONTENTBG4: {
        if ("layout/content_bg_4_0".equals(tag)) {
          return new ContentBg4BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_bg_4 is invalid. Received: " + tag);
      }
      // Index 9, the last content_bg layout, with its tag at LAYOUT_TAGS[8].
      case  LAYOUT_CONTENTBG5: {
        if ("layout/content_bg_5_0".equals(tag)) {
          return new ContentBg5BindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_bg_5 is invalid. Received: " + tag);
      }
      // Index 10, the first of three content_circle layouts (10 to 12).
      case  LAYOUT_CONTENTCIRCLEBP: {
        if ("layout/content_circle_bp_0".equals(tag)) {
          return new BloodPressureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_circle_bp is invalid. Received: " + tag);
      }
      // Index 11, with its tag at LAYOUT_TAGS[10].
      case  LAYOUT_CONTENTCIRCLEBT: {
        if ("layout/content_circle_bt_0".equals(tag)) {
          return new TemperatureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_circle_bt is invalid. Received: " + tag);
      }
      // Index 12, the last content_circle layout.
      case  LAYOUT_CONTENTCIRCLESPO2: {
        if ("layout/content_circle_spo2_0".equals(tag)) {
          return new WaveHeartRateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_circle_spo2 is invalid. Received: " + tag);
      }
      // Index 13, the first content_history_item layout; its tag is at LAYOUT_TAGS[12].
      case  LAYOUT_CONTENTHISTORYITEMBG: {
        if ("layout/content_history_item_bg_0".equals(tag)) {
          return new HistoryChartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_history_item_bg is invalid. Received: " + tag);
      }
      // Index 14, with its tag at LAYOUT_TAGS[13].
      case  LAYOUT_CONTENTHISTORYITEMBP: {
        if ("layout/content_history_item_bp_0".equals(tag)) {
          return new PointChartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_history_item_bp is invalid. Received: " + tag);
      }
      // Index 15, with its tag at LAYOUT_TAGS[14].
      case  LAYOUT_CONTENTHISTORYITEMBT: {
        if ("layout/content_history_item_bt_0".equals(tag)) {
          return new TempChartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_history_item_bt is invalid. Received: " + tag);
      }
      // Index 16, with its tag at LAYOUT_TAGS[15].
      case  LAYOUT_CONTENTHISTORYITEMECG: {
        if ("layout/content_history_item_ecg_0".equals(tag)) {
          return new EcgBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_history_item_ecg is invalid. Received: " + tag);
      }
      // Index 17, with its tag at LAYOUT_TAGS[16].
      case  LAYOUT_CONTENTHISTORYITEMHR: {
        if ("layout/content_history_item_hr_0".equals(tag)) {
          return new HrChartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_history_item_hr is invalid. Received: " + tag);
      }
      // Index 18, the last content_history_item layout.
      case  LAYOUT_CONTENTHISTORYITEMSPO2: {
        if ("layout/content_history_item_spo2_0".equals(tag)) {
          return new SpO2ChartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_history_item_spo2 is invalid. Received: " + tag);
      }
      // Index 19. Its tag "layout/content_setting_about_0" is a prefix of the next layout's tag,
      // but equals needs an exact match, so neither tag is accepted for the other.
      case  LAYOUT_CONTENTSETTINGABOUT: {
        if ("layout/content_setting_about_0".equals(tag)) {
          return new InfoCardBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_setting_about is invalid. Received: " + tag);
      }
      // Index 20, the longer of the two content_setting_about tags.
      case  LAYOUT_CONTENTSETTINGABOUTFORAUTH: {
        if ("layout/content_setting_about_for_auth_0".equals(tag)) {
          return new LinearLayoutBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_setting_about_for_auth is invalid. Received: " + tag);
      }
      // Index 21, the first of three content_setting layouts (21 to 23).
      case  LAYOUT_CONTENTSETTINGBG: {
        if ("layout/content_setting_bg_0".equals(tag)) {
          return new BgUnitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_setting_bg is invalid. Received: " + tag);
      }
      // Index 22, with its tag at LAYOUT_TAGS[21].
      case  LAYOUT_CONTENTSETTINGECG: {
        if ("layout/content_setting_ecg_0".equals(tag)) {
          return new EcgMeasureOptionsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_setting_ecg is invalid. Received: " + tag);
      }
      // Index 23, the last content_setting layout.
      case  LAYOUT_CONTENTSETTINGTEMP: {
        if ("layout/content_setting_temp_0".equals(tag)) {
          return new TemperatureUnitBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_setting_temp is invalid. Received: " + tag);
      }
      // Index 24, with its tag at LAYOUT_TAGS[23].
      case  LAYOUT_CONTENTUSERFEEDBACK: {
        if ("layout/content_user_feedback_0".equals(tag)) {
          return new FeedbackBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for content_user_feedback is invalid. Received: " + tag);
      }
      // Index 25, the first of two dialog layouts.
      case  LAYOUT_DIALOGECGGAINLIST: {
        if ("layout/dialog_ecg_gain_list_0".equals(tag)) {
          return new OptionPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ecg_gain_list is invalid. Received: " + tag);
      }
      // Index 26, with its tag at LAYOUT_TAGS[25].
      case  LAYOUT_DIALOGECGPAGERSPEEDLIST: {
        if ("layout/dialog_ecg_pager_speed_list_0".equals(tag)) {
          return new TwoOptionPickerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for dialog_ecg_pager_speed_list is invalid. Received: " + tag);
      }
      // Index 27, the first fragment layout; its tag is at LAYOUT_TAGS[26].
      case  LAYOUT_FRAGMENTDATA: {
        if ("layout/fragment_data_0".equals(tag)) {
          return new PdfPageListBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_data is invalid. Received: " + tag);
      }
      // Index 28, with its tag at LAYOUT_TAGS[27].
      case  LAYOUT_FRAGMENTDIALOGDEVLIST: {
        if ("layout/fragment_dialog_dev_list_0".equals(tag)) {
          return new RecyclerListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_dialog_dev_list is invalid. Received: " + tag);
      }
      // Index 29, the first of six fragment_measure layouts (29 to 34).
      case  LAYOUT_FRAGMENTMEASUREBG: {
        if ("layout/fragment_measure_bg_0".equals(tag)) {
          return new BgMeasureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_measure_bg is invalid. Received: " + tag);
      }
      // Index 30, with its tag at LAYOUT_TAGS[29].
      case  LAYOUT_FRAGMENTMEASUREBP: {
        if ("layout/fragment_measure_bp_0".equals(tag)) {
          return new BpMeasureBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_measure_bp is invalid. Received: " + tag);
      }
      // Index 31, with its tag at LAYOUT_TAGS[30].
      case  LAYOUT_FRAGMENTMEASUREBT: {
        if ("layout/fragment_measure_bt_0".equals(tag)) {
          return new MeasureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_measure_bt is invalid. Received: " + tag);
      }
      // Index 32, with its tag at LAYOUT_TAGS[31].
      case  LAYOUT_FRAGMENTMEASUREECG: {
        if ("layout/fragment_measure_ecg_0".equals(tag)) {
          return new EcgMeasureBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_measure_ecg is invalid. Received: " + tag);
      }
      // Index 33, with its tag at LAYOUT_TAGS[32].
      case  LAYOUT_FRAGMENTMEASUREPAGER: {
        if ("layout/fragment_measure_pager_0".equals(tag)) {
          return new ScrollPagerBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_measure_pager is invalid. Received: " + tag);
      }
      // Index 34, the last fragment_measure layout.
      case  LAYOUT_FRAGMENTMEASURESPO2: {
        if ("layout/fragment_measure_spo2_0".equals(tag)) {
          return new Spo2MeasureBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_measure_spo2 is invalid. Received: " + tag);
      }
      // Index 35, the first of three fragment_tab layouts (35 to 37).
      case  LAYOUT_FRAGMENTTABCONTENT: {
        if ("layout/fragment_tab_content_0".equals(tag)) {
          return new UnitSettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_content is invalid. Received: " + tag);
      }
      // Index 36, with its tag at LAYOUT_TAGS[35].
      case  LAYOUT_FRAGMENTTABHISTORY: {
        if ("layout/fragment_tab_history_0".equals(tag)) {
          return new HistoryListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_history is invalid. Received: " + tag);
      }
      // Index 37, the last fragment_tab layout.
      case  LAYOUT_FRAGMENTTABSETTING: {
        if ("layout/fragment_tab_setting_0".equals(tag)) {
          return new SettingsBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_tab_setting is invalid. Received: " + tag);
      }
      // Index 38, the first fragment_trend layout.
      case  LAYOUT_FRAGMENTTRENDBG: {
        if ("layout/fragment_trend_bg_0".equals(tag)) {
          return new GlucoseChartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trend_bg is invalid. Received: " + tag);
      }
      // Index 39, with its tag at LAYOUT_TAGS[38].
      case  LAYOUT_FRAGMENTTRENDBP: {
        if ("layout/fragment_trend_bp_0".equals(tag)) {
          return new PressureChartBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trend_bp is invalid. Received: " + tag);
      }
      // Index 40, with its tag at LAYOUT_TAGS[39].
      case  LAYOUT_FRAGMENTTRENDBT: {
        if ("layout/fragment_trend_bt_0".equals(tag)) {
          return new ScrollChartBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trend_bt is invalid. Received: " + tag);
      }
      // Index 41, with its tag at LAYOUT_TAGS[40].
      case  LAYOUT_FRAGMENTTRENDECG: {
        if ("layout/fragment_trend_ecg_0".equals(tag)) {
          return new EcgReportBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trend_ecg is invalid. Received: " + tag);
      }
      // Index 42, with its tag at LAYOUT_TAGS[41].
      case  LAYOUT_FRAGMENTTRENDHR: {
        if ("layout/fragment_trend_hr_0".equals(tag)) {
          return new HrTrendBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trend_hr is invalid. Received: " + tag);
      }
      // Index 43, the last fragment_trend layout.
      case  LAYOUT_FRAGMENTTRENDSPO2: {
        if ("layout/fragment_trend_spo2_0".equals(tag)) {
          return new SpO2ScrollBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trend_spo2 is invalid. Received: " + tag);
      }
      // Index 44, with its tag at LAYOUT_TAGS[43].
      case  LAYOUT_FRAGMENTUSEREDITOR: {
        if ("layout/fragment_user_editor_0".equals(tag)) {
          return new UserEditorBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_editor is invalid. Received: " + tag);
      }
      // Index 45, the last fragment layout in the table.
      case  LAYOUT_FRAGMENTUSERLIST: {
        if ("layout/fragment_user_list_0".equals(tag)) {
          return new UserListBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for fragment_user_list is invalid. Received: " + tag);
      }
      // Index 46, with its tag at LAYOUT_TAGS[45].
      case  LAYOUT_ITEMBLEDEV: {
        if ("layout/item_ble_dev_0".equals(tag)) {
          return new DeviceSortBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_ble_dev is invalid. Received: " + tag);
      }
      // Index 47, the first item_data layout handled by this builder.
      case  LAYOUT_ITEMDATABG: {
        if ("layout/item_data_bg_0".equals(tag)) {
          return new MeasureBeanItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_data_bg is invalid. Received: " + tag);
      }
      // Index 48, with its tag at LAYOUT_TAGS[47].
      case  LAYOUT_ITEMDATABP: {
        if ("layout/item_data_bp_0".equals(tag)) {
          return new BpRecordItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_data_bp is invalid. Received: " + tag);
      }
      // Index 49, with its tag at LAYOUT_TAGS[48].
      case  LAYOUT_ITEMDATABT: {
        if ("layout/item_data_bt_0".equals(tag)) {
          return new MeasureItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_data_bt is invalid. Received: " + tag);
      }
      // Index 50, the last case here. The remaining item_data layouts, hr, load_more and spo2, are
      // built by buildLayouts51To55.
      case  LAYOUT_ITEMDATAECG: {
        if ("layout/item_data_ecg_0".equals(tag)) {
          return new EcgItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_data_ecg is invalid. Received: " + tag);
      }
    }
    // Reached only for an index with no case above, which getDataBinder never passes, since it
    // sends only 1 to 50 here.
    return null;
  }

  /**
   * Covers indexes 51 to 55, following the same rule of one tag per layout as the first builder.
   */
  public final ViewDataBinding buildLayouts51To55(DataBindingComponent bindingComponent,
      android.view.View view, int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // Index 51, whose tag is LAYOUT_TAGS[50].
      case  LAYOUT_ITEMDATAHR: {
        if ("layout/item_data_hr_0".equals(tag)) {
          return new HrItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_data_hr is invalid. Received: " + tag);
      }
      // Index 52, with its tag at LAYOUT_TAGS[51].
      case  LAYOUT_ITEMDATALOADMORE: {
        if ("layout/item_data_load_more_0".equals(tag)) {
          return new LoadingStateBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_data_load_more is invalid. Received: " + tag);
      }
      // Index 53, the last item_data layout.
      case  LAYOUT_ITEMDATASPO2: {
        if ("layout/item_data_spo2_0".equals(tag)) {
          return new SpO2CheckItemBindingImpl(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_data_spo2 is invalid. Received: " + tag);
      }
      // Index 54, with its tag at LAYOUT_TAGS[53].
      case  LAYOUT_ITEMUSERSELECTOR: {
        if ("layout/item_user_selector_0".equals(tag)) {
          return new UserItemBinding(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for item_user_selector is invalid. Received: " + tag);
      }
      // Index 55, whose tag is the final element, LAYOUT_TAGS[54]. It is the only case here whose
      // binding class comes from the common.app.res package.
      case  LAYOUT_ACTIVITYWITHTAB: {
        if ("layout/activity_with_tab_0".equals(tag)) {
          return new TabPresenter(bindingComponent, view);
        }
        throw new IllegalArgumentException("The tag for activity_with_tab is invalid. Received: " + tag);
      }
    }
    // Reached only for an index with no case above, such as a direct call with 50 or 56.
    // getDataBinder passes only 51 to 55 here.
    return null;
  }
}
