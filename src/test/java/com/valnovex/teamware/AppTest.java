/*
 * Robolectric tests check the built app against its build identity, its manifest and its compiled
 * resources: package name and version, label, icon and theme, a few values, the splash theme's
 * attributes, and that every drawable, mipmap, raw and generated id resolves. Each test reads from
 * the Robolectric application and its Resources.
 */
package com.valnovex.teamware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void packageHasTheBuildIdentity() throws Exception {
    PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
    assertEquals(BuildConfig.APPLICATION_ID, info.packageName);
    // VERSION_CODE is widened to long, so it is compared against the long version code.
    assertEquals(BuildConfig.VERSION_CODE, info.getLongVersionCode());
    assertEquals(BuildConfig.VERSION_NAME, info.versionName);
  }

  @Test
  public void applicationStartsAsTheManifestSays() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals(res.getString(R.string.app_name), info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void valuesResolve() {
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    // The literal is an ARGB int with full alpha, matched against the int that getColor returns.
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
  }

  @Test
  public void splashThemeShowsItsBackgroundOverAppTheme() {
    // The theme must be set before obtainStyledAttributes, which resolves attributes from the
    // context's current theme.
    app.setTheme(R.style.Theme_App_SplashScreen);
    TypedArray a = app.obtainStyledAttributes(
        new int[] {android.R.attr.colorPrimary, android.R.attr.windowBackground});
    assertEquals(res.getColor(R.color.colorPrimary, null), a.getColor(0, 0));
    assertEquals(res.getColor(R.color.splashscreen_background, null), a.getColor(1, 0));
    // Padding is read from the ResetEditText style itself. The default of -1 keeps a missing
    // attribute from passing as 0.
    a = app.obtainStyledAttributes(R.style.ResetEditText, new int[] {android.R.attr.padding});
    assertEquals(0, a.getDimensionPixelSize(0, -1));
  }

  @Test
  public void imagesLoad() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field f : type.getFields()) {
        // The static field holds the resource id. The field name is the failure message, so a
        // broken image is named.
        assertNotNull(f.getName(), app.getDrawable(f.getInt(null)));
      }
    }
  }

  @Test
  public void fontsOpen() throws Exception {
    for (Field f : R.raw.class.getFields()) {
      // The try-with-resources block closes each stream. A missing id throws instead of returning
      // null.
      try (InputStream in = res.openRawResource(f.getInt(null))) {
        assertNotNull(in);
      }
    }
  }

  @Test
  public void everyIdOfRNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field f : type.getFields()) {
        // R field names write a style's dots as underscores, so Theme_App_SplashScreen is checked
        // as Theme.App.SplashScreen.
        String name = type.getSimpleName().equals("style") ? f.getName().replace('_', '.') : f.getName();
        assertEquals("com.valnovex.teamware:" + type.getSimpleName() + "/" + name,
            res.getResourceName(f.getInt(null)));
      }
    }
  }
}
