package com.q1.sdk.entity;

/**
 * The review status of an uploaded image as the game receives it: code, message and the image's record.
 */
public class ImageStatusResult {
    private int code;
    private String msg;
    private ImageStatusEntity.ResultEntity resultEntity;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ImageStatusEntity.ResultEntity getResultEntity() {
        return resultEntity;
    }

    public void setResultEntity(ImageStatusEntity.ResultEntity resultEntity) {
        this.resultEntity = resultEntity;
    }

    @Override
    public String toString() {
        return "ImageStatusResult{code=" + code + ", msg='" + msg + "', resultEntity=" + resultEntity + '}';
    }
}
