// Stand-in for Google's ad service, which is not rebuilt: the size of an ad.
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();
}
