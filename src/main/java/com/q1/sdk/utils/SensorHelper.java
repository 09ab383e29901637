/*
 * Keeps one shared object that holds the latest gyroscope and accelerometer readings as text,
 * formatted to four decimals. init takes the SensorManager from the activity in the context
 * repository and picks the default sensor of each type. registerListener attaches one listener to
 * both sensors, and that listener overwrites the per-axis strings on every event.
 * getNowGyroAttitude and getNowAccAttitude join the current axes into "x,y,z" and move the
 * previous snapshot into the matching last field; stop detaches the listener. init must run first,
 * or registerListener and stop only log and return.
 */
package com.q1.sdk.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventCallback;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.repository.ContextRepository;
import com.q1.sdk.common.utils.log.Q1LogUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SensorHelper {

  /**
   * Each axis string stays "0" until that sensor reports, then holds decimalFormat output, e.g.
   * 0.12345f becomes "0.1235".
   */
  public String gyroscopeX = "0";
  public String gyroscopeY = "0";
  public String gyroscopeZ = "0";
  public String accelerometerX = "0";
  public String accelerometerY = "0";
  public String accelerometerZ = "0";

  public SensorManager sensorManager;
  public Sensor gyroscopeSensor;
  public Sensor accelerometerSensor;
  /**
   * Null until the first getNowGyroAttitude call, which is why that first call leaves
   * lastGyroAttitude unchanged.
   */
  public String nowGyroAttitude;
  public String nowAccAttitude;
  /**
   * Stays empty until getNowGyroAttitude has been called twice, because only the second call finds
   * a non-null snapshot to move here.
   */
  public String lastGyroAttitude = "";
  public String lastAccAttitude = "";
  /**
   * The pattern forces exactly four decimals, and US symbols keep a dot as the separator, so the
   * comma-joined snapshots still split into three values when the default locale uses a decimal
   * comma.
   */
  public DecimalFormat decimalFormat = new DecimalFormat("0.0000", new DecimalFormatSymbols(Locale.US));


  public static SensorHelper sInstance;

  /**
   * Creates the instance lazily; the second null check inside the lock stops two threads that both
   * passed the first check from each building one.
   */
  public static SensorHelper getInstance() {
    if (sInstance == null) {
      synchronized (SensorHelper.class) {
        if (sInstance == null) {
          sInstance = new SensorHelper();
        }
      }
    }
    return sInstance;
  }

  /**
   * Every call rotates snapshots: after calls that return "0,0,0" and then "0.1000,0.0000,0.0000",
   * getLastGyroAttitude returns "0,0,0".
   */
  public String getNowGyroAttitude() { // 获取最新的陀螺仪传感器数据
    if (nowGyroAttitude != null) {
      lastGyroAttitude = nowGyroAttitude;
      Q1LogUtils.i(Q1LogTagType.DEVICE, "传感器--》上一次的加速度传感器数据是："+lastGyroAttitude);
    }
    nowGyroAttitude = gyroscopeX + "," + gyroscopeY + "," + gyroscopeZ;
    Q1LogUtils.i(Q1LogTagType.DEVICE, "传感器--》最新的加速度数据是："+nowGyroAttitude);
    return nowGyroAttitude;
  }

  public String getNowAccAttitude() { // 获取最新的加速度传感器数据
    if (nowAccAttitude != null) {
      lastAccAttitude = nowAccAttitude;
      Q1LogUtils.i(Q1LogTagType.DEVICE, "传感器--》上一次的陀螺仪传感器数据是："+lastAccAttitude);
    }
    nowAccAttitude = accelerometerX + "," + accelerometerY + "," + accelerometerZ;
    Q1LogUtils.i(Q1LogTagType.DEVICE, "传感器--》最新的陀螺仪传感器数据是："+nowAccAttitude);
    return nowAccAttitude;
  }

  public String getLastGyroAttitude() { // 获取上一次的陀螺仪传感器数据
    Q1LogUtils.i(Q1LogTagType.DEVICE, "传感器--》调用了获取lastGyroAttitude："+lastGyroAttitude);
    return lastGyroAttitude;
  }

  public String getLastAccAttitude() { // 获取上一次的加速度传感器数据
    Q1LogUtils.i(Q1LogTagType.DEVICE, "传感器--》调用了获取lastAccAttitude："+lastAccAttitude);
    return lastAccAttitude;
  }

  /**
   * getDefaultSensor returns null on a device without that sensor type, so either sensor field may
   * be null after this.
   */
  public void init() {
    // 获取传感器管理者
    sensorManager = (SensorManager) CacheFactory.obtainRepository(
            ContextRepository.class).getActivity()
        .getSystemService(Context.SENSOR_SERVICE);
    // 加速度传感器 作用于：方向与运动
    accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    //陀螺仪传感器 作用于：旋转与摇晃
    gyroscopeSensor = sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE);
  }

  public void stop() {
    if (sensorManager == null) {
      Q1LogUtils.e(Q1LogTagType.DEVICE, "sensorManager is null");
      return;
    }
    // Detaches per sensor, so after both calls no further events reach the axis fields and they
    // keep their last values.
    sensorManager.unregisterListener(mSensorEventListener, accelerometerSensor);
    sensorManager.unregisterListener(mSensorEventListener, gyroscopeSensor);
  }

  public void registerListener() {// 注册加速度与陀螺仪传感器监听事件，采样频率为 SENSOR_DELAY_UI
    if (sensorManager == null) {
      Q1LogUtils.e(Q1LogTagType.DEVICE, "sensorManager is null");
      return;
    }
    sensorManager.registerListener(mSensorEventListener, accelerometerSensor, SensorManager.SENSOR_DELAY_UI);
    sensorManager.registerListener(mSensorEventListener, gyroscopeSensor, SensorManager.SENSOR_DELAY_UI);
  }

  // 传感器监听事件
  public final SensorEventListener mSensorEventListener = new SensorEventCallback() {
    // Both sensors share this listener, so the type checks send each event's three axis values to
    // the matching fields and leave the other sensor's fields alone.
    @Override
    public void onSensorChanged(SensorEvent event) { // 当传感器的值发生变化时 调用
      // 该事件封装了 相关的传感器对象
      if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
        // 获取x，y，z轴上的角速度
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        gyroscopeX = decimalFormat.format(x);
        gyroscopeY = decimalFormat.format(y);
        gyroscopeZ = decimalFormat.format(z);
      }

      if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
        // 获取x，y，z轴上的加速度
        float x = event.values[SensorManager.DATA_X];
        float y = event.values[SensorManager.DATA_Y];
        float z = event.values[SensorManager.DATA_Z];
        accelerometerX = decimalFormat.format(x);
        accelerometerY = decimalFormat.format(y);
        accelerometerZ = decimalFormat.format(z);
      }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
      super.onAccuracyChanged(sensor, accuracy);
    }
  };
}
