package com.q1.sdk.common.constants;

/**
 * Message keys of the LiveDataBus for the SDK's screens. Each nested enum is its own group.
 */
public class CommonBusConstant {

    public enum UpdateApk {
        apkUrlLength,//安装包大小
        onDownloading,//下载进度
        onDownloadCompleted,//下载完成
        onDownloadCancel//取消下载
    }

    public enum ThirdShare {
        initConfigView//分享渠道配置
    }

    public enum H5WebShare {
        sendJsEvent,//分享结果通知H5
        refreshSession//刷新会话
    }

    public enum AccountLoginRegister {
        checkDebugCode//调试码校验结果
    }

    public enum RedPacket {
        receive//领取红包
    }
}
