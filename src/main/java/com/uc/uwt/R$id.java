/*
 * Declares a table of named int constants and nothing else: no method reads or changes them, and
 * the only code besides the fields is an empty constructor. Each field is a static final int set
 * from a literal, so it is a compile-time constant that javac copies into any class that reads it,
 * and such a class keeps the old number until it is itself recompiled. The values lie between
 * 2131296256 and 2131298028 and step up by one in the character-code order of the names, not in
 * the order the fields are written. Reading a value is a plain static field access, with no shared
 * mutable state and no call order to respect.
 */
package com.uc.uwt;

/**
 * Final, so no subclass can add to or hide these names. Every member but the constructor is
 * static, so callers read a value through the class name, for example R$id.toggle, with no object
 * needed. The $ in the class name is an ordinary identifier character in Java, so that expression
 * compiles as written.
 */
public final class R$id {
    /**
     * Written first but not lowest in value. ALT, written much further down among the a-names,
     * holds 2131296256, and BOTTOM_END and BOTTOM_START, written after this entry, hold 2131296257
     * and 2131296258. Comparing BOTTOM with Base character by character meets 'O' (79) before 'a'
     * (97), so the all-capital run comes first and this entry lands at 2131296259.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131296259;
    /**
     * Each field here is a constant variable, so it can serve as a case label in a switch over an
     * int. Two fields sharing a number would then be rejected by the compiler as duplicate labels
     * in the same switch, which is one way a clash in this table would surface.
     */
    public static final int BaseQuickAdapter_dragging_support = 2131296260;
    public static final int BaseQuickAdapter_swiping_support = 2131296261;
    /**
     * The four BaseQuickAdapter_ entries fill 2131296259 to 2131296262 in suffix order
     * databinding, dragging, swiping, viewholder; 'a' before 'r' puts databinding ahead of
     * dragging.
     */
    public static final int BaseQuickAdapter_viewholder_support = 2131296262;
    /**
     * BOTTOM_END and BOTTOM_START match up to the underscore, and 'E' (69) sorts before 'S' (83),
     * so END takes 2131296257 and START takes 2131296258.
     */
    public static final int BOTTOM_END = 2131296257;
    public static final int BOTTOM_START = 2131296258;
    /**
     * CTRL at 2131296263 sits right after the last BaseQuickAdapter_ value because 'C' follows
     * 'B'. ChasingDots gets 2131296264 because the second characters compare as 'T' (84) before
     * 'h' (104), so an all-capital name ranks ahead of a mixed-case name with the same first
     * letter.
     */
    public static final int CTRL = 2131296263;
    public static final int ChasingDots = 2131296264;
    /**
     * Circle (2131296265) and the lower-case circle further down (2131296512) are separate fields,
     * since Java names are case-sensitive; picking the wrong one yields a different number rather
     * than a compile error.
     */
    public static final int Circle = 2131296265;
    public static final int CubeGrid = 2131296266;
    public static final int DoubleBounce = 2131296267;
    /**
     * FUNCTION takes 2131296268, one below FadingCircle at 2131296269, because 'U' (85) sorts
     * before 'a' (97). FixedBehind and FixedFront then follow at 2131296270 and 2131296271 on 'B'
     * before 'F'.
     */
    public static final int FUNCTION = 2131296268;
    public static final int FadingCircle = 2131296269;
    public static final int FixedBehind = 2131296270;
    public static final int FixedFront = 2131296271;
    /**
     * FoldingCube at 2131296272 closes the F-run; the next value, 2131296273, belongs to META even
     * though MatchLayout is written first.
     */
    public static final int FoldingCube = 2131296272;
    /**
     * Written before META yet one higher, 2131296274 against 2131296273: comparing "Ma" with "ME"
     * meets 'a' (97) against 'E' (69). Field order in the source therefore does not match value
     * order and cannot be used to work out a number.
     */
    public static final int MatchLayout = 2131296274;
    public static final int META = 2131296273;
    /**
     * NO_DEBUG at 2131296275 is the one all-capital N name, so it sits between MatchLayout and
     * Pulse.
     */
    public static final int NO_DEBUG = 2131296275;
    public static final int Pulse = 2131296276;
    public static final int RotatingPlane = 2131296277;
    /**
     * SHIFT (2131296278) precedes SHOW_ALL (2131296279) on 'I' before 'O'. SHOW_PATH and
     * SHOW_PROGRESS follow on 'A' before 'R', then SYM at 2131296282 and Scale at 2131296283,
     * because 'Y' (89) sorts below 'c' (99).
     */
    public static final int SHIFT = 2131296278;
    public static final int SHOW_ALL = 2131296279;
    public static final int SHOW_PATH = 2131296280;
    public static final int SHOW_PROGRESS = 2131296281;
    public static final int SYM = 2131296282;
    /**
     * Scale here (2131296283) and scale further down (2131297402) are distinct constants that
     * differ only in the case of the first letter, so a search that ignores case will find both.
     */
    public static final int Scale = 2131296283;
    /**
     * TOP_END and TOP_START (2131296284, 2131296285) follow the same underscore-then-letter order
     * as the BOTTOM pair. ThreeBounce at 2131296286 and Translate at 2131296287 come after them on
     * 'O' before 'h', then 'h' before 'r'.
     */
    public static final int TOP_END = 2131296284;
    public static final int TOP_START = 2131296285;
    public static final int ThreeBounce = 2131296286;
    public static final int Translate = 2131296287;
    public static final int WanderingCubes = 2131296288;
    /**
     * Wave at 2131296289 ends the capitalised names: the 34 fields whose names start with a
     * capital letter, ALT included, hold exactly the 34 lowest values, 2131296256 to 2131296289.
     */
    public static final int Wave = 2131296289;
    /**
     * First lower-case name by value, 2131296290, directly after Wave. "a_" ranks ahead of "ac"
     * because '_' (95) precedes 'c' (99), which places this entry before accelerate at 2131296291.
     */
    public static final int a_recycler_view = 2131296290;
    public static final int accelerate = 2131296291;
    /**
     * Takes 2131296292, one below the custom-action run, because after the shared prefix "action"
     * beats "custom" on 'a' before 'c'.
     */
    public static final int accessibility_action_clickable_span = 2131296292;
    /**
     * The 32 accessibility_custom_action_ fields, suffixes 0 to 31, hold 2131296293 to 2131296324,
     * but in text order of the suffix: 0, 1, 10 to 19, 2, 20 to 29, 3, 30, 31, 4 to 9. The suffix
     * is therefore not an offset. _10 is 2131296295, only two above _0, and _2 is 2131296305,
     * twelve above. Map an index to its field by name, for example through an explicit array, not
     * by adding to _0.
     */
    public static final int accessibility_custom_action_0 = 2131296293;
    public static final int accessibility_custom_action_1 = 2131296294;
    public static final int accessibility_custom_action_10 = 2131296295;
    public static final int accessibility_custom_action_11 = 2131296296;
    public static final int accessibility_custom_action_12 = 2131296297;
    public static final int accessibility_custom_action_13 = 2131296298;
    public static final int accessibility_custom_action_14 = 2131296299;
    public static final int accessibility_custom_action_15 = 2131296300;
    public static final int accessibility_custom_action_16 = 2131296301;
    public static final int accessibility_custom_action_17 = 2131296302;
    public static final int accessibility_custom_action_18 = 2131296303;
    public static final int accessibility_custom_action_19 = 2131296304;
    /**
     * _2 at 2131296305 follows _19 at 2131296304: comparing "2" with "19" meets '2' (50) against
     * '1' (49), so every two-digit suffix starting with 1 comes first.
     */
    public static final int accessibility_custom_action_2 = 2131296305;
    public static final int accessibility_custom_action_20 = 2131296306;
    public static final int accessibility_custom_action_21 = 2131296307;
    public static final int accessibility_custom_action_22 = 2131296308;
    public static final int accessibility_custom_action_23 = 2131296309;
    public static final int accessibility_custom_action_24 = 2131296310;
    public static final int accessibility_custom_action_25 = 2131296311;
    public static final int accessibility_custom_action_26 = 2131296312;
    public static final int accessibility_custom_action_27 = 2131296313;
    public static final int accessibility_custom_action_28 = 2131296314;
    public static final int accessibility_custom_action_29 = 2131296315;
    /**
     * _3 at 2131296316 precedes _30 and _31 at 2131296317 and 2131296318, because a name that is a
     * prefix of a longer one ranks first; _4 then resumes at 2131296319.
     */
    public static final int accessibility_custom_action_3 = 2131296316;
    public static final int accessibility_custom_action_30 = 2131296317;
    public static final int accessibility_custom_action_31 = 2131296318;
    public static final int accessibility_custom_action_4 = 2131296319;
    public static final int accessibility_custom_action_5 = 2131296320;
    public static final int accessibility_custom_action_6 = 2131296321;
    public static final int accessibility_custom_action_7 = 2131296322;
    public static final int accessibility_custom_action_8 = 2131296323;
    /**
     * _9 closes the run at 2131296324, the highest of the 32 values though 9 is not the largest
     * suffix; accordion continues at 2131296325.
     */
    public static final int accessibility_custom_action_9 = 2131296324;
    public static final int accordion = 2131296325;
    /**
     * action0 at 2131296326 precedes action_bar at 2131296327 because the digit '0' (48) sorts
     * before '_' (95). Since every digit is below '_', a digit suffix always ranks ahead of an
     * underscore suffix on the same stem.
     */
    public static final int action0 = 2131296326;
    public static final int action_bar = 2131296327;
    public static final int action_bar_activity_content = 2131296328;
    public static final int action_bar_container = 2131296329;
    public static final int action_bar_root = 2131296330;
    public static final int action_bar_spinner = 2131296331;
    public static final int action_bar_subtitle = 2131296332;
    public static final int action_bar_title = 2131296333;
    public static final int action_container = 2131296334;
    public static final int action_context_bar = 2131296335;
    public static final int action_divider = 2131296336;
    public static final int action_image = 2131296337;
    public static final int action_menu_divider = 2131296338;
    public static final int action_menu_presenter = 2131296339;
    public static final int action_mode_bar = 2131296340;
    public static final int action_mode_bar_stub = 2131296341;
    public static final int action_mode_close_button = 2131296342;
    public static final int action_text = 2131296343;
    /**
     * actionbarLayoutId gets 2131296344, after action_text at 2131296343, since '_' (95) precedes
     * 'b' (98). A stem followed by an underscore ranks before the same stem followed by a
     * lower-case letter.
     */
    public static final int actionbarLayoutId = 2131296344;
    /**
     * actions (2131296345) comes before activity_chooser_view_content (2131296346) on the fifth
     * character, 'o' before 'v'.
     */
    public static final int actions = 2131296345;
    public static final int activity_chooser_view_content = 2131296346;
    public static final int activity_play = 2131296347;
    /**
     * Written ahead of the three ad_ entries but holds 2131296351, above ad_full_id (2131296348),
     * ad_small_id (2131296349) and ad_time (2131296350): after "ad", '_' (95) beats 'd' (100).
     */
    public static final int add = 2131296351;
    public static final int add_button = 2131296352;
    public static final int ad_full_id = 2131296348;
    public static final int ad_small_id = 2131296349;
    public static final int ad_time = 2131296350;
    /**
     * The three album_ entries run 2131296353 to 2131296355 in the order arrow, button, title,
     * right after add_button at 2131296352.
     */
    public static final int album_arrow = 2131296353;
    public static final int album_button = 2131296354;
    public static final int album_title = 2131296355;
    /**
     * Holds 2131296256, the lowest value in the table, though it is written here among the
     * a-names. Its capital letters, which rank below every lower-case letter, decide its number,
     * not its place in the source.
     */
    public static final int ALT = 2131296256;
    /**
     * alertTitle follows the album_ run at 2131296356 because "alb" ranks below "ale" on 'b'
     * before 'e'.
     */
    public static final int alertTitle = 2131296356;
    /**
     * The four align_ entries take 2131296357 to 2131296360, and aligned comes after them at
     * 2131296361, since at the sixth character '_' (95) precedes 'e' (101). Within the run, bottom
     * precedes top and end precedes start.
     */
    public static final int align_bottom_to_end = 2131296357;
    public static final int align_bottom_to_start = 2131296358;
    public static final int align_top_to_end = 2131296359;
    public static final int align_top_to_start = 2131296360;
    public static final int aligned = 2131296361;
    public static final int all = 2131296362;
    public static final int alpha = 2131296363;
    public static final int always = 2131296364;
    /**
     * animateToEnd and animateToStart sit at 2131296365 and 2131296366, ordered on 'E' before 'S'
     * after the shared "animateTo".
     */
    public static final int animateToEnd = 2131296365;
    public static final int animateToStart = 2131296366;
    public static final int annual_report_tip = 2131296367;
    public static final int app_video_brightness = 2131296368;
    public static final int app_video_brightness_box = 2131296369;
    /**
     * The three app_video_brightness entries take 2131296368 to 2131296370, the bare name first as
     * a prefix of the other two; appwidget_text follows at 2131296371 because "app_" ranks below
     * "appw".
     */
    public static final int app_video_brightness_icon = 2131296370;
    public static final int appwidget_text = 2131296371;
    public static final int arc = 2131296372;
    public static final int arrowIcon = 2131296373;
    public static final int asConfigured = 2131296374;
    public static final int async = 2131296375;
    public static final int audioRecordingView = 2131296376;
    public static final int auto = 2131296377;
    /**
     * autoComplete (2131296378), autoCompleteToEnd (2131296379) and autoCompleteToStart
     * (2131296380) rank ahead of auto_view_pager (2131296381), because the capital 'C' (67) is
     * below '_' (95).
     */
    public static final int autoComplete = 2131296378;
    public static final int autoCompleteToEnd = 2131296379;
    public static final int autoCompleteToStart = 2131296380;
    public static final int auto_view_pager = 2131296381;
    /**
     * avatar, avatar2 and avatar3 take 2131296382 to 2131296384; the bare stem comes first because
     * a prefix ranks before any extension of it.
     */
    public static final int avatar = 2131296382;
    public static final int avatar2 = 2131296383;
    public static final int avatar3 = 2131296384;
    /**
     * b_refresh at 2131296385 precedes back at 2131296386 because '_' (95) sorts below 'a' (97).
     */
    public static final int b_refresh = 2131296385;
    public static final int back = 2131296386;
    public static final int back_iv = 2131296387;
    public static final int back_tiny = 2131296388;
    public static final int banner_guide_foreground = 2131296389;
    public static final int banner_indicatorId = 2131296390;
    public static final int banner_layout = 2131296391;
    /**
     * barrier (2131296392) and baseline (2131296393) are ordered on 'r' before 's'.
     * beginOnFirstDraw and beginning follow at 2131296394 and 2131296395 on 'O' before 'n'.
     */
    public static final int barrier = 2131296392;
    public static final int baseline = 2131296393;
    public static final int beginOnFirstDraw = 2131296394;
    public static final int beginning = 2131296395;
    public static final int bgaqrcode_camera_preview = 2131296396;
    public static final int blocking = 2131296397;
    public static final int bottom = 2131296398;
    public static final int bottom_bar = 2131296399;
    public static final int bottom_indicator = 2131296400;
    public static final int bottom_progressbar = 2131296401;
    public static final int bounce = 2131296402;
    /**
     * The ten bt_ entries hold 2131296403 to 2131296412; bt_guide_1 and bt_guide_2 are adjacent at
     * 2131296407 and 2131296408.
     */
    public static final int bt_accept = 2131296403;
    public static final int bt_add = 2131296404;
    public static final int bt_binding = 2131296405;
    public static final int bt_commit = 2131296406;
    public static final int bt_guide_1 = 2131296407;
    public static final int bt_guide_2 = 2131296408;
    public static final int bt_next = 2131296409;
    public static final int bt_ok = 2131296410;
    public static final int bt_refuse = 2131296411;
    public static final int bt_share = 2131296412;
    /**
     * btnCancel at 2131296413 comes after the bt_ run, since "bt_" beats "btn" with '_' below 'n'.
     * Together with btnDelete and btnSubmit it comes ahead of btn_back at 2131296416, because
     * capitals rank below '_'.
     */
    public static final int btnCancel = 2131296413;
    public static final int btnDelete = 2131296414;
    public static final int btnSubmit = 2131296415;
    public static final int btn_back = 2131296416;
    public static final int btn_beauty_reset = 2131296417;
    public static final int btn_cancel = 2131296418;
    public static final int btn_change_voice = 2131296419;
    public static final int btn_close = 2131296420;
    public static final int btn_compare = 2131296421;
    public static final int btn_cut_music = 2131296422;
    public static final int btn_del = 2131296423;
    public static final int btn_edit = 2131296424;
    public static final int btn_edit_back = 2131296425;
    public static final int btn_edit_cover = 2131296426;
    public static final int btn_edit_effect = 2131296427;
    public static final int btn_edit_filter = 2131296428;
    public static final int btn_edit_next = 2131296429;
    public static final int btn_edit_stickers = 2131296430;
    public static final int btn_effects = 2131296431;
    public static final int btn_guide_enter = 2131296432;
    public static final int btn_guide_skip = 2131296433;
    public static final int btn_liquefaction = 2131296434;
    public static final int btn_login = 2131296435;
    public static final int btn_next = 2131296436;
    public static final int btn_ok = 2131296437;
    public static final int btn_preview = 2131296438;
    public static final int btn_preview_beauty = 2131296439;
    public static final int btn_record_delete = 2131296440;
    public static final int btn_record_preview = 2131296441;
    public static final int btn_select_music = 2131296442;
    public static final int btn_setting = 2131296443;
    public static final int btn_shutter = 2131296444;
    public static final int btn_speed = 2131296445;
    public static final int btn_spline = 2131296446;
    public static final int btn_stickers = 2131296447;
    public static final int btn_sub_cancel = 2131296448;
    public static final int btn_sub_save = 2131296449;
    public static final int btn_switch = 2131296450;
    public static final int btn_test = 2131296451;
    public static final int btn_view_photo = 2131296452;
    public static final int btn_vignette = 2131296453;
    /**
     * buttonPanel (2131296454) precedes button_group (2131296455) on 'P' (80) before '_' (95).
     */
    public static final int buttonPanel = 2131296454;
    public static final int button_group = 2131296455;
    /**
     * c1 through c12 fill 2131296456 to 2131296467 in the text order c1, c10, c11, c12, c2 … c9.
     * So c2 is 2131296460, four above c1, and c9 is last; as with the other numbered groups,
     * nothing can be derived from the digit.
     */
    public static final int c1 = 2131296456;
    public static final int c10 = 2131296457;
    public static final int c11 = 2131296458;
    public static final int c12 = 2131296459;
    public static final int c2 = 2131296460;
    public static final int c3 = 2131296461;
    public static final int c4 = 2131296462;
    public static final int c5 = 2131296463;
    public static final int c6 = 2131296464;
    public static final int c7 = 2131296465;
    public static final int c8 = 2131296466;
    public static final int c9 = 2131296467;
    /**
     * calendarView follows c9 at 2131296468 because every digit ranks below every letter.
     */
    public static final int calendarView = 2131296468;
    public static final int camera = 2131296469;
    public static final int camera_view = 2131296470;
    public static final int cancel_action = 2131296471;
    public static final int cancel_button = 2131296472;
    public static final int cancel_img = 2131296473;
    public static final int cancel_text = 2131296474;
    public static final int capture_view = 2131296475;
    /**
     * cb at 2131296476 comes before cb_1 to cb_7 (2131296477 to 2131296483), and cb_account_icon
     * follows at 2131296484 because '7' (55) is below 'a' (97).
     */
    public static final int cb = 2131296476;
    public static final int cb_1 = 2131296477;
    public static final int cb_2 = 2131296478;
    public static final int cb_3 = 2131296479;
    public static final int cb_4 = 2131296480;
    public static final int cb_5 = 2131296481;
    public static final int cb_6 = 2131296482;
    public static final int cb_7 = 2131296483;
    public static final int cb_account_icon = 2131296484;
    public static final int cb_check = 2131296485;
    public static final int cb_company_icon = 2131296486;
    public static final int cb_layout = 2131296487;
    /**
     * cb_new_pwd1 and cb_new_pwd2 hold 2131296488 and 2131296489, and cb_old_pwd follows at
     * 2131296490 on 'n' before 'o'.
     */
    public static final int cb_new_pwd1 = 2131296488;
    public static final int cb_new_pwd2 = 2131296489;
    public static final int cb_old_pwd = 2131296490;
    public static final int cb_origin = 2131296491;
    public static final int cb_pwd1 = 2131296492;
    public static final int cb_pwd2 = 2131296493;
    public static final int cb_pwd_icon = 2131296494;
    public static final int center = 2131296495;
    public static final int center_horizontal = 2131296496;
    public static final int center_to_end = 2131296497;
    public static final int center_to_start = 2131296498;
    public static final int center_vertical = 2131296499;
    public static final int cev = 2131296500;
    public static final int chain = 2131296501;
    public static final int chains = 2131296502;
    /**
     * checkbox holds 2131296504 and checked holds 2131296505, yet checkView, written after them,
     * holds the lower 2131296503: at the sixth character 'V' (86) ranks below both 'b' (98) and
     * 'e' (101).
     */
    public static final int checkbox = 2131296504;
    public static final int checked = 2131296505;
    public static final int checkView = 2131296503;
    /**
     * chip, chip1, chip2 and chip3 take 2131296506 to 2131296509, and chip_group follows at
     * 2131296510 because the digit '3' is below '_'.
     */
    public static final int chip = 2131296506;
    public static final int chip1 = 2131296507;
    public static final int chip2 = 2131296508;
    public static final int chip3 = 2131296509;
    public static final int chip_group = 2131296510;
    public static final int chronometer = 2131296511;
    /**
     * This lower-case circle at 2131296512 has no numeric tie to Circle at 2131296265; the two
     * names differ only by case.
     */
    public static final int circle = 2131296512;
    public static final int circle_center = 2131296513;
    public static final int circular = 2131296514;
    /**
     * The cl_ entries run from cl_1 at 2131296515 to cl_root at 2131296521; clear_text follows at
     * 2131296522 because after "cl", '_' (95) ranks below 'e' (101).
     */
    public static final int cl_1 = 2131296515;
    public static final int cl_2 = 2131296516;
    public static final int cl_content_tab_1 = 2131296517;
    public static final int cl_content_tab_2 = 2131296518;
    public static final int cl_follow = 2131296519;
    public static final int cl_header = 2131296520;
    public static final int cl_root = 2131296521;
    public static final int clear_text = 2131296522;
    public static final int clip_horizontal = 2131296523;
    public static final int clip_vertical = 2131296524;
    public static final int clockwise = 2131296525;
    public static final int clv = 2131296526;
    public static final int collapseActionView = 2131296527;
    public static final int column = 2131296528;
    public static final int column_reverse = 2131296529;
    public static final int confirm_button = 2131296530;
    public static final int confirm_result_container = 2131296531;
    public static final int conform = 2131296532;
    /**
     * container (2131296533) and container_layout come before content (2131296535) on 'a' before
     * 'e' at the fifth character. contentPanel and content_container then follow at 2131296536 and
     * 2131296537, the capital ranking below '_'.
     */
    public static final int container = 2131296533;
    public static final int container_layout = 2131296534;
    public static final int content = 2131296535;
    public static final int contentPanel = 2131296536;
    public static final int content_container = 2131296537;
    public static final int content_rv = 2131296538;
    public static final int contiguous = 2131296539;
    public static final int coordinator = 2131296540;
    /**
     * cos at 2131296541 sits between coordinator and counterclockwise because "coo" < "cos" <
     * "cou" on the third character.
     */
    public static final int cos = 2131296541;
    public static final int counterclockwise = 2131296542;
    public static final int crop_container = 2131296543;
    public static final int crop_mask_view = 2131296544;
    public static final int crop_view = 2131296545;
    public static final int crop_view_container = 2131296546;
    public static final int cube = 2131296547;
    public static final int current = 2131296548;
    public static final int current_scene = 2131296549;
    /**
     * custom (2131296550) precedes customPanel (2131296551) because a stem ranks before its own
     * extension.
     */
    public static final int custom = 2131296550;
    public static final int customPanel = 2131296551;
    public static final int cut = 2131296552;
    public static final int cv_crop_image = 2131296553;
    public static final int cv_crop_progress = 2131296554;
    public static final int date_picker = 2131296555;
    public static final int date_picker_actions = 2131296556;
    public static final int day = 2131296557;
    public static final int day_view = 2131296558;
    public static final int decelerate = 2131296559;
    public static final int decelerateAndComplete = 2131296560;
    public static final int decor_content_parent = 2131296561;
    public static final int defaultEffect = 2131296562;
    public static final int default_activity_button = 2131296563;
    public static final int deltaRelative = 2131296564;
    public static final int depth = 2131296565;
    public static final int design_bottom_sheet = 2131296566;
    public static final int design_menu_item_action_area = 2131296567;
    public static final int design_menu_item_action_area_stub = 2131296568;
    public static final int design_menu_item_text = 2131296569;
    public static final int design_navigation_view = 2131296570;
    public static final int detail_player = 2131296571;
    public static final int dialog_button = 2131296572;
    public static final int dialog_close = 2131296573;
    public static final int dimensions = 2131296574;
    public static final int direct = 2131296575;
    public static final int disableHome = 2131296576;
    public static final int disablePostScroll = 2131296577;
    public static final int disableScroll = 2131296578;
    public static final int disjoint = 2131296579;
    public static final int display_image_view = 2131296580;
    public static final int divider = 2131296581;
    public static final int division = 2131296582;
    /**
     * Written before doc_1 to doc_5 but holds 2131296588, above their 2131296583 to 2131296587,
     * since "do" ranks below "dp"; here too the order in the source departs from value order.
     */
    public static final int dp = 2131296588;
    public static final int doc_1 = 2131296583;
    public static final int doc_2 = 2131296584;
    public static final int doc_3 = 2131296585;
    public static final int doc_4 = 2131296586;
    public static final int doc_5 = 2131296587;
    /**
     * The six drag entries run 2131296589 to 2131296594 in the order Down, End, Left, Right,
     * Start, Up, with their capital initials deciding the sequence.
     */
    public static final int dragDown = 2131296589;
    public static final int dragEnd = 2131296590;
    public static final int dragLeft = 2131296591;
    public static final int dragRight = 2131296592;
    public static final int dragStart = 2131296593;
    public static final int dragUp = 2131296594;
    public static final int draw_layout = 2131296595;
    public static final int dropdown_menu = 2131296596;
    public static final int duration_image_tip = 2131296597;
    public static final int duration_progressbar = 2131296598;
    public static final int dynamic = 2131296599;
    /**
     * e_iv_back and e_iv_search (2131296600, 2131296601) come before easeIn at 2131296602 because
     * '_' ranks below 'a'.
     */
    public static final int e_iv_back = 2131296600;
    public static final int e_iv_search = 2131296601;
    /**
     * easeIn, easeInOut and easeOut take 2131296602 to 2131296604. easeIn is a prefix of
     * easeInOut, so it ranks first, and "easeI" beats "easeO" on 'I' before 'O'.
     */
    public static final int easeIn = 2131296602;
    public static final int easeInOut = 2131296603;
    public static final int easeOut = 2131296604;
    public static final int edit_query = 2131296605;
    public static final int edit_view = 2131296606;
    public static final int elastic = 2131296607;
    public static final int empty = 2131296608;
    public static final int empty_view = 2131296609;
    /**
     * end (2131296610), endToStart (2131296611) and end_padder (2131296612) show the ranking of a
     * bare stem, then a capital, then an underscore after it.
     */
    public static final int end = 2131296610;
    public static final int endToStart = 2131296611;
    public static final int end_padder = 2131296612;
    public static final int enterAlways = 2131296613;
    public static final int enterAlwaysCollapsed = 2131296614;
    /**
     * et at 2131296615 heads the et_ group. et_1, et_2, et_3 and et_4_2 take 2131296616 to
     * 2131296619, then et_account comes at 2131296620, since digits rank below letters.
     */
    public static final int et = 2131296615;
    public static final int et_1 = 2131296616;
    public static final int et_2 = 2131296617;
    public static final int et_3 = 2131296618;
    public static final int et_4_2 = 2131296619;
    public static final int et_account = 2131296620;
    public static final int et_account_num = 2131296621;
    public static final int et_code = 2131296622;
    public static final int et_comment = 2131296623;
    public static final int et_contact = 2131296624;
    public static final int et_identify_number = 2131296625;
    public static final int et_input = 2131296626;
    public static final int et_issue_desc = 2131296627;
    public static final int et_key = 2131296628;
    public static final int et_new_pwd1 = 2131296629;
    public static final int et_new_pwd2 = 2131296630;
    public static final int et_old_pwd = 2131296631;
    public static final int et_password = 2131296632;
    public static final int et_phone_number = 2131296633;
    public static final int et_proxy = 2131296634;
    /**
     * et_pwd, et_pwd1 and et_pwd2 hold 2131296635 to 2131296637; the bare et_pwd sorts first as a
     * prefix of the other two.
     */
    public static final int et_pwd = 2131296635;
    public static final int et_pwd1 = 2131296636;
    public static final int et_pwd2 = 2131296637;
    public static final int et_search = 2131296638;
    public static final int et_tel_num = 2131296639;
    public static final int et_ydh = 2131296640;
    public static final int exitUntilCollapsed = 2131296641;
    public static final int expand_activities_button = 2131296642;
    public static final int expanded_menu = 2131296643;
    /**
     * fade, fade_in, fade_in_out and fade_out hold 2131296644 to 2131296647. fade_in precedes
     * fade_in_out as its prefix, and both precede fade_out on 'i' before 'o'.
     */
    public static final int fade = 2131296644;
    public static final int fade_in = 2131296645;
    public static final int fade_in_out = 2131296646;
    public static final int fade_out = 2131296647;
    public static final int fall_view = 2131296648;
    /**
     * fill_horizontal and fill_vertical (2131296650, 2131296651) come before filled at 2131296652,
     * because '_' (95) ranks below 'e' (101) at the fifth character.
     */
    public static final int fill = 2131296649;
    public static final int fill_horizontal = 2131296650;
    public static final int fill_vertical = 2131296651;
    public static final int filled = 2131296652;
    public static final int fitToContents = 2131296653;
    public static final int fixed = 2131296654;
    /**
     * fl at 2131296655 and the three fl_ entries up to fl_summary at 2131296658 precede flex_end
     * at 2131296659, because after "fl", '_' is below 'e'.
     */
    public static final int fl = 2131296655;
    public static final int fl_container = 2131296656;
    public static final int fl_right_container = 2131296657;
    public static final int fl_summary = 2131296658;
    public static final int flex_end = 2131296659;
    public static final int flex_start = 2131296660;
    public static final int flip = 2131296661;
    public static final int floating = 2131296662;
    public static final int footer_bar = 2131296663;
    public static final int forever = 2131296664;
    public static final int fragment_container = 2131296665;
    public static final int fragment_content = 2131296666;
    public static final int fragment_music_select = 2131296667;
    public static final int free_progress = 2131296668;
    /**
     * fs1 to fs5 hold 2131296669 to 2131296673. Here the suffix minus one does equal the offset
     * from fs1, but only because no suffix in this group has two digits.
     */
    public static final int fs1 = 2131296669;
    public static final int fs2 = 2131296670;
    public static final int fs3 = 2131296671;
    public static final int fs4 = 2131296672;
    public static final int fs5 = 2131296673;
    /**
     * fullWebView (2131296674), full_id (2131296675) and fullscreen (2131296676) are ordered on
     * 'W' (87), '_' (95) and 's' (115) after the shared "full".
     */
    public static final int fullWebView = 2131296674;
    public static final int full_id = 2131296675;
    public static final int fullscreen = 2131296676;
    public static final int ghost_view = 2131296677;
    public static final int ghost_view_holder = 2131296678;
    public static final int gone = 2131296679;
    public static final int graph = 2131296680;
    public static final int graph_wrap = 2131296681;
    public static final int grid_view = 2131296682;
    public static final int group_divider = 2131296683;
    public static final int group_layout = 2131296684;
    public static final int group_layouttransition_backup = 2131296685;
    public static final int groups = 2131296686;
    /**
     * The guide_home_ entries are ordered on the word after the prefix, one, three, two, giving
     * 2131296687 to 2131296690; three_image precedes three_layout on 'i' before 'l'.
     */
    public static final int guide_home_one_layout = 2131296687;
    public static final int guide_home_three_image = 2131296688;
    public static final int guide_home_three_layout = 2131296689;
    public static final int guide_home_two_layout = 2131296690;
    public static final int guide_layout = 2131296691;
    public static final int guide_recycler_view = 2131296692;
    public static final int guideline = 2131296693;
    public static final int gv = 2131296694;
    public static final int half_round = 2131296695;
    public static final int halo = 2131296696;
    public static final int head_bg = 2131296697;
    public static final int header_title = 2131296698;
    public static final int hideable = 2131296699;
    public static final int high = 2131296700;
    public static final int history_delete_all_tv = 2131296701;
    public static final int history_flex_layout = 2131296702;
    /**
     * home (2131296703) precedes homeAsUp (2131296704) as its prefix; honorRequest follows at
     * 2131296705 on 'm' before 'n'.
     */
    public static final int home = 2131296703;
    public static final int homeAsUp = 2131296704;
    public static final int honorRequest = 2131296705;
    public static final int horizontal = 2131296706;
    public static final int hour = 2131296707;
    public static final int hsv = 2131296708;
    public static final int hzsv = 2131296709;
    /**
     * ic_change at 2131296710 precedes icon at 2131296711 because '_' ranks below 'o'; icon then
     * precedes icon_5 at 2131296712 as its prefix.
     */
    public static final int ic_change = 2131296710;
    public static final int icon = 2131296711;
    public static final int icon_5 = 2131296712;
    public static final int icon_application_arrow = 2131296713;
    public static final int icon_auth = 2131296714;
    public static final int icon_auth_2 = 2131296715;
    public static final int icon_collection = 2131296716;
    public static final int icon_email_arrow = 2131296717;
    public static final int icon_group = 2131296718;
    public static final int icon_phone_arrow = 2131296719;
    public static final int icon_pw_arrow = 2131296720;
    public static final int icon_share_arrow = 2131296721;
    public static final int icon_summary = 2131296722;
    public static final int ifRoom = 2131296723;
    public static final int ignore = 2131296724;
    public static final int ignoreRequest = 2131296725;
    public static final int image = 2131296726;
    /**
     * imageBrowseViewPager (2131296727) comes before image_view (2131296728) because the capital
     * 'B' is below '_'; image itself is 2131296726.
     */
    public static final int imageBrowseViewPager = 2131296727;
    public static final int image_view = 2131296728;
    public static final int imgRichpushBtnBack = 2131296729;
    public static final int imgView = 2131296730;
    public static final int indicator_container = 2131296731;
    public static final int info = 2131296732;
    public static final int inside = 2131296733;
    public static final int invisible = 2131296734;
    public static final int inward = 2131296735;
    public static final int issue_comment_tip = 2131296736;
    public static final int issue_comment_wrapper = 2131296737;
    public static final int italic = 2131296738;
    public static final int item = 2131296739;
    public static final int item_beauty_name = 2131296740;
    public static final int item_beauty_panel = 2131296741;
    public static final int item_beauty_root = 2131296742;
    public static final int item_category_name = 2131296743;
    public static final int item_category_root = 2131296744;
    public static final int item_company = 2131296745;
    public static final int item_dept = 2131296746;
    public static final int item_effect_image = 2131296747;
    public static final int item_effect_name = 2131296748;
    public static final int item_effect_panel = 2131296749;
    public static final int item_effect_root = 2131296750;
    public static final int item_filter_image = 2131296751;
    public static final int item_filter_name = 2131296752;
    public static final int item_filter_panel = 2131296753;
    public static final int item_filter_root = 2131296754;
    public static final int item_image = 2131296755;
    public static final int item_style_name = 2131296756;
    public static final int item_style_panel = 2131296757;
    public static final int item_style_root = 2131296758;
    public static final int item_touch_helper_previous_elevation = 2131296759;
    /**
     * iv at 2131296760 is followed by iv_0 at 2131296761. The numbered iv_ entries interleave as
     * iv_1, iv_1_1, iv_2, iv_2_1 and so on, so each _1 variant lands one above its plain twin.
     */
    public static final int iv = 2131296760;
    public static final int iv_0 = 2131296761;
    public static final int iv_1 = 2131296762;
    public static final int iv_1_1 = 2131296763;
    public static final int iv_2 = 2131296764;
    public static final int iv_2_1 = 2131296765;
    public static final int iv_3 = 2131296766;
    public static final int iv_3_1 = 2131296767;
    public static final int iv_4 = 2131296768;
    /**
     * iv_404 at 2131296769 falls between iv_4 (2131296768) and iv_4_1 (2131296770): iv_4 is a
     * prefix of both, and after it '0' (48) ranks below '_' (95).
     */
    public static final int iv_404 = 2131296769;
    public static final int iv_4_1 = 2131296770;
    public static final int iv_5 = 2131296771;
    public static final int iv_5_1 = 2131296772;
    public static final int iv_add = 2131296773;
    public static final int iv_advances = 2131296774;
    public static final int iv_announce_point = 2131296775;
    public static final int iv_app_icon = 2131296776;
    public static final int iv_application = 2131296777;
    public static final int iv_application_red_point = 2131296778;
    public static final int iv_arrow = 2131296779;
    public static final int iv_arrow_1 = 2131296780;
    public static final int iv_arrow_2 = 2131296781;
    public static final int iv_arrow_3 = 2131296782;
    /**
     * iv_arrow_51 and iv_arrow_52 (2131296783, 2131296784) follow iv_arrow_3 at 2131296782 because
     * '3' is below '5'.
     */
    public static final int iv_arrow_51 = 2131296783;
    public static final int iv_arrow_52 = 2131296784;
    public static final int iv_auth = 2131296785;
    public static final int iv_auth_m = 2131296786;
    public static final int iv_auth_search = 2131296787;
    public static final int iv_auth_zl = 2131296788;
    public static final int iv_avatar = 2131296789;
    public static final int iv_back = 2131296790;
    public static final int iv_back_1 = 2131296791;
    public static final int iv_back_2 = 2131296792;
    public static final int iv_bg = 2131296793;
    public static final int iv_bg_2 = 2131296794;
    public static final int iv_bind_hint = 2131296795;
    public static final int iv_bottom = 2131296796;
    public static final int iv_camera_setting = 2131296797;
    public static final int iv_check_mark = 2131296798;
    public static final int iv_clear_account = 2131296799;
    public static final int iv_clear_history = 2131296800;
    public static final int iv_clear_key = 2131296801;
    public static final int iv_clear_pwd = 2131296802;
    public static final int iv_close = 2131296803;
    public static final int iv_collect = 2131296804;
    public static final int iv_collection = 2131296805;
    public static final int iv_comment = 2131296806;
    public static final int iv_contact_avatar = 2131296807;
    public static final int iv_contract = 2131296808;
    public static final int iv_cover = 2131296809;
    public static final int iv_cut_music_save = 2131296810;
    public static final int iv_delete = 2131296811;
    public static final int iv_delete_1 = 2131296812;
    public static final int iv_delete_2 = 2131296813;
    public static final int iv_delete_3 = 2131296814;
    public static final int iv_delete_4 = 2131296815;
    public static final int iv_desk_support = 2131296816;
    public static final int iv_dial = 2131296817;
    public static final int iv_dial_2 = 2131296818;
    public static final int iv_drawer = 2131296819;
    public static final int iv_email_icon = 2131296820;
    public static final int iv_erase = 2131296821;
    public static final int iv_exit = 2131296822;
    public static final int iv_eye = 2131296823;
    public static final int iv_fire = 2131296824;
    public static final int iv_flash = 2131296825;
    public static final int iv_folder_check = 2131296826;
    public static final int iv_follow = 2131296827;
    public static final int iv_gender = 2131296828;
    public static final int iv_go = 2131296829;
    public static final int iv_go_back = 2131296830;
    public static final int iv_guide = 2131296831;
    public static final int iv_handle = 2131296832;
    public static final int iv_header = 2131296833;
    public static final int iv_header_bg = 2131296834;
    public static final int iv_heart = 2131296835;
    public static final int iv_help = 2131296836;
    public static final int iv_home_banner = 2131296837;
    public static final int iv_huo_che = 2131296838;
    public static final int iv_icon = 2131296839;
    public static final int iv_icon_2 = 2131296840;
    public static final int iv_image = 2131296841;
    public static final int iv_kdy = 2131296842;
    public static final int iv_left = 2131296843;
    public static final int iv_like = 2131296844;
    public static final int iv_logo = 2131296845;
    public static final int iv_message = 2131296846;
    public static final int iv_mid = 2131296847;
    public static final int iv_modify_pw = 2131296848;
    public static final int iv_more = 2131296849;
    public static final int iv_more_tab = 2131296850;
    public static final int iv_my_video = 2131296851;
    public static final int iv_network_img = 2131296852;
    public static final int iv_new_version_red_point = 2131296853;
    public static final int iv_note = 2131296854;
    public static final int iv_notice = 2131296855;
    public static final int iv_password_hint = 2131296856;
    public static final int iv_person = 2131296857;
    public static final int iv_personal = 2131296858;
    public static final int iv_phone = 2131296859;
    public static final int iv_phone_icon = 2131296860;
    public static final int iv_photos = 2131296861;
    public static final int iv_play = 2131296862;
    public static final int iv_preview = 2131296863;
    public static final int iv_proxy_avatar = 2131296864;
    /**
     * iv_radio_1 to iv_radio_6 hold 2131296865 to 2131296870 in plain numeric order, as every
     * suffix here is a single digit.
     */
    public static final int iv_radio_1 = 2131296865;
    public static final int iv_radio_2 = 2131296866;
    public static final int iv_radio_3 = 2131296867;
    public static final int iv_radio_4 = 2131296868;
    public static final int iv_radio_5 = 2131296869;
    public static final int iv_radio_6 = 2131296870;
    public static final int iv_ratio = 2131296871;
    public static final int iv_recommend_red_point = 2131296872;
    public static final int iv_red_point = 2131296873;
    public static final int iv_replace = 2131296874;
    public static final int iv_right = 2131296875;
    public static final int iv_san_lun = 2131296876;
    public static final int iv_scan = 2131296877;
    public static final int iv_search = 2131296878;
    public static final int iv_settings = 2131296879;
    public static final int iv_share = 2131296880;
    /**
     * iv_start_1 to iv_start_5 fill 2131296881 to 2131296885; iv_state follows at 2131296886 since
     * "star" ranks below "stat" on 'r' before 't'.
     */
    public static final int iv_start_1 = 2131296881;
    public static final int iv_start_2 = 2131296882;
    public static final int iv_start_3 = 2131296883;
    public static final int iv_start_4 = 2131296884;
    public static final int iv_start_5 = 2131296885;
    public static final int iv_state = 2131296886;
    public static final int iv_submit = 2131296887;
    public static final int iv_suggest_1 = 2131296888;
    public static final int iv_suggest_2 = 2131296889;
    public static final int iv_suggest_3 = 2131296890;
    public static final int iv_summarize = 2131296891;
    public static final int iv_summary = 2131296892;
    public static final int iv_summary_red_point = 2131296893;
    public static final int iv_system_issue = 2131296894;
    public static final int iv_system_issue_needs = 2131296895;
    public static final int iv_task = 2131296896;
    public static final int iv_test = 2131296897;
    public static final int iv_thumb = 2131296898;
    public static final int iv_thumbnail = 2131296899;
    public static final int iv_time = 2131296900;
    public static final int iv_time_lapse = 2131296901;
    public static final int iv_tips = 2131296902;
    public static final int iv_today = 2131296903;
    public static final int iv_top = 2131296904;
    public static final int iv_touch_take = 2131296905;
    public static final int iv_type = 2131296906;
    public static final int iv_uc = 2131296907;
    public static final int iv_user_avatar = 2131296908;
    public static final int iv_user_header = 2131296909;
    public static final int iv_video_play = 2131296910;
    public static final int iv_volume_change_save = 2131296911;
    public static final int iv_wq = 2131296912;
    public static final int iv_yyzz = 2131296913;
    /**
     * jumpToEnd (2131296914) and jumpToStart (2131296915) precede jump_ad (2131296916) because
     * capitals rank below '_'.
     */
    public static final int jumpToEnd = 2131296914;
    public static final int jumpToStart = 2131296915;
    public static final int jump_ad = 2131296916;
    public static final int keyboard_layout = 2131296917;
    public static final int labeled = 2131296918;
    /**
     * layout at 2131296919 precedes the layout_ run, which starts at layout_album_select
     * (2131296920) and ends at layout_volume_change (2131296948).
     */
    public static final int layout = 2131296919;
    public static final int layout_album_select = 2131296920;
    public static final int layout_album_title = 2131296921;
    public static final int layout_aspect = 2131296922;
    public static final int layout_bottom = 2131296923;
    public static final int layout_camera_setting = 2131296924;
    public static final int layout_content = 2131296925;
    public static final int layout_cut_change = 2131296926;
    public static final int layout_effect = 2131296927;
    public static final int layout_empty_page = 2131296928;
    public static final int layout_filter_title = 2131296929;
    public static final int layout_flash = 2131296930;
    public static final int layout_item_music = 2131296931;
    public static final int layout_null = 2131296932;
    public static final int layout_player = 2131296933;
    public static final int layout_preview_right_top = 2131296934;
    public static final int layout_preview_top = 2131296935;
    public static final int layout_progress = 2131296936;
    public static final int layout_select_watermark = 2131296937;
    public static final int layout_show_face_points = 2131296938;
    public static final int layout_show_fps = 2131296939;
    public static final int layout_sticker_content = 2131296940;
    public static final int layout_sticker_title = 2131296941;
    public static final int layout_sub_bottom = 2131296942;
    public static final int layout_sub_top = 2131296943;
    public static final int layout_time_lapse = 2131296944;
    public static final int layout_title = 2131296945;
    public static final int layout_top = 2131296946;
    public static final int layout_touch_take = 2131296947;
    public static final int layout_volume_change = 2131296948;
    /**
     * left and leftToRight hold 2131296949 and 2131296950; the stem ranks ahead of its extension.
     */
    public static final int left = 2131296949;
    public static final int leftToRight = 2131296950;
    public static final int light_button = 2131296951;
    /**
     * line, line1, line2 and line3 take 2131296952 to 2131296955, then line_0 to line_7 follow,
     * with line_3_1 between line_3 and line_4. Digits rank below '_', so line3 precedes line_0.
     */
    public static final int line = 2131296952;
    public static final int line1 = 2131296953;
    public static final int line2 = 2131296954;
    public static final int line3 = 2131296955;
    public static final int line_0 = 2131296956;
    public static final int line_1 = 2131296957;
    public static final int line_2 = 2131296958;
    public static final int line_3 = 2131296959;
    public static final int line_3_1 = 2131296960;
    public static final int line_4 = 2131296961;
    public static final int line_5 = 2131296962;
    public static final int line_6 = 2131296963;
    public static final int line_7 = 2131296964;
    /**
     * line_email and line_ll_summary (2131296965, 2131296966) come before linear at 2131296967, as
     * '_' ranks below 'a'.
     */
    public static final int line_email = 2131296965;
    public static final int line_ll_summary = 2131296966;
    public static final int linear = 2131296967;
    /**
     * listMode, listView and list_item hold 2131296968 to 2131296970, because the capitals 'M' and
     * 'V' both rank below '_'.
     */
    public static final int listMode = 2131296968;
    public static final int listView = 2131296969;
    public static final int list_item = 2131296970;
    public static final int list_video_edit_effect = 2131296971;
    public static final int list_video_edit_effect_category = 2131296972;
    public static final int list_video_edit_filter = 2131296973;
    /**
     * list_view at 2131296974 follows the three list_video_ entries because "list_vid" ranks below
     * "list_vie" on 'd' before 'e'.
     */
    public static final int list_view = 2131296974;
    /**
     * ll_1 to ll_8 run 2131296975 to 2131296983, with ll_6_2 at 2131296981 between ll_6 and ll_7,
     * so ll_7 is seven above ll_1, not six.
     */
    public static final int ll_1 = 2131296975;
    public static final int ll_2 = 2131296976;
    public static final int ll_3 = 2131296977;
    public static final int ll_4 = 2131296978;
    public static final int ll_5 = 2131296979;
    public static final int ll_6 = 2131296980;
    public static final int ll_6_2 = 2131296981;
    public static final int ll_7 = 2131296982;
    public static final int ll_8 = 2131296983;
    public static final int ll_advances = 2131296984;
    public static final int ll_auth = 2131296985;
    /**
     * ll_average_1 to ll_average_5 hold 2131296986 to 2131296990, one per step in suffix order.
     */
    public static final int ll_average_1 = 2131296986;
    public static final int ll_average_2 = 2131296987;
    public static final int ll_average_3 = 2131296988;
    public static final int ll_average_4 = 2131296989;
    public static final int ll_average_5 = 2131296990;
    public static final int ll_background = 2131296991;
    public static final int ll_bill = 2131296992;
    public static final int ll_bottom = 2131296993;
    public static final int ll_cljl = 2131296994;
    public static final int ll_collection = 2131296995;
    public static final int ll_comment_content = 2131296996;
    public static final int ll_confirm = 2131296997;
    public static final int ll_contain = 2131296998;
    public static final int ll_container = 2131296999;
    public static final int ll_container_1 = 2131297000;
    public static final int ll_container_2 = 2131297001;
    public static final int ll_content = 2131297002;
    public static final int ll_contract = 2131297003;
    public static final int ll_control = 2131297004;
    public static final int ll_dd = 2131297005;
    public static final int ll_dir = 2131297006;
    public static final int ll_dot = 2131297007;
    public static final int ll_dots = 2131297008;
    public static final int ll_email = 2131297009;
    public static final int ll_follow = 2131297010;
    public static final int ll_h = 2131297011;
    public static final int ll_hsv = 2131297012;
    public static final int ll_image_contain = 2131297013;
    public static final int ll_nav = 2131297014;
    public static final int ll_navigation = 2131297015;
    public static final int ll_personal = 2131297016;
    public static final int ll_phone = 2131297017;
    public static final int ll_radio = 2131297018;
    public static final int ll_ranking = 2131297019;
    public static final int ll_root = 2131297020;
    public static final int ll_score = 2131297021;
    public static final int ll_search = 2131297022;
    public static final int ll_search_history = 2131297023;
    public static final int ll_selection = 2131297024;
    public static final int ll_settings = 2131297025;
    public static final int ll_stars = 2131297026;
    public static final int ll_starts = 2131297027;
    public static final int ll_summary = 2131297028;
    public static final int ll_t = 2131297029;
    public static final int ll_task = 2131297030;
    public static final int ll_tb2_average = 2131297031;
    public static final int ll_title = 2131297032;
    public static final int ll_ucf = 2131297033;
    public static final int ll_uct = 2131297034;
    public static final int ll_urge = 2131297035;
    public static final int ll_wdcm = 2131297036;
    public static final int ll_week = 2131297037;
    public static final int ll_withdrawal = 2131297038;
    public static final int ll_wwx = 2131297039;
    public static final int ll_wx = 2131297040;
    public static final int ll_yu_e_dong_jie = 2131297041;
    public static final int ll_zl = 2131297042;
    /**
     * llv at 2131297043 comes only after ll_zl at 2131297042, because "ll_" ranks below "llv" on
     * '_' before 'v', so the whole ll_ run precedes it.
     */
    public static final int llv = 2131297043;
    /**
     * The three load_more_ entries (2131297044 to 2131297046) precede loading at 2131297047,
     * because after "load", '_' ranks below 'i'.
     */
    public static final int load_more_load_end_view = 2131297044;
    public static final int load_more_load_fail_view = 2131297045;
    public static final int load_more_loading_view = 2131297046;
    public static final int loading = 2131297047;
    /**
     * loadingIcon (2131297048) comes before loading_layout (2131297049) on 'I' before '_'.
     */
    public static final int loadingIcon = 2131297048;
    public static final int loading_layout = 2131297049;
    public static final int loading_progress = 2131297050;
    public static final int loading_text = 2131297051;
    public static final int lock_screen = 2131297052;
    public static final int login_logo = 2131297053;
    public static final int low = 2131297054;
    public static final int lpv = 2131297055;
    public static final int lv_albums = 2131297056;
    public static final int magic_indicator = 2131297057;
    public static final int main_video = 2131297058;
    public static final int map_view = 2131297059;
    public static final int margin = 2131297060;
    public static final int margin_bottom = 2131297061;
    public static final int mask = 2131297062;
    public static final int masked = 2131297063;
    public static final int masker = 2131297064;
    public static final int material_clock_display = 2131297065;
    public static final int material_clock_face = 2131297066;
    public static final int material_clock_hand = 2131297067;
    public static final int material_clock_period_am_button = 2131297068;
    public static final int material_clock_period_pm_button = 2131297069;
    public static final int material_clock_period_toggle = 2131297070;
    public static final int material_hour_text_input = 2131297071;
    public static final int material_hour_tv = 2131297072;
    public static final int material_label = 2131297073;
    public static final int material_minute_text_input = 2131297074;
    public static final int material_minute_tv = 2131297075;
    public static final int material_textinput_timepicker = 2131297076;
    public static final int material_timepicker_cancel_button = 2131297077;
    public static final int material_timepicker_container = 2131297078;
    public static final int material_timepicker_edit_text = 2131297079;
    public static final int material_timepicker_mode_button = 2131297080;
    public static final int material_timepicker_ok_button = 2131297081;
    public static final int material_timepicker_view = 2131297082;
    public static final int material_value_index = 2131297083;
    /**
     * The three md_buttonDefault entries take 2131297084 to 2131297086 in the order Negative,
     * Neutral, Positive; "Neg" beats "Neu" on 'g' before 'u'.
     */
    public static final int md_buttonDefaultNegative = 2131297084;
    public static final int md_buttonDefaultNeutral = 2131297085;
    public static final int md_buttonDefaultPositive = 2131297086;
    /**
     * md_colorA, md_colorALabel and md_colorAValue hold 2131297087 to 2131297089: the bare stem
     * first, then 'L' before 'V'. The B, G and R groups repeat the same three-entry pattern.
     */
    public static final int md_colorA = 2131297087;
    public static final int md_colorALabel = 2131297088;
    public static final int md_colorAValue = 2131297089;
    public static final int md_colorB = 2131297090;
    public static final int md_colorBLabel = 2131297091;
    public static final int md_colorBValue = 2131297092;
    /**
     * md_colorChooserCustomFrame (2131297093) sits between md_colorBValue and md_colorG, on 'C'
     * between 'B' and 'G', and md_colorIndicator (2131297097) sits between the G and R groups. The
     * group starts are therefore not evenly spaced: B at 2131297090, G at 2131297094, R at
     * 2131297098.
     */
    public static final int md_colorChooserCustomFrame = 2131297093;
    public static final int md_colorG = 2131297094;
    public static final int md_colorGLabel = 2131297095;
    public static final int md_colorGValue = 2131297096;
    public static final int md_colorIndicator = 2131297097;
    public static final int md_colorR = 2131297098;
    public static final int md_colorRLabel = 2131297099;
    public static final int md_colorRValue = 2131297100;
    public static final int md_content = 2131297101;
    public static final int md_contentListViewFrame = 2131297102;
    public static final int md_contentRecyclerView = 2131297103;
    public static final int md_contentScrollView = 2131297104;
    public static final int md_control = 2131297105;
    public static final int md_customViewFrame = 2131297106;
    public static final int md_grid = 2131297107;
    public static final int md_hexInput = 2131297108;
    public static final int md_icon = 2131297109;
    public static final int md_label = 2131297110;
    public static final int md_minMax = 2131297111;
    public static final int md_promptCheckbox = 2131297112;
    public static final int md_root = 2131297113;
    public static final int md_title = 2131297114;
    public static final int md_titleFrame = 2131297115;
    public static final int media_actions = 2131297116;
    public static final int media_view = 2131297117;
    public static final int medium = 2131297118;
    /**
     * The meeting entries run from meetingAddressTv at 2131297119 to meetingRvRefresh at
     * 2131297125; meeting_no_data follows at 2131297126 because capitals rank below '_'.
     */
    public static final int meetingAddressTv = 2131297119;
    public static final int meetingCapacityTv = 2131297120;
    public static final int meetingCheckImg = 2131297121;
    public static final int meetingDeviceTv = 2131297122;
    public static final int meetingNameTv = 2131297123;
    public static final int meetingRv = 2131297124;
    public static final int meetingRvRefresh = 2131297125;
    public static final int meeting_no_data = 2131297126;
    public static final int menu_close = 2131297127;
    public static final int message = 2131297128;
    public static final int mgv = 2131297129;
    public static final int middle = 2131297130;
    public static final int min = 2131297131;
    public static final int mini = 2131297132;
    public static final int mode_in = 2131297133;
    public static final int mode_out = 2131297134;
    public static final int month = 2131297135;
    public static final int month_grid = 2131297136;
    public static final int month_navigation_bar = 2131297137;
    public static final int month_navigation_fragment_toggle = 2131297138;
    public static final int month_navigation_next = 2131297139;
    public static final int month_navigation_previous = 2131297140;
    public static final int month_title = 2131297141;
    public static final int motion_base = 2131297142;
    /**
     * The mtrl_ entries fill 2131297143 to 2131297165 with no break; each, such as
     * mtrl_picker_header at 2131297157, is one above the name before it in text order.
     */
    public static final int mtrl_anchor_parent = 2131297143;
    public static final int mtrl_calendar_day_selector_frame = 2131297144;
    public static final int mtrl_calendar_days_of_week = 2131297145;
    public static final int mtrl_calendar_frame = 2131297146;
    public static final int mtrl_calendar_main_pane = 2131297147;
    public static final int mtrl_calendar_months = 2131297148;
    public static final int mtrl_calendar_selection_frame = 2131297149;
    public static final int mtrl_calendar_text_input_frame = 2131297150;
    public static final int mtrl_calendar_year_selector_frame = 2131297151;
    public static final int mtrl_card_checked_layer_id = 2131297152;
    public static final int mtrl_child_content_container = 2131297153;
    public static final int mtrl_internal_children_alpha_tag = 2131297154;
    public static final int mtrl_motion_snapshot_view = 2131297155;
    public static final int mtrl_picker_fullscreen = 2131297156;
    public static final int mtrl_picker_header = 2131297157;
    public static final int mtrl_picker_header_selection_text = 2131297158;
    public static final int mtrl_picker_header_title_and_selection = 2131297159;
    public static final int mtrl_picker_header_toggle = 2131297160;
    public static final int mtrl_picker_text_input_date = 2131297161;
    public static final int mtrl_picker_text_input_range_end = 2131297162;
    public static final int mtrl_picker_text_input_range_start = 2131297163;
    public static final int mtrl_picker_title_text = 2131297164;
    public static final int mtrl_view_tag_bottom_padding = 2131297165;
    public static final int multiply = 2131297166;
    public static final int music_list = 2131297167;
    public static final int navigation_bar_item_icon_view = 2131297168;
    public static final int navigation_bar_item_labels_group = 2131297169;
    public static final int navigation_bar_item_large_label_view = 2131297170;
    public static final int navigation_bar_item_small_label_view = 2131297171;
    public static final int navigation_header_container = 2131297172;
    /**
     * never, noScroll, none and normal take 2131297173 to 2131297176; "noS" beats "non" because
     * 'S' (83) ranks below 'n' (110).
     */
    public static final int never = 2131297173;
    public static final int noScroll = 2131297174;
    public static final int none = 2131297175;
    public static final int normal = 2131297176;
    public static final int notification_background = 2131297177;
    public static final int notification_main_column = 2131297178;
    public static final int notification_main_column_container = 2131297179;
    public static final int nowrap = 2131297180;
    /**
     * off (2131297181) precedes on (2131297182) because 'f' ranks below 'n'.
     */
    public static final int off = 2131297181;
    public static final int on = 2131297182;
    /**
     * options1 to options3 hold 2131297183 to 2131297185 and optionspicker holds 2131297186, since
     * digits rank below letters.
     */
    public static final int options1 = 2131297183;
    public static final int options2 = 2131297184;
    public static final int options3 = 2131297185;
    public static final int optionspicker = 2131297186;
    public static final int outline = 2131297187;
    public static final int outmost_container = 2131297188;
    public static final int outward = 2131297189;
    public static final int overlay_layout_params_backup = 2131297190;
    public static final int overlay_view = 2131297191;
    public static final int packed = 2131297192;
    public static final int pager = 2131297193;
    public static final int parallax = 2131297194;
    /**
     * parent, parentMatrix, parentPanel, parentRelative and parent_matrix take 2131297195 to
     * 2131297199. parentMatrix and parent_matrix are distinct constants three apart.
     */
    public static final int parent = 2131297195;
    public static final int parentMatrix = 2131297196;
    public static final int parentPanel = 2131297197;
    public static final int parentRelative = 2131297198;
    public static final int parent_matrix = 2131297199;
    public static final int password_toggle = 2131297200;
    public static final int path = 2131297201;
    public static final int pathRelative = 2131297202;
    /**
     * pb (2131297203), pb_load and pb_loading precede pd at 2131297206, as 'b' ranks below 'd';
     * pb_load is a prefix of pb_loading, so it comes first.
     */
    public static final int pb = 2131297203;
    public static final int pb_load = 2131297204;
    public static final int pb_loading = 2131297205;
    public static final int pd = 2131297206;
    public static final int pdf_page_iv = 2131297207;
    public static final int pdf_root_view = 2131297208;
    public static final int pdf_view = 2131297209;
    public static final int peekHeight = 2131297210;
    public static final int percent = 2131297211;
    public static final int photo_view = 2131297212;
    public static final int picker_recycler_view = 2131297213;
    public static final int pin = 2131297214;
    public static final int point = 2131297215;
    public static final int popLayoutId = 2131297216;
    public static final int position = 2131297217;
    public static final int postLayout = 2131297218;
    public static final int preview_beauty_list = 2131297219;
    public static final int preview_filter_list = 2131297220;
    public static final int preview_gallery_foreground = 2131297221;
    public static final int preview_gallery_holder = 2131297222;
    public static final int preview_layout = 2131297223;
    public static final int preview_makeup_list = 2131297224;
    public static final int preview_resource_list = 2131297225;
    /**
     * progress at 2131297226 comes first, then progress_1 to progress_5, progress_circular,
     * progress_horizontal, and progress_second_1 to progress_second_5, ending at 2131297238. The
     * digit suffixes precede the word suffixes.
     */
    public static final int progress = 2131297226;
    public static final int progress_1 = 2131297227;
    public static final int progress_2 = 2131297228;
    public static final int progress_3 = 2131297229;
    public static final int progress_4 = 2131297230;
    public static final int progress_5 = 2131297231;
    public static final int progress_circular = 2131297232;
    public static final int progress_horizontal = 2131297233;
    public static final int progress_second_1 = 2131297234;
    public static final int progress_second_2 = 2131297235;
    public static final int progress_second_3 = 2131297236;
    public static final int progress_second_4 = 2131297237;
    public static final int progress_second_5 = 2131297238;
    /**
     * pullRecycler, pushPrograssBar and pw_recycler take 2131297239 to 2131297241, because "pul"
     * ranks below "pus", and 'u' below 'w'.
     */
    public static final int pullRecycler = 2131297239;
    public static final int pushPrograssBar = 2131297240;
    public static final int pw_recycler = 2131297241;
    public static final int radio = 2131297242;
    public static final int ratio = 2131297243;
    /**
     * rb (2131297244), rb1 and rb2 come before rb_1 and rb_2 (2131297247, 2131297248), because
     * digits rank below '_'. rb_average follows at 2131297249, with its five numbered forms after
     * it.
     */
    public static final int rb = 2131297244;
    public static final int rb1 = 2131297245;
    public static final int rb2 = 2131297246;
    public static final int rb_1 = 2131297247;
    public static final int rb_2 = 2131297248;
    public static final int rb_average = 2131297249;
    public static final int rb_average_1 = 2131297250;
    public static final int rb_average_2 = 2131297251;
    public static final int rb_average_3 = 2131297252;
    public static final int rb_average_4 = 2131297253;
    public static final int rb_average_5 = 2131297254;
    /**
     * rb_tb2_average at 2131297255 closes the rb_ run, as 't' ranks above 'a' in "rb_average".
     */
    public static final int rb_tb2_average = 2131297255;
    public static final int record_speed_bar = 2131297256;
    public static final int rectangle = 2131297257;
    public static final int rectangles = 2131297258;
    public static final int recycler = 2131297259;
    public static final int recycler_view = 2131297260;
    public static final int red_dot = 2131297261;
    public static final int refresh = 2131297262;
    public static final int reload_tv = 2131297263;
    public static final int resource_panel = 2131297264;
    public static final int resource_root = 2131297265;
    public static final int resource_thumb = 2131297266;
    public static final int reverseSawtooth = 2131297267;
    public static final int rg = 2131297268;
    public static final int right = 2131297269;
    public static final int rightToLeft = 2131297270;
    public static final int right_draw = 2131297271;
    public static final int right_icon = 2131297272;
    public static final int right_side = 2131297273;
    /**
     * rl at 2131297274 comes first, then rlRichpushTitleBar at 2131297275 on 'R' before '_', then
     * rl_0 at 2131297276.
     */
    public static final int rl = 2131297274;
    public static final int rlRichpushTitleBar = 2131297275;
    public static final int rl_0 = 2131297276;
    /**
     * rl_1 is 2131297277. rl_10 and rl_11 follow, then rl_1_1 and rl_1_2, and rl_2 is 2131297282,
     * five above rl_1. Digits rank below '_', so the two-digit forms come before the underscore
     * forms.
     */
    public static final int rl_1 = 2131297277;
    public static final int rl_10 = 2131297278;
    public static final int rl_11 = 2131297279;
    public static final int rl_1_1 = 2131297280;
    public static final int rl_1_2 = 2131297281;
    public static final int rl_2 = 2131297282;
    public static final int rl_3 = 2131297283;
    public static final int rl_4 = 2131297284;
    /**
     * rl_404 (2131297285) again sits between rl_4 and rl_5, and rl_51 (2131297287) sits between
     * rl_5 and rl_6.
     */
    public static final int rl_404 = 2131297285;
    public static final int rl_5 = 2131297286;
    public static final int rl_51 = 2131297287;
    public static final int rl_6 = 2131297288;
    public static final int rl_7 = 2131297289;
    public static final int rl_8 = 2131297290;
    /**
     * rl_8_2 at 2131297291 sits between rl_8 and rl_9, and rl_9 at 2131297292 precedes rl_about at
     * 2131297293, since digits rank below letters.
     */
    public static final int rl_8_2 = 2131297291;
    public static final int rl_9 = 2131297292;
    public static final int rl_about = 2131297293;
    public static final int rl_add_fav = 2131297294;
    public static final int rl_alarm = 2131297295;
    public static final int rl_annual_report = 2131297296;
    public static final int rl_app_icon = 2131297297;
    public static final int rl_application = 2131297298;
    public static final int rl_avatar = 2131297299;
    public static final int rl_back = 2131297300;
    public static final int rl_background = 2131297301;
    public static final int rl_bg_1 = 2131297302;
    public static final int rl_bg_2 = 2131297303;
    public static final int rl_check_version = 2131297304;
    public static final int rl_checked_history = 2131297305;
    public static final int rl_close = 2131297306;
    public static final int rl_collect = 2131297307;
    public static final int rl_comment = 2131297308;
    public static final int rl_commit = 2131297309;
    public static final int rl_container = 2131297310;
    public static final int rl_container2 = 2131297311;
    public static final int rl_content = 2131297312;
    public static final int rl_content_2 = 2131297313;
    public static final int rl_danmu = 2131297314;
    public static final int rl_data = 2131297315;
    public static final int rl_date = 2131297316;
    public static final int rl_delete = 2131297317;
    public static final int rl_desc = 2131297318;
    public static final int rl_devices = 2131297319;
    public static final int rl_dong_jie = 2131297320;
    public static final int rl_down_count = 2131297321;
    public static final int rl_edit = 2131297322;
    public static final int rl_empty = 2131297323;
    public static final int rl_filter = 2131297324;
    public static final int rl_fire = 2131297325;
    public static final int rl_general_contact = 2131297326;
    public static final int rl_guide = 2131297327;
    public static final int rl_guide_root = 2131297328;
    public static final int rl_header = 2131297329;
    public static final int rl_icon = 2131297330;
    public static final int rl_icon_2 = 2131297331;
    public static final int rl_ignore = 2131297332;
    public static final int rl_item = 2131297333;
    public static final int rl_job = 2131297334;
    public static final int rl_left = 2131297335;
    public static final int rl_like = 2131297336;
    public static final int rl_local_data = 2131297337;
    public static final int rl_matter = 2131297338;
    public static final int rl_modify_password = 2131297339;
    public static final int rl_month = 2131297340;
    public static final int rl_nav = 2131297341;
    public static final int rl_nav_m = 2131297342;
    public static final int rl_nav_search = 2131297343;
    public static final int rl_network_error = 2131297344;
    public static final int rl_next_focus = 2131297345;
    public static final int rl_no = 2131297346;
    public static final int rl_no_data = 2131297347;
    public static final int rl_note = 2131297348;
    public static final int rl_notification = 2131297349;
    public static final int rl_operate = 2131297350;
    public static final int rl_position = 2131297351;
    public static final int rl_publish = 2131297352;
    public static final int rl_purse = 2131297353;
    public static final int rl_radio_1 = 2131297354;
    public static final int rl_radio_2 = 2131297355;
    public static final int rl_radio_3 = 2131297356;
    public static final int rl_rb = 2131297357;
    public static final int rl_rb_1 = 2131297358;
    public static final int rl_rb_2 = 2131297359;
    public static final int rl_reply = 2131297360;
    public static final int rl_report_1 = 2131297361;
    public static final int rl_report_2 = 2131297362;
    public static final int rl_report_3 = 2131297363;
    public static final int rl_result = 2131297364;
    public static final int rl_right = 2131297365;
    public static final int rl_root = 2131297366;
    public static final int rl_sales = 2131297367;
    public static final int rl_schedule = 2131297368;
    public static final int rl_search = 2131297369;
    public static final int rl_share = 2131297370;
    public static final int rl_switch = 2131297371;
    public static final int rl_tab = 2131297372;
    public static final int rl_test = 2131297373;
    public static final int rl_tip = 2131297374;
    public static final int rl_tips = 2131297375;
    public static final int rl_title = 2131297376;
    public static final int rl_title_1 = 2131297377;
    public static final int rl_title_2 = 2131297378;
    public static final int rl_title_bar = 2131297379;
    public static final int rl_version_recorder = 2131297380;
    public static final int rl_view_pager = 2131297381;
    public static final int rl_yu_e = 2131297382;
    public static final int rotate = 2131297383;
    public static final int rotate_button = 2131297384;
    /**
     * round, rounded, row, row_index_key and row_reverse hold 2131297385 to 2131297389. "rou"
     * ranks below "row" on 'u' before 'w', and row_index_key precedes row_reverse on 'i' before
     * 'r'.
     */
    public static final int round = 2131297385;
    public static final int rounded = 2131297386;
    public static final int row = 2131297387;
    public static final int row_index_key = 2131297388;
    public static final int row_reverse = 2131297389;
    public static final int runningTransitions = 2131297390;
    public static final int rv = 2131297391;
    public static final int rv_comment = 2131297392;
    public static final int rv_topbar = 2131297393;
    /**
     * s_1 and s_auth (2131297394, 2131297395) come before save_non_transition_alpha at 2131297396
     * because '_' ranks below 'a'.
     */
    public static final int s_1 = 2131297394;
    public static final int s_auth = 2131297395;
    public static final int save_non_transition_alpha = 2131297396;
    public static final int save_overlay_view = 2131297397;
    public static final int sawtooth = 2131297398;
    public static final int sb_select_effect = 2131297399;
    public static final int sb_volume_background = 2131297400;
    public static final int sb_volume_source = 2131297401;
    public static final int scale = 2131297402;
    /**
     * scene_layoutid_cache (2131297403) and transition_scene_layoutid_cache (2131297571) are two
     * separate constants that share an ending, far apart in value.
     */
    public static final int scene_layoutid_cache = 2131297403;
    public static final int schedule_boardroom_rl = 2131297404;
    public static final int screen = 2131297405;
    /**
     * scroll, scrollIndicatorDown, scrollIndicatorUp, scrollView, scroll_slider, scroll_view and
     * scrollable take 2131297406 to 2131297412. scrollView (2131297409) and scroll_view
     * (2131297411) are different constants two apart.
     */
    public static final int scroll = 2131297406;
    public static final int scrollIndicatorDown = 2131297407;
    public static final int scrollIndicatorUp = 2131297408;
    public static final int scrollView = 2131297409;
    public static final int scroll_slider = 2131297410;
    public static final int scroll_view = 2131297411;
    public static final int scrollable = 2131297412;
    public static final int search_badge = 2131297413;
    public static final int search_bar = 2131297414;
    public static final int search_button = 2131297415;
    public static final int search_close_btn = 2131297416;
    public static final int search_edit_frame = 2131297417;
    public static final int search_go_btn = 2131297418;
    public static final int search_mag_icon = 2131297419;
    public static final int search_plate = 2131297420;
    public static final int search_src_text = 2131297421;
    public static final int search_voice_btn = 2131297422;
    public static final int second = 2131297423;
    public static final int select_dialog_listview = 2131297424;
    public static final int selected = 2131297425;
    public static final int selection_type = 2131297426;
    public static final int sequential = 2131297427;
    public static final int sfv = 2131297428;
    public static final int share_layout = 2131297429;
    public static final int shortcut = 2131297430;
    public static final int showCustom = 2131297431;
    public static final int showHome = 2131297432;
    public static final int showTitle = 2131297433;
    public static final int sign_time_tv = 2131297434;
    public static final int sin = 2131297435;
    /**
     * siv_1 to siv_5 hold 2131297436 to 2131297440, single-digit suffixes in numeric order.
     */
    public static final int siv_1 = 2131297436;
    public static final int siv_2 = 2131297437;
    public static final int siv_3 = 2131297438;
    public static final int siv_4 = 2131297439;
    public static final int siv_5 = 2131297440;
    public static final int skipCollapsed = 2131297441;
    public static final int slide = 2131297442;
    public static final int small_close = 2131297443;
    public static final int small_id = 2131297444;
    public static final int snackbar_action = 2131297445;
    public static final int snackbar_text = 2131297446;
    public static final int snap = 2131297447;
    public static final int snapMargins = 2131297448;
    public static final int socket = 2131297449;
    /**
     * space_around, space_between and space_evenly take 2131297450 to 2131297452, and spacer
     * follows at 2131297453 because '_' ranks below 'r'.
     */
    public static final int space_around = 2131297450;
    public static final int space_between = 2131297451;
    public static final int space_evenly = 2131297452;
    public static final int spacer = 2131297453;
    public static final int spin_kit = 2131297454;
    public static final int spinner = 2131297455;
    public static final int spline = 2131297456;
    public static final int split_action_bar = 2131297457;
    public static final int spread = 2131297458;
    public static final int spread_inside = 2131297459;
    public static final int sq_layout = 2131297460;
    public static final int square = 2131297461;
    /**
     * src_atop, src_in and src_over (2131297462 to 2131297464) precede srl at 2131297465 because
     * 'c' ranks below 'l'; the five srl_classics_ entries run on to 2131297470.
     */
    public static final int src_atop = 2131297462;
    public static final int src_in = 2131297463;
    public static final int src_over = 2131297464;
    public static final int srl = 2131297465;
    public static final int srl_classics_arrow = 2131297466;
    public static final int srl_classics_center = 2131297467;
    public static final int srl_classics_progress = 2131297468;
    public static final int srl_classics_title = 2131297469;
    public static final int srl_classics_update = 2131297470;
    public static final int stack = 2131297471;
    public static final int standard = 2131297472;
    /**
     * start, startHorizontal, startToEnd and startVertical hold 2131297473 to 2131297476, ordered
     * on 'H', 'T', 'V'; staticLayout follows at 2131297477 since "star" ranks below "stat".
     */
    public static final int start = 2131297473;
    public static final int startHorizontal = 2131297474;
    public static final int startToEnd = 2131297475;
    public static final int startVertical = 2131297476;
    public static final int staticLayout = 2131297477;
    public static final int staticPostLayout = 2131297478;
    public static final int status_bar_latest_event_content = 2131297479;
    public static final int status_height = 2131297480;
    public static final int status_inflater = 2131297481;
    public static final int stop = 2131297482;
    public static final int stretch = 2131297483;
    public static final int submenuarrow = 2131297484;
    public static final int submit_area = 2131297485;
    public static final int successIcon = 2131297486;
    public static final int surface_container = 2131297487;
    public static final int sv = 2131297488;
    public static final int sv_container = 2131297489;
    public static final int sw_edge_blur = 2131297490;
    public static final int sw_luminous_compensation = 2131297491;
    public static final int swipe = 2131297492;
    public static final int switch_1 = 2131297493;
    public static final int switch_2 = 2131297494;
    public static final int tabMode = 2131297495;
    public static final int tab_layout = 2131297496;
    public static final int table = 2131297497;
    /**
     * The thirteen tag_ entries fill 2131297498 to 2131297510, ordered by the words after tag_.
     */
    public static final int tag_accessibility_actions = 2131297498;
    public static final int tag_accessibility_clickable_spans = 2131297499;
    public static final int tag_accessibility_heading = 2131297500;
    public static final int tag_accessibility_pane_title = 2131297501;
    public static final int tag_on_apply_window_listener = 2131297502;
    public static final int tag_on_receive_content_listener = 2131297503;
    public static final int tag_on_receive_content_mime_types = 2131297504;
    public static final int tag_screen_reader_focusable = 2131297505;
    public static final int tag_state_description = 2131297506;
    public static final int tag_transition_group = 2131297507;
    public static final int tag_unhandled_key_event_manager = 2131297508;
    public static final int tag_unhandled_key_listeners = 2131297509;
    public static final int tag_window_insets_animation_callback = 2131297510;
    public static final int take_photo_button = 2131297511;
    public static final int take_picture_container = 2131297512;
    /**
     * The four test_ entries hold 2131297513 to 2131297516: checkbox before radiobutton, and
     * within each, android before app on 'n' before 'p'.
     */
    public static final int test_checkbox_android_button_tint = 2131297513;
    public static final int test_checkbox_app_button_tint = 2131297514;
    public static final int test_radiobutton_android_button_tint = 2131297515;
    public static final int test_radiobutton_app_button_tint = 2131297516;
    /**
     * text, text2, textEnd, textSpacerNoButtons, textSpacerNoTitle, textStart and textTop run
     * 2131297517 to 2131297523, ordered by the character after "text": '2' (50) first, then the
     * capitals, with textSpacer ahead of textStart on 'p' before 't'.
     */
    public static final int text = 2131297517;
    public static final int text2 = 2131297518;
    public static final int textEnd = 2131297519;
    public static final int textSpacerNoButtons = 2131297520;
    public static final int textSpacerNoTitle = 2131297521;
    public static final int textStart = 2131297522;
    public static final int textTop = 2131297523;
    /**
     * The three text_input_ icon entries (2131297524 to 2131297526) precede textinput_counter at
     * 2131297527 because '_' ranks below 'i'.
     */
    public static final int text_input_end_icon = 2131297524;
    public static final int text_input_error_icon = 2131297525;
    public static final int text_input_start_icon = 2131297526;
    public static final int textinput_counter = 2131297527;
    public static final int textinput_error = 2131297528;
    public static final int textinput_helper_text = 2131297529;
    public static final int textinput_placeholder = 2131297530;
    public static final int textinput_prefix_text = 2131297531;
    public static final int textinput_suffix_text = 2131297532;
    public static final int texture_view = 2131297533;
    public static final int thumb = 2131297534;
    public static final int thumbImage = 2131297535;
    /**
     * time, time_picker and timepicker hold 2131297536 to 2131297538; time_picker and timepicker
     * differ by one underscore and are distinct constants.
     */
    public static final int time = 2131297536;
    public static final int time_picker = 2131297537;
    public static final int timepicker = 2131297538;
    public static final int tip = 2131297539;
    /**
     * title at 2131297540 and titleDividerNoCustom at 2131297541 come before title_1 and title_2,
     * because capital letters rank below the underscore.
     */
    public static final int title = 2131297540;
    public static final int titleDividerNoCustom = 2131297541;
    public static final int title_1 = 2131297542;
    public static final int title_2 = 2131297543;
    public static final int title_bar = 2131297544;
    public static final int title_container = 2131297545;
    public static final int title_template = 2131297546;
    public static final int title_view = 2131297547;
    public static final int to_bottom_align_end = 2131297548;
    public static final int to_bottom_align_start = 2131297549;
    public static final int to_bottom_center = 2131297550;
    public static final int to_top_align_end = 2131297551;
    public static final int to_top_align_start = 2131297552;
    public static final int to_top_center = 2131297553;
    public static final int together = 2131297554;
    public static final int toggle = 2131297555;
    public static final int top = 2131297556;
    public static final int topPanel = 2131297557;
    public static final int top_bar = 2131297558;
    public static final int total = 2131297559;
    public static final int touch_outside = 2131297560;
    public static final int tp = 2131297561;
    /**
     * The transition entries run 2131297562 to 2131297572, camel-case names first, then underscore
     * names. transitionPosition (2131297564) and transition_position (2131297570) are different
     * constants, as are transitionTransform (2131297567) and transition_transform (2131297572).
     */
    public static final int transitionAlpha = 2131297562;
    public static final int transitionName = 2131297563;
    public static final int transitionPosition = 2131297564;
    /**
     * transitionToEnd and transitionToStart (2131297565, 2131297566) precede transitionTransform
     * at 2131297567 because "To" ranks below "Tr" on 'o' before 'r'.
     */
    public static final int transitionToEnd = 2131297565;
    public static final int transitionToStart = 2131297566;
    public static final int transitionTransform = 2131297567;
    public static final int transition_current_scene = 2131297568;
    public static final int transition_layout_save = 2131297569;
    public static final int transition_position = 2131297570;
    public static final int transition_scene_layoutid_cache = 2131297571;
    public static final int transition_transform = 2131297572;
    public static final int triangle = 2131297573;
    /**
     * tv at 2131297574 precedes every name it is a prefix of. The camel-case tvRichpushTitle to
     * tvTitle fill 2131297575 to 2131297582, and tv_0 follows at 2131297583.
     */
    public static final int tv = 2131297574;
    public static final int tvRichpushTitle = 2131297575;
    public static final int tvSelectArea = 2131297576;
    /**
     * tvSelectArea, tvSelectAreaBox and tvSelectAreaUseless hold 2131297576 to 2131297578; the
     * same three-step pattern repeats for tvSelectStorey at 2131297579 to 2131297581.
     */
    public static final int tvSelectAreaBox = 2131297577;
    public static final int tvSelectAreaUseless = 2131297578;
    public static final int tvSelectStorey = 2131297579;
    public static final int tvSelectStoreyBox = 2131297580;
    public static final int tvSelectStoreyUseless = 2131297581;
    public static final int tvTitle = 2131297582;
    public static final int tv_0 = 2131297583;
    /**
     * tv_1 at 2131297584 is followed by tv_10, tv_10_2, tv_11, tv_11_2 and tv_1_2 before tv_2 at
     * 2131297590, six above tv_1.
     */
    public static final int tv_1 = 2131297584;
    public static final int tv_10 = 2131297585;
    public static final int tv_10_2 = 2131297586;
    public static final int tv_11 = 2131297587;
    public static final int tv_11_2 = 2131297588;
    public static final int tv_1_2 = 2131297589;
    public static final int tv_2 = 2131297590;
    public static final int tv_2_2 = 2131297591;
    public static final int tv_3 = 2131297592;
    public static final int tv_3_2 = 2131297593;
    public static final int tv_4 = 2131297594;
    public static final int tv_4_2 = 2131297595;
    public static final int tv_5 = 2131297596;
    /**
     * tv_51 and tv_52 (2131297597, 2131297598) sit between tv_5 and tv_5_2 because digits rank
     * below '_'.
     */
    public static final int tv_51 = 2131297597;
    public static final int tv_52 = 2131297598;
    public static final int tv_5_2 = 2131297599;
    public static final int tv_6 = 2131297600;
    /**
     * tv_6, tv_6_2 and tv_6_3 take 2131297600 to 2131297602; tv_8 likewise has three followers,
     * tv_8_2 to tv_8_4.
     */
    public static final int tv_6_2 = 2131297601;
    public static final int tv_6_3 = 2131297602;
    public static final int tv_7 = 2131297603;
    public static final int tv_7_2 = 2131297604;
    public static final int tv_8 = 2131297605;
    public static final int tv_8_2 = 2131297606;
    public static final int tv_8_3 = 2131297607;
    public static final int tv_8_4 = 2131297608;
    public static final int tv_9 = 2131297609;
    public static final int tv_9_2 = 2131297610;
    /**
     * tv_add at 2131297611 follows tv_9_2 at 2131297610, since any digit ranks below any letter.
     */
    public static final int tv_add = 2131297611;
    public static final int tv_add_app = 2131297612;
    public static final int tv_add_attendance = 2131297613;
    public static final int tv_add_issue = 2131297614;
    public static final int tv_add_issue_desc = 2131297615;
    public static final int tv_addr = 2131297616;
    public static final int tv_addr_value = 2131297617;
    public static final int tv_address = 2131297618;
    public static final int tv_address2 = 2131297619;
    public static final int tv_address_value = 2131297620;
    public static final int tv_advances = 2131297621;
    public static final int tv_agree = 2131297622;
    public static final int tv_album_media_count = 2131297623;
    public static final int tv_album_name = 2131297624;
    public static final int tv_app_name = 2131297625;
    public static final int tv_apply = 2131297626;
    public static final int tv_apply_content = 2131297627;
    public static final int tv_apply_tip = 2131297628;
    public static final int tv_approver_name = 2131297629;
    public static final int tv_area = 2131297630;
    public static final int tv_att = 2131297631;
    public static final int tv_attendance_month = 2131297632;
    public static final int tv_attendance_type = 2131297633;
    public static final int tv_audio_current = 2131297634;
    public static final int tv_audio_duration = 2131297635;
    public static final int tv_auth = 2131297636;
    public static final int tv_auth_2 = 2131297637;
    public static final int tv_auth_m = 2131297638;
    public static final int tv_auth_search = 2131297639;
    public static final int tv_authorization = 2131297640;
    public static final int tv_background = 2131297641;
    public static final int tv_batch_read = 2131297642;
    public static final int tv_beat_recorder = 2131297643;
    public static final int tv_bill_record = 2131297644;
    public static final int tv_bm = 2131297645;
    public static final int tv_camera_setting = 2131297646;
    public static final int tv_cancel = 2131297647;
    public static final int tv_cat_all = 2131297648;
    public static final int tv_cat_all_comments = 2131297649;
    public static final int tv_cause = 2131297650;
    public static final int tv_cause_value = 2131297651;
    public static final int tv_center_name = 2131297652;
    public static final int tv_change = 2131297653;
    public static final int tv_child = 2131297654;
    public static final int tv_choice_matter = 2131297655;
    public static final int tv_clear = 2131297656;
    public static final int tv_clock_off = 2131297657;
    public static final int tv_clock_on = 2131297658;
    public static final int tv_clock_time = 2131297659;
    public static final int tv_close = 2131297660;
    public static final int tv_clrq = 2131297661;
    public static final int tv_clrq_value = 2131297662;
    public static final int tv_code = 2131297663;
    public static final int tv_collect = 2131297664;
    public static final int tv_comment = 2131297665;
    public static final int tv_comment_count = 2131297666;
    public static final int tv_comment_count_2 = 2131297667;
    public static final int tv_comment_detail = 2131297668;
    public static final int tv_commit = 2131297669;
    public static final int tv_company = 2131297670;
    public static final int tv_company_name = 2131297671;
    public static final int tv_confirm = 2131297672;
    public static final int tv_contact_name = 2131297673;
    public static final int tv_contacts = 2131297674;
    public static final int tv_content = 2131297675;
    public static final int tv_content_1 = 2131297676;
    public static final int tv_contract = 2131297677;
    public static final int tv_count_1 = 2131297678;
    public static final int tv_count_2 = 2131297679;
    public static final int tv_countdown = 2131297680;
    public static final int tv_create = 2131297681;
    public static final int tv_create_emp = 2131297682;
    public static final int tv_create_name = 2131297683;
    public static final int tv_create_time = 2131297684;
    public static final int tv_crop_progress = 2131297685;
    public static final int tv_current = 2131297686;
    public static final int tv_date = 2131297687;
    public static final int tv_date_1 = 2131297688;
    public static final int tv_date_2 = 2131297689;
    public static final int tv_date_filter = 2131297690;
    public static final int tv_date_tip = 2131297691;
    public static final int tv_day = 2131297692;
    public static final int tv_day_0 = 2131297693;
    public static final int tv_day_2 = 2131297694;
    public static final int tv_del = 2131297695;
    public static final int tv_delete = 2131297696;
    public static final int tv_delete_all = 2131297697;
    public static final int tv_department = 2131297698;
    public static final int tv_dept = 2131297699;
    public static final int tv_dept_2 = 2131297700;
    public static final int tv_des = 2131297701;
    public static final int tv_desc = 2131297702;
    public static final int tv_desc_title = 2131297703;
    public static final int tv_detail = 2131297704;
    public static final int tv_developer = 2131297705;
    public static final int tv_device_name = 2131297706;
    public static final int tv_device_type = 2131297707;
    public static final int tv_dir = 2131297708;
    public static final int tv_djjg = 2131297709;
    public static final int tv_djjg_value = 2131297710;
    public static final int tv_dl_count = 2131297711;
    public static final int tv_dong_jie = 2131297712;
    public static final int tv_dong_jie_value = 2131297713;
    public static final int tv_dot = 2131297714;
    public static final int tv_dot1 = 2131297715;
    public static final int tv_dot2 = 2131297716;
    public static final int tv_down_count = 2131297717;
    public static final int tv_download_count = 2131297718;
    public static final int tv_duration = 2131297719;
    public static final int tv_dynamic = 2131297720;
    public static final int tv_edit = 2131297721;
    public static final int tv_email_number = 2131297722;
    public static final int tv_emp_code = 2131297723;
    public static final int tv_emp_info = 2131297724;
    public static final int tv_emp_name = 2131297725;
    public static final int tv_employee_dept_value = 2131297726;
    public static final int tv_end = 2131297727;
    public static final int tv_enter = 2131297728;
    public static final int tv_filter = 2131297729;
    public static final int tv_filter_value = 2131297730;
    public static final int tv_flash = 2131297731;
    public static final int tv_folder_name = 2131297732;
    public static final int tv_follow = 2131297733;
    public static final int tv_forget_pwd = 2131297734;
    public static final int tv_fps = 2131297735;
    public static final int tv_fr = 2131297736;
    public static final int tv_fr_value = 2131297737;
    public static final int tv_friday = 2131297738;
    public static final int tv_fw = 2131297739;
    public static final int tv_fw_value = 2131297740;
    public static final int tv_gd = 2131297741;
    public static final int tv_gd_value = 2131297742;
    public static final int tv_get_code = 2131297743;
    public static final int tv_get_sms_code = 2131297744;
    public static final int tv_h_1 = 2131297745;
    public static final int tv_h_2 = 2131297746;
    public static final int tv_h_3 = 2131297747;
    public static final int tv_handler = 2131297748;
    public static final int tv_has_read = 2131297749;
    public static final int tv_head = 2131297750;
    public static final int tv_hint = 2131297751;
    public static final int tv_history = 2131297752;
    public static final int tv_history_title = 2131297753;
    public static final int tv_hit_content = 2131297754;
    public static final int tv_image_count = 2131297755;
    public static final int tv_introduce = 2131297756;
    public static final int tv_issue_content = 2131297757;
    public static final int tv_issue_desc = 2131297758;
    public static final int tv_issue_type = 2131297759;
    public static final int tv_job = 2131297760;
    public static final int tv_job_number = 2131297761;
    public static final int tv_kg = 2131297762;
    public static final int tv_kg_2 = 2131297763;
    public static final int tv_letter_count = 2131297764;
    public static final int tv_level = 2131297765;
    public static final int tv_like = 2131297766;
    public static final int tv_like_count = 2131297767;
    public static final int tv_load_dialog = 2131297768;
    public static final int tv_load_end = 2131297769;
    public static final int tv_load_failed = 2131297770;
    public static final int tv_load_more_comment = 2131297771;
    public static final int tv_loading_text = 2131297772;
    public static final int tv_local_data = 2131297773;
    public static final int tv_login_time = 2131297774;
    public static final int tv_logout = 2131297775;
    public static final int tv_mail = 2131297776;
    public static final int tv_meeting_picker = 2131297777;
    public static final int tv_message_count = 2131297778;
    public static final int tv_monday = 2131297779;
    public static final int tv_money = 2131297780;
    public static final int tv_month = 2131297781;
    public static final int tv_music_duration = 2131297782;
    public static final int tv_music_name = 2131297783;
    public static final int tv_my_attendance = 2131297784;
    public static final int tv_my_sch = 2131297785;
    public static final int tv_my_share = 2131297786;
    public static final int tv_name = 2131297787;
    public static final int tv_name2 = 2131297788;
    public static final int tv_name3 = 2131297789;
    public static final int tv_name_2 = 2131297790;
    public static final int tv_network_tip = 2131297791;
    public static final int tv_next = 2131297792;
    public static final int tv_next_month = 2131297793;
    public static final int tv_no = 2131297794;
    public static final int tv_no_2 = 2131297795;
    public static final int tv_no_data_tip = 2131297796;
    public static final int tv_no_data_tips = 2131297797;
    public static final int tv_no_value = 2131297798;
    public static final int tv_no_value_2 = 2131297799;
    public static final int tv_none = 2131297800;
    public static final int tv_num = 2131297801;
    public static final int tv_off = 2131297802;
    public static final int tv_off_work = 2131297803;
    public static final int tv_on = 2131297804;
    public static final int tv_open = 2131297805;
    public static final int tv_opinion = 2131297806;
    public static final int tv_opinion_date = 2131297807;
    public static final int tv_opinion_value = 2131297808;
    public static final int tv_owner = 2131297809;
    public static final int tv_password_hint = 2131297810;
    public static final int tv_personal = 2131297811;
    public static final int tv_phone = 2131297812;
    public static final int tv_phone_number = 2131297813;
    public static final int tv_phone_number2 = 2131297814;
    public static final int tv_phone_number3 = 2131297815;
    public static final int tv_photo = 2131297816;
    public static final int tv_photo_num = 2131297817;
    public static final int tv_pick_up = 2131297818;
    public static final int tv_play_count = 2131297819;
    public static final int tv_pre = 2131297820;
    public static final int tv_progress = 2131297821;
    public static final int tv_progress_tip = 2131297822;
    public static final int tv_prompt = 2131297823;
    public static final int tv_publish = 2131297824;
    public static final int tv_qw = 2131297825;
    public static final int tv_qw_value = 2131297826;
    public static final int tv_qx = 2131297827;
    public static final int tv_qx_value = 2131297828;
    public static final int tv_ranking = 2131297829;
    public static final int tv_ranking_2 = 2131297830;
    public static final int tv_ranking_2_value = 2131297831;
    public static final int tv_ranking_value = 2131297832;
    public static final int tv_rating_tip = 2131297833;
    public static final int tv_read = 2131297834;
    public static final int tv_read_count = 2131297835;
    public static final int tv_refresh_time = 2131297836;
    public static final int tv_remark = 2131297837;
    public static final int tv_remark_value = 2131297838;
    public static final int tv_reply = 2131297839;
    public static final int tv_reply_content = 2131297840;
    public static final int tv_reply_count = 2131297841;
    public static final int tv_reply_time = 2131297842;
    public static final int tv_resolve = 2131297843;
    public static final int tv_result = 2131297844;
    public static final int tv_right = 2131297845;
    public static final int tv_rq = 2131297846;
    public static final int tv_rq_value = 2131297847;
    public static final int tv_saturday = 2131297848;
    public static final int tv_save = 2131297849;
    public static final int tv_schedule_num = 2131297850;
    public static final int tv_score = 2131297851;
    public static final int tv_score_value = 2131297852;
    public static final int tv_search = 2131297853;
    public static final int tv_search_result = 2131297854;
    public static final int tv_select = 2131297855;
    public static final int tv_select_all = 2131297856;
    public static final int tv_send = 2131297857;
    public static final int tv_set_proxy = 2131297858;
    public static final int tv_share = 2131297859;
    public static final int tv_show_face_points = 2131297860;
    public static final int tv_show_fps = 2131297861;
    public static final int tv_skip = 2131297862;
    public static final int tv_smi = 2131297863;
    public static final int tv_sp = 2131297864;
    public static final int tv_sp_value = 2131297865;
    public static final int tv_speed_status = 2131297866;
    public static final int tv_ssxydm_value = 2131297867;
    public static final int tv_start = 2131297868;
    public static final int tv_status = 2131297869;
    public static final int tv_subject = 2131297870;
    public static final int tv_subtitle = 2131297871;
    public static final int tv_summary = 2131297872;
    public static final int tv_sunday = 2131297873;
    public static final int tv_sy = 2131297874;
    public static final int tv_sy_value = 2131297875;
    public static final int tv_tab = 2131297876;
    public static final int tv_tab_1 = 2131297877;
    public static final int tv_tab_2 = 2131297878;
    public static final int tv_task = 2131297879;
    public static final int tv_test = 2131297880;
    public static final int tv_thursday = 2131297881;
    public static final int tv_time = 2131297882;
    public static final int tv_time_lapse = 2131297883;
    public static final int tv_time_limit = 2131297884;
    public static final int tv_times = 2131297885;
    public static final int tv_tip = 2131297886;
    public static final int tv_tip_0 = 2131297887;
    public static final int tv_tip_1 = 2131297888;
    public static final int tv_tip_2 = 2131297889;
    public static final int tv_tip_3 = 2131297890;
    public static final int tv_tip_4 = 2131297891;
    public static final int tv_tip_5 = 2131297892;
    public static final int tv_tips = 2131297893;
    public static final int tv_tips2 = 2131297894;
    public static final int tv_tips_3 = 2131297895;
    public static final int tv_tips_4 = 2131297896;
    public static final int tv_title = 2131297897;
    public static final int tv_title_1 = 2131297898;
    public static final int tv_title_2 = 2131297899;
    public static final int tv_title_3 = 2131297900;
    public static final int tv_title_4 = 2131297901;
    public static final int tv_to_work = 2131297902;
    public static final int tv_today = 2131297903;
    public static final int tv_topic = 2131297904;
    public static final int tv_total = 2131297905;
    public static final int tv_touch_take = 2131297906;
    public static final int tv_tuesday = 2131297907;
    public static final int tv_type = 2131297908;
    public static final int tv_type_1 = 2131297909;
    public static final int tv_type_2 = 2131297910;
    public static final int tv_type_3 = 2131297911;
    public static final int tv_type_name = 2131297912;
    public static final int tv_type_value = 2131297913;
    public static final int tv_uc = 2131297914;
    public static final int tv_unsolved = 2131297915;
    public static final int tv_update_time = 2131297916;
    public static final int tv_urge_all = 2131297917;
    public static final int tv_urge_cancel = 2131297918;
    public static final int tv_urge_custom = 2131297919;
    public static final int tv_user_code = 2131297920;
    public static final int tv_user_name = 2131297921;
    /**
     * tv_v2 at 2131297922 precedes tv_v_1 at 2131297923 on '2' before '_'. The tv_v_ run ends at
     * tv_v_8 (2131297932), before tv_value_1 at 2131297933, because '_' ranks below 'a'.
     */
    public static final int tv_v2 = 2131297922;
    public static final int tv_v_1 = 2131297923;
    public static final int tv_v_3 = 2131297924;
    public static final int tv_v_4 = 2131297925;
    /**
     * tv_v_4_choose and its two extensions (2131297926 to 2131297928) sit between tv_v_4 and
     * tv_v_5; the img form precedes the tv form on 'i' before 't'.
     */
    public static final int tv_v_4_choose = 2131297926;
    public static final int tv_v_4_choose_img = 2131297927;
    public static final int tv_v_4_choose_tv = 2131297928;
    public static final int tv_v_5 = 2131297929;
    public static final int tv_v_51 = 2131297930;
    public static final int tv_v_52 = 2131297931;
    public static final int tv_v_8 = 2131297932;
    /**
     * tv_value_1 to tv_value_4 hold 2131297933 to 2131297936, one step per suffix.
     */
    public static final int tv_value_1 = 2131297933;
    public static final int tv_value_2 = 2131297934;
    public static final int tv_value_3 = 2131297935;
    public static final int tv_value_4 = 2131297936;
    public static final int tv_verify = 2131297937;
    public static final int tv_version_info = 2131297938;
    public static final int tv_version_name = 2131297939;
    public static final int tv_version_tips = 2131297940;
    public static final int tv_video_current = 2131297941;
    public static final int tv_video_cut_rotation = 2131297942;
    public static final int tv_video_cut_selected = 2131297943;
    public static final int tv_video_cut_speed_bar_visible = 2131297944;
    public static final int tv_video_duration = 2131297945;
    public static final int tv_video_edit_effect_cancel = 2131297946;
    public static final int tv_video_edit_effect_tips = 2131297947;
    public static final int tv_video_name = 2131297948;
    public static final int tv_warm = 2131297949;
    public static final int tv_wednesday = 2131297950;
    public static final int tv_week_value_1 = 2131297951;
    public static final int tv_week_value_2 = 2131297952;
    public static final int tv_wei_bu = 2131297953;
    public static final int tv_weight = 2131297954;
    public static final int tv_work = 2131297955;
    public static final int tv_ydh = 2131297956;
    /**
     * tv_year, tv_yu_e and tv_yue_e_value take 2131297957 to 2131297959, because "tv_yu_" ranks
     * below "tv_yue" on '_' before 'e'.
     */
    public static final int tv_year = 2131297957;
    public static final int tv_yu_e = 2131297958;
    public static final int tv_yue_e_value = 2131297959;
    public static final int tv_zczb_value = 2131297960;
    public static final int tv_zj = 2131297961;
    /**
     * unchecked, uniform and unlabeled hold 2131297962 to 2131297964, ordered on the third
     * characters 'c', 'i' and 'l'; up follows at 2131297965.
     */
    public static final int unchecked = 2131297962;
    public static final int uniform = 2131297963;
    public static final int unlabeled = 2131297964;
    public static final int up = 2131297965;
    public static final int useLogo = 2131297966;
    public static final int useless_history_title = 2131297967;
    public static final int user_icon = 2131297968;
    /**
     * v_1 to v_3 and v_refresh (2131297969 to 2131297972) precede value_progress at 2131297973
     * because '_' ranks below 'a'.
     */
    public static final int v_1 = 2131297969;
    public static final int v_2 = 2131297970;
    public static final int v_3 = 2131297971;
    public static final int v_refresh = 2131297972;
    public static final int value_progress = 2131297973;
    /**
     * versionUpdateContent (2131297974) precedes version_update_bg (2131297975) on 'U' before '_'.
     */
    public static final int versionUpdateContent = 2131297974;
    public static final int version_update_bg = 2131297975;
    public static final int video_crop_back = 2131297976;
    public static final int video_crop_ok = 2131297977;
    public static final int video_crop_speed_bar = 2131297978;
    /**
     * Holds 2131297979, one below video_crop_time_15 at 2131297980. The comparison reaches '2'
     * against '5' and never weighs the numbers, so 120 ranks ahead of 15.
     */
    public static final int video_crop_time_120 = 2131297979;
    public static final int video_crop_time_15 = 2131297980;
    public static final int video_crop_view_bar = 2131297981;
    public static final int video_duration = 2131297982;
    public static final int video_indicator = 2131297983;
    public static final int video_player = 2131297984;
    public static final int video_player_view = 2131297985;
    public static final int video_view = 2131297986;
    /**
     * view_1, view_2, view_empty and view_empty3 take 2131297987 to 2131297990. The underscore
     * names run on to view_urge_all_line at 2131297993, and viewpager follows at 2131297994.
     */
    public static final int view_1 = 2131297987;
    public static final int view_2 = 2131297988;
    public static final int view_empty = 2131297989;
    public static final int view_empty3 = 2131297990;
    public static final int view_offset_helper = 2131297991;
    /**
     * view_pager (2131297992) and viewpager (2131297994) are distinct constants two apart; '_'
     * ranks below 'p', so the underscore form comes first.
     */
    public static final int view_pager = 2131297992;
    public static final int view_urge_all_line = 2131297993;
    public static final int viewpager = 2131297994;
    public static final int visible = 2131297995;
    public static final int voiceArcControlBtn = 2131297996;
    public static final int voiceArcView = 2131297997;
    public static final int voiceArcViewBox = 2131297998;
    public static final int volume_progressbar = 2131297999;
    /**
     * vp at 2131298000 and vvp at 2131298001 follow volume_progressbar at 2131297999 on 'o' before
     * 'p'.
     */
    public static final int vp = 2131298000;
    public static final int vvp = 2131298001;
    public static final int waiting_layout = 2131298002;
    public static final int waiting_tv = 2131298003;
    public static final int wave_cut_view = 2131298004;
    /**
     * webview (2131298005) precedes webview_layout (2131298006) as its prefix, and wheel follows
     * at 2131298007 on 'b' before 'h'.
     */
    public static final int webview = 2131298005;
    public static final int webview_layout = 2131298006;
    public static final int wheel = 2131298007;
    public static final int wheel_hour = 2131298008;
    public static final int wheel_min = 2131298009;
    public static final int widget_container = 2131298010;
    public static final int withText = 2131298011;
    public static final int withinBounds = 2131298012;
    /**
     * wrap, wrap_content, wrap_layout_history and wrap_reverse hold 2131298013 to 2131298016, with
     * the underscore forms ordered on 'c', 'l' and 'r'.
     */
    public static final int wrap = 2131298013;
    public static final int wrap_content = 2131298014;
    public static final int wrap_layout_history = 2131298015;
    public static final int wrap_reverse = 2131298016;
    /**
     * wv, wvPopwin and the three wv_ entries take 2131298017 to 2131298021, with the capital 'P'
     * ranking below '_'.
     */
    public static final int wv = 2131298017;
    public static final int wvPopwin = 2131298018;
    public static final int wv_day = 2131298019;
    public static final int wv_month = 2131298020;
    public static final int wv_year = 2131298021;
    public static final int year = 2131298022;
    public static final int zbarview = 2131298023;
    public static final int zero_corner_chip = 2131298024;
    /**
     * zoom, zoomCenter, zoomFade and zoomStack hold 2131298025 to 2131298028, the stem first and
     * then the capitals in the order C, F, S.
     */
    public static final int zoom = 2131298025;
    public static final int zoomCenter = 2131298026;
    public static final int zoomFade = 2131298027;
    /**
     * Holds 2131298028, the highest value. The span from ALT's 2131296256 to here is 1773 numbers
     * (2131298028 minus 2131296256 is 1772, plus one), and the class declares 1773 fields, so any
     * two fields sharing a value would leave a gap somewhere in the span.
     */
    public static final int zoomStack = 2131298028;

    /**
     * Public no-argument constructor with an empty body. The class keeps no instance state, so an
     * instance adds nothing, and reading a constant through an instance reference compiles to the
     * same static value.
     */
    public R$id() {
    }
}
