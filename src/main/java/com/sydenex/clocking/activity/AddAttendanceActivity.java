/*
 * Lets the user fill in missed clock punches, one editable row per record, and submit them. The
 * records come either as a serialized list in the "data" extra or, for a returned request, from
 * the detail list fetched by "workflowNumber". The shared `records` list holds all state: each
 * row's delete button, remark field, reason picker and time-adjust screen write back into the
 * record at that row's index. onActivityResult maps that index back to the row still on screen.
 * Reasons load on their own request, and the commit button submits only the records not flagged
 * deleted, each of which must have a reason.
 */
package com.sydenex.clocking.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.sydenex.base.BaseSwipeBackActivity;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;
import com.sydenex.base.widget.ActionSheet;
import com.sydenex.clocking.R;
import com.sydenex.clocking.bean.AttendanceDetailBean;
import com.sydenex.clocking.bean.AttendanceDetailInfo;
import com.sydenex.clocking.bean.BeatInfo;
import com.sydenex.clocking.service.Api;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

/**
 * 补考勤添加item
 */
public class AddAttendanceActivity extends BaseSwipeBackActivity {

    /**
     * Holds one inflated row per record not yet deleted, in the same order as `records`, so a
     * record's index minus the deleted records before it gives its child position.
     */
    private LinearLayout                                 contentLayout;
    /**
     * Null until set from the intent or by loadReturned. Deleting only flags a record and never
     * removes it, so the indices captured by the row handlers and sent to TimeAdjustActivity stay
     * valid.
     */
    List<BeatInfo.BeatRecordList> records;
    /**
     * Each map is read through "typeName" for display and through "typeCode" and "typeName" on
     * submit. It stays null until loadReasons succeeds.
     */
    List<Map<String, String>>     reasons;
    /**
     * Collects every remark field created by populateItems so the reason picker can hide the
     * keyboard for all of them. It is cleared in onDestroy.
     */
    final List<EditText>                  remarkEditTexts    = new ArrayList<>();
    /**
     * Besides showing dates, this format compares records by day in the delete handler and cuts
     * times to the start of the day in loadReturned.
     */
    private final SimpleDateFormat                            dateFormat         = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final SimpleDateFormat                            timeFormat         = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final SimpleDateFormat                            timeWithSecondsFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    private final SimpleDateFormat                            dateTimeFormat     = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_attendance);

        adjustStatusBarPadding(R.id.status_inflater);
        TextView tvTitle = findViewById(R.id.tv_title);
        String title = getIntent().getStringExtra("title");
        tvTitle.setText(TextUtils.isEmpty(title) ? "补考勤详情" : title);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        contentLayout = findViewById(R.id.ll_content);
        // "data" wins over "workflowNumber". If neither extra is present, `records` stays null and
        // the commit handler returns at once.
        if (getIntent().hasExtra("data")) {
            records = (List) getIntent().getSerializableExtra("data");
            populateItems();
        } else if (getIntent().hasExtra("workflowNumber")) {
            loadReturned(getIntent().getStringExtra("workflowNumber"));
        }

        // Runs in parallel with loadReturned, and nothing waits for either one. Until reasons
        // arrive, the picker simply ignores taps.
        loadReasons();

        // Taps are spaced by 500 ms. Validation toasts the date of the first record that is not
        // deleted and has no reason, and it stops there.
        bindClickWithDelay(findViewById(R.id.tv_commit), new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (records == null || records.size() == 0) {
                    return;
                }
                for (BeatInfo.BeatRecordList record : records) {
                    if (!record.isDel() && record.getReason() == null) {
                        showToast(dateFormat.format(record.getDate()) + "未选择补考勤事由");
                        return;
                    }
                }
                submitAttendance();
            }
        }, 500);
    }

    /**
     * Builds every row from `records` in one pass. The `views` array keeps each row by index so a
     * delete can remove the rows of other records on the same day.
     */
    private void populateItems() {
        if (records == null) return;
        final int size = records.size();
        final View[] views = new View[size];

        for (int i = 0; i < size; i++) {
            final int itemIndex = i;
            final View itemView = getLayoutInflater().inflate(R.layout.item_add_attendance, null);
            TextView tvType = itemView.findViewById(R.id.tv_attendance_type);

            final BeatInfo.BeatRecordList beat = records.get(i);
            final String absenteeism = beat.getAbsenteeism();
            // With a non-empty remark, a code "2" record takes its start time from the second
            // shift, and a code "3" record takes its end time from the first closing time. This
            // happens before the label and the time-adjust extras read them.
            if ("2".equalsIgnoreCase(absenteeism) && !TextUtils.isEmpty(beat.getRemark())) {
                beat.setFirstWorkShift(beat.getSecondWorkShift());
            } else if ("3".equalsIgnoreCase(absenteeism) && !TextUtils.isEmpty(beat.getRemark())) {
                beat.setSecondClosingTime(beat.getFirstClosingTime());
            }
            // Code "2" shows the start time, "3" the end time, "4" both. Any other code gets an
            // empty label.
            if ("2".equalsIgnoreCase(absenteeism)) {
                tvType.setText(String.format("上班卡(%s)", timeFormat.format(beat.getFirstWorkShift())));
            } else if ("3".equalsIgnoreCase(absenteeism)) {
                tvType.setText(String.format("下班卡(%s)", timeFormat.format(beat.getSecondClosingTime())));
            } else if ("4".equalsIgnoreCase(absenteeism)) {
                tvType.setText(String.format("全天卡(%s,%s)", timeFormat.format(beat.getFirstWorkShift()), timeFormat.format(beat.getSecondClosingTime())));
            } else {
                tvType.setText("");
            }
            // Opens TimeAdjustActivity with request 101. Code "4" uses mode 1 and passes both
            // times. The others use mode 0 with one time, or none for an unknown code. The index
            // and the code come back in onActivityResult.
            itemView.findViewById(R.id.rl_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(AddAttendanceActivity.this, TimeAdjustActivity.class);
                    if ("4".equalsIgnoreCase(absenteeism)) {
                        intent.putExtra("mode", 1);
                        intent.putExtra("date1", beat.getFirstWorkShift());
                        intent.putExtra("date2", beat.getSecondClosingTime());
                    } else {
                        intent.putExtra("mode", 0);
                        if ("2".equalsIgnoreCase(absenteeism)) {
                            intent.putExtra("date1", beat.getFirstWorkShift());
                        } else if ("3".equalsIgnoreCase(absenteeism)) {
                            intent.putExtra("date1", beat.getSecondClosingTime());
                        }
                    }
                    intent.putExtra("index", itemIndex).putExtra("absenteeism", absenteeism);
                    startActivityForResult(intent, 101);
                }
            });
            TextView tvDate = itemView.findViewById(R.id.tv_date);
            final TextView choiceMatterView = itemView.findViewById(R.id.tv_choice_matter);

            Button btnDelete = itemView.findViewById(R.id.btnDelete);
            views[i] = itemView;
            // A delete flags the tapped record and every record whose yyyy-MM-dd day matches it,
            // and removes their rows. For example, with a start and an end record on one day plus
            // one record on the next day, deleting either of the first two leaves only the next
            // day's row.
            RxView.clicks(btnDelete).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    contentLayout.removeView(itemView);
                    records.get(itemIndex).setDel(true);
                    // remove every item that falls on the same date
                    for (int j = 0; j < records.size(); j++) {
                        // An error while formatting one record is logged, and the loop moves on to
                        // the rest.
                        try {
                            String dateTi = dateFormat.format(records.get(itemIndex).getDate());
                            String dateTj = dateFormat.format(records.get(j).getDate());
                            if (dateTi.equalsIgnoreCase(dateTj)) {
                                contentLayout.removeView(views[j]);
                                records.get(j).setDel(true);
                            }
                        } catch (Exception e) {
                            Log.print(activityName, e.getMessage());
                        }
                    }
                    // The screen closes once no rows are left. When it was not opened with "data",
                    // it also closes with one row left.
                    boolean isFromCal = getIntent().hasExtra("data");
                    if (contentLayout.getChildCount() == 0 || (!isFromCal && contentLayout.getChildCount() == 1)) {
                        finish();
                    }
                }
            });
            final EditText etMatter = itemView.findViewById(R.id.et);
            final View llMatter = itemView.findViewById(R.id.rl_matter);
            remarkEditTexts.add(etMatter);
            tvDate.setText(dateFormat.format(records.get(i).getDate()));
            // Every text change is copied into the record's mark, which submitAttendance sends as
            // "remark". No separate save step is needed.
            etMatter.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    records.get(itemIndex).setMark(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Throttled to one tap per 200 ms. The keyboard is hidden on all remark fields before
            // the sheet opens.
            RxView.clicks(llMatter).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    for (EditText etRemark : remarkEditTexts) {
                        hideEditTextKeyboard(etRemark);
                    }

                    if (reasons == null || reasons.size() == 0) return;

                    // Switches the activity theme before the ActionSheet is built.
                    setTheme(R.style.ActionSheetStyleIOS7);
                    ActionSheet dialog = new ActionSheet(AddAttendanceActivity.this);
                    dialog.setCancelTitle("取消");
                    // Slot 0 holds the header, so a tap at `which` maps to reasons[which - 1], and
                    // a tap on 0 is ignored. For example, with 3 reasons the array has 4 titles,
                    // and tapping 2 stores reasons.get(1).
                    final String[] titles = new String[reasons.size() + 1];
                    titles[0] = "选择事由";
                    for (int i = 0; i < reasons.size(); i++) {
                        titles[i + 1] = reasons.get(i).get("typeName");
                    }
                    dialog.setButtonTitles(titles);
                    dialog.setMenuItemClickListener(new ActionSheet.MenuItemClickListener() {
                        @Override
                        public void onItemClick(int which) {
                            if (which > 0) {
                                choiceMatterView.setText(titles[which]);
                                choiceMatterView.setTextColor(getResources().getColor(R.color.bind_phone_tips));
                                records.get(itemIndex).setReason(reasons.get(which - 1));
                            }
                        }
                    });
                    dialog.setCancelableOnOutside(true);
                    dialog.showSheet();
                }
            });
            contentLayout.addView(itemView);
        }
    }

    /**
     * 提交补考勤
     */
    private void submitAttendance() {
        // Builds one JSON object per record not deleted. A JSONException is only logged, and
        // nothing is sent.
        try {
            final JSONArray jsonArray = new JSONArray();
            for (BeatInfo.BeatRecordList record : records) {
                if (record.isDel()) continue;
                // A live record without a reason ends the method without sending anything. The
                // commit handler has already shown a toast for this case.
                if (record.getReason() == null) return;

                final JSONObject jsonObject = new JSONObject();
                // billId and billCode come from the record. For a returned request, billCode is
                // the workflow number set in loadReturned.
                jsonObject.put("billId", record.getBillId())
                        .put("billCode", record.getBillCode())
                        .put("empCode", UserManager.getInstance().getUserInfo().getEmpCode())
                        .put("suppDate", dateFormat.format(record.getDate()))
                        .put("suppReasonCode", record.getReason().get("typeCode"))
                        .put("suppReason", record.getReason().get("typeName"))
                        .put("remark", record.getMark());
                // A time is sent only when it is above zero, formatted as HH:mm:ss. A code "2"
                // record built by loadReturned therefore has no end time in its payload.
                if (record.getFirstWorkShift() > 0) {
                    jsonObject.put("workTime", timeWithSecondsFormat.format(record.getFirstWorkShift()));
                }
                if (record.getSecondClosingTime() > 0) {
                    jsonObject.put("closiingTime", timeWithSecondsFormat.format(record.getSecondClosingTime()));
                }
                jsonArray.put(jsonObject);
            }
            // The body is the whole array as a single JSON request.
            final CommonRequestBody body = CommonRequestBody.create(MediaType.parse("application/json"), jsonArray.toString());
            Log.print(activityName, "jsonObject==>" + jsonArray);
            showProgress();
            // On success the result is set to 1 and a dialog that cannot be dismissed by touching
            // outside it closes the screen from its button. A failed response shows the server
            // message, and a transport error only hides the loader.
            ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.<Api>getService(Api.class).saveAttendance(body), new Consumer<DataInfo>() {
                @Override
                public void accept(DataInfo dataInfo) throws Exception {
                    dismissLoading();
                    if (dataInfo.isSuccess()) {
                        setResult(1);
                        new AlertDialog.Builder(AddAttendanceActivity.this).setMessage("提交成功，可到“流程审批”中查看补考勤审批状态")
                                .setTitle("提示").setCancelable(false)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).create().show();
                    } else {
                        showToast(dataInfo.getMsg());
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    dismissLoading();
                }
            });
        } catch (JSONException e) {
            Log.print(activityName, e.getMessage());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the remark field references held for the keyboard handling.
        remarkEditTexts.clear();
    }

    // 退回的补考勤单：按单号取回明细作为待补记录，带原单号重新提交
    private void loadReturned(final String workflowNumber) {
        // An unsuccessful response or empty data shows the server message and leaves `records` as
        // it was.
        ApiBuild.of(this).subscribe(ServiceHolder.<Api>getService(Api.class).findAttendanceDetails(RequestBuild.create()
                .put("workflowNumber", workflowNumber).build()), new Consumer<DataInfo<AttendanceDetailBean>>() {
            @Override
            public void accept(DataInfo<AttendanceDetailBean> info) throws Exception {
                if (!info.isSuccess() || info.getDatas() == null) {
                    showToast(info.getMsg());
                    return;
                }
                // Replaces `records` with one new record per detail.
                records = new ArrayList<>();
                for (AttendanceDetailInfo d : info.getDatas().getDetailsList()) {
                    BeatInfo.BeatRecordList r = new BeatInfo.BeatRecordList();
                    r.setBillCode(workflowNumber);
                    // Formatting and re-parsing through the day-only format keeps the punch's day
                    // and drops its time. For example, a punch at 18:05 becomes 00:00 of the same
                    // day.
                    r.setDate(dateFormat.parse(dateFormat.format(d.getPunchTime())).getTime());
                    // Server type 1, 2 or 3 becomes code "2", "3" or "4". Type 1 gets only a start
                    // time, type 2 only an end time, and type 3 both, all set to the punch time.
                    r.setAbsenteeism(String.valueOf(d.getType() + 1));
                    if (d.getType() != 2) r.setFirstWorkShift(d.getPunchTime());
                    if (d.getType() != 1) r.setSecondClosingTime(d.getPunchTime());
                    records.add(r);
                }
                // Rows are built only after this response arrives, so the screen stays empty until
                // then.
                populateItems();
            }
        });
    }

    private void loadReasons() {
        // A failed response leaves `reasons` null, and the picker stays inert.
        ApiBuild.of(AddAttendanceActivity.this).subscribe(ServiceHolder.<Api>getService(Api.class).findReasonList(), new Consumer<DataInfo<List<Map<String, String>>>>() {
            @Override
            public void accept(DataInfo<List<Map<String, String>>> dataInfo) throws Exception {
                if (dataInfo.isSuccess()) {
                    reasons = dataInfo.getDatas();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 1 from the time-adjust request is handled. Any other result leaves
        // the row and record unchanged.
        if (requestCode == 101 && resultCode == 1) {
            if (records != null) {
                // The index is the original position in `records`.
                int index = data.getIntExtra("index", 0);
                // position among the views still shown, skipping deleted items
                int i = index;
                // For example, with five records where 0 and 1 are deleted, index 3 gives child 1.
                for (int j = 0; j < records.size() && j < index; j++) {
                    if (records.get(j).isDel()) {
                        i--;
                    }
                }
                final View view = contentLayout.getChildAt(i);
                if (view == null) return;

                final TextView tvType = view.findViewById(R.id.tv_attendance_type);
                BeatInfo.BeatRecordList beat = records.get(index);
                int absenteeism;
                try {
                    // A code that is not numeric leaves both the row and the record unchanged.
                    absenteeism = Integer.parseInt(beat.getAbsenteeism());
                } catch (NumberFormatException e) {
                    return;
                }
                try {
                    if (absenteeism == 2) {
                        // Hours and minutes are parsed on the record's date, so the stored
                        // millis stay positive. suppDate is sent separately from getDate.
                        beat.setFirstWorkShift(dateTimeFormat.parse(dateFormat.format(beat.getDate()) + " " + data.getStringExtra("date1")).getTime());
                        tvType.setText(String.format("上班卡(%s)", data.getStringExtra("date1")));
                    } else if (absenteeism == 3) {
                        // As with the start time, the HH:mm value is parsed on the record's day,
                        // and the result is stored as the end time.
                        tvType.setText(String.format("下班卡(%s)", data.getStringExtra("date1")));
                        beat.setSecondClosingTime(dateTimeFormat.parse(dateFormat.format(beat.getDate()) + " " + data.getStringExtra("date1")).getTime());
                    } else if (absenteeism == 4) {
                        // Both returned times are parsed on the record's day and stored as start
                        // and end.
                        tvType.setText(String.format("全天卡(%s,%s)", data.getStringExtra("date1"), data.getStringExtra("date2")));
                        Date date11 = dateTimeFormat.parse(dateFormat.format(beat.getDate()) + " " + data.getStringExtra("date1"));
                        Date date22 = dateTimeFormat.parse(dateFormat.format(beat.getDate()) + " " + data.getStringExtra("date2"));
                        beat.setFirstWorkShift(date11.getTime());
                        beat.setSecondClosingTime(date22.getTime());
                    } else {
                        tvType.setText("");
                    }

                } catch (ParseException e) {
                    // A parse failure is only printed, and the record keeps its earlier time for
                    // any field that was not yet set.
                    e.printStackTrace();
                }
            }
        }
    }
}
