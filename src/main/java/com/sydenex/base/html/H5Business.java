/*
 * Maps each H5 action string to a native command and gives it a Handler message number derived
 * from its position in the declaration.
 */
package com.sydenex.base.html;

/**
 * H5通过 CallApp 调用原生的指令：business 为H5传入的action，what 为转发到Handler的消息号
 */
public enum H5Business {
    CallPhone("callPhone"),
    Camera("camera"),
    ChangeColor("changeColor"),
    ClockWork("clockWork"),
    CloseWebView("closeWebView"),
    CreateQRCode("createQRCode"),
    DataBuried("dataBuried"),
    Deleteapp("deleteapp"),
    DownloadFile("downloadFile"),
    GeolocationGet("geolocationGet"),
    GeolocationLocate("geolocationLocate"),
    GetDeviceInfo("getDeviceInfo"),
    GetNetworkType("getNetworkType"),
    GetPasteContent("getPasteContent"),
    GetUserInfo("getUserInfo"),
    ImgPicker("imgPicker"),
    NativeScan("nativeScan"),
    OpenH5app("openH5app"),
    OpenLink("openLink"),
    OpenLinkUrl("openLinkUrl"),
    OpenNewNotice("openNewNotice"),
    OpenSchedule("openSchedule"),
    Openvideo("openvideo"),
    PhotoBrowser("photoBrowser"),
    PlayVoice("playVoice"),
    SaveImage("saveImage"),
    ShareApp("shareApp"),
    ShareContactList("shareContactList"),
    ShowBottomBar("showBottomBar"),
    StartRecord("startRecord"),
    StopVoice("stopVoice"),
    UploadFile("uploadFile"),
    VedioShoot("vedioShoot"),
    Watermark("watermark");

    private final String business;
    private final int what;

    /**
     * ordinal() is already set when the constructor body runs, so it can be used here.
     */
    H5Business(String business) {
        this.business = business;
        // what = 100 + ordinal: CallPhone is 100, Camera 101 and Watermark 133. Adding, removing
        // or reordering constants shifts every later number, so any Handler code that matches on
        // literal values must change with it.
        this.what = 100 + ordinal();
    }

    public String getBusiness() {
        return business;
    }

    public int getWhat() {
        return what;
    }
}
