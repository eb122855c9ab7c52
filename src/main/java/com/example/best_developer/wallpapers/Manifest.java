/*
 * Holds one permission-name string constant as Manifest.permission.C2D_MESSAGE.
 */
package com.example.best_developer.wallpapers;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "best_developer.animewallpaperluffy.permission.C2D_MESSAGE";
    }
}
