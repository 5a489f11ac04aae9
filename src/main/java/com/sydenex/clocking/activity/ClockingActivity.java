/*
 * Runs the attendance clock-in screen. onCreate asks the presenter for server time and starts AMap
 * location in parallel. showServerTime stores the TimeData, records the gap between server and
 * device clocks, and starts a one-second tick that displays the adjusted time. A clock action
 * needs both server time and a successful location fix. The presenter then answers through
 * onBeatRecordResult, or through confirmClockUpdate when the clock-in must be confirmed and sent
 * again. onDestroy stops the tick and location updates.
 */
package com.sydenex.clocking.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.sydenex.base.BaseAppActivity;
import com.sydenex.base.bean.ClockResult;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.Token;
import com.sydenex.base.comm.AMapUtil;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.clocking.R;
import com.sydenex.clocking.bean.TimeData;
import com.sydenex.clocking.presenter.ClockPresenter;
import com.sydenex.clocking.service.Api;
import com.sydenex.clocking.view.ClockView;
import com.sydenex.clocking.wiget.ClockConfirmDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import io.reactivex.Flowable;

/**
 * 考勤打卡：服务器时间、定位、上下班打卡，入口到考勤记录、补考勤记录和打卡提醒
 */
public class ClockingActivity extends BaseAppActivity implements ClockView, AMapLocationListener {
    /**
     * Indexed by Calendar.DAY_OF_WEEK - 1, because Calendar numbers Sunday as 1 through Saturday
     * as 7.
     */
    private static final String[] WEEKS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private final SimpleDateFormat serverFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Formats both the on-screen clock and the time string sent with a clock-in.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Created with the no-argument constructor during Activity construction, so it posts to the
     * main thread's looper.
     */
    private final Handler handler = new Handler();
    private ClockPresenter presenter;
    private TextView dateView, timeView, clockOnView, clockOffView, addressView, tipsView;
    /**
     * Stays null until showServerTime receives data; clock() and the daily-record entry point do
     * nothing useful without it.
     */
    private TimeData timeData;
    /**
     * 服务器时间与本机时间之差，时钟按它走
     */
    private long offset;
    /**
     * The latest AMap callback result, which can be a failed fix; it is null before the first
     * callback.
     */
    private AMapLocation location;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Shows device time shifted by offset, so the clock follows the server rather than the
            // phone's own setting.
            timeView.setText(timeFormat.format(System.currentTimeMillis() + offset));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clocking);
        adjustStatusBarPadding(R.id.status_inflater);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(TextUtils.isEmpty(appTitle) ? "考勤打卡" : appTitle);
        dateView = findViewById(R.id.tv_clock_time);
        timeView = findViewById(R.id.tv_time);
        clockOnView = findViewById(R.id.tv_clock_on);
        clockOffView = findViewById(R.id.tv_clock_off);
        addressView = findViewById(R.id.tv_address);
        tipsView = findViewById(R.id.tv_tips);
        presenter = new ClockPresenter(this);
        // Type 1 is the start-of-work clock-in and type 2 the end-of-work one; the same number
        // comes back in the result callbacks.
        clockOnView.setOnClickListener(v -> clock(1));
        clockOffView.setOnClickListener(v -> clock(2));
        findViewById(R.id.tv_beat_recorder).setOnClickListener(v -> {
            if (timeData == null) return;
            startActivity(new Intent(this, DailyRecorderActivity.class)
                    .putExtra("ehrFlag", timeData.isEhrFlag()).putExtra("expressFlag", timeData.isExpressFlag()));
        });
        findViewById(R.id.tv_my_attendance).setOnClickListener(v -> startActivity(new Intent(this, AttendanceHistoryActivity.class)));
        findViewById(R.id.rl_alarm).setOnClickListener(v -> startActivity(new Intent(this, AlarmSwitchActivity.class)));
        showProgress();
        // The presenter receives "Yinhe" when the stored loginWay is "ky" and "Portal" otherwise.
        presenter.fetchTime("ky".equals(AppConfig.getInstance().getString("loginWay")) ? "Yinhe" : "Portal");
        addressView.setText("定位中...");
        AMapUtil.startLocation(this, this);
    }

    private void clock(int type) {
        if (timeData == null) {
            showToast("未获取到服务器时间");
            return;
        }
        // An AMap error code of 0 means the fix succeeded; any other code, or no fix yet, blocks
        // the clock-in.
        if (location == null || location.getErrorCode() != 0) {
            showToast("定位失败，请开启定位后重试");
            // Location is restarted so that a later tap can succeed without reopening the screen.
            AMapUtil.startLocation(this, this);
            return;
        }
        showProgress();
        // The first submission sends 0 for both confirmFlag and dateFlag. The time is
        // server-adjusted: device 10:00:00 with offset 90000 ms sends "10:01:30".
        presenter.beatSign(type, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), 0, 0,
                timeFormat.format(System.currentTimeMillis() + offset));
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        location = aMapLocation;
        addressView.setText(aMapLocation.getErrorCode() == 0 ? aMapLocation.getAddress() : aMapLocation.getErrorInfo());
    }

    /**
     * 打卡被服务器拒绝（如当天已打过同类卡）时由 presenter 回调，确认后带 confirmFlag 重新提交
     */
    @Override
    public void confirmClockUpdate(final int beatType, int confirmFlag, final int dateFlag, final String time) {
        dismissLoading();
        // The incoming confirmFlag is not used; the retry always sends 1, passes dateFlag and time
        // through unchanged, and reuses the stored location.
        new AlertDialog.Builder(this).setTitle("提示")
                .setMessage(String.format("今天已打过%s卡，是否更新为 %s？", beatType == 1 ? "上班" : "下班", time))
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    showProgress();
                    presenter.beatSignChecked(beatType, String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), 1, dateFlag, time, true);
                }).show();
    }

    @Override
    public void onBeatRecordResult(DataInfo<ClockResult> info, int type) {
        dismissLoading();
        ClockResult result = info.getDatas();
        // A failed call or missing payload shows only the server message and leaves the buttons
        // unchanged.
        if (!info.isSuccess() || result == null) {
            showToast(info.getMsg());
            return;
        }
        // The returned times replace the cached ones so both buttons show the recorded times.
        timeData.setToDate(result.getToDate());
        timeData.setOffDate(result.getOffDate());
        showClockState();
        // The dialog receives the time for the action just taken: toDate for type 1, offDate
        // otherwise.
        new ClockConfirmDialog(this, result.getMessage(), type, type == 1 ? result.getToDate() : result.getOffDate()).show();
    }

    @Override
    public void showServerTime(TimeData data) {
        dismissLoading();
        if (data == null) {
            showToast("未获取到服务器时间");
            return;
        }
        timeData = data;
        try {
            // If the server clock is 5 s ahead of the device, offset is 5000. A null or
            // unparseable nowDate resets offset to 0, and the clock then shows device time.
            offset = serverFormat.parse(data.getNowDate()).getTime() - System.currentTimeMillis();
        } catch (ParseException | NullPointerException e) {
            offset = 0;
        }
        // The date label is worked out once here from the adjusted time; the tick updates only the
        // time text.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + offset);
        dateView.setText(String.format(Locale.getDefault(), "%d年%d月%d日 %s", c.get(java.util.Calendar.YEAR),
                c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH), WEEKS[c.get(java.util.Calendar.DAY_OF_WEEK) - 1]));
        // Removing pending ticks before run() keeps a single once-per-second chain when server
        // time arrives more than once.
        handler.removeCallbacks(tick);
        tick.run();
        // The missed-clock-in message appears only when the count is positive; otherwise the tips
        // text is cleared.
        tipsView.setText(data.getMissedBeatCount() > 0 ? data.getMissedBeatMsg() : "");
        showClockState();
    }

    private void showClockState() {
        // Needs timeData to be non-null; both callers run only after it has been set. An empty
        // time shows the plain action label.
        clockOnView.setText(TextUtils.isEmpty(timeData.getToDate()) ? "上班打卡" : "上班 " + timeData.getToDate());
        clockOffView.setText(TextUtils.isEmpty(timeData.getOffDate()) ? "下班打卡" : "下班 " + timeData.getOffDate());
    }

    @Override
    public void showError(String msg) {
        dismissLoading();
        // An empty error message is replaced with a generic network message.
        showToast(TextUtils.isEmpty(msg) ? "网络异常，请稍后重试" : msg);
    }

    @Override
    public Flowable<DataInfo<Token>> buildTokenRequest(CommonRequestBody requestBody) {
        // These overrides supply this module's Api endpoints for the token check and the leave
        // report that the inherited contract requires.
        return ServiceHolder.getService(Api.class).isUrlEnable(requestBody);
    }

    @Override
    public Flowable<DataInfo> buildReportRequest(CommonRequestBody requestBody) {
        return ServiceHolder.getService(Api.class).leaveAppReport(requestBody);
    }

    @Override
    protected void onDestroy() {
        // Stopping the tick first keeps the self-rescheduling runnable from touching views after
        // the Activity is destroyed.
        handler.removeCallbacks(tick);
        AMapUtil.stopLocation();
        super.onDestroy();
    }
}
