/*
 * Holds a parsed image status reply: a numeric code, a message and a nested ResultEntity carrying
 * the image's url, object name, actor id, image id and status. Fields are public and also
 * reachable through plain getters and setters, so a mapper or a caller can fill them either way,
 * and nothing here validates them. Both toString methods first ask PatchProxy whether a loaded
 * patch replaces them, and they build their own text only when it does not.
 */
package com.q1.sdk.entity;

import com.q1.meituan.robust.ChangeQuickRedirect;
import com.q1.meituan.robust.PatchProxy;
import com.q1.meituan.robust.PatchProxyResult;

public class ImageStatusEntity {
    public int code;
    public String msg;
    public ResultEntity result;
    public static ChangeQuickRedirect changeQuickRedirect;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultEntity getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setResult(ResultEntity result) {
        this.result = result;
    }

    /**
     * PatchProxy.proxy sets isSupported to true only when a patch held in changeQuickRedirect
     * takes over this method. In that case the patch's string is returned instead of the built
     * text.
     */
    @Override public String toString() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2539, new Class[0], String.class);
        // The local variable named result hides the field, so the nested entity has to be read as
        // this.result. A null nested entity prints as result=null.
        return result.isSupported ? (String) result.result : "ImageStatus{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", result=" + this.result +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer ImageStatusEntity. Unset fields
     * print as null, 0 or 0L.
     */
    public static class ResultEntity {
        public String url;
        public String objectName;
        public long actorId;
        public String imageId;
        public int status;
        public static ChangeQuickRedirect changeQuickRedirect;

        public long getActorId() {
            return actorId;
        }

        public String getImageId() {
            return imageId;
        }

        public String getObjectName() {
            return objectName;
        }

        public int getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }

        public void setActorId(long actorId) {
            this.actorId = actorId;
        }

        public void setImageId(String imageId) {
            this.imageId = imageId;
        }

        public void setObjectName(String objectName) {
            this.objectName = objectName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUrl(String url) {
            this.url = url;
        }
        @Override public String toString() {
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2540, new Class[0], String.class);
            return result.isSupported ? (String) result.result : "ResultEntity{" +
                    "url='" + url + '\'' +
                    ", objectName='" + objectName + '\'' +
                    ", actorId=" + actorId +
                    ", imageId='" + imageId + '\'' +
                    ", status=" + status +
                    '}';
        }
    }
}
