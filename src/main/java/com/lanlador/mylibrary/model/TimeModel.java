/*
 * Reply shape with a status, an event, an untyped parameter and a date string, kept through
 * shrinking by @Keep.
 */
package com.lanlador.mylibrary.model;

import android.support.annotation.Keep;

@Keep
public class TimeModel {

    public Boolean sts;
    public String evt;
    public String date;
    public Object param;

}
