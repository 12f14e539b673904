/*
 * Groups a list of notifications with an id, name, iteration count and version; EMPTY is a shared
 * instance whose fields stay null and zero.
 */
package com.privolor.keyboard.theme.supercolor.wavenotifications.model;

import java.io.Serializable;
import java.util.List;

public class WaveNotificationSet implements Serializable {

    public static WaveNotificationSet EMPTY = new WaveNotificationSet();

    public String id;
    public String name;
    public int iterations;
    public int version;
    public List<WaveNotification> notifications;
}
