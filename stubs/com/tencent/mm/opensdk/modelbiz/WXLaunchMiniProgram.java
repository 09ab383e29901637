/* Stand-in for the WeChat open SDK (com.tencent.mm.opensdk): the request that opens a mini program, and its answer. */
package com.tencent.mm.opensdk.modelbiz;

import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public class WXLaunchMiniProgram {
    public static final int COMMAND_TYPE = 19;

    public static class Req extends BaseReq {
        public String userName;
        public String path;
        public int miniprogramType;

        @Override
        public int getType() {
            return COMMAND_TYPE;
        }

        @Override
        public void toBundle(Bundle bundle) {
            super.toBundle(bundle);
            bundle.putString("_launch_wxminiprogram_username", userName);
            bundle.putString("_launch_wxminiprogram_path", path);
            bundle.putInt("_launch_wxminiprogram_type", miniprogramType);
        }
    }

    /**
     * Unlike the WeChat SDK's Resp, this one has no extMsg and reads only the base fields.
     */
    public static class Resp extends BaseResp {
        @Override
        public int getType() {
            return COMMAND_TYPE;
        }
    }
}
