/*
 * Stand-in for the hot-fix hook of the maker's repackaged Robust library: the patch object that a
 * class's static changeQuickRedirect field holds once a patch for that class is loaded.
 */
package com.q1.meituan.robust;

public interface ChangeQuickRedirect {
    /** Whether the patch replaces the method with this number, called on current with args. */
    boolean isSupport(int methodNumber, Object[] args, Object current);

    /** Runs the patch's body of the method and returns its result (null for void). */
    Object accessDispatch(int methodNumber, Object[] args, Object current);
}
