/*
 * Holds the int IDs of the app's drawable resources, so code can name a drawable by a compile-time
 * constant instead of looking it up by string. Every value shares the high half 0x7f07 and differs
 * only in its low 16-bit entry index. That index runs from 0x0006 up to 0x00f7 in steps of one, in
 * the same order as the field names sorted character by character. The class has no state and no
 * behaviour: a caller reads a constant and passes it to whatever Android call takes a drawable ID.
 */
package top.syvivo;

/**
 * Every field is a static final int with a constant initialiser, so Java treats each one as a
 * compile-time constant. Its value is copied into any class that reads it when that class is
 * compiled, and it may be used as a case label in a switch. Changing a number here has no effect
 * on callers that are already compiled until they are rebuilt as well.
 */
public final class R$drawable {
  /**
   * An ID splits into the package byte (id >>> 24), the type byte ((id >>> 16) & 0xff) and the
   * entry (id & 0xffff). For 0x7f070006 that gives 0x7f, 0x07 and 6. Because the top byte is 0x7f,
   * below 0x80, every value in this class is a positive int; this one is 2131165190.
   */
  public static final int abc_ab_share_pack_mtrl_alpha=0x7f070006;
  public static final int abc_action_bar_item_background_material=0x7f070007;
  public static final int abc_btn_borderless_material=0x7f070008;
  public static final int abc_btn_check_material=0x7f070009;
  /**
   * The trailing digits in these two names are part of the name only and take no part in the ID.
   * The two fields get the next free entries, 0x09 and 0x0a, and the numbers 000 and 015 are not
   * used in any calculation.
   */
  public static final int abc_btn_check_to_on_mtrl_000=0x7f07000a;
  public static final int abc_btn_check_to_on_mtrl_015=0x7f07000b;
  public static final int abc_btn_colored_material=0x7f07000c;
  public static final int abc_btn_default_mtrl_shape=0x7f07000d;
  public static final int abc_btn_radio_material=0x7f07000e;
  public static final int abc_btn_radio_to_on_mtrl_000=0x7f07000f;
  public static final int abc_btn_radio_to_on_mtrl_015=0x7f070010;
  public static final int abc_btn_switch_to_on_mtrl_00001=0x7f070011;
  public static final int abc_btn_switch_to_on_mtrl_00012=0x7f070012;
  public static final int abc_cab_background_internal_bg=0x7f070013;
  public static final int abc_cab_background_top_material=0x7f070014;
  public static final int abc_cab_background_top_mtrl_alpha=0x7f070015;
  public static final int abc_control_background_material=0x7f070016;
  public static final int abc_dialog_material_background=0x7f070017;
  public static final int abc_edit_text_material=0x7f070018;
  public static final int abc_ic_ab_back_material=0x7f070019;
  public static final int abc_ic_arrow_drop_right_black_24dp=0x7f07001a;
  public static final int abc_ic_clear_material=0x7f07001b;
  public static final int abc_ic_commit_search_api_mtrl_alpha=0x7f07001c;
  public static final int abc_ic_go_search_api_material=0x7f07001d;
  public static final int abc_ic_menu_copy_mtrl_am_alpha=0x7f07001e;
  public static final int abc_ic_menu_cut_mtrl_alpha=0x7f07001f;
  public static final int abc_ic_menu_overflow_material=0x7f070020;
  public static final int abc_ic_menu_paste_mtrl_am_alpha=0x7f070021;
  public static final int abc_ic_menu_selectall_mtrl_alpha=0x7f070022;
  public static final int abc_ic_menu_share_mtrl_alpha=0x7f070023;
  public static final int abc_ic_search_api_material=0x7f070024;
  public static final int abc_ic_star_black_16dp=0x7f070025;
  public static final int abc_ic_star_black_36dp=0x7f070026;
  public static final int abc_ic_star_black_48dp=0x7f070027;
  public static final int abc_ic_star_half_black_16dp=0x7f070028;
  public static final int abc_ic_star_half_black_36dp=0x7f070029;
  public static final int abc_ic_star_half_black_48dp=0x7f07002a;
  public static final int abc_ic_voice_search_api_material=0x7f07002b;
  public static final int abc_item_background_holo_dark=0x7f07002c;
  public static final int abc_item_background_holo_light=0x7f07002d;
  public static final int abc_list_divider_material=0x7f07002e;
  public static final int abc_list_divider_mtrl_alpha=0x7f07002f;
  public static final int abc_list_focused_holo=0x7f070030;
  public static final int abc_list_longpressed_holo=0x7f070031;
  public static final int abc_list_pressed_holo_dark=0x7f070032;
  public static final int abc_list_pressed_holo_light=0x7f070033;
  public static final int abc_list_selector_background_transition_holo_dark=0x7f070034;
  public static final int abc_list_selector_background_transition_holo_light=0x7f070035;
  public static final int abc_list_selector_disabled_holo_dark=0x7f070036;
  public static final int abc_list_selector_disabled_holo_light=0x7f070037;
  public static final int abc_list_selector_holo_dark=0x7f070038;
  public static final int abc_list_selector_holo_light=0x7f070039;
  public static final int abc_menu_hardkey_panel_mtrl_mult=0x7f07003a;
  public static final int abc_popup_background_mtrl_mult=0x7f07003b;
  public static final int abc_ratingbar_indicator_material=0x7f07003c;
  public static final int abc_ratingbar_material=0x7f07003d;
  public static final int abc_ratingbar_small_material=0x7f07003e;
  public static final int abc_scrubber_control_off_mtrl_alpha=0x7f07003f;
  public static final int abc_scrubber_control_to_pressed_mtrl_000=0x7f070040;
  public static final int abc_scrubber_control_to_pressed_mtrl_005=0x7f070041;
  public static final int abc_scrubber_primary_mtrl_alpha=0x7f070042;
  public static final int abc_scrubber_track_mtrl_alpha=0x7f070043;
  public static final int abc_seekbar_thumb_material=0x7f070044;
  public static final int abc_seekbar_tick_mark_material=0x7f070045;
  public static final int abc_seekbar_track_material=0x7f070046;
  public static final int abc_spinner_mtrl_am_alpha=0x7f070047;
  public static final int abc_spinner_textfield_background_material=0x7f070048;
  public static final int abc_switch_thumb_material=0x7f070049;
  public static final int abc_switch_track_mtrl_alpha=0x7f07004a;
  public static final int abc_tab_indicator_material=0x7f07004b;
  public static final int abc_tab_indicator_mtrl_alpha=0x7f07004c;
  public static final int abc_text_cursor_material=0x7f07004d;
  public static final int abc_text_select_handle_left_mtrl_dark=0x7f07004e;
  public static final int abc_text_select_handle_left_mtrl_light=0x7f07004f;
  public static final int abc_text_select_handle_middle_mtrl_dark=0x7f070050;
  public static final int abc_text_select_handle_middle_mtrl_light=0x7f070051;
  public static final int abc_text_select_handle_right_mtrl_dark=0x7f070052;
  public static final int abc_text_select_handle_right_mtrl_light=0x7f070053;
  public static final int abc_textfield_activated_mtrl_alpha=0x7f070054;
  public static final int abc_textfield_default_mtrl_alpha=0x7f070055;
  public static final int abc_textfield_search_activated_mtrl_alpha=0x7f070056;
  public static final int abc_textfield_search_default_mtrl_alpha=0x7f070057;
  public static final int abc_textfield_search_material=0x7f070058;
  /**
   * This is the last name with the abc_ prefix, at entry 0x59. The avd_ names follow at 0x5a,
   * which shows that entries follow one alphabetical order across all prefixes rather than being
   * numbered separately for each group.
   */
  public static final int abc_vector_test=0x7f070059;
  public static final int avd_hide_password=0x7f07005a;
  public static final int avd_show_password=0x7f07005b;
  /**
   * A name that is a prefix of another sorts first, so banner takes 0x5c and banner_landlord takes
   * 0x5d. The same holds for bg_drop_down and bg_drop_down_2 at 0x65 and 0x66, and for ic_right
   * and ic_right_2 at 0xca and 0xcb.
   */
  public static final int banner=0x7f07005c;
  public static final int banner_landlord=0x7f07005d;
  public static final int bg_bottom_line=0x7f07005e;
  public static final int bg_btn=0x7f07005f;
  public static final int bg_btn_gradient=0x7f070060;
  public static final int bg_btn_login=0x7f070061;
  public static final int bg_building_manager=0x7f070062;
  public static final int bg_check_box=0x7f070063;
  public static final int bg_default_3d=0x7f070064;
  public static final int bg_drop_down=0x7f070065;
  public static final int bg_drop_down_2=0x7f070066;
  public static final int bg_gradient_left=0x7f070067;
  public static final int bg_gradient_right=0x7f070068;
  public static final int bg_gradient_top=0x7f070069;
  public static final int bg_gradient_top_8dp=0x7f07006a;
  public static final int bg_header_mine=0x7f07006b;
  public static final int bg_house_type_manager=0x7f07006c;
  public static final int bg_left_bottom_btn=0x7f07006d;
  public static final int bg_map_info_window=0x7f07006e;
  public static final int bg_map_marker=0x7f07006f;
  public static final int bg_more_filter_item=0x7f070070;
  public static final int bg_photo_company=0x7f070071;
  public static final int bg_photo_frame=0x7f070072;
  public static final int bg_photo_id_card_back=0x7f070073;
  public static final int bg_photo_id_card_front=0x7f070074;
  public static final int bg_placeholder=0x7f070075;
  public static final int bg_placeholder_big=0x7f070076;
  public static final int bg_pull_bar=0x7f070077;
  public static final int bg_right_bottom_btn=0x7f070078;
  public static final int bg_select_photo=0x7f070079;
  public static final int bg_splash=0x7f07007a;
  public static final int bg_tab_house_detail=0x7f07007b;
  public static final int bg_tab_indicator_15x3dp=0x7f07007c;
  public static final int bg_top_line=0x7f07007d;
  public static final int bg_transparency_to_white=0x7f07007e;
  public static final int bg_version_dialog_item_1=0x7f07007f;
  public static final int bg_version_dialog_item_2=0x7f070080;
  public static final int brvah_sample_footer_loading=0x7f070081;
  public static final int brvah_sample_footer_loading_progress=0x7f070082;
  public static final int btn_close_dialog=0x7f070083;
  public static final int btn_delete=0x7f070084;
  public static final int btn_with_border=0x7f070085;
  /**
   * The suffix 009498 sorts before a1a1a1 because digits come before lowercase letters. That
   * places this field between btn_with_border at 0x85 and btn_with_border_a1a1a1 at 0x87.
   */
  public static final int btn_with_border_009498=0x7f070086;
  public static final int btn_with_border_a1a1a1=0x7f070087;
  public static final int btn_with_border_ababab=0x7f070088;
  public static final int btn_with_border_ff3a31=0x7f070089;
  public static final int btn_with_border_ff6f00=0x7f07008a;
  public static final int circle=0x7f07008b;
  public static final int default_checkbox=0x7f07008c;
  public static final int design_bottom_navigation_item_background=0x7f07008d;
  public static final int design_fab_background=0x7f07008e;
  public static final int design_ic_visibility=0x7f07008f;
  public static final int design_ic_visibility_off=0x7f070090;
  public static final int design_password_eye=0x7f070091;
  /**
   * The entry rises by exactly one per field, so no two fields share a value. This snackbar ID,
   * 0x92, therefore differs from mtrl_snackbar_background at 0xd8 even though the two names end
   * the same way.
   */
  public static final int design_snackbar_background=0x7f070092;
  public static final int dot=0x7f070093;
  public static final int fg_3d_image=0x7f070094;
  public static final int fg_change_building_model=0x7f070095;
  public static final int fg_panorama_image=0x7f070096;
  /**
   * ic_3d comes before ic_add because the digit '3' (0x33) sorts below 'a' (0x61). That gives
   * ic_3d entry 0x97 and ic_add entry 0x98.
   */
  public static final int ic_3d=0x7f070097;
  public static final int ic_add=0x7f070098;
  public static final int ic_back=0x7f070099;
  public static final int ic_bank=0x7f07009a;
  public static final int ic_bottom_tab_home=0x7f07009b;
  public static final int ic_bottom_tab_mine=0x7f07009c;
  public static final int ic_bottom_tab_search=0x7f07009d;
  public static final int ic_btn_weixin=0x7f07009e;
  public static final int ic_bus=0x7f07009f;
  public static final int ic_catering=0x7f0700a0;
  public static final int ic_checked=0x7f0700a1;
  public static final int ic_clear_history=0x7f0700a2;
  /**
   * ic_collect_0 + 1 equals ic_collect_1 here only because the two names are alphabetical
   * neighbours. Nothing in this class ties the pair together beyond that, so any code that needs
   * both should name each field rather than rely on the arithmetic.
   */
  public static final int ic_collect_0=0x7f0700a3;
  public static final int ic_collect_1=0x7f0700a4;
  public static final int ic_copy_link=0x7f0700a5;
  public static final int ic_default_company=0x7f0700a6;
  public static final int ic_down=0x7f0700a7;
  public static final int ic_drop_down=0x7f0700a8;
  public static final int ic_drop_up=0x7f0700a9;
  public static final int ic_enter=0x7f0700aa;
  public static final int ic_error_locating=0x7f0700ab;
  public static final int ic_error_network=0x7f0700ac;
  public static final int ic_feedback=0x7f0700ad;
  public static final int ic_hotel=0x7f0700ae;
  public static final int ic_identification=0x7f0700af;
  public static final int ic_identification_company=0x7f0700b0;
  public static final int ic_identification_person=0x7f0700b1;
  public static final int ic_info=0x7f0700b2;
  public static final int ic_launcher_background=0x7f0700b3;
  public static final int ic_location=0x7f0700b4;
  public static final int ic_logo=0x7f0700b5;
  /**
   * The ic_marker_ names fill entries 0xb6 to 0xba. ic_metro follows at 0xbb, since "ic_marker"
   * sorts before "ic_metro" at the second letter after the prefix.
   */
  public static final int ic_marker_bank=0x7f0700b6;
  public static final int ic_marker_bus=0x7f0700b7;
  public static final int ic_marker_catering=0x7f0700b8;
  public static final int ic_marker_hotel=0x7f0700b9;
  public static final int ic_marker_metro=0x7f0700ba;
  public static final int ic_metro=0x7f0700bb;
  public static final int ic_metro_info=0x7f0700bc;
  public static final int ic_mtrl_chip_checked_black=0x7f0700bd;
  public static final int ic_mtrl_chip_checked_circle=0x7f0700be;
  public static final int ic_mtrl_chip_close_circle=0x7f0700bf;
  public static final int ic_no_data=0x7f0700c0;
  public static final int ic_no_search_result=0x7f0700c1;
  public static final int ic_panorama=0x7f0700c2;
  public static final int ic_placeholder=0x7f0700c3;
  public static final int ic_privilege_1=0x7f0700c4;
  public static final int ic_privilege_2=0x7f0700c5;
  public static final int ic_privilege_3=0x7f0700c6;
  public static final int ic_publish_house=0x7f0700c7;
  public static final int ic_refresh=0x7f0700c8;
  public static final int ic_remove_photo=0x7f0700c9;
  public static final int ic_right=0x7f0700ca;
  public static final int ic_right_2=0x7f0700cb;
  public static final int ic_search=0x7f0700cc;
  public static final int ic_setting=0x7f0700cd;
  public static final int ic_share=0x7f0700ce;
  public static final int ic_sort=0x7f0700cf;
  /**
   * Like the collect pair, ic_user_head_0 at 0xd0 and ic_user_head_1 at 0xd1 are adjacent only
   * because of their sort order, not through any link the class states.
   */
  public static final int ic_user_head_0=0x7f0700d0;
  public static final int ic_user_head_1=0x7f0700d1;
  public static final int ic_vector_checkbox_checked=0x7f0700d2;
  public static final int ic_vector_checkbox_unchecked=0x7f0700d3;
  /**
   * icon comes after ic_vector_checkbox_unchecked at 0xd3 because '_' (0x5f) sorts below 'o'
   * (0x6f). So icon takes 0xd4, even though a dictionary that ignores punctuation might put it
   * elsewhere.
   */
  public static final int icon=0x7f0700d4;
  public static final int line_edittext=0x7f0700d5;
  public static final int line_horizontal=0x7f0700d6;
  public static final int line_vertical=0x7f0700d7;
  public static final int mtrl_snackbar_background=0x7f0700d8;
  public static final int mtrl_tabs_default_indicator=0x7f0700d9;
  public static final int navigation_empty_icon=0x7f0700da;
  /**
   * The notification_ names fill entries 0xdb to 0xe5, with notification_bg before
   * notification_bg_low and notification_bg_normal. notify_panel_notification_icon_bg comes next
   * at 0xe6 because "notify" sorts after "notification" at the fifth letter ('y' after 'i').
   */
  public static final int notification_action_background=0x7f0700db;
  public static final int notification_bg=0x7f0700dc;
  public static final int notification_bg_low=0x7f0700dd;
  public static final int notification_bg_low_normal=0x7f0700de;
  public static final int notification_bg_low_pressed=0x7f0700df;
  public static final int notification_bg_normal=0x7f0700e0;
  public static final int notification_bg_normal_pressed=0x7f0700e1;
  public static final int notification_icon_background=0x7f0700e2;
  public static final int notification_template_icon_bg=0x7f0700e3;
  public static final int notification_template_icon_low_bg=0x7f0700e4;
  public static final int notification_tile_bg=0x7f0700e5;
  public static final int notify_panel_notification_icon_bg=0x7f0700e6;
  public static final int pull_bar_close=0x7f0700e7;
  public static final int pull_bar_open=0x7f0700e8;
  /**
   * The four rounded_corner_radius_ names take 0xe9 to 0xec. Their sizes happen to sort in numeric
   * order too, because each is a single digit; the comparison itself is character by character and
   * not by numeric value.
   */
  public static final int rounded_corner_radius_2dp=0x7f0700e9;
  public static final int rounded_corner_radius_3dp=0x7f0700ea;
  public static final int rounded_corner_radius_4dp=0x7f0700eb;
  public static final int rounded_corner_radius_8dp=0x7f0700ec;
  /**
   * The three selector_bottom_tab_ fields, at 0xed to 0xef, are separate resources from the
   * ic_bottom_tab_ fields at 0x9b to 0x9d. They take different entries, so one cannot be swapped
   * for the other by value.
   */
  public static final int selector_bottom_tab_home=0x7f0700ed;
  public static final int selector_bottom_tab_mine=0x7f0700ee;
  public static final int selector_bottom_tab_search=0x7f0700ef;
  public static final int selector_btn_collect=0x7f0700f0;
  public static final int semicircle_rectangle=0x7f0700f1;
  public static final int tooltip_frame_dark=0x7f0700f2;
  public static final int tooltip_frame_light=0x7f0700f3;
  public static final int transparent=0x7f0700f4;
  public static final int vector_ic_location_flag=0x7f0700f5;
  public static final int view_pager_indicator=0x7f0700f6;
  /**
   * This is the final entry, 0x7f0700f7, or entry 247. Counting from 6 to 247 inclusive gives 242
   * constants, one for each field, well inside the 16-bit entry range that tops out at 0xffff.
   */
  public static final int view_pager_indicator_select=0x7f0700f7;
}
