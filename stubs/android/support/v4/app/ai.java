/*
 * Stand-in for the support library's notification builder, under the shortened name the code
 * calls: hands on to android.app.Notification.Builder.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.net.Uri;

public class ai {
    private final Notification.Builder builder;

    public ai(Context context) {
        builder = new Notification.Builder(context);
    }

    /** auto-cancel */
    public ai a(boolean autoCancel) {
        builder.setAutoCancel(autoCancel);
        return this;
    }

    /** lights */
    public ai a(int argb, int onMs, int offMs) {
        builder.setLights(argb, onMs, offMs);
        return this;
    }

    /** small icon */
    public ai a(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /** title */
    public ai a(CharSequence title) {
        builder.setContentTitle(title);
        return this;
    }

    /** text */
    public ai b(CharSequence text) {
        builder.setContentText(text);
        return this;
    }

    /** ticker */
    public ai c(CharSequence ticker) {
        builder.setTicker(ticker);
        return this;
    }

    /** vibration */
    public ai a(long[] pattern) {
        builder.setVibrate(pattern);
        return this;
    }

    /** sound */
    public ai a(Uri sound) {
        builder.setSound(sound);
        return this;
    }

    /** content intent */
    public ai a(PendingIntent intent) {
        builder.setContentIntent(intent);
        return this;
    }

    /** build */
    public Notification a() {
        return builder.build();
    }
}
