/*
 * Loads the bundled native library on class initialization and exposes static native string
 * methods.
 */
package com.normedex.abcd;

public class NativeBridge {

    // 加载 native 库
    static {
        System.loadLibrary("native");
    }

    public static native String g();

    public static native String i();

    public static native String l(String input);
}
