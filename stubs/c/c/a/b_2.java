package c.c.a;

import android.app.Activity;

/**
 * Stands in for an obfuscated library call (c.c.a.b_2.a(activity), made when VideoDetailActivity
 * starts) whose library can't be identified; it does nothing.
 */
public final class b_2 {
    private b_2() {
    }

    /** Does nothing. */
    public static void a(Activity activity) {
    }
}
