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
import com.braridex.point.databinding.DialogInstallBlockerBindingImpl;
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
   * Every internal id must stay above zero, because SparseIntArray.get returns 0 for an unmapped
   * key and the lookup treats 0 as "not ours".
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
    // Each layout resource id here must match the id paired with the same tag in
    // InnerLayoutIdLookup, or the tag check below will reject the view.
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

  @SuppressWarnings("unchecked")
  @Override
  public List<DataBinderMapper> getDependencies() {
    // The base adapters mapper is listed so layouts from that library are still resolved alongside
    // this module's own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for layout ids this module does not own, so a dependency mapper can handle them
   * instead.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // ID를 tag string으로 맵핑
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Zero means the layout id is absent from the table, which skips straight to returning null.
    if (internalId > 0) {
      // tag 불러오기
      Object tag = view.getTag();
      if (tag == null) {
        // A layout this module owns must carry its generated layout tag; without it, the variant
        // cannot be chosen.
        throw new RuntimeException("view must have a tag");
      }
      // view 맵핑
      switch (internalId) {
        // Each case accepts only the exact tag for that layout and throws on any other tag, so a
        // mismatched view fails fast instead of being bound with the wrong class.
        case  LAYOUT_ACTIVITYGUEST: {
          if ("layout/activity_guest_0".equals(tag)) {
            return new ActivityGuestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_guest is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHOMESHORTCODES: {
          if ("layout/activity_home_shortcodes_0".equals(tag)) {
            // layout의 view들을 찾아 binding을 직접 초기화
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 11, null,
                ActivityHomeShortcodesBindingImpl.viewsWithIds);
            AppCompatTextView textView = (AppCompatTextView) bindings[10];
            AppCompatImageView imageView = (AppCompatImageView) bindings[4];
            ConstraintLayout firstLayout = (ConstraintLayout) bindings[8];
            ConstraintLayout secondLayout = (ConstraintLayout) bindings[3];
            AppCompatTextView secondTextView = (AppCompatTextView) bindings[7];
            ScrollView scrollView = (ScrollView) bindings[2];
            AppCompatTextView thirdTextView = (AppCompatTextView) bindings[6];
            AppCompatTextView fourthTextView = (AppCompatTextView) bindings[9];
            AppCompatTextView fifthTextView = (AppCompatTextView) bindings[5];
            // The included toolbar may be absent from the view tree, so a null entry gives a null
            // toolbar binding.
            Object toolbarView = bindings[1];
            ToolbarBinding toolbar = toolbarView != null ? ToolbarBinding.bind((View) toolbarView) : null;
            ActivityHomeShortcodesBindingImpl binding = new ActivityHomeShortcodesBindingImpl(component, view,
                textView, firstLayout, secondLayout, secondTextView, toolbar);
            // 모든 dirty flag 설정
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            // The root tag is set only after child tags are cleared and before invalidateAll, so
            // the first rebind sees the finished binding.
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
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
            // Included layouts are passed so the three selection rows come back as bindings rather
            // than plain views.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 9,
                ActivityScheduledAlarmAddRuleBindingImpl.includedLayouts,
                ActivityScheduledAlarmAddRuleBindingImpl.viewsWithIds);
            AppCompatButton button = (AppCompatButton) bindings[2];
            ProgressBar progressBar = (ProgressBar) bindings[3];
            AppCompatButton secondButton = (AppCompatButton) bindings[8];
            SelectionRowBinding firstRow = (SelectionRowBinding) bindings[6];
            SelectionRowBinding secondRow = (SelectionRowBinding) bindings[7];
            SelectionRowBinding thirdRow = (SelectionRowBinding) bindings[5];
            Object toolbarView = bindings[4];
            ToolbarBinding toolbar;
            if (toolbarView != null) {
              toolbar = ToolbarBinding.bind((View) toolbarView);
            } else {
              toolbar = null;
            }
            ActivityScheduledAlarmAddRuleBindingImpl binding = new ActivityScheduledAlarmAddRuleBindingImpl(component,
                view, button, progressBar, secondButton, firstRow, secondRow, thirdRow, toolbar);
            // 모든 dirty flag 설정
            binding.dirtyFlags = -1L;
            // Clearing the tags that mapBindings read stops these views from being matched again
            // as binding targets.
            binding.button.setTag(null);
            ((ConstraintLayout) bindings[0]).setTag(null);
            ((ConstraintLayout) bindings[1]).setTag(null);
            binding.progressBar.setTag(null);
            // include된 row binding에 상위 binding을 연결
            ViewDataBinding firstContained = binding.firstSelectionRow;
            if (firstContained != null) {
              firstContained.mContainingBinding = binding;
            }
            ViewDataBinding secondContained = binding.secondSelectionRow;
            if (secondContained != null) {
              secondContained.mContainingBinding = binding;
            }
            ViewDataBinding thirdContained = binding.thirdSelectionRow;
            if (thirdContained != null) {
              thirdContained.mContainingBinding = binding;
            }
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_scheduled_alarm_add_rule is invalid. Received: " + tag);
        }
        case  LAYOUT_DAYTIMEROW: {
          if ("layout/day_time_row_0".equals(tag)) {
            // No view id table is passed, so only tagged views appear in the four slots.
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null, null);
            AppCompatTextView firstTextView = (AppCompatTextView) bindings[1];
            TextView secondTextView = (TextView) bindings[2];
            TextView thirdTextView = (TextView) bindings[3];
            DayTimeRowBindingImpl binding = new DayTimeRowBindingImpl(component, view, firstTextView,
                secondTextView, thirdTextView);
            // 모든 dirty flag 설정
            binding.dirtyFlags = -1L;
            // An all-ones value (-1L) marks every field dirty; invalidateAll then schedules a full
            // first pass.
            binding.firstTextView.setTag(null);
            binding.secondTextView.setTag(null);
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.thirdTextView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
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
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 7, null,
                DialogInstallBlockerBindingImpl.viewsWithIds);
            // Only some of the looked-up views are passed to the constructor; the rest are read
            // just to fill the array.
            AppCompatImageButton imageButton = (AppCompatImageButton) bindings[2];
            AppCompatButton button = (AppCompatButton) bindings[6];
            AppCompatImageView imageView = (AppCompatImageView) bindings[3];
            ConstraintLayout layout = (ConstraintLayout) bindings[1];
            AppCompatTextView firstTextView = (AppCompatTextView) bindings[5];
            AppCompatTextView secondTextView = (AppCompatTextView) bindings[4];
            DialogInstallBlockerBindingImpl binding = new DialogInstallBlockerBindingImpl(component, view,
                imageButton, button, secondTextView);
            // 모든 dirty flag 설정
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_install_blocker is invalid. Received: " + tag);
        }
        case  LAYOUT_SELECTIONROW: {
          if ("layout/selection_row_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null,
                SelectionRowBindingImpl.viewsWithIds);
            ImageView imageView = (ImageView) bindings[3];
            AppCompatTextView firstTextView = (AppCompatTextView) bindings[1];
            AppCompatTextView secondTextView = (AppCompatTextView) bindings[2];
            SelectionRowBindingImpl binding = new SelectionRowBindingImpl(component, view, firstTextView,
                secondTextView);
            // 모든 dirty flag 설정
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.firstTextView.setTag(null);
            binding.secondTextView.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for selection_row is invalid. Received: " + tag);
        }
        case  LAYOUT_UPDATEPLANDIALOGBODYROW: {
          if ("layout/update_plan_dialog_body_row_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(component, view, 4, null,
                UpdatePlanDialogBodyRowBindingImpl.viewsWithIds);
            ImageView imageView = (ImageView) bindings[1];
            TextView firstTextView = (TextView) bindings[3];
            TextView secondTextView = (TextView) bindings[2];
            // This binding is built from the root view alone; the child views read above are not
            // handed to it.
            UpdatePlanDialogBodyRowBindingImpl binding = new UpdatePlanDialogBodyRowBindingImpl(component,
                view, 0);
            // 모든 dirty flag 설정
            binding.dirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for update_plan_dialog_body_row is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // An empty array has no first view to take a tag from, so it returns null.
    if(views.length == 0) {
      return null;
    }
    // 첫 view에 대한 ID를 tag string으로 맵핑
    int internalId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only the first view's tag is checked; no multi-view layout is mapped here, so the method
    // returns null after the check.
    if (internalId > 0) {
      Object firstViewTag = views[0].getTag();
      if (firstViewTag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps each layout tag string to its layout resource id; the pairs mirror
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static class InnerLayoutIdLookup {
    static {
      HashMap<String, Integer> sKeys = new HashMap<String, Integer>(9);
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
   * Maps binding variable ids to names; id 0, "_all", stands for every variable at once.
   */
  public static class InnerBrLookup {
    static {
      SparseArray<String> sKeys = new SparseArray<String>(9);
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
