/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): an image to share. */
package com.tencent.mm.opensdk.modelmsg;

public class WXImageObject implements WXMediaMessage.IMediaObject {
    public byte[] imageData;

    public WXImageObject() {
    }

    public WXImageObject(byte[] imageData) {
        this.imageData = imageData;
    }

    public int type() {
        return 2;
    }
}
