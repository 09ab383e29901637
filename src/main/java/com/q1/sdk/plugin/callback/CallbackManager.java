/*
 * Relays every SDK result event to each Q1Callback the game has registered, so the rest of the SDK
 * can report through one object. The manager itself implements Q1Callback: each override walks
 * mCallbacks in registration order and forwards the same arguments. registerCallback is the only
 * writer of the list and rejects null and duplicate entries, so each registered callback receives
 * each event once. Nothing is synchronised, and the for-each loops use the list's iterator. Adding
 * a callback while an event is being delivered therefore ends that delivery with a
 * ConcurrentModificationException.
 */
package com.q1.sdk.plugin.callback;

import com.q1.sdk.callback.Q1Callback;
import com.q1.sdk.entity.AuthResult;
import com.q1.sdk.entity.BindingResult;
import com.q1.sdk.entity.LoginResult;
import com.q1.sdk.entity.PaymentResult;
import com.q1.sdk.entity.ThirdShareResult;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.plugin.utils.SDKLogUtils;

import java.util.ArrayList;

public class CallbackManager implements Q1Callback{
	/**
	 * Volatile for the double-checked locking in getInstance, which creates the relay once and
	 * shares it across threads.
	 */
	private static volatile CallbackManager sInstance = null;
	
	/**
	 * Kept in registration order. Nothing in this class removes entries, so a callback stays
	 * registered for the life of the process.
	 */
	private ArrayList<Q1Callback> mCallbacks = new ArrayList<Q1Callback>();
	
	public static CallbackManager getInstance() {
		if(sInstance == null) {
			synchronized (CallbackManager.class) {
				if(sInstance == null) {
					sInstance = new CallbackManager();
				}
			}
		}
		return sInstance;
	}

	@Override
	public void onAgreePriCallback(boolean result) {
		// Because registerCallback refuses null, this check never fires for registered entries. If
		// it did, the return would stop delivery to every later callback, not just skip this one.
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onAgreePriCallback(),callback is null.");
				return;
			}
			callback.onAgreePriCallback(result);
		}
	}

	@Override
	public void onAuthCallback(AuthResult result) {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onAuthCallback(),callback is null.");
				return;
			}
			callback.onAuthCallback(result);
		}
	}

	@Override
	public void onBindingCallback(BindingResult result) {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onBindingCallback(),callback is null.");
				return;
			}
			callback.onBindingCallback(result);
		}
	}

	@Override
	public void onChangPasswordLoginCallback(LoginResult result) {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onChangPasswordLoginCallback(),callback is null.");
				return;
			}
			callback.onChangPasswordLoginCallback(result);
		}
	}

	@Override
	public void onChangeEnvironment() {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onChangeEnvironment(),callback is null.");
				return;
			}
			callback.onChangeEnvironment();
		}
	}

	@Override
	public void onGetConfigCallback() {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onGetConfigCallback(),callback is null.");
				return;
			}
			callback.onGetConfigCallback();
		}
	}
	
	@Override
	public void onGetConfigCallback(boolean result) {
		// Each registered callback first gets the no-argument variant. Only after all of them have
		// it does the loop below send the boolean variant. With callbacks A and B, the order is
		// A(), B(), A(result), B(result).
		this.onGetConfigCallback();
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onGetConfigCallback(),callback is null.");
				return;
			}
			callback.onGetConfigCallback(result);
		}
	}

	@Override
	public void onInit(int resultCode, String str) {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onInit(),callback is null.");
				return;
			}
			callback.onInit(resultCode,str);
		}
	}

	@Override
	public void onLoginCallback(LoginResult result) {
		// Logged once per event. The log line inside the loop is logged once per callback reached.
		SDKLogUtils.i("[CallbackManager] onLoginCallback()");
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onLoginCallback(),callback is null.");
				return;
			}
			SDKLogUtils.i("[CallbackManager] onLoginCallback() suc.");
			callback.onLoginCallback(result);
		}
	}

	@Override
	public void onPaymentCallback(PaymentResult result) {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onPaymentCallback(),callback is null.");
				return;
			}
			callback.onPaymentCallback(result);
		}
	}

	@Override
	public void onResult(int resultCode, String reason) {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onResult(),callback is null.");
				return;
			}
			callback.onResult(resultCode,reason);
		}
		
	}

	@Override
	public void onShareCallback(ThirdShareResult result) {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onShareCallback(),callback is null.");
				return;
			}
			callback.onShareCallback(result);
		}
	}

	@Override
	public void onSwitchAccountCallback() {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onSwitchAccountCallback(),callback is null.");
				return;
			}
			callback.onSwitchAccountCallback();
		}
	}

	@Override
	public void onUpLoadImageResult(int resultCode, String msg,UploadEntity.ResultEntity result) {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onUpLoadImageResult(),callback is null.");
				return;
			}
			callback.onUpLoadImageResult(resultCode,msg,result);
		}
	}
	
	@Override
	public void onUpdateTokenCallback(String token, int resultCode) {
		for (Q1Callback callback : mCallbacks) {
			if(callback == null){
				SDKLogUtils.w("onUpdateTokenCallback(),callback is null.");
				return;
			}
			callback.onUpdateTokenCallback(token, resultCode);
		}
	}
	
	/**
	 * Null and already-registered callbacks are logged and ignored, so calling init repeatedly
	 * with the same callback still delivers each event to it once.
	 */
	public void registerCallback(Q1Callback callback){
		if(callback == null){
			SDKLogUtils.w("registerCallback fail, callback is null.");
			return;
		}
		
		// contains uses equals, so a distinct object equal to a registered one is treated as a
		// duplicate.
		if(mCallbacks.contains(callback)){
			SDKLogUtils.w("registerCallback fail, mCallbacks contains callback.");
			return;
		}
		
		mCallbacks.add(callback);
	}


}
