package com.obtalin.ravenesslibrary.gestionapp.autopromo.objet;

/**
 * A promotion campaign, filled from the server's JSON.
 */
public class Campagne {

    public String link;
    public PromoNative promo_native;

    public static class PromoNative {
        public String titre;
        public String description;
        public String callToAction;
    }
}
