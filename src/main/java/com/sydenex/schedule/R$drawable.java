/*
 * Maps each drawable name used by the app to a fixed int identifier, in the layout of an Android
 * generated R class, so code can pass an ID such as R$drawable.ic_back to framework calls that
 * take a drawable resource ID instead of naming a file. The class has no state or behavior beyond
 * its public static final int fields, and nothing has to be called in any order before they are
 * read. Each field is initialized with a literal, so every value is a compile-time constant that
 * javac copies into each class that reads it. Changing a number here therefore has no effect on
 * callers until they are recompiled too.
 */
package com.sydenex.schedule;

/**
 * Declared final with a private constructor so that it serves only as a namespace for constants
 * and can be neither subclassed nor instantiated. The fields are declared in strictly ascending
 * value order, and that order matches the alphabetical order of their names, so no two fields
 * share a value. The smallest value is 2131230727 and the largest is 2131231663. All of them are
 * positive and well below Integer.MAX_VALUE (2147483647), so adding or subtracting small offsets
 * cannot overflow. Because the values are literals, they may be used as case labels in a switch
 * over a drawable ID.
 */
public final class R$drawable {
    /**
     * The lowest value in the table. Each later field is strictly greater than the one before it,
     * so sorting the fields by value yields the same sequence as the declaration order.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    /**
     * The numbers run contiguously from 2131230727 here up to 2131230836 on
     * b_shape_common_header_bg. That single unbroken run should not be read as a general rule for
     * the whole table.
     */
    public static final int action_sheet_btn_shape_bottom = 2131230813;
    public static final int action_sheet_btn_shape_mid = 2131230814;
    public static final int action_sheet_btn_shape_normal_bottom = 2131230815;
    public static final int action_sheet_btn_shape_normal_mid = 2131230816;
    public static final int action_sheet_btn_shape_normal_other_bottom = 2131230817;
    public static final int action_sheet_btn_shape_normal_top = 2131230818;
    public static final int action_sheet_btn_shape_other_bottom = 2131230819;
    public static final int action_sheet_btn_shape_press_bottom = 2131230820;
    public static final int action_sheet_btn_shape_press_mid = 2131230821;
    public static final int action_sheet_btn_shape_press_other_bottom = 2131230822;
    public static final int action_sheet_btn_shape_press_top = 2131230823;
    public static final int action_sheet_btn_shape_top = 2131230824;
    public static final int apply_btn_comment = 2131230825;
    public static final int arrow = 2131230826;
    public static final int avd_hide_password = 2131230827;
    public static final int avd_show_password = 2131230828;
    public static final int b_back_press = 2131230829;
    public static final int b_ease_search_clear_pressed = 2131230830;
    public static final int b_headportrait_bg = 2131230831;
    public static final int b_icon_return = 2131230832;
    public static final int b_icon_search_black = 2131230833;
    public static final int b_logo = 2131230834;
    public static final int b_right_arrows = 2131230835;
    public static final int b_shape_common_header_bg = 2131230836;
    /**
     * The value jumps by five, from 2131230836 on the line above to 2131230841. The IDs are
     * therefore not dense, and an ID must never be computed by adding an index to another field's
     * value. For example, b_shape_common_header_bg + 1 gives 2131230837, which no field here
     * holds.
     */
    public static final int base_close = 2131230841;
    public static final int base_search = 2131230842;
    public static final int bd_ocr_cancel = 2131230843;
    public static final int bd_ocr_close = 2131230844;
    public static final int bd_ocr_confirm = 2131230845;
    public static final int bd_ocr_gallery = 2131230846;
    public static final int bd_ocr_hint_align_bank_card = 2131230847;
    public static final int bd_ocr_hint_align_id_card = 2131230848;
    public static final int bd_ocr_hint_align_id_card_back = 2131230849;
    public static final int bd_ocr_id_card_locator_back = 2131230850;
    public static final int bd_ocr_id_card_locator_front = 2131230851;
    public static final int bd_ocr_light_off = 2131230852;
    public static final int bd_ocr_light_on = 2131230853;
    public static final int bd_ocr_passport_locator = 2131230854;
    public static final int bd_ocr_reset = 2131230855;
    public static final int bd_ocr_rotate = 2131230856;
    public static final int bd_ocr_round_corner = 2131230857;
    public static final int bd_ocr_take_photo_highlight = 2131230858;
    public static final int bd_ocr_take_photo_normal = 2131230859;
    public static final int bd_ocr_take_photo_selector = 2131230860;
    /**
     * Another gap: bd_ocr_take_photo_selector is 2131230860 and this field is 2131230865, a
     * difference of five. Each name has to be looked up on its own rather than derived from a
     * neighbor.
     */
    public static final int bg_btn_dis = 2131230865;
    public static final int bg_btn_nor = 2131230866;
    public static final int bg_btn_pre = 2131230867;
    public static final int bg_button_brown_round = 2131230868;
    public static final int bg_et_search = 2131230869;
    public static final int bg_folder_item = 2131230870;
    public static final int bg_image_folder = 2131230871;
    public static final int bg_progress_round = 2131230875;
    public static final int bg_record_speed = 2131230876;
    public static final int bg_record_speed_select = 2131230877;
    public static final int bg_video_edit_effect_cancel = 2131230880;
    public static final int bg_video_speed = 2131230881;
    public static final int bg_video_speed_select_left = 2131230882;
    public static final int bg_video_speed_select_right = 2131230883;
    /**
     * The value jumps by six, from 2131230883 to 2131230889. Any loop that walks "the next N
     * drawables" by incrementing an int would reach values that no field here defines.
     */
    public static final int btn_checkbox_checked_mtrl = 2131230889;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230890;
    public static final int btn_checkbox_unchecked_mtrl = 2131230891;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230892;
    public static final int btn_radio_off_mtrl = 2131230896;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230897;
    public static final int btn_radio_on_mtrl = 2131230898;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230899;
    /**
     * The step from btn_radio_on_to_off_mtrl_animation (2131230899) to this field (2131230926) is
     * 27. It is one of the larger gaps in the table.
     */
    public static final int certificate_icon_wsh = 2131230926;
    public static final int certificate_icon_ysh = 2131230927;
    public static final int certificate_icon_yth = 2131230928;
    public static final int close = 2131230935;
    public static final int close2 = 2131230936;
    public static final int color_share_sch_text_color = 2131230937;
    public static final int comment_icon_star1 = 2131230938;
    public static final int comment_icon_star2 = 2131230939;
    public static final int cpmplete_icon = 2131230940;
    /**
     * The fields dd and dd2 hold consecutive values, 2131230942 and 2131230943. Their names are
     * used exactly as written, and their contents are not described by this class.
     */
    public static final int dd = 2131230942;
    public static final int dd2 = 2131230943;
    public static final int design_fab_background = 2131230944;
    public static final int design_ic_visibility = 2131230945;
    public static final int design_ic_visibility_off = 2131230946;
    public static final int design_password_eye = 2131230947;
    public static final int design_snackbar_background = 2131230948;
    public static final int dialog_msg_bg = 2131230950;
    /**
     * The value 2131230977 comes 27 after dialog_msg_bg (2131230950). Alphabetical neighbors can
     * still be far apart numerically.
     */
    public static final int ease_search_clear_pressed = 2131230977;
    public static final int empty_drawable = 2131230978;
    public static final int et_line_1 = 2131230979;
    public static final int header_bg = 2131230989;
    public static final int hint_bg = 2131230994;
    public static final int home_add = 2131230995;
    public static final int home_banner = 2131230996;
    public static final int home_icon_news = 2131230997;
    public static final int home_icon_news1 = 2131230998;
    public static final int home_x = 2131231001;
    public static final int ic_add_sch = 2131231002;
    public static final int ic_add_schedule = 2131231003;
    public static final int ic_annual_report_new = 2131231005;
    public static final int ic_arrow_back = 2131231007;
    public static final int ic_back = 2131231011;
    public static final int ic_back_normal = 2131231012;
    public static final int ic_base_link = 2131231013;
    /**
     * This field starts a contiguous block that runs through ic_camera_vignette_selected. The
     * block spans 2131231018 to 2131231056, which is 39 consecutive values across 39 fields.
     */
    public static final int ic_camera_blur_normal = 2131231018;
    public static final int ic_camera_blur_selected = 2131231019;
    public static final int ic_camera_compare_normal = 2131231020;
    public static final int ic_camera_compare_pressed = 2131231021;
    public static final int ic_camera_effect_dark = 2131231022;
    public static final int ic_camera_effect_light = 2131231023;
    public static final int ic_camera_effect_selected = 2131231024;
    public static final int ic_camera_flash_off = 2131231025;
    public static final int ic_camera_flash_on = 2131231026;
    public static final int ic_camera_gallery_dark = 2131231027;
    public static final int ic_camera_gallery_foreground_dark = 2131231028;
    public static final int ic_camera_gallery_foreground_light = 2131231029;
    public static final int ic_camera_gallery_holder_dark = 2131231030;
    public static final int ic_camera_gallery_holder_light = 2131231031;
    public static final int ic_camera_gallery_light = 2131231032;
    public static final int ic_camera_music = 2131231033;
    public static final int ic_camera_preview_close = 2131231034;
    public static final int ic_camera_ratio_11_dark = 2131231035;
    public static final int ic_camera_ratio_11_light = 2131231036;
    public static final int ic_camera_ratio_34_dark = 2131231037;
    public static final int ic_camera_ratio_34_light = 2131231038;
    public static final int ic_camera_ratio_916_dark = 2131231039;
    public static final int ic_camera_ratio_916_light = 2131231040;
    public static final int ic_camera_ratio_full_dark = 2131231041;
    public static final int ic_camera_ratio_full_light = 2131231042;
    public static final int ic_camera_record_delete_dark = 2131231043;
    public static final int ic_camera_record_delete_light = 2131231044;
    public static final int ic_camera_record_done_dark = 2131231045;
    public static final int ic_camera_record_done_light = 2131231046;
    public static final int ic_camera_setting = 2131231047;
    public static final int ic_camera_setting_more_dark = 2131231048;
    public static final int ic_camera_setting_more_light = 2131231049;
    public static final int ic_camera_sticker_dark = 2131231050;
    public static final int ic_camera_sticker_light = 2131231051;
    public static final int ic_camera_switch_camera_dark = 2131231052;
    public static final int ic_camera_switch_camera_light = 2131231053;
    public static final int ic_camera_thumbnail_placeholder = 2131231054;
    public static final int ic_camera_vignette_normal = 2131231055;
    public static final int ic_camera_vignette_selected = 2131231056;
    /**
     * The block ends at 2131231056 on the line above, and this field resumes at 2131231060, a gap
     * of four.
     */
    public static final int ic_clock_black_24dp = 2131231060;
    public static final int ic_comment = 2131231062;
    public static final int ic_comment2 = 2131231063;
    public static final int ic_cover_shade = 2131231065;
    public static final int ic_default_image = 2131231071;
    public static final int ic_delete = 2131231072;
    public static final int ic_dialog_arrow = 2131231073;
    public static final int ic_heart2 = 2131231079;
    public static final int ic_keyboard_black_24dp = 2131231082;
    public static final int ic_launcher_background = 2131231083;
    public static final int ic_launcher_foreground = 2131231084;
    public static final int ic_like = 2131231085;
    public static final int ic_like_2 = 2131231086;
    public static final int ic_link = 2131231087;
    public static final int ic_login_confirm = 2131231088;
    public static final int ic_media_album_arrow = 2131231090;
    public static final int ic_media_thumbnail_camera = 2131231091;
    public static final int ic_media_thumbnail_placeholder = 2131231092;
    public static final int ic_media_thumbnail_preview = 2131231093;
    public static final int ic_media_thumbnail_selected = 2131231094;
    public static final int ic_media_thumbnail_unselected = 2131231095;
    public static final int ic_media_video_indicator = 2131231096;
    public static final int ic_mtrl_checked_circle = 2131231097;
    public static final int ic_mtrl_chip_checked_black = 2131231098;
    public static final int ic_mtrl_chip_checked_circle = 2131231099;
    public static final int ic_mtrl_chip_close_circle = 2131231100;
    public static final int ic_sch_menu = 2131231105;
    public static final int ic_sch_seek_bg = 2131231106;
    public static final int ic_sch_share = 2131231107;
    public static final int ic_send = 2131231108;
    public static final int ic_settings_arrow_right = 2131231109;
    public static final int ic_share = 2131231110;
    public static final int ic_share2 = 2131231111;
    public static final int ic_share3 = 2131231112;
    public static final int ic_today = 2131231114;
    public static final int ic_vector_check = 2131231117;
    public static final int ic_vector_delete = 2131231118;
    public static final int ic_video_filter_selected = 2131231120;
    /**
     * The value 2131231130 follows ic_video_filter_selected (2131231120) with a gap of ten.
     */
    public static final int icon_bg_division = 2131231130;
    public static final int icon_btn_menu = 2131231133;
    public static final int icon_capture = 2131231134;
    public static final int icon_error = 2131231138;
    public static final int icon_examination2 = 2131231140;
    public static final int icon_fire = 2131231141;
    public static final int icon_fxtp = 2131231142;
    public static final int icon_heart = 2131231145;
    public static final int icon_help = 2131231146;
    public static final int icon_hint = 2131231147;
    public static final int icon_hint_close = 2131231148;
    public static final int icon_l_add = 2131231149;
    public static final int icon_news1 = 2131231161;
    public static final int icon_news2 = 2131231162;
    public static final int icon_play = 2131231169;
    public static final int icon_qx_h = 2131231170;
    public static final int icon_scan = 2131231173;
    public static final int icon_search_black = 2131231175;
    public static final int icon_summarize = 2131231177;
    public static final int icon_sx = 2131231178;
    public static final int icon_video_change_ok = 2131231181;
    public static final int icon_video_cut_back = 2131231182;
    public static final int icon_video_cut_music_selected = 2131231183;
    public static final int icon_video_cut_rotate = 2131231184;
    public static final int icon_video_cut_speed = 2131231185;
    public static final int icon_video_edit_cover = 2131231186;
    public static final int icon_video_edit_effect = 2131231187;
    public static final int icon_video_edit_filter = 2131231188;
    public static final int icon_video_edit_music_cut = 2131231189;
    public static final int icon_video_edit_music_select = 2131231190;
    public static final int icon_video_edit_music_voice = 2131231191;
    public static final int icon_video_edit_play = 2131231192;
    public static final int icon_video_edit_stickers = 2131231193;
    public static final int it_bg = 2131231197;
    public static final int it_btn_close = 2131231198;
    /**
     * The value 2131231216 follows it_btn_close (2131231198) with a gap of 18.
     */
    public static final int l_icon_search_black = 2131231216;
    public static final int layer_list_radio = 2131231217;
    public static final int layer_list_seekbar = 2131231218;
    public static final int like1 = 2131231219;
    public static final int like2 = 2131231220;
    public static final int lock = 2131231222;
    /**
     * The value 2131231249 comes 27 after lock (2131231222). It begins a contiguous run of twelve
     * values that ends at 2131231260 on material_ic_menu_arrow_up_black_24dp.
     */
    public static final int mask_bg = 2131231249;
    public static final int mask_btn = 2131231250;
    public static final int material_cursor_drawable = 2131231251;
    public static final int material_ic_calendar_black_24dp = 2131231252;
    public static final int material_ic_clear_black_24dp = 2131231253;
    public static final int material_ic_edit_black_24dp = 2131231254;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231255;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231256;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231257;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231258;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231259;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231260;
    /**
     * The value resumes at 2131231275, fifteen above the previous field. From here the numbers run
     * without a break to 2131231285 on mtrl_tabs_default_indicator.
     */
    public static final int message_icon_selector = 2131231275;
    public static final int mtrl_dialog_background = 2131231276;
    public static final int mtrl_dropdown_arrow = 2131231277;
    public static final int mtrl_ic_arrow_drop_down = 2131231278;
    public static final int mtrl_ic_arrow_drop_up = 2131231279;
    public static final int mtrl_ic_cancel = 2131231280;
    public static final int mtrl_ic_error = 2131231281;
    public static final int mtrl_navigation_bar_item_background = 2131231282;
    public static final int mtrl_popupmenu_background = 2131231283;
    public static final int mtrl_popupmenu_background_dark = 2131231284;
    public static final int mtrl_tabs_default_indicator = 2131231285;
    public static final int navigation_empty_icon = 2131231287;
    /**
     * The value 2131231309 follows navigation_empty_icon (2131231287) with a gap of 22. This field
     * opens a contiguous run of twelve values that ends at 2131231320.
     */
    public static final int notification_action_background = 2131231309;
    public static final int notification_bg = 2131231310;
    public static final int notification_bg_low = 2131231311;
    public static final int notification_bg_low_normal = 2131231312;
    public static final int notification_bg_low_pressed = 2131231313;
    public static final int notification_bg_normal = 2131231314;
    public static final int notification_bg_normal_pressed = 2131231315;
    public static final int notification_icon_background = 2131231316;
    public static final int notification_template_icon_bg = 2131231317;
    public static final int notification_template_icon_low_bg = 2131231318;
    public static final int notification_tile_bg = 2131231319;
    public static final int notify_panel_notification_icon_bg = 2131231320;
    /**
     * The value 2131231353 is 33 above the previous field, 2131231320. It is the largest single
     * step so far in the table.
     */
    public static final int popout_bg = 2131231353;
    public static final int progressbar_circle_color = 2131231354;
    public static final int pyq = 2131231360;
    public static final int recycler_item_selector = 2131231364;
    public static final int ripple_bg = 2131231367;
    public static final int rotate_down = 2131231369;
    public static final int s_ic_delete = 2131231370;
    public static final int s_icon_red_point = 2131231371;
    public static final int s_shape_search_bg = 2131231372;
    public static final int sample_footer_loading = 2131231373;
    public static final int sample_footer_loading_progress = 2131231374;
    public static final int sch_share_bg = 2131231375;
    public static final int seek_bg = 2131231376;
    /**
     * The value resumes at 2131231381 after sch_share_bg (2131231375) and seek_bg (2131231376).
     * The gap below this field is five.
     */
    public static final int selector_back_press = 2131231381;
    public static final int selector_collect = 2131231384;
    public static final int selector_commit_bg = 2131231385;
    public static final int selector_grid_camera_bg = 2131231387;
    public static final int selector_item_checked = 2131231388;
    public static final int selector_like = 2131231389;
    public static final int selector_like_2 = 2131231390;
    public static final int selector_like_3 = 2131231391;
    public static final int selector_like_4 = 2131231392;
    /**
     * The value 2131231425 is 33 above selector_like_4 (2131231392), matching the largest step
     * seen earlier.
     */
    public static final int selector_top_ok = 2131231425;
    public static final int shadow_bottom = 2131231427;
    public static final int shadow_left = 2131231428;
    public static final int shadow_right = 2131231429;
    public static final int shape_2 = 2131231430;
    /**
     * The jump from 2131231430 to 2131231445 is 15. The fields that follow skip irregularly, with
     * steps of 19, 9 and 1, so no fixed stride applies.
     */
    public static final int shape_bg_down_count = 2131231445;
    public static final int shape_black_dot = 2131231464;
    public static final int shape_comment_bg = 2131231473;
    public static final int shape_comment_count_bg = 2131231474;
    public static final int shape_commit = 2131231475;
    public static final int shape_commit_disable = 2131231476;
    public static final int shape_common_round_bg = 2131231477;
    public static final int shape_common_round_bg_2 = 2131231478;
    public static final int shape_common_round_bg_3 = 2131231479;
    public static final int shape_common_round_gray_bg = 2131231483;
    /**
     * The value 2131231492 follows shape_common_round_gray_bg (2131231483) with a step of nine.
     */
    public static final int shape_day_bg = 2131231492;
    public static final int shape_day_today = 2131231493;
    public static final int shape_delete_sch_bg = 2131231494;
    public static final int shape_dialog_bg = 2131231495;
    public static final int shape_dialog_bg_2 = 2131231497;
    public static final int shape_dialog_commit = 2131231501;
    public static final int shape_dur_bg = 2131231504;
    public static final int shape_edit_line = 2131231505;
    public static final int shape_edit_round_bg_2 = 2131231507;
    public static final int shape_et_search = 2131231508;
    public static final int shape_et_search2 = 2131231509;
    public static final int shape_fall_bg = 2131231510;
    public static final int shape_fire = 2131231511;
    public static final int shape_gray = 2131231514;
    public static final int shape_gray_point = 2131231515;
    public static final int shape_green_point = 2131231516;
    public static final int shape_left_round_gray_bg_1 = 2131231518;
    public static final int shape_left_round_white_bg_1 = 2131231519;
    public static final int shape_little_gray_bg = 2131231520;
    public static final int shape_message_delete_pop_bg = 2131231522;
    /**
     * The adjacent values 2131231523 and 2131231524 belong to two names that share a prefix. Even
     * so, each must be referenced by its own field, because the table guarantees no link between
     * them beyond order.
     */
    public static final int shape_month_schedule_bg = 2131231523;
    public static final int shape_month_schedule_bg_gray = 2131231524;
    public static final int shape_orange_point = 2131231526;
    public static final int shape_oval_bg = 2131231527;
    public static final int shape_radio = 2131231529;
    public static final int shape_red_point = 2131231533;
    public static final int shape_refuse_sch_bg = 2131231534;
    public static final int shape_right_round_gray_bg_1 = 2131231535;
    public static final int shape_rightround_white_bg_1 = 2131231536;
    public static final int shape_round_black_dot = 2131231538;
    public static final int shape_round_comment_bg = 2131231539;
    public static final int shape_round_gray_bg = 2131231540;
    public static final int shape_round_gray_bg_3 = 2131231543;
    public static final int shape_round_gray_bg_4 = 2131231544;
    public static final int shape_round_gray_bg_base = 2131231549;
    public static final int shape_round_gray_bg_base_r_10 = 2131231550;
    public static final int shape_round_item_bg_1 = 2131231551;
    public static final int shape_round_red_bg = 2131231553;
    public static final int shape_round_red_bg_2 = 2131231554;
    public static final int shape_round_white_bg = 2131231555;
    public static final int shape_sch_gray_bg = 2131231556;
    public static final int shape_sch_round_common_color = 2131231557;
    public static final int shape_sch_round_r5 = 2131231558;
    public static final int shape_send_bg = 2131231563;
    public static final int shape_share_bg_item = 2131231567;
    public static final int shape_share_sch_bg = 2131231568;
    public static final int shape_staff_bg = 2131231569;
    /**
     * The value 2131231586 is 17 above shape_staff_bg (2131231569). It starts a contiguous run of
     * five, ending at shape_video_play_bottom_bg.
     */
    public static final int shape_v_tab_select_bg = 2131231586;
    public static final int shape_v_tab_unselect_bg = 2131231587;
    public static final int shape_video_bg = 2131231588;
    public static final int shape_video_botton_bg = 2131231589;
    public static final int shape_video_play_bottom_bg = 2131231590;
    public static final int shape_white_dot = 2131231592;
    public static final int shape_white_round_5dp = 2131231593;
    public static final int shape_white_round_bottom_5dp = 2131231594;
    public static final int shape_white_round_top_5dp = 2131231595;
    public static final int shape_whole_day_round_bg = 2131231596;
    /**
     * The value 2131231599 follows shape_whole_day_round_bg (2131231596) with a gap of three.
     */
    public static final int test_custom_background = 2131231599;
    public static final int tooltip_frame_dark = 2131231605;
    public static final int tooltip_frame_light = 2131231606;
    public static final int unlock = 2131231607;
    public static final int use_icon_seek = 2131231608;
    public static final int v_ease_search_clear_pressed = 2131231613;
    public static final int v_notice_btn_menu = 2131231614;
    public static final int v_shape_search_key = 2131231615;
    public static final int v_shape_search_key_normal = 2131231616;
    public static final int v_shape_search_key_press = 2131231617;
    public static final int v_shape_search_key_press2 = 2131231618;
    /**
     * The value 2131231620 starts the longest contiguous block in the table. It runs through
     * video_volume_progress_bg at 2131231658, which is 39 consecutive values for 39 fields.
     */
    public static final int video_back = 2131231620;
    public static final int video_backward_icon = 2131231621;
    public static final int video_bg = 2131231622;
    public static final int video_brightness_6_white_36dp = 2131231623;
    public static final int video_click_error_selector = 2131231624;
    public static final int video_click_pause_selector = 2131231625;
    public static final int video_click_play_selector = 2131231626;
    public static final int video_dialog_progress = 2131231627;
    public static final int video_dialog_progress_bg = 2131231628;
    public static final int video_enlarge = 2131231629;
    public static final int video_error_normal = 2131231630;
    public static final int video_error_pressed = 2131231631;
    public static final int video_focus = 2131231632;
    public static final int video_forward_icon = 2131231633;
    public static final int video_hint_close = 2131231634;
    public static final int video_hint_nonetwork = 2131231635;
    public static final int video_hint_play = 2131231636;
    public static final int video_icon_collect = 2131231637;
    public static final int video_icon_collect1 = 2131231638;
    public static final int video_icon_comment = 2131231639;
    public static final int video_icon_like = 2131231640;
    public static final int video_icon_like2 = 2131231641;
    public static final int video_jump_btn_bg = 2131231642;
    public static final int video_loading = 2131231643;
    public static final int video_loading_bg = 2131231644;
    public static final int video_pause_normal = 2131231645;
    public static final int video_pause_pressed = 2131231646;
    public static final int video_play_normal = 2131231647;
    public static final int video_play_pressed = 2131231648;
    public static final int video_progress = 2131231649;
    public static final int video_seek_progress = 2131231650;
    public static final int video_seek_thumb = 2131231651;
    public static final int video_seek_thumb_normal = 2131231652;
    public static final int video_seek_thumb_pressed = 2131231653;
    public static final int video_shrink = 2131231654;
    public static final int video_small_close = 2131231655;
    public static final int video_title_bg = 2131231656;
    public static final int video_volume_icon = 2131231657;
    public static final int video_volume_progress_bg = 2131231658;
    /**
     * After a gap of three from 2131231658, the last three fields take 2131231661, 2131231662 and
     * 2131231663. The final value is 936 above the first field's 2131230727, even though far fewer
     * fields are declared, which again shows that the numbering is sparse.
     */
    public static final int wwx = 2131231661;
    public static final int wx = 2131231662;
    public static final int wx2 = 2131231663;

    /**
     * Private and empty. Its only role is to block instantiation, so every access goes through the
     * static fields.
     */
    private R$drawable() {
    }
}
