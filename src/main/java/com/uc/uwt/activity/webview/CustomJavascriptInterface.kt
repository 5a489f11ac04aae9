/*
 * Connects a WebView page's JavaScript calls to native Android features. The page calls CallApp
 * with a JSON string, which Gson parses into H5Params; its action is compared with each H5Business
 * entry, and the matching private method reads its fields from params. Most methods do no work of
 * their own: they pack those fields and the page's jsCallBackId (inside AndroidParams) into a
 * Message that carries the business's what code, and post it to the supplied handler. Replies that
 * are ready at once (device info, network type, QR code, clipboard, location, share result) are
 * posted with what = -1 instead, carrying the answer for the page's callback. A few actions act on
 * the activity directly: finishing it, opening viewer screens, restyling the status bar or showing
 * toasts.
 */
package com.uc.uwt.activity.webview

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.Toast

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.uc.uwt.R
import com.uc.uwt.activity.DocReaderActivity
import com.uc.uwt.activity.ImageBrowserActivity
import com.uc.uwt.activity.VideoActivity
import com.uc.uwt.bean.H5ParamsResponseInfo
import com.uc.uwt.common.h5support.ShareApp
import com.uc.uwt.utils.StatusBarUtil
import com.sydenex.base.bean.DataBuried
import com.sydenex.base.bean.MeetingBean
import com.sydenex.base.comm.AMapUtil
import com.sydenex.base.comm.Base64Utils
import com.sydenex.base.comm.DeviceInfo
import com.sydenex.base.html.AndroidParams
import com.sydenex.base.html.H5Business
import com.sydenex.base.html.H5Params
import com.sydenex.base.manager.NetStateManager
import com.sydenex.base.util.CommonUtils
import com.sydenex.base.util.Log
import com.sydenex.base.util.NetworkUtils
import com.zjy.pdfview.PdfPreviewUtils

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

/**
 * The activity supplies the context, UI-thread access and screen launches, and handler receives
 * every Message built here; the bundle keys used below ("androidParams", "bean", "url" and so on)
 * must match what that handler reads.
 */
class CustomJavascriptInterface(val activity: Activity, val handler: Handler) {

    /**
     * H5调用本地示例
     */
    @JavascriptInterface
    @Throws(IOException::class)
    fun CallApp(paramsString: String?) {
        // JavaScript-interface methods run on a WebView background thread, not the main thread,
        // which is why UI work below goes through the handler or runOnUiThread.
        Log.logError("callApp= ", paramsString)
        // A null paramsString makes Gson return null, so the read of action then fails; malformed
        // JSON makes Gson throw back into the JavaScript call.
        val params = Gson().fromJson<H5Params>(paramsString, H5Params::class.java)
        val action = params.action

        // Actions are compared in order and the first match wins; an action that matches no entry
        // is ignored and the page gets no reply.
        if (action == H5Business.GetUserInfo.business) {//获取当前登录用户信息
            getUserInfo(params)
        } else if (action == H5Business.CloseWebView.business) {//关闭当前webview
            closeWebView(params)
        } else if (action == H5Business.GeolocationGet.business) {//获取当前位置信息
            getLocation(params)
        } else if (action == H5Business.GeolocationLocate.business) {//打开导航
            openNavigation(params)
        } else if (action == H5Business.ChangeColor.business) {//改变状态栏颜色等参数
            changeStatusBarColor(params)
        } else if (action == H5Business.ImgPicker.business) {//选择图片
            chooseImage(params)
        } else if (action == H5Business.Camera.business) {//打开相机
            openCamera(params)
        } else if (action == H5Business.VedioShoot.business) {//录制视频
            recordVideo(params)
        } else if (action == H5Business.NativeScan.business) {//二维码扫描
            startNativeScan(params)
        } else if (action == H5Business.ShareApp.business) {//分享消息
            shareApp(params)
        } else if (action == H5Business.CallPhone.business) {//拨打电话
            callPhone(params)
        } else if (action == H5Business.CreateQRCode.business) {//创建二维码
            createQRCode(params)
        } else if (action == H5Business.UploadFile.business) {//上传文件
            uploadFile(params)
        } else if (action == H5Business.DownloadFile.business) {//下载文件
            downloadFile(params)
        } else if (action == H5Business.GetDeviceInfo.business) {//获取设备信息
            getDeviceInfo(params)
        } else if (action == H5Business.GetNetworkType.business) {//获取当前网络状态
            getNetworkType(params)
        } else if (action == H5Business.Watermark.business) {//设置水印
            setWatermark(params)
        } else if (action == H5Business.SaveImage.business) {//保存图片
            saveImage(params)
        } else if (action == H5Business.GetPasteContent.business) {//获取剪切板内容
            getPasteContent(params)
        } else if (action == H5Business.PhotoBrowser.business) {//图片浏览器
            browsePhotos(params)
        } else if (action == H5Business.StartRecord.business) {//开始录音
            startRecord(params)
        } else if (action == H5Business.PlayVoice.business) {//播放录音
            playVoice(params)
        } else if (action == H5Business.StopVoice.business) {//停止播放录音
            stopVoice(params)
        } else if (action == H5Business.OpenLink.business) {//打开链接
            openLink(params)
        } else if (action == H5Business.ShareContactList.business) {//聊天转发
            shareContactList(params)
        } else if (action == H5Business.OpenSchedule.business) {//打开日程详情
            openSchedule(params)
        } else if (action == H5Business.DataBuried.business) {//数据埋点
            sendDataBuried(params,H5Business.DataBuried)
        }

    }

    /*数据埋点*/
    private fun sendDataBuried(params: H5Params, business: H5Business) {
        // Turns the loosely typed params.params into a DataBuried by writing it to JSON and
        // reading it back; when params.params is absent, mData ends up null and a null bean is
        // sent.
        val params1 = Gson().toJson(params.params)
        val mData: DataBuried? = Gson().fromJson<DataBuried>(params1,
            object : TypeToken<DataBuried?>() {}.type)
        var msg = Message()
        // The what code comes from the business argument, so the caller decides which handler
        // branch receives the bean.
        msg.what = business.what
        msg.data.putSerializable("bean", mData)
        handler.sendMessage(msg)
    }

    private fun callPhone(params: H5Params?) {
        val obj = parseParamsToJson(params!!)
        // phoneNum must be present, because a missing key gives null and asString then throws;
        // code is optional.
        val phoneNum = obj["phoneNum"].asString
        var code = ""
        if (obj["code"]!=null) {
            code = obj["code"].asString
        }
        // The optional code is put before the number, so code "0571" with phoneNum "1234567" gives
        // "05711234567", and without code only "1234567" is sent.
        val callPhone = (if (TextUtils.isEmpty(code)) "" else code) + phoneNum
        val msg = Message().apply {
            what = H5Business.CallPhone.what
            data.putSerializable("callPhone",callPhone)
        }
        handler.sendMessage(msg)
    }

    private fun createQRCode(params: H5Params?) {
        val obj = parseParamsToJson(params!!)
        val qrContent = obj["qrContent"].asString
        // width is passed to the encoder as the size of the QR image, and qrContent is the text it
        // encodes.
        val width = obj["width"].asInt
        val bitmap = QRCodeEncoder.syncEncodeQRCode(qrContent,width)
        val img = Base64Utils.bitmapToBase64(bitmap)

        val resp = H5ParamsResponseInfo<Map<String, String>>()
        // An empty Base64 string counts as failure (code "0", data null); otherwise code "1" is
        // returned with the image under "imageData".
        if (TextUtils.isEmpty(img)) {
            resp.message = "创建失败"
            resp.code = "0"
            resp.data = null
        }else {
            resp.message = "创建成功"
            resp.code = "1"

            val data = HashMap<String, String>().apply {
                put("imageData", img)
            }
            resp.data = data
        }

        Log.logError("jsbridge", Gson().toJson(resp))

        val androidParams = AndroidParams().apply {
            jsCallBackId = params.jsCallBackId
            data = resp
        }
        val msg = Message().apply {
            // what = -1 marks a reply that the handler passes straight back to the page callback
            // named by jsCallBackId.
            what = -1
            data.putSerializable("androidParams", androidParams)
        }
        handler.sendMessage(msg)
    }

    private fun downloadFile(params: H5Params?) {
        val jsonObject = parseParamsToJson(params!!)
        // serverId, fileType and isShowProgressTips are all required; the handler does the
        // download and answers through the jsCallBackId packed here.
        val serverId = jsonObject["serverId"].asString
        val fileType = jsonObject["fileType"].asInt
        val isShowProgressTips = jsonObject["isShowProgressTips"].asInt
        val androidParams = AndroidParams()
        androidParams.jsCallBackId = params.jsCallBackId
        val msg = Message().apply {
            what = H5Business.DownloadFile.what
            data.putString("serverId", serverId)
            data.putInt("fileType", fileType)
            data.putInt("isShowProgressTips", isShowProgressTips)
            data.putSerializable("androidParams", androidParams)
        }
        handler.sendMessage(msg)
    }

    private fun openNavigation(params: H5Params?) {
        var latitude: String = ""
        var longitude: String = ""
        var isNavigate:Boolean = false
        var address = ""
        // Parsing stops at the first missing key or bad value, and the JSONException is caught, so
        // fields read before it keep their values while the rest keep the defaults; for example,
        // if "isNavigate" is missing, latitude and longitude are set but address stays "".
        if (!TextUtils.isEmpty(params!!.params.toString())) {
            try {
                val jsonObject = JSONObject(params.params.toString())
                latitude = jsonObject.getString("latitude")
                longitude = jsonObject.getString("longitude")
                isNavigate = jsonObject.getBoolean("isNavigate")
                address = jsonObject.getString("address")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // Navigation starts only when AMapUtil reports its app as installed; otherwise the user is
        // asked to install one and the page gets no reply.
        if (!AMapUtil.isAmapInstalled(activity)) {
            showToast("请安装导航软件")
        } else AMapUtil.startNavigation(activity, latitude, longitude, address,isNavigate)
    }

    private fun getDeviceInfo(params: H5Params) {
        // sysCode and systemName are fixed strings, while the other values are read from the
        // device; screen sizes are turned into strings because the map holds only strings.
        val dataMap = HashMap<String,String>().apply {
            put("sysCode","UCT")
            put("systemName","ANDROID")
            put("systemVersion", Build.VERSION.RELEASE)//系统版本
            put("model", Build.MODEL)//机型
            put("uuid", DeviceInfo.getGlobalDeviceId(activity))
            put("screenWidth", CommonUtils.getScreenWidth(activity).toString())
            put("screenHeight", CommonUtils.getScreenHeight(activity).toString())
        }

        val androidParams = AndroidParams().apply {
            jsCallBackId = params.jsCallBackId
            data = dataMap
        }
        val msg = Message().apply {
            what = -1
            data.putSerializable("androidParams", androidParams)
        }
        handler.sendMessage(msg)
    }

    private fun parseParamsToJson(params: H5Params): JsonObject {
        // Writes whatever Gson put into params.params back out as JSON and reads it into a
        // JsonObject so callers can index fields. A missing key gives null, so the callers that
        // use plain asString or asInt need that key, while the ?. reads yield null. A null
        // params.params turns into null here and the non-null cast then throws.
        val paramsJsonString = Gson().toJson(params.params)

        val data = Gson().fromJson<JsonObject>(paramsJsonString, object : TypeToken<JsonObject?>() {

        }.type)
        return data as JsonObject
    }

    private fun getLocation(params: H5Params?) {
        // Location arrives asynchronously in the listener, so the reply is built and posted from
        // the callback rather than from this method.
        AMapUtil.startLocation(activity,object :AMapLocationListener{
            override fun onLocationChanged(aMapLocation: AMapLocation) {
                Log.logError("jsbridge", "getLocation: " + aMapLocation.toStr())

                val data = HashMap<String, String?>()
                val androidParams = AndroidParams()
                // errorCode 0 means success and fills the location fields; any other code sends
                // code "0" with errorInfo as the message and an empty data map.
                if (aMapLocation.errorCode == 0) {
                    // Numeric coordinates and accuracy are turned into strings because the reply
                    // map holds only strings.
                    data["longitude"] = "" + aMapLocation.longitude.toString()
                    data["latitude"] = "" + aMapLocation.latitude.toString()
                    data["accuracy"] = "" + aMapLocation.accuracy.toString()
                    data["address"] = aMapLocation.address
                    data["province"] = aMapLocation.province
                    data["city"] = aMapLocation.city
                    data["district"] = aMapLocation.district
                    data["road"] = aMapLocation.street
                    data["isFromMock"] = "false"

                    if (NetStateManager.getInstance().isWifiEnable()) {
                        data.put("isWifiEnabled","true")
                    }else {
                        data.put("isWifiEnabled","false")
                    }

                    if (NetStateManager.getInstance().isGpsEnable()) {
                        data.put("isGpsEnabled","true")
                    }else {
                        data.put("isGpsEnabled","false")
                    }

                    data["errorMessage"] =  aMapLocation.errorInfo
                    data["errorCode"]="" + aMapLocation.errorCode.toString()
                } else {
                    androidParams.code = "0"
                    androidParams.message = aMapLocation.errorInfo
                }

                androidParams.jsCallBackId = params!!.jsCallBackId
                androidParams.data = data
                val msg = Message().apply {
                    what = -1
                    this.data.putSerializable("androidParams", androidParams)
                }
                handler.sendMessage(msg)
                // Location is stopped after the first result has been reported, so each request is
                // answered once.
                AMapUtil.stopLocation()
            }

        })

    }

    private fun getNetworkType(params: H5Params) {
        val data = HashMap<String, String?>()
        // The network type string from NetworkUtils is returned to the page under the "network"
        // key.
        val network = NetworkUtils.getNetType(activity)
        data["network"] = network

        val androidParams = AndroidParams().apply {
            jsCallBackId = params.jsCallBackId
            this.data = data
        }

        val msg = Message().apply {
            what = -1
            this.data.putSerializable("androidParams", androidParams)
        }
        handler.sendMessage(msg)
    }

    private fun getPasteContent(params: H5Params) {
        try {
            // Unlike the map replies, the clipboard text itself is sent as data.
            val callback = { pasteStr: String ->
                val androidParams = AndroidParams().apply {
                    jsCallBackId = params.jsCallBackId
                    data = pasteStr
                }
                val msg = Message().apply {
                    what = -1
                    data.putSerializable("androidParams", androidParams)
                }
                handler.sendMessage(msg)
            }
            // The clipboard is read in a block posted to the UI thread, so the reply is sent later
            // from there; the outer try only covers posting the block, not the read inside it.
            activity.runOnUiThread {
                val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clipData = clipboard.primaryClip
                // An empty or missing clip, or a first item with no text, answers "", so the page
                // always gets a string.
                if (clipData?.itemCount ?: 0 > 0) {
                    val str = clipData?.getItemAt(0)?.text
                    callback(str?.toString() ?: "")
                } else {
                    callback("")
                }
            }
        } catch (ex: Exception) {
            val androidParams = AndroidParams().apply {
                jsCallBackId = params.jsCallBackId
                data = ""
            }
            val msg = Message().apply {
                what = -1
                data.putSerializable("androidParams", androidParams)
            }
            handler.sendMessage(msg)
            ex.printStackTrace()
        }

    }

    fun closeWebView(params: H5Params?) {
        // Closes the host activity without replying; params is not read.
        activity.finish()
    }

    private fun getUserInfo(params: H5Params) {
        // Only the callback id is forwarded; the handler supplies the user data and replies
        // through it.
        val androidParams = AndroidParams()
        androidParams.jsCallBackId = params.jsCallBackId
        val msg = Message().apply {
            what = H5Business.GetUserInfo.what
            data.putSerializable("androidParams", androidParams)
        }
        handler.sendMessage(msg)
    }

    private fun changeStatusBarColor(params: H5Params?) {
        var color: String? = null
        var status: Int? = null
        // color and status are both optional, and either one can be applied without the other.
        if (!TextUtils.isEmpty(params!!.params.toString())) {
            try {
                val obj = parseParamsToJson(params)
                color =  obj["color"]?.asString
                status =  obj["status"]?.asInt

                // A bare hex value gets a leading "#", so "ff0000" becomes "#ff0000", while "#fff"
                // stays as it is.
                if (color != null && !color.contains("#")) {
                    color = "#$color"
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        // Views must be changed on the UI thread. The status mode is applied before the color, so
        // if Color.parseColor rejects the color, the mode change has already taken effect; the
        // error is only logged.
        activity.runOnUiThread {
            try {
                status?.let { StatusBarUtil.setStatusBarMode(activity, it.toString()) }
                color?.let {
                    val contentView = activity.findViewById<View>(R.id.status_height)
                    contentView.setBackgroundColor(Color.parseColor(it))
                }
            } catch (e: Exception) {
                e.printStackTrace()
                Log.logError("jsbridge", "颜色填写不对 "+ color )
            }
        }
    }

    private fun chooseImage(params: H5Params) {
        if (!TextUtils.isEmpty(params!!.params.toString())) {
            try {
                val obj = parseParamsToJson(params)
                // Calling toString on the JsonElement keeps its JSON form: a string arrives with
                // its quotes, an array such as ["original"] arrives as the text ["original"], and
                // a missing key gives the text "null".
                val sizeType = obj["sizeType"].toString()

                var photoNum = 0
                // The count is accepted under either "photoNum" or "phoneNum", with photoNum
                // checked first; if neither is present, photoNum is 0.
                if (obj.has("photoNum")) {
                    photoNum = obj["photoNum"].asInt
                } else if (obj.has("phoneNum")) {
                    photoNum = obj["phoneNum"].asInt
                }

                val sourceType = obj["sourceType"].toString()
                Log.logError("jsbridge", "sourceType: "+sourceType)

                val androidParams = AndroidParams().apply {
                    jsCallBackId = params.jsCallBackId
                }
                val msg = Message().apply {
                    what = H5Business.ImgPicker.what
                    data.putString("sizeType", sizeType)
                    data.putInt("photoNum", photoNum)
                    data.putString("sourceType",sourceType)
                    data.putSerializable("androidParams", androidParams)
                }
                handler.sendMessage(msg)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
    }

    private fun openCamera(params: H5Params) {
        // Only the callback id is forwarded; the handler opens the camera and replies through it.
        val androidParams = AndroidParams().apply {
            jsCallBackId = params.jsCallBackId
        }
        val msg = Message().apply {
            what = H5Business.Camera.what
            data.putSerializable("androidParams", androidParams)
        }
        handler.sendMessage(msg)
    }

    private fun recordVideo(params: H5Params) {
        // duration must be present as a number, and it is passed on to the handler unchanged.
        val duration = parseParamsToJson(params)["duration"].asInt
        val androidParams = AndroidParams().apply {
            jsCallBackId = params.jsCallBackId
        }
        val msg = Message().apply {
            what = H5Business.VedioShoot.what
            data.putSerializable("androidParams", androidParams)
            data.putInt("duration",duration)
        }
        handler.sendMessage(msg)
    }

    private fun startNativeScan(params: H5Params) {
        val androidParams = AndroidParams().apply {
            jsCallBackId = params.jsCallBackId
        }
        val msg = Message().apply {
            what = H5Business.NativeScan.what
            data.putSerializable("androidParams", androidParams)
        }
        handler.sendMessage(msg)
    }

    @Throws(IOException::class)
    private fun shareApp(params: H5Params) {
        // share() returns its result at once, so the reply map can be built right away.
        val mShareApp = ShareApp(activity, params)
        val isSuccess = mShareApp.share()
        // The reply uses string fields message, code and data, with code "1" for success and "0"
        // for failure.
        val data = HashMap<String, String>().apply {
            if (isSuccess) {
                put("message","分享成功")
                put("code","1")
                put("data","")
            }else {
                put("message","分享失败")
                put("code","0")
                put("data","原因未知")
            }
        }
        val androidParams = AndroidParams().apply {
            jsCallBackId = params.jsCallBackId
            this.data = data
        }
        val msg = Message().apply {
            what = -1
            this.data.putSerializable("androidParams", androidParams)
        }
        handler.sendMessage(msg)
    }

    private fun shareContactList(params: H5Params) {
        // No callback id is sent, so the page gets no reply; roomId is required.
        val roomId =  parseParamsToJson(params)["roomId"].asString
        val msg = Message()
        msg.what = H5Business.ShareContactList.what
        msg.data.putString("roomId",roomId)
        handler.sendMessage(msg)
    }

    private fun startRecord(params: H5Params) {
        val androidParams = AndroidParams().apply {
            jsCallBackId = params.jsCallBackId
        }
        val msg = Message().apply {
            what = H5Business.StartRecord.what
            data.putSerializable("androidParams", androidParams)
        }
        handler.sendMessage(msg)
    }

    private fun playVoice(params: H5Params) {
        // localId identifies the recording and type is forwarded as is; both are required. No
        // callback id is sent, and stopVoice below has the same shape.
        val obj = parseParamsToJson(params)
        val localId = obj["localId"].asString
        val type = obj["type"].asInt
        Log.logError("jsbridge", "handler>>PlayVoice.what"+localId+">>>"+type)
        val msg = Message().apply {
            what = H5Business.PlayVoice.what
            data.putString("localId", localId)
            data.putInt("type",type)
        }
        handler.sendMessage(msg)
    }

    private fun stopVoice(params: H5Params) {
        val obj = parseParamsToJson(params)
        val localId = obj["localId"].asString
        val type = obj["type"].asInt
        val msg = Message().apply {
            what = H5Business.StopVoice.what
            data.putString("localId", localId)
            data.putInt("type",type)
        }
        handler.sendMessage(msg)
    }

    private fun uploadFile(params: H5Params) {
        val obj = parseParamsToJson(params)
        val localId = obj["localId"].asString
        val fileType = obj["fileType"].asInt
        val isShowProgressTips = obj["isShowProgressTips"].asInt
    }

    private fun browsePhotos(params:H5Params){
        val obj = parseParamsToJson(params)
        // urls is required, while current and fileType default to 0 when absent.
        val jsonArray = obj["urls"].asJsonArray
        val current = obj["current"]?.asInt?:0
        val fileType = obj["fileType"]?.asInt?:0

        // Mode 0 shows every URL in the image browser, starting at index current.
        if (fileType == 0) {//打开浏览器方式浏览图片
            if (jsonArray.size() <= 0) return

            val intent = Intent(activity, ImageBrowserActivity::class.java)
            // Gson turns the JsonArray into a String array because the intent extra takes a plain
            // array.
            var mData = Gson().fromJson<Array<String>>(jsonArray, Array<String>::class.java)

            intent.putExtra("imageList", mData)
            intent.putExtra("index", current)
            activity.startActivity(intent)

        }else if(fileType == 1){//按文件类型打开对应的浏览器
            // Mode 1 previews only the first URL and picks a viewer by substrings of its
            // lowercased form, checked in the order image, document, PDF, video. For example,
            // "A.PNG" becomes "a.png" and opens as an image.
            if (jsonArray.size() <= 0) return //说明没有文件，返回

            val fileUrl = jsonArray[0].asString
            val fileUrlStr = fileUrl.lowercase()
            var isImage = fileUrlStr.contains("png")||
                    fileUrlStr.contains("jpg")||
                    fileUrlStr.contains(".jpeg")||
                    fileUrlStr.contains(".bmp")
            // ".doc" also matches ".docx", so the longer suffixes in the list never change the
            // outcome.
            var isDoc = arrayListOf(".doc",".xls",".ppt",".xlsx",".docx",".pptx").any { fileUrlStr.contains(it) }

            var isPdf = fileUrlStr.contains(".pdf")
            var isVideo=    arrayListOf("mp4","mov","3gp","avi","mpg").any { fileUrlStr.contains(it) }
            if (isImage) {//图片
                val mData: Array<String> = arrayOf(fileUrl)
                val intent = Intent(activity, ImageBrowserActivity::class.java)
                intent.putExtra("imageList", mData)
                activity.startActivity(intent)
            }else if (isDoc) {//doc,xls,ppt
                val intent = Intent(activity, DocReaderActivity::class.java)
                intent.putExtra("path",fileUrl)
                intent.putExtra("title","文件详情")
                activity.startActivity(intent)
            }else if (isPdf) {//pdf
                // PDFs are handed to PdfPreviewUtils, which opens them itself.
                PdfPreviewUtils.previewPdf(activity,fileUrl,"https://server.example/")
            } else if (isVideo) {//视频
                val intent = Intent(activity, VideoActivity::class.java)
                intent.putExtra("url",fileUrl)
                activity.startActivity(intent)
            }else {
                showToast("该附件类型不支持预览")
            }
        } else if(fileType == 2) {//打开视频
            // Mode 2 plays the first URL as a video, and any other mode shows a toast and does
            // nothing.
            if (jsonArray.size() <= 0) return
            val fileUrl = jsonArray[0].asString
            val intent = Intent(activity, VideoActivity::class.java)
            intent.putExtra("url",fileUrl)
            activity.startActivity(intent)
        } else {
            showToast("未知类型不支持预览")
            return
        }

    }

    private fun openLink(params: H5Params) {
        val obj = parseParamsToJson(params)
        val url = obj["url"].asString
        // When present, data must be a JSON object, because a string or number there makes
        // asJsonObject throw.
        val data = obj["data"]?.asJsonObject //json参数传递可能会传对象

        var dataStr = ""//Json数据对象应该转为字符串再传递
        if (data != null) {
            // The object is sent on as JSON text because the bundle carries it as a string.
            dataStr = Gson().toJson(obj["data"].asJsonObject)
        }
        var title = obj["title"]?.asString
        //showBar为true的时候说明显示顶部bar
        var showBar = obj["showBar"]?.asBoolean?:false
        val msg = Message().apply {
            what = H5Business.OpenLink.what
            this.data.putString("url", url)
            this.data.putString("data", dataStr)
            this.data.putString("title",title)
            this.data.putBoolean("showBar",showBar)
        }
        handler.sendMessage(msg)
    }

    /**
     * Builds a MeetingBean through the same JSON round trip as sendDataBuried; no callback id is
     * sent.
     */
    private fun openSchedule(params:H5Params) {
        val params1 = Gson().toJson(params.params)
        var mData: MeetingBean? = Gson().fromJson<MeetingBean>(params1,
            object : TypeToken<MeetingBean?>() {}.type)
        var msg = Message()
        msg.what = H5Business.OpenSchedule.what
        msg.data.putSerializable("MeetingBean", mData)
        handler.sendMessage(msg)
        return
    }

    private fun saveImage(params: H5Params) {
        val obj = parseParamsToJson(params)
        // url is optional, so a null may be put in the bundle and the handler must cope with it.
        val url = obj["url"]?.asString
        val androidParams = AndroidParams().apply {
            jsCallBackId = params.jsCallBackId
        }
        val msg = Message().apply {
            what = H5Business.SaveImage.what
            data.putString("url",url)
            data.putSerializable("androidParams", androidParams)
        }
        handler.sendMessage(msg)
    }

    private fun setWatermark(params: H5Params) {
        val obj = parseParamsToJson(params)
        Log.logError("jsbridge", "obj: "+obj.toString())
        val waterStr = obj["waterStr"]?.asString
        val visible = obj["visible"]?.asInt
        Log.logError("jsbridge", "waterStr: "+waterStr + "   visible: "+visible)
        val msg = Message()
        msg.what = H5Business.Watermark.what
        msg.data.putString("waterStr", waterStr)
        // visible defaults to 1 when absent, and waterStr may be null.
        msg.data.putInt("visible", visible ?:1)
        handler.sendMessage(msg)
    }

    /**
     * Uses the activity as context, and stays public so it can be called from outside this class.
     */
    fun showToast(msg: String?) {
        Toast.makeText(activity,msg, Toast.LENGTH_SHORT).show()
    }
}
