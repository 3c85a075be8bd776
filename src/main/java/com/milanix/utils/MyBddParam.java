/*
 * Stores the app's settings in the private "param" SharedPreferences: plain strings for sort,
 * direction and tab, and Gson JSON for the alarm and history. Each getter falls back to a default
 * when nothing is saved, and each setter writes with apply(), which saves in the background but is
 * visible at once to reads in the same process. MainActivity and the alarm receiver each create an
 * instance, and both read and write the same preferences file.
 */
package com.milanix.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.jalretor.radiolib.objet.ObjAlarm;
import com.jalretor.radiolib.objet.UneRadioModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's saved settings: sort and its direction, chosen tab, alarm, and the history of the
 * radios played.
 */
public class MyBddParam {

    SharedPreferences prefs;
    Gson gson = new Gson();

    public MyBddParam(Context pContext) {
        prefs = pContext.getSharedPreferences("param", Context.MODE_PRIVATE);
    }

    public String getSortBy() {
        // Defaults are name sort, ascending order and the POPULAR tab.
        return prefs.getString("sortBy", "SORT_BY_NAME");
    }

    public void setSortBy(String pSortBy) {
        prefs.edit().putString("sortBy", pSortBy).apply();
    }

    public String getOrderBy() {
        return prefs.getString("orderBy", "asc");
    }

    public void setOrderBy(String pOrderBy) {
        prefs.edit().putString("orderBy", pOrderBy).apply();
    }

    public String getOngletOrderSelected() {
        return prefs.getString("ongletOrderSelected", "POPULAR");
    }

    public void setOngletOrderSelected(String pOrder) {
        prefs.edit().putString("ongletOrderSelected", pOrder).apply();
    }

    public ObjAlarm getAlarm() {
        // Gson builds ObjAlarm through its no-argument constructor, so the "{}" default gives
        // heure -1, hasAlarm false and seven unselected days.
        return gson.fromJson(prefs.getString("alarm", "{}"), ObjAlarm.class);
    }

    public void setAlarm(ObjAlarm pAlarm) {
        prefs.edit().putString("alarm", gson.toJson(pAlarm)).apply();
    }

    /** The radios played, newest first, each once. */
    public List<UneRadioModel> getHistorique() {
        // Wrapped in an ArrayList because Arrays.asList is fixed-size, and addHistorique inserts
        // and removes.
        return new ArrayList<>(Arrays.asList(gson.fromJson(prefs.getString("historique", "[]"), UneRadioModel[].class)));
    }

    public void addHistorique(UneRadioModel pRadio) {
        List<UneRadioModel> historique = getHistorique();
        // Walks backwards so a removal does not shift the indexes still to visit; every earlier
        // copy of the same id is removed.
        for (int i = historique.size() - 1; i >= 0; i--) {
            if (historique.get(i).getId() == pRadio.getId()) historique.remove(i);
        }
        // The played radio goes first, so history A, B, C with B played becomes B, A, C.
        historique.add(0, pRadio);
        prefs.edit().putString("historique", gson.toJson(historique)).apply();
    }
}
