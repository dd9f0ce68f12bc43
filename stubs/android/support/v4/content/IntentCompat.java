/*
 * Stand-in for the support library's IntentCompat (Maven Central's support-v4 lacks
 * makeMainActivity): hands on to the framework.
 */
package android.support.v4.content;

import android.content.ComponentName;
import android.content.Intent;

public final class IntentCompat {
    public static Intent makeMainActivity(ComponentName mainActivity) {
        return Intent.makeMainActivity(mainActivity);
    }
}
