/*
 * Passes a recording result and its adapter unchanged to NativeInvoker.onRECResult.
 */
package com.game.framework;

public class RECWrapper {
    public static void onRECResult(InterfaceREC adapter, int code, String msg) {
        NativeInvoker.onRECResult(adapter, code, msg);
    }
}
