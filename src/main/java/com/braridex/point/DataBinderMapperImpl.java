/*
 * Connects numeric layout IDs, view tag strings and binding variable names for androidx data
 * binding. getDataBinder turns a layout ID into a small internal constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the expected "layout/<name>_0"
 * string, and builds the matching binding. getLayoutId goes the other way, from a tag string to
 * the layout ID through InnerLayoutIdLookup, while convertBrIdToString maps variable IDs to names
 * through InnerBrLookup. All three tables are static and filled once when their class loads, so a
 * new layout needs a constant, an entry in both layout tables and a switch case.
 */
package com.braridex.point;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.braridex.point.databinding.ActivityGuestBindingImpl;
import com.braridex.point.databinding.ActivityHomeShortcodesBindingImpl;
import com.braridex.point.databinding.ActivityScheduledAlarmAddRuleBindingImpl;
import com.braridex.point.databinding.ActivityScheduledAlarmBindingImpl;
import com.braridex.point.databinding.DayTimeRowBindingImpl;
import com.braridex.point.databinding.DetailRowBindingImpl;
import com.braridex.point.databinding.DialogInstallBlockerBinding;
import com.braridex.point.databinding.SelectionRowBinding;
import com.braridex.point.databinding.SelectionRowBindingImpl;
import com.braridex.point.databinding.ToolbarBinding;
import com.braridex.point.databinding.UpdatePlanDialogBodyRowBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapperImpl 클래스는 모듈의 모든 DataBinderMapper를 종속하기 위한 DataBinderMapper를 구현한 클래스
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // "layout"-prefixed resource ID를 binding layout integer ID로 매핑하기 위한 lookup table 데이터를 저장하기 위한 변수
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(9);

  // layout- resource를 int 값으로 매핑
  private static final int LAYOUT_ACTIVITYGUEST = 1;

  /**
   * Internal constants run 1 through 9 with no gaps, and 0 is never used because
   * SparseIntArray.get returns 0 for a missing key, which getDataBinder reads as an unknown
   * layout.
   */
  private static final int LAYOUT_ACTIVITYHOMESHORTCODES = 2;

  private static final int LAYOUT_ACTIVITYSCHEDULEDALARM = 3;

  private static final int LAYOUT_ACTIVITYSCHEDULEDALARMADDRULE = 4;

  private static final int LAYOUT_DAYTIMEROW = 5;

  private static final int LAYOUT_DETAILROW = 6;

  private static final int LAYOUT_DIALOGINSTALLBLOCKER = 7;

  private static final int LAYOUT_SELECTIONROW = 8;

  private static final int LAYOUT_UPDATEPLANDIALOGBODYROW = 9;

  static {
    // Each key here must also appear in InnerLayoutIdLookup with the tag string that getDataBinder
    // checks, or the two lookup directions stop agreeing.
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492893, LAYOUT_ACTIVITYGUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492895, LAYOUT_ACTIVITYHOMESHORTCODES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492900, LAYOUT_ACTIVITYSCHEDULEDALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492901, LAYOUT_ACTIVITYSCHEDULEDALARMADDRULE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492906, LAYOUT_DAYTIMEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492922, LAYOUT_DETAILROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131492928, LAYOUT_DIALOGINSTALLBLOCKER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493006, LAYOUT_SELECTIONROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(2131493013, LAYOUT_UPDATEPLANDIALOGBODYROW);
  }

  /**
   * Builds a new one-element list on every call, containing the data binding library's base
   * adapters mapper so its bindings are consulted too.
   */
  @SuppressWarnings("unchecked")
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: layoutId 2131492906 resolves to 5 (LAYOUT_DAYTIMEROW), and a view tagged
   * "layout/day_time_row_0" gets a DayTimeRowBindingImpl. The same ID on a view with another tag
   * throws IllegalArgumentException.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // ID를 tag string으로 맵핑
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any layout ID missing from the table yields 0 and skips straight to the null result, without
    // reading the tag.
    if (internalId > 0) {
      // tag 불러오기
      Object tag = view.getTag();
      // The null check comes before the switch, so a known layout with an untagged root fails here
      // rather than in the tag comparison.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // view 맵핑
      switch (internalId) {
        case  LAYOUT_ACTIVITYGUEST: {
          // Calling equals on the literal means a tag that is not a String simply fails the match
          // and reaches the IllegalArgumentException instead of a ClassCastException.
          if ("layout/activity_guest_0".equals(tag)) {
            return new ActivityGuestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guest is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESHORTCODES: {
          if ("layout/activity_home_shortcodes_0".equals(tag)) {
            // Unlike most cases, this constructor also receives child views looked up by R.id and
            // a ToolbarBinding bound to the shortcodes_toolbar child, so renaming those IDs in the
            // layout affects this call.
            return new ActivityHomeShortcodesBindingImpl(component, view, view.findViewById(R.id.shortcodes_title_text),
                view.findViewById(R.id.shortcodes_first_row), view.findViewById(R.id.shortcodes_second_row),
                view.findViewById(R.id.shortcodes_code_text), ToolbarBinding.bind(view.findViewById(R.id.shortcodes_toolbar)),
                view.findViewById(R.id.shortcodes_learn_more), view.findViewById(R.id.shortcodes_info_text));
          }
          throw new IllegalArgumentException("The tag for activity_home_shortcodes is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHEDULEDALARM: {
          if ("layout/activity_scheduled_alarm_0".equals(tag)) {
            return new ActivityScheduledAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scheduled_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCHEDULEDALARMADDRULE: {
          if ("layout/activity_scheduled_alarm_add_rule_0".equals(tag)) {
            return new ActivityScheduledAlarmAddRuleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scheduled_alarm_add_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYTIMEROW: {
          if ("layout/day_time_row_0".equals(tag)) {
            // Passes the title, start-time and end-time child views found by R.id alongside the
            // root view.
            return new DayTimeRowBindingImpl(component, view, view.findViewById(R.id.titleView),
                view.findViewById(R.id.startTimeView), view.findViewById(R.id.endTimeView));
          }
          throw new IllegalArgumentException("The tag for day_time_row is invalid. Received: " + tag);
        }
        case  LAYOUT_DETAILROW: {
          if ("layout/detail_row_0".equals(tag)) {
            return new DetailRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_row is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINSTALLBLOCKER: {
          if ("layout/dialog_install_blocker_0".equals(tag)) {
            // Uses the static bind factory on the root view, and the DataBindingComponent argument
            // is not passed on.
            return DialogInstallBlockerBinding.bind(view);
          }
          throw new IllegalArgumentException("The tag for dialog_install_blocker is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTIONROW: {
          if ("layout/selection_row_0".equals(tag)) {
            return new SelectionRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for selection_row is invalid. Received: " + tag);
        }
        case  LAYOUT_UPDATEPLANDIALOGBODYROW: {
          if ("layout/update_plan_dialog_body_row_0".equals(tag)) {
            return new UpdatePlanDialogBodyRowBindingImpl(component, view, 0);
          }
          throw new IllegalArgumentException("The tag for update_plan_dialog_body_row is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the layout has no binding in this mapper.
    return null;
  }

  /**
   * Handles a binding spread over several root views, where only the first view's tag is checked.
   * No case constructs a binding from the array, so each path ends in null or in the missing-tag
   * exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Returning early for an empty array keeps the views[0] access below from going out of bounds.
    if(views.length == 0) {
      return null;
    }
    // 첫 view에 대한 ID를 tag string으로 맵핑
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (internalId > 0) {
      Object firstViewTag = views[0].getTag();
      if (firstViewTag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag short-circuits before the HashMap lookup. Example: "layout/detail_row_0" gives
    // 2131492922, while an unlisted tag gives null, which becomes 0.
    Integer layoutId = tag == null ? null : InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId == null ? 0 : layoutId;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // IDs 0 through 8 give the names listed in InnerBrLookup, so 2 gives "heading".
    // SparseArray.get returns null for any other ID.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Holds the inverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by the same tag strings that
   * getDataBinder compares against, with the same nine layout IDs as values.
   */
  public static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);
    static {
      sKeys.put("layout/activity_guest_0", 2131492893);
      sKeys.put("layout/activity_home_shortcodes_0", 2131492895);
      sKeys.put("layout/activity_scheduled_alarm_0", 2131492900);
      sKeys.put("layout/activity_scheduled_alarm_add_rule_0", 2131492901);
      sKeys.put("layout/day_time_row_0", 2131492906);
      sKeys.put("layout/detail_row_0", 2131492922);
      sKeys.put("layout/dialog_install_blocker_0", 2131492928);
      sKeys.put("layout/selection_row_0", 2131493006);
      sKeys.put("layout/update_plan_dialog_body_row_0", 2131493013);
    }
  }

  /**
   * Maps binding variable IDs to their names, with ID 0 reserved for "_all" and IDs 1 through 8 in
   * alphabetical order of name.
   */
  public static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(9);
    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "day");
      sKeys.put(2, "heading");
      sKeys.put(3, "passedDescription");
      sKeys.put(4, "passedTitle");
      sKeys.put(5, "passedValue");
      sKeys.put(6, "showNavigationArrow");
      sKeys.put(7, "time");
      sKeys.put(8, "viewModel");
    }
  }
}
