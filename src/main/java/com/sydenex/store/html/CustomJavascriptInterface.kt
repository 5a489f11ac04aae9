/*
 * Turns JSON requests from page script in a WebView into native Android work. The page calls
 * CallApp with one JSON string, which Gson parses into H5Params, and its action picks a private
 * handler. Each handler reads params.params, mostly through getH5ParamsAsJson. It then either acts
 * itself (navigation, status bar colour, closing) or posts a Message to the supplied Handler, with
 * what taken from the matching H5Business entry. Replies meant for the page use what -1 and an
 * AndroidParams that carries the caller's jsCallBackId, so the receiver can route the result back.
 * The only mutable state is jsCallBackId, which openLinkUrl sets and sendRefresh consumes once;
 * postJumpEvent goes through EventBus instead of the Handler.
 */
package com.sydenex.store.html

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.sydenex.base.bean.DataBuried
import com.sydenex.base.bean.MeetingBean
import com.sydenex.base.comm.AMapUtil
import com.sydenex.base.comm.BaseMessageEvent
import com.sydenex.base.comm.DeviceInfo
import com.sydenex.base.html.AndroidParams
import com.sydenex.base.html.H5Business
import com.sydenex.base.html.H5Params
import com.sydenex.base.manager.NetStateManager
import com.sydenex.base.util.CommonUtils
import com.sydenex.base.util.Log
import com.sydenex.base.util.NetworkUtils
import com.sydenex.base.util.StatusBarUtil
import com.sydenex.store.R
import com.sydenex.store.bean.AppMenuNewBean
import com.sydenex.video.bean.VideoInfo
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

 /**
  * Wraps the hosting Activity and a Handler. The Activity supplies context, UI-thread access and
  * finish(); the Handler receives every Message built here. Both are fixed at construction.
  */
 class CustomJavascriptInterface(act: Activity, handler: Handler) {

    val activity: Activity
    val handler: Handler
    /**
     * Callback id remembered by openLinkUrl for a later sendRefresh. Null means nothing is
     * pending, and a second openLinkUrl overwrites an id that has not yet been answered.
     */
    private var jsCallBackId: String? = null

    /**
     * 发送指令
     * @param params
     * @param business
     */
    private fun sendWhat(params: H5Params, business: H5Business) {
        // Only the business code is sent; params is not read, so the receiver gets an empty data
        // bundle.
        val msg = Message()
        msg.what = business.what
        handler.sendMessage(msg)
    }

    /**
     * 打开H5应用
     * @param params
     * @param business
     */
    private fun openH5app(params: H5Params, business: H5Business) {
        val gson = Gson()
        // params.params is written back to JSON text and read into AppMenuNewBean, so whatever
        // shape Gson first gave it is mapped onto the bean's fields.
        val `object` = gson.fromJson<AppMenuNewBean>(gson.toJson(params.params), object : TypeToken<AppMenuNewBean>() {

        }.type)
        val msg = Message()
        msg.what = business.what
        msg.data.putSerializable("bean", `object`)
        // The callback id travels as a plain string under callBackFun, not inside an AndroidParams
        // like the reply-style requests.
        msg.data.putString("callBackFun", params.jsCallBackId)
        handler.sendMessage(msg)
    }

    /**
     * 打开链接，记录回调id供刷新时使用
     * @param params
     * @param business
     */
    private fun openLinkUrl(params: H5Params, business: H5Business) {
        // Stored rather than sent, so sendRefresh can later answer this id with handleRefresh.
        jsCallBackId = params.jsCallBackId
        // The URL is the parameter's toString text, so the page passes the URL itself as the
        // parameter value.
        val url = params.params.toString()
        val msg = Message()
        msg.what = business.what
        msg.data.putString("url", url)
        handler.sendMessage(msg)
    }


    /**
     * 解析properties并发送跳转事件
     * @param params
     * @param business
     */
    private fun postJumpEvent(params: H5Params, business: H5Business) {
        // properties must be present and hold JSON text as a string, which org.json then parses a
        // second time; a missing key or invalid text throws out of CallApp.
        val `object` = getH5ParamsAsJson(params)["properties"].asString
        val json = JSONObject(`object`)

        // Uses the fixed code 202 and maps the page's keys onto JumpEvent's generic fields:
        // androidAction to label, h5Url to detail, data to info, title to subtitle, showBar to
        // iconUrl. Absent keys leave their field untouched.
        val jumpEvent = BaseMessageEvent.JumpEvent(202)
        if (json.has("androidAction")) {
            jumpEvent.label = json.get("androidAction")?.toString()
        }
        if (json.has("h5Url")) {
            jumpEvent.detail = json.get("h5Url")?.toString()
        }

        if (json.has("data")) {
            jumpEvent.info = json.get("data")?.toString()
        }
        if (json.has("title")) {
            jumpEvent.subtitle = json.get("title")?.toString()
        }
        if (json.has("showBar")) {
            jumpEvent.iconUrl = json.get("showBar")?.toString()
        }
        // Posted on the default EventBus rather than the Handler, so business.what plays no part
        // here.
        EventBus.getDefault().post(jumpEvent)
    }

    /**
     * 打开视频
     * @param params
     * @param business
     */
    private fun openVideo(params: H5Params, business: H5Business) {
        val gson = Gson()
        // Same Gson round trip as openH5app, here into VideoInfo, sent under key bean without a
        // callback id.
        val `object` = gson.fromJson<VideoInfo>(gson.toJson(params.params), object : TypeToken<VideoInfo>() {

        }.type)
        val msg = Message()
        msg.what = business.what
        msg.data.putSerializable("bean", `object`)
        handler.sendMessage(msg)
    }


    /**
     * 显示底部工具栏
     * @param params
     * @param business
     */
    private fun showBottomBar(params: H5Params, business: H5Business) {
        // show must be present; asString also accepts a JSON boolean, so true arrives as the text
        // true.
        val show = getH5ParamsAsJson(params).get("show").asString
        val msg = Message()
        msg.what = business.what
        msg.data.putString("show", show)
        handler.sendMessage(msg)
    }


    /**
     * 获取网络类型
     * @param params
     */
    private fun getNetworkType(params: H5Params) {
        // A reply-style message: what -1 with an AndroidParams whose data is a one-entry map under
        // network.
        val mainNetworkType = HashMap<String, String>()
        val networkType = NetworkUtils.getNetType(activity)
        mainNetworkType["network"] = networkType

        val androidParams = AndroidParams()
        androidParams.jsCallBackId = params.jsCallBackId
        androidParams.data = mainNetworkType
        val msg = Message()
        msg.what=-1;
        msg.data.putSerializable("androidParams", androidParams)
        handler.sendMessage(msg)
    }

    /**
     * 获取剪贴板内容
     * @param params
     */
    private fun getPasteContent(params: H5Params) {
        // Shared by every outcome below, so an empty clipboard and a failure to schedule the read
        // both reply with an empty string.
        val handleResultCallBack = { pasteStr: String ->
            val androidParams = AndroidParams()
            androidParams.jsCallBackId = params.jsCallBackId
            androidParams.data = pasteStr

            val m = Message()
            m.what = -1
            m.data.putSerializable("androidParams", androidParams)
            handler.sendMessage(m)
        }
        try {
            // The clipboard is read on the UI thread, because JavaScript-interface calls arrive on
            // a WebView background thread.
            activity.runOnUiThread {
                val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val data = clipboardManager.primaryClip
                // A null clip counts as zero items. With items, only the first is used, and one
                // without text, such as a URI item, yields an empty string.
                val itemCount = data?.itemCount ?: 0
                if (itemCount > 0) {
                    val itemAt = data?.getItemAt(0)
                    val text = itemAt?.text
                    val textStr = text?.toString() ?: ""
                    handleResultCallBack(textStr)
                    return@runOnUiThread
                } else {
                    handleResultCallBack("")
                }
            }
        } catch (e: Exception) {
            handleResultCallBack("")
            e.printStackTrace()
        }
    }

    /**
     * 获取用户信息
     * @param params
     */
    private fun getUserInfo(params: H5Params) {
        // Only the callback id travels with the request, under androidParams, for the receiver to
        // answer with.
        val androidParams = AndroidParams()
        androidParams.jsCallBackId = params.jsCallBackId
        val msg = Message()
        msg.what = H5Business.GetUserInfo.what
        msg.data.putSerializable("androidParams", androidParams)
        handler.sendMessage(msg)
    }


    /**
     * 拍照
     * @param params
     */
    private fun openCamera(params: H5Params) {
        // Same request shape as getUserInfo: an AndroidParams holding only the callback id.
        val androidParams = AndroidParams()
        androidParams.jsCallBackId = params.jsCallBackId
        val msg = Message()
        msg.what = H5Business.Camera.what
        msg.data.putSerializable("androidParams", androidParams)
        handler.sendMessage(msg)
    }

    /**
     * 选取图片
     * @param params
     */
    private fun pickImage(params: H5Params) {
        // Runs only when the parameter's text is non-empty; otherwise no message is sent.
        if (!TextUtils.isEmpty(params.params.toString())) {
            try {
                val json = getH5ParamsAsJson(params)
                // sizeType and sourceType use the JsonElement's toString, which keeps JSON string
                // quotes, e.g. the string album arrives as "album" with both quote marks.
                val sizeType = json["sizeType"].toString()
                val photoNum: Int
                // photoNum is preferred and phoneNum is the alternative key, with 0 when neither
                // is present: {"phoneNum":3} gives 3 and {} gives 0.
                if (json.has("photoNum")) {
                    photoNum = json["photoNum"].asInt
                } else if (json.has("phoneNum")) {
                    photoNum = json["phoneNum"].asInt
                } else {
                    photoNum=0
                }

                val sourceType = json["sourceType"].toString()
                Log.logError("jdoe", "sourceType: " + sourceType)
                val androidParams = AndroidParams()
                androidParams.jsCallBackId = params.jsCallBackId
                val msg = Message()
                msg.what = H5Business.ImgPicker.what
                msg.data.putString("sizeType", sizeType)
                msg.data.putInt("photoNum", photoNum)
                msg.data.putString("sourceType", sourceType)
                msg.data.putSerializable("androidParams", androidParams)
                handler.sendMessage(msg)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

    }

    /**
     * 扫码
     * @param params
     */
    private fun nativeScan(params: H5Params) {
        val androidParams = AndroidParams()
        androidParams.jsCallBackId = params.jsCallBackId
        val msg = Message()
        msg.what = H5Business.NativeScan.what
        msg.data.putSerializable("androidParams", androidParams)
        handler.sendMessage(msg)
    }

    /**
     * 打开新h5页面
     * @param params
     */
    private fun openLink(params: H5Params) {
        // url is required. data, when present, must be a JSON object and is re-serialised to JSON
        // text, otherwise an empty string is sent. title may go through as null, and showBar
        // defaults to false.
        val json = getH5ParamsAsJson(params)
        val url = json["url"].asString
        val data = if (json["data"] != null) Gson().toJson(json["data"]?.asJsonObject) else ""
        val title = json["title"]?.asString
        val showBar = json["showBar"]?.asBoolean ?: false
        val msg = Message()
        msg.what = H5Business.OpenLink.what
        msg.data.putString("url", url)
        msg.data.putString("data", data)
        msg.data.putString("title", title)
        msg.data.putBoolean("showBar", showBar)
        handler.sendMessage(msg)
    }

    /**
     * 打开行程页面
     * @param params
     */
    private fun openSchedule(params: H5Params) {
        val gson = Gson()
        // Same Gson round trip into MeetingBean, sent under the key MeetingBean.
        val bean = gson.fromJson<MeetingBean>(gson.toJson(params.params), object : TypeToken<MeetingBean>() {

        }.type)
        val msg = Message()
        msg.what = H5Business.OpenSchedule.what
        msg.data.putSerializable("MeetingBean", bean)
        handler.sendMessage(msg)
    }

    /**
     * 播放音频
     * @param params
     */
    private fun playVoice(params: H5Params) {
        // localId and type are both required, and type must be numeric; both are forwarded
        // unchanged.
        val json = getH5ParamsAsJson(params)
        val localId = json["localId"].asString
        val type = json["type"].asInt
        Log.logError("jdoe", "handler>>PlayVoice.what" + localId + ">>>" + type)
        val msg = Message()
        msg.what = H5Business.PlayVoice.what
        msg.data.putString("localId", localId)
        msg.data.putInt("type", type)
        handler.sendMessage(msg)
    }

    /**
     * 保存图片
     * @param params
     */
    private fun saveImage(params: H5Params) {
        // A missing url is forwarded as null rather than rejected, together with the callback id.
        val url = getH5ParamsAsJson(params)["url"]?.asString
        val androidParams = AndroidParams()
        androidParams.jsCallBackId = params.jsCallBackId
        val msg = Message()
        msg.what = H5Business.SaveImage.what
        msg.data.putString("url", url)
        msg.data.putSerializable("androidParams", androidParams)
        handler.sendMessage(msg)
    }

    /**
     * 分享联系人
     * @param params
     */
    private fun shareContactList(params: H5Params) {
        // roomId is required and is sent without a callback id.
        val roomId = getH5ParamsAsJson(params)["roomId"].asString
        val msg = Message()
        msg.what = H5Business.ShareContactList.what
        msg.data.putString("roomId", roomId)
        handler.sendMessage(msg)
    }

    /**
     * 开始录音
     * @param params
     */
    private fun startRecord(params: H5Params) {
        // Same request shape as getUserInfo: an AndroidParams holding only the callback id.
        val androidParams = AndroidParams()
        androidParams.jsCallBackId = params.jsCallBackId
        val msg = Message()
        msg.what = H5Business.StartRecord.what
        msg.data.putSerializable("androidParams", androidParams)
        handler.sendMessage(msg)
    }

    /**
     * 停止播放录音
     * @param params
     */
    private fun stopVoice(params: H5Params) {
        // Reads the same two required fields as playVoice and sends them under the same keys.
        val json = getH5ParamsAsJson(params)
        val localId = json["localId"].asString
        val type = json["type"].asInt
        val msg = Message()
        msg.what = H5Business.StopVoice.what
        msg.data.putString("localId", localId)
        msg.data.putInt("type", type)
        handler.sendMessage(msg)
    }

    /**
     * 文件上传（仅读取参数）
     * @param params
     */
    private fun uploadFile(params: H5Params) {
        // Each of the three keys must be present with the shown type, since each is read without a
        // null check.
        val json = getH5ParamsAsJson(params)

        val localId = json["localId"].asString
        val fileType = json["fileType"].asInt
        val isShowPro = json["isShowProgressTips"].asInt

    }

    /**
     * 添加水印
     * @param params
     */
    private fun watermark(params: H5Params) {
        // Both fields are optional: waterStr may be forwarded as null, and visible becomes 1 when
        // absent.
        val json = getH5ParamsAsJson(params)
        Log.logError("jdoe", "obj: " + json)
        val watermarkStr = json["waterStr"]?.asString
        val visible = json["visible"]?.asInt
        Log.logError("jdoe", "waterStr: " + watermarkStr + "   visible: " + visible)
        val msg = Message()
        msg.what = H5Business.Watermark.what
        msg.data.putString("waterStr", watermarkStr)
        msg.data.putInt("visible", visible ?: 1)
        handler.sendMessage(msg)
    }

    @JavascriptInterface
    fun CallApp(paramsString: String?) {
        Log.logError("callApp= ", paramsString)
        val params = Gson().fromJson<H5Params>(paramsString, H5Params::class.java)
        when (params.action) {
            H5Business.GetUserInfo.business -> getUserInfo(params)
            H5Business.CloseWebView.business -> closeWebView(params)
            H5Business.GeolocationGet.business -> getLocation(params)
            H5Business.GeolocationLocate.business -> navigate(params)
            H5Business.ChangeColor.business -> changeColor(params)
            H5Business.ImgPicker.business -> pickImage(params)
            H5Business.Camera.business -> openCamera(params)
            H5Business.NativeScan.business -> nativeScan(params)
            H5Business.CallPhone.business -> callPhone(params)
            H5Business.UploadFile.business -> uploadFile(params)
            H5Business.DownloadFile.business -> downloadFile(params)
            H5Business.GetDeviceInfo.business -> getDeviceInfo(params)
            H5Business.GetNetworkType.business -> getNetworkType(params)
            H5Business.Watermark.business -> watermark(params)
            H5Business.SaveImage.business -> saveImage(params)
            H5Business.GetPasteContent.business -> getPasteContent(params)
            H5Business.StartRecord.business -> startRecord(params)
            H5Business.PlayVoice.business -> playVoice(params)
            H5Business.StopVoice.business -> stopVoice(params)
            H5Business.OpenLink.business -> openLink(params)
            H5Business.ShareContactList.business -> shareContactList(params)
            H5Business.OpenSchedule.business -> openSchedule(params)
            // These branches also pass their H5Business entry, and the handler takes what from
            // that entry; the branches above name their entry inside the handler.
            H5Business.ClockWork.business -> handleClockWork(params, H5Business.ClockWork)
            H5Business.OpenH5app.business -> openH5app(params, H5Business.OpenH5app)
            H5Business.OpenLinkUrl.business -> openLinkUrl(params, H5Business.OpenLinkUrl)
            H5Business.Openvideo.business -> openVideo(params, H5Business.Openvideo)
            H5Business.OpenNewNotice.business -> postJumpEvent(params, H5Business.OpenNewNotice)
            H5Business.Deleteapp.business -> sendWhat(params, H5Business.Deleteapp)
            H5Business.DataBuried.business -> dataBuried(params, H5Business.DataBuried)
            H5Business.ShowBottomBar.business -> showBottomBar(params, H5Business.ShowBottomBar)
        }
    }

    /**
     * Assigns the constructor arguments to the read-only properties; init blocks run at
     * construction wherever they sit in the class body.
     */
    init {
        this.activity = act
        this.handler = handler
    }

    /**
     * 打卡是否显示在首页展示
     * @param params
     * @param business
     */
    private fun handleClockWork(params: H5Params, business: H5Business) {
        // status must be present; the text on maps to type 1, and any other value, e.g. off, maps
        // to 2.
        var status = getH5ParamsAsJson(params)["status"]
        val type = if (status.asString == "on") 1 else 2
        val msg = Message()
        msg.what = business.what
        msg.data.putInt("type", type)
        msg.data.putString("callBackFun", params.jsCallBackId)
        handler.sendMessage(msg)
    }

    /**
     * 数据埋点
     * @param params
     * @param business
     */
    private fun dataBuried(params: H5Params, business: H5Business) {
        val gson = Gson()
        // Same Gson round trip into DataBuried, sent under key bean without a callback id.
        val dataBuried = gson.fromJson<DataBuried>(gson.toJson(params.params), object : TypeToken<DataBuried>() {

        }.type)
        val msg = Message()
        msg.what = business.what
        msg.data.putSerializable("bean", dataBuried)
        handler.sendMessage(msg)
    }

    /**
     * 改变原生状态栏颜色
     * @param params
     */
    private fun changeColor(params: H5Params) {
        // Both start as null so that each change is applied only when the page supplied that
        // value.
        var status: Int? = null
        var color: String? = null

        if (!TextUtils.isEmpty(params.params.toString())) {
            try {
                val json = getH5ParamsAsJson(params)
                color = json["color"]?.asString
                status = json["status"]?.asInt
                // A colour without # gets one prefixed, e.g. ff0000 becomes #ff0000 for
                // Color.parseColor. Text it still cannot parse is caught and logged on the UI
                // thread below.
                if (color != null && !color.contains("#")) {
                    color="#$color"
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }

        // View and status-bar changes must be made on the UI thread.
        activity.runOnUiThread{
            try {
                if (status != null) {
                    // status is passed on as text, e.g. 1 becomes "1".
                    StatusBarUtil.applyDarkStatusBar(activity, status.toString())
                }
                if (color != null) {
                    // The coloured strip is the view with id status_height; if the current layout
                    // has none, the colour is skipped.
                    val statusBar  = activity.findViewById<View>(R.id.status_height)
                    statusBar?.setBackgroundColor(Color.parseColor(color))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.logError("jdoe", "颜色填写不对 " + color)
            }
        }

    }

    /**
     * Writes params.params back to JSON and parses it as a Gson JsonObject, giving the handlers
     * keyed access however Gson first typed the value. Anything that is not a JSON object, e.g. a
     * bare string, fails to parse and throws.
     */
    private fun getH5ParamsAsJson(params: H5Params): JsonObject {
        val gson = Gson()
        return gson.fromJson<JsonObject>(gson.toJson(params.params), object : TypeToken<JsonObject>() {

        }.type)
    }

    /**
     * 拨打电话
     * @param params
     */
    private fun callPhone(params: H5Params) {
        val json = getH5ParamsAsJson(params)
        // phoneNum is required. The optional code is prepended with no separator, e.g. code 44 and
        // phoneNum 12345 give 4412345, and a missing or empty code leaves the number as it is.
        val phone = json["phoneNum"].asString
        var code = json["code"]?.asString
        if (TextUtils.isEmpty(code)) {
            code = ""
        }
        val phoneNumber = code + phone
        val msg = Message()
        msg.what = H5Business.CallPhone.what
        msg.data.putSerializable("callPhone", phoneNumber)
        handler.sendMessage(msg)
    }

    /**
     * 下载文件
     * @param params
     */
    private fun downloadFile(params: H5Params) {
        // serverId, fileType and isShowProgressTips are required and forwarded under the same
        // keys.
        val json = getH5ParamsAsJson(params)
        val serverId = json["serverId"].asString
        val fileType = json["fileType"].asInt
        val isShowPro = json["isShowProgressTips"].asInt

        val androidParams = AndroidParams()
        androidParams.jsCallBackId = params.jsCallBackId
        val msg = Message()
        msg.what = H5Business.DownloadFile.what
        msg.data.putString("serverId", serverId)
        msg.data.putInt("fileType", fileType)
        msg.data.putInt("isShowProgressTips", isShowPro)
        handler.sendMessage(msg)
    }

    /**
     * 打开地图导航
     * @param params
     */
    private fun navigate(params: H5Params) {
        // These defaults stand when the parameter is empty: empty coordinates and address, and
        // isNavigation false.
        var endLatitude: String = ""
        var endLongitude: String = ""
        var isNavigation = false
        var address: String = ""
        if (!TextUtils.isEmpty(params.params.toString())) {
            try {
                // Parsed with org.json from the parameter's text. getString throws at the first
                // missing key, so keys read before it keep their values and the later ones keep
                // their defaults.
                val json = JSONObject(params.params.toString())
                endLatitude = json.getString("latitude")
                endLongitude = json.getString("longitude")
                isNavigation = json.getBoolean("isNavigate")
                address = json.getString("address")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // If the map app is not installed, the user sees a toast and no navigation starts.
        if (!AMapUtil.isAmapInstalled(activity)) {
            showToast("请安装导航软件")
            return
        }
        // Called directly rather than through the Handler, and no reply goes back to the page.
        AMapUtil.startNavigation(activity, endLatitude, endLongitude, address, isNavigation)
    }

    /**
     * 获取当前定位
     * @param h5Params
     */
    private fun getLocation(h5Params: H5Params) {
        // The reply is built in the location callback once a fix or an error arrives, and location
        // updates are stopped after it is sent.
        AMapUtil.startLocation(activity) { aMapLocation ->
            Log.logError("jdoe", "getLocation: " + aMapLocation.toStr())
            val locationInfo = HashMap<String, String>()
            val androidParams = AndroidParams()
            // errorCode 0 is treated as success. Numeric fields become strings, isFromMock is
            // fixed to false, and the current Wi-Fi and GPS state are added as true or false.
            if (aMapLocation.errorCode == 0) {
                locationInfo.put("longitude", ""+aMapLocation.longitude.toString())
                locationInfo.put("latitude", ""+aMapLocation.latitude.toString())
                locationInfo.put("accuracy", ""+aMapLocation.accuracy.toString())
                locationInfo.put("address", aMapLocation.address)
                locationInfo.put("province", aMapLocation.province)
                locationInfo.put("city", aMapLocation.city)
                locationInfo.put("district", aMapLocation.district)
                locationInfo.put("road", aMapLocation.street)
                locationInfo.put("isFromMock", "false")
                if (NetStateManager.getInstance().isWifiEnable()) {
                    locationInfo.put("isWifiEnabled", "true")
                } else {
                    locationInfo.put("isWifiEnabled", "false")
                }
                if (NetStateManager.getInstance().isGpsEnable()) {
                    locationInfo.put("isGpsEnabled", "true")
                } else {
                    locationInfo.put("isGpsEnabled", "false")
                }
                locationInfo.put("errorMessage", aMapLocation.errorInfo)
                locationInfo.put("errorCode", ""+aMapLocation.errorCode.toString())
            } else {
                // On failure, data stays an empty map, code is 0 and the provider's error text
                // becomes the message.
                androidParams.code = "0"
                androidParams.message = aMapLocation.errorInfo
            }
            androidParams.jsCallBackId = h5Params.jsCallBackId
            androidParams.data = locationInfo
            Log.logError("rroe", Gson().toJson(androidParams))

            val msg = Message()
            msg.what = -1
            msg.data.putSerializable("androidParams", androidParams)
            handler.sendMessage(msg)
            AMapUtil.stopLocation()
        }
    }

    /**
     * 关闭h5
     * @param params
     */
    fun closeWebView(params: H5Params?) {
        // Finishes the whole hosting activity; params is not read.
        activity.finish()
    }

    fun showToast(toast: String?) {
        Toast.makeText(activity, toast, Toast.LENGTH_SHORT).show()
    }

    /**
     * 刷新回调
     */
    fun sendRefresh() {
        // Answers the id kept by openLinkUrl with the string handleRefresh at most once. The id is
        // cleared before sending, so a repeat call with no new openLinkUrl sends nothing.
        if (jsCallBackId != null) {
            val androidParams = AndroidParams()
            androidParams.jsCallBackId = jsCallBackId
            androidParams.data = "handleRefresh"
            jsCallBackId = null
            val msg = Message()
            msg.what = -1
            msg.data.putSerializable("androidParams", androidParams)
            handler.sendMessage(msg)

        }
    }

    /**
     * 获取设备信息
     * @param params
     */
    private fun getDeviceInfo(params: H5Params) {
        // Built synchronously on the calling thread. sysCode and systemName are fixed strings, and
        // the screen sizes are sent as decimal text, e.g. 1080 as "1080".
        val deviceInfo = HashMap<String, String>()
        deviceInfo.put("sysCode", "UCT")
        deviceInfo.put("systemName", "ANDROID")
        val systemVersion = Build.VERSION.RELEASE
        deviceInfo.put("systemVersion", systemVersion)
        val deviceType = Build.MODEL
        deviceInfo.put("model", deviceType)
        val deviceId = DeviceInfo.getGlobalDeviceId(activity)
        deviceInfo.put("uuid", deviceId)
        deviceInfo.put("screenWidth", CommonUtils.getScreenWidth(activity).toString())
        deviceInfo.put("screenHeight", CommonUtils.getScreenHeight(activity).toString())

        val androidParams = AndroidParams()
        androidParams.jsCallBackId = params.jsCallBackId
        androidParams.data = deviceInfo
        val msg = Message()
        msg.what=-1;
        msg.data.putSerializable("androidParams", androidParams)
        handler.sendMessage(msg)
    }





}
