/*
 * Holds int constants for drawable resources, one public static final field per name, in the form
 * Android code passes where a drawable resource ID is expected. No code runs here: there are no
 * methods, no mutable state and no order of calls to keep. The only constructor is private, so the
 * class is used only through its static fields. Every value lies between 0x7f080007 and
 * 0x7f0803af, shares the upper half 0x7f08, and rises strictly from one declaration to the next,
 * so no two names here share an ID.
 */
package com.sydenex.video;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated from outside; it acts purely as a namespace for the fields. Each field is a static
 * final int set from a constant expression, which Java treats as a compile-time constant. A class
 * that reads one copies the number into its own compiled form, so changing a value here does not
 * reach classes built against the old value until they are compiled again.
 */
public final class R$drawable {
	/**
	 * Lowest value in the class, 0x7f080007. From here through action_sheet_btn_shape_top the
	 * values run without a gap: 98 fields cover 0x7f080007 to 0x7f080068, since 0x68 - 0x07 = 0x61
	 * = 97 steps.
	 */
	public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;
	public static final int abc_action_bar_item_background_material = 0x7f080008;
	public static final int abc_btn_borderless_material = 0x7f080009;
	public static final int abc_btn_check_material = 0x7f08000a;
	public static final int abc_btn_check_material_anim = 0x7f08000b;
	public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;
	public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;
	public static final int abc_btn_colored_material = 0x7f08000e;
	public static final int abc_btn_default_mtrl_shape = 0x7f08000f;
	public static final int abc_btn_radio_material = 0x7f080010;
	public static final int abc_btn_radio_material_anim = 0x7f080011;
	public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;
	public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;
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
	public static final int abc_vector_test = 0x7f08005c;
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
	 * The run of consecutive values breaks here: arrow is 0x7f08006a, two above
	 * action_sheet_btn_shape_top at 0x7f080068. Adding one to a neighbour's ID therefore does not
	 * reliably give the next field; always refer to a constant by its name.
	 */
	public static final int arrow = 0x7f08006a;
	public static final int avd_hide_password = 0x7f08006b;
	public static final int avd_show_password = 0x7f08006c;
	public static final int b_back_press = 0x7f08006d;
	public static final int b_ease_search_clear_pressed = 0x7f08006e;
	public static final int b_headportrait_bg = 0x7f08006f;
	public static final int b_icon_return = 0x7f080070;
	public static final int b_icon_search_black = 0x7f080071;
	public static final int b_logo = 0x7f080072;
	public static final int b_right_arrows = 0x7f080073;
	public static final int b_shape_common_header_bg = 0x7f080074;
	/**
	 * base_close is 0x7f080079, five above b_shape_common_header_bg at 0x7f080074. This is another
	 * place where adjacent fields are not adjacent IDs, so the field order carries no arithmetic
	 * meaning.
	 */
	public static final int base_close = 0x7f080079;
	public static final int base_search = 0x7f08007a;
	public static final int bd_ocr_cancel = 0x7f08007b;
	public static final int bd_ocr_close = 0x7f08007c;
	public static final int bd_ocr_confirm = 0x7f08007d;
	public static final int bd_ocr_gallery = 0x7f08007e;
	public static final int bd_ocr_hint_align_bank_card = 0x7f08007f;
	public static final int bd_ocr_hint_align_id_card = 0x7f080080;
	public static final int bd_ocr_hint_align_id_card_back = 0x7f080081;
	public static final int bd_ocr_id_card_locator_back = 0x7f080082;
	public static final int bd_ocr_id_card_locator_front = 0x7f080083;
	public static final int bd_ocr_light_off = 0x7f080084;
	public static final int bd_ocr_light_on = 0x7f080085;
	public static final int bd_ocr_passport_locator = 0x7f080086;
	public static final int bd_ocr_reset = 0x7f080087;
	public static final int bd_ocr_rotate = 0x7f080088;
	public static final int bd_ocr_round_corner = 0x7f080089;
	public static final int bd_ocr_take_photo_highlight = 0x7f08008a;
	public static final int bd_ocr_take_photo_normal = 0x7f08008b;
	public static final int bd_ocr_take_photo_selector = 0x7f08008c;
	/**
	 * These fields are compile-time constants, so any of them can serve as a case label in a
	 * switch over a resource ID. Since every value in the class is distinct, two labels taken from
	 * here never clash.
	 */
	public static final int bg_btn_dis = 0x7f080091;
	public static final int bg_btn_nor = 0x7f080092;
	public static final int bg_btn_pre = 0x7f080093;
	public static final int bg_button_brown_round = 0x7f080094;
	public static final int bg_folder_item = 0x7f080096;
	public static final int bg_image_folder = 0x7f080097;
	public static final int bg_progress_round = 0x7f08009b;
	public static final int bg_record_speed = 0x7f08009c;
	public static final int bg_record_speed_select = 0x7f08009d;
	public static final int bg_video_edit_effect_cancel = 0x7f0800a0;
	public static final int bg_video_speed = 0x7f0800a1;
	public static final int bg_video_speed_select_left = 0x7f0800a2;
	public static final int bg_video_speed_select_right = 0x7f0800a3;
	/**
	 * btn_checkbox_checked_mtrl is 0x7f0800a9, six above bg_video_speed_select_right at
	 * 0x7f0800a3. Code that iterates over a numeric range expecting only these fields would hit
	 * values that no field here holds.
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
	 * certificate_icon_wsh jumps to 0x7f0800ce from 0x7f0800b3 on the line before, a step of 0x1b
	 * = 27, the widest gap so far in the list.
	 */
	public static final int certificate_icon_wsh = 0x7f0800ce;
	public static final int certificate_icon_ysh = 0x7f0800cf;
	public static final int certificate_icon_yth = 0x7f0800d0;
	/**
	 * close and close2 are separate constants with different values, 0x7f0800d7 and 0x7f0800d8. A
	 * digit suffix here forms a new name and a new ID, not a variant of the same one; the same
	 * holds for dd and dd2 and for wx and wx2.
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
	 * empty_drawable is 0x7f080102, which is 0x1e = 30 above design_snackbar_background at
	 * 0x7f0800e4. This is the first value in the class above 0xff in its low half, which is still
	 * well within 16 bits.
	 */
	public static final int empty_drawable = 0x7f080102;
	public static final int et_line_1 = 0x7f080103;
	public static final int header_bg = 0x7f08010d;
	public static final int hint_bg = 0x7f080112;
	/**
	 * An ownership test can use the shared upper half: (id >>> 16) == 0x7f08 holds for every field
	 * here, for example 0x7f08011f >>> 16 = 0x7f08. A value that passes the test is not thereby
	 * one of these fields, because the range contains many unused values.
	 */
	public static final int ic_arrow_back = 0x7f08011f;
	public static final int ic_back = 0x7f080123;
	public static final int ic_back_normal = 0x7f080124;
	public static final int ic_base_link = 0x7f080125;
	/**
	 * From ic_camera_blur_normal to ic_camera_vignette_selected the values run without a gap,
	 * 0x7f08012a to 0x7f080150. That is 0x26 + 1 = 39 fields in a row, matching the 39
	 * declarations.
	 */
	public static final int ic_camera_blur_normal = 0x7f08012a;
	public static final int ic_camera_blur_selected = 0x7f08012b;
	public static final int ic_camera_compare_normal = 0x7f08012c;
	public static final int ic_camera_compare_pressed = 0x7f08012d;
	public static final int ic_camera_effect_dark = 0x7f08012e;
	public static final int ic_camera_effect_light = 0x7f08012f;
	public static final int ic_camera_effect_selected = 0x7f080130;
	public static final int ic_camera_flash_off = 0x7f080131;
	public static final int ic_camera_flash_on = 0x7f080132;
	public static final int ic_camera_gallery_dark = 0x7f080133;
	public static final int ic_camera_gallery_foreground_dark = 0x7f080134;
	public static final int ic_camera_gallery_foreground_light = 0x7f080135;
	public static final int ic_camera_gallery_holder_dark = 0x7f080136;
	public static final int ic_camera_gallery_holder_light = 0x7f080137;
	public static final int ic_camera_gallery_light = 0x7f080138;
	public static final int ic_camera_music = 0x7f080139;
	public static final int ic_camera_preview_close = 0x7f08013a;
	public static final int ic_camera_ratio_11_dark = 0x7f08013b;
	public static final int ic_camera_ratio_11_light = 0x7f08013c;
	public static final int ic_camera_ratio_34_dark = 0x7f08013d;
	public static final int ic_camera_ratio_34_light = 0x7f08013e;
	public static final int ic_camera_ratio_916_dark = 0x7f08013f;
	public static final int ic_camera_ratio_916_light = 0x7f080140;
	public static final int ic_camera_ratio_full_dark = 0x7f080141;
	public static final int ic_camera_ratio_full_light = 0x7f080142;
	public static final int ic_camera_record_delete_dark = 0x7f080143;
	public static final int ic_camera_record_delete_light = 0x7f080144;
	public static final int ic_camera_record_done_dark = 0x7f080145;
	public static final int ic_camera_record_done_light = 0x7f080146;
	public static final int ic_camera_setting = 0x7f080147;
	public static final int ic_camera_setting_more_dark = 0x7f080148;
	public static final int ic_camera_setting_more_light = 0x7f080149;
	public static final int ic_camera_sticker_dark = 0x7f08014a;
	public static final int ic_camera_sticker_light = 0x7f08014b;
	public static final int ic_camera_switch_camera_dark = 0x7f08014c;
	public static final int ic_camera_switch_camera_light = 0x7f08014d;
	public static final int ic_camera_thumbnail_placeholder = 0x7f08014e;
	public static final int ic_camera_vignette_normal = 0x7f08014f;
	public static final int ic_camera_vignette_selected = 0x7f080150;
	/**
	 * ic_clock_black_24dp at 0x7f080154 comes four above ic_camera_vignette_selected at
	 * 0x7f080150, where the consecutive run above ends.
	 */
	public static final int ic_clock_black_24dp = 0x7f080154;
	public static final int ic_comment = 0x7f080156;
	public static final int ic_comment2 = 0x7f080157;
	public static final int ic_cover_shade = 0x7f080159;
	public static final int ic_default_image = 0x7f08015f;
	public static final int ic_delete = 0x7f080160;
	public static final int ic_heart2 = 0x7f080167;
	public static final int ic_keyboard_black_24dp = 0x7f08016a;
	public static final int ic_launcher_background = 0x7f08016b;
	public static final int ic_launcher_foreground = 0x7f08016c;
	public static final int ic_like = 0x7f08016d;
	public static final int ic_like_2 = 0x7f08016e;
	public static final int ic_link = 0x7f08016f;
	public static final int ic_media_album_arrow = 0x7f080172;
	public static final int ic_media_thumbnail_camera = 0x7f080173;
	public static final int ic_media_thumbnail_placeholder = 0x7f080174;
	public static final int ic_media_thumbnail_preview = 0x7f080175;
	public static final int ic_media_thumbnail_selected = 0x7f080176;
	public static final int ic_media_thumbnail_unselected = 0x7f080177;
	public static final int ic_media_video_indicator = 0x7f080178;
	public static final int ic_mtrl_checked_circle = 0x7f080179;
	public static final int ic_mtrl_chip_checked_black = 0x7f08017a;
	public static final int ic_mtrl_chip_checked_circle = 0x7f08017b;
	public static final int ic_mtrl_chip_close_circle = 0x7f08017c;
	public static final int ic_send = 0x7f080184;
	public static final int ic_settings_arrow_right = 0x7f080185;
	public static final int ic_share = 0x7f080186;
	public static final int ic_share2 = 0x7f080187;
	public static final int ic_share3 = 0x7f080188;
	/**
	 * ic_vector_check is 0x7f08018d and ic_vector_delete is 0x7f08018e; ic_video_filter_selected
	 * skips to 0x7f080190. Even fields that sit next to each other inside a run can be separated
	 * by an unused value.
	 */
	public static final int ic_vector_check = 0x7f08018d;
	public static final int ic_vector_delete = 0x7f08018e;
	public static final int ic_video_filter_selected = 0x7f080190;
	public static final int icon_bg_division = 0x7f08019a;
	public static final int icon_btn_menu = 0x7f08019d;
	public static final int icon_capture = 0x7f08019e;
	public static final int icon_error = 0x7f0801a2;
	public static final int icon_fire = 0x7f0801a5;
	public static final int icon_heart = 0x7f0801a9;
	public static final int icon_help = 0x7f0801aa;
	public static final int icon_l_add = 0x7f0801ad;
	/**
	 * icon_play is 0x7f0801c1, 0x14 = 20 above icon_l_add at 0x7f0801ad. The next fields continue
	 * from 0x7f0801cd after another gap of 12.
	 */
	public static final int icon_play = 0x7f0801c1;
	public static final int icon_video_change_ok = 0x7f0801cd;
	public static final int icon_video_cut_back = 0x7f0801ce;
	public static final int icon_video_cut_music_selected = 0x7f0801cf;
	public static final int icon_video_cut_rotate = 0x7f0801d0;
	public static final int icon_video_cut_speed = 0x7f0801d1;
	public static final int icon_video_edit_cover = 0x7f0801d2;
	public static final int icon_video_edit_effect = 0x7f0801d3;
	public static final int icon_video_edit_filter = 0x7f0801d4;
	public static final int icon_video_edit_music_cut = 0x7f0801d5;
	public static final int icon_video_edit_music_select = 0x7f0801d6;
	public static final int icon_video_edit_music_voice = 0x7f0801d7;
	public static final int icon_video_edit_play = 0x7f0801d8;
	public static final int icon_video_edit_stickers = 0x7f0801d9;
	public static final int it_bg = 0x7f0801dd;
	public static final int l_icon_search_black = 0x7f0801f0;
	public static final int layer_list_seekbar = 0x7f0801f2;
	public static final int like1 = 0x7f0801f3;
	public static final int like2 = 0x7f0801f4;
	public static final int lock = 0x7f0801f6;
	/**
	 * material_cursor_drawable at 0x7f080213 is 0x1d = 29 above lock at 0x7f0801f6. This shows how
	 * widely the spacing varies, so no gap size should be assumed anywhere in the list.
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
	 * notification_action_background through notify_panel_notification_icon_bg form an unbroken
	 * run, 0x7f08024d to 0x7f080258, 12 consecutive values for 12 fields.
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
	/**
	 * popout_bg at 0x7f080279 is 0x21 = 33 above notify_panel_notification_icon_bg at 0x7f080258.
	 */
	public static final int popout_bg = 0x7f080279;
	public static final int progressbar_circle_color = 0x7f08027a;
	public static final int pyq = 0x7f080280;
	public static final int recycler_item_selector = 0x7f080284;
	public static final int rotate_down = 0x7f080289;
	public static final int sample_footer_loading = 0x7f08028d;
	public static final int sample_footer_loading_progress = 0x7f08028e;
	public static final int selector_back_press = 0x7f080295;
	public static final int selector_collect = 0x7f080298;
	public static final int selector_commit_bg = 0x7f080299;
	public static final int selector_grid_camera_bg = 0x7f08029b;
	public static final int selector_item_checked = 0x7f08029c;
	public static final int selector_like = 0x7f08029d;
	public static final int selector_like_2 = 0x7f08029e;
	public static final int selector_like_3 = 0x7f08029f;
	public static final int selector_like_4 = 0x7f0802a0;
	public static final int selector_top_ok = 0x7f0802c1;
	public static final int shadow_bottom = 0x7f0802c3;
	public static final int shadow_left = 0x7f0802c4;
	public static final int shadow_right = 0x7f0802c5;
	public static final int shape_2 = 0x7f0802c6;
	/**
	 * shape_black_dot at 0x7f0802e8 is 0x22 = 34 above shape_2 at 0x7f0802c6, the widest single
	 * step in the class.
	 */
	public static final int shape_black_dot = 0x7f0802e8;
	public static final int shape_comment_bg = 0x7f0802f1;
	public static final int shape_comment_count_bg = 0x7f0802f2;
	public static final int shape_commit = 0x7f0802f3;
	public static final int shape_commit_disable = 0x7f0802f4;
	public static final int shape_dialog_bg = 0x7f080307;
	public static final int shape_dialog_bg_2 = 0x7f080309;
	public static final int shape_dialog_commit = 0x7f08030d;
	public static final int shape_dur_bg = 0x7f080310;
	public static final int shape_edit_line = 0x7f080311;
	public static final int shape_et_search = 0x7f080314;
	public static final int shape_et_search2 = 0x7f080315;
	public static final int shape_fire = 0x7f080317;
	/**
	 * shape_round_comment_bg at 0x7f080333 is 0x1c = 28 above shape_fire at 0x7f080317. Names that
	 * look related by prefix are not spaced evenly by value.
	 */
	public static final int shape_round_comment_bg = 0x7f080333;
	public static final int shape_round_gray_bg = 0x7f080334;
	public static final int shape_round_gray_bg_base = 0x7f08033d;
	public static final int shape_round_gray_bg_base_r_10 = 0x7f08033e;
	public static final int shape_round_item_bg_1 = 0x7f08033f;
	public static final int shape_round_red_bg_2 = 0x7f080342;
	public static final int shape_round_white_bg = 0x7f080343;
	public static final int shape_send_bg = 0x7f08034b;
	public static final int shape_share_bg_item = 0x7f08034f;
	public static final int shape_v_tab_select_bg = 0x7f080362;
	public static final int shape_v_tab_unselect_bg = 0x7f080363;
	public static final int shape_video_bg = 0x7f080364;
	public static final int shape_video_botton_bg = 0x7f080365;
	public static final int shape_video_play_bottom_bg = 0x7f080366;
	public static final int shape_white_dot = 0x7f080368;
	/**
	 * test_custom_background is 0x7f08036f. The fields before it continue rising without a repeat,
	 * which keeps the values distinct through this part of the list.
	 */
	public static final int test_custom_background = 0x7f08036f;
	public static final int tooltip_frame_dark = 0x7f080375;
	public static final int tooltip_frame_light = 0x7f080376;
	public static final int unlock = 0x7f080377;
	public static final int use_icon_seek = 0x7f080378;
	public static final int v_ease_search_clear_pressed = 0x7f08037d;
	public static final int v_notice_btn_menu = 0x7f08037e;
	public static final int v_shape_search_key = 0x7f08037f;
	public static final int v_shape_search_key_normal = 0x7f080380;
	public static final int v_shape_search_key_press = 0x7f080381;
	public static final int v_shape_search_key_press2 = 0x7f080382;
	/**
	 * From video_back to video_volume_progress_bg the values run without a gap, 0x7f080384 to
	 * 0x7f0803aa. That is 0x26 + 1 = 39 fields, one per declaration.
	 */
	public static final int video_back = 0x7f080384;
	public static final int video_backward_icon = 0x7f080385;
	public static final int video_bg = 0x7f080386;
	public static final int video_brightness_6_white_36dp = 0x7f080387;
	public static final int video_click_error_selector = 0x7f080388;
	public static final int video_click_pause_selector = 0x7f080389;
	public static final int video_click_play_selector = 0x7f08038a;
	public static final int video_dialog_progress = 0x7f08038b;
	public static final int video_dialog_progress_bg = 0x7f08038c;
	public static final int video_enlarge = 0x7f08038d;
	public static final int video_error_normal = 0x7f08038e;
	public static final int video_error_pressed = 0x7f08038f;
	public static final int video_focus = 0x7f080390;
	public static final int video_forward_icon = 0x7f080391;
	public static final int video_hint_close = 0x7f080392;
	public static final int video_hint_nonetwork = 0x7f080393;
	public static final int video_hint_play = 0x7f080394;
	public static final int video_icon_collect = 0x7f080395;
	public static final int video_icon_collect1 = 0x7f080396;
	public static final int video_icon_comment = 0x7f080397;
	public static final int video_icon_like = 0x7f080398;
	public static final int video_icon_like2 = 0x7f080399;
	public static final int video_jump_btn_bg = 0x7f08039a;
	public static final int video_loading = 0x7f08039b;
	public static final int video_loading_bg = 0x7f08039c;
	public static final int video_pause_normal = 0x7f08039d;
	public static final int video_pause_pressed = 0x7f08039e;
	public static final int video_play_normal = 0x7f08039f;
	public static final int video_play_pressed = 0x7f0803a0;
	public static final int video_progress = 0x7f0803a1;
	public static final int video_seek_progress = 0x7f0803a2;
	public static final int video_seek_thumb = 0x7f0803a3;
	public static final int video_seek_thumb_normal = 0x7f0803a4;
	public static final int video_seek_thumb_pressed = 0x7f0803a5;
	public static final int video_shrink = 0x7f0803a6;
	public static final int video_small_close = 0x7f0803a7;
	public static final int video_title_bg = 0x7f0803a8;
	public static final int video_volume_icon = 0x7f0803a9;
	public static final int video_volume_progress_bg = 0x7f0803aa;
	/**
	 * wwx at 0x7f0803ad is three above video_volume_progress_bg at 0x7f0803aa, so the last three
	 * fields start after one more gap.
	 */
	public static final int wwx = 0x7f0803ad;
	public static final int wx = 0x7f0803ae;
	/**
	 * Highest value here, 0x7f0803af. From 0x7f080007 this spans 0x3a8 + 1 = 937 possible values.
	 * Only 405 fields are declared, one on each line from the first field to this one, so fewer
	 * than half of the span is used.
	 */
	public static final int wx2 = 0x7f0803af;

	/**
	 * Empty and private, and the only constructor declared, so no instance can be made from
	 * outside. Nothing inside the class creates one, and all access goes through the static fields
	 * above.
	 */
	private R$drawable()
	{
	}
}
