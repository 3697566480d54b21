/*
 * Static helpers for SDK start-up: classifying the device by its configured channel, checking
 * login, passing host and merchant data to native code, and starting the native server on the
 * device's IP. startServer is the only helper that can show UI. When no IP is found, it schedules
 * a dialog whose two buttons both end the SDK.
 */
package com.lorletec.tv.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;

import com.lorletec.tv.sdk.account.Account;
import com.lorletec.tv.sdk.config.DWBConfigInfo;
import com.lorletec.tv.sdk.config.HostInfo;
import com.lorletec.tv.sdk.core.NativeHelper;
import com.lorletec.tv.sdk.core.manager.SDKManager;

public class AppUtil {

    /**
     * Reads only the first character of dwb_game_channel. 'T' or 't' gives true, while 'P' or 'p'
     * and a null or empty channel give false. Any other leading character throws, so "t01" is a TV
     * box and "X01" throws.
     */
    public static boolean isTVBox(DWBConfigInfo config) {

        boolean flag = false;

        if (!TextUtils.isEmpty(config.dwb_game_channel)) {
            switch (config.dwb_game_channel.charAt(0)) {
                case 'T':
                case 't':
                    flag = true;
                    break;
                case 'P':
                case 'p':
                    flag = false;
                    break;
                default:
                    throw new RuntimeException("dwb_game_channel metaValue is error");
            }
        }

        return flag;

    }

    public static boolean isLogin(Account account) {
        // True only when an account exists and its access token is neither null nor empty.
        return account != null && !TextUtils.isEmpty(account.accessToken);
    }

    public static void setServerInfo(HostInfo hostInfo, DWBConfigInfo config){
        // The arguments are positional and mix host fields with config fields, so their order must
        // match the native method's parameters.
        NativeHelper
                .setServerInfo(
                        hostInfo.imei,
                        config.dwb_appkey,
                        hostInfo.brand,
                        hostInfo.model,
                        hostInfo.version,
                        config.dwb_appsecret,
                        config.dwb_mch_id,
                        config.dwb_mch_formid,
                        hostInfo.appName);
    }

    public static int startServer(Context context ,HostInfo hostInfo) {
        String ip = NetworkUtil.getIP(context);
        int port = -1;
        if (TextUtils.isEmpty(ip)) {
            // new Handler() binds to the calling thread's Looper, so this must run on a thread
            // that has one, usually the main thread. The dialog appears 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    noIpTip();
                }
            }, 1000);
            // -100 marks the no-IP case for callers; otherwise the port value comes from the
            // native server.
            port = -100;
        } else {
            port = NativeHelper.startServer(ip);

            // Screen size is sent as "widthxheight", so 1920 by 1080 becomes "1920x1080".
            int width = context.getResources().getDisplayMetrics().widthPixels;
            int height = context.getResources().getDisplayMetrics().heightPixels;

            // 发送主机信息
            NativeHelper.sendHostInfo(
                    hostInfo.totalmemory,
                    hostInfo.availablememory,
                    width + "x" + height);
        }

        return port;
    }

    public static String decodeBase64(String base64) {
        // Both the byte conversion and the resulting String use the platform default charset.
        // Invalid Base64 makes Base64.decode throw IllegalArgumentException.
        return new String(Base64.decode(base64.getBytes(), Base64.DEFAULT));
    }

    private static void noIpTip() {

        // Uses the SDK's current activity, not the Context given to startServer. The message asks
        // whether to open network settings.
        Dialog d = new AlertDialog.Builder(SDKManager.getInstance().getActivity())
                .setMessage("您当前网络不可用，是否去设置？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        // From API 11 the Wi-Fi settings action is used; older releases open the
                        // wireless settings screen by explicit component name.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                        } else {
                            intent = new Intent();
                            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                        }
                        SDKManager.getInstance().getActivity().startActivity(intent);
                        dialog.dismiss();
                        SDKManager.getInstance().exit();
                    }

                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SDKManager.getInstance().exit();
                    }
                }).create();
        d.setCanceledOnTouchOutside(false);
        // Returning true for BACK consumes that key, and outside touches are disabled, so the
        // dialog closes only through its two buttons, each of which exits the SDK.
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        d.show();
    }
}
