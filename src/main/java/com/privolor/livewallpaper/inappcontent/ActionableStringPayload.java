package com.privolor.livewallpaper.inappcontent;

import android.content.Context;
import android.util.Log;

import com.google.gson.GsonBuilder;
import com.privolor.keyboard.theme.utils.ErrorReporter;

/**
 * List of actions, together with the data the actions work on.
 */
public class ActionableStringPayload {
    private static final String TAG = "ActionableStringPayload";
    public String id;
    public String position;
    public String section;
    public String price;
    public String shortName;
    public Action[] actions;

    /**
     * Empty constructor
     */
    public ActionableStringPayload() {

    }

    /**
     * Create a new ActionableStringPayload using the provided list of actions.
     *
     * @param id        the id
     * @param position  the position
     * @param section   the section
     * @param price     the price
     * @param shortName the short name
     * @param actions   the list of actions to execute
     */
    public ActionableStringPayload(String id, String position, String section, String price, String shortName, Action... actions) {
        this.actions = actions;
        // The varargs array is stored directly, so later changes to it by the caller show here.
        this.id = id;
        this.position = position;
        this.section = section;
        this.price = price;
        this.shortName = shortName;
    }

    /**
     * Parse an object from json or return a new empty object in case of error
     *
     * @param json the string containing json
     * @return the parsed object or a new empty object in case of error
     */
    public static ActionableStringPayload get(String json) {
        // Any parse failure yields an empty payload with null fields instead of an exception.
        try {
            return new GsonBuilder().create().fromJson(json, ActionableStringPayload.class);
        } catch (Exception anyException) {
            return new ActionableStringPayload();
        }
    }

    /**
     * Execute the actions provided as argument to the object
     */
    public void execute(Context context) {
        // A payload with no actions, such as one from a failed parse, does nothing.
        if (actions == null || actions.length == 0) {
            Log.d(TAG, "no actions to execute ");
            return;
        }

        for (Action a : actions) {
            // Only SEND_UTILITY_EVENT has an effect, and that effect is a log line; other actions
            // are skipped.
            switch (a) {
                case SEND_UTILITY_EVENT: {
                    Log.d(TAG, "execute() SEND_UTILITY_EVENT position " + position + " from " + section);
                    break;
                }
            }
        }
    }

    /**
     * Convert an instance of ActionableStringPayload into json.
     */
    public String toJson() {
        try {
            return new GsonBuilder().create().toJson(this);
        } catch (Exception e) {
            ErrorReporter.logException(e);
        }

        // An empty string means serialization failed and was reported.
        return "";
    }

    /**
     * Enum describing possible actions to execute.
     */
    public enum Action {
        /**
         * Do nothing
         */
        NONE,
        /**
         * Logs the position and section
         */
        SEND_UTILITY_EVENT,

        SEND_DEEP_LINK_DL_EVENT,
    }
}
