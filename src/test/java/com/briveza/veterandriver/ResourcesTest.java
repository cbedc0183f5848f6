/*
 * Robolectric tests check that the packaged app and its resources agree with the ids in R, all
 * through one application context. One test compares the manifest's label, icon, banner and theme
 * with R entries. Another walks every nested class of R by reflection and resolves each id back to
 * its name. A third applies the Unity theme and reads two window attributes from it.
 */
package com.briveza.veterandriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Loads the app from its manifest and aapt's resource apk, as Android does, and reads it through R. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void appIsLoadedWithItsLabelIconBannerAndTheme() {
        ApplicationInfo app = context.getApplicationInfo();
        // The manifest label must resolve to the same text as app_name.
        assertEquals(context.getString(R.string.app_name),
                app.loadLabel(context.getPackageManager()).toString());
        assertEquals(R.drawable.app_icon, app.icon);
        assertEquals(R.drawable.app_banner, app.banner);
        assertEquals(R.style.UnityThemeSelector, app.theme);
    }

    @Test
    public void everyIdOfRNamesItsResource() throws IllegalAccessException {
        Resources res = context.getResources();
        int count = 0;
        for (Class<?> type : R.class.getDeclaredClasses()) {
            for (Field field : type.getFields()) {
                // R fields are static, so they are read with a null receiver.
                int id = field.getInt(null);
                // The hex id is the failure message; a match means, for example,
                // "com.briveza.veterandriver:string/app_name".
                assertEquals(String.format("0x%08x", id),
                        "com.briveza.veterandriver:" + type.getSimpleName() + "/" + field.getName(),
                        res.getResourceName(id));
                if (type == R.string.class) {
                    assertFalse(field.getName(), res.getString(id).isEmpty());
                } else if (type == R.drawable.class) {
                    assertNotNull(field.getName(), res.getDrawable(id, null));
                }
                count++;
            }
        }
        // Pins the total across all R types, so adding or removing any resource fails here until
        // this number changes.
        assertEquals(219, count);
    }

    @Test
    public void unityThemeIsFullScreenWithNoTitle() {
        context.setTheme(R.style.UnityThemeSelector);
        TypedArray a = context.obtainStyledAttributes(
                new int[] {android.R.attr.windowFullscreen, android.R.attr.windowNoTitle});
        try {
            assertTrue(a.getBoolean(0, false));
            assertTrue(a.getBoolean(1, false));
        } finally {
            // Recycling in finally releases the array even when an assertion throws.
            a.recycle();
        }
    }
}
