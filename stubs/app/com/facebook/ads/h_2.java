// Stand-in for the ad SDK's error: a code and a message.
package com.facebook.ads;

public class h_2 {
    public static final h_2 NO_FILL = new h_2(1001, "No fill");

    private final int code;
    private final String message;

    public h_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int a() {
        return code;
    }

    public String b() {
        return message;
    }
}
