/*
 * Gson parses a touch effect list, and isPremium is checked for each entry. The string "1" and the
 * number 1 count as premium; "0", "true" and a missing field do not.
 */
package com.privolor.livewallpaper.data;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.Arrays;
import java.util.stream.Collectors;

public class VfxServerEffectTest {

    @Test
    public void onlyTheString1IsPremium() {
        VfxServerConfig config = new Gson().fromJson("{\"touch\":[{\"premium\":\"1\"},{\"premium\":1},{\"premium\":\"0\"},"
                + "{\"premium\":\"true\"},{\"title\":\"x\"}]}", VfxServerConfig.class);

        assertEquals(Arrays.asList(true, true, false, false, false),
                config.getTouchVfxEffects().stream().map(VfxServerEffect::isPremium).collect(Collectors.toList()));
    }
}
