/*
 * Top-level init reply with an event name, an untyped parameter, an initmodels Data payload and a
 * status, parcelled as four values in one fixed order.
 */
package com.lanlador.mylibrary.model.initmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class InitModel implements  Parcelable {

    public String evt;
    public Object param;
    public Data data;
    public Boolean sts;

    public static final Creator<InitModel> CREATOR = new InitModelCreator();

    static final class InitModelCreator implements Creator<InitModel> {



        public InitModel createFromParcel(Parcel in) {
            InitModel instance = new InitModel();
            instance.evt = ((String) in.readValue((String.class.getClassLoader())));
            instance.param = ((Object) in.readValue((Object.class.getClassLoader())));
            // The payload is rebuilt through this package's Data class loader and CREATOR, so it
            // holds only what that class writes.
            instance.data = ((Data) in.readValue((Data.class.getClassLoader())));
            instance.sts = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        public InitModel[] newArray(int size) {
            return (new InitModel[size]);
        }

    }

    

    public int describeContents() {
        return  0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(evt);
        dest.writeValue(param);
        dest.writeValue(data);
        dest.writeValue(sts);
    }

}
