/*
 * Records audio in a full-screen dialog while the user holds a control button, then uploads the
 * finished WAV file and passes the storage key to a callback the caller supplies. On view creation
 * it checks the recording and storage permissions and wires up the views only once they are
 * granted; if they are denied, the dialog dismisses itself. Touches on the control button go to
 * the arc view, whose operation callback starts, stops or cancels the recorder. When the recorder
 * reports a finished file, uploadAudio sends it and calls the callback with true and the object
 * key, or with false and an empty string.
 */
package com.uc.uwt.dialog

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.uc.uwt.R
import com.uc.uwt.common.h5support.AliCloudSupport
import com.uc.uwt.common.h5support.audio_recorder.AudioFileUtil
import com.uc.uwt.common.h5support.audio_recorder.AudioRecorder
import com.uc.uwt.common.h5support.audio_recorder.RecordStreamListener
import com.uc.uwt.widget.audio_record.AudioRecordingView
import com.uc.uwt.widget.audio_record.VoiceArcView
import com.uc.uwt.widget.audio_record.VoiceOprCallback
import com.uc.uwt.widget.audio_record.VoiceViewCallback
import com.sydenex.base.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AudioRecordDialog : DialogFragment() {

    private lateinit var rootView: View
    /**
     * Set through setCallback and invoked only from the upload callbacks, so while it is null no
     * result reaches the caller.
     */
    private var callback: ((isSuccess: Boolean, audioKey: String?) -> Unit)? = null
    /**
     * Comes from AudioRecorder.getInstance, and its status decides in onVoiceStart whether a start
     * event begins or ends a recording.
     */
    private var recorder: AudioRecorder = AudioRecorder.getInstance()

    lateinit var voiceArcView: VoiceArcView
    lateinit var voiceArcControlBtn: View
    /**
     * Runs only after the permissions are confirmed, because it assigns the lateinit views;
     * reading voiceArcView or voiceArcControlBtn before this call throws
     * UninitializedPropertyAccessException.
     */
    private fun bindViews() {
        voiceArcView = rootView.findViewById(R.id.voiceArcView) as VoiceArcView
        val audioRecordingView = rootView.findViewById(R.id.audioRecordingView) as AudioRecordingView
        voiceArcControlBtn = rootView.findViewById(R.id.voiceArcControlBtn)

        voiceArcView.setOprCallback(object : VoiceOprCallback {

            override fun onVoiceCancel() {
                Log.logError("qzr", "cancelRecord")
                // On the cancel path the recorder is cancelled rather than stopped, and then the
                // dialog closes.
                recorder.cancelRecording()
                this@AudioRecordDialog.dismiss()
            }

            override fun onVoiceStop() {
                Log.logError("qzr", "stopRecord")
                Log.logError("qzr", "录制停止: ")
                recorder.stopRecording()
                this@AudioRecordDialog.dismiss()
            }

            override fun onVoiceStart() {
                Log.logError("qzr", "startRecord")
                // Only a recorder in STATUS_NO_READY is prepared and started; in any other status
                // the same start event stops the current recording, so a second start toggles
                // recording off.
                if (recorder.status == AudioRecorder.Status.STATUS_NO_READY) {
                    // The formatted current time is passed to prepare as the name of the new
                    // recording.
                    val sdf = SimpleDateFormat("yyyyMMddhhmmss", Locale.getDefault())
                    val formatTime = sdf.format(Date())
                    recorder.prepare(formatTime)
                    recorder.startRecording(object : RecordStreamListener {
                        override fun onAudioData(data: ByteArray, start: Int, readSize: Int) {
                            // The volume of each audio buffer is sent to the arc view, so its
                            // display follows the loudness as the audio is read.
                            val volume = recorder.calculateVolume(data)
                            voiceArcView.refresh(volume)
                        }

                        override fun onSecondElapsed(second: Int) {
                            // Limits a recording to 60 seconds: once the elapsed-second count
                            // reaches 60, the recorder is stopped from this callback.
                            if (second >= 60) {
                                recorder.stopRecording()
                            }
                        }

                        override fun onRecordFinished(success: Boolean, key: String?) {
                            // Uploads only when recording succeeded with a key and the WAV file
                            // built from that key exists; in every other case the dialog's
                            // callback is never invoked.
                            if (success && key != null) {
                                val filePath = AudioFileUtil.getWavFilePath(key)
                                File(filePath).run {
                                    if (exists()) {
                                        uploadAudio(filePath, key)
                                    }
                                }
                            }
                        }
                    })
                } else {
                    Log.logError("qzr", "录制停止: ")
                    recorder.stopRecording()
                }
            }
        })

        voiceArcView.setViewCallback(object : VoiceViewCallback {
            override fun onTextUpdate(message: String) {
                Log.logError("qzr", "sendAction: $message")
                // Sending hides and resets the arc but keeps the dialog open, with the control
                // button visible for another press.
                this.resetArcView()

                voiceArcControlBtn.visibility = View.VISIBLE
            }

            override fun onViewReset() {
                Log.logError("qzr", "cancelAction")
                this.resetArcView()

                voiceArcControlBtn.visibility = View.VISIBLE
                // Unlike onTextUpdate, a view reset also closes the dialog.
                this@AudioRecordDialog.dismiss()
            }

            private fun resetArcView() {
                voiceArcView.reset()
                voiceArcView.visibility = View.GONE
            }
        })

        // Returns true for every event, so the button takes the whole gesture and the arc view
        // receives the DOWN, MOVE and UP events in order.
        voiceArcControlBtn.setOnTouchListener { v, event ->

            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // show the arc view on the first press before forwarding the touch
                    if (voiceArcView.visibility == View.GONE) {
                        voiceArcView.visibility = View.VISIBLE
                        voiceArcView.handleTouch(event)
                    } else {
                        voiceArcView.handleTouch(event)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    voiceArcView.handleTouch(event)
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // UP and CANCEL are forwarded only while the arc is visible, so a release
                    // after the arc was hidden by a reset is ignored.
                    if (voiceArcView.visibility == View.VISIBLE) {
                        voiceArcView.handleTouch(event)
                    }
                }
            }
            true
        }
    }

    override fun dismiss() {
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Uses a translucent full-screen theme; onStart also stretches the window to match its
        // parent so the overlay covers the screen.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.dialog_audio_record, container, false)
        // Permissions are checked here so that bindViews works on the rootView just inflated; when
        // the grant comes later through the listener, the views are bound at that point.
        checkPermissions()

        return rootView
    }

    companion object {

        /**
         * Attaches an empty arguments bundle; nothing in this class reads the arguments.
         */
        fun newInstance(): AudioRecordDialog? {
            val args = Bundle()
            val fragment = AudioRecordDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onStart() {
        super.onStart()

        // The dialog and its window can both be null, so the full-screen layout is applied only
        // when both exist.
        val dialog: Dialog? = dialog
        if (null != dialog) {
            val window = dialog.window
            if (null != window) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
    }

    /**
     * Replaces any earlier callback; passing null stops results from being reported.
     */
    fun setCallback(callback: ((isSuccess: Boolean, audioKey: String?) -> Unit)?) {
        this.callback = callback
    }

    private fun uploadAudio(filePath: String, key: String) {
        AliCloudSupport().uploadFile(filePath, key, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

            override fun onSuccess(request: PutObjectRequest?, result: PutObjectResult?) {
                // A success that has an objectKey reports true with that key; a missing request or
                // key is reported like onFailure, as false with an empty string.
                request?.objectKey?.also {
                    callback?.invoke(true, it)
                } ?: run {
                    callback?.invoke(false, "")
                }
            }

            override fun onFailure(request: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                callback?.invoke(false, "")
            }

        })
    }

    private fun checkPermissions() {
        // Recording and external-storage write permissions are checked and requested together.
        val permissions: List<String> = ArrayList<String>().apply {
            add(Manifest.permission.RECORD_AUDIO)
            add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        // Needs the fragment to be attached; context!! throws if it is not.
        val context = this.context!!
        if (!PermissionsUtil.hasPermission(context, *permissions.toTypedArray())) {
            val tipInfo = PermissionsUtil.TipInfo(
                    "权限申请",
                    "当前应用缺少必要权限。\n \n 请点击 \"设置\"-\"权限\"-打开录音权限、文件权限。",
                    "取消", "设置")

            // Denial dismisses the dialog without binding any views, and a grant binds them.
            PermissionsUtil.requestPermission(this.context!!, object : PermissionListener {
                override fun permissionDenied(permission: Array<out String>) {
                    (this@AudioRecordDialog).dismiss()
                }

                override fun permissionGranted(permission: Array<out String>) {
                    bindViews()
                }
            }, permissions.toTypedArray(), true, tipInfo)

        } else {
            bindViews()
        }

    }
}
