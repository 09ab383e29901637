/*
 * Turns game tracking events into U8 extra-data submissions. track maps the event name to a
 * numeric data type and drops any other event, and submitExtraData then fills a UserExtraData with
 * role and server fields from GameDataManager, plus optional values from the event map, before
 * sending it.
 */
package com.q1.sdk.channel;

import com.q1.sdk.common.constants.enums.Q1LogTagType;
import com.q1.sdk.common.report.data.GameDataManager;
import com.q1.sdk.common.utils.log.Q1LogUtils;
import com.q1.sdk.plugin.interf.IReport;
import com.u8.sdk.UserExtraData;
import com.u8.sdk.platform.U8Platform;

import java.util.Map;

public class ChannelReport implements IReport {

    /**
     * Role and server fields come from GameDataManager, not from data; data only adds power, vip,
     * money count and the raw map.
     */
    private void submitExtraData(int dataType, Map<String, Object> data) {
        UserExtraData extraData = new UserExtraData();
        extraData.setDataType(dataType);
        extraData.setRoleCreateTime(GameDataManager.getInstance().getRoleCreateTime());
        extraData.setRoleID(GameDataManager.getInstance().getRoleId());
        extraData.setRoleName(GameDataManager.getInstance().getRoleName());
        extraData.setRoleLevel(String.valueOf(GameDataManager.getInstance().getRoleLevel()));
        extraData.setRoleLevelUpTime(GameDataManager.getInstance().getRoleLevelTime());
        extraData.setServerID(GameDataManager.getInstance().getServerId());
        extraData.setServerName(GameDataManager.getInstance().getServerName());

        if (data != null) {
            // String concatenation turns a missing key into the text "null" rather than failing.
            extraData.setPower(data.get("power") + "");
            extraData.setVip(data.get("vip") + "");
            if (data.get("moneyNum") != null) {
                // A non-numeric moneyNum makes Integer.parseInt throw NumberFormatException, which
                // is not caught here.
                extraData.setMoneyNum(Integer.parseInt(data.get("moneyNum") + ""));
            }
            extraData.setExtra(data);
        }
        Q1LogUtils.i(Q1LogTagType.CHANNEL, "power =" + extraData.getPower() + ", vip=" + extraData.getVip() + ",moneyNum= " + extraData.getMoneyNum());
        U8Platform.getInstance().submitExtraData(extraData);
    }

    @Override
    public void track(String eventType, Map<String, Object> data) {
        // "exit" and unknown events are not reported
        int type = 0;
        // Switching on a null eventType throws NullPointerException; for example "upgrade" yields
        // 4 and is submitted with data.
        switch (eventType) {
            case "create":
                type = 2;
                break;
            case "login":
                type = 3;
                break;
            case "upgrade":
                type = 4;
                break;
            default:
                break;
        }
        if (type <= 0) {
            return;
        }
        submitExtraData(type, data);
    }
}
