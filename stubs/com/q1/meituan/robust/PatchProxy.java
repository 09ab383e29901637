/*
 * Stand-in for the maker's repackaged Robust library: each hooked method asks PatchProxy first,
 * and runs its own body unless a patch (the class's changeQuickRedirect) takes the call.
 */
package com.q1.meituan.robust;

public final class PatchProxy {
    private PatchProxy() {
    }

    public static boolean isSupport(Object[] args, Object current, ChangeQuickRedirect redirect,
                                    boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect != null && redirect.isSupport(methodNumber, args, isStatic ? null : current);
    }

    public static Object accessDispatch(Object[] args, Object current, ChangeQuickRedirect redirect,
                                        boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        return redirect.accessDispatch(methodNumber, args, isStatic ? null : current);
    }

    public static PatchProxyResult proxy(Object[] args, Object current, ChangeQuickRedirect redirect,
                                         boolean isStatic, int methodNumber, Class[] paramTypes, Class returnType) {
        PatchProxyResult result = new PatchProxyResult();
        if (isSupport(args, current, redirect, isStatic, methodNumber, paramTypes, returnType)) {
            result.isSupported = true;
            result.result = accessDispatch(args, current, redirect, isStatic, methodNumber, paramTypes, returnType);
        }
        return result;
    }
}
