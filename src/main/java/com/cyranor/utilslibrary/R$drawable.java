/*
 * Gives each drawable resource a fixed int ID, so code can pass these IDs to Android resource
 * lookups such as Resources.getDrawable or ContextCompat.getDrawable instead of naming files.
 * Every value shares the prefix 0x7f08, and the low 16 bits select the entry. The fields appear in
 * name order, and their IDs rise in that same order. The class holds only constants and a private
 * constructor, so there is no state, no call order and no instance to manage.
 */
package com.cyranor.utilslibrary;

/**
 * Final, with a private constructor, so it serves only as a holder of constants: nothing can
 * subclass or instantiate it, and every member is read statically as R$drawable.name.
 */
public final class R$drawable {
  /**
   * The ID splits into three parts: package byte 0x7f, type byte 0x08 for this resource type, and
   * entry 0x0007, so this first field is entry 7 rather than entry 0. Because the field is a
   * static final int set from a literal, Java copies 0x7f080007 into every class that reads it at
   * compile time. A changed value therefore reaches a caller only after that caller is recompiled.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
  
  public static final int abc_action_bar_item_background_material = 0x7f080008;
  
  public static final int abc_btn_borderless_material = 0x7f080009;
  
  public static final int abc_btn_check_material = 0x7f08000a;
  
  /**
   * The _anim variant has its own ID, 0x7f08000b, one above abc_btn_check_material at 0x7f08000a.
   * The two are separate resources, and neither can be reached from the other by adjusting the
   * number.
   */
  public static final int abc_btn_check_material_anim = 0x7f08000b;
  
  /**
   * The _000 and _015 suffixes are simply part of the names as they stand. They map to consecutive
   * entries 0x0c and 0x0d, and nothing in this class ties them together as a sequence.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
  
  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
  
  public static final int abc_btn_colored_material = 0x7f08000e;
  
  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
  
  public static final int abc_btn_radio_material = 0x7f080010;
  
  public static final int abc_btn_radio_material_anim = 0x7f080011;
  
  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
  
  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
  
  /**
   * Entries 0x14 and 0x15 follow straight after the radio entries at 0x12 and 0x13. From 0x0007
   * through 0x0068 every entry has a field, so the first 98 fields form one unbroken run.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;
  
  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;
  
  public static final int abc_cab_background_internal_bg = 0x7f080016;
  
  public static final int abc_cab_background_top_material = 0x7f080017;
  
  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;
  
  public static final int abc_control_background_material = 0x7f080019;
  
  public static final int abc_dialog_material_background = 0x7f08001a;
  
  public static final int abc_edit_text_material = 0x7f08001b;
  
  public static final int abc_ic_ab_back_material = 0x7f08001c;
  
  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;
  
  public static final int abc_ic_clear_material = 0x7f08001e;
  
  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;
  
  public static final int abc_ic_go_search_api_material = 0x7f080020;
  
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;
  
  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;
  
  public static final int abc_ic_menu_overflow_material = 0x7f080023;
  
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;
  
  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;
  
  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;
  
  public static final int abc_ic_search_api_material = 0x7f080027;
  
  public static final int abc_ic_star_black_16dp = 0x7f080028;
  
  public static final int abc_ic_star_black_36dp = 0x7f080029;
  
  public static final int abc_ic_star_black_48dp = 0x7f08002a;
  
  public static final int abc_ic_star_half_black_16dp = 0x7f08002b;
  
  public static final int abc_ic_star_half_black_36dp = 0x7f08002c;
  
  public static final int abc_ic_star_half_black_48dp = 0x7f08002d;
  
  public static final int abc_ic_voice_search_api_material = 0x7f08002e;
  
  public static final int abc_item_background_holo_dark = 0x7f08002f;
  
  public static final int abc_item_background_holo_light = 0x7f080030;
  
  public static final int abc_list_divider_material = 0x7f080031;
  
  public static final int abc_list_divider_mtrl_alpha = 0x7f080032;
  
  public static final int abc_list_focused_holo = 0x7f080033;
  
  public static final int abc_list_longpressed_holo = 0x7f080034;
  
  public static final int abc_list_pressed_holo_dark = 0x7f080035;
  
  public static final int abc_list_pressed_holo_light = 0x7f080036;
  
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080037;
  
  public static final int abc_list_selector_background_transition_holo_light = 0x7f080038;
  
  public static final int abc_list_selector_disabled_holo_dark = 0x7f080039;
  
  public static final int abc_list_selector_disabled_holo_light = 0x7f08003a;
  
  public static final int abc_list_selector_holo_dark = 0x7f08003b;
  
  public static final int abc_list_selector_holo_light = 0x7f08003c;
  
  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003d;
  
  public static final int abc_popup_background_mtrl_mult = 0x7f08003e;
  
  public static final int abc_ratingbar_indicator_material = 0x7f08003f;
  
  public static final int abc_ratingbar_material = 0x7f080040;
  
  public static final int abc_ratingbar_small_material = 0x7f080041;
  
  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f080042;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080043;
  
  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080044;
  
  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080045;
  
  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080046;
  
  public static final int abc_seekbar_thumb_material = 0x7f080047;
  
  public static final int abc_seekbar_tick_mark_material = 0x7f080048;
  
  public static final int abc_seekbar_track_material = 0x7f080049;
  
  public static final int abc_spinner_mtrl_am_alpha = 0x7f08004a;
  
  public static final int abc_spinner_textfield_background_material = 0x7f08004b;
  
  public static final int abc_switch_thumb_material = 0x7f08004c;
  
  public static final int abc_switch_track_mtrl_alpha = 0x7f08004d;
  
  public static final int abc_tab_indicator_material = 0x7f08004e;
  
  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004f;
  
  public static final int abc_text_cursor_material = 0x7f080050;
  
  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f080051;
  
  public static final int abc_text_select_handle_left_mtrl_light = 0x7f080052;
  
  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080053;
  
  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080054;
  
  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080055;
  
  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080056;
  
  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080057;
  
  public static final int abc_textfield_default_mtrl_alpha = 0x7f080058;
  
  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080059;
  
  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f08005a;
  
  public static final int abc_textfield_search_material = 0x7f08005b;
  
  /**
   * abc_vector_test is entry 0x5c, decimal 92, the last of the abc_ run. The next field continues
   * at 0x5d without a break.
   */
  public static final int abc_vector_test = 0x7f08005c;
  
  /**
   * The twelve action_sheet_btn_shape_ fields take entries 0x5d through 0x68 in full-name order.
   * As a result, the plain bottom, mid, other_bottom and top shapes are split around the normal_
   * and press_ groups instead of sitting together.
   */
  public static final int action_sheet_btn_shape_bottom = 0x7f08005d;
  
  public static final int action_sheet_btn_shape_mid = 0x7f08005e;
  
  public static final int action_sheet_btn_shape_normal_bottom = 0x7f08005f;
  
  public static final int action_sheet_btn_shape_normal_mid = 0x7f080060;
  
  public static final int action_sheet_btn_shape_normal_other_bottom = 0x7f080061;
  
  public static final int action_sheet_btn_shape_normal_top = 0x7f080062;
  
  public static final int action_sheet_btn_shape_other_bottom = 0x7f080063;
  
  public static final int action_sheet_btn_shape_press_bottom = 0x7f080064;
  
  public static final int action_sheet_btn_shape_press_mid = 0x7f080065;
  
  public static final int action_sheet_btn_shape_press_other_bottom = 0x7f080066;
  
  public static final int action_sheet_btn_shape_press_top = 0x7f080067;
  
  public static final int action_sheet_btn_shape_top = 0x7f080068;
  
  /**
   * arrow is 0x7f08006a, while the field above ends at 0x7f080068, so 0x7f080069 has no field
   * here. From this point the IDs are not contiguous, and code must never derive one drawable ID
   * by adding to another.
   */
  public static final int arrow = 0x7f08006a;
  
  public static final int avd_hide_password = 0x7f08006b;
  
  public static final int avd_show_password = 0x7f08006c;
  
  /**
   * The eight b_ fields occupy 0x6d through 0x74 with no break.
   */
  public static final int b_back_press = 0x7f08006d;
  
  public static final int b_ease_search_clear_pressed = 0x7f08006e;
  
  public static final int b_headportrait_bg = 0x7f08006f;
  
  public static final int b_icon_return = 0x7f080070;
  
  public static final int b_icon_search_black = 0x7f080071;
  
  public static final int b_logo = 0x7f080072;
  
  public static final int b_right_arrows = 0x7f080073;
  
  public static final int b_shape_common_header_bg = 0x7f080074;
  
  /**
   * base_close jumps from 0x74 to 0x79, skipping four entries, and bg_btn_dis below jumps again
   * from 0x7a to 0x91. Because of such holes, a value from this class is meaningful only against
   * the resource table that uses these same numbers.
   */
  public static final int base_close = 0x7f080079;
  
  public static final int base_search = 0x7f08007a;
  
  public static final int bg_btn_dis = 0x7f080091;
  
  public static final int bg_btn_nor = 0x7f080092;
  
  public static final int bg_btn_pre = 0x7f080093;
  
  public static final int bg_folder_item = 0x7f080096;
  
  public static final int bg_image_folder = 0x7f080097;
  
  /**
   * The checkbox and radio fields pair a resting state with a transition, for example checked at
   * 0xa9 followed by checked_to_unchecked animation at 0xaa. Each transition has an ID distinct
   * from both of its state IDs.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f0800a9;
  
  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f0800aa;
  
  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800ab;
  
  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800ac;
  
  public static final int btn_radio_off_mtrl = 0x7f0800b0;
  
  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800b1;
  
  public static final int btn_radio_on_mtrl = 0x7f0800b2;
  
  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800b3;
  
  /**
   * close and close2 are separate entries, 0xd7 and 0xd8. The trailing digit is part of the name,
   * not an index, so neither ID can be built from the other's name.
   */
  public static final int close = 0x7f0800d7;
  
  public static final int close2 = 0x7f0800d8;
  
  public static final int cpmplete_icon = 0x7f0800dc;
  
  public static final int dd = 0x7f0800de;
  
  public static final int dd2 = 0x7f0800df;
  
  public static final int design_fab_background = 0x7f0800e0;
  
  public static final int design_ic_visibility = 0x7f0800e1;
  
  public static final int design_ic_visibility_off = 0x7f0800e2;
  
  public static final int design_password_eye = 0x7f0800e3;
  
  public static final int design_snackbar_background = 0x7f0800e4;
  
  /**
   * hint_bg at 0x112 is the first entry above 0xff, so entries need more than one byte. Keeping
   * only the low byte would make it collide with 0x12, abc_btn_radio_to_on_mtrl_000, so IDs must
   * always be stored as full ints.
   */
  public static final int hint_bg = 0x7f080112;
  
  public static final int ic_arrow_back = 0x7f08011f;
  
  public static final int ic_back_normal = 0x7f080124;
  
  public static final int ic_base_link = 0x7f080125;
  
  public static final int ic_clock_black_24dp = 0x7f080154;
  
  public static final int ic_cover_shade = 0x7f080159;
  
  public static final int ic_default_image = 0x7f08015f;
  
  public static final int ic_keyboard_black_24dp = 0x7f08016a;
  
  /**
   * The four ic_mtrl_ fields sit at consecutive entries 0x179 to 0x17c, one of the few unbroken
   * runs in the upper range.
   */
  public static final int ic_mtrl_checked_circle = 0x7f080179;
  
  public static final int ic_mtrl_chip_checked_black = 0x7f08017a;
  
  public static final int ic_mtrl_chip_checked_circle = 0x7f08017b;
  
  public static final int ic_mtrl_chip_close_circle = 0x7f08017c;
  
  public static final int ic_vector_check = 0x7f08018d;
  
  public static final int ic_vector_delete = 0x7f08018e;
  
  public static final int icon_error = 0x7f0801a2;
  
  public static final int it_bg = 0x7f0801dd;
  
  public static final int layer_list_seekbar = 0x7f0801f2;
  
  /**
   * The ten material_ fields fill 0x213 through 0x21c in a single run.
   */
  public static final int material_cursor_drawable = 0x7f080213;
  
  public static final int material_ic_calendar_black_24dp = 0x7f080214;
  
  public static final int material_ic_clear_black_24dp = 0x7f080215;
  
  public static final int material_ic_edit_black_24dp = 0x7f080216;
  
  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080217;
  
  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f080218;
  
  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f080219;
  
  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08021a;
  
  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08021b;
  
  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08021c;
  
  /**
   * The mtrl_ fields run from 0x22c to 0x235 as one block. navigation_empty_icon follows at 0x237,
   * so 0x236 has no field.
   */
  public static final int mtrl_dialog_background = 0x7f08022c;
  
  public static final int mtrl_dropdown_arrow = 0x7f08022d;
  
  public static final int mtrl_ic_arrow_drop_down = 0x7f08022e;
  
  public static final int mtrl_ic_arrow_drop_up = 0x7f08022f;
  
  public static final int mtrl_ic_cancel = 0x7f080230;
  
  public static final int mtrl_ic_error = 0x7f080231;
  
  public static final int mtrl_navigation_bar_item_background = 0x7f080232;
  
  public static final int mtrl_popupmenu_background = 0x7f080233;
  
  public static final int mtrl_popupmenu_background_dark = 0x7f080234;
  
  public static final int mtrl_tabs_default_indicator = 0x7f080235;
  
  public static final int navigation_empty_icon = 0x7f080237;
  
  /**
   * The eleven notification_ fields and notify_panel_notification_icon_bg together cover 0x24d
   * through 0x258 with no hole, twelve entries in a row.
   */
  public static final int notification_action_background = 0x7f08024d;
  
  public static final int notification_bg = 0x7f08024e;
  
  public static final int notification_bg_low = 0x7f08024f;
  
  public static final int notification_bg_low_normal = 0x7f080250;
  
  public static final int notification_bg_low_pressed = 0x7f080251;
  
  public static final int notification_bg_normal = 0x7f080252;
  
  public static final int notification_bg_normal_pressed = 0x7f080253;
  
  public static final int notification_icon_background = 0x7f080254;
  
  public static final int notification_template_icon_bg = 0x7f080255;
  
  public static final int notification_template_icon_low_bg = 0x7f080256;
  
  public static final int notification_tile_bg = 0x7f080257;
  
  public static final int notify_panel_notification_icon_bg = 0x7f080258;
  
  public static final int popout_bg = 0x7f080279;
  
  public static final int progressbar_circle_color = 0x7f08027a;
  
  public static final int pyq = 0x7f080280;
  
  public static final int recycler_item_selector = 0x7f080284;
  
  public static final int rotate_down = 0x7f080289;
  
  public static final int sample_footer_loading = 0x7f08028d;
  
  public static final int sample_footer_loading_progress = 0x7f08028e;
  
  /**
   * The four selector_ fields sit at 0x295, 0x29b, 0x29c and 0x2c1, so one name prefix can span
   * dozens of entries.
   */
  public static final int selector_back_press = 0x7f080295;
  
  public static final int selector_grid_camera_bg = 0x7f08029b;
  
  public static final int selector_item_checked = 0x7f08029c;
  
  public static final int selector_top_ok = 0x7f0802c1;
  
  public static final int shadow_bottom = 0x7f0802c3;
  
  public static final int shadow_left = 0x7f0802c4;
  
  public static final int shadow_right = 0x7f0802c5;
  
  /**
   * The eight shape_ fields are spread from 0x2e8 to 0x368. A shared prefix says nothing about how
   * close two IDs are.
   */
  public static final int shape_black_dot = 0x7f0802e8;
  
  public static final int shape_dialog_bg = 0x7f080307;
  
  public static final int shape_dialog_bg_2 = 0x7f080309;
  
  public static final int shape_dialog_commit = 0x7f08030d;
  
  public static final int shape_round_gray_bg_base = 0x7f08033d;
  
  public static final int shape_round_gray_bg_base_r_10 = 0x7f08033e;
  
  public static final int shape_share_bg_item = 0x7f08034f;
  
  public static final int shape_white_dot = 0x7f080368;
  
  /**
   * test_custom_background at 0x36f lies between shape_white_dot at 0x368 and tooltip_frame_dark
   * at 0x375, matching its alphabetical place.
   */
  public static final int test_custom_background = 0x7f08036f;
  
  public static final int tooltip_frame_dark = 0x7f080375;
  
  public static final int tooltip_frame_light = 0x7f080376;
  
  /**
   * The last three fields take 0x3ad, 0x3ae and 0x3af. Entry 0x3af, decimal 943, is the highest
   * entry declared in this class.
   */
  public static final int wwx = 0x7f0803ad;
  
  public static final int wx = 0x7f0803ae;
  
  public static final int wx2 = 0x7f0803af;
  
  /**
   * Private and empty, so the class is never instantiated and its fields are reached only as
   * static constants.
   */
  private R$drawable() {}
}
