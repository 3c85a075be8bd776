/*
 * Holds one radio station's data for a recycler list: name, bitrate, image URL, stream URLs,
 * category and a favourite flag. It can also be turned into a cast media descriptor. It keeps two
 * ids: setId writes both, and each id getter falls back to the other id while its own is still -1.
 */
package com.jalretor.radiolib.objet;

import android.text.TextUtils;

import com.obtalin.ravenesslibrary.gestionapp.objet.ObjRecyclerView;
import com.obtalin.ravenesslibrarycast.objet.MyCastMediaInfo;

public class UneRadioModel extends ObjRecyclerView {
    private int ID = -1;
    private int ID_INTERNE = -1;
    private String NOM = "";
    private String BITRATE = "";
    private String URL_IMAGE = "";
    public String[] STREAMS = new String[]{};
    private boolean FAV = false;
    public boolean getTitreAllowed = false;
    public String CATEGORIE="";

    public boolean isLiked() {
        return FAV;
    }

    public void setLiked(boolean value) {
        this.FAV = value;
    }

    /**
     * An index past the end falls back to the first stream, or to "" when there are no streams;
     * with two streams, getStream(5) returns STREAMS[0].
     */
    public String getStream(int id){
        if (id<STREAMS.length){
            return STREAMS[id];
        }else{
            if (STREAMS.length>=1) return STREAMS[0];
            else return "";
        }
    }

    public MyCastMediaInfo getForCast(){
        MyCastMediaInfo tmp=new MyCastMediaInfo();
        tmp.titre=NOM;
        // The subtitle is the bitrate followed by the category, for example "128k - Jazz"; with an
        // empty bitrate it is just the category.
        tmp.sous_titre=getBitrateForDisplay(CATEGORIE) + CATEGORIE;
        tmp.image=URL_IMAGE;
        tmp.stream=getStream(0);
        return tmp;
    }

    public UneRadioModel(){
    }

    public String getStreamsToString(){
        return TextUtils.join("<br/>", STREAMS);
    }

    /**
     * Returns ID, or ID_INTERNE when ID is still -1; getIdInterne checks in the opposite order.
     */
    public int getId(){
        if (ID!=-1) return ID;else return ID_INTERNE;
    }

    public void setId(int id){
        ID=id;
        ID_INTERNE=id;
    }

    public String getCATEGORIE(){
        return CATEGORIE;
    }

    public String getBitrateForDisplay(String categorie){
        // The " - " separator is added only when a category follows, so "128k" with an empty
        // category stays "128k".
        if (BITRATE.equals("")) return "";
        else return (BITRATE + (categorie.isEmpty()?"":" - "));
    }

    public String getIdString(){
        if (ID!=-1) return String.valueOf(ID); else return String.valueOf(ID_INTERNE);
    }

    public int getIdInterne(){
        if (ID_INTERNE!=-1) return ID_INTERNE; else return ID;
    }

    public String getNom(){
        return NOM;
    }

    public String setNom(String nom){
        NOM=nom;
        return nom;
    }

    public String getUrlImage(){
        if (URL_IMAGE==null) return ""; else return URL_IMAGE;
    }
}
