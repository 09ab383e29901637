/*
 * Holds the current event-reporting context (event source, report event, login type, stream id and
 * behavior id) as mutable per-instance state with plain getters and setters. The fields are
 * public, so callers may also write them directly, bypassing the setters.
 */
package com.q1.sdk.common.repository;

import com.q1.sdk.common.constants.enums.EventFromTypeEnum;
import com.q1.sdk.common.constants.enums.EventReportEnum;
import com.q1.sdk.common.constants.enums.ILoginTypeUIEnum;
import com.q1.sdk.common.repository.base.AbsRepository;

public class ReportTraceRepository extends AbsRepository {

    // 事件来源类型
    public EventFromTypeEnum curEventFromType = EventFromTypeEnum.unknown;
    // 当前的上报事件
    public EventReportEnum curEventReportEnum;
    // 当前登录方式
    public String curLoginType;
    // 当前的streamId
    public String streamId;
    // 当前的行为id
    public String behaviorId = "";

    public String getBehaviorId() {
        return behaviorId;
    }

    public EventFromTypeEnum getCurEventFromType() {
        return curEventFromType;
    }

    public EventReportEnum getCurEventReportEnum() {
        return curEventReportEnum;
    }

    public String getCurLoginType() {
        return curLoginType;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public void setCurEventFromType(EventFromTypeEnum curEventFromType) {
        this.curEventFromType = curEventFromType;
    }

    public void setCurEventReportEnum(EventReportEnum curEventReportEnum) {
        this.curEventReportEnum = curEventReportEnum;
    }

    /**
     * Stores only the enum's UI login-type string rather than the enum itself; a null argument
     * clears the field to null.
     */
    public void setCurLoginType(ILoginTypeUIEnum curLoginType) {
        this.curLoginType = curLoginType == null ? null : curLoginType.getLoginTypeUI();
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }
}
