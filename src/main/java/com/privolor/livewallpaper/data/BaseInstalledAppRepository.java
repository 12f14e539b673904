package com.privolor.livewallpaper.data;

import android.content.Context;

import java.util.List;

/**
 * Loads the installed apps and filters candidate lists against them; subclasses decide the source.
 */
public abstract class BaseInstalledAppRepository {

    /**
     * Set by the Application before the first fetch.
     */
    public Context context;

    public abstract void fetchInstalledApps(String from);

    /**
     * The entries of the list that are already installed.
     */
    public abstract List<AppAttrib> getAppsToRemove(List<AppAttrib> appAttribs);
}
