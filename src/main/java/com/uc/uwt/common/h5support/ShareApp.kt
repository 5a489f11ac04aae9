/*
 * Turns H5 share parameters into a web-page link share for WeChat chat, WeChat timeline, DingTalk
 * or WeCom. The constructor parses the parameters, fills blank fields with defaults and builds one
 * 200x200 thumbnail. share() then picks one sender from the numeric type. Each sender checks that
 * the target app is installed and, for DingTalk and WeCom, that its API is supported. On failure
 * it shows a NotInstallDialog and returns false; otherwise it returns the SDK's send result.
 */
package com.uc.uwt.common.h5support

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.wework.api.IWWAPI
import com.tencent.wework.api.WWAPIFactory
import com.tencent.wework.api.model.WWMediaLink
import com.uc.uwt.activity.ShareActivity
import com.sydenex.base.html.H5Params
import com.sydenex.base.util.Log
import com.sydenex.base.widget.NotInstallDialog
import com.uc.uwt.R

import java.io.IOException
import java.lang.ref.SoftReference
import java.net.URL

/**
 * Construction can block on a network read, because an http image URL is fetched here; a failed
 * fetch surfaces as IOException.
 */
class ShareApp @Throws(IOException::class) constructor(activity: Activity, h5Params: H5Params) {

  /**
   * Held softly, so every sender re-reads it and must handle null.
   */
  private val activityRef: SoftReference<Activity> = SoftReference(activity)
  /**
   * Decoded once and used only as the fallback thumbnail source.
   */
  private val logoBitmap = BitmapFactory.decodeResource(activityRef.get()?.resources, R.mipmap.ic_logo_new)
  private val thumbnail: Bitmap
  private val shareType: Int
  private var shareUrl: String
  private var shareTitle: String
  private var shareContent: String

  init {
    Log.logError("wym", "params: " + Gson().toJson(h5Params.params))
    // Params go through JSON into a JsonObject; a missing key makes get() return null, so the as*
    // calls below throw.
    val paramsJson = Gson().fromJson<JsonObject>(Gson().toJson(h5Params.params), ParamsJsonType().type)
    shareType = paramsJson.get("type").asInt
    shareUrl = paramsJson.get("url").asString
    shareTitle = paramsJson.get("title").asString
    shareContent = paramsJson.get("content").asString
    val iconUrl = paramsJson.get("image").asString
    val icon: Bitmap
    // Only values starting with "http" (which includes https) are downloaded; any other value,
    // including an empty one, falls back to the logo.
    if (iconUrl.startsWith("http")) {
      val url = URL(iconUrl)
      val inputStream = url.openStream()
      icon = BitmapFactory.decodeStream(inputStream)
      thumbnail = Bitmap.createScaledBitmap(icon, 200, 200, true)
    } else {
      thumbnail = Bitmap.createScaledBitmap(logoBitmap, 200, 200, true)
    }

    // Defaults apply only after parsing, so an empty string from H5 is replaced, not kept.
    if (TextUtils.isEmpty(shareUrl)) {
      shareUrl = ShareActivity.shareUrl
    }
    if (TextUtils.isEmpty(shareTitle)) {
      shareTitle = "星桥"
    }
    if (TextUtils.isEmpty(shareContent)) {
      shareContent = "集成经营管理及协同办公类移动模块，随时随地让日常办公更便捷、更高效！"
    }
  }

  fun share(): Boolean {
    // Type codes: 0 WeChat chat, 1 DingTalk, 2 WeCom, 3 WeChat timeline; any other value returns
    // false without a dialog.
    return when (shareType) {
      0 -> sendToWeChat(false)
      1 -> shareToDingTalk()
      2 -> shareToWeCom()
      3 -> shareToWeChatTimeline()
      else -> false
    }
  }

  private fun sendToWeChat(timeline: Boolean): Boolean {
    if (activityRef.get() == null) {
      return false
    }
    // The null check above runs first, so a cleared activity returns false before any API object
    // is built.
    val api = WXAPIFactory.createWXAPI(activityRef.get(), "YOUR_WECHAT_APP_ID", true)
    val isAppInstalled = api.isWXAppInstalled
    if (!isAppInstalled) {
      activityRef.get()?.let {
        NotInstallDialog(it, "您的设备没有安装微信").show()
      }
      return false
    }
    val webpage = WXWebpageObject()
    webpage.webpageUrl = shareUrl
    val msg = WXMediaMessage(webpage)
    msg.title = shareTitle
    msg.description = shareContent
    msg.setThumbImage(thumbnail)
    val req = SendMessageToWX.Req()
    // The current time in milliseconds serves as the request's transaction id.
    req.transaction = System.currentTimeMillis().toString()
    req.message = msg
    if (!timeline) {
      req.scene = SendMessageToWX.Req.WXSceneSession
    } else {
      req.scene = SendMessageToWX.Req.WXSceneTimeline
    }
    // The result is the SDK's boolean from sendReq, passed back to share().
    val resp = api.sendReq(req)
    return resp
  }

  private fun shareToWeChatTimeline(): Boolean {
    // Overwrites the field, so this title stays on the instance after the call.
    shareTitle = "星桥移动办公让日常办公更便捷、更智慧、更高效！"
    return sendToWeChat(true)
  }

  private fun shareToDingTalk(): Boolean {
    // The API is treated as nullable; a null API yields null flags, and the == true checks then
    // lead to the not-installed dialog.
    val ddShareApi = DDShareApiFactory.createDDShareApi(activityRef.get(), ShareActivity.dingAppKey, true)
    val isInstalled = ddShareApi?.isDDAppInstalled
    val isSupported = ddShareApi?.isDDSupportAPI
    // 判断是否安装钉钉
    if (isInstalled == true) {
      // 判断是否支持分享到钉钉
      if (isSupported == true) {
        //分享网页的媒体对象
        val webPageMessage = DDWebpageMessage()
        // 网页链接
        webPageMessage.mUrl = shareUrl

        // 创建多媒体(网页)消息对象
        val mediaMessage = DDMediaMessage()
        // 设置网页的媒体对象为消息体
        mediaMessage.mMediaObject = webPageMessage
        // 设置消息标题
        mediaMessage.mTitle = shareTitle
        // 设置消息描述
        mediaMessage.mContent = shareContent
        mediaMessage.setThumbImage(thumbnail)

        // 创建分享请求对象
        val req = SendMessageToDD.Req()
        // 设置消息体
        req.mMediaMessage = mediaMessage

        // 发送分享请求给钉钉
        val isSuccess = ddShareApi.sendReq(req)
        return isSuccess
      } else {
        activityRef.get()?.let {
          NotInstallDialog(it, "您当前的钉钉版本不支持分享").show()
        }
        return false
      }
    } else {
      activityRef.get()?.let {
        NotInstallDialog(it, "您的设备没有安装钉钉").show()
      }
      return false
    }
  }

  /**
   * Checks run in order: activity present, WeCom installed, API supported; each failure returns
   * false.
   */
  private fun shareToWeCom(): Boolean {
    if (activityRef.get() == null) {
      return false
    }
    val api: IWWAPI = WWAPIFactory.createWWAPI(activityRef.get())
    if (!api.isWWAppInstalled) {
      activityRef.get()?.let {
        NotInstallDialog(it, "您的设备没有安装企业微信").show()
      }
      return false
    }
    if (!api.isWWAppSupportAPI) {
      activityRef.get()?.let {
        NotInstallDialog(it, "您的企业微信不支持分享").show()
      }
      return false
    }
    val message = WWMediaLink()
    //消息页面连接地址
    message.webpageUrl = shareUrl
    //消息标题
    message.title = shareTitle
    //消息描述
    message.description = shareContent
    //消息跳转对应的应用包名
    message.appPkg = activityRef.get()?.packageName
    //消息跳转对应的应用名称
    message.appName = activityRef.get()?.getString(R.string.app_name)
    //消息跳转对应的企业id
    message.appId = "YOUR_WECOM_CORP_ID"
    //消息跳转对应的应用id
    message.agentId = "YOUR_WECOM_AGENT_ID"
    //缩略图 bitmap
    message.setThumbImage(thumbnail)
    val resp: Boolean = api.sendMessage(message)
    return resp
  }

  /**
   * The TypeToken subclass gives Gson JsonObject as the target type for fromJson.
   */
  private class ParamsJsonType : TypeToken<JsonObject?>()
}
