/*
 * Acts as the single entry point the host game calls. Account, payment, reporting and property
 * requests go straight to the UserManager, PayManager, ReportManager and PropertiesManager
 * singletons. Activity and Application lifecycle events are fanned out to two listener lists.
 * Activity events reach every IActivityCallback added through registerActivityCallback, in
 * registration order. Application events reach listeners built by reflection in
 * onAppAttachBaseContext, which must run before onAppCreate, onAppConfigurationChanged and
 * onTerminate, or those calls reach no listener. Initialisation hands the stored Activity to
 * InitManager and can register the game's Q1Callback with CallbackManager.
 */
package com.q1.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.PayParams;
import com.q1.sdk.plugin.base.IActivityCallback;
import com.q1.sdk.plugin.base.IApplicationListener;
import com.q1.sdk.plugin.callback.CallbackManager;
import com.q1.sdk.plugin.context.ContextManager;
import com.q1.sdk.plugin.manager.InitManager;
import com.q1.sdk.plugin.manager.PayManager;
import com.q1.sdk.plugin.manager.PropertiesManager;
import com.q1.sdk.plugin.manager.ReportManager;
import com.q1.sdk.plugin.manager.UserManager;
import com.q1.sdk.plugin.utils.PluginTools;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PluginManager {
	
	/**
	 * Fully qualified class loaded reflectively in onAppAttachBaseContext. If it cannot be loaded,
	 * it is skipped and only the core listener is used.
	 */
	private static final String DEFAULT_CHANNEL_APPLICATION = "com.q1.sdk.channel.ChannelApplicationListener";
	/**
	 * Loaded after the channel listener, so when both exist its Application callbacks run second.
	 */
	private static final String DEFAULT_CORE_APPLICATION = "com.q1.sdk.callback.CoreApplicationListener";
	
	/**
	 * Activity last supplied through init or setActivity. In this class it is only passed to
	 * InitManager and logged.
	 */
	private Activity context;
	/**
	 * Volatile so that the double-checked locking in sharedInstance never hands another thread a
	 * partly built instance.
	 */
	private static volatile PluginManager sInstance = null;
	/**
	 * Never reassigned, so the null checks in the Activity dispatch methods always pass.
	 * Registration order is the order of dispatch.
	 */
	private List<IActivityCallback> activityCallbacks = new ArrayList<>();
	/**
	 * Cleared and refilled on every onAppAttachBaseContext call.
	 */
	private List<IApplicationListener> applicationListeners = new ArrayList<>();
	
	/**
	 * The outer check skips the lock once the instance exists. The inner check, under the lock,
	 * stops two threads that both saw null from each creating an instance.
	 */
	public static PluginManager sharedInstance() {
		if (sInstance == null) {
			synchronized (PluginManager.class) {
				if (sInstance == null) {
					sInstance = new PluginManager();
				}
			}
		}
		return sInstance;
	}
	
	/**
	 * Only callbacks registered before this call receive it, so activity callbacks have to be
	 * registered first.
	 */
	public void attachBaseContext(Activity activity,Context base){
		if(activityCallbacks != null){
			for (IActivityCallback activityCallback : activityCallbacks) {
				activityCallback.attachBaseContext(activity,base);
			}
		}
	}
	
	public void authentication() {
		UserManager.getInstance().authentication();
	}
	
	public void exit() {
		UserManager.getInstance().exit();
	}
	
	public int getIdAuth() {
		return UserManager.getInstance().getIdAuth();
	}
	
	public PropertiesManager getProperties() {
		return PropertiesManager.getInstance();
	}

	public int getRealNameStatus() {
		return UserManager.getInstance().getRealNameStatus();
	}
	
	public void init() {
		// Takes the Activity from ContextManager instead of a parameter and registers no
		// Q1Callback. Results therefore reach only callbacks registered some other way.
		context = ContextManager.getCurrentActivity();
		SDKLogUtils.i("[PluginManager] init()" + context);
		InitManager.getInstance().init(context);
	}
	
	public void init(Activity activity){
		// A null callback is harmless here: CallbackManager.registerCallback logs a warning and
		// ignores it.
		init(activity,null);
	}
	
	/**
	 * 初始化
	 * @param context 上下文
	 */
	public void init(Activity context,Q1Callback callback) {
		// The callback is registered before InitManager.init runs, so it is already in place for
		// any result raised during initialisation.
		this.context = context;
		CallbackManager.getInstance().registerCallback(callback);
		InitManager.getInstance().init(this.context);
	}
	
	public boolean isSupport(String funcName) {
		return UserManager.getInstance().isSupport(funcName);
	}
	
	public boolean isVisitor() {
		return UserManager.getInstance().isVisitor();
	}
	
	/**
	 * 登录
	 */
	public void login() {
		SDKLogUtils.i("[PluginManager] login()");
		UserManager.getInstance().login();
	}
	
	public void logout() {
		UserManager.getInstance().logout();
	}
	
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	   			activityCallback.onActivityResult(requestCode, resultCode, data);
		    }
	    }
	}

	public void onAppAttachBaseContext(Application app, Context base) {
		SDKLogUtils.i("[PluginManager] onAppAttachBaseContext");
		if(applicationListeners == null){
			SDKLogUtils.i("[PluginManager] onAppAttachBaseContext applicationListeners is null.");
			applicationListeners = new ArrayList<>();
		}
		// Clearing drops any listener added through registerApplicationListener before this call,
		// so such registrations must come after it. It also stops a second attach from duplicating
		// the reflective listeners.
		applicationListeners.clear();
		IApplicationListener listener = 
				newApplicationInstance(DEFAULT_CHANNEL_APPLICATION);
		IApplicationListener coreListener =
				newApplicationInstance(DEFAULT_CORE_APPLICATION);
		
		// A null result means the class could not be found or built. That listener is skipped and
		// the other one is still tried.
		if(listener != null && !applicationListeners.contains(listener)){
			SDKLogUtils.i("[PluginManager] onAppAttachBaseContext add listener suc.");
			applicationListeners.add(listener);
		}
		if(coreListener != null && !applicationListeners.contains(coreListener)){
			SDKLogUtils.i("[PluginManager] onAppAttachBaseContext add coreListener suc.");
			applicationListeners.add(coreListener);
		}
		
	   	// Example: with both classes present, the channel listener gets onProxyAttachBaseContext
	   	// before the core listener. With only the core class present, the list holds one entry.
	   	for (IApplicationListener applicationListener : applicationListeners) {
	       applicationListener.onProxyAttachBaseContext(app, base);
	    }
	}

	public void onAppConfigurationChanged(Application app, Configuration newConfig) {
		SDKLogUtils.i("[PluginManager] onAppConfigurationChanged");
		// Returns early only when the list is null. An empty list simply dispatches to nobody.
		if(applicationListeners == null){
			SDKLogUtils.i("[PluginManager] onAppConfigurationChanged applicationListeners is null.");
			return;
		}
	   	for (IApplicationListener applicationListener : applicationListeners) {
	        applicationListener.onProxyConfigurationChanged(app, newConfig);
	    }
	}

	public void onAppCreate(Application app) {
		SDKLogUtils.i("[PluginManager] onAppCreate");
		if(applicationListeners == null){
			SDKLogUtils.i("[PluginManager] onAppCreate applicationListeners is null.");
			return;
		}
	   	for (IApplicationListener applicationListener : applicationListeners) {
	        applicationListener.onProxyCreate(app);
	    }
	}

	public void onBackPressed() {
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	            activityCallback.onBackPressed();
	        }
	    }
	}
	
	public void onConfigurationChanged(Configuration newConfig) {
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	            activityCallback.onConfigurationChanged(newConfig);
	        }
	    }
	}
	/**
	 * Every callback receives a null Bundle, the same as on a first launch with no saved state.
	 */
	@Deprecated
	public void onCreate() {
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	            activityCallback.onCreate(null);
	        }
	    }
	}
	
	public void onCreate(Bundle savedInstanceState) {
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	            activityCallback.onCreate(savedInstanceState);
	        }
	    }
	}
	
	public void onDestroy() {
		SDKLogUtils.i("[PluginManager] onDestroy");
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	            activityCallback.onDestroy();
	        }
	    }
	}
	
	public void onNewIntent(Intent intent) {
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	            activityCallback.onNewIntent(intent);
	        }
	    }
	}

	public void onPause() {
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	            activityCallback.onPause();
	        }
	    }
	}
	
	public void onRequestPermissionResult(int requestCode,String[] permissions,int[] grantResults){
		if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	   			activityCallback.onRequestPermissionResult(requestCode,permissions,grantResults);
	        }
		}
	}
	
	public void onRestart() {
		SDKLogUtils.i("[PluginManager] onRestart");
		if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	            activityCallback.onRestart();
	        }
	    }
	}

	public void onResume() {
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	             activityCallback.onResume();
	        }
	    }
	}

	public void onStart() {
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	             activityCallback.onStart();
	        }
	    }
	}

	public void onStop() {
		SDKLogUtils.i("[PluginManager] onStop");
	   	if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	            activityCallback.onStop();
	        }
	    }
	}

	public void onTerminate(Application app) {
		SDKLogUtils.i("[PluginManager] onTerminate");
		if(applicationListeners == null){
			SDKLogUtils.i("[PluginManager] onTerminate applicationListeners is null.");
			return;
		}
	   	for (IApplicationListener applicationListener : applicationListeners) {
	        applicationListener.onProxyTerminate(app);
	    }
	}
	
	public void onWindowFocusChanged(boolean hasFocus) {
		SDKLogUtils.i("[PluginManager] onWindowFocusChanged");
		if(activityCallbacks != null){
	   		for (IActivityCallback activityCallback : activityCallbacks) {
	            activityCallback.onWindowFocusChanged(hasFocus);
	        }
	    }
	}
	
	/**
	* SDK，支付接口
	 * @param payParams
	 */
	public void pay(PayParams payParams){
		// The whole order is handed to PayManager without any check on payParams here.
		PayManager.getInstance().pay(payParams);
	}
	
	public void queryAntiAddiction() {
		UserManager.getInstance().queryAntiAddiction();
	}
	
	public void register() {
		UserManager.getInstance().register();
	}

	public void registerActivityCallback(IActivityCallback callback) {
		// ArrayList.contains compares with equals, so an object equal to one already present is
		// ignored. Null is rejected as well.
		if(!activityCallbacks.contains(callback) && callback != null){
			activityCallbacks.add(callback);
		}
	}
	
	public void registerApplicationListener(IApplicationListener listener) {
		if(applicationListeners == null){
			applicationListeners = new ArrayList<>();
		}
		// Same rule as registerActivityCallback, except the list is first recreated if it is null.
		if(!applicationListeners.contains(listener) && listener != null){
			applicationListeners.add(listener);
		}
	}
	
	public void report(String eventName, Map<String,Object> data) {
		ReportManager.getInstance().report(eventName, data);
	}
	
	private IApplicationListener newApplicationInstance(String className){
		// A null or empty name returns null without attempting a class load.
		if(className == null || PluginTools.isNullOrEmpty(className)){
			return null;
		}
		
		try {
			// Needs a class with an accessible no-argument constructor. A missing class, a
			// non-instantiable class or an inaccessible constructor is printed and turned into
			// null instead of being thrown.
			return (IApplicationListener) Class.forName(className).newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (InstantiationException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * Replaces only the stored Activity. Unlike init, it does not start InitManager again.
	 */
	public void setActivity(Activity context) {
		this.context = context;
	}
	
	public void showRedPacket() {
		UserManager.getInstance().showRedPacket();
	}
	
	public void showUserCenter() {
		UserManager.getInstance().showUserCenter();
	}
	
	public void switchAccount() {
		UserManager.getInstance().switchAccount();
	}

	public void visitorUpgrade() {
		UserManager.getInstance().visitorUpgrade();
	}
}
