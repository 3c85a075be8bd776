package com.obtalin.ravenesslibrary.divers;

import android.os.AsyncTask;

/**
 * Runs a request in the background. myOnEventLoading, when given, is told when it starts and ends,
 * then onResult gets the answer on the main thread (null when the request failed).
 */
public abstract class MyWrapper<T> extends AsyncTask<Object, Void, T> {

    public interface MyOnEventLoading {
        void startLoading();

        void endLoading();
    }

    MyOnEventLoading myOnEventLoading;

    public MyWrapper(MyOnEventLoading pMyOnEventLoading) {
        myOnEventLoading = pMyOnEventLoading;
    }

    @Override
    protected void onPreExecute() {
        if (myOnEventLoading != null) myOnEventLoading.startLoading();
    }

    @Override
    protected void onPostExecute(T result) {
        if (myOnEventLoading != null) myOnEventLoading.endLoading();
        onResult(result);
    }

    protected abstract void onResult(T result);
}
