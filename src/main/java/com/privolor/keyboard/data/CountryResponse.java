/*
 * Wraps the country field of the server reply, parsed and written with Gson and kept in the
 * default SharedPreferences under country_response. fromJsonString falls back to a blank instance
 * when parsing yields null or throws, so load and the request callbacks always get an object. A
 * response without a country counts as empty, and save ignores it.
 */
package com.privolor.keyboard.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class CountryResponse {

    public static final String PREF_KEY_RESPONSE = "country_response";

    public String country;

    // parse from json string
    public static CountryResponse fromJsonString(String jsonString) {

        Gson gson = new GsonBuilder().create();
        // Created before parsing so that an exception still leaves a non-null result.
        CountryResponse response = new CountryResponse();
        try {
            response = gson.fromJson(jsonString, CountryResponse.class);
            if (response == null) {
                response = new CountryResponse();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return response;
    }


    public boolean hasCountry() {
        return country != null;
    }

    public boolean isEmpty() {
        return !(hasCountry() );
    }


    public void save(Context context) {
        // Keeps a blank reply from overwriting a stored country.
        if (isEmpty()) {
            return;
        }
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_KEY_RESPONSE, this.toJsonString());
        editor.apply();
    }

    public static CountryResponse load(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        // Reading before anything is saved still returns a blank response through fromJsonString.
        String prefValue = pref.getString(PREF_KEY_RESPONSE, "");
        return fromJsonString(prefValue);
    }


    public String toJsonString() {
        Gson gson = new GsonBuilder().create();
        String jsonString = "";
        try {
            jsonString = gson.toJson(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonString;
    }

    @Override public String toString() {
        return toJsonString();
    }
}
