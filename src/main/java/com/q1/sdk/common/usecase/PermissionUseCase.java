/*
 * Checks and requests Android runtime permissions for storage, phone state, audio, camera and
 * notifications, and uploads the image from a camera shot or gallery pick. Callers use the IfNeed
 * methods: they honor a meta-data switch and a stored refusal flag, move to the MAIN thread pool,
 * and end in requestPermissions. That method stores the one shared mPermissionCallback, shows a
 * description dialog and asks the system with request code 1024. The host must forward
 * onRequestPermissionsResult and onActivityResult here. Results are split into granted, denied and
 * permanently denied, reported through Q1Utils.reportThinking and passed back through
 * mPermissionCallback, while refusals are saved as SpUtils flags that hasRefusalPermission reads
 * to block later prompts.
 */
package com.q1.sdk.common.usecase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.q1.common.net.httpconnection.callback.UploadCallback;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.SpUtils;
import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.callback.InnerPermissionCallback;
import com.q1.sdk.callback.PermissionCallback;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.ReportConstants;
import com.q1.sdk.common.constants.ToastCode;
import com.q1.sdk.common.constants.enums.PermissionEnum;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PermissionEntity;
import com.q1.sdk.common.helper.ParamsHelper;
import com.q1.sdk.common.http.CommonApiRequest;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.usecase.interf.IPermission;
import com.q1.sdk.common.usecase.interf.IUseCase;
import com.q1.sdk.common.utils.ImageUtil;
import com.q1.sdk.common.utils.NetWorkUtils;
import com.q1.sdk.common.utils.NotificationUtils;
import com.q1.sdk.common.utils.Q1ToastUtils;
import com.q1.sdk.common.utils.ReportSpUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.core.R;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.utils.Q1MetaUtils;
import com.q1.sdk.utils.Q1Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Other code reaches instances through CacheFactory.obtainUseCase. requestCameraPermission and
 * requestSdcardPermission read their permission state from the instance CacheFactory returns, not
 * from this.
 */
public class PermissionUseCase implements IUseCase, IPermission {
    public static final String TAG = "PermissionManager";
    /**
     * Every method passes this to PatchProxy.proxy with its own numeric id. When the returned
     * PatchProxyResult reports isSupported, the method returns that result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds one callback. requestPermissions sets it before any check, and all three onPermission*
     * handlers read it. A second request made before the first result arrives overwrites it, so
     * only the latest caller hears the system result. The field is not cleared after delivery.
     */
    public InnerPermissionCallback mPermissionCallback;

    /**
     * Serves hasPermission when the permission is ACCESS_NOTIFICATION_POLICY. The answer is
     * whether notifications are enabled for the app, not a runtime grant. Each true answer also
     * tracks the PUSH_REGISTER_FAIL event with the device uuid.
     */
    private boolean checkNotificationPermission(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 1589, new Class[]{Context.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (NotificationUtils.isNotifyEnabled(context)) {
            ReportApi.action(ReportConstants.PUSH_REGISTER_FAIL).params(ParamsHelper.createParams(ReportConstants.UUID, CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())).target(ReportTarget.THINKING_GAME).newCall().track();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a permission list to the type code that Q1Utils.getPermissionByType and reportThinking
     * use: 10 storage, 11 audio, 12 phone state, 13 camera, 14 notification. An empty or null
     * list, or an unmatched first entry, gives 0. Only the first entry is examined.
     */
    private int getPermissionType(List<String> list) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1601, new Class[]{List.class}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        } else if (list == null || list.size() == 0) {
            return 0;
        } else {
            String str = list.get(0);
            // Storage uses contains, so either of the first two PERMISSIONS_ARR_SDCARD entries
            // matches. The other types need equals. Each later test overrides the earlier value,
            // so the last match wins. Example: a first entry equal to PERMISSIONS_ARR_CAMERA[0]
            // sets i5 to 13, and 13 is returned unless it also equals the notification entry.
            int i = str.contains(Arrays.asList(CommConstants.PERMISSIONS_ARR_SDCARD).get(0)) ? 10 : 0;
            int i2 = str.contains(Arrays.asList(CommConstants.PERMISSIONS_ARR_SDCARD).get(1)) ? 10 : i;
            int i3 = str.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE).get(0)) ? 12 : i2;
            int i4 = str.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO).get(0)) ? 11 : i3;
            int i5 = str.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_CAMERA).get(0)) ? 13 : i4;
            return str.equals(Arrays.asList(CommConstants.PERMISSIONS_ARR_NOTIFICATION).get(0)) ? 14 : i5;
        }
    }

    /**
     * Sorts one system result into three lists: granted, denied but askable again, and denied for
     * good. It logs a UI action for each permission, then calls the matching outcome handlers.
     */
    private void handleRequestPermissionsResults(String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{permissions, grantResults}, this, changeQuickRedirect, false, 1597, new Class[]{String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        }
        List deniedPermissions = new ArrayList();
        List buttonPermissions = new ArrayList();
        List grantedPermissions = new ArrayList();
        // This activity is used only for the rationale check. It should be the one that made the
        // request.
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        int length = permissions.length;
        // grantResults must run parallel to permissions, one result per permission.
        for (int i = 0; i < length; i++) {
            String permission = permissions[i];
            // getPageId may return an empty id, and then no UI action is logged. The suffix 02
            // marks a grant and 03 a refusal, appended to the page id.
            String pageId = PermissionEnum.getPageId(permission);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                grantedPermissions.add(permission);
                if (!TextUtils.isEmpty(pageId)) {
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + "02");
                }
            } else {
                if (!TextUtils.isEmpty(pageId)) {
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageId + "03");
                }
                // After a refusal, a false rationale answer is read as a refusal the user asked
                // not to be asked about again, so the permission goes to the permanent list.
                if (shouldShowRequestPermissionRationale(activity, permission)) {
                    deniedPermissions.add(permission);
                } else {
                    buttonPermissions.add(permission);
                }
            }
        }
        // A grant is reported only when every permission was granted. The length > 0 test keeps an
        // empty result, as Android sends for an interrupted request, from counting as a grant.
        // Example: permissions [A, B] with results [granted, denied] and rationale true for B
        // gives no grant callback, only onPermissionDenied([B]). The grant of A is not passed on.
        if (length > 0 && length == grantedPermissions.size()) {
            onPermissionGranted(permissions);
            return;
        }
        // Both handlers can run for one result, permanent first. Each dismisses the dialog and
        // reaches the same mPermissionCallback, so a mixed result calls the caller twice.
        if (buttonPermissions.size() > 0) {
            onPermissionDeniedPermanently(buttonPermissions);
        }
        if (deniedPermissions.size() > 0) {
            onPermissionDenied(deniedPermissions);
        }
    }

    /**
     * Single-permission check behind the vararg overload and every hasX method.
     */
    private boolean hasPermission(String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1588, new Class[]{String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        Context applicationContext = CacheFactory.obtainRepository(ContextRepository.class).getApplicationContext();
        if (str.equals("android.permission.ACCESS_NOTIFICATION_POLICY")) {
            return checkNotificationPermission(applicationContext);
        } else if (Build.VERSION.SDK_INT < 23) {
            Q1LogUtils.w(Q1LogTagType.PERMISSION, "hasPermissions: API version < M, returning true by default");
            return true;
        } else {
            // 0 is PackageManager.PERMISSION_GRANTED. Any other value, such as -1 for denied,
            // gives false.
            int checkSelfPermission = ContextCompat.checkSelfPermission(applicationContext, str);
            if (checkSelfPermission != 0) {
                return false;
            }
            return true;
        }
    }

    /**
     * Handles refusals that can be asked again; outcome code 2 is what reportThinking receives.
     */
    private void onPermissionDenied(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1598, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is dismissed before the null check so it closes even with no callback. With
        // no callback, the stats and report below are skipped as well.
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (this.mPermissionCallback == null) {
            return;
        }
        // Stats are saved before the callback runs. A hasRefusalPermission call made from inside
        // the callback therefore already sees the stored flag.
        savePermissionStats(list);
        reportThinking(list, 2);
        this.mPermissionCallback.onPermissionDenied(list);
    }

    /**
     * Handles refusals marked not to be asked again, with outcome code 3. It follows the same
     * dismiss, null check, save, report and callback order as onPermissionDenied.
     */
    private void onPermissionDeniedPermanently(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1600, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (this.mPermissionCallback == null) {
            return;
        }
        savePermissionStats(list);
        reportThinking(list, 3);
        this.mPermissionCallback.onPermissionDeniedPermanently(list);
    }

    /**
     * Reports outcome code 1 and hands the whole requested array to the callback as a list. No
     * refusal flag is written or cleared on a grant, so a key already set to -1 stays set.
     */
    private void onPermissionGranted(String[] permissions) {
        if (PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 1599, new Class[]{String[].class}, Void.TYPE).isSupported) {
            return;
        }
        CacheFactory.obtainUseCase(ViewUseCase.class).dismissPermissionDialog();
        if (this.mPermissionCallback == null) {
            return;
        }
        reportThinking(Arrays.asList(permissions), 1);
        this.mPermissionCallback.onPermissionGranted(Arrays.asList(permissions));
    }

    /**
     * Logs the list, then sends its getPermissionType code and the outcome code i (1 granted, 2
     * denied, 3 permanent, as the three handlers pass) to Q1Utils.reportThinking.
     */
    private void reportThinking(List<String> list, int i) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, 1602, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.d(Q1LogTagType.PERMISSION, "size:" + list.size() + ",permissions：" + list.toString());
        Q1Utils.reportThinking(getPermissionType(list), i);
    }

    private void requestCameraPermissionIfNeed(PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{permissionCallback}, this, changeQuickRedirect, false, 1625, new Class[]{PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // The one-argument form only supplies an empty description string, so both overloads
        // behave the same as the two-argument one.
        requestCameraPermissionIfNeed("", permissionCallback);
    }

    private void requestCameraPermissionIfNeed(String str, PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback}, this, changeQuickRedirect, false, 1626, new Class[]{String.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        } else if (hasCameraPermission()) {
            permissionCallback.onPermissionGranted("");
        } else {
            requestPermissions(str, permissionCallback, 13);
        }
    }

    private void requestNotificationIfNeed(PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{permissionCallback}, this, changeQuickRedirect, false, 1627, new Class[]{PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Supplies an empty description string and delegates to the two-argument overload.
        requestNotificationIfNeed("", permissionCallback);
    }

    private void requestNotificationIfNeed(String str, PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback}, this, changeQuickRedirect, false, 1628, new Class[]{String.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // PUSH_REQUEST_AUTH is tracked on every call, even when notifications are already on and
        // the request below is skipped.
        ReportApi.action(ReportConstants.PUSH_REQUEST_AUTH).params(ParamsHelper.createParams(ReportConstants.UUID, CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid())).target(ReportTarget.THINKING_GAME).track();
        if (hasNotificationPermission()) {
            permissionCallback.onPermissionGranted("");
        } else {
            // Type 14 is the notification code. Through requestPermissionsInternal it opens the
            // settings page rather than a system dialog.
            requestPermissions(str, permissionCallback, 14);
        }
    }

    /**
     * Turns a type code into a single-permission request. The PermissionEntity from
     * Q1Utils.getPermissionByType supplies the permission and its display name, so it must not be
     * null for i.
     */
    private void requestPermissions(String str, final PermissionCallback permissionCallback, int i) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback, new Integer(i)}, this, changeQuickRedirect, false, 1629, new Class[]{String.class, PermissionCallback.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        PermissionEntity permissionByType = Q1Utils.getPermissionByType(i);
        final String permissionName = permissionByType.getPermissionName();
        String[] strArr = {permissionByType.getPermission()};
        Q1LogUtils.d(Q1LogTagType.PERMISSION, "requestPermissions permissionType:" + i + ",permission:" + strArr[0] + ",permissionName:" + permissionName);
        // The adapter drops the list and hands the caller permissionName, the same name for each
        // outcome. A null caller callback is skipped in all three branches.
        requestPermissions(str, strArr, new InnerPermissionCallback() {
            public void onPermissionDenied(List<String> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1649, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                } else if (permissionCallback != null) {
                    permissionCallback.onPermissionDenied(permissionName);
                }
            }

            public void onPermissionDeniedPermanently(List<String> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1650, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                } else if (permissionCallback != null) {
                    permissionCallback.onPermissionDeniedPermanently(permissionName);
                }
            }

            public void onPermissionGranted(List<String> list) {
                if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1648, new Class[]{List.class}, Void.TYPE).isSupported) {
                    return;
                } else if (permissionCallback != null) {
                    permissionCallback.onPermissionGranted(permissionName);
                }
            }
        });
    }

    /**
     * For the first entry in the list that matches a known permission, stores a -1 refusal flag
     * and shows a tip, but only while Q1MetaUtils.isPermanentRefusalPer is on. Every matching
     * branch returns, so later entries are not handled. Example: [CAMERA, RECORD_AUDIO] with the
     * switch on writes only q1_camera_per.
     */
    private void savePermissionStats(List<String> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1603, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        for (String str : list) {
            if (str.equals("android.permission.READ_PHONE_STATE") && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), new Object[]{ResUtils.getString(R.string.q1_phone_state)}));
                SpUtils.putInt("q1_phone_state_per", -1);
                return;
            } else if (str.equals("android.permission.WRITE_EXTERNAL_STORAGE") && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), new Object[]{ResUtils.getString(R.string.q1_sd)}));
                Q1LogUtils.d(Q1LogTagType.PERMISSION, "拒绝了存储权限 WRITE_EXTERNAL_STORAGE");
                SpUtils.putInt("q1_read_storage_per", -1);
                return;
            } else if (str.equals("android.permission.READ_EXTERNAL_STORAGE") && Q1MetaUtils.isPermanentRefusalPer()) {
                // A READ refusal shows a tip only while the shared storage key is not yet -1. An
                // earlier WRITE refusal therefore suppresses a second tip. The loop ends here
                // either way.
                if (SpUtils.getInt("q1_read_storage_per") != -1) {
                    Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), new Object[]{ResUtils.getString(R.string.q1_sd)}));
                    Q1LogUtils.d(Q1LogTagType.PERMISSION, "拒绝了存储权限 READ_EXTERNAL_STORAGE");
                    SpUtils.putInt("q1_read_storage_per", -1);
                    return;
                }
                return;
            } else if (str.equals("android.permission.CAMERA") && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), new Object[]{ResUtils.getString(R.string.q1_camera)}));
                SpUtils.putInt("q1_camera_per", -1);
                return;
            } else if (str.equals("android.permission.RECORD_AUDIO") && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), new Object[]{ResUtils.getString(R.string.q1_record)}));
                SpUtils.putInt("q1_record_audio_per", -1);
                return;
            } else if (str.equals("android.permission.ACCESS_NOTIFICATION_POLICY") && Q1MetaUtils.isPermanentRefusalPer()) {
                Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), String.format(ResUtils.getString(R.string.q1_quanxian), new Object[]{ResUtils.getString(R.string.q1_notice)}));
                SpUtils.putInt("q1_notification_policy_per", -1);
                return;
            }
        }
    }

    private boolean shouldShowRequestPermissionRationale(Activity activity, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 1592, new Class[]{Activity.class, String.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // ActivityCompat returns true when the user refused before but can still be asked. It
        // returns false both before the first request and after a refusal the user asked not to be
        // asked about again.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, str);
    }

    private void showReadPhoneStatePermissionDesc(PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{permissionCallback}, this, changeQuickRedirect, false, 1623, new Class[]{PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Supplies an empty description string and delegates to the two-argument overload.
        showReadPhoneStatePermissionDesc("", permissionCallback);
    }

    private void showReadPhoneStatePermissionDesc(String str, PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback}, this, changeQuickRedirect, false, 1624, new Class[]{String.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        } else if (hasPhoneStatePermission()) {
            permissionCallback.onPermissionGranted("");
        } else {
            // Type 12 is the phone state code. permissionCallback is dereferenced on the granted
            // path without a null check.
            requestPermissions(str, permissionCallback, 12);
        }
    }

    private void showRecordPermissionDesc(PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{permissionCallback}, this, changeQuickRedirect, false, 1621, new Class[]{PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Supplies an empty description string and delegates to the two-argument overload.
        showRecordPermissionDesc("", permissionCallback);
    }

    private void showRecordPermissionDesc(String str, PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback}, this, changeQuickRedirect, false, 1622, new Class[]{String.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        } else if (hasRecordAudioPermission()) {
            permissionCallback.onPermissionGranted("");
        } else {
            // Type 11 is the audio code. permissionCallback is dereferenced on the granted path
            // without a null check.
            requestPermissions(str, permissionCallback, 11);
        }
    }

    private void showSdcardPermissionDesc(PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{permissionCallback}, this, changeQuickRedirect, false, 1619, new Class[]{PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        // Supplies an empty description string and delegates to the two-argument overload.
        showSdcardPermissionDesc("", permissionCallback);
    }

    private void showSdcardPermissionDesc(String str, PermissionCallback permissionCallback) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback}, this, changeQuickRedirect, false, 1620, new Class[]{String.class, PermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        } else if (hasSdcardPermission()) {
            // Unlike the other helpers, this one tolerates a null callback on the granted path.
            // Type 10 below is the storage code.
            if (permissionCallback != null) {
                permissionCallback.onPermissionGranted("");
            }
        } else {
            requestPermissions(str, permissionCallback, 10);
        }
    }

    /**
     * Uploads the file at path str using the game, channel, world, actor and image ids held by
     * ReportSpUtils. The outcome goes to CallbackManager.onUpLoadImageResult. When the network
     * check fails, nothing is sent and no result is reported.
     */
    private void uploadImage(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 1596, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any exception while building or starting the request is caught here. In that case no
        // result reaches CallbackManager and the loading view is left as it is.
        try {
            Q1LogUtils.d(Q1LogTagType.PERMISSION, " uploadImage：" + str);
            if (NetWorkUtils.getNetworkStatus(ToastCode.CodeModule.OTHER, ToastCode.CodeFrom.BC)) {
                CommonApiRequest.getInstance().uploadImage(ReportSpUtils.getGameId(), ReportSpUtils.getChannelId(), ReportSpUtils.getWorld(), ReportSpUtils.getActorId(), ReportSpUtils.getActorName(), ReportSpUtils.getImageId(), str, new UploadCallback() {
                    public void onFailure(int i, Throwable th) {
                        if (PatchProxy.proxy(new Object[]{new Integer(i), th}, this, changeQuickRedirect, false, 1641, new Class[]{Integer.TYPE, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // An exception without a message falls back to the q1_upload_image_fail
                        // string, so the callback gets text instead of an empty message.
                        String message = th.getMessage();
                        if (TextUtils.isEmpty(message)) {
                            message = ResUtils.getString(R.string.q1_upload_image_fail);
                        }
                        Q1LogUtils.e(Q1LogTagType.PERMISSION, "upload onFailure " + message);
                        // The failure code i is passed through unchanged as the result code, with
                        // a null result.
                        CallbackManager.getInstance().onUpLoadImageResult(i, message, null);
                        CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                    }

                    public void onFinish() {
                    }

                    public void onProgressUpload(int i) {
                    }

                    public void onStart() {
                    }

                    public void onSuccess(UploadEntity uploadEntity) {
                        if (PatchProxy.proxy(new Object[]{uploadEntity}, this, changeQuickRedirect, false, 1640, new Class[]{UploadEntity.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        Q1LogUtils.d(Q1LogTagType.PERMISSION, "upload onSuccess ");
                        // Loading is dismissed before the result check. A null entity therefore
                        // closes the loading view but reports nothing.
                        CacheFactory.obtainUseCase(ViewUseCase.class).dismissLoading();
                        if (uploadEntity != null) {
                            // Server code 200 becomes result code 0 with the server message. Any
                            // other code is passed through with a fixed failure text and whatever
                            // result the entity holds.
                            if (uploadEntity.getCode() == 200) {
                                CallbackManager.getInstance().onUpLoadImageResult(0, uploadEntity.getMsg(), uploadEntity.getResult());
                            } else {
                                CallbackManager.getInstance().onUpLoadImageResult(uploadEntity.getCode(), "图片上传失败", uploadEntity.getResult());
                            }
                        }
                    }

                    // Generic overload from UploadCallback. The cast assumes the body was parsed
                    // into an UploadEntity and throws ClassCastException otherwise.
                    public void onSuccess(Object obj) {
                        if (PatchProxy.proxy(new Object[]{obj}, this, changeQuickRedirect, false, 1642, new Class[]{Object.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        onSuccess((UploadEntity) obj);
                    }
                });
                // The image id is cleared as soon as the upload is started, not when it finishes.
                // It is already gone by the time either callback runs.
                ReportSpUtils.clearImageId();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    public boolean hasCameraPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1608, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // The whole array goes to the vararg hasPermission, so every entry in
        // PERMISSIONS_ARR_CAMERA must be held.
        return hasPermission(CommConstants.PERMISSIONS_ARR_CAMERA);
    }

    public boolean hasNotificationPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1611, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Like the other array-based checks, every entry of PERMISSIONS_ARR_NOTIFICATION must pass
        // hasPermission(String).
        return hasPermission(CommConstants.PERMISSIONS_ARR_NOTIFICATION);
    }

    public boolean hasPermission(String... permissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 1587, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // All-or-nothing: returns false at the first permission not held. An empty array returns
        // true.
        for (String permission : permissions) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    public boolean hasPhoneStatePermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1609, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasPermission(CommConstants.PERMISSIONS_ARR_READ_PHONE_STATE);
    }

    public boolean hasRecordAudioPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1610, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasPermission(CommConstants.PERMISSIONS_ARR_RECORD_AUDIO);
    }

    /**
     * Reads the refusal flag that savePermissionStats stored, for the first array entry only. True
     * needs the stored value at most -1 and isPermanentRefusalPer on, so turning the switch off
     * lets every permission be asked again. A null array and unknown permissions give false.
     */
    public boolean hasRefusalPermission(String... permissions) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{permissions}, this, changeQuickRedirect, false, 1604, new Class[]{String[].class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        } else if (permissions == null) {
            return false;
        } else {
            Q1LogUtils.d(Q1LogTagType.PERMISSION, "hasRefusalPermission:" + permissions[0]);
            if (permissions[0].equals("android.permission.READ_PHONE_STATE")) {
                int perState = SpUtils.getInt("q1_phone_state_per");
                Q1LogUtils.d(Q1LogTagType.PERMISSION, "isPermanentRefusalPer:" + Q1MetaUtils.isPermanentRefusalPer() + ",hasRefusalPermission:" + permissions + ",perState:" + perState);
                return perState <= -1 && Q1MetaUtils.isPermanentRefusalPer();
            } else if (permissions[0].equals("android.permission.READ_EXTERNAL_STORAGE") || permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                int perState = SpUtils.getInt("q1_read_storage_per");
                Q1LogUtils.d(Q1LogTagType.PERMISSION, "isPermanentRefusalPer:" + Q1MetaUtils.isPermanentRefusalPer() + ",hasRefusalPermission:" + permissions + ",perState:" + perState);
                return perState <= -1 && Q1MetaUtils.isPermanentRefusalPer();
            } else if (permissions[0].equals("android.permission.CAMERA")) {
                if (SpUtils.getInt("q1_camera_per") <= -1 && Q1MetaUtils.isPermanentRefusalPer()) {
                    return true;
                }
                return false;
            } else if (permissions[0].equals("android.permission.RECORD_AUDIO")) {
                if (SpUtils.getInt("q1_record_audio_per") <= -1 && Q1MetaUtils.isPermanentRefusalPer()) {
                    return true;
                }
                return false;
            } else if (!permissions[0].equals("android.permission.ACCESS_NOTIFICATION_POLICY")) {
                return false;
            } else {
                if (SpUtils.getInt("q1_notification_policy_per") <= -1 && Q1MetaUtils.isPermanentRefusalPer()) {
                    return true;
                }
                return false;
            }
        }
    }

    public boolean hasSdcardPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1607, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // True only when both storage entries in PERMISSIONS_ARR_SDCARD are held.
        // hasSdcardReadPermission and hasSdcardWritePermission below each test one.
        return hasPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
    }

    public boolean hasSdcardReadPermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1605, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasPermission("android.permission.READ_EXTERNAL_STORAGE");
    }

    public boolean hasSdcardWritePermission() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1606, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return hasPermission("android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Must be forwarded from the host activity. Code 1025 reads the notification state again and
     * reports it through the normal handlers. Codes 1111 and 1112 with RESULT_OK upload the
     * captured or picked image.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), intent}, this, changeQuickRedirect, false, 1595, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
        Q1LogUtils.d(Q1LogTagType.PERMISSION, "onActivityResultresultCode:" + resultCode + ",requestCode：" + requestCode);
        // Returning from the system notification settings page
        if (requestCode == 1025) {
            Map createParams = ParamsHelper.createParams(ReportConstants.UUID, CacheFactory.obtainUseCase(DeviceUseCase.class).getUuid());
            String action;
            if (NotificationUtils.isNotifyEnabled(CacheFactory.obtainRepository(ContextRepository.class).getApplication())) {
                // Grant and denial go through the same handlers as a system result, so the
                // callback stored by the notification request hears the outcome. A denial passes
                // through onPermissionDenied, which still stores q1_notification_policy_per
                // through savePermissionStats when the switch is on.
                onPermissionGranted(CommConstants.PERMISSIONS_ARR_NOTIFICATION);
                action = ReportConstants.PUSH_USER_ALLOW;
            } else {
                List<String> deniedPermissions = new ArrayList<>();
                deniedPermissions.add("android.permission.ACCESS_NOTIFICATION_POLICY");
                onPermissionDenied(deniedPermissions);
                action = ReportConstants.PUSH_USER_DENY;
            }
            // PUSH_USER_ALLOW or PUSH_USER_DENY is tracked after the callback has run. The 1025
            // branch does not return, so execution continues to the result-code check below.
            ReportApi.action(action).params(createParams).target(ReportTarget.THINKING_GAME).newCall().track();
        }
        // A cancelled pick uploads nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Code 1025 reaches this switch when RESULT_OK is set, but it falls to default and
            // does nothing more.
            switch (requestCode) {
                case 1111:
                    CacheFactory.obtainUseCase(UploadImageUseCase.class).dismissImageDialog();
                    // Code 1111 reads ImageUtil.imageUri, which must already hold the capture
                    // target. The last getFile argument is 1 on Android Q and 2 otherwise.
                    uploadImage(ImageUtil.isAndroidQ ? ImageUtil.getFile(activity, ImageUtil.imageUri, 1) : ImageUtil.getFile(activity, ImageUtil.imageUri, 2));
                    return;
                case 1112:
                    CacheFactory.obtainUseCase(UploadImageUseCase.class).dismissImageDialog();
                    // Code 1112 takes the picked image from the result intent. A null intent
                    // closes the image dialog without uploading anything.
                    if (intent != null) {
                        Q1LogUtils.w(Q1LogTagType.PERMISSION, "image url:" + intent.getData());
                        uploadImage(ImageUtil.getFile(activity, intent.getData(), 1));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, 1594, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE).isSupported) {
            return;
        } else if (requestCode == 1024) {
            handleRequestPermissionsResults(permissions, grantResults);
        }
    }

    /**
     * Returns false only when the camera is not held and a refusal is stored, after showing a tip.
     * Otherwise it returns true, either after an immediate grant with a null list or after
     * starting a request whose outcome arrives later through innerPermissionCallback.
     */
    public boolean requestCameraPermission(InnerPermissionCallback innerPermissionCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{innerPermissionCallback}, this, changeQuickRedirect, false, 1618, new Class[]{InnerPermissionCallback.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasRefusalPermission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(CommConstants.PERMISSIONS_ARR_CAMERA);
        boolean hasCameraPermission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasCameraPermission();
        // The tip fills the q1_quanxian format with a literal camera label rather than the
        // q1_camera resource that savePermissionStats uses.
        String format = String.format(ResUtils.getString(R.string.q1_quanxian), new Object[]{"相机"});
        Q1LogUtils.i(Q1LogTagType.PERMISSION, "hasPermissionPerStore:" + hasCameraPermission + ",refusalPerStore:" + hasRefusalPermission);
        if (!hasCameraPermission && hasRefusalPermission) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), format);
            return false;
        } else if (hasCameraPermission) {
            innerPermissionCallback.onPermissionGranted(null);
            return true;
        } else {
            // This overload uses an empty description for the dialog. If a request is already
            // waiting, it replaces that caller's mPermissionCallback.
            requestPermissions(CommConstants.PERMISSIONS_ARR_CAMERA, innerPermissionCallback);
            return true;
        }
    }

    /**
     * force makes the request even when the game's meta data tells the SDK not to ask. If the
     * permission is already granted or recorded as refused, nothing happens and the callback is
     * never called.
     */
    public void requestCameraPermissionIfNeed(final String str, final PermissionCallback permissionCallback, boolean force) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1614, new Class[]{String.class, PermissionCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(Q1LogTagType.PERMISSION, "游戏已声明拒绝SDK内部权限申请，权限类型：CAMERA");
        } else {
            // The stored refusal and the current grant are checked on the caller's thread. Only
            // when neither holds is the dialog and request posted to the MAIN pool, which decides
            // where they run whatever thread called.
            boolean hasRefusalPermission = hasRefusalPermission("android.permission.CAMERA");
            boolean hasCameraPermission = hasCameraPermission();
            if (!hasRefusalPermission && !hasCameraPermission) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1645, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else if (str.isEmpty()) {
                            requestCameraPermissionIfNeed(permissionCallback);
                        } else {
                            requestCameraPermissionIfNeed(str, permissionCallback);
                        }
                    }
                });
            }
        }
    }

    /**
     * force makes the request past the meta setting. Nothing happens, and no callback fires, when
     * notifications are on or recorded as refused.
     */
    public void requestNotificationIfNeed(final String str, final PermissionCallback permissionCallback, boolean force) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1615, new Class[]{String.class, PermissionCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(Q1LogTagType.PERMISSION, "游戏已声明拒绝SDK内部权限申请，权限类型：ACCESS_NOTIFICATION_POLICY");
        } else {
            // Same gate as the camera variant, but keyed on ACCESS_NOTIFICATION_POLICY. Later the
            // request opens the system notification settings page instead of a dialog.
            boolean hasRefusalPermission = hasRefusalPermission("android.permission.ACCESS_NOTIFICATION_POLICY");
            boolean hasNotificationPermission = hasNotificationPermission();
            if (!hasRefusalPermission && !hasNotificationPermission) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1646, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else if (str.isEmpty()) {
                            requestNotificationIfNeed(permissionCallback);
                        } else {
                            requestNotificationIfNeed(str, permissionCallback);
                        }
                    }
                });
            }
        }
    }

    /**
     * Main entry for a request. It stores the callback first, then returns quietly when every
     * permission is held or a refusal is stored for the first entry, so no callback fires in those
     * cases. Otherwise it shows a dialog built from the type code and str, then asks for what is
     * missing.
     */
    public void requestPermissions(String str, String[] strArr, InnerPermissionCallback innerPermissionCallback) {
        if (PatchProxy.proxy(new Object[]{str, strArr, innerPermissionCallback}, this, changeQuickRedirect, false, 1591, new Class[]{String.class, String[].class, InnerPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mPermissionCallback = innerPermissionCallback;
        List arrayList = new ArrayList();
        boolean hasPermission = hasPermission(strArr);
        boolean hasRefusalPermission = hasRefusalPermission(strArr);
        if (!hasPermission && !hasRefusalPermission) {
            int permissionType = getPermissionType(Arrays.asList(strArr));
            PermissionEntity permissionByType = Q1Utils.getPermissionByType(permissionType);
            // A null entity for the type skips the dialog but still makes the system request.
            if (permissionByType != null) {
                String permissionInfo = Q1Utils.getPermissionInfo(permissionByType, permissionType, str);
                PermissionEntity.PermissionUi permissionUi = new PermissionEntity.PermissionUi();
                permissionUi.setContent(permissionInfo);
                permissionUi.setPermissionPageId(PermissionEnum.getPageId(permissionByType.getPermission()));
                CacheFactory.obtainUseCase(ViewUseCase.class).showPermissionDialog(permissionUi);
            }
            // Only permissions not yet held are requested. Example: [READ, WRITE] with READ
            // already held asks for WRITE alone.
            for (String str2 : strArr) {
                if (!hasPermission(str2)) {
                    arrayList.add(str2);
                }
            }
            if (arrayList.size() == 0) {
                innerPermissionCallback.onPermissionGranted(null);
            } else {
                // The activity from ContextRepository is the one whose onRequestPermissionsResult
                // must be forwarded back to this class.
                requestPermissionsInternal(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), (String[]) arrayList.toArray(new String[arrayList.size()]));
            }
        }
    }

    public void requestPermissions(String[] strArr, InnerPermissionCallback innerPermissionCallback) {
        if (PatchProxy.proxy(new Object[]{strArr, innerPermissionCallback}, this, changeQuickRedirect, false, 1590, new Class[]{String[].class, InnerPermissionCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        requestPermissions("", strArr, innerPermissionCallback);
    }

    public void requestPermissionsInternal(Activity activity, String[] permissions) {
        if (PatchProxy.proxy(new Object[]{activity, permissions}, this, changeQuickRedirect, false, 1593, new Class[]{Activity.class, String[].class}, Void.TYPE).isSupported) {
            return;
        }
        // A notification entry anywhere in the array sends the whole call to the system
        // notification settings page instead. The other entries are not requested, and no 1024
        // result follows.
        for (String permission : permissions) {
            if (permission.equals("android.permission.ACCESS_NOTIFICATION_POLICY")) {
                NotificationUtils.goToSetNotification(activity);
                return;
            }
        }
        // 1024 is the code onRequestPermissionsResult filters on, so changing it here means
        // changing it there too.
        ActivityCompat.requestPermissions(activity, permissions, 1024);
    }

    /**
     * force makes the request past the meta setting. Nothing happens, and no callback fires, when
     * phone state is granted or recorded as refused.
     */
    public void requestReadPhoneStatePermissionIfNeed(final String str, final PermissionCallback permissionCallback, boolean force) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback, new Byte(force ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1613, new Class[]{String.class, PermissionCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (!force && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(Q1LogTagType.PERMISSION, "游戏已声明拒绝SDK内部权限申请，权限类型：READ_PHONE_STATE");
        } else {
            // Same gate as the camera variant, keyed on READ_PHONE_STATE and its
            // q1_phone_state_per flag.
            boolean hasRefusalPermission = hasRefusalPermission("android.permission.READ_PHONE_STATE");
            boolean hasPhoneStatePermission = hasPhoneStatePermission();
            if (!hasRefusalPermission && !hasPhoneStatePermission) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1644, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else if (str.isEmpty()) {
                            showReadPhoneStatePermissionDesc(permissionCallback);
                        } else {
                            showReadPhoneStatePermissionDesc(str, permissionCallback);
                        }
                    }
                });
            }
        }
    }

    /**
     * z works as force does in the other IfNeed methods: when true, the isNotShowPermission meta
     * switch is ignored. When audio is granted or its refusal flag is stored, nothing happens and
     * no callback fires. Otherwise the dialog and request are posted to the MAIN pool, and str
     * must not be null there.
     */
    public void requestRecordPermissionIfNeed(final String str, final PermissionCallback permissionCallback, boolean z) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1612, new Class[]{String.class, PermissionCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (!z && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(Q1LogTagType.PERMISSION, "游戏已声明拒绝SDK内部权限申请，权限类型：AUDIO");
        } else {
            boolean hasRefusalPermission = hasRefusalPermission("android.permission.RECORD_AUDIO");
            boolean hasRecordAudioPermission = hasRecordAudioPermission();
            if (!hasRefusalPermission && !hasRecordAudioPermission) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1643, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else if (str.isEmpty()) {
                            showRecordPermissionDesc(permissionCallback);
                        } else {
                            showRecordPermissionDesc(str, permissionCallback);
                        }
                    }
                });
            }
        }
    }

    /**
     * Mirrors requestCameraPermission for both storage permissions. It returns false only with a
     * stored refusal and no grant, after a tip labelled with a literal storage name.
     */
    public boolean requestSdcardPermission(InnerPermissionCallback innerPermissionCallback) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{innerPermissionCallback}, this, changeQuickRedirect, false, 1617, new Class[]{InnerPermissionCallback.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean hasRefusalPermission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasRefusalPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
        boolean hasSdcardPermission = CacheFactory.obtainUseCase(PermissionUseCase.class).hasSdcardPermission();
        String format = String.format(ResUtils.getString(R.string.q1_quanxian), new Object[]{"存储"});
        Q1LogUtils.i(Q1LogTagType.PERMISSION, "hasPermissionPerStore:" + hasSdcardPermission + ",refusalPerStore:" + hasRefusalPermission);
        if (!hasSdcardPermission && hasRefusalPermission) {
            Q1ToastUtils.showTips(CacheFactory.obtainRepository(ContextRepository.class).getActivity(), format);
            return false;
        } else if (hasSdcardPermission) {
            innerPermissionCallback.onPermissionGranted(null);
            return true;
        } else {
            // Asks only for the storage entries not already held, using an empty description.
            requestPermissions(CommConstants.PERMISSIONS_ARR_SDCARD, innerPermissionCallback);
            return true;
        }
    }

    /**
     * z bypasses the isNotShowPermission meta switch as force does elsewhere. hasRefusalPermission
     * looks only at the first PERMISSIONS_ARR_SDCARD entry, but both storage permissions share one
     * refusal key, so the result is the same for either. When neither a refusal nor the full grant
     * holds, the request is posted to the MAIN pool, and str must not be null there.
     */
    public void requestSdcardPermissionIfNeed(final String str, final PermissionCallback permissionCallback, boolean z) {
        if (PatchProxy.proxy(new Object[]{str, permissionCallback, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1616, new Class[]{String.class, PermissionCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        } else if (!z && Q1MetaUtils.isNotShowPermission()) {
            Q1LogUtils.i(Q1LogTagType.PERMISSION, "游戏已声明拒绝SDK内部权限申请，权限类型：SDCARD");
        } else {
            boolean hasRefusalPermission = hasRefusalPermission(CommConstants.PERMISSIONS_ARR_SDCARD);
            boolean hasSdcardPermission = hasSdcardPermission();
            if (!hasRefusalPermission && !hasSdcardPermission) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1647, new Class[0], Void.TYPE).isSupported) {
                            return;
                        } else if (str.isEmpty()) {
                            showSdcardPermissionDesc(permissionCallback);
                        } else {
                            showSdcardPermissionDesc(str, permissionCallback);
                        }
                    }
                });
            }
        }
    }
}
