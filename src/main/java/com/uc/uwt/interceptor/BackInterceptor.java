/*
 * Handles two page commands. "closeWebview" clears the shared jumpForResult flag in AppConfig and
 * finishes the activity. "Hybrid.jumpToScheduleDetail" turns a JSON meeting from the URL into a
 * ScheduleInfo. It then either opens the schedule detail screen or returns the intent as the
 * activity result, depending on whether jumpForResult is set. The flag is cleared on every path,
 * so it applies to one jump only.
 */
package com.uc.uwt.interceptor;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sydenex.base.BaseActivity;
import com.sydenex.base.bean.MeetingBean;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.schedule.activity.ScheduleDetailActivity;
import com.sydenex.schedule.bean.ScheduleInfo;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONObject;

public class BackInterceptor implements WebInterceptor {

    /**
     * Parses the meeting date joined with its begin or end time, to minute precision; one instance
     * per interceptor.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public boolean interceptUrl(BaseActivity activity, Uri url, String host) {
        if (TextUtils.equals("closeWebview", host)) {
            AppConfig.getInstance().putString("jumpForResult", "");
            activity.finish();
            return true;
        } else if (TextUtils.equals("Hybrid.jumpToScheduleDetail", host)) {
            String json = url.getQueryParameter("meeting");

            MeetingBean meetingBean = null;
            Gson gson = new Gson();
            try {
                Type type = new TypeToken<MeetingBean>() {
                }.getType();
                // Malformed or missing JSON is swallowed and leaves meetingBean null, in which
                // case the intent carries no extras.
                meetingBean = gson.fromJson(json, type);
            } catch (Exception e) {
            }

            Intent intent = new Intent(activity, ScheduleDetailActivity.class);
            if (meetingBean != null) {

                ScheduleInfo mScheduleInfo = null;

                try {
                    mScheduleInfo = new ScheduleInfo();

                    // Date and time are joined with spaces, and the parsed value in milliseconds
                    // becomes the schedule start.
                    String startTimeStr = " " + meetingBean.getDate() + " " + meetingBean.getReserveBeginTime() + " ";
                    mScheduleInfo.setScheduleStartTime(dateFormat.parse(startTimeStr).getTime());

                    String endTimeStr = " " + meetingBean.getDate() + " " + meetingBean.getReserveEndTime() + " ";
                    mScheduleInfo.setScheduleEndTime(dateFormat.parse(endTimeStr).getTime());

                    mScheduleInfo.setScheduleAddress(meetingBean.getAddress());
                    mScheduleInfo.setBoardroomReserveId(meetingBean.getConferenceId());
                    mScheduleInfo.setBoardroomId(meetingBean.getBoardroomId());
                    // The needAudit boolean is stored as 1 or 0.
                    if (meetingBean.getNeedAudit()){
                        mScheduleInfo.setNeedAudit(1);
                    }else {
                        mScheduleInfo.setNeedAudit(0);
                    }

                } catch (ParseException e) {
                    // On a parse failure, the ScheduleInfo filled so far is still put into the
                    // intent.
                    e.printStackTrace();
                }

                intent.putExtra("data", mScheduleInfo);
                intent.putExtra("fromPage", "meet");
                // No scheduleId means a new schedule; otherwise the id string is passed on as a
                // Long.
                if (TextUtils.isEmpty(meetingBean.getScheduleId())) {
                    intent.putExtra("isCreate", true);
                } else {
                    intent.putExtra("isCreate", false);
                    intent.putExtra("scheduleId", Long.valueOf(meetingBean.getScheduleId()));
                }
            }

            // An empty flag opens the detail screen normally; a non-empty flag hands the intent
            // back with result code 1 and closes this page.
            if (TextUtils.isEmpty(AppConfig.getInstance().getString("jumpForResult"))) {
                AppConfig.getInstance().putString("jumpForResult", "");
                activity.startActivity(intent);
            } else {
                activity.setResult(1, intent);
                AppConfig.getInstance().putString("jumpForResult", "");
                activity.finish();
            }

            return true;
        }
        return false;
    }

    @Override
    public boolean interceptJsCall(JSBridge bridge, String host, String method, JSONObject json) {
        return false;
    }
}
