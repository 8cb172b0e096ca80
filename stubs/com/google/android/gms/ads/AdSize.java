// Stand-in for Google Mobile Ads' AdSize: the two banner sizes the app asks for.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize(320, 50);
    // -1 is "full width", -2 is "height chosen by the screen", as in the real SDK.
    public static final AdSize SMART_BANNER = new AdSize(-1, -2);

    private final int width;
    private final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
