/*
 * Describes one wallpaper by package name, short name and optional folder on disk, and resolves
 * its preview image. previewImageUri looks for previewLW.png, then previewLW.jpg, in that folder
 * and falls back to a bundled placeholder drawable; the answer is cached after the first call.
 * isEqual compares identity by package name and, when one is given, by short name.
 */
package com.privolor.livewallpaper.data;

import android.content.SharedPreferences;
import android.net.Uri;

import com.privolor.keyboard.theme.nightraceanimatedkeyboard.R;

import java.io.File;

public class App {

    public String shortName;
    public String packageName;

    protected File appDirectory;

    private Uri previewImageUri;

    private SharedPreferences prefs;

    /**
     * path builds an android.resource URI from the fixed package and resName; resId does not
     * appear in that URI.
     */
    private enum PreviewImage {
        PLACEHOLDER(R.drawable.image_loading_placeholder, "image_loading_placeholder");

        private int resId;
        private String resName;

        PreviewImage(int resId, String resName) {
            this.resId = resId;
            this.resName = resName;
        }

        String path() {
            return "android.resource://com.privolor.keyboard.theme.nightraceanimatedkeyboard/drawable/" + resName;
        }
    }

    private String getPreviewImagePlaceholder() {
        return PreviewImage.PLACEHOLDER.path();
    }

    /**
     * Removes every occurrence of the prefix, e.g. "com.privolor.livewallpaper.sea" with prefix
     * "com.privolor.livewallpaper." gives "sea".
     */
    public static String getShortName(String packageName, String prefix) {
        return packageName.replace(prefix, "");
    }

    /**
     * appDirectory is set by LiveWallpaper.init. Until then the app has no files, and
     * previewImageUri goes straight to the placeholder.
     */
    public boolean fromFile() {
        return appDirectory != null;
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * PNG wins when both files exist; the method returns null when neither does.
     */
    public File getPreviewImageFile() {
        File previewPng = new File(appDirectory, "previewLW.png");
        File previewJpg = new File(appDirectory, "previewLW.jpg");
        if (previewPng.exists()) {
            return previewPng;
        } else if (previewJpg.exists()) {
            return previewJpg;
        }
        return null;
    }

    public boolean isEqual(App app) {
        return isEqual(app.packageName, app.shortName);
    }

    public Uri previewImageUri() {
        // Computed once: a preview file added after the first call is not seen by this instance,
        // and a placeholder URI, once chosen, sticks.
        if (previewImageUri == null) {
            if (fromFile()) {
                File previewImg = getPreviewImageFile();
                if (previewImg != null) {
                    previewImageUri = Uri.fromFile(previewImg);
                }
            }
            if (previewImageUri == null) {
                previewImageUri = Uri.parse(getPreviewImagePlaceholder());
            }
        }
        return previewImageUri;
    }

    public void setPrefs(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @Override
    public String toString() {
        return "{" + packageName + "/" + shortName + "}";
    }

    /**
     * Both of this object's names must be non-null. A null shortName argument matches any short
     * name, so for {com.x.sea/sea} isEqual("com.x.sea", null) is true but isEqual("com.x.sea",
     * "lake") is false.
     */
    public boolean isEqual(String packageName, String shortName) {
        return this.packageName != null && this.shortName != null &&
                this.packageName.equals(packageName) && (shortName == null || this.shortName.equals(shortName));
    }
}
