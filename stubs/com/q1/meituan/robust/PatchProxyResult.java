/*
 * Stand-in for the maker's repackaged Robust library: what PatchProxy.proxy answers. With
 * isSupported set, a patch ran instead of the method's own body and result is its return value.
 */
package com.q1.meituan.robust;

public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
}
