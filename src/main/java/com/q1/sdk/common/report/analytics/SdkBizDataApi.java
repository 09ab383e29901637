/*
 * Turns view clicks and activity lifecycle changes into analytics records. A click becomes a UI
 * action only when the view's resource name carries a "_bc_" code: getUiUploadValue extracts it
 * and trackViewOnClick passes it to AnalyticsReportUseCase. onActivityResumed and
 * onActivityStopped share two static lists, one of resumed instances and one of their classes. The
 * resume that fills an empty class list reports onResume and flushes a pending dialog action. The
 * stop that empties it reports onPause, uploads actions and may show a toast with the app name.
 * Each method except hasResumedInstance first offers the call to PatchProxy and returns at once
 * when PatchProxy handles it.
 */
package com.q1.sdk.common.report.analytics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;
import com.q1.sdk.common.constants.CommConstants;
import com.q1.sdk.common.constants.enums.EventStreamEnum;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.EventStatusEntity;
import com.q1.sdk.common.repository.PrivacyRepository;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.usecase.ReportTraceUseCase;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.ResTransManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 上报相关一些公用api
 */
public class SdkBizDataApi {
    /**
     * Passed to every PatchProxy.proxy call in this class; the static helper hasResumedInstance
     * does not use it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Prefix for each log line written here; it is not final, so any caller can reassign it.
     */
    public static String TAG = "SdkBizDataApi";

    /**
     * 上报当前view的信息.表示一个有效的点击。
     *
     * @param v 要上报的view
     */
    @SuppressLint("ResourceType")
    public static void trackViewOnClick(View v) {
        // When PatchProxy reports the call as supported, the replacement has already run and the
        // body below is skipped.
        if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 646, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (v == null) {
            Q1LogUtils.e(Q1LogTagType.BC_REPORT, TAG + " 点击的view为空，请检查");
            return;
        }
        // An id with no resource name, or with no "_bc_" in it, yields "", so the click is not
        // recorded.
        String resultName = getUiUploadValue(v.getId());
        if (!TextUtils.isEmpty(resultName)) {
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(resultName);
        }
    }

    /**
     * 获取 布局view id中放在上报的部分。
     *
     * @param viewId
     */
    public static String getUiUploadValue(int viewId) {
        // For methods that return a value, a supported result replaces the one computed below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{viewId}, null, changeQuickRedirect, true, 647, new Class[]{Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String restName = ResTransManager.getResName(viewId);
        // Example: the resource name "btn_pay_bc_la01" splits into ["btn_pay", "la01"], and the
        // last piece becomes "LA01"; with several "_bc_" markers only the text after the last one
        // is kept.
        if (!TextUtils.isEmpty(restName) && restName.contains("_bc_")) {
            String[] splitStr = restName.split("_bc_");
            String resultName = splitStr[splitStr.length - 1];
            return resultName.toUpperCase();
        }
        // Empty names and names without the marker end here with a warning and "", which
        // trackViewOnClick takes as "do not report".
        Q1LogUtils.w(Q1LogTagType.BC_REPORT, TAG + " uploadSdkActions 当前view的id[" + restName + "]不符合上报id的规则【xx_xxx_bc_LA01】，请检查。");
        return "";
    }

    /**
     * 列表类分组View的点击事件上报 需要使用：点击的View其父类。 例如：ListView -> onItemClick(AdapterView<?> parent, View view, int position, long id)，参数AdapterView<?> parent；
     * ExpandableListView -> onCloseGroup(groupPosition)/onOpenGroup(groupPosition)，扇形的展开和收回。 参数groupPosition。
     *
     * @param parent   传递ListView之类的父类对象，必须是View的子类。
     * @param view     被点击的view
     * @param position item在list中的位置(不带表头和footer）
     */
    public static void trackAdapterView(AdapterView<?> parent, View view, int position) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position)}, null, changeQuickRedirect, true, 648, new Class[]{AdapterView.class, View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(Q1LogTagType.BC_REPORT, TAG + " trackAdapterView，上报 position = " + position);

    }

    /**
     * 列表类分组View的点击事件上报 需要使用：点击的View其父类。 例如：ListView -> onItemClick(AdapterView<?> parent, View view, int position, long id)，参数AdapterView<?> parent；
     * ExpandableListView -> onCloseGroup(groupPosition)/onOpenGroup(groupPosition)，扇形的展开和收回。 参数groupPosition。
     *
     * @param parent        传递ListView之类的父类对象，必须是View的子类。
     * @param view          被点击的view
     * @param groupPosition 组id
     * @param childPosition 子项id
     */
    public static void trackAdapterView(AdapterView<?> parent, View view, int groupPosition, int childPosition) {
        if (PatchProxy.proxy(new Object[]{parent, view, new Integer(groupPosition), new Integer(childPosition)}, null, changeQuickRedirect, true, 649, new Class[]{AdapterView.class, View.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        Q1LogUtils.i(Q1LogTagType.BC_REPORT, TAG + " trackAdapterView，上报 groupPosition = " + groupPosition + "; childPosition = " + childPosition);
    }

    //记录当前的所有处于resume状态下的Activity。
    public static ArrayList<Class> resumeActivitys = new ArrayList<Class>();

    //记录当前处于resume状态下的Activity实例。
    private static ArrayList<Activity> resumedInstances = new ArrayList<Activity>();

    /**
     * Compares exact runtime classes, so a resumed instance of a subclass does not keep its parent
     * class in resumeActivitys.
     */
    private static boolean hasResumedInstance(Class cls) {
        for (Activity instance : resumedInstances) {
            if (instance.getClass() == cls) {
                return true;
            }
        }
        return false;
    }

    /**
     * 进入前台运行
     *
     * @param activity
     */
    public static void onActivityResumed(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 650, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only the step from zero tracked classes sends the foreground trace and the dialog flush;
        // later resumes just extend the lists.
        if (resumeActivitys.size() == 0) {
            //app启动
            reportTraceEvent(activity, EventStreamEnum.Common.onResume);

            //查上个弹框的点击页面id，不为空则给加上点击之类的事件
            String pageResult = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).getTopDialogPageId();
            // Example: a top dialog page id "LA" is recorded as the action "LA01", and
            // uploadSdkActions is then called with USER_ACTION_CODE.
            if (!TextUtils.isEmpty(pageResult)) {
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(pageResult + "01");
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);
            }
        }

        // Each class is kept at most once; stop removes it only when no resumed instance of it remains.
        if (!resumedInstances.contains(activity)) {
            // The empty-list check above has to run before these adds, or the foreground report
            // would never fire.
            resumedInstances.add(activity);
        }
        if (!resumeActivitys.contains(activity.getClass())) {
            resumeActivitys.add(activity.getClass());
        }

        Q1LogUtils.d(Q1LogTagType.BC_REPORT, TAG + " onActivityResumed :: " + activity.getClass() + "; activityCount == " + resumeActivitys.size());
    }


    /**
     * 进入后台运行
     *
     * @param activity
     */
    public static void onActivityStopped(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 651, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        PrivacyRepository privacyRepository = CacheFactory.obtainRepository(PrivacyRepository.class);
        // Consent is read before the lists change, and it only decides whether the background
        // toast appears.
        boolean hasAgreePrivacyPolicy = privacyRepository.isAgreePrivacyPolicy();
        // Example: two resumed instances a1 and a2 of class A leave resumeActivitys as [A];
        // stopping a1 keeps A because a2 remains, and stopping a2 removes A and empties the list.
        resumedInstances.remove(activity);
        if (!hasResumedInstance(activity.getClass())) {
            resumeActivitys.remove(activity.getClass());
        }

        Q1LogUtils.d(Q1LogTagType.BC_REPORT, TAG + " onActivityStopped :: " + "activityCount == " + resumeActivitys.size() + "; hasAgreePrivacyPolicy = " + hasAgreePrivacyPolicy);

        // Reaching zero classes counts as the app going to the background: the pause trace goes
        // first, then the upload, then the optional toast.
        if (resumeActivitys.size() == 0) {
            //app结束
            reportTraceEvent(activity, EventStreamEnum.Common.onPause);
            CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(CommConstants.USER_ACTION_CODE);

            if (hasAgreePrivacyPolicy) {
                toastAppName(activity);
            }
        }

    }


    /**
     * 上报当前activity的生命周期。
     *
     * @param activity
     * @param commonLifecycle
     */
    public static void reportTraceEvent(Activity activity, EventStreamEnum.Common commonLifecycle) {
        if (PatchProxy.proxy(new Object[]{activity, commonLifecycle}, null, changeQuickRedirect, true, 654, new Class[]{Activity.class, EventStreamEnum.Common.class}, Void.TYPE).isSupported) {
            return;
        }
        HashMap<String, Object> extra = new HashMap<String, Object>();
        // getLocalClassName gives the activity's class name relative to the app package, and the
        // event name is the enum constant's name, such as "onResume".
        extra.put("activity", activity.getLocalClassName());
        EventStatusEntity eventStatusEntity = new EventStatusEntity(commonLifecycle.name(), extra);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(eventStatusEntity);
    }


    /**
     * 根据activity获取app的名称
     */
    public static String getApplicationName(Context context) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 653, new Class[]{Context.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        PackageManager packageManager = context.getPackageManager();
        // Without ApplicationInfo the name stays "", and toastAppName then shows nothing.
        ApplicationInfo applicationInfo = AppUtils.getCurApplicationInfo(context);
        String applicationName = "";
        if (applicationInfo != null) {
            // getApplicationLabel returns a CharSequence, and String.valueOf turns it into a plain
            // String.
            applicationName = String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        }
        return applicationName;
    }


    /**
     * 提示app进入后台运行。
     *
     * @param activity
     */
    public static void toastAppName(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 652, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        String applicationName = getApplicationName(activity);
        if (!TextUtils.isEmpty(applicationName)) {
            // The toast uses the stopping activity as its context and shows for the short
            // duration.
            Toast.makeText(activity, (applicationName + "进入后台运行"), Toast.LENGTH_SHORT).show();
        }

    }

}
