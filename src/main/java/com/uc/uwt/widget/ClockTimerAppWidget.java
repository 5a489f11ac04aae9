/*
 * A home-screen widget provider. Each onUpdate shows the next line from a fixed list of tips,
 * chosen by a counter kept in AppConfig, makes the tip open MainActivity, loads a cached round
 * avatar and pushes the views to every instance. It also starts a request that later replaces the
 * tip with the first must-read notice title, and it sets a wakeup alarm 10 seconds ahead for
 * ClockTimerAlarmReceiver. refreshWidget, called by the configure screen, turns the alarm settings
 * in AppConfig into the alarm_info JSON and shows the configured text. loadBitmap and cropCircle
 * downsample the avatar file and crop it to a circle.
 */
package com.uc.uwt.widget;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Environment;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.uc.uwt.R;
import com.uc.uwt.activity.MainActivity;
import com.google.gson.Gson;
import com.uc.uwt.bean.AlarmInfo;
import com.uc.uwt.bean.MustReadBead;
import com.uc.uwt.db.entry.AnnouncementContentInfo;
import com.uc.uwt.receiver.ClockTimerAlarmReceiver;
import com.uc.uwt.service.ApiService;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implementation of App Widget functionality.
 */
public class ClockTimerAppWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        Log.d("ClockTimerAppWidget","onUpdate");
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_clock_widget);
        String countStr = AppConfig.getInstance().getString("key_remote_tip_count");
        int count = 0;
        // A missing or unparsable counter leaves count at 0, so the tips start again from the
        // first one.
        if (!TextUtils.isEmpty(countStr)){
            try {
                count = Integer.parseInt(countStr);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        String tips = "浔阳江头夜送客,枫叶荻花秋瑟瑟,主人下马客在船,举酒欲饮无管弦,醉不成欢惨将别,别时茫茫江浸月," +
                "忽闻水上琵琶声,主人忘归客不发,寻声暗问弹者谁,琵琶声停欲语迟,移船相近邀相见,添酒回灯重开宴," +
                "千呼万唤始出来,犹抱琵琶半遮面,转轴拨弦三两声,未成曲调先有情,弦弦掩抑声声思,似诉平生不得志," +
                "低眉信手续续弹,说尽心中无限事,轻拢慢捻抹复挑,初为霓裳后六幺,大弦嘈嘈如急雨,小弦切切如私语," +
                "嘈嘈切切错杂弹,大珠小珠落玉盘,间关莺语花底滑,幽咽泉流冰下难,冰泉冷涩弦凝绝,凝绝不通声暂歇," +
                "别有幽愁暗恨生,此时无声胜有声,银瓶乍破水浆迸,铁骑突出刀枪鸣,曲终收拨当心画,四弦一声如裂帛," +
                "东船西舫悄无言,唯见江心秋月白";
        String[] tipArr = tips.split(",");
        // count++ uses the old value, then the incremented one is stored; with a stored 5 the view
        // shows tipArr[5] and saves "6". The modulo keeps the index in range as the counter grows.
        views.setTextViewText(R.id.txt_tip,tipArr[count++%tipArr.length]);
        AppConfig.getInstance().putString("key_remote_tip_count",String.valueOf(count));

        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so
        // the click always uses this intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        views.setOnClickPendingIntent(R.id.txt_tip,pendingIntent);

        // The must-read query is sent with mdpFlag 1 and the current user's employee code and
        // organization id.
        RequestBuild build = RequestBuild.create();
        build.put("mdpFlag",1);
        build.put("currentUserCode",UserManager.getInstance().getUserInfo().getYmEmpCode());
        build.put("currentOrgId",UserManager.getInstance().getUserInfo().getOrgId());
        CommonRequestBody body = build.build();

        // The callback reuses this RemoteViews, so whatever has been set on it by the time the
        // response arrives is pushed again together with the notice title. Each notice is marked
        // read and must-read before the first title is shown.
        ApiBuild.of(this).subscribe(ServiceHolder.createService(ApiService.class).getMustReadCount(body), (DataInfo<MustReadBead> dataInfo) -> {
            //必读公告
            if (dataInfo != null && dataInfo.getDatas() != null && dataInfo.getDatas().getNoticeList() != null) {
                List<AnnouncementContentInfo> noticeList = dataInfo.getDatas().getNoticeList();
                for (AnnouncementContentInfo announcementContentInfo : noticeList) {
                    announcementContentInfo.setRead(true);
                    announcementContentInfo.setMustReadFlag(1);
                }
                dataInfo.getDatas().setNoticeList(noticeList);
            }
            if (dataInfo != null && dataInfo.getDatas() != null &&
                    dataInfo.getDatas().getNoticeList() != null &&
                    dataInfo.getDatas().getNoticeList().size() > 0) {
                views.setTextViewText(R.id.txt_tip,
                        "必读公告:" + dataInfo.getDatas().getNoticeList().get(0).getTitle());

                ComponentName componentName = new ComponentName(context, ClockTimerAppWidget.class);
                appWidgetManager.updateAppWidget(componentName, views);
            }
        });

        // The avatar cache directory uwt on external storage is created if it is missing.
        File dirF = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                File.separator + "uwt");
        if (!dirF.exists()){
            dirF.mkdirs();
        }
        String avatar = UserManager.getInstance().getUserInfo().getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            // The cached avatar is named "header" plus the avatar's extension, or ".jpg" when the
            // last path segment has no dot. For example, an avatar ending "a.png" maps to
            // uwt/header.png.
            int dot = avatar.lastIndexOf('.');
            File file = new File(dirF.getPath() + File.separator + "header" +
                    (dot > avatar.lastIndexOf('/') ? avatar.substring(dot) : ".jpg"));
            // A missing or undecodable file ends up in the IOException branch and leaves the
            // header image unchanged.
            try {
                views.setImageViewBitmap(R.id.img_header, loadBitmap(file.getPath()));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Updating by ComponentName applies the views to every instance of this provider, not only
        // to appWidgetIds.
        ComponentName componentName = new ComponentName(context, ClockTimerAppWidget.class);
        appWidgetManager.updateAppWidget(componentName, views);

        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The alarm fires 10 seconds from now on the elapsed-realtime clock and wakes the device.
        // With request code 0 and no flags, each call reuses the same PendingIntent, so set
        // replaces the earlier pending alarm instead of adding one.
        long time = SystemClock.elapsedRealtime() + 10*1000;
        Intent intent2 = new Intent(context, ClockTimerAlarmReceiver.class);
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent2, 0);
        if (am != null) {
            am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pi);
        }
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        // When the user deletes the widget, delete the preference associated with it.
        for (int appWidgetId : appWidgetIds) {
            // Removes the text that the configure screen saved for each deleted widget.
            ClockTimerAppWidgetConfigureActivity.removeText(context,appWidgetId);
        }
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        Log.d("ClockTimerAppWidget","onReceive");
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }

    /**
     * 按打卡提醒设置(AlarmSwitchActivity)写入 alarm_info，供 ClockTimerAlarmReceiver 比对，并显示配置文字
     */
    static void refreshWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId){
        // Builds the short localized day names for which the on-duty or off-duty alarm is enabled,
        // plus their HH:mm times, and stores them as alarm_info JSON.
        AppConfig config = AppConfig.getInstance();
        List<String> week = new ArrayList<>();
        List<String> times = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("EE", Locale.getDefault());
        Calendar day = Calendar.getInstance();
        for (int i = 1; i <= 7; i++) {
            // Maps i = 1..6 to Calendar.MONDAY..SATURDAY (2..7) and i = 7 to SUNDAY (1), so the
            // week list runs Monday first.
            day.set(Calendar.DAY_OF_WEEK, i == 7 ? Calendar.SUNDAY : i + 1);
            if ("1".equals(config.getString("key_alarm_switch")) && "1".equals(config.getString("key_week_alarm_" + i))
                    || "1".equals(config.getString("key_alarm_switch_off")) && "1".equals(config.getString("key_week_alarm_off_" + i))) {
                week.add(format.format(day.getTime()));
            }
        }
        // The empty suffix reads the on-duty settings and "_off" the off-duty ones; a switch of
        // "1" with hour "8" and minute "5" gives "08:05". A non-numeric hour or minute makes
        // parseInt throw.
        for (String suffix : new String[]{"", "_off"}) {
            String h = config.getString("key_hour_of_day" + suffix);
            String m = config.getString("key_minute" + suffix);
            if ("1".equals(config.getString("key_alarm_switch" + suffix)) && h != null && m != null) {
                times.add(String.format(Locale.getDefault(), "%02d:%02d", Integer.parseInt(h), Integer.parseInt(m)));
            }
        }
        AlarmInfo info = new AlarmInfo();
        info.setWeek(week.toArray(new String[0]));
        info.setTimes(times.toArray(new String[0]));
        config.putString("alarm_info", new Gson().toJson(info));

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.layout_clock_widget);
        views.setTextViewText(R.id.txt_tip, ClockTimerAppWidgetConfigureActivity.loadText(context, appWidgetId));
        // Unlike onUpdate, this updates only the given widget id.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    /**
     * The first pass reads only the bounds; the second decodes with an inSampleSize of a power of
     * two near the larger side divided by 600. For a 2400x1800 image, log(600/2400)/log(0.5) = 2,
     * so scale is 4 and the decode is about 600x450; for a 1000-pixel side the ratio 0.6 rounds to
     * 1, giving scale 2.
     */
    public static Bitmap loadBitmap(String file) throws IOException {
        File imageFile = new File(file);

        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        FileInputStream stream1 = new FileInputStream(imageFile);
        BitmapFactory.decodeStream(stream1, null, opts);
        stream1.close();

        final int REQUIRED_SIZE = 600;

        int scale = 1;
        if (opts.outHeight > REQUIRED_SIZE || opts.outWidth > REQUIRED_SIZE) {
            scale = (int)Math.pow(2, (int) Math.round(Math.log(REQUIRED_SIZE /
                    (double)(Math.max(opts.outHeight, opts.outWidth))) / Math.log(0.5)));
        }

        BitmapFactory.Options opts2 = new BitmapFactory.Options();
        opts2.inSampleSize = scale;
        FileInputStream stream2 = new FileInputStream(imageFile);
        Bitmap image = BitmapFactory.decodeStream(stream2, null, opts2);
        stream2.close();
        if (image == null) {
            throw new IOException("Unable to decode " + file);
        }
        return cropCircle(image);
    }

    /**
     * The square has the length of the shorter side, and the clamped shader is not offset, so the
     * circle shows the top-left square of the source; a 600x450 bitmap yields a 450x450 circle
     * from its left part.
     */
    public static Bitmap cropCircle(Bitmap bitmap) {
        int len = Math.min(bitmap.getWidth(),bitmap.getHeight());
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap circleBitmap = Bitmap.createBitmap(len, len, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(circleBitmap);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // Center and radius use integer division, so an odd side such as 451 gives 225.
        canvas.drawCircle(len / 2, len / 2, len / 2, paint);
        return circleBitmap;
    }
}
