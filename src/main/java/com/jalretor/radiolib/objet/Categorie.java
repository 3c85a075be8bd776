package com.jalretor.radiolib.objet;

/**
 * A radio category, filled from the server's JSON.
 */
public class Categorie {
    private int ID = -1;
    private String NOM = "";

    public int getId() {
        return ID;
    }

    public String getNom() {
        return NOM;
    }
}
