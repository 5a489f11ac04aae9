/*
 * Builds the home screen: a four-column grid of the employee's pinned apps ending in an add tile,
 * and a web workbench shown in an X5WebView, with the choice between them stored as a work item
 * key in AppConfig. The pinned list lives in the static appMenus and is cached per employee as
 * Base64 JSON. It is refreshed through AddedAppPresenter, whose results come back through the
 * AppStoreView callbacks, and it can be reordered or trimmed in an edit mode that exitEditMode
 * ends. Pages in the web view reach native code through CustomJavascriptInterface, which posts
 * Messages to messageHandler; replies go back through evaluateJsCallback using the latest callback
 * id. Clock-in requests rely on AMap fixes gathered by MyAMapLocationListener, and EventBus events
 * plus public open methods posted with a 20 ms delay let other screens refresh data or open a
 * given app.
 */
package com.sydenex.store.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.amap.api.fence.GeoFenceClient;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.smtt.sdk.ValueCallback;
import com.sydenex.base.BaseApplication;
import com.sydenex.base.BaseFragment;
import com.sydenex.base.bean.ClockResult;
import com.sydenex.base.bean.DataBuried;
import com.sydenex.base.bean.DataInfo;
import com.sydenex.base.bean.MeetingBean;
import com.sydenex.base.bean.UserInfo;
import com.sydenex.base.bean.YMPSwitchInfo;
import com.sydenex.base.comm.AMapUtil;
import com.sydenex.base.comm.ApiBuild;
import com.sydenex.base.comm.AppConfig;
import com.sydenex.base.comm.BaseMessageEvent;
import com.sydenex.base.comm.CommonRequestBody;
import com.sydenex.base.comm.DeviceInfo;
import com.sydenex.base.comm.FWUnreadEvent;
import com.sydenex.base.comm.LoginCompleteMessage;
import com.sydenex.base.comm.PushMessageEvent;
import com.sydenex.base.comm.ScaleCircleNavigator;
import com.sydenex.base.comm.Urls;
import com.sydenex.base.html.AndroidParams;
import com.sydenex.base.html.H5Business;
import com.sydenex.base.manager.Router;
import com.sydenex.base.manager.UserManager;
import com.sydenex.base.service.RequestBuild;
import com.sydenex.base.service.ServiceHolder;
import com.sydenex.base.util.AES;
import com.sydenex.base.util.CommonUtils;
import com.sydenex.base.util.GsonHelper;
import com.sydenex.base.util.Log;
import com.sydenex.base.util.SystemSetting;
import com.sydenex.base.widget.ClockConfirmDialog;
import com.sydenex.base.widget.ClockConfirmDialog2;
import com.sydenex.base.widget.ClockConfirmDialog3;
import com.sydenex.base.widget.X5WebView;
import com.sydenex.base.widget.listener.YmClickListener;
import com.sydenex.store.R;
import com.sydenex.store.R2;
import com.sydenex.store.activity.AppStoreActivity;
import com.sydenex.store.activity.LoginConfirmActivity;
import com.sydenex.store.activity.MessageCategoryNewActivity;
import com.sydenex.store.adapter.AppListAdapter;
import com.sydenex.store.adapter.AutoScrollVPAdapter;
import com.sydenex.store.adapter.PopupMenuAdapter;
import com.sydenex.store.bean.AgencyScheduleInfo;
import com.sydenex.store.bean.AppMenuBean;
import com.sydenex.store.bean.AppMenuNewBean;
import com.sydenex.store.bean.AppPermissionInfo;
import com.sydenex.store.bean.MessageInfo;
import com.sydenex.store.bean.ShortCutRemindInfo;
import com.sydenex.store.bean.WorkMenuItem;
import com.sydenex.store.common.MessageEvent;
import com.sydenex.store.common.PreloadData2;
import com.sydenex.store.common.Report;
import com.sydenex.store.html.CustomJavascriptInterface;
import com.sydenex.store.presenter.AddedAppPresenter;
import com.sydenex.store.service.Api;
import com.sydenex.store.view.AppStoreView;
import com.sydenex.store.widget.DragCallback;
import com.sydenex.store.widget.listener.VideoClickListener;
import com.sydenex.store.widget.popup.HomeMenuPopup;
import com.sydenex.video.activity.VideoActivity;
import com.sydenex.video.activity.VideoDetailActivity;
import com.sydenex.video.bean.VideoInfo;

import java.net.URLEncoder;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements AppStoreView, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemChildLongClickListener {

    /**
     * Static, so it is shared by every instance of this fragment. The code that builds or edits it
     * keeps the add tile as the last element. onDestroy sets it to null, which is why most readers
     * check for null before using it.
     */
    public static ArrayList<AppMenuBean> appMenus = new ArrayList<>();
    CustomJavascriptInterface jsInterface;
    UserInfo userInfo;
    /**
     * Stays null until the presenter delivers the menu or switchWorkItem builds a one-item
     * fallback; showWorkMenu() treats null as still loading.
     */
    List<WorkMenuItem> workMenuItems;
    /**
     * Fallback workbench choice whose remark "0" selects the native app grid instead of the web
     * view.
     */
    WorkMenuItem defaultWorkItem;
    Unbinder unbinder;
    @BindView(R2.id.container_layout)
    RelativeLayout containerLayout;
    @BindView(R2.id.a_recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.iv_scan)
    ImageView iv_scan;
    @BindView(R2.id.iv_message)
    ImageView iv_message;
    @BindView(R2.id.auto_view_pager)
    AutoScrollViewPager auto_view_pager;
    /**
     * 轮播当前所在的整轮序号，用于点击指示器时计算目标页
     */
    private int bannerPageIndex = 0;
    @BindView(R2.id.magic_indicator)
    MagicIndicator magicIndicator;
    /**
     * Number of banner pages per round, used as the divisor in the page listener's modulo; it
     * starts at 1 so the modulo cannot divide by zero before a banner is set up.
     */
    private int bannerCount = 1;
    /**
     * Set when a web workbench first loads, or after a user info update with item "1";
     * refreshIfStale compares against it to decide whether to reload the agency schedule.
     */
    Long lastRefreshTime = 0L;
    @BindView(R2.id.rl_schedule)
    RelativeLayout rl_schedule;
    @BindView(R2.id.iv_close)
    ImageView iv_close;
    @BindView(R2.id.tv_schedule_num)
    TextView tv_schedule_num;
    @BindView(R2.id.rl_root)
    RelativeLayout rl_root;
    @BindView(R2.id.sv_container)
    ScrollView sv_container;
    @BindView(R2.id.iv_summarize)
    ImageView iv_summarize;
    /**
     * Drag bounds for the floating schedule badge; both stay 0 until the post in onCreateView runs
     * after layout.
     */
    private int screenWidth;
    private int screenHeight;
    @BindView(R2.id.webview)
    X5WebView webView;
    AMapLocationClient locationClient;
    /**
     * Receives the AMap fixes and writes latitude, longitude and lastLocateTime for clockIn.
     */
    MyAMapLocationListener locationListener = new MyAMapLocationListener();
    AMapLocationClientOption locationOption;
    GeoFenceClient geoFenceClient;
    /**
     * Formats coordinates sent to the clock-in request; the listener raises its minimum fraction
     * digits to 6 on each fix, so 31.2 is sent as "31.200000".
     */
    NumberFormat coordFormat = NumberFormat.getInstance();
    /**
     * Accuracy of the kept fix, in the units AMap reports; 0 means no fix has been kept yet, which
     * the listener uses to accept the first fix unconditionally.
     */
    Float bestAccuracy = 0f;
    /**
     * Time of the last kept fix; clockIn refuses to punch when it is more than 60 seconds old.
     */
    Long lastLocateTime = 0L;
    @BindView(R2.id.rl_annual_report)
    RelativeLayout rl_annual_report;
    @BindView(R2.id.annual_report_tip)
    View annual_report_tip;
    /**
     * Counts every fix received; after the third one the listener stops comparing accuracy and
     * keeps each new fix.
     */
    int locationFixCount;
    /**
     * Times of the last successful on-duty and off-duty punches, set in showClockResult; each
     * gives its own 30 second cooldown in clockIn.
     */
    Long lastPunchInTime = 0L;
    Long lastPunchOutTime = 0L;
    double latitude;
    double longitude;
    String defaultWorkName = "旧版";
    @BindView(R2.id.webview_layout)
    RelativeLayout webviewLayout;
    @BindView(R2.id.tv_work)
    TextView tv_work;
    private AddedAppPresenter presenter;
    /**
     * True between a long press that shows the delete marks and the next exitEditMode call.
     */
    private boolean isEditMode;
    private AppListAdapter appAdapter;
    private ItemTouchHelper itemTouchHelper;
    private Dialog removeAppDialog;
    /**
     * The trailing "add application" tile, built once per view and appended after every list
     * rebuild; saves strip it by dropping the last element.
     */
    private AppMenuBean addIconBean;
    /**
     * Used to drop item clicks that come within one second of the previous one.
     */
    private long lastClickTime;
    /**
     * 拖动结束时是否视为点击
     */
    private boolean isTouchClick;
    /**
     * Raw screen coordinates at ACTION_DOWN, compared at ACTION_UP to decide whether the badge was
     * tapped or dragged.
     */
    private int touchDownX;
    private int touchDownY;
    /**
     * Employee code AES-encrypted and URL-encoded, appended after "?empCode=" when opening web
     * apps; it is not assigned if encryption throws.
     */
    private String encodedEmpCode;
    /**
     * Replaced by every message the web page sends, so an answer from callJsCallback goes to
     * whichever request arrived last.
     */
    private String jsCallbackId;

    /**
     * Serialises the list to JSON, Base64-encodes it and stores it under a key suffixed with the
     * employee code, so each account keeps its own grid. Callers pass the list without the add
     * tile.
     */
    private void saveAppList(List<AppMenuBean> appMenuBeans) {
        String empCode = UserManager.getInstance().getUserInfo().getEmpCode();
        Gson gson = new Gson();
        byte[] bytes = gson.toJson(appMenuBeans).getBytes();
        String content = new String(Base64.encode(bytes, Base64.DEFAULT));
        AppConfig.getInstance().putString("key_app_list_2021_" + empCode, content);
    }

    /**
     * Reads the per-employee cache first and falls back to the shared "key_app_list_1" entry;
     * returns null when both are empty so callers can skip addAll.
     */
    private List<AppMenuBean> loadAppList() {
        String empCode = UserManager.getInstance().getUserInfo().getEmpCode();
        String content = AppConfig.getInstance().getString("key_app_list_2021_" + empCode);
        if (TextUtils.isEmpty(content)) {
            content = AppConfig.getInstance().getString("key_app_list_1");
        }
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        byte[] bytes = Base64.decode(content, Base64.NO_PADDING);
        String json = new String(bytes);
        Gson gson = new Gson();
        List<AppMenuBean> fromJson = gson.fromJson(json, new TypeToken<List<AppMenuBean>>() {
        }.getType());
        return fromJson;
    }

    /**
     * Asks for coarse location with a settings tip dialog; on grant it starts AMap locating, and a
     * denial does nothing, so clockIn keeps reporting that it is still locating.
     */
    private void requestLocationPermission() {
        PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("权限申请", "缺少手机定位权限", "取消", "设置");
        PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
            @Override
            public void permissionGranted(@NonNull String[] permissions) {
                startLocating();
            }

            @Override
            public void permissionDenied(@NonNull String[] permissions) {

            }
        }, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, true, tipInfo);
    }

    /**
     * Queries pending agency items for the current employee and organisation. When the response
     * succeeds with a non-empty list, it shows the floating badge with the count, e.g. 3 items
     * gives "3个待办", wires the close icon and makes the badge draggable; otherwise the badge is
     * hidden.
     */
    private void loadAgencySchedule() {
        ApiBuild apiBuild = ApiBuild.of(this);
        Api api = ServiceHolder.getService(Api.class);
        RequestBuild requestBuild = RequestBuild.create();
        requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
        requestBuild.put("orgId", UserManager.getInstance().getUserInfo().getOrgId());
        apiBuild.subscribe(api.queryAgencySchedule(requestBuild.build()), dataInfoInfo -> {
            if (dataInfoInfo.isSuccess() && dataInfoInfo.getDatas() != null && dataInfoInfo.getDatas().getSize() > 0) {
                bindClick(iv_close, v -> rl_schedule.setVisibility(View.GONE));
                rl_schedule.setVisibility(View.VISIBLE);
                tv_schedule_num.setText(String.format(Locale.getDefault(), "%d个待办", dataInfoInfo.getDatas().getSize()));
                // The drag listener returns false, so the badge's own click handling still runs
                // after a drag; isTouchClick, set on ACTION_UP, lets only short taps open the
                // schedule. The cast needs the host activity to implement YmClickListener.
                bindClick(rl_schedule, v -> {
                    if (isTouchClick) {
                        ((YmClickListener) getActivity()).openSchedule();
                    }
                });
                // Attached after the click listener so each touch first updates isTouchClick
                // before the click is delivered.
                rl_schedule.setOnTouchListener(dragTouchListener);
            } else {
                rl_schedule.setVisibility(View.GONE);
                "0".equals(AppConfig.getInstance().getStringOrDefault("key_summary_2019", "0"));
            }
        });
    }

    /**
     * Destroys any previous client before building a new one so two clients never feed the same
     * listener. Updates arrive every 500 ms in high-accuracy mode with mock locations disabled;
     * the progress shown here is dismissed by the listener once a fix is accurate enough or enough
     * fixes have arrived.
     */
    private void startLocating() {
        showProgress();
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
        }
        locationClient = new AMapLocationClient(getActivity());
        //设置定位监听
        locationClient.setLocationListener(locationListener);
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setInterval(500L);
        locationOption.setWifiActiveScan(true);
        locationOption.setNeedAddress(true);
        locationOption.setMockEnable(false);
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        // 创建地理围栏客户端
        geoFenceClient = new GeoFenceClient(getActivity().getApplicationContext());
        geoFenceClient.setActivateAction(7);
    }

    /**
     * Marks the entry whose remark matches the saved "work_item" key (default "0") as checked,
     * then shows the shared popup under the workbench label; choosing an entry switches to it and
     * closes the popup.
     */
    private void showWorkMenu() {
        if (workMenuItems == null) {
            showToast("网络请求中，请稍后重试");
            return;
        }

        String item = AppConfig.getInstance().getStringOrDefault("work_item", "0");
        for (WorkMenuItem someItem : workMenuItems) {
            someItem.setCheck(item.equals(someItem.getRemark()));
        }
        PopupMenuAdapter popupMenuAdapter = new PopupMenuAdapter(workMenuItems);
        popupMenuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switchWorkItem(workMenuItems.get(position).getRemark());
                HomeMenuPopup.getInstance().dismiss();
            }
        });
        HomeMenuPopup popup = HomeMenuPopup.getInstance();
        popup.create(getActivity(), popupMenuAdapter);
        popup.show(tv_work);
    }

    /**
     * 定位服务未开启提示对话框
     */
    private void showLocationDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");
        builder.setMessage("定位服务未开启");
        builder.setNegativeButton("取消", (dialog, which) -> {
        });
        builder.setPositiveButton("去设置", (dialog, which) -> SystemSetting.Companion.openSettings(getActivity()));
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * 根据消息列表判断是否显示消息铃铛未读状态
     */
    @Override
    public void showMessageList(List<MessageInfo> messageInfoList) {
        // Posted to a view so the UI change runs on the main thread. It lights the bell on the
        // first unread message (isRead 0) of any type other than 1; it only ever sets the bell,
        // and the result from the message screen clears it.
        rl_root.post(() -> {
            if (messageInfoList != null && messageInfoList.size() > 0) {
                for (MessageInfo messageInfo : messageInfoList) {
                    if (messageInfo.getType() != 1) {
                        if (messageInfo.getIsRead() == 0) {
                            iv_message.setSelected(true);
                            return;
                        }
                    }
                }
            }
        });

    }

    /**
     * 2,400,000 ms is 40 minutes; only then is the agency schedule reloaded.
     */
    public void refreshIfStale() {
        if (System.currentTimeMillis() - lastRefreshTime > 2400000L) {
            loadAgencySchedule();
        }
    }

    /**
     * Returns false when not editing, which lets tap handlers know whether the tap was used up by
     * leaving edit mode. Otherwise it collects the ids of the real apps in their current order,
     * hides their delete marks, sends the order to the server through the offline or online
     * endpoint, and stores the list locally without the add tile.
     */
    public boolean exitEditMode() {
        if (!isEditMode) {
            return false;
        }

        //保存应用顺序
        boolean hasFW = false;
        ArrayList<Long> appIds = new ArrayList<>();
        for (AppMenuBean app : appMenus) {
            if (!app.isAddIcon()) {
                appIds.add(app.getId());
                if (app.isShowDelete()) {
                    app.setShowDelete(false);
                }
            }
            if (app.isFW()) {
                hasFW = true;
            }
        }

        // When no FW app remains pinned, its pending notifications (message type 2) are cancelled
        // and their stored ids cleared, so stale FW badges do not linger in the shade.
        if (!hasFW) {
            if (getActivity() != null) {
                NotificationManager notificationManager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                ArrayList<Integer> fwMessageIds = PushMessageEvent.messageIdsByType.get(2);
                if (fwMessageIds != null && notificationManager != null) {
                    for (Integer integer : fwMessageIds) {
                        notificationManager.cancel(integer);
                    }

                    fwMessageIds.clear();
                }
            }
        }

        appAdapter.notifyDataSetChanged();
        if (BaseApplication.offlineMode)
            presenter.updateSortNew(appIds);
        else
            presenter.updateSortById(appIds);

        // Drops the trailing add tile before saving; the size check keeps the sublist end from
        // going negative. Example: [A, B, C, +] saves [A, B, C].
        if (appMenus.size() > 0) {
            saveAppList(appMenus.subList(0, appMenus.size() - 1));
        }
        isEditMode = false;
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 107 && data != null) {

            long applicationId = data.getLongExtra("appId", 0L);
            int position1 = data.getIntExtra("position", 0);
            showProgress();
            presenter.removeApplication(applicationId, position1);
        } else if (requestCode == 121) {
            // The bell is selected only when the message screen returns result code 2, and cleared
            // for any other code.
            iv_message.setSelected(resultCode == 2);
        } else if (requestCode == 98 && data != null) {
            String result = data.getStringExtra("result");
            if (!TextUtils.isEmpty(result) && result.startsWith("review://")) {
                String code = result.replace("review://", "");
                Intent intent = new Intent(getActivity(), Router.getRouterClass("WebBrowserActivity"));
                String url = ServiceHolder.getBaseUrl(Api.class) + "msg/index.html#/?code=" + code;
                intent.putExtra("url", url);
                intent.putExtra("title", "公告预览");
                intent.putExtra("transparentBar", true);
                intent.putExtra("showTitle", true);
                intent.putExtra("checkUrl", true);
                intent.putExtra("hasTheme", true);
                intent.putExtra("showWatermark", true);
                intent.putExtra("openAllAuth", true);
                startActivity(intent);
            } else if (!TextUtils.isEmpty(result) && (result.startsWith("http://") || result.startsWith("https://"))) {
                handleScanUrl(result);
            } else {
                showProgress();
                RequestBuild requestBuild = RequestBuild.create();
                requestBuild.put("loginCode", result);
                requestBuild.put("empCode", UserManager.getInstance().getUserInfo().getEmpCode());
                requestBuild.put("systemCode", "UCT");
                CommonRequestBody body = requestBuild.build();
                String finalResult = result;
                ApiBuild.of(this).subscribeWithErrorCallback(ServiceHolder.getService(Api.class).scanLogin(body), dataInfo -> {
                    dismissLoading();
                    if (dataInfo.isSuccess()) {
                        Intent intent = new Intent(getActivity(), LoginConfirmActivity.class);
                        intent.putExtra("result", finalResult);
                        startActivity(intent);
                    } else {
                        showToast(dataInfo.getMsg());
                    }
                }, throwable -> dismissLoading());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddApp(MessageEvent.AddAppResult result) {
        callJsCallback(null);
        if (BaseApplication.offlineMode) {
            presenter.loadAddedApps();
            return;
        }

        if (appMenus != null && appMenus.size() > 0) {
            appMenus.add(appMenus.size() - 1, result.appMenu);
            if (result.appMenu != null && result.appMenu.isFW()) {
                // A newly pinned FW app needs its unread count fetched so its badge is correct
                // right away.
                presenter.loadUnreadCount();
            }
            appAdapter.notifyDataSetChanged();
            ArrayList<AppMenuBean> appList = new ArrayList<>();
            appList.addAll(appMenus);
            appList.remove(appMenus.size() - 1);
            saveAppList(appList);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.s_fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        adjustViewHeight(view, R.id.status_height);

        try {
            encodedEmpCode = URLEncoder.encode(AES.encrypt(UserManager.getInstance().getUserInfo().getEmpCode(), "YOUR_AES_KEY_16B", "YOUR_AES_IV_16BY"), "UTF-8");
        } catch (Exception e) {
            Log.logError("HomeFragment", "e==" + e.getMessage());
        }
        presenter = new AddedAppPresenter(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // A previous instance's onDestroy may have set the shared list to null.
        if (appMenus == null) {
            appMenus = new ArrayList<>();
        }

        List<AppMenuBean> appList = loadAppList();
        if (appList != null) {
            appMenus.addAll(appList);
        }
        addIconBean = new AppMenuBean();
        addIconBean.setResId(R.drawable.home_add);
        addIconBean.setName("添加应用");
        addIconBean.setAddIcon(true);
        appMenus.add(addIconBean);
        appAdapter = new AppListAdapter();
        // Four columns; DragCallback lets items be reordered by dragging.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(appAdapter);
        ItemTouchHelper.Callback callback = new DragCallback(appAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // The bell stays disabled until the LoginCompleteMessage handler enables it.
        iv_message.setEnabled(false);

        appAdapter.setNewData(appMenus);
        appAdapter.setOnItemChildClickListener(this);
        appAdapter.setOnItemChildLongClickListener(this);

        // The red dot stays until the report has been opened once, which stores the read flag "1".
        if (TextUtils.equals("1", AppConfig.getInstance().getString("is_annual_report_read"))) {
            annual_report_tip.setVisibility(View.GONE);
        } else {
            annual_report_tip.setVisibility(View.VISIBLE);
        }

        bindClick(rl_annual_report, v -> {
            AppConfig.getInstance().putString("is_annual_report_read", "1");
            annual_report_tip.setVisibility(View.GONE);
            Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
            intent.putExtra("url", Urls.yearSummaryUrl);
            intent.putExtra("isShowBar", false);
            intent.putExtra("title", "年度报告");
            startActivity(intent);
        });

        bindClick(iv_message, v -> {
            startActivityForResult(new Intent(getActivity(), MessageCategoryNewActivity.class), 121);
        });
        // Tapping the background or scroll area ends edit mode; when not editing, exitEditMode
        // does nothing.
        bindClick(rl_root, v -> exitEditMode());
        bindClick(sv_container, v -> exitEditMode());
        // Opens the QR scanner for request 98 only once camera permission is held, requesting it
        // first when missing; denial leaves the scanner closed.
        bindClick(iv_scan, v -> {
            if (getActivity() == null)
                return;

            if (PermissionsUtil.hasPermission(getActivity(), new String[]{Manifest.permission.CAMERA})) {
                Intent intent = new Intent(getActivity(), Router.getRouterClass("ScanQCodeActivity2"));
                intent.putExtra("tip", "tip");
                startActivityForResult(intent, 98);
            } else {
                PermissionsUtil.TipInfo tipInfo = new PermissionsUtil.TipInfo("权限申请", "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开相机权限。", "取消", "设置");
                PermissionsUtil.requestPermission(getActivity(), new PermissionListener() {
                    @Override
                    public void permissionGranted(@NonNull String[] permissions) {
                        Intent intent = new Intent(getActivity(), Router.getRouterClass("ScanQCodeActivity2"));
                        intent.putExtra("tip", "tip");
                        startActivityForResult(intent, 98);
                    }

                    @Override
                    public void permissionDenied(@NonNull String[] permissions) {

                    }
                }, new String[]{Manifest.permission.CAMERA}, true, tipInfo);
            }
        });
        loadAgencySchedule();

        // Posted so it runs after layout, when the view has a measured height; these values bound
        // the draggable badge.
        view.post(() -> {
            int width = CommonUtils.getScreenWidth(getActivity());
            screenWidth = width;
            int height = view.getMeasuredHeight();
            screenHeight = height;
        });
        jsInterface = new CustomJavascriptInterface(getActivity(), messageHandler);
        // Pages call native code under the "ISANDNative" name; the interface forwards each call as
        // a Message to messageHandler.
        webView.addJavascriptInterface(jsInterface, "ISANDNative");
        defaultWorkItem = new WorkMenuItem();
        defaultWorkItem.setTypeName(defaultWorkName);
        defaultWorkItem.setRemark("0");
        defaultWorkItem.setTag("[默认]");
        presenter.loadUctMenu();
        // Shows the last chosen workbench name before the menu request returns.
        String defaultName = AppConfig.getInstance().getStringOrDefault("work_item_name", "旧版");
        tv_work.setText(defaultName);
        return view;
    }

    @Override
    public void onDestroy() {
        // Clearing the shared static list here is what makes the null checks elsewhere necessary.
        // The location client is released so it stops delivering fixes to this fragment.
        super.onDestroy();
        appMenus = null;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AMapUtil.stopLocation();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFWUnreadEvent(FWUnreadEvent event) {
        boolean hasFW = false;
        if (appMenus != null) {
            for (int i = 0; i < appMenus.size(); i++) {
                AppMenuBean appMenuBean = appMenus.get(i);
                if (appMenuBean.isFW())
                    hasFW = true;
            }
        }

        if (hasFW) {
            presenter.loadUnreadCount();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        exitEditMode();
        if (!hidden) {
            presenter.loadUnreadCount();
        }
        if (auto_view_pager != null) {
            if (hidden) {
                auto_view_pager.stopAutoScroll();
            } else {
                auto_view_pager.startAutoScroll();
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (System.currentTimeMillis() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();

        if (appAdapter.getData().size() <= position) {
            if (appMenus != null) {
                appMenus.clear();
                List<AppMenuBean> appList = loadAppList();
                if (appList != null) {
                    appMenus.addAll(appList);
                }
                appMenus.add(addIconBean);
                appAdapter.setNewData(appMenus);
            }

            if (appAdapter.getData().size() <= position) {
                return;
            }
        }

        AppMenuBean appMenuBean = appAdapter.getData().get(position);
        Log.logError("wym", "点击: " + new Gson().toJson(appMenuBean));
        if (view.getId() == R.id.rl_root) {
            // While editing, the first tap on a tile only leaves edit mode and opens nothing.
            if (!exitEditMode()) {
                if (appMenuBean.isAddIcon()) {
                    Intent intent = new Intent(getActivity(), AppStoreActivity.class);
                    intent.putExtra("appId", appMenus.get(position).getId());
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 109);
                } else if (appMenuBean.isShowDelete()) {
                    exitEditMode();
                } else {
                    if (BaseApplication.offlineMode)
                        presenter.checkPermission(appMenus.get(position).getId(), appMenuBean, position);
                    else
                        openApp(appMenuBean);
                }
            }
        } else if (view.getId() == R.id.tv_delete) {
            // Offline deletion goes to the server and is applied in showRemoveResult; online
            // deletion only changes the local list, which exitEditMode later saves and sends as
            // the new order.
            if (BaseApplication.offlineMode) {
                showLoadingDialog(false);
                presenter.removeApplication(appMenus.get(position).getRelationId(), position);
            } else {
                appMenus.remove(position);
                appAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.rl_root) {
            if (position == appAdapter.getData().size() - 1) {
                //添加应用图标
                return false;
            } else {
                //显示每个应用右上角的【X】
                for (AppMenuBean appMenuBean : appMenus) {
                    if (!appMenuBean.isAddIcon()) {
                        appMenuBean.setShowDelete(true);
                    }
                }
                appAdapter.notifyDataSetChanged();
                isEditMode = true;
            }
        }
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginComplete(BaseMessageEvent.UpdateUserInfo event) {
        String workItem = AppConfig.getInstance().getString("work_item");
        if ("1".equals(workItem)) {
            switchWorkItem("1");
            lastRefreshTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (auto_view_pager != null)
            auto_view_pager.stopAutoScroll();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushMessageEvent(PushMessageEvent event) {
        if (event.messageType == 2) {
            if (appMenus != null) {
                for (int i = 0; i < appMenus.size(); i++) {
                    AppMenuBean appMenuBean = appMenus.get(i);
                    if (appMenuBean.isFW()) {
                        appMenuBean.setMessageCount(event.messageValue);
                        appAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (auto_view_pager != null)
            auto_view_pager.startAutoScroll();
        if (presenter != null) {
            presenter.loadUnreadCount();
        }
        if (locationClient != null) {
            locationClient.startLocation();
        }
    }

    @OnClick(R2.id.tv_work)
    public void onViewClicked() {
        showWorkMenu();
    }

    /**
     * Opens the clocking screen for the first pinned clock app; nothing happens if none is pinned.
     */
    public void openClockPage() {
        if (appMenus == null || appMenus.size() <= 0) {
            return;
        }
        for (int i = 0; i < appMenus.size(); i++) {
            AppMenuBean appMenuBean = appMenus.get(i);
            if (appMenuBean.isClock()) {
                openActivityForApp(appMenuBean, Router.getRouterClass("ClockingActivity"));
                break;
            }
        }
    }

    /**
     * Posted 20 ms later through the grid's handler; opens the first pinned YM service with
     * request 107 and reports the launch, or does nothing if none is pinned.
     */
    public void openYmService() {
        recyclerView.postDelayed(() -> {
            if (appMenus == null)
                return;
            for (int i = 0; i < appMenus.size(); i++) {
                AppMenuBean bean = appMenus.get(i);
                if (bean.isYM()) {
                    Intent intent = new Intent(getActivity(), Router.getRouterClass("YMServiceActivity"));
                    intent.putExtra("title", bean.getName());
                    startActivityForResult(intent, 107);
                    Report.getInstance().reportApp(bean.getId(), bean.getName(), DeviceInfo.versionName);
                    break;
                }
            }
        }, 20);
    }

    /**
     * Empty or missing data leaves the banner as it is.
     */
    public void updateVideoBanner(DataInfo<List<VideoInfo>> dataInfo) {
        if (dataInfo != null && dataInfo.getDatas() != null && dataInfo.getDatas().size() > 0) {
            setupVideoBanner(dataInfo.getDatas());
        }
    }

    /**
     * The argument is appended to the report details base URL, which opens with its title bar
     * hidden.
     */
    public void openBridgeUrl(String url) {
        recyclerView.postDelayed(() -> {
            String linkUrl = Urls.reportDetailsUrl + url;
            Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
            intent.putExtra("url", linkUrl);
            intent.putExtra("isShowBar", false);
            startActivity(intent);
        }, 20);
    }

    /**
     * 处理网址形式的二维码并跳转对应页面
     */
    private void handleScanUrl(String result) {
        String[] qData = result.split("\\?");
        String[] pData = qData[qData.length - 1].split("&");
        Map<String, String> url_p = new HashMap<>();

        for (String somePData : pData) {
            if (somePData.contains("=")) {
                String[] ps = somePData.split("=");
                if (ps.length >= 2) {
                    Log.logError("wym", "跳转Web-p: " + ps[0] + "+" + ps[1]);
                    url_p.put(ps[0], ps[1]);
                }
            }
        }

        String old = url_p.get("old");
        String appId = url_p.get("appId");
        Intent intent;
        String theUrl;
        String endTime = url_p.get("endTime");
        // endTime is read as epoch milliseconds; an expired code stops with a toast, while a value
        // that fails to parse is only logged and the link still opens.
        if (endTime != null) {
            try {
                if (Long.parseLong(endTime) < System.currentTimeMillis()) {
                    showToast("二维码超时");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //old=true 时用旧版浏览器打开
        if ("true".equalsIgnoreCase(old)) {
            intent = new Intent(getActivity(), Router.getRouterClass("WebBrowserActivity"));
            theUrl = result;
            if (!result.contains("?empCode=")) {
                theUrl += "?empCode=";
            }
            theUrl += encodedEmpCode;
            intent.putExtra("url", theUrl);
            intent.putExtra("transparentBar", true);
            intent.putExtra("title", "");
            intent.putExtra("appId", appId);
            intent.putExtra("appName", "");
            intent.putExtra("appName2", String.valueOf(appId));
            intent.putExtra("technologyType", 0);
            intent.putExtra("fileH5Path", "");
            intent.putExtra("version", 1);
            intent.putExtra("openAllAuth", true);
        } else {
            intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
            intent.putExtra("url", result);
            intent.putExtra("title", "");
            intent.putExtra("appId", appId);
            intent.putExtra("transparentBar", true);
        }
        startActivityForResult(intent, 107);
    }

    /**
     * Opens the notice page, then marks it read on the server with the response ignored, and
     * reports the launch under app id 1.
     */
    public void openNoticeDetail(int noticeId) {
        String url = Urls.noticeReadUrl + noticeId;
        Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
        intent.putExtra("url", url);
        intent.putExtra("isShowBar", false);
        startActivity(intent);
        RequestBuild builder = RequestBuild.create();
        builder.put("noticeId", noticeId);
        builder.put("readEmp", UserManager.getInstance().getUserInfo().getYmEmpCode());
        builder.put("readOrg", UserManager.getInstance().getUserInfo().getOrgId());
        builder.put("remark", "remark");
        builder.put("mdpFlag", 1);
        CommonRequestBody body = builder.build();
        ApiBuild.of(this).subscribe(ServiceHolder.getService(Api.class).read(body), dataInfo -> {
        });
        Report.getInstance().reportApp(1L, "公告", DeviceInfo.versionName);
    }

    public void refreshJsBridge() {
        jsInterface.sendRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginComplete(LoginCompleteMessage message) {
        presenter.loadAddedApps();
        presenter.loadMessageCategory();
        PreloadData2.loadVideoBanner(this::updateVideoBanner);
        iv_message.setEnabled(true);
    }

    /**
     * Acts only when a licence management app is pinned; a licenceId that is not a number is
     * caught and printed, so no screen opens.
     */
    public void openLicenceInfo(String licenceId) {
        if (appMenus == null || appMenus.size() <= 0) {
            return;
        }
        for (int i = 0; i < appMenus.size(); i++) {
            AppMenuBean appMenuBean = appMenus.get(i);
            if (appMenuBean.isLicenceManage()) {
                Intent intent = new Intent(getActivity(), Router.getRouterClass("LicenceInfoActivity"));
                intent.putExtra("flag", 1);
                try {
                    intent.putExtra("licenceId", Long.parseLong(licenceId));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * The hotline app is found by name or by id 1297 or 21 among pinned apps; if none matches, the
     * link is not opened.
     */
    public void openHotlineApp(String url, String title) {
        recyclerView.postDelayed(() -> {
            if (appMenus == null)
                return;
            AppMenuBean hotlineApp = null;
            for (int i = 0; i < appMenus.size(); i++) {
                AppMenuBean bean = appMenus.get(i);
                if ("总裁热线".equals(bean.getName()) || bean.getId() == 1297 || bean.getId() == 21) {
                    hotlineApp = bean;
                    break;
                }
            }

            if (hotlineApp == null) {
                Log.logError("wym", "没有菜单权限");
                return;
            }

            Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
            intent.putExtra("url", url);
            intent.putExtra("title", "");
            intent.putExtra("appId", hotlineApp.getId());
            intent.putExtra("transparentBar", true);
            startActivityForResult(intent, 107);
            Report.getInstance().reportApp(hotlineApp.getId(), hotlineApp.getName(), DeviceInfo.versionName);
        }, 20);
    }

    @Override
    public void showShortCutReminds(List<ShortCutRemindInfo> reminds) {
        if (reminds == null || reminds.size() <= 0) {
            return;
        }

        for (ShortCutRemindInfo remind : reminds) {
            if (appMenus != null && appMenus.size() > 0) {
                for (AppMenuBean appMenuBean : appMenus) {
                    if (appMenuBean.getId() == remind.getAppId()) {
                        appMenuBean.setMessageCount(remind.getUnread());
                        break;
                    }
                }
            }
        }
        appAdapter.notifyDataSetChanged();
    }

    /**
     * 加载已选应用列表
     *
     * @param appList 已选应用列表
     */
    @Override
    public void showAddedApplications(List<AppMenuBean> appList) {
        // Replaces the list with the server's, then handles launch arguments once: openId opens
        // FW, appId opens that app, and isYM opens the YM service. The keys are removed afterwards
        // so a later reload does not open them again.
        if (BaseApplication.offlineMode)
            itemTouchHelper.attachToRecyclerView(recyclerView);
        else
            itemTouchHelper.attachToRecyclerView(recyclerView);

        if (appList != null) {
            appMenus.clear();
            appMenus.addAll(appList);
            // Saved before the add tile is appended, so the cache holds real apps only.
            saveAppList(appMenus);
            appMenus.add(addIconBean);
            recyclerView.clearAnimation();
            Log.logError("wym", "list: " + appMenus.size());
            appAdapter.setNewData(appMenus);
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            // getLong returns 0 for a missing key, so the "> 0" checks also detect whether the
            // argument was passed.
            long openId = arguments.getLong("openId");
            if (openId > 0) {
                String navigationUrl = arguments.getString("navigation_url");
                openFWApp(openId, navigationUrl);
            }
            long appId = arguments.getLong("appId");
            if (appId > 0) {
                openAppFromArgs(appId, arguments.getString("orgCode"), arguments.getString("date"), arguments.getString("billFlag"));
            }
            if (arguments.getBoolean("isYM")) {
                openYmService();
            }
            arguments.remove("openId");
            arguments.remove("appId");
            arguments.remove("isYM");
        }
        presenter.loadUnreadCount();
    }

    /**
     * Opens the pinned app with this id in the bridge web view after 20 ms; when the id is 0 or
     * not pinned, MainActivity opens instead.
     */
    public void openAppById(long appId) {
        recyclerView.postDelayed(() -> {
            boolean find = false;
            AppMenuBean bean;
            if (appMenus != null && appId != 0) {
                for (int i = 0; i < appMenus.size(); i++) {
                    bean = appMenus.get(i);
                    if (appId == bean.getId()) {
                        String url = bean.getUrl();
                        if (!url.contains("?empCode=")) {
                            url += "?empCode=";
                        }
                        Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
                        intent.putExtra("url", url);
                        intent.putExtra("isShowBar", false);
                        intent.putExtra("title", bean.getName());
                        startActivityForResult(intent, 107);
                        Report.getInstance().reportApp(bean.getId(), bean.getName(), DeviceInfo.versionName);
                        find = true;
                        break;
                    }
                }
            }
            if (!find) {
                startActivity(new Intent(getActivity(), Router.getRouterClass("MainActivity")));
            }
        }, 20);
    }

    /**
     * Posted 20 ms later; opens the schedule detail for request 107.
     */
    public void openScheduleDetail(long scheduleId) {
        recyclerView.postDelayed(() -> {
            Intent intent = new Intent(getActivity(), Router.getRouterClass("ScheduleDetailActivity"));
            intent.putExtra("scheduleId", scheduleId);
            startActivityForResult(intent, 107);
        }, 20);
    }

    /**
     * The key is a WorkMenuItem remark: "0" shows the native grid, any other key shows the web
     * view. An unknown key falls back to the default and stores "0", e.g. a saved "2" missing from
     * the menu. Both the key and its display name are saved; web choices then request location,
     * since their pages can ask to clock in, and load the item's fldS1 URL.
     */
    public void switchWorkItem(String key) {
        ((YmClickListener) getActivity()).showBottomBar();
        if (workMenuItems == null) {
            workMenuItems = new ArrayList<>();
            workMenuItems.add(defaultWorkItem);
        }
        WorkMenuItem workItem = null;
        for (WorkMenuItem menuItem : workMenuItems) {
            if (key.equals(menuItem.getRemark())) {
                workItem = menuItem;
                break;
            }
        }
        if (workItem == null) {
            workItem = defaultWorkItem;
            key = "0";
        }
        AppConfig.getInstance().putString("work_item", key);
        AppConfig.getInstance().putString("work_item_name", workItem.getTypeName());
        containerLayout.setVisibility("0".equals(key) ? View.VISIBLE : View.GONE);
        webviewLayout.setVisibility("0".equals(key) ? View.GONE : View.VISIBLE);
        tv_work.setText(workItem.getTypeName());
        // The grid choice returns here, so it skips the location request and page load.
        if ("0".equals(workItem.getRemark())) {
            DataBuried dataBuried = new DataBuried();
            dataBuried.setAppName("首页");
            dataBuried.setName("旧版");
            dataBuried.setSysCode("UCT001");
            reportBuriedData(dataBuried);
            return;
        } else if ("1".equals(workItem.getRemark())) {
            DataBuried dataBuried = new DataBuried();
            dataBuried.setAppName("首页");
            dataBuried.setName("员工");
            dataBuried.setSysCode("UCT001");
            reportBuriedData(dataBuried);
        }
        if ("2".equals(workItem.getRemark())) {
            DataBuried dataBuried = new DataBuried();
            dataBuried.setAppName("首页");
            dataBuried.setName("管理");
            dataBuried.setSysCode("UCT001");
            reportBuriedData(dataBuried);
        }
        requestLocationPermission();
        String url = workItem.getFldS1();
        webView.loadUrl(url);
        // Only the first web load starts the refresh timer; later switches leave it unchanged.
        if (lastRefreshTime == 0L) {
            lastRefreshTime = System.currentTimeMillis();
        }
        Log.logError("homeUrl", url);
    }

    @Override
    public void showWorkMenu(List<WorkMenuItem> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        data.add(0, defaultWorkItem);
        workMenuItems = data;
        Collections.sort(workMenuItems);
        switchWorkItem(AppConfig.getInstance().getStringOrDefault("work_item", "0"));
    }

    /**
     * Only appId 1 selects FW: the first pinned FW app gets a badge count of 1 and opens with the
     * encrypted employee code, its grid position and the navigation URL.
     */
    public void openFWApp(long appId, String navigationUrl) {
        recyclerView.postDelayed(() -> {
            AppMenuBean bean;
            if (appMenus != null && appId != 0) {
                for (int i = 0; i < appMenus.size(); i++) {
                    bean = appMenus.get(i);
                    if (bean.isFW() && appId == 1L) {
                        bean.setMessageCount(1);
                        Intent intent = new Intent(getActivity(), Router.getRouterClass("FWActivity"));
                        intent.putExtra("appId", bean.getId());
                        String urlNew = bean.getUrl();
                        if (!urlNew.contains("?empCode=")) {
                            urlNew += "?empCode=";
                        }
                        urlNew += encodedEmpCode;
                        intent.putExtra("url", urlNew);
                        intent.putExtra("position", i);
                        intent.putExtra("navigation_url", navigationUrl);
                        startActivityForResult(intent, 107);
                        Report.getInstance().reportApp(bean.getId(), bean.getName(), DeviceInfo.versionName);
                        break;
                    }
                }
            }
        }, 20);
    }

    private void setupVideoBanner(List<VideoInfo> allVideoList) {
        List<VideoInfo> videoList;
        if (allVideoList.size() > 3) {
            videoList = allVideoList.subList(0, 2);
        } else {
            videoList = allVideoList;
        }
        // Set before the page listener uses it for modulo arithmetic.
        bannerCount = videoList.size();
        AutoScrollVPAdapter autoScrollVPAdapter = new AutoScrollVPAdapter(getActivity(), allVideoList, videoClickListener) {
            @Override
            public void openVideo(long videoId) {
                presenter.updateWatchValue(videoId);
            }
        };
        auto_view_pager.setVisibility(View.VISIBLE);
        auto_view_pager.setAdapter(autoScrollVPAdapter);
        auto_view_pager.setOffscreenPageLimit(3);
        auto_view_pager.setInterval(3000);
        auto_view_pager.setSlideBorderMode(2);
        auto_view_pager.setScrollDurationFactor(2.0d);
        auto_view_pager.setCycle(true);
        auto_view_pager.addOnPageChangeListener(pageChangeListener);
        // Starts far into the cycle so the user can swipe backwards; e.g. 3 videos start at page
        // 30000, where 30000 % 3 is 0, so the first video shows.
        auto_view_pager.setCurrentItem(videoList.size() * 10000);

        ScaleCircleNavigator scaleCircleNavigator = new ScaleCircleNavigator(getActivity());
        scaleCircleNavigator.setCircleCount(videoList.size());
        scaleCircleNavigator.setNormalCircleColor(Color.parseColor("#99ffffff"));
        scaleCircleNavigator.setSelectedCircleColor(Color.WHITE);
        // Jumps within the current round: with 3 videos and bannerPageIndex 10000, tapping circle
        // 1 goes to page 30001.
        scaleCircleNavigator.setCircleClickListener(index -> auto_view_pager.setCurrentItem(index + bannerPageIndex * videoList.size()));
        magicIndicator.setNavigator(scaleCircleNavigator);

        // A single video neither scrolls nor shows the indicator dots.
        if (videoList.size() > 1)
            auto_view_pager.startAutoScroll();
        else
            magicIndicator.setVisibility(View.GONE);
    }

    /**
     * The meeting app is found by either of two names or by id 60 or 67; the given URL and title
     * open only when such an app is pinned, and the launch is reported under it.
     */
    public void openMeetingRoom(String url, String title) {
        recyclerView.postDelayed(() -> {
            if (appMenus == null)
                return;

            AppMenuBean meetingApp = null;
            for (int i = 0; i < appMenus.size(); i++) {
                AppMenuBean bean = appMenus.get(i);
                if (bean.getName().equals("会议室预定") || bean.getName().equals("会议助手") || bean.getId() == 60 || bean.getId() == 67) {
                    meetingApp = bean;
                    break;
                }
            }

            if (meetingApp == null) {
                Log.logError("wym", "没有菜单权限");
                return;
            }

            Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
            intent.putExtra("url", url);
            intent.putExtra("isShowBar", false);
            intent.putExtra("title", title);
            startActivityForResult(intent, 107);
            Report.getInstance().reportApp(meetingApp.getId(), meetingApp.getName(), DeviceInfo.versionName);
        }, 20);
    }

    /**
     * 打开具体应用的H5/Activity
     *
     * @param bean
     */
    private void launchApp(AppMenuBean bean) {
        Log.logError("getAccessToken", GsonHelper.toJson(bean));
        if (bean.getId() == -1) {
            Intent intent = new Intent(getActivity(), AppStoreActivity.class);
            intent.putExtra("appId", -1);
            startActivityForResult(intent, 109);
        } else if (bean.isItService()) {
            openActivityForApp(bean, Router.getRouterClass("ItDeskActivity"));
        } else if (bean.isItService2()) {
            openActivityForApp(bean, Router.getRouterClass("ItDeskActivity2"));
        } else if (bean.isClock()) {
            openActivityForApp(bean, Router.getRouterClass("ClockingActivity"));
        } else if (bean.isYM()) {
            openYmService();
        } else if (bean.isFW()) {
            String url = bean.getUrl();
            if (url != null && !url.contains("?empCode=")) {
                url += "?empCode=";
            }
            url += encodedEmpCode;
            openActivityForApp(bean, Router.getRouterClass("FWActivity"), url);
        } else if (bean.isSLPT()) {
            String url = bean.getUrl();
            openActivityForApp(bean, Router.getRouterClass("FWActivity"), url);
        } else if (bean.isEtc()) {
            openActivityForApp(bean, Router.getRouterClass("EtcActivity"));
        } else if (bean.isKCCX()) {
            openActivityForApp(bean, Router.getRouterClass("FlashSaleActivity"));
        } else if (bean.isLicenceManage()) {
            openActivityForApp(bean, Router.getRouterClass("LicenceManageActivity"));
        } else if (bean.isRCGL()) {
            ((YmClickListener) getActivity()).openSchedule();
        } else if (bean.isOnlineVideo()) {
            openActivityForApp(bean, VideoActivity.class);
        } else if (bean.isLPGL()) {
            String url = bean.getUrl();
            Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
            intent.putExtra("url", url);
            intent.putExtra("isShowBar", false);
            intent.putExtra("title", bean.getName());
            startActivityForResult(intent, 107);
        } else {
            Intent intent;
            if (bean.getTechnologyType() == 0 && (bean.getUrl() == null || !bean.getUrl().startsWith("http"))) {
                showToast(bean.getName() + "正在维护中");
            } else {
                if (bean.isUseNewWeb()) {
                    intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
                    if (bean.isNotice()) {
                        intent = new Intent(getActivity(), Router.getRouterClass("BridgeReadWebActivity"));
                    }
                    intent.putExtra("url", bean.getUrl());
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("appId", bean.getId());
                    if (bean.getFunctionList() != null) {
                        intent.putIntegerArrayListExtra("authList", bean.getFunctionList());
                    }
                    intent.putExtra("openAllAuth", true);
                    intent.putExtra("transparentBar", true);
                } else {
                    intent = new Intent(getActivity(), Router.getRouterClass("WebBrowserActivity"));
                    String url = bean.getUrl();
                    if (url != null && !url.contains("?empCode=")) {
                        url += "?empCode=";
                    }
                    url += encodedEmpCode;
                    intent.putExtra("url", url);
                    intent.putExtra("transparentBar", true);
                    intent.putExtra("title", bean.getName());
                    intent.putExtra("appId", bean.getId());
                    intent.putExtra("appName", bean.getName());
                    intent.putExtra("appName2", String.valueOf(bean.getId()));
                    intent.putExtra("technologyType", bean.getTechnologyType());
                    intent.putExtra("fileH5Path", bean.getFileH5Path());
                    intent.putExtra("version", bean.getVersion());
                    intent.putExtra("openAllAuth", true);
                }

                startActivityForResult(intent, 107);
            }
        }
        if (bean.isAddIcon()) {

        }
    }

    /**
     * flag1 1 is an on-duty punch and anything else off-duty. Checks run in order: 30 second
     * cooldown for that punch type, a fix no older than 60 seconds, location service on, and
     * location permission. An on-duty punch from 12:00 on, or an off-duty punch before 12:00,
     * first asks for confirmation; e.g. off-duty at 09 shows the dialog, and choosing the
     * overnight option passes 1 as the last argument.
     */
    private void clockIn(int flag1) {
        if (System.currentTimeMillis() - lastPunchInTime < 30 * 1000 && flag1 == 1) {
            Toast.makeText(getActivity(), "30S内不能重复打卡哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (System.currentTimeMillis() - lastPunchOutTime < 30 * 1000 && flag1 == 2) {
            Toast.makeText(getActivity(), "30S内不能重复打卡哦", Toast.LENGTH_SHORT).show();
            return;
        }
        if (System.currentTimeMillis() - lastLocateTime > 60 * 1000) {
            Toast.makeText(getActivity(), "定位中，请稍后", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isLocationEnabled(getActivity())) {
            showLocationDisabledDialog();
            return;
        } else if (!PermissionsUtil.hasPermission(getActivity(), new String[]{Manifest.permission.ACCESS_COARSE_LOCATION})) {
            requestLocationPermission();
            return;
        }
        // Hour of day, 0 to 23, in the device's time zone.
        Integer hour = Integer.parseInt(new SimpleDateFormat("HH", Locale.getDefault()).format(System.currentTimeMillis()));
        if (flag1 == 1) {
            if (hour >= 12) {
                ClockConfirmDialog2 confirmDialog = new ClockConfirmDialog2(getActivity(), "请确认是否在当前时段打上班卡？") {
                    @Override
                    public void onConfirm() {
                        showProgress();
                        presenter.clockIn(1, coordFormat.format(latitude), coordFormat.format(longitude), 1, 0);
                    }
                };
                confirmDialog.show();
            } else {
                showProgress();
                presenter.clockIn(1, coordFormat.format(latitude), coordFormat.format(longitude), 1, 0);
            }
        } else {
            if (hour < 12) {
                ClockConfirmDialog3 confirmDialog = new ClockConfirmDialog3(getActivity(), "当前时段您打哪一天的下班卡？") {
                    @Override
                    public void onConfirm() {
                        showProgress();
                        presenter.clockIn(2, coordFormat.format(latitude), coordFormat.format(longitude), 1, 0);
                    }

                    @Override
                    public void onConfirmOvernight() {
                        showProgress();
                        presenter.clockIn(2, coordFormat.format(latitude), coordFormat.format(longitude), 1, 1);
                    }
                };
                confirmDialog.show();
            } else {
                showProgress();
                presenter.clockIn(2, coordFormat.format(latitude), coordFormat.format(longitude), 1, 0);
            }
        }
    }


    @Override
    public void showYmpSwitch(YMPSwitchInfo ympSwitchInfo) {
        // The annual report entry is shown only when the switch value is "1".
        Log.logError("wym", "是否显示年度报告: " + ympSwitchInfo.getIsShowAnnual());
        if (TextUtils.equals("1", ympSwitchInfo.getIsShowAnnual())) {
            rl_annual_report.setVisibility(View.VISIBLE);
        } else {
            rl_annual_report.setVisibility(View.GONE);
        }
    }

    /**
     * Same lookup and fallback to MainActivity as openAppById, started from the launch arguments
     * in showAddedApplications.
     */
    public void openAppFromArgs(long appId, String orgCode, String date, String billFlag) {
        recyclerView.postDelayed(() -> {
            boolean find = false;
            AppMenuBean bean;
            if (appMenus != null && appId != 0) {
                for (int i = 0; i < appMenus.size(); i++) {
                    bean = appMenus.get(i);
                    if (appId == bean.getId()) {
                        String url = bean.getUrl();
                        if (!url.contains("?empCode=")) {
                            url += "?empCode=";
                        }
                        Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
                        intent.putExtra("url", url);
                        intent.putExtra("isShowBar", false);
                        intent.putExtra("title", bean.getName());
                        startActivityForResult(intent, 107);
                        Report.getInstance().reportApp(bean.getId(), bean.getName(), DeviceInfo.versionName);
                        find = true;
                        break;
                    }
                }
            }
            if (!find) {
                startActivity(new Intent(getActivity(), Router.getRouterClass("MainActivity")));
            }
        }, 20);
    }

    @Override
    public void showAddResult(boolean result, String msg, int position, AppMenuBean bean) {

    }

    @Override
    public void showRemoveResult(boolean result, String msg, long appRelaId) {
        dismissLoading();
        if (result) {
            AppMenuBean deleteBean = null;
            for (AppMenuBean appMenuBean : appMenus) {
                if (appMenuBean.getRelationId() == appRelaId) {
                    deleteBean = appMenuBean;
                    break;
                }
            }
            if (deleteBean != null) {
                appMenus.remove(deleteBean);
                appAdapter.notifyDataSetChanged();
                ArrayList<AppMenuBean> appList = new ArrayList<>();
                appList.addAll(appMenus);
                // Guards the removal of the add tile from the copy when the list is empty.
                if (!appList.isEmpty()) {
                    appList.remove(appList.size() - 1);
                }
                saveAppList(appList);
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void showPermissionCheck(AppPermissionInfo permissionInfo, AppMenuBean bean, int position) {
        switch (permissionInfo.getStatus()) {
            case 0:
                break;

            case 4003:
                showRemoveAppDialog(bean.getRelationId(), position);
                break;

            case 2000:
                openApp(bean);
                break;

            default:
                Log.logError("wym", "权限检查: " + permissionInfo.getStatus() + " > " + permissionInfo.getMessage());
                showToast(permissionInfo.getMessage());
                break;
        }
    }

    @Override
    public void showError(String error) {
        dismissLoading();
    }

    @Override
    public void showClockResult(DataInfo<ClockResult> result, int flag1) {
        callJsCallback(result.getDatas());
        if (result.isSuccess()) {
            if (flag1 == 1) {
                lastPunchInTime = System.currentTimeMillis();
            } else {
                lastPunchOutTime = System.currentTimeMillis();
            }
            String msg2 = result.getDatas().getMessage();
            String date = result.getDatas().getOffDate();
            if (flag1 == 1) {
                date = result.getDatas().getToDate();
            }
            ClockConfirmDialog confirmDialog = new ClockConfirmDialog(getActivity(), msg2, flag1, date);
            confirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    dismissLoading();
                }
            });
            confirmDialog.show();
        } else {
            if (!TextUtils.isEmpty(result.getMsg())) {
                showToast(result.getMsg());
            }
        }
    }

    private void openVideo(VideoInfo videoInfo) {
        // Type 2 opens in the message detail screen, by link when one is given and otherwise from
        // the inline HTML; every other type opens the video player with autoplay.
        if (videoInfo.getVideoType() == 2) {
            Intent intent = new Intent(getActivity(), Router.getRouterClass("MessageDetailActivity"));
            if (!TextUtils.isEmpty(videoInfo.getLinkUrl())) {
                intent.putExtra("url", videoInfo.getLinkUrl());
            } else {
                intent.putExtra("htmlText", videoInfo.getContents());
                intent.putExtra("contentTitle", videoInfo.getVideoName());
                intent.putExtra("contentDate", videoInfo.getCreateTime());
            }
            intent.putExtra("title", "移动办公");
            getActivity().startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
            intent.putExtra("videoId2", videoInfo.getId());
            intent.putExtra("autoPlay", true);
            getActivity().startActivity(intent);
        }
    }

    /**
     * @param bean AppMenuBean
     */
    private void openApp(AppMenuBean bean) {
        launchApp(bean);
    }

    /**
     * Request 107 lets the opened screen return an app to remove in onActivityResult.
     */
    private void openActivityForApp(AppMenuBean bean, Class activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("appId", bean.getId());
        intent.putExtra("title", bean.getName());
        startActivityForResult(intent, 107);
    }

    private void openActivityForApp(AppMenuBean bean, Class activityClass, String url) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("appId", bean.getId());
        intent.putExtra("title", bean.getName());
        intent.putExtra("url", url);
        startActivityForResult(intent, 107);
    }

    /**
     * The dialog is built once and reused; the OK listener is rebound on every call so it removes
     * the app from this call, not the first one.
     */
    private void showRemoveAppDialog(long appRelaId, int position) {
        if (removeAppDialog == null) {
            removeAppDialog = new Dialog(getActivity(), R.style.MyDialogStyle);
            removeAppDialog.setCancelable(true);
            removeAppDialog.setCanceledOnTouchOutside(false);
            removeAppDialog.setContentView(R.layout.dialog_msg);
            TextView cancelView = removeAppDialog.findViewById(R.id.btn_cancel);
            TextView contentTV = removeAppDialog.findViewById(R.id.tv_content);
            contentTV.setText("无应用权限,是否从首页中移除");
            cancelView.setOnClickListener(v -> removeAppDialog.dismiss());
        }

        TextView okView = removeAppDialog.findViewById(R.id.btn_ok);
        okView.setOnClickListener(v -> {
            presenter.removeApplication(appRelaId, position);
            removeAppDialog.dismiss();
        });
        removeAppDialog.show();
    }

    /**
     * 根据手指移动的位置，调整view的位置
     */
    private void layoutDraggedView(View v, int left, int top, int right, int bottom) {
        // Replaces the view's params with absolute margins from the parent's top-left; -1 is
        // RelativeLayout.TRUE for the two alignment rules.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(right - left, bottom - top);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        layoutParams.setMargins(left, top, 0, 0);
        v.setLayoutParams(layoutParams);
    }

    private void openLinkWithParams(String url, String data, String title, boolean isShowBar) {
        StringBuilder queries = new StringBuilder();
        if (!TextUtils.isEmpty(data)) {
            Gson gson = new Gson();
            Map<String, String> params = gson.fromJson(data, new TypeToken<Map<String, String>>() {
            }.getType());
            if (params != null) {
                queries.append("?");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    queries.append(entry.getKey())
                            .append("=")
                            .append(entry.getValue())
                            .append("&");
                }
            }
        }

        String theUrl = url;
        if (queries.length() > 0) {
            theUrl += queries;
        }

        openBridgeWebView(theUrl, isShowBar, title);
    }

    private void openBridgeWebView(String url, boolean isShowTitle, String titleStr) {
        Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
        intent.putExtra("url", url);
        intent.putExtra("title", titleStr);
        intent.putExtra("isShowBar", isShowTitle);
        startActivity(intent);
    }

    /**
     * Fills the analytics record with the cached user and device details, loading the user once if
     * needed, and sends it through the presenter.
     */
    private void reportBuriedData(DataBuried buried) {
        if (userInfo == null) {
            userInfo = UserManager.getInstance().getUserInfo();
        }
        buried.setEmpCode(userInfo.getYmEmpCode());
        buried.setEmpName(userInfo.getEmpName());
        buried.setOrgId(userInfo.getOrgId() + "");
        buried.setOrgName(userInfo.getOrgName());
        buried.setVersion(DeviceInfo.versionName);
        buried.setUuid(DeviceInfo.getDeviceId());
        presenter.recordBusiness(buried);
    }

    /**
     * Answers the most recent web request; a null result sends only the callback id.
     */
    private void callJsCallback(Object result) {
        AndroidParams params = new AndroidParams();
        params.setJsCallBackId(jsCallbackId);
        if (result != null) {
            params.setData(result);
        }
        evaluateJsCallback(params);
    }

    /**
     * Serialises the params and calls ISJSBridge.AppCallBack on the UI thread, clearing the web
     * cache first; older devices below KitKat use a javascript: URL. If the fragment is detached,
     * getActivity() is null and the exception is caught and printed.
     */
    protected void evaluateJsCallback(AndroidParams params) {
        Gson gson = new Gson();
        String json = gson.toJson(params);
        Log.logError("callJs= ", String.valueOf(jsCallbackId));
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.clearCache(true);
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                        webView.loadUrl("javascript:ISJSBridge.AppCallBack('" + json + "')");
                    } else {
                        webView.evaluateJavascript("javascript:ISJSBridge.AppCallBack('" + json + "')", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设备定位开关是否打开
     */
    private Boolean isLocationEnabled(Context context) {
        // Enabled when either the GPS or the network provider is on.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        Boolean networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gpsEnabled || networkEnabled)
            return true;
        else
            return false;
    }

    /**
     * Re-reads the current user and sends their details to the page, with the token taken from
     * remark and the account type chosen by login way "ky"; with no user, an empty map is sent.
     */
    private void sendUserInfoToJs(AndroidParams params) {
        //获取用户信息
        userInfo = UserManager.getInstance().getUserInfo();
        Map<String, Object> dataMap = new HashMap<>();
        if (userInfo != null) {
            dataMap.put("empCode", userInfo.getEmpCode());
            dataMap.put("empName", userInfo.getEmpName());
            dataMap.put("orgId", userInfo.getOrgId() + "");
            dataMap.put("orgName", userInfo.getOrgName());
            dataMap.put("otherOrgIdStr", userInfo.getOtherOrgIdStr());
            dataMap.put("sysCode", "UCT");
            dataMap.put("token", userInfo.getRemark());
            dataMap.put("avatar", userInfo.getAvatar());
            dataMap.put("phone", userInfo.getPhone());
            dataMap.put("hrEmpCode", userInfo.getHrEmpCode());
            dataMap.put("comeCode", userInfo.getCompCode());
            dataMap.put("ymEmpCode", userInfo.getYmEmpCode());
            dataMap.put("userAccountType", "ky".equals(AppConfig.getInstance().getString("loginWay")) ? "Yinhe" : "Portal");
            dataMap.put("orgType", userInfo.getOrgType() + "");
        }
        params.setData(dataMap);
        evaluateJsCallback(params);
    }

    /**
     * The timestamp gives clockIn's 60 second freshness check.
     */
    private void saveLocation(Double latitude, Double longitude) {
        lastLocateTime = System.currentTimeMillis();
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Bound to the looper of the thread that creates the fragment. Each message first replaces
     * jsCallbackId with its "callBackFun" (null if absent), then the what code picks the action;
     * -1 sends the prepared params straight back to the page.
     */
    Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            jsCallbackId = msg.getData().getString("callBackFun", null);
            if (msg.what == -1) {
                AndroidParams params = (AndroidParams) msg.getData().getSerializable("androidParams");
                evaluateJsCallback(params);
            } else if (msg.what == H5Business.GetUserInfo.getWhat()) {
                AndroidParams params = (AndroidParams) msg.getData().getSerializable("androidParams");
                if (params == null) return false;
                sendUserInfoToJs(params);
            } else if (msg.what == H5Business.ClockWork.getWhat()) {
                int flag = msg.getData().getInt("type", 1);
                clockIn(flag);
            } else if (msg.what == H5Business.OpenH5app.getWhat()) {
                AppMenuNewBean appMenuBeanNew = (AppMenuNewBean) msg.getData().getSerializable("bean");
                AppMenuBean appMenuBean = appMenuBeanNew.formatToAppMenuBean();
                openApp(appMenuBean);
            } else if (msg.what == H5Business.OpenLinkUrl.getWhat()) {
                String url = msg.getData().getString("url");
                Intent intent = new Intent(getActivity(), Router.getRouterClass("BridgeWebViewActivity"));
                intent.putExtra("url", url);
                intent.putExtra("isShowBar", false);
                startActivity(intent);
            } else if (msg.what == H5Business.Openvideo.getWhat()) {
                VideoInfo videoInfo = (VideoInfo) msg.getData().getSerializable("bean");
                openVideo(videoInfo);
            } else if (msg.what == H5Business.OpenSchedule.getWhat()) {
                MeetingBean meetingBean = (MeetingBean) msg.getData().getSerializable("MeetingBean");
                // The schedule id arrives as a string, and a non-numeric value throws
                // NumberFormatException here.
                openScheduleDetail(Long.parseLong(meetingBean.getScheduleId()));
            } else if (msg.what == H5Business.Deleteapp.getWhat()) {
                presenter.loadAddedApps();
            } else if (msg.what == H5Business.DataBuried.getWhat()) {
                DataBuried dataBuried = (DataBuried) msg.getData().getSerializable("bean");
                reportBuriedData(dataBuried);
            } else if (msg.what == H5Business.ShowBottomBar.getWhat()) {
                String isShow = msg.getData().getString("show");
                // "0" hides and "1" shows the host's bottom bar; other values change nothing.
                if ("0".equals(isShow)) {
                    ((YmClickListener) getActivity()).hideBottomBar();
                }
                if ("1".equals(isShow)) {
                    ((YmClickListener) getActivity()).showBottomBar();
                }
            } else if (msg.what == H5Business.OpenLink.getWhat()) {
                Log.logError("wym", "OpenLink");
                String url = msg.getData().getString("url");
                String data = msg.getData().getString("data");
                String title = msg.getData().getString("title");
                boolean isShowBar = msg.getData().getBoolean("showBar", false);
                openLinkWithParams(url, data, title, isShowBar);
            }
            return false;
        }
    });

    /**
     * The first fix is kept outright. The next two replace it only if more accurate, and from the
     * fourth on every fix is kept. Example with accuracies 50, 40, 20: keep 50, keep 40 and keep
     * waiting since 40 > 30, then keep 20 and dismiss loading.
     */
    private class MyAMapLocationListener implements AMapLocationListener {
        @Override
        public void onLocationChanged(AMapLocation location) {
            Log.logError("wym", "getLocation: " + location.toStr());
            coordFormat.setMinimumFractionDigits(6);
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            if (bestAccuracy == 0f) {
                saveLocation(latitude, longitude);
                bestAccuracy = location.getAccuracy();
            } else if (locationFixCount <= 2) {
                if (location.getAccuracy() < bestAccuracy) {
                    bestAccuracy = location.getAccuracy();
                    saveLocation(latitude, longitude);
                }
            } else {
                saveLocation(latitude, longitude);
                bestAccuracy = location.getAccuracy();
            }

            locationFixCount++;
            // Loading stays up only while the best accuracy is above 30 and no more than two fixes
            // have arrived; after that every fix dismisses it.
            if (bestAccuracy > 30 && locationFixCount <= 2) {
                //精度不足且仍有定位次数，继续等待
            } else {
                //关闭加载框
                dismissLoading();
                Log.logError("ClockingActivity", HomeFragment.this.latitude + " " + HomeFragment.this.longitude);
            }
        }
    }

    private VideoClickListener videoClickListener = new VideoClickListener() {
        @Override
        public void onVideoClick(VideoInfo videoInfo) {
            openVideo(videoInfo);
        }
    };

    /**
     * Maps the virtual page to a real one with position % bannerCount; landing on the first video
     * of a round records which round it is, e.g. with 3 videos page 30003 sets bannerPageIndex to
     * 10001 and page 30004 lights dot 1.
     */
    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            magicIndicator.onPageScrollStateChanged(state);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            magicIndicator.onPageScrolled(position % bannerCount, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            if (position % bannerCount == 0) {
                bannerPageIndex = position / bannerCount;
            }

            magicIndicator.onPageSelected(position % bannerCount);
        }
    };

    /**
     * Moves the badge by the finger's raw movement, clamped to [0, screenWidth] × [0,
     * screenHeight]; e.g. a 200 px wide badge at left 50 moved by -80 is clamped to left 0, right
     * 200. It returns false so the view's own click handling still runs.
     */
    private final View.OnTouchListener dragTouchListener = new View.OnTouchListener() {
        int lastX, lastY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    touchDownX = lastX;
                    touchDownY = lastY;
                    break;

                case MotionEvent.ACTION_MOVE:
                    int dx = (int) event.getRawX() - lastX;
                    int dy = (int) event.getRawY() - lastY;

                    int left = v.getLeft() + dx;
                    int top = v.getTop() + dy;
                    int right = v.getRight() + dx;
                    int bottom = v.getBottom() + dy;

                    if (left < 0) {
                        left = 0;
                        right = left + v.getWidth();
                    }

                    if (right > screenWidth) {
                        right = screenWidth;
                        left = right - v.getWidth();
                    }

                    if (top < 0) {
                        top = 0;
                        bottom = top + v.getHeight();
                    }

                    if (bottom > screenHeight) {
                        bottom = screenHeight;
                        top = bottom - v.getHeight();
                    }
                    layoutDraggedView(v, left, top, right, bottom);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;

                case MotionEvent.ACTION_UP:
                    // A tap means the finger moved at most 5 px on both axes: down at (100, 100)
                    // and up at (104, 97) counts, while up at (110, 100) does not.
                    isTouchClick = Math.abs((int) (event.getRawX() - touchDownX)) <= 5 && Math.abs((int) (event.getRawY() - touchDownY)) <= 5;
                    break;
            }
            return false;
        }
    };

}
