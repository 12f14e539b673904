/*
 * Represents a wallpaper stored as a folder holding movie.mp4, config.json and an optional preview
 * image. init takes the package name from the folder name and derives the short name from it, and
 * the file accessors and config readers depend on that folder. The type and minimum app version
 * come from config.json through Gson and are cached, while the render-type checks fall back to
 * words in the short name. Previews are loaded with Picasso, and the custom flags are plain state
 * set by callers.
 */
package com.privolor.livewallpaper.data;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import common.utils.selection.SelectionUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.privolor.keyboard.theme.utils.StringUtils;

import common.utils.callback.ResultCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class LiveWallpaper extends App implements IPreviewLoader, ISelectableCard {

    private static final String TAG = "livewallpaper";

    public enum CustomType {
        Video, Slideshow, Parallax2D, Image
    }

    /**
     * "" means either not read yet or absent from the config; both cases trigger a new read.
     */
    private String typeInConfigFile;

    private String minAppVersionInConfigFile;

    private boolean isCustom = false;
    private CustomType customType = CustomType.Video;

    /**
     * Because a missing type is stored as "", every call re-reads the file until the config
     * supplies a type.
     */
    private String readType() {
        if (StringUtils.isEmpty(typeInConfigFile)) {
            String type = readTypeFromConfig();
            if (StringUtils.isEmpty(type)) {
                typeInConfigFile = "";
            } else {
                typeInConfigFile = type;
            }
        }
        return typeInConfigFile;
    }

    private String readTypeFromConfig() {
        // The reader is closed on every way out; a missing file or malformed JSON gives "".
        try (BufferedReader br = new BufferedReader(new FileReader(getConfigFile()))) {
            Gson gson = new Gson();
            LiveWallpaperConfig config = gson.fromJson(br, LiveWallpaperConfig.class);
            if (config != null && StringUtils.isNotEmpty(config.type)) {
                return config.type;
            }
        } catch (IOException | JsonParseException e) {
            Log.w(TAG, "readTypeFromConfig", e);
        }
        return "";
    }

    /**
     * Same pattern as readTypeFromConfig: the reader is closed on every exit, and a missing file
     * or malformed JSON gives "".
     */
    private String readMinAppVersionFromConfig() {
        try (BufferedReader br = new BufferedReader(new FileReader(getConfigFile()))) {
            Gson gson = new Gson();
            LiveWallpaperConfig config = gson.fromJson(br, LiveWallpaperConfig.class);
            if (config != null && StringUtils.isNotEmpty(config.minAppVersion)) {
                return config.minAppVersion;
            }
        } catch (IOException | JsonParseException e) {
            Log.w(TAG, "readMinAppVersionFromConfig", e);
        }
        return "";
    }

    public File getConfigFile() {
        return new File(appDirectory, "config.json");
    }

    public CustomType getCustomType() {
        return customType;
    }

    public File getMovieFile() {
        return new File(appDirectory, "movie.mp4");
    }

    /**
     * Needs init first; before that, appDirectory is null.
     */
    public String getPath() {
        return appDirectory.getAbsolutePath();
    }

    /**
     * Example: folder com.privolor.livewallpaper.sea gives packageName
     * com.privolor.livewallpaper.sea and shortName sea.
     */
    public void init(File appFolder) {
        packageName = appFolder.getName();
        shortName = getShortName(packageName, "com.privolor.livewallpaper.");
        this.appDirectory = appFolder;
    }

    public boolean isCustom() {
        return isCustom;
    }

    public boolean isEmpty() {
        return StringUtils.isBlank(shortName);
    }

    @Override
    public boolean isSelected(Context context) {
        if (shortName == null) {
            return false;
        }
        // True when the short name is the current, a favorite or the default selection.
        return SelectionUtils.isCurrent(context, shortName) || SelectionUtils.isFavorite(context, shortName) || SelectionUtils.isDefault(context, shortName);
    }

    /**
     * A config type of "3dscene" decides; without it, a short name such as "city3dscene" still
     * counts.
     */
    public boolean isTypeLibGdx3D() {
        if ("3dscene".equals(readType())) {
            return true;
        } else {
            return shortName.contains("3dscene");
        }
    }

    public boolean isTypeUnity() {
        if ("unity".equals(readType())) {
            return true;
        } else {
            return shortName.contains("unity");
        }
    }

    @Override
    public void loadPreviewInto(ImageView imageView, ResultCallback<Boolean> onFinishedLoading) {
        // previewImageUri gives the folder's preview file or the placeholder. The callback is
        // optional and gets true on success and false on error.
        Picasso.get().load(previewImageUri())
                .into(imageView, new Callback() {
                    @Override
                    public void onError(Exception e) {
                        if (onFinishedLoading != null) onFinishedLoading.finish(false);
                    }

                    @Override
                    public void onSuccess() {
                        if (onFinishedLoading != null) onFinishedLoading.finish(true);
                    }
                });
    }

    /**
     * Cached like readType, so an absent version is re-read on each call.
     */
    public String readMinAppVersion() {
        if (StringUtils.isEmpty(minAppVersionInConfigFile)) {
            String minAppVersion = readMinAppVersionFromConfig();
            if (StringUtils.isEmpty(minAppVersion)) {
                minAppVersionInConfigFile = "";
            } else {
                minAppVersionInConfigFile = minAppVersion;
            }
        }
        return minAppVersionInConfigFile;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    /**
     * Setting a type also marks the wallpaper custom. Calling setCustom(false) afterwards keeps
     * the type but clears the flag; customType defaults to Video.
     */
    public void setCustomType(CustomType customType) {
        isCustom = true;
        this.customType = customType;
    }
}
