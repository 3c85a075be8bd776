/*
 * Holds one tab entry: its label, the key string returned by getOrder that selects a list order,
 * and the image resource ids for the selected and unselected states.
 */
package com.milanix.espagne.onglet_order;

import com.milanix.espagne.MainActivity;

public class EltOngletOrder {

    MainActivity mainActivity;

    public String libelle;
    public int image_on;
    public int image_off;

    String order;

    public EltOngletOrder(MainActivity pMainActivity, String pLibelle, String pOrder, int pImage_on, int pImage_off){
        mainActivity = pMainActivity;
        libelle = pLibelle;
        order = pOrder;
        image_on = pImage_on;
        image_off = pImage_off;
    }

    public String getOrder(){
        return order;
    }

}
