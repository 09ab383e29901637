/* Stand-in for the Tencent GDT action SDK's privacy controller, which no registry here serves: says what the SDK may read. */
package com.qq.gdt.action;

public class PrivateController {
    public boolean isCanUsePhoneState() {
        return false;
    }
}
