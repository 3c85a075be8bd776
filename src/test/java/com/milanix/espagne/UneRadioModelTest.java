/*
 * Parses small JSON snippets with Gson into UneRadioModel and checks its getters: the stream index
 * fallback, the cast subtitle built from bitrate and category, and how ID and ID_INTERNE fall back
 * on each other.
 */
package com.milanix.espagne;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.jalretor.radiolib.objet.UneRadioModel;

import org.junit.Test;

public class UneRadioModelTest {

    static UneRadioModel radio(String json) {
        return new Gson().fromJson(json, UneRadioModel.class);
    }

    @Test
    public void aStreamPastTheEndFallsBackToTheFirstAndNoneGivesEmpty() {
        UneRadioModel radio = radio("{STREAMS:['a','b']}");
        assertEquals("b", radio.getStream(1));
        assertEquals("a", radio.getStream(2));
        assertEquals("", radio("{}").getStream(0));
    }

    @Test
    public void theCastSubtitleJoinsBitrateAndCategory() {
        // When both values are present they are joined with " - "; either one alone is used as it
        // is.
        assertEquals("128 - Rock", radio("{BITRATE:'128',CATEGORIE:'Rock',STREAMS:['a']}").getForCast().sous_titre);
        assertEquals("128", radio("{BITRATE:'128'}").getForCast().sous_titre);
        assertEquals("Rock", radio("{CATEGORIE:'Rock'}").getForCast().sous_titre);
        assertEquals("a", radio("{STREAMS:['a']}").getForCast().stream);
    }

    @Test
    public void idPrefersIdAndIdInternePrefersIdInterne() {
        UneRadioModel both = radio("{ID:1,ID_INTERNE:2}");
        assertEquals(1, both.getId());
        assertEquals("1", both.getIdString());
        assertEquals(2, both.getIdInterne());
        UneRadioModel interne = radio("{ID_INTERNE:2}");
        assertEquals(2, interne.getId());
        assertEquals("2", interne.getIdString());
        assertEquals(1, radio("{ID:1}").getIdInterne());
        // After setId(5), getIdInterne gives 5 even though ID_INTERNE was 2.
        both.setId(5);
        assertEquals(5, both.getIdInterne());
        // With neither ID nor ID_INTERNE, getId gives -1.
        assertEquals(-1, radio("{}").getId());
    }
}
