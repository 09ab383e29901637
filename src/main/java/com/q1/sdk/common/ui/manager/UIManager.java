/*
 * Keeps a stack of open UI windows and the instances shown for them, and routes every show, hide
 * and release onto the main thread. The outer map keeps insertion order and serves as the stack:
 * its last key is the top window. Each value maps a weak reference to an instance to the argument
 * that instance was built with. The show overloads reuse an instance whose stored argument is the
 * identical object, release the others, and otherwise build a fresh one through UIWindow.instance.
 * The private show then resets, displays and records it with the analytics use case, while back,
 * canGoBack and the top and second-from-top lookups all read the order of the outer map.
 */
package com.q1.sdk.common.ui.manager;

import android.app.Activity;
import android.os.Looper;
import android.util.Log;

import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.ui.base.BaseDialog;
import com.q1.sdk.common.usecase.AnalyticsReportUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Set;

/**
 * UI管理器
 */
public class UIManager implements IUIManager {

    public static final String TAG = "UIManager";

    /**
     * Single shared instance, created lazily by getInstance.
     */
    public static volatile UIManager sInstance;

    /**
     * key 表示UI
     * Object 参数
     */
    public LinkedHashMap<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> uiFunLinkedList = new LinkedHashMap<>();

    /**
     * Returns the referent of the last weak reference stored for the window, or null when the
     * window is unknown, its map is empty or the instance has been garbage collected; every show
     * overload stores exactly one entry per window, so the last entry is also the only one.
     */
    private BaseUIFun getBaseUIFun(UIWindow uiWindow) {

        LinkedHashMap<WeakReference<BaseUIFun>, Object> linkedHashMap = uiFunLinkedList.get(uiWindow);
        if (linkedHashMap == null) {
            return null;
        }

        Iterator<WeakReference<BaseUIFun>> iterator = linkedHashMap.keySet().iterator();
        WeakReference<BaseUIFun> next = null;
        while (iterator.hasNext()) {
            next = iterator.next();
        }
        if (next != null) {
            BaseUIFun baseUIFun = next.get();
            return baseUIFun;
        }
        return null;
    }

    /**
     * Creates the instance on first use, checking again inside the class lock so that two threads
     * passing the first check do not both construct it.
     */
    public static UIManager getInstance() {

        if (sInstance == null) {
            synchronized (UIManager.class) {
                if (sInstance == null) {
                    sInstance = new UIManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取栈轨迹
     */
    private String getStackTrace() {
        // Concatenates each frame's class name, method name and line number with no separator
        // between frames; used to log where a null show came from.
        StringBuilder builder = new StringBuilder("getStackTrace -> ");
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        for (StackTraceElement fluentElement : stackTraceElements) {
            builder.append(fluentElement.getClassName())
                    .append(fluentElement.getMethodName())
                    .append("(")
                    .append(fluentElement.getLineNumber())
                    .append(")");
        }
        return builder.toString();
    }

    /**
     * 隐藏
     */
    private void hide(final BaseUIFun baseUIFun) {
        // Always posts to the main pool, even when already on the main thread, and checks for null
        // inside the task, so hideAll may pass referents that were already collected.
        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        if (baseUIFun == null) {
                            return;
                        }
                        baseUIFun.hide();
                    }
                });
    }

    /**
     * 释放
     */
    private void release(final BaseUIFun baseUIFun) {
        if (baseUIFun == null) {
            Q1LogUtils.w(Q1LogTagType.UI_MANAGER, "release UI, but baseUIFun is null");
            return;
        }

        // On the main thread the release happens synchronously, so release(UIWindow) sees it done
        // before removing the window; from other threads it is posted and may run after that
        // removal.
        if (isRunningOnUiThread()) {
            releaseOnUiThread(baseUIFun);
            return;
        }

        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        releaseOnUiThread(baseUIFun);
                    }
                });
    }

    private boolean isRunningOnUiThread() {
        Thread thread = Thread.currentThread();
        // Compares loopers rather than thread objects; a thread without a looper gets null and so
        // counts as not main.
        boolean isMainThread = Looper.myLooper() == Looper.getMainLooper();
        Log.d(TAG, "release(), thread: " + thread + ";isMainThread = " + isMainThread);
        return isMainThread;
    }

    private void releaseOnUiThread(BaseUIFun baseUIFun) {
        baseUIFun.release();
        Log.d(TAG, "release(), baseUIFun.getClass(): " + baseUIFun.getClass());
        // Dialogs are registered by class in the analytics top-dialog map when shown, so releasing
        // one removes that class entry again.
        if (baseUIFun instanceof BaseDialog) {
            AnalyticsReportUseCase analyticsReportUseCase = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class);
            analyticsReportUseCase.removeTopDialogMap((Class) baseUIFun.getClass());
        }
    }

    /**
     * 显示
     */
    private void show(final BaseUIFun baseUIFun, final boolean isModal) {
        // A null instance, which occurs when a weak reference has been cleared or the factory
        // returned null, is logged with the current stack trace and nothing is posted.
        if (baseUIFun == null) {
            String stackTrace = this.getStackTrace();
            Q1LogUtils.e(Q1LogTagType.UI_MANAGER, "show -> baseUIFun 为空：" + stackTrace);
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService()
                .threadPool(ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        // show之前 重置一次
                        if (baseUIFun.isShowing()) {
                            baseUIFun.release();
                        }

                        Activity activity = CacheFactory.obtainRepository(ContextRepository.class).getActivity();
                        // A missing or finishing activity is only logged; the instance is still
                        // shown below.
                        if (null == activity || activity.isFinishing()) {
                            Q1LogUtils.e(Q1LogTagType.COMMON, "UI管理器展示" + baseUIFun.getClass() + "，activity：" + activity + "已关闭");
                        }

                        baseUIFun.show();
                        Log.d(TAG, "show(), baseUIFun: " + baseUIFun.getClass());
                        AnalyticsReportUseCase analyticsReportUseCase = CacheFactory.obtainUseCase(AnalyticsReportUseCase.class);
                        // Records the instance's class with its page id so releaseOnUiThread can
                        // remove that class entry later.
                        analyticsReportUseCase.addTopDialogMap((Class) baseUIFun.getClass(), baseUIFun.getPageId());
                    }
                });
    }

    @Override
    public void releaseTopUI() {
        // The top window is the last key of the insertion-ordered map; release(UIWindow) both
        // releases its instance and drops it from the stack.
        UIWindow topUIWindow = getTopUIWindow();
        if (topUIWindow != null) {
            release(topUIWindow);
        }
    }

    /**
     * 隐藏
     */
    @Override
    public boolean hide(UIWindow uiWindow) {
        // Returns true as soon as an instance is found, before the posted hide has run.
        BaseUIFun baseUIFun = getBaseUIFun(uiWindow);

        if (baseUIFun != null) {
            hide(baseUIFun);
            return true;
        }
        return false;
    }

    /**
     * 隐藏全部
     */
    @Override
    public void hideAll() {

        Iterator<LinkedHashMap<WeakReference<BaseUIFun>, Object>> iterator = uiFunLinkedList.values().iterator();
        while (iterator.hasNext()) {
            LinkedHashMap<WeakReference<BaseUIFun>, Object> next = iterator.next();
            if (next == null) {
                Q1LogUtils.w(Q1LogTagType.UI_MANAGER, "hideAll value is null");
                continue;
            }
            Set<WeakReference<BaseUIFun>> baseUIFuns = next.keySet();
            // Windows stay in the map after hiding, so showAll or showTopUI can bring them back.
            for (WeakReference<BaseUIFun> baseUIFun : baseUIFuns) {
                if (baseUIFun != null) {
                    hide(baseUIFun.get());
                }
            }
        }
    }

    /**
     * 隐藏
     */
    @Override
    public boolean hideTopUI() {

        // hide(BaseUIFun) tolerates null inside its task, so an empty stack posts a no-op; the
        // result is false in every case.
        BaseUIFun topUI = getTopUI();
        hide(topUI);

        return false;
    }

    /**
     * 重置
     */
    @Override
    public void release(UIWindow uiWindow) {

        // The window is removed from the map even when its instance was already collected, so a
        // stale entry does not stay on the stack.
        BaseUIFun baseUIFun = getBaseUIFun(uiWindow);
        if (baseUIFun != null) {
            release(baseUIFun);
        }
        // 释放 移除
        uiFunLinkedList.remove(uiWindow);
    }

    @Override
    public void releaseALl() {

        // Each instance is released, possibly asynchronously, and the whole map is cleared in one
        // step afterwards, so no entry is removed while the map is being iterated.
        Iterator<Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> iterator = uiFunLinkedList.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> next = iterator.next();
            if (next == null) {
                continue;
            }
            LinkedHashMap<WeakReference<BaseUIFun>, Object> value = next.getValue();
            if (value == null) {
                continue;
            }
            Set<WeakReference<BaseUIFun>> keySet = value.keySet();
            for (WeakReference<BaseUIFun> baseUIFun : keySet) {
                if (baseUIFun == null) {
                    continue;
                }
                release(baseUIFun.get());
            }
        }

        uiFunLinkedList.clear();
    }

    public void printAllUI() {
        Iterator<Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> iterator = uiFunLinkedList.entrySet().iterator();
        while (iterator.hasNext()) {
            Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> next = iterator.next();
            Set<WeakReference<BaseUIFun>> keySet = next.getValue().keySet();
            for (WeakReference<BaseUIFun> baseUIFun : keySet) {
                BaseUIFun baseUIFun1 = baseUIFun.get();
            }
        }
    }

    /**
     * 显示
     */
    @Override
    public void show(UIWindow uiWindow) {
        // Delegates with a null argument; a stored null compares equal to it by identity, so a
        // window shown this way reuses its live instance.
        show(uiWindow, null, true);
    }

    /**
     * 获取最近的一个UI
     */
    @Override
    public BaseUIFun getTopUI() {
        // Takes the last window, then the first entry of its map; with one entry per window this
        // matches getBaseUIFun of the top window.
        Iterator<Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> iterator = uiFunLinkedList.entrySet().iterator();
        Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> last = null;
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        if (last == null) {
            return null;
        }

        LinkedHashMap<WeakReference<BaseUIFun>, Object> value = last.getValue();
        if (value == null) {
            return null;
        }

        Iterator<Entry<WeakReference<BaseUIFun>, Object>> it = value.entrySet().iterator();

        Entry<WeakReference<BaseUIFun>, Object> next = null;

        if (!it.hasNext()) {
            return null;
        }

        next = it.next();
        if (next == null) {
            return null;
        }

        WeakReference<BaseUIFun> key = next.getKey();
        if (key == null) {
            return null;
        }

        BaseUIFun baseUIFun = key.get();

        return baseUIFun;
    }

    public UIWindow getTopSecondUI() {
        Set<Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> entries = uiFunLinkedList.entrySet();
        Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> lastbaseUIFun = null, lastlastBaseUIFun = null;
        int index = 0;
        Iterator<Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> iterator = entries.iterator();

        // Walks the whole map keeping the previous entry; e.g. windows A, B, C leave lastbaseUIFun
        // at C and lastlastBaseUIFun at B, so B is returned, while a single window leaves it null.
        while (iterator.hasNext()) {
            lastlastBaseUIFun = lastbaseUIFun;
            lastbaseUIFun = iterator.next();
            index++;
        }

        if (index < 1 || lastlastBaseUIFun == null) {
            Log.d(TAG, "getTopUI(): topEntry: " + lastlastBaseUIFun);
            return null;
        }

        return lastlastBaseUIFun.getKey();
    }

    /**
     * 获取最近窗口
     */
    public UIWindow getTopUIWindow() {
        Iterator<Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>>> iterator = uiFunLinkedList.entrySet().iterator();
        Entry<UIWindow, LinkedHashMap<WeakReference<BaseUIFun>, Object>> last = null;
        while (iterator.hasNext()) {
            last = iterator.next();
        }
        if (last == null) {
            return null;
        }

        return last.getKey();
    }

    /**
     * 返回按钮回退
     */
    @Override
    public void back() {
        // With two or more windows only the top one is released, exposing the one below; with one
        // or none the whole stack is released and cleared.
        boolean isGoBack = canGoBack();
        if (isGoBack) {
            releaseTopUI();
        } else {
            releaseALl();
        }
    }

    /**
     * 是否可以返回
     * true      可以
     */
    public boolean canGoBack() {

        UIWindow topSecondUI = getTopSecondUI();
        return topSecondUI != null;
    }

    /**
     * 添加
     */
    public <V> void show(UIWindow uiWindow, V... param) {
        BaseUIFun baseUIFun = null;
        LinkedHashMap<WeakReference<BaseUIFun>, Object> weakReferenceObjectLinkedHashMap = uiFunLinkedList.get(uiWindow);
        if (weakReferenceObjectLinkedHashMap != null) {
            Set<Entry<WeakReference<BaseUIFun>, Object>> entrySet = weakReferenceObjectLinkedHashMap.entrySet();

            Iterator<Entry<WeakReference<BaseUIFun>, Object>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Entry<WeakReference<BaseUIFun>, Object> entry = iterator.next();
                Object value = entry.getValue();
                WeakReference<BaseUIFun> baseUIFunWeakReference = entry.getKey();
                if (baseUIFunWeakReference == null) {
                    continue;
                }
                // Identity comparison against the stored argument: here the varargs array itself
                // is compared, so only the very same array object reuses the instance; every other
                // entry is released.
                if (param == value) {
                    baseUIFun = baseUIFunWeakReference.get();
                } else {
                    // 销毁
                    release(baseUIFunWeakReference.get());
                }
            }
        }
        // Also reached when the matching reference had been cleared. put on an existing key swaps
        // the inner map but keeps the key's place in the order, so re-showing a window already in
        // the stack does not move it to the top.
        if (baseUIFun == null) {
            baseUIFun = uiWindow.instance(param);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> ref = new LinkedHashMap<>();
            ref.put(new WeakReference<>(baseUIFun), param);
            uiFunLinkedList.put(uiWindow, ref);
        }
        show(baseUIFun, false);
    }

    /**
     * 添加
     */
    public <V> void show(UIWindow uiWindow, V param, boolean isModal) {
        BaseUIFun baseUIFun = null;
        LinkedHashMap<WeakReference<BaseUIFun>, Object> weakReferenceObjectLinkedHashMap = uiFunLinkedList.get(uiWindow);
        if (weakReferenceObjectLinkedHashMap != null) {
            Set<Entry<WeakReference<BaseUIFun>, Object>> entrySet = weakReferenceObjectLinkedHashMap.entrySet();

            Iterator<Entry<WeakReference<BaseUIFun>, Object>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Entry<WeakReference<BaseUIFun>, Object> entry = iterator.next();
                Object value = entry.getValue();
                WeakReference<BaseUIFun> baseUIFunWeakReference = entry.getKey();
                if (baseUIFunWeakReference == null) {
                    continue;
                }
                // Reuse needs the same object, not an equal one: passing a new but equal String or
                // boxed value releases the old instance and builds another.
                if (param == value) {
                    baseUIFun = baseUIFunWeakReference.get();
                } else {
                    // 销毁
                    release(baseUIFunWeakReference.get());
                }
            }
        }
        if (baseUIFun == null) {
            baseUIFun = uiWindow.instance(param);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> ref = new LinkedHashMap<>();
            ref.put(new WeakReference<>(baseUIFun), param);
            uiFunLinkedList.put(uiWindow, ref);
        }
        show(baseUIFun, false);
    }

    /**
     * 添加
     */
    @Override
    public <V> void show(UIWindow uiWindow, V key, V value) {
        show(uiWindow, key, value, true);
    }

    /**
     * 添加
     */
    public <V> void show(UIWindow uiWindow, V key, V value, boolean isModal) {
        BaseUIFun baseUIFun = null;
        LinkedHashMap<WeakReference<BaseUIFun>, Object> weakReferenceObjectLinkedHashMap = uiFunLinkedList.get(uiWindow);
        if (weakReferenceObjectLinkedHashMap != null) {
            Set<Entry<WeakReference<BaseUIFun>, Object>> entrySet = weakReferenceObjectLinkedHashMap.entrySet();

            Iterator<Entry<WeakReference<BaseUIFun>, Object>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Entry<WeakReference<BaseUIFun>, Object> entry = iterator.next();
                Object param = entry.getValue();
                WeakReference<BaseUIFun> baseUIFunWeakReference = entry.getKey();
                if (baseUIFunWeakReference == null) {
                    continue;
                }
                // Only key is stored and compared; value is handed to the factory but plays no
                // part in deciding reuse.
                if (param == key) {
                    baseUIFun = baseUIFunWeakReference.get();
                } else {
                    // 销毁
                    release(baseUIFunWeakReference.get());
                }
            }
        }
        if (baseUIFun == null) {
            baseUIFun = uiWindow.instance(key, value);
            LinkedHashMap<WeakReference<BaseUIFun>, Object> ref = new LinkedHashMap<>();
            ref.put(new WeakReference<>(baseUIFun), key);
            uiFunLinkedList.put(uiWindow, ref);
        }
        show(baseUIFun, false);
    }

    /**
     * 显示
     */
    @Override
    public void showAll() {

        // Every instance is passed to the private show, which resets any that is already showing
        // before showing it again.
        Iterator<LinkedHashMap<WeakReference<BaseUIFun>, Object>> iterator = uiFunLinkedList.values().iterator();
        while (iterator.hasNext()) {
            LinkedHashMap<WeakReference<BaseUIFun>, Object> next = iterator.next();
            if (next == null) {
                Q1LogUtils.w(Q1LogTagType.UI_MANAGER, "hideAll value is null");
                continue;
            }
            Set<WeakReference<BaseUIFun>> baseUIFuns = next.keySet();
            for (WeakReference<BaseUIFun> baseUIFun : baseUIFuns) {
                if (baseUIFun != null) {
                    show(baseUIFun.get(), true);
                }
            }
        }
    }

    /**
     * 重新显示顶层UI
     */
    public void showTopUI() {

        // Reshows the top instance without touching the stack order.
        BaseUIFun topUI = getTopUI();
        if (topUI != null) {
            show(topUI, false);
        }
    }

    /**
     * 重置栈顶的上一级UI
     */
    public void releaseTopSecondUI() {
        // Releases the window just below the top and removes it, leaving the top window in place.
        UIWindow topSecondUI = getTopSecondUI();
        if (topSecondUI != null) {
            release(topSecondUI);
        }
    }

    @Override
    public <V> void show(UIWindow uiWindow, V param) {
        show(uiWindow, param, true);
    }

    /**
     * 当前UI容器的长度
     */
    @Override
    public int size() {
        // Counts windows, not instances; a window whose instance was collected still counts.
        return uiFunLinkedList.size();
    }
}
