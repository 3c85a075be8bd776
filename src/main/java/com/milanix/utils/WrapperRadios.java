/*
 * Builds a radios query from the type and pays fixed at construction plus seven call arguments,
 * and fetches it with api.get. It parses the body into JsonData with Gson and reports either the
 * page or a "NETWORK" error to onEventDataReceived. MyWrapper's AsyncTask sets the order:
 * getRequest and doInBackground run on a worker thread, then onResult runs on the main thread.
 */
package com.milanix.utils;

import android.net.Uri;

import com.google.gson.Gson;
import com.milanix.objet.JsonData;
import com.obtalin.ravenesslibrary.divers.MyWrapper;
import com.obtalin.ravenesslibrary.divers.WsApiBase;

/**
 * Fetches one page of radios:
 * execute(idCategorie, ville, page, order, sortBy, orderBy, ids), idCategorie -1 for all.
 */
public class WrapperRadios extends MyWrapper<JsonData> {

    /**
     * A page shorter than this means the last page was reached; onResult passes that on as
     * pAllData.
     */
    public static final int NB_BY_PAGE = 20;

    public interface OnEventDataReceived {
        /** pAllData: fewer than a page came back, there is nothing more to ask for. */
        void onGetData(JsonData pJsonData, boolean pAllData);

        void onError(String pCodeError);
    }

    WsApiBase api;
    String type;
    String pays;
    OnEventDataReceived onEventDataReceived;

    public WrapperRadios(WsApiBase pApi, String pType, String pPays, MyOnEventLoading pMyOnEventLoading, OnEventDataReceived pOnEventDataReceived) {
        super(pMyOnEventLoading);
        api = pApi;
        type = pType;
        pays = pPays;
        onEventDataReceived = pOnEventDataReceived;
    }

    protected String getRequest(Object... params) {
        String[] names = {"categorie", "ville", "page", "order", "sort", "sens", "ids"};
        StringBuilder request = new StringBuilder("radios?type=" + Uri.encode(type) + "&pays=" + Uri.encode(pays));
        // Takes params in the order of names, so execute needs at least seven arguments. With
        // fewer, the index error is caught in doInBackground and ends as the NETWORK error.
        // String.valueOf gives "-1" for the all-categories value and "null" for a null argument.
        for (int i = 0; i < names.length; i++) request.append('&').append(names[i]).append('=').append(Uri.encode(String.valueOf(params[i])));
        return request.toString();
    }

    @Override
    protected JsonData doInBackground(Object... params) {
        try {
            // Any failure, whether an HTTP status other than 200, an IO error or bad JSON, is
            // caught here and becomes null.
            return new Gson().fromJson(api.get(getRequest(params)), JsonData.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onResult(JsonData result) {
        // Example: 20 radios give pAllData false, while 7 radios or a missing RADIOS give true.
        if (result == null) onEventDataReceived.onError("NETWORK");
        else onEventDataReceived.onGetData(result, result.RADIOS == null || result.RADIOS.length < NB_BY_PAGE);
    }
}
