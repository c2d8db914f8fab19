/*
 * Resolves a layout resource id and an inflated root view to a generated ViewDataBinding for the
 * 47 layouts listed in its table. A layout id is first turned into a local index from 1 to 47
 * through a static table. The index picks a switch case, which accepts the view only when its tag
 * names that same layout with a _0 suffix, then constructs one specific binding class. Unknown
 * layout ids give null rather than an error, a known layout with a missing or mismatched tag
 * throws, and the array-of-views overload never builds a binding.
 */
package top.syvivo;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import app.databinding.ActionButtonsBindingImpl;
import app.databinding.ActivityBindingPhoneBinding;
import app.databinding.ActivityBuildingManagerBinding;
import app.databinding.ActivityChangePhoneNoBinding;
import app.databinding.ActivityCompanyIdentificationBinding;
import app.databinding.ActivityFeedbackBinding;
import app.databinding.ActivitySurroundingBinding;
import app.databinding.ActivityTestBinding;
import app.databinding.ActivityViewPhotoBinding;
import app.databinding.BannerBinding;
import app.databinding.ButtonRecyclerBinding;
import app.databinding.ButtonRefreshRecyclerContentBinding;
import app.databinding.DetailInfoBindingImpl;
import app.databinding.EditFieldsBindingImpl;
import app.databinding.EditFormBinding;
import app.databinding.FilterCheckBoxesBindingImpl;
import app.databinding.FilterListBinding;
import app.databinding.FooterHomeBinding;
import app.databinding.FourTextContentBinding;
import app.databinding.FragmentAssociativeSearchResultBinding;
import app.databinding.HouseTypeDetailBinding;
import app.databinding.ImageRecyclerContentBinding;
import app.databinding.ImageRefreshRecyclerContentBinding;
import app.databinding.InputActionBindingImpl;
import app.databinding.ItemCardBinding;
import app.databinding.ItemCardSimpleBinding;
import app.databinding.ListPageBinding;
import app.databinding.ListScreenBindingImpl;
import app.databinding.MainPageBinding;
import app.databinding.MainTabsBindingImpl;
import app.databinding.OfficeDetailBinding;
import app.databinding.OfficeDetailBindingImpl;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.RadioListBinding;
import app.databinding.RadioMenuBindingImpl;
import app.databinding.RecyclerLayoutBinding;
import app.databinding.RecyclerRelativeBinding;
import app.databinding.SearchBarBindingImpl;
import app.databinding.SelectInputFormContentBinding;
import app.databinding.SingleLayoutBindingImpl;
import app.databinding.SwipeListBindingImpl;
import app.databinding.ThumbnailCardBindingImpl;
import app.databinding.ToolbarItemBindingImpl;
import app.databinding.TabHostBindingImpl;
import app.databinding.TwoButtonConstraintBinding;
import app.databinding.UserProfileBinding;
import app.databinding.WebPageBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Two lookup paths share the static layoutIds table: single-view lookup, which can build a
 * binding, and multi-view lookup, which only checks for a tag and returns null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each R.layout id to the local index used by the switch in getDataBinder; 47 is only an
   * initial capacity, equal to the number of entries put below. Adding a layout means adding both
   * a put with a fresh index and a matching case, since an index with no case falls out of the
   * switch and returns null.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(47);

  static {
    // Entries are in alphabetical order of layout name and numbered 1 to 47 with no gaps; zero is
    // never used because SparseIntArray.get returns zero for an absent key, and the lookup treats
    // zero as unknown.
    layoutIds.put(R.layout.activity_about, 1);
    layoutIds.put(R.layout.activity_add_house_type, 2);
    layoutIds.put(R.layout.activity_apply_building, 3);
    layoutIds.put(R.layout.activity_binding_phone, 4);
    layoutIds.put(R.layout.activity_building_manager, 5);
    layoutIds.put(R.layout.activity_change_phone_no, 6);
    layoutIds.put(R.layout.activity_company_identification, 7);
    layoutIds.put(R.layout.activity_feedback, 8);
    layoutIds.put(R.layout.activity_house_type, 9);
    layoutIds.put(R.layout.activity_house_type_details, 10);
    layoutIds.put(R.layout.activity_house_type_manager, 11);
    layoutIds.put(R.layout.activity_identification, 12);
    layoutIds.put(R.layout.activity_landlord_center, 13);
    layoutIds.put(R.layout.activity_login, 14);
    layoutIds.put(R.layout.activity_main, 15);
    layoutIds.put(R.layout.activity_multiple_choice_photo, 16);
    layoutIds.put(R.layout.activity_my_collection, 17);
    layoutIds.put(R.layout.activity_office_building_details, 18);
    layoutIds.put(R.layout.activity_personal_identification, 19);
    layoutIds.put(R.layout.activity_photo_folder, 20);
    layoutIds.put(R.layout.activity_search, 21);
    layoutIds.put(R.layout.activity_search_result, 22);
    layoutIds.put(R.layout.activity_select_building, 23);
    layoutIds.put(R.layout.activity_select_city, 24);
    layoutIds.put(R.layout.activity_setting, 25);
    layoutIds.put(R.layout.activity_show_details_photo, 26);
    layoutIds.put(R.layout.activity_simple_web, 27);
    layoutIds.put(R.layout.activity_splash, 28);
    layoutIds.put(R.layout.activity_surrounding, 29);
    layoutIds.put(R.layout.activity_test, 30);
    layoutIds.put(R.layout.activity_view_photo, 31);
    layoutIds.put(R.layout.detail_info, 32);
    layoutIds.put(R.layout.footer_home, 33);
    layoutIds.put(R.layout.fragment_associative_search_result, 34);
    layoutIds.put(R.layout.fragment_filter_bar, 35);
    layoutIds.put(R.layout.fragment_find_house, 36);
    layoutIds.put(R.layout.fragment_home, 37);
    layoutIds.put(R.layout.fragment_search_bar, 38);
    layoutIds.put(R.layout.fragment_smsverification, 39);
    layoutIds.put(R.layout.header_home, 40);
    layoutIds.put(R.layout.item_lv_office_building, 41);
    layoutIds.put(R.layout.layout_retry, 42);
    layoutIds.put(R.layout.layout_retry_locating, 43);
    layoutIds.put(R.layout.mine_fragment, 44);
    layoutIds.put(R.layout.popwindow_filter_district, 45);
    layoutIds.put(R.layout.popwindow_filter_more, 46);
    layoutIds.put(R.layout.popwindow_filter_mutiple, 47);
  }

  /**
   * Single-view lookup: finds the local index, validates the tag, then returns a newly constructed
   * binding for that view; it returns null only when the layout id is not in the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Any layout id that was never put above gets 0 here and skips straight to the null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    // Zero means unknown: the method neither reads the tag nor throws for it.
    if(localizedLayoutId > 0) {
      // The root view's tag carries the layout name plus a variant suffix; it is compared with
      // String.equals, so a tag that is not a String never matches and ends in the exception of
      // its case.
      final Object tag = view.getTag();
      if(tag == null) {
        // This is a plain RuntimeException, not the IllegalArgumentException used for a wrong tag,
        // so a caller catching only IllegalArgumentException will not catch a missing tag.
        throw new RuntimeException("view must have a tag");
      }
      // Each case has the same shape: accept exactly one tag, return one binding class, otherwise
      // throw IllegalArgumentException naming the layout and the received tag.
      switch(localizedLayoutId) {
        // Trace: R.layout.activity_about finds index 1; with tag layout/activity_about_0 it
        // returns a FourTextContentBinding, and with any other tag, for example
        // layout/activity_about_1, it throws.
        case  1: {
          if("layout/activity_about_0".equals(tag)) {
            return new FourTextContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        // Index 2 returns OfficeDetailBindingImpl, while index 18 returns the separate
        // OfficeDetailBinding class; the two cases give different classes despite the similar
        // names.
        case  2: {
          if("layout/activity_add_house_type_0".equals(tag)) {
            return new OfficeDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_house_type is invalid. Received: " + tag);
        }
        // A new binding instance is made on every call, so two calls for the same view give two
        // distinct binding objects.
        case  3: {
          if("layout/activity_apply_building_0".equals(tag)) {
            return new InputActionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_apply_building is invalid. Received: " + tag);
        }
        // Cases 4 to 8 pair layouts with binding classes whose names follow the layout names, such
        // as activity_binding_phone giving ActivityBindingPhoneBinding.
        case  4: {
          if("layout/activity_binding_phone_0".equals(tag)) {
            return new ActivityBindingPhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_binding_phone is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/activity_building_manager_0".equals(tag)) {
            return new ActivityBuildingManagerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_building_manager is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/activity_change_phone_no_0".equals(tag)) {
            return new ActivityChangePhoneNoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_phone_no is invalid. Received: " + tag);
        }
        case  7: {
          if("layout/activity_company_identification_0".equals(tag)) {
            return new ActivityCompanyIdentificationBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_identification is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        // Several of the following cases return a binding class not named after its layout, so the
        // class to expect for a layout is found only by reading its case, as with
        // activity_house_type giving SwipeListBindingImpl.
        case  9: {
          if("layout/activity_house_type_0".equals(tag)) {
            return new SwipeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_house_type is invalid. Received: " + tag);
        }
        case  10: {
          if("layout/activity_house_type_details_0".equals(tag)) {
            return new HouseTypeDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_house_type_details is invalid. Received: " + tag);
        }
        case  11: {
          if("layout/activity_house_type_manager_0".equals(tag)) {
            return new MainPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_house_type_manager is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/activity_identification_0".equals(tag)) {
            return new ToolbarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_identification is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/activity_landlord_center_0".equals(tag)) {
            return new ThumbnailCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_landlord_center is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActionButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Example: R.layout.activity_main gives 15, and tag layout/activity_main_0 gives
        // RadioMenuBindingImpl; a view inflated from that layout but carrying another layout's tag
        // throws here.
        case  15: {
          if("layout/activity_main_0".equals(tag)) {
            return new RadioMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  16: {
          if("layout/activity_multiple_choice_photo_0".equals(tag)) {
            return new ListScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_multiple_choice_photo is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/activity_my_collection_0".equals(tag)) {
            return new FilterListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_my_collection is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/activity_office_building_details_0".equals(tag)) {
            return new OfficeDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_office_building_details is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/activity_personal_identification_0".equals(tag)) {
            return new EditFormBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_personal_identification is invalid. Received: " + tag);
        }
        case  20: {
          if("layout/activity_photo_folder_0".equals(tag)) {
            return new RecyclerLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_folder is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/activity_search_0".equals(tag)) {
            return new ImageRecyclerContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search is invalid. Received: " + tag);
        }
        case  22: {
          if("layout/activity_search_result_0".equals(tag)) {
            return new ImageRefreshRecyclerContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_result is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/activity_select_building_0".equals(tag)) {
            return new ButtonRefreshRecyclerContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_building is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/activity_select_city_0".equals(tag)) {
            return new RecyclerRelativeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_city is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/activity_setting_0".equals(tag)) {
            return new SelectInputFormContentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  26: {
          if("layout/activity_show_details_photo_0".equals(tag)) {
            return new MainTabsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_show_details_photo is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/activity_simple_web_0".equals(tag)) {
            return new WebPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_simple_web is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/activity_splash_0".equals(tag)) {
            return new SingleLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        // Cases 29 to 31 again use binding classes named after their activity layouts.
        case  29: {
          if("layout/activity_surrounding_0".equals(tag)) {
            return new ActivitySurroundingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_surrounding is invalid. Received: " + tag);
        }
        case  30: {
          if("layout/activity_test_0".equals(tag)) {
            return new ActivityTestBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_test is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/activity_view_photo_0".equals(tag)) {
            return new ActivityViewPhotoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_view_photo is invalid. Received: " + tag);
        }
        // From index 32 the table covers non-activity layouts such as fragments, headers, footers,
        // list items and pop-up windows, whose tags keep the same layout/name_0 form.
        case  32: {
          if("layout/detail_info_0".equals(tag)) {
            return new DetailInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_info is invalid. Received: " + tag);
        }
        case  33: {
          if("layout/footer_home_0".equals(tag)) {
            return new FooterHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for footer_home is invalid. Received: " + tag);
        }
        case  34: {
          if("layout/fragment_associative_search_result_0".equals(tag)) {
            return new FragmentAssociativeSearchResultBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_associative_search_result is invalid. Received: " + tag);
        }
        case  35: {
          if("layout/fragment_filter_bar_0".equals(tag)) {
            return new FilterCheckBoxesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_filter_bar is invalid. Received: " + tag);
        }
        case  36: {
          if("layout/fragment_find_house_0".equals(tag)) {
            return new BannerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_find_house is invalid. Received: " + tag);
        }
        case  37: {
          if("layout/fragment_home_0".equals(tag)) {
            return new ListPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  38: {
          if("layout/fragment_search_bar_0".equals(tag)) {
            return new SearchBarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_bar is invalid. Received: " + tag);
        }
        case  39: {
          if("layout/fragment_smsverification_0".equals(tag)) {
            return new EditFieldsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_smsverification is invalid. Received: " + tag);
        }
        case  40: {
          if("layout/header_home_0".equals(tag)) {
            return new TabHostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for header_home is invalid. Received: " + tag);
        }
        // Index 41 is the list item layout item_lv_office_building, yet its binding is
        // ProfileHeaderBindingImpl, so code that inflates that item gets this class.
        case  41: {
          if("layout/item_lv_office_building_0".equals(tag)) {
            return new ProfileHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_lv_office_building is invalid. Received: " + tag);
        }
        case  42: {
          if("layout/layout_retry_0".equals(tag)) {
            return new ItemCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_retry is invalid. Received: " + tag);
        }
        case  43: {
          if("layout/layout_retry_locating_0".equals(tag)) {
            return new ItemCardSimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_retry_locating is invalid. Received: " + tag);
        }
        case  44: {
          if("layout/mine_fragment_0".equals(tag)) {
            return new UserProfileBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for mine_fragment is invalid. Received: " + tag);
        }
        case  45: {
          if("layout/popwindow_filter_district_0".equals(tag)) {
            return new RadioListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popwindow_filter_district is invalid. Received: " + tag);
        }
        case  46: {
          if("layout/popwindow_filter_more_0".equals(tag)) {
            return new ButtonRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popwindow_filter_more is invalid. Received: " + tag);
        }
        // The tag string must match the resource name character for character, since equals is
        // exact.
        case  47: {
          if("layout/popwindow_filter_mutiple_0".equals(tag)) {
            return new TwoButtonConstraintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for popwindow_filter_mutiple is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from the table, because every index from 1 to 47 has a
    // case that returns or throws.
    return null;
  }

  /**
   * Multi-view overload: it returns null for every input, so only the single-view method above
   * produces bindings for these layouts; its one effect is the missing-tag exception.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the table is consulted, so views[0] below is never
    // read out of bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    final int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for known layouts; its value is not
      // compared to any layout name.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so callers of this overload get null even for a
    // correctly tagged known layout.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Sized 1 because exactly one dependency is added.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The one dependency is the mapper generated for the data binding base adapters library,
    // returned alongside this mapper's own table.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
