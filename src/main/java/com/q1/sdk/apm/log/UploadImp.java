package com.q1.sdk.apm.log;

import com.iget.flog.UploadListener;
import com.q1.sdk.apm.fileserver.FileUploader;

/**
 * Where the file logger sends a full log file when it uploads by itself: the APM file service.
 */
public class UploadImp implements UploadListener {

    @Override
    public void onUpload(String filePath) {
        new FileUploader().uploadFile(filePath, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(String fileUrl) {
                FlogInstance.getInstance().notifySucces(filePath);
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                FlogInstance.getInstance().notifyFailed(filePath);
            }
        });
    }
}
