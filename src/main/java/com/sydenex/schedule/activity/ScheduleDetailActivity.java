/*
 * Shows one schedule entry on a single screen where the user can create it, edit it, accept or
 * refuse it, delete it, share it or authorize a colleague, with the mode held in isCreate and
 * isEditing. onCreate reads the intent extras and then either loads the schedule by id through
 * ScheduleApi or takes the one passed in. Once it has a schedule, or is creating one,
 * bindClickListeners wires every control and calls refreshPageState, which fills the views and
 * sets which of them accept input. Pickers for participants, reporters, meeting rooms and the
 * meeting web page answer through onActivityResult, which updates selectedParticipants,
 * selectedReporters and schedule. submitNewSchedule or submitEditSchedule later turn those fields
 * and the view texts back into a request body, and successful create, edit and delete requests
 * finish the screen and post an UpdateEvent on EventBus.
 */
package com.sydenex.schedule.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.AES;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.Log;
import com.sydenex.base.widget.ActionSheet;
import com.sydenex.schedule.R;
import com.sydenex.schedule.bean.BoardroomNotesVo;
import com.sydenex.schedule.bean.ContactParam;
import com.sydenex.schedule.bean.DeptInfo;
import com.sydenex.schedule.bean.MeetingRoomInfo;
import com.sydenex.schedule.bean.ScheduleInfo;
import com.sydenex.schedule.bean.ScheduleRepostRequestParam;
import com.sydenex.schedule.bean.ScheduleStaffRequestParam;
import com.sydenex.schedule.commom.ScheduleEmpCode;
import com.sydenex.schedule.commom.UpdateEvent;
import com.sydenex.schedule.service.ScheduleApi;
import com.sydenex.schedule.widget.DeleteDialog;
import com.sydenex.schedule.widget.ModifyTimeDialog;
import com.sydenex.schedule.widget.ShareSelectDialog;
import com.sydenex.schedule.widget.TimePickerDialog;
import com.sydenex.store.bean.AppMenuBean;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements ActionSheet.MenuItemClickListener so that the reminder sheet opened from spinner
 * reports the chosen row index back to onItemClick.
 */
public class ScheduleDetailActivity extends BaseSwipeBackActivity implements ActionSheet.MenuItemClickListener {
    /**
     * Views injected by ButterKnife.bind in onCreate; they stay null until that call, so nothing
     * may touch them earlier in the lifecycle.
     */
    @BindView(3756)
    EditText etTopic;
    @BindView(3757)
    TextView tvEndTime;
    @BindView(3755)
    TextView tvStartTime;
    @BindView(3758)
    EditText etAddress;
    @BindView(2882)
    CheckBox cbIsDept;
    @BindView(3762)
    TextView tvStaff;
    @BindView(3763)
    TextView tvHui;

    /**
     * Row shown only when the schedule carries a BoardroomNotesVo; tapping it opens that notes url
     * in the bridge web view.
     */
    @BindView(3436)
    RelativeLayout mScheduleBoardroomRl;
    @BindView(3588)
    TextView tv_5;
    @BindView(3593)
    TextView tv_8;
    @BindView(3594)
    TextView tv_9;
    @BindView(3765)
    TextView tv_v_8;
    @BindView(3381)
    RelativeLayout rl_8;
    @BindView(3712)
    TextView tv_remark;
    /**
     * Not a real Spinner but a TextView whose text is always one label from arr;
     * reminderTextToMinutes turns that text back into minutes when a request is built.
     */
    @BindView(3475)
    TextView spinner;
    /**
     * Drawn as the check mark for wxPushEnabled; its background swaps between the radio drawable
     * and the gray shape whenever the flag changes.
     */
    @BindView(3344)
    View rb1;
    /**
     * Check mark for ystPushEnabled, drawn the same way as rb1.
     */
    @BindView(3345)
    View rb2;
    /**
     * Tap target that toggles wxPushEnabled in create or edit mode; rb1 only displays the state.
     */
    @BindView(3406)
    View wxRadio;
    /**
     * Tap target that toggles ystPushEnabled in create or edit mode; rb2 only displays the state.
     */
    @BindView(3407)
    View ystRadio;
    /**
     * Its label doubles as state: the click handler first checks whether the text equals the
     * accept label, so changing the labels in refreshPageState changes what a tap does.
     */
    @BindView(2823)
    Button bt_accept;
    /**
     * Same label-driven dispatch as bt_accept: the refuse label sends reply 2, any other label
     * (the delete label for the creator) opens the delete confirmation.
     */
    @BindView(2825)
    Button bt_refuse;
    @BindView(2826)
    Button bt_share;
    /**
     * Shown for the creator and for search-granted editors, hidden for plain participants.
     */
    @BindView(3382)
    RelativeLayout rlIsDept; //是否是部门日程
    @BindView(3168)
    LinearLayout ll_1;
    /**
     * Shown in place of etAddress once a meeting room is picked; the two views swap visibility in
     * onActivityResult and in the clear-room click.
     */
    @BindView(3759)
    ViewGroup etAddressChoose;
    @BindView(3761)
    TextView etAddressChooseTv;
    /**
     * Current schedule; null in create mode until a room pick creates one in onActivityResult.
     * Package-private so ShareSelectCallback can pass it to the share page.
     */
    ScheduleInfo schedule;
    /**
     * Create mode, read once from the intent; it is never changed afterwards.
     */
    private boolean isCreate;
    /**
     * Turned on by the edit button in view mode and never turned off; after a successful submit
     * the screen finishes instead.
     */
    private boolean isEditing;
    /**
     * Starting point for the time pickers when the start or end field is empty; taken from the
     * intent or from the clock in onCreate.
     */
    private long currentTime;
    /**
     * Sent as fromSearchFlag, passed to ScheduleEmpCode.getEmpCode2 for the load, reply and share
     * checks, and switches setupShareButton to the search rules.
     */
    private boolean isFromSearch;
    /**
     * Created lazily and reused between taps; openGroupMembersSelect dismisses it and clears the
     * reference.
     */
    private ShareSelectDialog shareDialog;
    /**
     * Only the value "meet" is checked; it presets times and address in create mode, locks the
     * address field and routes time taps to the meeting dialog.
     */
    private String fromPage;
    //intent请求码
    private static final int REQ_CODE_ADD_STAFF = 100;      //参与人
    private static final int REQ_CODE_ADD_HUI = 1001;      //汇报人
    /**
     * Also passed literally as 39030 to MeetingSelectActivity.start, so the two numbers must stay
     * equal for the room result to be recognised.
     */
    private static final int REQ_CODE_ADD_ROOM = 39030;      //添加房间
    private static final int REQ_CODE_AUTHORIZE = 2004;      //授权
    /**
     * Used when the meeting web page is opened; while it is open the jumpForResult key in
     * AppConfig holds the text form of this code.
     */
    private final static int REQ_UPDATE_MEETING = 2022;  //修改会议

    /**
     * Formats schedule times into the start and end views and parses their text in the picker
     * handlers.
     */
    private final DateFormat minuteFormat = new SimpleDateFormat("yyy-MM-dd HH:mm", Locale.getDefault());
    /**
     * Parses the view text after ":00" is appended, so a shown "09:30" is read as "09:30:00"; it
     * also formats the times returned by the room picker.
     */
    private final DateFormat secondFormat = new SimpleDateFormat("yyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Stays -1 when no id was passed; any value of 0 or more makes onCreate load the schedule from
     * the server.
     */
    private long scheduleId;
    /**
     * Sent as push mode "2"; both toggles start enabled so a new schedule defaults to both modes.
     */
    private boolean wxPushEnabled = true;
    /**
     * Sent as push mode "1".
     */
    private boolean ystPushEnabled = true;
    /**
     * Reminder labels in the order the ActionSheet lists them; onItemClick indexes this array, and
     * the two converter methods map the same labels to 0, 10, 15, 30, 45 and 60 minutes.
     */
    private final String[] arr = new String[]{"无", "10分钟前", "15分钟前", "30分钟前", "45分钟前", "一小时前"};
    /**
     * A DeptInfo with itemType 0 is a department (orgId, orgName); any other itemType is a person
     * (empCode, empName). Null until view mode fills it or a picker returns.
     */
    private List<DeptInfo> selectedParticipants;
    /**
     * Reporters are always people; onActivityResult also merges each of them into
     * selectedParticipants.
     */
    private List<DeptInfo> selectedReporters;
    /**
     * Shared by the start row, end row and address taps when the schedule is tied to a meeting
     * booking; its callback opens the meeting page.
     */
    private ModifyTimeDialog startTimeDialog;
    /**
     * Used by showRoomChangeDialog, whose callback clears the picked room rather than changing a
     * time.
     */
    private ModifyTimeDialog endTimeDialog;
    /**
     * True after a room comes back from MeetingSelectActivity; for a new schedule it adds
     * boardroomId and needAudit and sends addressMeetingRoomFlag 1.
     */
    private boolean roomSelected = false;
    private boolean showChooseMeetBtn = false;
    /**
     * Time of the last new-schedule submit, starting at 0; a second tap within 1500 ms of it is
     * ignored.
     */
    private long lastSubmitTime;

    /**
     * Applies one of three modes to the views: create fills defaults, edit unlocks fields over the
     * values view mode already filled, and view copies every field of schedule into the views and
     * rebuilds selectedParticipants and selectedReporters from it.
     */
    private void refreshPageState() {
        if (isCreate) {
            ((TextView) findViewById(R.id.tv_meeting_picker)).setTextColor(getResources().getColor(R.color.orange));
            rb1.setBackgroundResource(wxPushEnabled ? R.drawable.layer_list_radio : R.drawable.shape_gray);
            rb2.setBackgroundResource(ystPushEnabled ? R.drawable.layer_list_radio : R.drawable.shape_gray);
            // New schedules start with the 15-minute reminder, the label at arr[2].
            spinner.setText(String.format("%s", arr[2]));
            rl_8.setVisibility(View.GONE);
            bt_accept.setText("提交");
            bt_refuse.setVisibility(View.GONE);
            bt_share.setVisibility(View.GONE);
            // From the meeting page the times and address arrive preset in schedule, so schedule
            // must be non-null here or the format call throws.
            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("meet", fromPage)) {
                tvStartTime.setText(minuteFormat.format(schedule.getScheduleStartTime()));
                tvEndTime.setText(minuteFormat.format(schedule.getScheduleEndTime()));
                // The 30-character address limit applies on both branches of create mode.
                etAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                etAddress.setText(schedule.getScheduleAddress());
            } else {
                etAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
            }
            // An address that came from a meeting booking cannot be typed over, so the field loses
            // focusability.
            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("meet", fromPage)) {
                etAddress.setFocusable(false);
                etAddress.setFocusableInTouchMode(false);
            } else {
                etAddress.setFocusable(true);
                etAddress.setFocusableInTouchMode(true);
            }
        } else if (isEditing) {
            ((TextView) findViewById(R.id.tv_meeting_picker)).setTextColor(getResources().getColor(R.color.orange));
            etTopic.setFocusable(true);
            etTopic.setFocusableInTouchMode(true);
            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("meet", fromPage)) {
                // scheduleId of 0 or more means the schedule was loaded from the server, which is
                // the case where the booked address is locked.
                if (schedule != null && scheduleId >= 0) {
                    etAddress.setFocusable(false);
                    etAddress.setFocusableInTouchMode(false);
                }
            } else {
                // A non-empty boardroomReserveId means a booked room supplies the address, so it
                // is locked; otherwise the user may type it.
                if (schedule != null && !TextUtils.isEmpty(schedule.getBoardroomReserveId())) {
                    etAddress.setFocusable(false);
                    etAddress.setFocusableInTouchMode(false);
                } else {
                    etAddress.setFocusable(true);
                    etAddress.setFocusableInTouchMode(true);
                }
            }
            tv_remark.setFocusable(true);
            tv_remark.setFocusableInTouchMode(true);
            bt_accept.setText("提交");
            bt_refuse.setVisibility(View.GONE);
            bt_share.setVisibility(View.GONE);
            cbIsDept.setClickable(true);
            // Re-fills the name texts from the schedule lists but does not add to
            // selectedParticipants, which view mode already built; an empty list shows "" here,
            // not the "无" placeholder view mode uses.
            if (schedule != null) {
                tv_remark.setText(schedule.getRemark());
                etAddress.setText(schedule.getScheduleAddress());

                //参与人
                List<ScheduleStaffRequestParam> add = schedule.getParticipationList();
                if (add != null) {
                    StringBuilder namesBuilder = new StringBuilder();
                    String names;
                    for (ScheduleStaffRequestParam s : add) {
                        namesBuilder.append(s.getOrgEmpName()).append("、");
                    }
                    names = namesBuilder.toString();
                    // Drops the trailing separator, so names A and B build "A、B、" and show as
                    // "A、B".
                    if (names.endsWith("、")) {
                        names = names.substring(0, names.length() - 1);
                    }
                    if (TextUtils.isEmpty(names)) {
                        tvStaff.setText("");
                    } else {
                        tvStaff.setText(names);
                    }
                    // Called after each text change because the line count, and so the alignment,
                    // may have changed.
                    adjustStaffGravity();
                }

                //汇报人
                List<ScheduleRepostRequestParam> tmp = schedule.getReportEmpList();
                if (tmp != null) {
                    StringBuilder namesBuilder = new StringBuilder();
                    String names;
                    for (ScheduleRepostRequestParam s : tmp) {
                        namesBuilder.append(s.getReportEmpName()).append("、");
                    }
                    names = namesBuilder.toString();
                    if (names.endsWith("、")) {
                        names = names.substring(0, names.length() - 1);
                    }
                    if (TextUtils.isEmpty(names)) {
                        tvHui.setText("");
                    } else {
                        tvHui.setText(names);
                    }
                    adjustStaffGravity();
                }
            }
        } else {
            // With no schedule, view mode leaves the views at their layout defaults.
            if (schedule != null) {
                ((TextView) findViewById(R.id.tv_meeting_picker)).setTextColor(getResources().getColor(R.color.text_gray));
                // Compares the signed-in user's code with the creator's to choose between
                // edit/delete and accept/refuse buttons.
                boolean isCreateEmp = TextUtils.equals(UserManager.getInstance().getUserInfo().getEmpCode(), schedule.getCreateEmp());
                // searchEditFlag "1" grants editing, but delete and share stay disabled for such a
                // user.
                if (TextUtils.equals(schedule.getSearchEditFlag(), "1")) {
                    bt_accept.setText("编辑");
                    bt_refuse.setText("删除");
                    bt_refuse.setEnabled(false);
                    bt_share.setEnabled(false);
                    rlIsDept.setVisibility(View.VISIBLE);
                } else {
                    if (isCreateEmp) {
                        bt_accept.setText("编辑");
                        bt_refuse.setText("删除");
                        bt_refuse.setEnabled(true);
                        bt_share.setEnabled(true);
                        rlIsDept.setVisibility(View.VISIBLE);
                    } else {
                        bt_refuse.setEnabled(true);
                        bt_share.setEnabled(true);
                        // noticeStatus 1 shows the accepted state and 2 the refused state, both
                        // with the buttons grayed and disabled; any other value leaves both
                        // answers open.
                        if (schedule.getNoticeStatus() == 1) {
                            bt_accept.setText("已接受");
                            bt_accept.setBackgroundResource(R.drawable.shape_sch_gray_bg);
                            bt_refuse.setText("拒绝");
                            bt_refuse.setBackgroundResource(R.drawable.shape_sch_gray_bg);
                            bt_accept.setEnabled(false);
                            bt_refuse.setEnabled(false);
                        } else if (schedule.getNoticeStatus() == 2) {
                            bt_accept.setText("接受");
                            bt_accept.setBackgroundResource(R.drawable.shape_sch_gray_bg);
                            bt_refuse.setText("已拒绝");
                            bt_refuse.setBackgroundResource(R.drawable.shape_sch_gray_bg);
                            bt_accept.setEnabled(false);
                            bt_refuse.setEnabled(false);
                        } else {
                            bt_accept.setText("接受");
                            bt_refuse.setText("拒绝");
                            bt_accept.setBackgroundResource(R.drawable.shape_delete_sch_bg);
                            bt_refuse.setBackgroundResource(R.drawable.shape_refuse_sch_bg);
                        }
                        rlIsDept.setVisibility(View.GONE);
                    }
                }
                etTopic.setText(schedule.getScheduleTopic());
                tvStartTime.setText(minuteFormat.format(schedule.getScheduleStartTime()));
                tvEndTime.setText(minuteFormat.format(schedule.getScheduleEndTime()));

                // orgFlag 1 marks a department schedule: the label switches to the department form
                // and the value shows empName alone.
                tv_9.setText(schedule.getOrgFlag() == 1 ? "发起部门" : "发起人");
                if (schedule.getOrgFlag() == 1) {
                    tv_v_8.setText(schedule.getEmpName());
                } else {
                    // Shows name(code), taking hrEmpCode when present and createEmp otherwise; for
                    // example empName "Li" with createEmp "E01" and no hrEmpCode shows "Li(E01)".
                    if (TextUtils.isEmpty(schedule.getHrEmpCode())) {
                        String key = String.format(Locale.getDefault(), "%s(%s)", schedule.getEmpName(), schedule.getCreateEmp());
                        tv_v_8.setText(key);
                    } else {
                        String key = String.format(Locale.getDefault(), "%s(%s)", schedule.getEmpName(), schedule.getHrEmpCode());
                        tv_v_8.setText(key);
                    }
                }

                //是否部门日程
                cbIsDept.setChecked(schedule.getOrgFlag() == 1);

                // Fills the counter directly, because the remark TextWatcher is attached only
                // after this first call; a 12-character remark shows "12/200".
                if (TextUtils.isEmpty(schedule.getRemark())) {
                    tv_remark.setText("无");
                } else {
                    tv_remark.setText(schedule.getRemark());
                    String key = String.format(Locale.getDefault(), "%d/200", schedule.getRemark().length());
                    tv_8.setText(key);
                }

                if (TextUtils.isEmpty(schedule.getScheduleAddress())) {
                    etAddress.setText("无");
                } else {
                    etAddress.setText(schedule.getScheduleAddress());
                }

                // Any stored minute value outside the six known ones falls back to the "无" label.
                spinner.setText(minutesToReminderText(schedule.getReminderMinutes()));

                // pushMode is a list of codes: containing "2" enables the first toggle and "1" the
                // second, so "1,2" enables both; an empty or null mode disables both.
                if (!TextUtils.isEmpty(schedule.getPushMode())) {
                    wxPushEnabled = schedule.getPushMode().contains("2");
                    ystPushEnabled = schedule.getPushMode().contains("1");
                    rb1.setBackgroundResource(wxPushEnabled ? R.drawable.layer_list_radio : R.drawable.shape_gray);
                    rb2.setBackgroundResource(ystPushEnabled ? R.drawable.layer_list_radio : R.drawable.shape_gray);
                } else {
                    wxPushEnabled = false;
                    ystPushEnabled = false;
                    rb1.setBackgroundResource(R.drawable.shape_gray);
                    rb2.setBackgroundResource(R.drawable.shape_gray);
                }


                // receivedNum 3 and totalNum 5 show 参与人(3/5).
                String str = String.format(Locale.getDefault(), "参与人(%d/%d)", schedule.getReceivedNum(), schedule.getTotalNum());
                tv_5.setText(str);

                //参与人
                List<ScheduleStaffRequestParam> add = schedule.getParticipationList();
                // Besides the names, rebuilds selectedParticipants so a later edit starts from the
                // stored people; participationType 2 is a person, anything else a department whose
                // code is parsed as orgId.
                if (add != null) {
                    StringBuilder namesBuilder = new StringBuilder();
                    String names;
                    for (ScheduleStaffRequestParam s : add) {
                        namesBuilder.append(s.getOrgEmpName()).append("、");

                        DeptInfo info = new DeptInfo();
                        if (s.getParticipationType() == 2) {
                            info.setEmpCode(s.getOrgEmpCode());
                            info.setEmpName(s.getOrgEmpName());
                            info.setItemType(1);
                        } else {
                            // A non-numeric department code leaves orgId at its default and only
                            // logs the stack trace; the name is still kept.
                            try {
                                info.setOrgId(Integer.parseInt(s.getOrgEmpCode()));
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            info.setOrgName(s.getOrgEmpName());
                            info.setItemType(0);
                        }
                        if (selectedParticipants == null) {
                            selectedParticipants = new ArrayList<>();
                        }
                        selectedParticipants.add(info);
                    }
                    names = namesBuilder.toString();
                    if (names.endsWith("、")) {
                        names = names.substring(0, names.length() - 1);
                    }
                    if (TextUtils.isEmpty(names)) {
                        tvStaff.setText("无");
                    } else {
                        tvStaff.setText(names);
                    }
                    adjustStaffGravity();
                }

                //汇报人
                List<ScheduleRepostRequestParam> tmp = schedule.getReportEmpList();
                if (tmp != null) {
                    StringBuilder namesBuilder = new StringBuilder();
                    String names;
                    for (ScheduleRepostRequestParam s : tmp) {
                        namesBuilder.append(s.getReportEmpName()).append("、");

                        // Reporters become person entries (itemType 1) that keep their org name
                        // and id for the request built on submit.
                        DeptInfo info = new DeptInfo();
                        info.setOrgName(s.getReportOrgName());
                        info.setEmpCode(s.getReportEmpCode());
                        info.setEmpName(s.getReportEmpName());
                        info.setItemType(1);
                        info.setOrgId(s.getReportOrgId());
                        info.setItemType(1);
                        if (selectedReporters == null) {
                            selectedReporters = new ArrayList<>();
                        }
                        selectedReporters.add(info);
                    }
                    names = namesBuilder.toString();
                    if (names.endsWith("、")) {
                        names = names.substring(0, names.length() - 1);
                    }
                    if (TextUtils.isEmpty(names)) {
                        tvHui.setText("无");
                    } else {
                        tvHui.setText(names);
                    }
                    adjustStaffGravity();
                }

                // View mode ends with every editable field locked.
                disableEditing();
            }
        }
    }

    /**
     * Builds the create request from the views and selected lists, posts it, and on success
     * finishes and posts UpdateEvent. Before that it fires a separate addContact call for the
     * people among the participants, whose outcome does not affect the create.
     */
    private void submitNewSchedule() {
        // Every exit path below must call dismissLoading, as the early returns and the catch block
        // do.
        showLoadingDialog(false);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        //有参与人
        final List<ScheduleStaffRequestParam> participants = new ArrayList<>();
        if (selectedParticipants != null) {
            List<ContactParam> list = new ArrayList<>();
            for (DeptInfo d : selectedParticipants) {
                // Departments are sent with their orgId as the code and type 3, people with
                // empCode and type 2; only people go into the contact list.
                if (d.getItemType() == 0) {   //部门
                    participants.add(new ScheduleStaffRequestParam(String.valueOf(d.getOrgId()), d.getOrgName(), 3));
                } else {
                    participants.add(new ScheduleStaffRequestParam(d.getEmpCode(), d.getEmpName(), 2));
                    list.add(new ContactParam(d.getEmpCode(), d.getEmpName()));
                }
            }
            if (list.size() > 0) {
                //新增联系人（只需上传人员）
                RequestBuild b = RequestBuild.create();
                b.put("empCode", userInfo.getEmpCode());
                b.put("contactEmpCodeList", list);
                CommonRequestBody body = b.build();
                // Subscribed quietly on a new Object rather than this activity, and its result is
                // not awaited before the create request.
                ApiBuild.of(new Object()).subscribeQuietly(ServiceHolder.getService(ScheduleApi.class).addContact(body));
            }
        }
        // Reporters go to the server with their org id taken from the DeptInfo.
        final List<ScheduleRepostRequestParam> reporterList = new ArrayList<>();
        if (selectedReporters != null) {
            final List<ContactParam> list = new ArrayList<>();
            for (DeptInfo d : selectedReporters) {
                ScheduleRepostRequestParam s = new ScheduleRepostRequestParam(d.getEmpCode(), d.getEmpName(), d.getOrgId());
                reporterList.add(s);

                ContactParam contactParam = new ContactParam(d.getEmpCode(), d.getEmpName());
                list.add(contactParam);
            }
        }

        final Date d1, d2;
        try {
            // The views hold minutes, so ":00" makes them fit secondFormat; empty or malformed
            // text throws ParseException, which the catch turns into a dismissed loader with no
            // toast.
            d1 = secondFormat.parse(tvStartTime.getText().toString()+":00");
            d2 = secondFormat.parse(tvEndTime.getText().toString()+ ":00");
            // Equal start and end pass; only a start after the end is refused.
            if (d1.getTime() > d2.getTime()) {
                showToast("日程开始时间不能大于结束时间！");
                dismissLoading();
                return;
            }
            //新增
            RequestBuild b = RequestBuild.create();

            b.put("empCode", userInfo.getEmpCode());
            b.put("empName", userInfo.getEmpName());
            b.put("orgId", userInfo.getOrgId());
            b.put("scheduleTopic", etTopic.getText().toString());
            b.put("reminderMinutes", reminderTextToMinutes(spinner.getText().toString()));
            b.put("scheduleAddress", etAddress.getText().toString());
            b.put("orgFlag",  cbIsDept.isChecked() ? 1 : 0);

            // A booking id is sent only when the screen came from the meeting page; otherwise
            // boardroomReserveId goes as "".
            String bookId = "";
            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("meet", fromPage)) {
                if (schedule != null) {
                    bookId = schedule.getBoardroomReserveId();
                }
            }
            b.put("boardroomReserveId", bookId);
            String boardroomId = "";
            int needAudit = 0;
            // Room id and audit flag come from the schedule that the room result filled; without a
            // pick, or after clearing one, they go as "" and 0.
            if (roomSelected && schedule != null) {
                boardroomId = schedule.getBoardroomId();
                needAudit = schedule.getNeedAudit();
            }
            b.put("boardroomId", boardroomId);
            b.put("needAudit", needAudit);
            b.put("addressMeetingRoomFlag", roomSelected  ? 1 : 0);

            // Puts the optional fields: lists only when non-empty and remark only when something
            // was typed.
            b.applyCondition(new RequestBuild.BuildCondition() {
                @Override
                public void onBuild(RequestBuild b) {
                    if (participants.size() > 0) {
                        b.put("participationList", participants);
                    }
                    final List<ScheduleRepostRequestParam> list = reporterList;
                    if (list.size() > 0) {
                        b.put("reportEmpList", list);
                    }
                    if (d1 != null) {
                        b.put("scheduleStartTime", d1.getTime());
                    }
                    if (d2 != null) {
                        b.put("scheduleEndTime", d2.getTime());
                    }
                    if (!TextUtils.isEmpty(tv_remark.getText().toString())) {
                        b.put("remark", tv_remark.getText().toString());
                    }
                    // Inverse of the pushMode parsing in refreshPageState: both toggles give
                    // "1,2", only the first "2", only the second "1", neither "".
                    String selectedPushModes;
                    if (wxPushEnabled && ystPushEnabled) {
                        selectedPushModes = "1,2";
                    } else if (wxPushEnabled) {
                        selectedPushModes = "2";
                    } else if (ystPushEnabled) {
                        selectedPushModes = "1";
                    } else {
                        selectedPushModes = "";
                    }
                    b.put("pushMode", selectedPushModes);
                }
            });
            final CommonRequestBody body = b.build();
            // Loading is dismissed on both success and error; on success the screen closes before
            // the update event is posted.
            ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).newSchedule(body), result -> {
                showToast(result.getMsg());
                dismissLoading();
                if (result.isSuccess()) {
                    finish();
                    EventBus.getDefault().post(new UpdateEvent());
                }
            }, throwable -> dismissLoading());
        } catch (ParseException e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    /**
     * Like submitNewSchedule but for an existing schedule: it sends its id, takes boardroomId and
     * needAudit from schedule whatever the room state, adds searchEditFlag and an analytics event,
     * and sends no boardroomReserveId or addressMeetingRoomFlag.
     */
    private void submitEditSchedule() {
        showLoadingDialog(false);
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        //有参与人
        final List<ScheduleStaffRequestParam> participants = new ArrayList<>();
        if (selectedParticipants != null) {
            List<ContactParam> list = new ArrayList<>();
            for (DeptInfo d : selectedParticipants) {
                if (d.getItemType() == 0) {   //部门
                    participants.add(new ScheduleStaffRequestParam(String.valueOf(d.getOrgId()), d.getOrgName(), 3));
                } else {
                    participants.add(new ScheduleStaffRequestParam(d.getEmpCode(), d.getEmpName(), 2));
                    list.add(new ContactParam(d.getEmpCode(), d.getEmpName()));
                }
            }
            if (list.size() > 0) {
                //新增联系人（只需上传人员）
                RequestBuild b = RequestBuild.create();
                b.put("empCode", userInfo.getEmpCode());
                b.put("contactEmpCodeList", list);
                CommonRequestBody body = b.build();
                ApiBuild.of(new Object()).subscribeQuietly(ServiceHolder.getService(ScheduleApi.class).addContact(body));
            }
        }
        final List<ScheduleRepostRequestParam> reporterList = new ArrayList<>();
        if (selectedReporters != null) {
            final List<ContactParam> list = new ArrayList<>();
            for (DeptInfo d : selectedReporters) {
                ScheduleRepostRequestParam s = new ScheduleRepostRequestParam(d.getEmpCode(), d.getEmpName(), d.getOrgId());
                reporterList.add(s);

                ContactParam contactParam = new ContactParam(d.getEmpCode(), d.getEmpName());
                list.add(contactParam);
            }
        }

        final Date d1, d2;
        try {
            d1 = secondFormat.parse(tvStartTime.getText().toString()+":00");
            d2 = secondFormat.parse(tvEndTime.getText().toString()+":00");
            if (d1.getTime() > d2.getTime()) {
                showToast("日程开始时间不能大于结束时间！");
                dismissLoading();
                return;
            }
            //编辑
            RequestBuild b = RequestBuild.create();
            // schedule must be non-null here; edit mode is reached only from view mode with a
            // schedule bound.
            b.put("id", schedule.getId());
            b.put("empCode", userInfo.getEmpCode());
            b.put("empName", userInfo.getEmpName());
            b.put("orgId", userInfo.getOrgId());
            b.put("scheduleTopic", etTopic.getText().toString());
            b.put("reminderMinutes", reminderTextToMinutes(spinner.getText().toString()));
            b.put("scheduleAddress", etAddress.getText().toString());
            b.put("orgFlag",  cbIsDept.isChecked() ? 1 : 0);
            b.put("boardroomId", schedule.getBoardroomId());
            b.put("needAudit", schedule.getNeedAudit());

            b.applyCondition(new RequestBuild.BuildCondition() {
                @Override
                public void onBuild(RequestBuild b) {
                    if (participants.size() > 0) {
                        b.put("participationList", participants);
                    }
                    final List<ScheduleRepostRequestParam> list = reporterList;
                    if (list.size() > 0) {
                        b.put("reportEmpList", list);
                    }
                    if (d1 != null) {
                        b.put("scheduleStartTime", d1.getTime());
                    }
                    if (d2 != null) {
                        b.put("scheduleEndTime", d2.getTime());
                    }
                    if (!TextUtils.isEmpty(tv_remark.getText().toString())) {
                        b.put("remark", tv_remark.getText().toString());
                    }
                    String mode;
                    if (wxPushEnabled && ystPushEnabled) {
                        mode = "1,2";
                    } else if (wxPushEnabled) {
                        mode = "2";
                    } else if (ystPushEnabled) {
                        mode = "1";
                    } else {
                        mode = "";
                    }
                    b.put("pushMode", mode);
                    // Echoes the search edit permission back with the edit, as "1" or "0".
                    boolean hasAuth = TextUtils.equals(schedule.getSearchEditFlag(), "1");
                    //统计VIP用户操作
                    final UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    // Editing another user's schedule records a scheduleVipCommit analytics event
                    // carrying the from and to codes.
                    if (!TextUtils.equals(userInfo.getEmpCode(), schedule.getCreateEmp())) {
                        final Map<String, String> maps = new HashMap<>();
                        maps.put("from", "" + userInfo.getEmpCode());
                        maps.put("to", "" + schedule.getCreateEmp());
                        MobclickAgent.onEvent(ScheduleDetailActivity.this, "scheduleVipCommit", maps);
                    }
                    b.put("searchEditFlag", hasAuth ? "1" : "0");
                }
            });
            final CommonRequestBody body = b.build();
            ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).editSchedule(body), result -> {
                showToast(result.getMsg());
                dismissLoading();
                if (result.isSuccess()) {
                    finish();
                    EventBus.getDefault().post(new UpdateEvent());
                }
            }, throwable -> dismissLoading());
        } catch (ParseException e) {
            e.printStackTrace();
            dismissLoading();
        }
    }

    /**
     * Reads the cached app menu, trying the per-user key first and the fallback key second; the
     * value is Base64 text of a JSON array of AppMenuBean. Returns null when both keys are empty.
     */
    private List<AppMenuBean> getAppMenuList() {
        String empCode = UserManager.getInstance().getUserInfo().getEmpCode();
        String value = AppConfig.getInstance().getString("key_app_list_2021_" + empCode);
        if (TextUtils.isEmpty(value)) {
            value = AppConfig.getInstance().getString("key_app_list_1");
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        byte[] bytes = Base64.decode(value, Base64.NO_PADDING);
        String json = new String(bytes);
        List<AppMenuBean> menuList = new Gson().fromJson(json, new TypeToken<List<AppMenuBean>>() {
        }.getType());
        return menuList;
    }
    /**
     * Wires every click target, then calls refreshPageState; onCreate calls it once a schedule is
     * available or in create mode, and buttons read isCreate, isEditing and schedule at tap time.
     */
    private void bindClickListeners() {
        if (schedule != null && schedule.getBoardroomNotesVo() != null){
            BoardroomNotesVo boardroomNotesVo = schedule.getBoardroomNotesVo();
            mScheduleBoardroomRl.setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_v_52)).setText(boardroomNotesVo.getTitle());
        }else {
            mScheduleBoardroomRl.setVisibility(View.GONE);
        }

        // 纪要详情
        bindClick(findViewById(R.id.schedule_boardroom_rl), v -> {
            BoardroomNotesVo boardroomNotesVo = schedule.getBoardroomNotesVo();
            Intent intent = new Intent(getAppCompatActivity(), Router.getRouterClass("BridgeWebViewActivity"));
            intent.putExtra("url", boardroomNotesVo.getBoardroomNotesUrl());
            intent.putExtra("isShowBar", false);
            intent.putExtra("title", "纪要详情");
            startActivity(intent);

        });
        // Runs before the remark TextWatcher is attached below, so view mode fills the remark
        // counter itself.
        refreshPageState();

        // Order matters: the meeting-page and booked-room checks come first and send the tap to
        // the meeting dialog, a room picked in create mode offers to clear it, and only otherwise
        // does the date picker open; from the meeting page in create mode the tap does nothing.
        bindClick(findViewById(R.id.rl_2), v -> {
            //编辑状态才显示时间选择，否则不显示时间选择对话框
            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("meet", fromPage) && isCreate) {
                return;
            }
            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("meet", fromPage) && isEditing) {
                if (schedule != null && scheduleId >= 0) {
                    showStartTimeDialog();
                }
                return;
            }
            if (isEditing) {
                if (schedule != null && !TextUtils.isEmpty(schedule.getBoardroomReserveId())) {
                    showStartTimeDialog();
                    return;
                }
            }
            //当前创建页面在会议室预定下
            if (isCreate && roomSelected) {
                showRoomChangeDialog();
                return;
            }

            if (isEditing || isCreate) {
                long time = currentTime;
                // The picker starts at the shown start time, or at currentTime when the field is
                // empty or cannot be parsed.
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    try {
                        time = minuteFormat.parse(tvStartTime.getText().toString()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // StartTimePickerDialog writes the confirmed text straight into tvStartTime.
                Dialog dialog = new StartTimePickerDialog(this, this, false, time);
                if (!TextUtils.isEmpty(tvStartTime.getText().toString())) {
                    ((TimePickerDialog) dialog).selectTime(time);
                }
                //padding
                if (dialog.getWindow() != null) {
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = (int) (CommonUtils.getScreenWidth(this) * 0.9);
                    dialog.getWindow().setAttributes(params);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                }
            }
        });
        // Same routing as the start row; the booking cases open the same showStartTimeDialog.
        bindClick(findViewById(R.id.rl_3), v -> {
            //编辑状态才显示时间选择，否则不显示时间选择对话框
            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("meet", fromPage) && isCreate) {
                return;
            }
            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("meet", fromPage) && isEditing) {
                if (schedule != null && scheduleId >= 0) {
                    showStartTimeDialog();
                }
                return;
            }
            if (isEditing) {
                if (schedule != null && !TextUtils.isEmpty(schedule.getBoardroomReserveId())) {
                    showStartTimeDialog();
                    return;
                }
            }
            //当前创建页面在会议室预定下
            if (isCreate && roomSelected) {
                showRoomChangeDialog();
                return;
            }
            if (isEditing || isCreate) {
                long time = currentTime;
                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    try {
                        time = minuteFormat.parse(tvEndTime.getText().toString()).getTime();
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // The third argument is true only when the end field is still empty.
                Dialog dialog = new EndTimePickerDialog(this, this, TextUtils.isEmpty(tvEndTime.getText().toString()), time);
                if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                    ((TimePickerDialog) dialog).selectTime(time);
                }
                //padding
                if (dialog.getWindow() != null) {
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = (int) (CommonUtils.getScreenWidth(this) * 0.9);
                    dialog.getWindow().setAttributes(params);
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    dialog.show();
                }
            }
        });
        // The address view: with a booking in edit mode, tapping it opens the meeting dialog too;
        // in the other cases the tap does nothing.
        bindClick(findViewById(R.id.tv_v_4), v -> {
            //编辑状态才显示时间选择，否则不显示时间选择对话框
            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("meet", fromPage) && isCreate) {
                return;
            }
            if (!TextUtils.isEmpty(fromPage) && TextUtils.equals("meet", fromPage) && isEditing) {

                if (schedule != null && scheduleId >= 0) {
                    showStartTimeDialog();
                }
                return;
            }
            if (isEditing) {
                if (schedule != null && !TextUtils.isEmpty(schedule.getBoardroomReserveId())) {
                    showStartTimeDialog();
                }
            }
        });
        // In create or edit mode opens the picker with the current selection, answered under
        // REQ_CODE_ADD_STAFF; in view mode opens the participant list, with editPermission true
        // only for the creator.
        bindClick(findViewById(R.id.rl_5), v -> {
            if (isEditing || isCreate) {
                //创建新日程或编辑模式
                Intent intent = new Intent(ScheduleDetailActivity.this, StaffSelectActivity.class);
                // A null list is passed when nothing has been selected yet.
                intent.putExtra("data", (Serializable) selectedParticipants);
                startActivityForResult(intent, REQ_CODE_ADD_STAFF);
            } else {
                //查看模式，打开“参与人”列表页
                if (schedule != null) {
                    boolean canEdit = TextUtils.equals(UserManager.getInstance().getUserInfo().getEmpCode(), schedule.getCreateEmp());
                    List<ScheduleStaffRequestParam> list = schedule.getParticipationList();
                    Intent intent = new Intent(ScheduleDetailActivity.this, InvolvementActivity.class);
                    intent.putExtra("data", schedule);
                    intent.putExtra("editPermission", canEdit);
                    intent.putExtra("hasParticipation", list != null && list.size() > 0);
                    startActivity(intent);
                }
            }
        });
        // Reporters can only be chosen in create or edit mode; in view mode this row does nothing.
        // The picker receives the extra from=1 and answers under REQ_CODE_ADD_HUI.
        bindClick(findViewById(R.id.rl_51), v -> {
            if (isEditing || isCreate) {
                //创建新日程或编辑模式
                Intent intent = new Intent(ScheduleDetailActivity.this, StaffSelectActivity.class);
                intent.putExtra("data", (Serializable) selectedReporters);
                intent.putExtra("from", 1);
                startActivityForResult(intent, REQ_CODE_ADD_HUI);
            }
        });
        // Checks both times before the room picker opens: both must parse, start must not be after
        // end, and start must not be in the past.
        bindClick(findViewById(R.id.tv_meeting_picker), v -> {
            if (isEditing || isCreate) {
                Date d1 = null;
                Date d2 = null;
                try {
                    // A parse failure leaves the date null, and when the start fails the end is
                    // not even tried; the checks below turn a null into a toast.
                    d1 = secondFormat.parse(tvStartTime.getText().toString()+":00");
                    d2 = secondFormat.parse(tvEndTime.getText().toString()+":00");
                }catch (ParseException e){
                    e.printStackTrace();
                }
                if (d1 == null) {
                    showToast("开始时间不能为空");
                    return;
                } else if (d2 == null) {
                    showToast("结束时间不能为空");
                    return;
                } else {
                    if (d1.getTime() > d2.getTime()) {
                        showToast("日程开始时间不能大于结束时间！");
                        return;
                    }

                    if (d1.getTime() < System.currentTimeMillis()) {
                        showToast("开始时间不能小于当前时间！");
                        return;
                    }

                }
                // The literal 39030 equals REQ_CODE_ADD_ROOM, so the result lands in the room
                // branch of onActivityResult; a false return only shows a toast asking for both
                // times.
                if (!MeetingSelectActivity.Companion.start(this, tvStartTime.getText().toString(), tvEndTime.getText().toString(), 39030)) {
                    showToast("得先选择开始结束时间哦");
                }
            }
        });

        //选中会议室了，可以再次删除
        bindClick(findViewById(R.id.tv_v_4_choose_img), v -> {
            roomSelected = false;
            etAddress.setText("");
            etAddressChooseTv.setText("");
            etAddress.setVisibility(View.VISIBLE);
            etAddressChoose.setVisibility(View.INVISIBLE);
        });

        // Decides the share row's visibility and binds bt_share only when that row is shown.
        setupShareButton();

        // Toggles respond only in create or edit mode; view mode just shows the stored push modes.
        bindClick(wxRadio, v -> {
            if (isEditing || isCreate) {
                wxPushEnabled = !wxPushEnabled;
                rb1.setBackgroundResource(wxPushEnabled ? R.drawable.layer_list_radio : R.drawable.shape_gray);
            }
        });

        bindClick(ystRadio, v -> {
            if (isEditing || isCreate) {
                ystPushEnabled = !ystPushEnabled;
                rb2.setBackgroundResource(ystPushEnabled ? R.drawable.layer_list_radio : R.drawable.shape_gray);
            }
        });

        // The selection comes back through onItemClick, which sets the label text.
        bindClick(spinner, v -> {
            if (isEditing || isCreate) {
                ActionSheet actionSheet = new ActionSheet(ScheduleDetailActivity.this);
                actionSheet.setCancelTitle("取消");

                actionSheet.setButtonTitles(arr);
                actionSheet.setMenuItemClickListener(ScheduleDetailActivity.this);
                actionSheet.setCancelableOnOutside(true);
                actionSheet.showSheet();
            }
        });

        // Keeps the remark counter current, so typing 57 characters shows "57/200"; the watcher
        // does not cap the input.
        tv_remark.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                String str = String.format(Locale.getDefault(), "%d/200", s.length());
                tv_8.setText(str);
            }
        });

        // Dispatch by label, then mode: the accept label replies 1; create validates and submits
        // behind the 1500 ms guard; edit validates and submits; any other label in view mode
        // switches to edit mode.
        bindClick(bt_accept, v -> {
            if ("接受".equalsIgnoreCase(bt_accept.getText().toString())) {
                replyNotice(1);
            } else if (isCreate) {
                if (TextUtils.isEmpty(etTopic.getText().toString())) {
                    showToast("请输入主题");
                } else if (TextUtils.isEmpty(tvStartTime.getText())) {
                    showToast("请输入开始时间");
                } else if (TextUtils.isEmpty(tvEndTime.getText())) {
                    showToast("请输入结束时间");
                } else {
                    long currentTimeVal = System.currentTimeMillis();
                    // lastSubmitTime starts at 0, so the first tap passes; taps at 0 ms and 1200
                    // ms submit once, and a further tap at 1600 ms submits again.
                    if (currentTimeVal - lastSubmitTime > 1500) {
                        submitNewSchedule();
                        lastSubmitTime = System.currentTimeMillis();
                    }
                }
            } else if (isEditing) {
                if (TextUtils.isEmpty(etTopic.getText().toString())) {
                    showToast("请输入主题");
                } else if (TextUtils.isEmpty(tvStartTime.getText())) {
                    showToast("请输入开始时间");
                } else if (TextUtils.isEmpty(tvEndTime.getText())) {
                    showToast("请输入结束时间");
                } else {
                    submitEditSchedule();
                }
            } else {
                // Switches to edit mode in place; refreshPageState then takes the edit branch and
                // unlocks the fields.
                isEditing = true;
                refreshPageState();

                final UserInfo userInfo = UserManager.getInstance().getUserInfo();
                //不是自己
                if (!TextUtils.equals(userInfo.getEmpCode(), schedule.getCreateEmp())) {
                    final Map<String, String> maps = new HashMap<>();
                    maps.put("from", "" + userInfo.getEmpCode());
                    maps.put("to", "" + schedule.getCreateEmp());
                    MobclickAgent.onEvent(ScheduleDetailActivity.this, "scheduleVipEdit", maps);
                }
            }
        });
        // The refuse label replies 2; otherwise the button acts as delete and asks for
        // confirmation first.
        bindClick(bt_refuse, v -> {
            if ("拒绝".equalsIgnoreCase(bt_refuse.getText().toString())) {
                replyNotice(2);
            } else {
                //删除
                Dialog exitDialog = new Dialog(ScheduleDetailActivity.this, R.style.BackStyle);
                exitDialog.setCancelable(true);
                exitDialog.setCanceledOnTouchOutside(false);
                exitDialog.setContentView(R.layout.dialog_delete_confirm);
                TextView btnCancel = (TextView) exitDialog.findViewById(R.id.btn_cancel);
                TextView btnOk = (TextView) exitDialog.findViewById(R.id.btn_ok);
                btnCancel.setOnClickListener(v1 -> exitDialog.dismiss());
                // Confirm deletes by schedule id; the dialog is dismissed whether or not a
                // schedule is set.
                btnOk.setOnClickListener(v12 -> {
                    if (schedule != null) {
                        deleteSchedule(schedule.getId());
                    }
                    exitDialog.dismiss();
                });
                exitDialog.show();
            }
        });
    }
    /**
     * Opens the meeting-booking web app for this schedule: it finds the entry in the cached menu,
     * encrypts the user's code with AES, URL-encodes it and starts the web view for a result under
     * REQ_UPDATE_MEETING. It returns without a message when the cache is empty or no entry
     * matches.
     */
    private void openMeetingUrl() {
        List<AppMenuBean> list = getAppMenuList();
        if (list == null) {
            return;
        }
        AppMenuBean appMenuBean = null;
        // Takes the first entry that matches either name or either id.
        for (int i = 0; i < list.size(); i++) {
            AppMenuBean item = list.get(i);
            if (item.getName().equals("会议室预定")
                    || item.getName().equals("会议助手")
                    || item.getId() == 60 || item.getId() == 67) {
                appMenuBean = item;
                break;
            }
        }
        if (appMenuBean == null) {
            return;
        }

        try {

            String AES_IV_TEXT = "YOUR_AES_IV_16BY";
            String AES_KEY = "YOUR_AES_KEY_16B";
            String empCode = UserManager.getInstance().getUserInfo().getEmpCode();
            String altEmpCode = AES.encrypt(empCode, AES_KEY, AES_IV_TEXT); // AES 加密
            String encode = URLEncoder.encode(altEmpCode, "UTF-8");
            // technologyType 0 with a missing or non-http url counts as under maintenance and only
            // shows a toast.
            if (appMenuBean.getTechnologyType() == 0 && (appMenuBean.getUrl() == null || !appMenuBean.getUrl().startsWith("http"))) {
                showToast(appMenuBean.getName() + "正在维护中");
                return;
            } else {
                String url = appMenuBean.getUrl();
                if (url != null) {
                    // Adds the "?empCode=" key when the url lacks it; the encoded code, booking id
                    // and schedule id are then appended to the end of the url.
                    if (!url.contains("?empCode=")) {
                        url += "?empCode=";
                    }
                }

                // schedule must be non-null here; conferenceId carries the booking id and
                // scheduleId the schedule id.
                String realUrl = url + encode + "&conferenceId=" + schedule.getBoardroomReserveId() + "&scheduleId=" + schedule.getId();
                Log.logError("realUrl", realUrl);
                Intent intent = new Intent(getAppCompatActivity(), Router.getRouterClass("BridgeWebViewActivity"));
                intent.putExtra("url", realUrl);
                intent.putExtra("isShowBar", false);
                // Stores the text form of REQ_UPDATE_MEETING under jumpForResult while the page is
                // open; onActivityResult clears it again.
                AppConfig.getInstance().putString("jumpForResult", "2022");
                startActivityForResult(intent, REQ_UPDATE_MEETING);

            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the reusable ModifyTimeDialog at 90% of the screen width; confirming it opens the
     * meeting page, and the new times come back through REQ_UPDATE_MEETING.
     */
    private void showStartTimeDialog() {
        if (startTimeDialog == null) {
            startTimeDialog = new ModifyTimeDialog(this);
        }
        if (startTimeDialog.getWindow() != null) {
            WindowManager.LayoutParams params = startTimeDialog.getWindow().getAttributes();
            params.width = (int) (CommonUtils.getScreenWidth(this) * 0.9);
            startTimeDialog.getWindow().setAttributes(params);
            startTimeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            startTimeDialog.show();
        }
        // The callback is replaced on each call and ignores the entered string.
        startTimeDialog.setInputCallBack(new ModifyTimeDialog.InputCallBack() {
            @Override
            public void onInput(String s) {
                openMeetingUrl();
            }
        });
    }
    /**
     * Confirming clears the picked room by clicking the clear icon, which sets roomSelected to
     * false so later time taps in create mode open the normal pickers.
     */
    private void showRoomChangeDialog() {
        if (endTimeDialog == null) {
            endTimeDialog = new ModifyTimeDialog(this);
        }
        if (endTimeDialog.getWindow() != null) {
            WindowManager.LayoutParams params = endTimeDialog.getWindow().getAttributes();
            params.width = (int) (CommonUtils.getScreenWidth(this) * 0.9);
            endTimeDialog.getWindow().setAttributes(params);
            endTimeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            endTimeDialog.show();
        }
        endTimeDialog.setInputCallBack(new ModifyTimeDialog.InputCallBack() {
            @Override
            public void onInput(String s) {
                findViewById(R.id.tv_v_4_choose_img).performClick();
            }
        });
    }
    /**
     * Called by ShareSelectCallback for option 1: closes and drops the share dialog, then opens a
     * single-choice colleague picker whose result arrives under REQ_CODE_AUTHORIZE and goes to
     * authorizeTo.
     */
    final void openGroupMembersSelect() {
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        Intent intent = new Intent(ScheduleDetailActivity.this, GroupMembersSelectActivity.class);
        intent.putExtra("single", true);
        startActivityForResult(intent, REQ_CODE_AUTHORIZE);
    }

    /**
     * From search, the share row shows only with searchEditFlag "1"; otherwise it hides only when
     * authFlag is -1. In both cases a tap opens the share-select dialog when getEmpCode2 matches
     * the user and authFlag is 1, and ScheduleShareActivity in every other case.
     */
    private void setupShareButton() {
        if (schedule == null) {
            return;
        }
        boolean hasAuth = TextUtils.equals(schedule.getSearchEditFlag(), "1");
        if (isFromSearch) {
            if (!hasAuth) {
                ll_1.setVisibility(View.GONE);
            } else {
                ll_1.setVisibility(View.VISIBLE);
                bindClick(bt_share, v -> {
                    final UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (!ScheduleEmpCode.getEmpCode2(isFromSearch).equalsIgnoreCase(userInfo.getEmpCode())) {
                        Intent intent = new Intent(ScheduleDetailActivity.this, ScheduleShareActivity.class);
                        intent.putExtra("data", schedule);
                        startActivity(intent);
                    } else {
                        if (schedule.getAuthFlag() == 1) {
                            if (schedule != null) {
                                if (shareDialog == null) {
                                    shareDialog = new ShareSelectDialog(this);
                                }
                                if (shareDialog.getWindow() != null) {
                                    shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    shareDialog.setCanceledOnTouchOutside(true);
                                    shareDialog.show();
                                }
                                // A new ShareSelectCallback is set on each tap, after the dialog
                                // is shown.
                                shareDialog.setCallBack(new ShareSelectCallback(this));
                            }
                        } else {
                            Intent intent = new Intent(ScheduleDetailActivity.this, ScheduleShareActivity.class);
                            intent.putExtra("data", schedule);
                            startActivity(intent);
                        }
                    }
                });
            }
        } else {
            if (schedule.getAuthFlag() == -1) {
                ll_1.setVisibility(View.GONE);
            } else {
                ll_1.setVisibility(View.VISIBLE);
                bindClick(bt_share, v -> {
                    final UserInfo userInfo = UserManager.getInstance().getUserInfo();
                    if (ScheduleEmpCode.getEmpCode2(isFromSearch).equalsIgnoreCase(userInfo.getEmpCode())) {
                        if (schedule.getAuthFlag() == 1) {
                            //弹选框选择：我的团队 或 分享页
                            if (schedule != null) {
                                if (shareDialog == null) {
                                    shareDialog = new ShareSelectDialog(this);
                                }
                                if (shareDialog.getWindow() != null) {
                                    shareDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                                    shareDialog.setCanceledOnTouchOutside(true);
                                    shareDialog.show();
                                }
                                shareDialog.setCallBack(new ShareSelectCallback(this));
                            }
                        } else {
                            Intent intent = new Intent(ScheduleDetailActivity.this, ScheduleShareActivity.class);
                            intent.putExtra("data", schedule);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(ScheduleDetailActivity.this, ScheduleShareActivity.class);
                        intent.putExtra("data", schedule);
                        startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds tvStaff from selectedParticipants, using orgName for departments and empName for
     * people; a null list leaves the text as it is, an empty list clears it.
     */
    private void refreshStaffText() {
        //刷新姓名
        if (selectedParticipants != null) {
            StringBuilder namesBuilder = new StringBuilder();
            String names;
            for (DeptInfo s : selectedParticipants) {
                if (s.getItemType() == 0) {   //部门
                    namesBuilder.append(s.getOrgName()).append("、");
                } else {
                    namesBuilder.append(s.getEmpName()).append("、");
                }
            }
            names = namesBuilder.toString();
            if (names.endsWith("、")) {
                names = names.substring(0, names.length() - 1);
            }
            tvStaff.setText(names);
            adjustStaffGravity();
        }
    }

    /**
     * Locks the topic, address and remark fields and the department check box; the buttons are
     * left as they are. Used by view mode and after a failed load.
     */
    private void disableEditing() {
        etTopic.setFocusable(false);
        etTopic.setFocusableInTouchMode(false);
        etAddress.setFocusable(false);
        etAddress.setFocusableInTouchMode(false);
        tv_remark.setFocusable(false);
        tv_remark.setFocusableInTouchMode(false);
        cbIsDept.setClickable(false);
    }

    /**
     * The line count is known only after layout, so the check is posted: a single line is aligned
     * to the end, wrapped text to the start.
     */
    private void adjustStaffGravity() {
        tvStaff.post(() -> {
            if (tvStaff.getLineCount() > 1) {
                tvStaff.setGravity(Gravity.START);
            } else {
                tvStaff.setGravity(Gravity.END);
            }
        });
    }

    /**
     * Applies the results of the pickers and the meeting page. Every branch expects resultCode 1
     * except the room picker, which answers with RESULT_OK, that is -1.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The meeting page is closed, by its own jump or by Back; a later jump there opens its
        // schedule instead of answering here.
        if (requestCode == REQ_UPDATE_MEETING) {
            AppConfig.getInstance().putString("jumpForResult", "");
        }
        if (requestCode == REQ_CODE_ADD_STAFF && resultCode == 1) {
            // The picker's list replaces the selection wholesale; for resultCode 1 the data intent
            // must be non-null.
            selectedParticipants = (List<DeptInfo>) data.getSerializableExtra("data");
            refreshStaffText();

        } else if (requestCode == REQ_CODE_ADD_HUI && resultCode == 1) {
            selectedReporters = (List<DeptInfo>) data.getSerializableExtra("data");
            if (selectedReporters != null) {
                StringBuilder namesBuilder = new StringBuilder();
                String names;
                for (DeptInfo s : selectedReporters) {
                    if (s.getItemType() == 0) {   //部门
                        namesBuilder.append(s.getOrgName()).append("、");
                    } else {
                        namesBuilder.append(s.getEmpName()).append("、");
                    }
                }
                names = namesBuilder.toString();
                if (names.endsWith("、")) {
                    names = names.substring(0, names.length() - 1);
                }
                tvHui.setText(names);
                adjustStaffGravity();

                // Each reporter also becomes a participant unless one with the same empCode is
                // already there. An empty participant list takes all reporters at once, and later
                // iterations then find them, so participants [A] with reporters [A, B] end as [A,
                // B].
                for (DeptInfo deptInfo : selectedReporters) {
                    if (selectedParticipants == null) {
                        selectedParticipants = new ArrayList<>();
                    }
                    if (selectedParticipants.size() == 0) {
                        selectedParticipants.addAll(selectedReporters);
                    } else {
                        boolean hasContain = false;
                        for (int i = 0; i < selectedParticipants.size(); i++) {
                            DeptInfo info = selectedParticipants.get(i);
                            if (!TextUtils.equals(info.getEmpCode(), deptInfo.getEmpCode())) {
                                continue;
                            } else {
                                hasContain = true;
                                break;
                            }
                        }
                        if (!hasContain) {
                            selectedParticipants.add(deptInfo);
                        }

                    }
                }
                // Shows the merged participant list.
                refreshStaffText();
            }
        } else if (REQ_CODE_AUTHORIZE == requestCode && resultCode == 1) {
            // Single-choice picker: only the first entry is used, and a null or empty result is
            // ignored.
            List<DeptInfo> list = (List<DeptInfo>)data.getSerializableExtra("data");
            if (list == null ||list.isEmpty()) {
                return;
            }
            DeptInfo deptInfo = list.get(0);
            authorizeTo(deptInfo);
        } else if (requestCode == REQ_UPDATE_MEETING && resultCode == 1) {
            // Copies room, times, address and audit flag from the meeting page into schedule and
            // the views; boardroomReserveId is left unchanged.
            ScheduleInfo scheduleInfo = (ScheduleInfo) data.getSerializableExtra("data");
            if (scheduleInfo != null) {
                schedule.setBoardroomId(scheduleInfo.getBoardroomId());
                schedule.setScheduleStartTime(scheduleInfo.getScheduleStartTime());
                schedule.setScheduleEndTime(scheduleInfo.getScheduleEndTime());
                schedule.setScheduleAddress(scheduleInfo.getScheduleAddress());
                schedule.setNeedAudit(scheduleInfo.getNeedAudit());

                etAddress.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                tvStartTime.setText(minuteFormat.format(scheduleInfo.getScheduleStartTime()));
                tvEndTime.setText(minuteFormat.format(scheduleInfo.getScheduleEndTime()));

                etAddress.setText(schedule.getScheduleAddress());
            }

        } else if (requestCode == REQ_CODE_ADD_ROOM && resultCode == Activity.RESULT_OK) {
            // Room picker result: missing time extras default to 0, the epoch, and a room with no
            // data changes nothing.
            MeetingRoomInfo meetingRoomInfo = (MeetingRoomInfo) data.getSerializableExtra("data");
            long startTime = data.getLongExtra("scheduleStartTime", 0);
            long endTime = data.getLongExtra("scheduleEndTime", 0);
            if (meetingRoomInfo != null) {
                if (schedule == null){
                    // In create mode there may be no schedule yet; a fresh one carries the room
                    // fields until submit.
                    schedule = new ScheduleInfo();
                }
                schedule.setBoardroomId(meetingRoomInfo.getBoardroomId());
                schedule.setScheduleAddress(meetingRoomInfo.getAddress() + meetingRoomInfo.getRoomName());
                // A null needAudit counts as 0, as does false.
                if(meetingRoomInfo.getNeedAudit() != null && meetingRoomInfo.getNeedAudit()){
                    schedule.setNeedAudit(1);
                }else {
                    schedule.setNeedAudit(0);
                }
                // secondFormat writes the returned times with seconds into the start and end
                // views.
                tvStartTime.setText(secondFormat.format(new Date(startTime)));
                tvEndTime.setText(secondFormat.format(new Date(endTime)));
                // 会议室选中的，不允许修改
                etAddressChoose.setVisibility(View.VISIBLE);
                etAddress.setVisibility(View.INVISIBLE);
                etAddressChooseTv.setText(meetingRoomInfo.getAddress() + meetingRoomInfo.getRoomName());

                etAddress.setText(meetingRoomInfo.getAddress() + meetingRoomInfo.getRoomName());
                roomSelected = true;
            }
        }
    }

    /**
     * In create or edit mode asks before leaving and discards the input on confirm; in view mode
     * goes back at once.
     */
    @Override
    public void onBackPressed() {
        if (isEditing || isCreate) {
            Dialog exitDialog = new Dialog(ScheduleDetailActivity.this, R.style.BackStyle);
            exitDialog.setCancelable(true);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.setContentView(R.layout.dialog_back_confirm);
            TextView btnCancel = (TextView) exitDialog.findViewById(R.id.btn_cancel);
            TextView btnOk = (TextView) exitDialog.findViewById(R.id.btn_ok);
            btnCancel.setOnClickListener(v -> exitDialog.dismiss());
            btnOk.setOnClickListener(v -> finish());
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Order matters: layout first, then ButterKnife.bind so the bound views exist, then the intent
     * extras, then either the server load or the passed schedule.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        adjustStatusBarPadding(R.id.status_height);
        ButterKnife.bind(this);
        setTheme(R.style.ActionSheetStyleIOS7);
        isCreate = getIntent().getBooleanExtra("isCreate", false);
        currentTime = getIntent().getLongExtra("currentTime", 0L);
        isFromSearch = getIntent().getBooleanExtra("isFromSearch", false);
        fromPage = getIntent().getStringExtra("fromPage");
        // 0 means no time was passed, so the pickers fall back to now.
        if (currentTime == 0L) {
            currentTime = System.currentTimeMillis();
        }

        // The id may arrive as a long or as a string extra; an absent or non-numeric string leaves
        // scheduleId at -1.
        scheduleId = getIntent().getLongExtra("scheduleId", -1);
        if (-1 == scheduleId) {
            String scheduleIdstr = getIntent().getStringExtra("scheduleId");
            try {
                scheduleId = Long.parseLong(scheduleIdstr);
            } catch (Exception e) {
            }
        }
        bindClick(findViewById(R.id.iv_back), v -> onBackPressed());
        schedule = (ScheduleInfo) getIntent().getSerializableExtra("data");
        //可以请求
        if (scheduleId >= 0) {
            showProgress();
            ApiBuild apiBuild = ApiBuild.of(this);
            ScheduleApi api = ServiceHolder.getService(ScheduleApi.class);
            RequestBuild request = RequestBuild.create();
            request.put("empCode", ScheduleEmpCode.getEmpCode2(isFromSearch));
            request.put("scheduleId", scheduleId);
            request.put("fromSearchFlag", isFromSearch ? "1" : "0");
            request.put("currentEmpCode", ScheduleEmpCode.getCachedEmpCode());
            apiBuild.subscribeWithErrorCallback(api.queryScheduleById(request.build()), result -> {
                        dismissLoading();
                        if (result.isSuccess() && result.getDatas() != null) {
                            schedule = result.getDatas();
                            bindClickListeners();
                            // A deleteFlag of 1 shows a dialog whose confirm closes the screen.
                            if (schedule.getDeleteFlag() == 1) {
                                final Dialog dialog = new ScheduleDeleteDialog(ScheduleDetailActivity.this, this, schedule.getScheduleTopic());
                                dialog.show();
                            }
                        } else {
                            // Without data the screen stays unbound: no click listeners and every
                            // field locked.
                            disableEditing();
                        }
                    },
                    error -> {
                        dismissLoading();
                        disableEditing();
                    });
        } else {
            schedule = (ScheduleInfo) getIntent().getSerializableExtra("data");
            // Listeners are bound when a schedule was passed or in create mode; with neither, the
            // screen stays inert apart from the back arrow.
            if (schedule != null||isCreate) {
                bindClickListeners();
            }
        }

        // Shows or hides the room-picker button from the intent in every mode; its click handler
        // still checks for create or edit mode.
        showChooseMeetBtn = getIntent().getBooleanExtra("isShowChooseMeetBtn", false);
        if (showChooseMeetBtn) {
            findViewById(R.id.tv_meeting_picker).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.tv_meeting_picker).setVisibility(View.GONE);
        }
    }

    /**
     * Deletes by id as the signed-in user; the server message is toasted, and only on success does
     * the screen finish and post UpdateEvent.
     */
    private void deleteSchedule(long id) {
        RequestBuild builder = RequestBuild.create();
        builder.put("id", id);
        builder.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        final CommonRequestBody body = builder.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ScheduleApi.class).deleteSchedule(body), result -> {
            showToast(result.getMsg());
            if (result.isSuccess()) {
                finish();
                EventBus.getDefault().post(new UpdateEvent());
            }
        });
    }

    /**
     * Answers the invitation with flag 1 for accept or 2 for refuse. On success both buttons are
     * grayed and disabled and the chosen one shows its answered label, matching what
     * refreshPageState shows for noticeStatus 1 or 2.
     */
    private void replyNotice(int flag) {
        if (schedule == null) return;
        final UserInfo userInfo = UserManager.getInstance().getUserInfo();
        RequestBuild b = RequestBuild.create();
        b.put("status", flag);
        b.put("scheduleId", schedule.getId());
        // The participant is taken from getEmpCode2(isFromSearch), while replaceEmp is always the
        // signed-in user.
        b.put("participantEmp", ScheduleEmpCode.getEmpCode2(isFromSearch));
        b.put("replaceEmp", userInfo.getEmpCode()); //代替处理人， 为用户自己员工工号
        // createTime carries the schedule's end time.
        b.put("createTime", schedule.getScheduleEndTime());
        CommonRequestBody body = b.build();
        ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(ScheduleApi.class).addNotice(body), result -> {
            if (result.isSuccess()) {
                bt_accept.setEnabled(false);
                bt_refuse.setEnabled(false);
                bt_accept.setBackgroundResource(R.drawable.shape_sch_gray_bg);
                bt_refuse.setBackgroundResource(R.drawable.shape_sch_gray_bg);
                if (flag == 1) {
                    bt_accept.setText("已接受");
                } else {
                    bt_refuse.setText("已拒绝");
                }
            }
            showToast(result.getMsg());
        }, error -> showToast(error.getMessage()));
    }

    /**
     * Inverse of minutesToReminderText: "30分钟前" gives 30, and any label not in arr gives 0.
     */
    private int reminderTextToMinutes(String arg0) {
        int minutes = 0;
        switch (arg0) {
            case "无":
                minutes = 0;
                break;
            case "10分钟前":
                minutes = 10;
                break;
            case "15分钟前":
                minutes = 15;
                break;
            case "30分钟前":
                minutes = 30;
                break;
            case "45分钟前":
                minutes = 45;
                break;
            case "一小时前":
                minutes = 60;
                break;
        }
        return minutes;
    }

    /**
     * which is the ActionSheet row index and must lie within arr, from 0 to 5.
     */
    @Override
    public void onItemClick(int which) {
        if (which == 0) {
            spinner.setText(arr[which]);
        } else {
            spinner.setText(String.format("%s", arr[which]));
        }
    }

    /**
     * Sends an authTo request naming the chosen colleague as orgEmp and the signed-in user as
     * authEmp, then toasts the server reply; a null schedule or colleague sends nothing.
     */
    private void authorizeTo(DeptInfo deptInfo) {
        if (schedule == null || deptInfo == null) return;
        final UserInfo userInfo = UserManager.getInstance().getUserInfo();
        RequestBuild b = RequestBuild.create();
        b.put("scheduleId", schedule.getId());
        b.put("orgEmpName", deptInfo.getEmpName());
        b.put("authEmpCode", userInfo.getEmpCode());
        b.put("authEmpName", userInfo.getEmpName());
        b.put("orgEmpCode", deptInfo.getEmpCode());
        CommonRequestBody body = b.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(ScheduleApi.class).authTo(body), result -> {
            showToast(result.getMsg());
        });
    }

    /**
     * Maps stored minutes to a label; any value other than the six listed shows arr[0], so 20
     * shows "无".
     */
    private String minutesToReminderText(int arg0) {
        String reminder;
        switch (arg0) {
            case 0:
                reminder = arr[0];
                break;
            case 10:
                reminder = arr[1];
                break;
            case 15:
                reminder = arr[2];
                break;
            case 30:
                reminder = arr[3];
                break;
            case 45:
                reminder = arr[4];
                break;
            case 60:
                reminder = arr[5];
                break;
            default:
                reminder = arr[0];
        }
        return reminder;
    }

    /**
     * Static nested class that holds the activity explicitly; confirming closes the screen.
     */
    private static class ScheduleDeleteDialog extends DeleteDialog {
        final ScheduleDetailActivity activity;
        ScheduleDeleteDialog(ScheduleDetailActivity activity, Context context, String title) {
            super(context, title);
            this.activity = activity;
        }
        @Override
        public void onConfirm() {
            activity.finish();
        }
    }

    /**
     * type 1 opens the colleague picker for authorization, type 2 opens the share page with the
     * current schedule, and any other value does nothing.
     */
    private static class ShareSelectCallback implements ShareSelectDialog.ShareSelectCallBack {
        final ScheduleDetailActivity activity;
        ShareSelectCallback(ScheduleDetailActivity activity) {
            this.activity = activity;
        }
        @Override
        public void onItemSelected(int type) {
            if (type == 1) {
                activity.openGroupMembersSelect();
            } else if (type == 2) {
                Intent intent = new Intent(activity, ScheduleShareActivity.class);
                intent.putExtra("data", activity.schedule);
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Writes the confirmed text to tvStartTime unchanged, so it must match minuteFormat for the
     * later parsing on submit and in the room picker.
     */
    private static class StartTimePickerDialog extends TimePickerDialog {
        final ScheduleDetailActivity activity;
        StartTimePickerDialog(ScheduleDetailActivity activity, Context context, boolean arg1, long arg2) {
            super(context, arg1, arg2);
            this.activity = activity;
        }
        @Override
        public void onTimeConfirmed(String time) {
            activity.tvStartTime.setText(time);
        }
    }

    /**
     * Writes the confirmed text to tvEndTime unchanged, under the same format rule as the start
     * picker.
     */
    private static class EndTimePickerDialog extends TimePickerDialog {
        final ScheduleDetailActivity activity;
        EndTimePickerDialog(ScheduleDetailActivity activity, Context context, boolean arg1, long arg2) {
            super(context, arg1, arg2);
            this.activity = activity;
        }
        @Override
        public void onTimeConfirmed(String time) {
            activity.tvEndTime.setText(time);
        }
    }
}
