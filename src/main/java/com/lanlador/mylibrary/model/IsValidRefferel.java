/*
 * Reply shape with a status, an event, an untyped parameter and a nested status-and-message
 * result. @Keep stops code shrinking from removing or renaming it.
 */
package com.lanlador.mylibrary.model;

import android.support.annotation.Keep;

@Keep
public class IsValidRefferel {

    public Boolean sts;
    public String evt;
    public Object param;
    public Data data;

    @Keep
    public class Data {

        public Boolean sts;
        public String msg;

    }

}
