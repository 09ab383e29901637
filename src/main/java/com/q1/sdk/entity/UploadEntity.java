/*
 * Holds the image server's reply to an upload. There are no setters, so the fields change only
 * through direct field access; without that, code stays 0, which is not the 200 success code.
 */
package com.q1.sdk.entity;

/**
 * The image server's answer to an upload: code (200 is success), message and the stored image.
 */
public class UploadEntity {
    private int code;
    private String msg;
    private ResultEntity result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Null when the reply carried no result, so callers must check it before reading the URL or
     * the image id.
     */
    public ResultEntity getResult() {
        return result;
    }

    /**
     * The stored image: its URL, object name, actor id and image id, read-only like the outer
     * class.
     */
    public static class ResultEntity {
        private String url;
        private String objectName;
        private long actorId;
        private String imageId;

        public String getUrl() {
            return url;
        }

        public String getObjectName() {
            return objectName;
        }

        public long getActorId() {
            return actorId;
        }

        public String getImageId() {
            return imageId;
        }

        @Override
        public String toString() {
            // Meant for logs; strings are wrapped in quotes, so an unset one prints as 'null'.
            return "ResultEntity{url='" + url + "', objectName='" + objectName + "', actorId=" + actorId
                    + ", imageId='" + imageId + "'}";
        }
    }
}
