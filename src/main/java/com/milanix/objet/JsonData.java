package com.milanix.objet;

import com.jalretor.radiolib.objet.Categorie;
import com.jalretor.radiolib.objet.UneRadioModel;

/**
 * The radio API's answer: RADIOS for radios, CATEGORIES for categories.
 */
public class JsonData {
    public UneRadioModel[] RADIOS;
    public Categorie[] CATEGORIES;
}
