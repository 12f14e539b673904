/*
 * Resolves drawables by name from the ResourcesModule split and puts them into ImageViews. A
 * lookup that misses installs SplitCompat and retries with a fresh package context. A result of 0
 * means not found, and both loaders then leave the view unchanged. Errors from applying a found
 * resource are logged locally and to Crashlytics through ErrorReporter rather than thrown.
 */
package com.privolor.keyboard.theme.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.google.android.play.core.splitcompat.SplitCompat;

public class ModuleUtils {

    public static int getDrawableId(Context context, String drawableName) {
        return getResourceIdentifier(context, drawableName, "drawable");
    }

    /**
     * Looks the name up in the ResourcesModule package. On a miss it runs SplitCompat.install(context)
     * and retries through a newly created package context for this app, which loads its own Resources.
     * Failures are logged, not thrown.
     */
    private static int getResourceIdentifier(Context context, String resourceName,
                                             String resourceType) {
        // getIdentifier returns 0 when nothing matches, which triggers the retry below.
        int ident = context.getResources().getIdentifier(
                resourceName, resourceType, "com.privolor.keyboard.theme.nightraceanimatedkeyboard.ResourcesModule");
        if (ident == 0) {
            ErrorReporter.logDebug("ModuleUtils", "getResourceIdentifier - Retry with refreshed context: " + resourceName);
            SplitCompat.install(context);
            try {
                ident = context.createPackageContext(context.getPackageName(), 0)
                        .getResources()
                        .getIdentifier(resourceName, resourceType,
                                "com.privolor.keyboard.theme.nightraceanimatedkeyboard.ResourcesModule");
                if (ident > 0) {
                    ErrorReporter.logDebug("ModuleUtils", "getResourceIdentifier - found " + resourceName + " after refreshing context");
                }
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("ModuleUtils", "getResourceIdentifier", e);
            }
        }
        // A result still 0 after the retry, or after a failed package context lookup, gives the
        // caller 0 along with this warning.
        if (ident == 0) {
            Log.w("ModuleUtils", "Resource " + resourceName +
                    " not found in module " + "com.privolor.keyboard.theme.nightraceanimatedkeyboard.ResourcesModule");
        }

        return ident;
    }

    public static void loadAnimationIntoView(Context context, ImageView imageView,
                                             String animationName) {
        int animationResId = ModuleUtils.getDrawableId(context, animationName);
        // The animation drawable is set as the view's background, not its image, so it sits behind
        // any image drawable; a non-positive id leaves the view as it is.
        if (animationResId > 0) {
            try {
                imageView.setBackgroundResource(animationResId);
            } catch (Exception e) {
                Log.e("ModuleUtils", "loadAnimationIntoView", e);
                ErrorReporter.logException(e);
            }
        }
    }

    public static void loadDrawableIntoView(Context context, ImageView imageView,
                                            String drawableName) {
        int drawableResId = ModuleUtils.getDrawableId(context, drawableName);
        if (drawableResId > 0) {
            try {
                // ContextCompat loads through the passed context's resources, even when the id was
                // found only through the refreshed package context.
                imageView.setImageDrawable(ContextCompat.getDrawable(context, drawableResId));
            } catch (Exception e) {
                Log.e("ModuleUtils", "loadDrawableIntoView", e);
                ErrorReporter.logException(e);
            }
        }
    }

}
