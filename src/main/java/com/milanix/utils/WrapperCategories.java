/*
 * Reuses the background GET, Gson parsing and callbacks of WrapperRadios and changes only the
 * request: the categories path, filtered by the type and pays given at construction.
 */
package com.milanix.utils;

import android.net.Uri;

import com.obtalin.ravenesslibrary.divers.MyWrapper;
import com.obtalin.ravenesslibrary.divers.WsApiBase;

/**
 * Fetches the categories: execute() with no parameter.
 */
public class WrapperCategories extends WrapperRadios {

    public WrapperCategories(WsApiBase pApi, String pType, String pPays, MyWrapper.MyOnEventLoading pMyOnEventLoading, OnEventDataReceived pOnEventDataReceived) {
        super(pApi, pType, pPays, pMyOnEventLoading, pOnEventDataReceived);
    }

    @Override
    protected String getRequest(Object... params) {
        // Reads no params, so execute() can be called with none, unlike the parent's getRequest,
        // which reads seven.
        return "categories?type=" + Uri.encode(type) + "&pays=" + Uri.encode(pays);
    }
}
