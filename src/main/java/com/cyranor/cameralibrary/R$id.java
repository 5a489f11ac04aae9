/*
 * Declares the int identifiers that Android code uses to refer to views and layout options by
 * number, grouped as static fields of one class. Each field is a static final int set from a
 * literal, so it is a compile-time constant: javac copies the number into every class that reads
 * it. If a value here is edited, classes already compiled against the old number keep using the
 * old one until they are recompiled. The private constructor means the class is never
 * instantiated, so it serves only as a namespace for these fields.
 */
package com.cyranor.cameralibrary;

/**
 * The dollar sign is a legal character in a Java identifier, so R$id is an ordinary top-level
 * class name, and callers must spell it exactly this way to reach the fields.
 */
public final class R$id {
  /**
   * From here down to zero_corner_chip, the values rise in the code-point order of the field
   * names. Upper-case letters sort before lower-case ones, so names beginning with a capital come
   * first and get the smallest numbers. For example, BOTTOM_END is 2131296257 and sorts before
   * BaseQuickAdapter_databinding_support at 2131296259, because 'O' comes before 'a'.
   */
  public static final int BOTTOM_END = 2131296257;
  
  public static final int BOTTOM_START = 2131296258;
  
  public static final int BaseQuickAdapter_databinding_support = 2131296259;
  
  public static final int BaseQuickAdapter_dragging_support = 2131296260;
  
  public static final int BaseQuickAdapter_swiping_support = 2131296261;
  
  public static final int BaseQuickAdapter_viewholder_support = 2131296262;
  
  public static final int ChasingDots = 2131296264;
  
  /**
   * Java field names are case-sensitive, so Circle (2131296265) and the lower-case circle further
   * down (2131296512) are separate fields with different values. Swapping one for the other
   * compiles without complaint but refers to a different identifier.
   */
  public static final int Circle = 2131296265;
  
  public static final int CubeGrid = 2131296266;
  
  public static final int DoubleBounce = 2131296267;
  
  public static final int FadingCircle = 2131296269;
  
  public static final int FixedBehind = 2131296270;
  
  public static final int FixedFront = 2131296271;
  
  public static final int FoldingCube = 2131296272;
  
  public static final int MatchLayout = 2131296274;
  
  public static final int NO_DEBUG = 2131296275;
  
  public static final int Pulse = 2131296276;
  
  public static final int RotatingPlane = 2131296277;
  
  public static final int SHOW_ALL = 2131296279;
  
  public static final int SHOW_PATH = 2131296280;
  
  public static final int SHOW_PROGRESS = 2131296281;
  
  /**
   * Scale (2131296283) and scale (2131297402) differ only in case and hold unrelated values, just
   * like Circle and circle.
   */
  public static final int Scale = 2131296283;
  
  public static final int TOP_END = 2131296284;
  
  public static final int TOP_START = 2131296285;
  
  public static final int ThreeBounce = 2131296286;
  
  public static final int Translate = 2131296287;
  
  public static final int WanderingCubes = 2131296288;
  
  public static final int Wave = 2131296289;
  
  public static final int accelerate = 2131296291;
  
  /**
   * The following 32 accessibility_custom_action fields take the contiguous values 2131296293
   * through 2131296324. They are ordered as text, not as numbers: accessibility_custom_action_10
   * (2131296295) sits below accessibility_custom_action_2 (2131296305). To go from a suffix to its
   * value, look up the field by name rather than adding the suffix to the _0 value.
   */
  public static final int accessibility_action_clickable_span = 2131296292;
  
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
  
  public static final int accessibility_custom_action_3 = 2131296316;
  
  public static final int accessibility_custom_action_30 = 2131296317;
  
  public static final int accessibility_custom_action_31 = 2131296318;
  
  public static final int accessibility_custom_action_4 = 2131296319;
  
  public static final int accessibility_custom_action_5 = 2131296320;
  
  public static final int accessibility_custom_action_6 = 2131296321;
  
  public static final int accessibility_custom_action_7 = 2131296322;
  
  public static final int accessibility_custom_action_8 = 2131296323;
  
  public static final int accessibility_custom_action_9 = 2131296324;
  
  /**
   * action0 (2131296326) sorts ahead of action_bar (2131296327) because the character '0' has a
   * lower code point than '_'. For the same reason, actions (2131296345) lands after every action_
   * name, since 's' is greater than '_'.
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
  
  public static final int actions = 2131296345;
  
  public static final int activity_chooser_view_content = 2131296346;
  
  public static final int add = 2131296351;
  
  public static final int alertTitle = 2131296356;
  
  public static final int aligned = 2131296361;
  
  public static final int all = 2131296362;
  
  public static final int always = 2131296364;
  
  public static final int animateToEnd = 2131296365;
  
  public static final int animateToStart = 2131296366;
  
  public static final int arc = 2131296372;
  
  public static final int arrowIcon = 2131296373;
  
  public static final int asConfigured = 2131296374;
  
  public static final int async = 2131296375;
  
  public static final int auto = 2131296377;
  
  public static final int autoComplete = 2131296378;
  
  public static final int autoCompleteToEnd = 2131296379;
  
  public static final int autoCompleteToStart = 2131296380;
  
  public static final int b_refresh = 2131296385;
  
  public static final int barrier = 2131296392;
  
  public static final int baseline = 2131296393;
  
  public static final int beginning = 2131296395;
  
  public static final int bgaqrcode_camera_preview = 2131296396;
  
  public static final int blocking = 2131296397;
  
  public static final int bottom = 2131296398;
  
  public static final int bottom_bar = 2131296399;
  
  public static final int bounce = 2131296402;
  
  public static final int btn_back = 2131296416;
  
  public static final int btn_del = 2131296423;
  
  public static final int btn_liquefaction = 2131296434;
  
  public static final int btn_ok = 2131296437;
  
  public static final int btn_preview = 2131296438;
  
  public static final int btn_vignette = 2131296453;
  
  public static final int buttonPanel = 2131296454;
  
  public static final int camera = 2131296469;
  
  public static final int cancel_action = 2131296471;
  
  public static final int cancel_button = 2131296472;
  
  public static final int cb_check = 2131296485;
  
  public static final int cb_origin = 2131296491;
  
  public static final int center = 2131296495;
  
  public static final int chain = 2131296501;
  
  public static final int checkView = 2131296503;
  
  public static final int checkbox = 2131296504;
  
  public static final int checked = 2131296505;
  
  public static final int chip = 2131296506;
  
  /**
   * chip, chip1, chip2, chip3 and chip_group follow the same text ordering: chip is a prefix of
   * the others, so it comes first, and the digits sort before '_'. That gives the values
   * 2131296506 through 2131296510 in that order.
   */
  public static final int chip1 = 2131296507;
  
  public static final int chip2 = 2131296508;
  
  public static final int chip3 = 2131296509;
  
  public static final int chip_group = 2131296510;
  
  public static final int chronometer = 2131296511;
  
  public static final int circle = 2131296512;
  
  public static final int circle_center = 2131296513;
  
  public static final int cl_root = 2131296521;
  
  public static final int clear_text = 2131296522;
  
  public static final int clockwise = 2131296525;
  
  public static final int collapseActionView = 2131296527;
  
  public static final int confirm_button = 2131296530;
  
  public static final int conform = 2131296532;
  
  public static final int content = 2131296535;
  
  public static final int contentPanel = 2131296536;
  
  public static final int contiguous = 2131296539;
  
  public static final int coordinator = 2131296540;
  
  public static final int cos = 2131296541;
  
  public static final int counterclockwise = 2131296542;
  
  public static final int custom = 2131296550;
  
  public static final int customPanel = 2131296551;
  
  public static final int cut = 2131296552;
  
  public static final int cv_crop_image = 2131296553;
  
  public static final int date_picker_actions = 2131296556;
  
  public static final int decelerate = 2131296559;
  
  public static final int decelerateAndComplete = 2131296560;
  
  public static final int decor_content_parent = 2131296561;
  
  public static final int default_activity_button = 2131296563;
  
  public static final int deltaRelative = 2131296564;
  
  public static final int design_bottom_sheet = 2131296566;
  
  public static final int design_menu_item_action_area = 2131296567;
  
  public static final int design_menu_item_action_area_stub = 2131296568;
  
  public static final int design_menu_item_text = 2131296569;
  
  public static final int design_navigation_view = 2131296570;
  
  public static final int dialog_button = 2131296572;
  
  public static final int dialog_close = 2131296573;
  
  public static final int disableHome = 2131296576;
  
  public static final int disjoint = 2131296579;
  
  public static final int dragDown = 2131296589;
  
  public static final int dragEnd = 2131296590;
  
  public static final int dragLeft = 2131296591;
  
  public static final int dragRight = 2131296592;
  
  public static final int dragStart = 2131296593;
  
  public static final int dragUp = 2131296594;
  
  public static final int dropdown_menu = 2131296596;
  
  public static final int easeIn = 2131296602;
  
  public static final int easeInOut = 2131296603;
  
  public static final int easeOut = 2131296604;
  
  public static final int edit_query = 2131296605;
  
  public static final int elastic = 2131296607;
  
  public static final int end = 2131296610;
  
  public static final int endToStart = 2131296611;
  
  public static final int end_padder = 2131296612;
  
  public static final int expand_activities_button = 2131296642;
  
  public static final int expanded_menu = 2131296643;
  
  public static final int fade = 2131296644;
  
  public static final int fill = 2131296649;
  
  public static final int filled = 2131296652;
  
  public static final int fixed = 2131296654;
  
  public static final int flip = 2131296661;
  
  public static final int floating = 2131296662;
  
  public static final int footer_bar = 2131296663;
  
  public static final int forever = 2131296664;
  
  public static final int free_progress = 2131296668;
  
  public static final int ghost_view = 2131296677;
  
  public static final int ghost_view_holder = 2131296678;
  
  public static final int gone = 2131296679;
  
  public static final int group_divider = 2131296683;
  
  public static final int guideline = 2131296693;
  
  public static final int half_round = 2131296695;
  
  public static final int header_title = 2131296698;
  
  public static final int home = 2131296703;
  
  public static final int homeAsUp = 2131296704;
  
  public static final int honorRequest = 2131296705;
  
  public static final int icon = 2131296711;
  
  public static final int icon_group = 2131296718;
  
  public static final int ifRoom = 2131296723;
  
  public static final int ignore = 2131296724;
  
  public static final int ignoreRequest = 2131296725;
  
  public static final int image = 2131296726;
  
  public static final int imageBrowseViewPager = 2131296727;
  
  public static final int indicator_container = 2131296731;
  
  public static final int info = 2131296732;
  
  public static final int inside = 2131296733;
  
  public static final int invisible = 2131296734;
  
  public static final int inward = 2131296735;
  
  public static final int italic = 2131296738;
  
  public static final int item_filter_image = 2131296751;
  
  public static final int item_filter_name = 2131296752;
  
  public static final int item_filter_panel = 2131296753;
  
  public static final int item_filter_root = 2131296754;
  
  public static final int item_style_name = 2131296756;
  
  public static final int item_style_panel = 2131296757;
  
  public static final int item_style_root = 2131296758;
  
  public static final int item_touch_helper_previous_elevation = 2131296759;
  
  public static final int iv = 2131296760;
  
  public static final int iv_back = 2131296790;
  
  public static final int iv_camera_setting = 2131296797;
  
  public static final int iv_close = 2131296803;
  
  public static final int iv_cover = 2131296809;
  
  public static final int iv_folder_check = 2131296826;
  
  public static final int iv_notice = 2131296855;
  
  public static final int iv_thumb = 2131296898;
  
  public static final int jumpToEnd = 2131296914;
  
  public static final int jumpToStart = 2131296915;
  
  public static final int labeled = 2131296918;
  
  public static final int layout = 2131296919;
  
  public static final int layout_filter_title = 2131296929;
  
  public static final int left = 2131296949;
  
  public static final int leftToRight = 2131296950;
  
  /**
   * line1 (2131296953) and line3 (2131296955) are both followed by linear (2131296967), because
   * the digits '1' and '3' sort before the letter 'e'.
   */
  public static final int line1 = 2131296953;
  
  public static final int line3 = 2131296955;
  
  public static final int linear = 2131296967;
  
  public static final int listMode = 2131296968;
  
  public static final int listView = 2131296969;
  
  public static final int list_item = 2131296970;
  
  public static final int ll_dir = 2131297006;
  
  public static final int ll_dot = 2131297007;
  
  public static final int load_more_load_end_view = 2131297044;
  
  public static final int load_more_load_fail_view = 2131297045;
  
  public static final int load_more_loading_view = 2131297046;
  
  public static final int loadingIcon = 2131297048;
  
  public static final int loading_progress = 2131297050;
  
  public static final int loading_text = 2131297051;
  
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
  
  public static final int media_actions = 2131297116;
  
  public static final int message = 2131297128;
  
  public static final int middle = 2131297130;
  
  public static final int mini = 2131297132;
  
  public static final int month_grid = 2131297136;
  
  public static final int month_navigation_bar = 2131297137;
  
  public static final int month_navigation_fragment_toggle = 2131297138;
  
  public static final int month_navigation_next = 2131297139;
  
  public static final int month_navigation_previous = 2131297140;
  
  public static final int month_title = 2131297141;
  
  public static final int motion_base = 2131297142;
  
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
  
  public static final int navigation_bar_item_icon_view = 2131297168;
  
  public static final int navigation_bar_item_labels_group = 2131297169;
  
  public static final int navigation_bar_item_large_label_view = 2131297170;
  
  public static final int navigation_bar_item_small_label_view = 2131297171;
  
  public static final int navigation_header_container = 2131297172;
  
  public static final int never = 2131297173;
  
  public static final int none = 2131297175;
  
  public static final int normal = 2131297176;
  
  public static final int notification_background = 2131297177;
  
  public static final int notification_main_column = 2131297178;
  
  public static final int notification_main_column_container = 2131297179;
  
  public static final int off = 2131297181;
  
  public static final int on = 2131297182;
  
  public static final int outline = 2131297187;
  
  public static final int outward = 2131297189;
  
  public static final int packed = 2131297192;
  
  public static final int parallax = 2131297194;
  
  public static final int parent = 2131297195;
  
  public static final int parentPanel = 2131297197;
  
  public static final int parentRelative = 2131297198;
  
  public static final int parent_matrix = 2131297199;
  
  public static final int password_toggle = 2131297200;
  
  public static final int path = 2131297201;
  
  public static final int pathRelative = 2131297202;
  
  public static final int pb_load = 2131297204;
  
  public static final int pd = 2131297206;
  
  public static final int percent = 2131297211;
  
  public static final int pin = 2131297214;
  
  public static final int position = 2131297217;
  
  public static final int postLayout = 2131297218;
  
  public static final int preview_filter_list = 2131297220;
  
  public static final int preview_gallery_foreground = 2131297221;
  
  public static final int preview_gallery_holder = 2131297222;
  
  public static final int preview_makeup_list = 2131297224;
  
  public static final int progress_circular = 2131297232;
  
  public static final int progress_horizontal = 2131297233;
  
  public static final int pw_recycler = 2131297241;
  
  public static final int radio = 2131297242;
  
  public static final int rb_2 = 2131297248;
  
  public static final int rectangle = 2131297257;
  
  public static final int rectangles = 2131297258;
  
  public static final int recycler = 2131297259;
  
  public static final int reverseSawtooth = 2131297267;
  
  public static final int right = 2131297269;
  
  public static final int rightToLeft = 2131297270;
  
  public static final int right_icon = 2131297272;
  
  public static final int right_side = 2131297273;
  
  public static final int rl_1 = 2131297277;
  
  public static final int rl_2 = 2131297282;
  
  public static final int rl_3 = 2131297283;
  
  public static final int rl_4 = 2131297284;
  
  public static final int rl_background = 2131297301;
  
  public static final int rl_edit = 2131297322;
  
  public static final int rl_no_data = 2131297347;
  
  public static final int rl_title = 2131297376;
  
  public static final int round = 2131297385;
  
  public static final int rounded = 2131297386;
  
  public static final int row_index_key = 2131297388;
  
  public static final int rv = 2131297391;
  
  public static final int save_non_transition_alpha = 2131297396;
  
  public static final int save_overlay_view = 2131297397;
  
  public static final int sawtooth = 2131297398;
  
  public static final int scale = 2131297402;
  
  public static final int screen = 2131297405;
  
  public static final int scrollIndicatorDown = 2131297407;
  
  public static final int scrollIndicatorUp = 2131297408;
  
  /**
   * scrollView (2131297409) and scroll_view (2131297411) are two separate fields with different
   * values, even though the names read alike. The upper-case 'V' sorts before '_', which puts
   * scrollView first.
   */
  public static final int scrollView = 2131297409;
  
  public static final int scroll_view = 2131297411;
  
  /**
   * scrollable (2131297412) follows scroll_view because the lower-case 'a' has a higher code point
   * than '_'.
   */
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
  
  public static final int select_dialog_listview = 2131297424;
  
  public static final int selected = 2131297425;
  
  public static final int selection_type = 2131297426;
  
  public static final int shortcut = 2131297430;
  
  public static final int showCustom = 2131297431;
  
  public static final int showHome = 2131297432;
  
  public static final int showTitle = 2131297433;
  
  public static final int sign_time_tv = 2131297434;
  
  public static final int sin = 2131297435;
  
  public static final int slide = 2131297442;
  
  public static final int snackbar_action = 2131297445;
  
  public static final int snackbar_text = 2131297446;
  
  public static final int spacer = 2131297453;
  
  public static final int spin_kit = 2131297454;
  
  public static final int spline = 2131297456;
  
  public static final int split_action_bar = 2131297457;
  
  public static final int spread = 2131297458;
  
  public static final int spread_inside = 2131297459;
  
  public static final int square = 2131297461;
  
  public static final int src_atop = 2131297462;
  
  public static final int src_in = 2131297463;
  
  public static final int src_over = 2131297464;
  
  public static final int srl_classics_arrow = 2131297466;
  
  public static final int srl_classics_center = 2131297467;
  
  public static final int srl_classics_progress = 2131297468;
  
  public static final int srl_classics_title = 2131297469;
  
  public static final int srl_classics_update = 2131297470;
  
  public static final int standard = 2131297472;
  
  public static final int start = 2131297473;
  
  public static final int startHorizontal = 2131297474;
  
  public static final int startToEnd = 2131297475;
  
  public static final int startVertical = 2131297476;
  
  public static final int staticLayout = 2131297477;
  
  public static final int staticPostLayout = 2131297478;
  
  public static final int status_bar_latest_event_content = 2131297479;
  
  public static final int status_inflater = 2131297481;
  
  public static final int stop = 2131297482;
  
  public static final int stretch = 2131297483;
  
  public static final int submenuarrow = 2131297484;
  
  public static final int submit_area = 2131297485;
  
  public static final int successIcon = 2131297486;
  
  public static final int swipe = 2131297492;
  
  public static final int tabMode = 2131297495;
  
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
  
  public static final int test_checkbox_android_button_tint = 2131297513;
  
  public static final int test_checkbox_app_button_tint = 2131297514;
  
  public static final int test_radiobutton_android_button_tint = 2131297515;
  
  public static final int test_radiobutton_app_button_tint = 2131297516;
  
  public static final int text = 2131297517;
  
  /**
   * text2 (2131297518) comes before textSpacerNoButtons, and text_input_end_icon comes before
   * textinput_counter. This follows the code-point order '2' < 'S' < '_' < 'i', which the values
   * track, from 2131297518 up to 2131297527.
   */
  public static final int text2 = 2131297518;
  
  public static final int textSpacerNoButtons = 2131297520;
  
  public static final int textSpacerNoTitle = 2131297521;
  
  public static final int text_input_end_icon = 2131297524;
  
  public static final int text_input_error_icon = 2131297525;
  
  public static final int text_input_start_icon = 2131297526;
  
  public static final int textinput_counter = 2131297527;
  
  public static final int textinput_error = 2131297528;
  
  public static final int textinput_helper_text = 2131297529;
  
  public static final int textinput_placeholder = 2131297530;
  
  public static final int textinput_prefix_text = 2131297531;
  
  public static final int textinput_suffix_text = 2131297532;
  
  public static final int time = 2131297536;
  
  public static final int tip = 2131297539;
  
  public static final int title = 2131297540;
  
  public static final int titleDividerNoCustom = 2131297541;
  
  public static final int title_container = 2131297545;
  
  public static final int title_template = 2131297546;
  
  public static final int top = 2131297556;
  
  public static final int topPanel = 2131297557;
  
  public static final int top_bar = 2131297558;
  
  public static final int touch_outside = 2131297560;
  
  public static final int transition_current_scene = 2131297568;
  
  public static final int transition_layout_save = 2131297569;
  
  public static final int transition_position = 2131297570;
  
  public static final int transition_scene_layoutid_cache = 2131297571;
  
  public static final int transition_transform = 2131297572;
  
  public static final int triangle = 2131297573;
  
  public static final int tv_1 = 2131297584;
  
  public static final int tv_2 = 2131297590;
  
  public static final int tv_3 = 2131297592;
  
  public static final int tv_4 = 2131297594;
  
  public static final int tv_batch_read = 2131297642;
  
  public static final int tv_camera_setting = 2131297646;
  
  public static final int tv_cancel = 2131297647;
  
  public static final int tv_confirm = 2131297672;
  
  public static final int tv_day = 2131297692;
  
  public static final int tv_del = 2131297695;
  
  public static final int tv_des = 2131297701;
  
  public static final int tv_dir = 2131297708;
  
  public static final int tv_folder_name = 2131297732;
  
  public static final int tv_fps = 2131297735;
  
  public static final int tv_hit_content = 2131297754;
  
  public static final int tv_image_count = 2131297755;
  
  public static final int tv_load_dialog = 2131297768;
  
  public static final int tv_load_end = 2131297769;
  
  public static final int tv_load_failed = 2131297770;
  
  public static final int tv_loading_text = 2131297772;
  
  public static final int tv_month = 2131297781;
  
  public static final int tv_no_data_tips = 2131297797;
  
  public static final int tv_progress = 2131297821;
  
  public static final int tv_prompt = 2131297823;
  
  public static final int tv_right = 2131297845;
  
  public static final int tv_save = 2131297849;
  
  public static final int tv_select_all = 2131297856;
  
  public static final int tv_tips = 2131297893;
  
  public static final int tv_title = 2131297897;
  
  public static final int tv_year = 2131297957;
  
  public static final int unchecked = 2131297962;
  
  public static final int uniform = 2131297963;
  
  public static final int unlabeled = 2131297964;
  
  public static final int up = 2131297965;
  
  public static final int useLogo = 2131297966;
  
  public static final int value_progress = 2131297973;
  
  public static final int view_offset_helper = 2131297991;
  
  public static final int viewpager = 2131297994;
  
  public static final int visible = 2131297995;
  
  public static final int withText = 2131298011;
  
  public static final int withinBounds = 2131298012;
  
  public static final int wrap = 2131298013;
  
  public static final int wrap_content = 2131298014;
  
  public static final int wv_day = 2131298019;
  
  public static final int wv_month = 2131298020;
  
  public static final int wv_year = 2131298021;
  
  /**
   * zero_corner_chip (2131298024) is the largest value in the class. It is still well below
   * Integer.MAX_VALUE (2147483647), so every field fits in a positive int.
   */
  public static final int zero_corner_chip = 2131298024;
  
  /**
   * Starting here, entries no longer follow name order or value order. Each value falls inside the
   * range of the sorted block above. For example, bottom_indicator (2131296400) lies between
   * bottom_bar (2131296399) and bounce (2131296402), and tv_speed_status at the end (2131297866)
   * lies between earlier tv_ entries. Searching for a value therefore has to cover the whole
   * class, not just the first block.
   */
  public static final int bottom_indicator = 2131296400;
  
  public static final int btn_beauty_reset = 2131296417;
  
  public static final int btn_close = 2131296420;
  
  public static final int btn_compare = 2131296421;
  
  public static final int btn_effects = 2131296431;
  
  public static final int preview_beauty_list = 2131297219;
  
  public static final int preview_resource_list = 2131297225;
  
  public static final int record_speed_bar = 2131297256;
  
  public static final int resource_panel = 2131297264;
  
  public static final int resource_root = 2131297265;
  
  public static final int resource_thumb = 2131297266;
  
  public static final int tv_countdown = 2131297680;
  
  public static final int tv_touch_take = 2131297906;
  
  /**
   * container (2131296533) sits numerically between conform (2131296532) and content (2131296535)
   * in the sorted block, even though it is declared down here.
   */
  public static final int container = 2131296533;
  
  public static final int btn_preview_beauty = 2131296439;
  
  public static final int btn_record_delete = 2131296440;
  
  public static final int btn_record_preview = 2131296441;
  
  public static final int btn_select_music = 2131296442;
  
  public static final int btn_setting = 2131296443;
  
  public static final int btn_shutter = 2131296444;
  
  public static final int btn_speed = 2131296445;
  
  public static final int btn_stickers = 2131296447;
  
  public static final int btn_switch = 2131296450;
  
  public static final int btn_view_photo = 2131296452;
  
  public static final int tv_type_value = 2131297913;
  
  public static final int sw_edge_blur = 2131297490;
  
  public static final int sw_luminous_compensation = 2131297491;
  
  public static final int layout_progress = 2131296936;
  
  public static final int fragment_container = 2131296665;
  
  public static final int item_beauty_name = 2131296740;
  
  public static final int item_beauty_panel = 2131296741;
  
  public static final int item_beauty_root = 2131296742;
  
  public static final int layout_sticker_content = 2131296940;
  
  public static final int layout_sticker_title = 2131296941;
  
  public static final int iv_ratio = 2131296871;
  
  public static final int layout_aspect = 2131296922;
  
  public static final int layout_bottom = 2131296923;
  
  public static final int layout_camera_setting = 2131296924;
  
  public static final int layout_content = 2131296925;
  
  public static final int layout_preview_right_top = 2131296934;
  
  public static final int layout_preview_top = 2131296935;
  
  public static final int iv_flash = 2131296825;
  
  public static final int layout_flash = 2131296930;
  
  public static final int tv_flash = 2131297731;
  
  public static final int tv_hint = 2131297751;
  
  public static final int iv_time_lapse = 2131296901;
  
  public static final int layout_time_lapse = 2131296944;
  
  public static final int tv_time_lapse = 2131297883;
  
  public static final int iv_touch_take = 2131296905;
  
  public static final int layout_touch_take = 2131296947;
  
  public static final int layout_select_watermark = 2131296937;
  
  public static final int layout_show_face_points = 2131296938;
  
  public static final int layout_show_fps = 2131296939;
  
  public static final int pb_loading = 2131297205;
  
  public static final int cb = 2131296476;
  
  public static final int cb_layout = 2131296487;
  
  public static final int tv_show_face_points = 2131297860;
  
  public static final int tv_show_fps = 2131297861;
  
  public static final int tv_speed_status = 2131297866;
  
  /**
   * The private constructor blocks instantiation, so the fields are reached only statically as
   * R$id.name. The class is also final, so no subclass can add a constructor.
   */
  private R$id() {}
}
