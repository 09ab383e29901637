/*
 * Holds the pay-report rules, the recharge config and a day limit in plain fields, and saves one
 * PayReportEntity to two files with Java serialization. getPayReportInfo loads the entity lazily:
 * first from external storage, then from the app-private "q1sdk" directory, and last as a new
 * empty entity. savePayReportInfo writes the given entity to both files but does not update
 * mPayReportEntity. Read and write failures are logged and swallowed, never thrown.
 */
package com.q1.sdk.common.repository;

import android.content.Context;
import android.os.Environment;

import com.q1.common.util.ObjectUtils;
import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.data.cache.CacheFactory;
import com.q1.sdk.common.entity.PayRechargeEntity;
import com.q1.sdk.common.entity.PayReportEntity;
import com.q1.sdk.common.entity.PurchaseReportEntity;
import com.q1.sdk.common.repository.base.AbsRepository;
import com.q1.sdk.common.usecase.PermissionUseCase;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.utils.Q1Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

public class PayPurchaseRepository extends AbsRepository {

    public static final String TAG = "PayReportManager";
    public PayRechargeEntity PayRechargeConfig;
    public List<PurchaseReportEntity> payReportRuleList;
    public int dateLimit;
    /**
     * 充值上报信息
     */
    public PayReportEntity mPayReportEntity;

    /**
     * 获取：充值上报规则
     */
    public List<PurchaseReportEntity> getPayReportRuleList() {
        return payReportRuleList;
    }

    /**
     * 设置：充值上报规则
     */
    public void setPayReportRulesList(List<PurchaseReportEntity> payReportRuleList) {
        this.payReportRuleList = payReportRuleList;
    }

    /**
     * 设置：充值配置信息
     */

    public void setPayRechargeConfig(PayRechargeEntity PayRechargeConfig) {
        this.PayRechargeConfig = PayRechargeConfig;
    }

    /**
     * 获取：充值配置信息
     */
    public PayRechargeEntity getPayRechargeConfig() {
        return PayRechargeConfig;
    }

    /**
     * 设置：上报天数问题
     */
    public void setPayRechargeDateLimit(int dateLimit) {
        this.dateLimit = dateLimit;
    }

    /**
     * 获取：上报天数问题
     */
    public int getPayRechargeDateLimit() {
        return dateLimit;
    }

    /**
     * 获取PayReport
     */
    public PayReportEntity getPayReportInfo() {
        // The cache is filled on the first call and read from disk again only while it is null, so
        // later saves are not reflected here.
        if (mPayReportEntity == null) {
            mPayReportEntity = queryPayReportFromSdcard();
        }
        return mPayReportEntity;
    }

    public void savePayReportInfo(PayReportEntity payReportEntity) {
        // The private copy is written first. Each write catches its own failure, so a failed
        // private write does not stop the external write.
        saveAccountHistory(payReportEntity);
        savePayReportFromSdcard(payReportEntity);
    }

    private File getHistoryFile() throws IOException {
        // Android's getDir creates the directory when it is missing, so the exists check that
        // follows normally finds it present.
        final File dir = CacheFactory.obtainRepository(ContextRepository.class)
                .getApplicationContext().getDir("q1sdk", Context.MODE_PRIVATE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File historyFile = new File(dir, "payreport");
        Q1LogUtils.d(Q1LogTagType.PAY, historyFile.exists() + " PayReport historyFile:" + historyFile.getName());
        // createNewFile leaves an empty file; reading it later makes ObjectInputStream throw, and
        // the callers catch that.
        if (!historyFile.exists()) {
            historyFile.createNewFile();
        }
        return historyFile;
    }

    /**
     * 获取充值文件名称
     */
    private String getPayFileName() {
        // For example, package com.example.game with pid 1001 gives ".com.example.game1001.q1pay".
        // The pid may come from meta-data before init, and a null pid puts "null" into the name.
        String name = "." + Q1Utils.getPackName() + CacheFactory.obtainRepository(GameConfigRepository.class).getPid() + ".q1pay";
        Q1LogUtils.d(Q1LogTagType.PAY, "getPayFileName:" + name);
        return name;
    }

    private PayReportEntity queryPayReportFromSdcard() {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            // Without write permission saveSdFile returns null, and FileInputStream then throws;
            // that sends control to recoverHistory like any other read failure.
            File file = saveSdFile();
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            return (PayReportEntity) ois.readObject();
        } catch (Exception e) {
            // Falls back to the copy in the app-private directory.
            final PayReportEntity payReportEntity = recoverHistory();
            Q1LogUtils.e(Q1LogTagType.PAY, "Did not have queryPayReportFromSdcard：" + e.getMessage());
            return payReportEntity;
        } finally {
            ObjectUtils.closeQuietly(ois);
            ObjectUtils.closeQuietly(fis);
        }
    }

    private void savePayReportFromSdcard(PayReportEntity payReportEntity) {
        ObjectOutputStream oos = null;
        try {
            // If saveSdFile returns null because permission is missing, the stream constructor
            // throws, and the save is only logged.
            File file = saveSdFile();
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(payReportEntity);
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.PAY, "Save pay history failed," + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(oos);
        }
    }

    private File saveSdFile() throws IOException { //存SD卡内
        PermissionUseCase permissionCase = CacheFactory.obtainUseCase(PermissionUseCase.class);
        if (!permissionCase.hasSdcardWritePermission()) {
            return null;
        }
        String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        // The named path is created as a directory with mkdirs, and the report file sits inside it
        // under the name "payreport".
        File sdDir = new File(sdPath, getPayFileName());
        if (!sdDir.exists()) {
            sdDir.mkdirs();
        }
        File historyFile = new File(sdDir, "payreport");
        Q1LogUtils.d(Q1LogTagType.PAY, historyFile.exists() + "  saveSd historyFile:" + historyFile.getName());
        if (!historyFile.exists()) {
            historyFile.createNewFile();
        }
        return historyFile;
    }

    private PayReportEntity recoverHistory() {
        ObjectInputStream ois = null;
        FileInputStream fis = null;
        try {
            File file = getHistoryFile();
            fis = new FileInputStream(file);
            ois = new ObjectInputStream(fis);
            return (PayReportEntity) ois.readObject();
        } catch (Exception e) {
            // Last fallback: a new empty entity, so the caller still gets an object when neither
            // file can be read.
            final PayReportEntity payReportEntity = new PayReportEntity();
            Q1LogUtils.e(Q1LogTagType.PAY, "Did not have any PayReport history to recover：" + e.getMessage());
            return payReportEntity;
        } finally {
            ObjectUtils.closeQuietly(ois);
            ObjectUtils.closeQuietly(fis);
        }
    }

    private void saveAccountHistory(PayReportEntity payReportEntity) {
        ObjectOutputStream oos = null;
        try {
            File file = getHistoryFile();
            // Replaces the whole file with one serialized object. If the entity is not
            // Serializable, writeObject throws and the failure is only logged.
            oos = new ObjectOutputStream(new FileOutputStream(file));
            oos.writeObject(payReportEntity);
            Q1LogUtils.d(Q1LogTagType.PAY, "saveAccountHistory," + payReportEntity.toString());
        } catch (Exception e) {
            Q1LogUtils.e(Q1LogTagType.PAY, "Save PayReport history failed," + e.getMessage());
        } finally {
            ObjectUtils.closeQuietly(oos);
        }
    }
}
