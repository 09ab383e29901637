/*
 * Keeps one layout listener per resumed activity in a static map. Resume adds the listener to the
 * decor view's tree observer, and pause takes it out again. On each layout pass the listener walks
 * the whole view tree and replaces every listener it finds with the matching Wrapper type.
 * Listeners that have no public getter are read by reflection, and a failed read is treated as no
 * listener. The instanceof checks against the Wrapper types keep a listener from being wrapped
 * twice across repeated passes.
 */
package com.q1.sdk.common.report.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.SeekBar;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * The automatic tracking behind SensorsDataAPI: follows which activities are in front
 * (SdkBizDataApi.onActivityResumed/onActivityStopped) and, on every layout of a resumed activity,
 * wraps the listeners of its views so that each click, selection or change is reported before or
 * after it is handled.
 */
public class SensorsDataPrivate {
    /**
     * Holds the exact listener instance that was added on resume, because
     * removeOnGlobalLayoutListener needs that same instance at pause. Each activity stays
     * referenced here until it is paused.
     */
    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> sLayoutListeners = new HashMap<>();

    public static void registerActivityLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(final Activity activity) {
                SdkBizDataApi.onActivityResumed(activity);
                final View decorView = activity.getWindow().getDecorView();
                ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Runs on every layout pass of the resumed activity, so views added or
                        // given listeners after resume are wrapped on a later pass.
                        delegateViewsOnClickListener(activity, decorView);
                    }
                };
                sLayoutListeners.put(activity, listener);
                decorView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // remove returns null when no entry was stored for this activity, and in that case
                // nothing is removed from the observer.
                ViewTreeObserver.OnGlobalLayoutListener listener = sLayoutListeners.remove(activity);
                if (listener != null) {
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                SdkBizDataApi.onActivityStopped(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * Wraps the listeners of view and of every view under it; a listener already wrapped is left.
     */
    public static void delegateViewsOnClickListener(Activity activity, View view) {
        // Guards against a null root, and against the null that getChildAt can return during the
        // recursion.
        if (view == null) {
            return;
        }
        // View has no public getter for its click listener. The listener is therefore read from
        // View.getListenerInfo() and then from ListenerInfo.mOnClickListener, and it comes back
        // null if either step fails.
        View.OnClickListener onClick = (View.OnClickListener) listenerInfoField(view, "mOnClickListener");
        // Without this instanceof check, each layout pass would wrap the wrapper again, and one
        // click would be reported once for every pass.
        if (onClick != null && !(onClick instanceof WrapperOnClickListener)) {
            view.setOnClickListener(new WrapperOnClickListener(onClick));
        }
        // AdapterView exposes public getters, so these two listeners need no reflection.
        if (view instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) view;
            AdapterView.OnItemClickListener itemClick = adapterView.getOnItemClickListener();
            if (itemClick != null && !(itemClick instanceof WrapperAdapterViewOnItemClick)) {
                adapterView.setOnItemClickListener(new WrapperAdapterViewOnItemClick(itemClick));
            }
            AdapterView.OnItemSelectedListener itemSelected = adapterView.getOnItemSelectedListener();
            if (itemSelected != null && !(itemSelected instanceof WrapperAdapterViewOnItemSelectedListener)) {
                adapterView.setOnItemSelectedListener(new WrapperAdapterViewOnItemSelectedListener(itemSelected));
            }
        }
        // ExpandableListView is itself an AdapterView, so it also gets the item wrappers above as
        // well as the group and child wrappers here.
        if (view instanceof ExpandableListView) {
            ExpandableListView list = (ExpandableListView) view;
            // getDeclaredField looks only at the class it is given, which is why the class that
            // declares the field is passed rather than list.getClass().
            Object group = field(ExpandableListView.class, list, "mOnGroupClickListener");
            if (group != null && !(group instanceof WrapperOnGroupClickListener)) {
                list.setOnGroupClickListener(new WrapperOnGroupClickListener((ExpandableListView.OnGroupClickListener) group));
            }
            Object child = field(ExpandableListView.class, list, "mOnChildClickListener");
            if (child != null && !(child instanceof WrapperOnChildClickListener)) {
                list.setOnChildClickListener(new WrapperOnChildClickListener((ExpandableListView.OnChildClickListener) child));
            }
        } else if (view instanceof CompoundButton) {
            // Reading the field from CompoundButton.class covers every subclass of CompoundButton,
            // whatever its runtime class.
            Object checked = field(CompoundButton.class, view, "mOnCheckedChangeListener");
            if (checked != null && !(checked instanceof WrapperOnCheckedChangeListener)) {
                ((CompoundButton) view).setOnCheckedChangeListener(
                        new WrapperOnCheckedChangeListener((CompoundButton.OnCheckedChangeListener) checked));
            }
        } else if (view instanceof RatingBar) {
            RatingBar.OnRatingBarChangeListener rating = ((RatingBar) view).getOnRatingBarChangeListener();
            if (rating != null && !(rating instanceof WrapperOnRatingBarChangeListener)) {
                ((RatingBar) view).setOnRatingBarChangeListener(new WrapperOnRatingBarChangeListener(rating));
            }
        } else if (view instanceof SeekBar) {
            Object seek = field(SeekBar.class, view, "mOnSeekBarChangeListener");
            if (seek != null && !(seek instanceof WrapperOnSeekBarChangeListener)) {
                ((SeekBar) view).setOnSeekBarChangeListener(new WrapperOnSeekBarChangeListener((SeekBar.OnSeekBarChangeListener) seek));
            }
        }
        // This check sits outside the else-if chain. Because RadioGroup is a ViewGroup, its
        // children are also visited below.
        if (view instanceof RadioGroup) {
            Object radio = field(RadioGroup.class, view, "mOnCheckedChangeListener");
            if (radio != null && !(radio instanceof WrapperRadioGroupOnCheckedChangeListener)) {
                ((RadioGroup) view).setOnCheckedChangeListener(
                        new WrapperRadioGroupOnCheckedChangeListener((RadioGroup.OnCheckedChangeListener) radio));
            }
        }
        // The children of an AdapterView are not visited, so listeners set on views inside its
        // rows are never wrapped.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                delegateViewsOnClickListener(activity, group.getChildAt(i));
            }
        }
    }

    /**
     * Returns null when getListenerInfo is missing, when it returns null because the view has no
     * listener info yet, or when the field is absent. Every exception is caught here.
     */
    private static Object listenerInfoField(View view, String name) {
        try {
            Method getListenerInfo = View.class.getDeclaredMethod("getListenerInfo");
            getListenerInfo.setAccessible(true);
            Object info = getListenerInfo.invoke(view);
            // The field is looked up on the runtime class of the returned ListenerInfo object.
            return info == null ? null : field(info.getClass(), info, name);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * setAccessible lets a private field be read. Any failure, such as a missing field or refused
     * access, yields null, and callers take null to mean no listener.
     */
    private static Object field(Class<?> type, Object target, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            return null;
        }
    }
}
