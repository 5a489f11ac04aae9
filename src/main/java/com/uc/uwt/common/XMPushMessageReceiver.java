/*
 * Receives MiPush callbacks and forwards them as Messages to the handler from
 * UApplication.getDemoHandler. Pass-through, clicked and arrived messages send the push content in
 * obj; command and register results send an empty Message. A successful register command stores
 * its first argument as registrationId, and onReceiveRegisterResult also hands that id to
 * PushManager as a type-1 PushMessage.
 */
package com.uc.uwt.common;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.uc.uwt.UApplication;
import com.sydenex.base.manager.PushManager;
import com.sydenex.base.manager.PushMessage;
import com.sydenex.base.util.Log;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMPushMessageReceiver extends PushMessageReceiver {

    /**
     * Held per receiver instance and changed only by a register command with result code 0, so it
     * can still be null.
     */
    private String registrationId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        Log.logError("TAG", "onReceiveRegisterResult is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            message.getAlias();
        }
        // A pooled Message whose what and arg fields stay 0, so the handler can tell messages
        // apart only by obj.
        Message msg = Message.obtain();
        msg.obj = message.getContent();
        UApplication.getDemoHandler(context).sendMessage(msg);
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        Log.logError("XMPushMessageReceiver", "onReceiveRegisterResult is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            message.getAlias();
        }
        Message msg = Message.obtain();
        message.isNotified();
        msg.obj = message.getContent();
        UApplication.getDemoHandler(context).sendMessage(msg);
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        Log.logError("XMPushMessageReceiver", "onReceiveRegisterResult is called. " + message.toString());
        if (!TextUtils.isEmpty(message.getTopic())) {
            message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            message.getAlias();
        }
        Message msg = Message.obtain();
        msg.obj = message.getContent();
        UApplication.getDemoHandler(context).sendMessage(msg);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        Log.logError("XMPushMessageReceiver", "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Missing arguments become null; e.g. a list ["abc"] gives cmdArg1 "abc" and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Result code 0 marks a successful registration.
            if (message.getResultCode() == 0L) {
                registrationId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            long resultCode = message.getResultCode();
        } else if ("unset-alias".equals(command)) {
            long resultCode = message.getResultCode();
        } else if ("set-account".equals(command)) {
            long resultCode = message.getResultCode();
        } else if ("unset-account".equals(command)) {
            long resultCode = message.getResultCode();
        } else if ("subscribe-topic".equals(command)) {
            long resultCode = message.getResultCode();
        } else if ("unsubscibe-topic".equals(command)) {
            long resultCode = message.getResultCode();
        } else if ("accept-time".equals(command)) {
            long resultCode = message.getResultCode();
        }
        // An empty Message with a null obj is sent for every command result, whatever the command.
        Message msg = Message.obtain();
        UApplication.getDemoHandler(context).sendMessage(msg);
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        Log.logError("XMPushMessageReceiver", "onReceiveRegisterResult is called. " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        // Only the register command changes the stored id.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                registrationId = cmdArg1;
            }
        }
        Message msg = Message.obtain();
        UApplication.getDemoHandler(context).sendMessage(msg);
        // Sent even when registration failed, in which case the content is whatever registrationId
        // already held, possibly null.
        PushMessage pushMessage = new PushMessage();
        pushMessage.setType(1);
        pushMessage.setContent(registrationId);
        PushManager.getDefault().onReceiveMessage(1,pushMessage);
    }
}
