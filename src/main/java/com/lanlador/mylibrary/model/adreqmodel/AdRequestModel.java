/*
 * Top-level ad-request reply carrying an event name, an untyped parameter, an adreqmodel Data
 * payload and a status. It crosses process or Activity boundaries as a Parcelable, and
 * writeToParcel and the creator move the four fields in one fixed order.
 */
package com.lanlador.mylibrary.model.adreqmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class AdRequestModel implements Parcelable {

    public String evt;
    public Object param;
    public Data data;
    public Boolean sts;

    public static final Creator<AdRequestModel> CREATOR = new AdRequestModelCreator();

    static final class AdRequestModelCreator implements Creator<AdRequestModel> {

        @Override
        public AdRequestModel createFromParcel(Parcel in) {
            AdRequestModel instance = new AdRequestModel();
            // Fields are read in exactly the order writeToParcel writes them; reordering one side
            // shifts every later value and fails at the casts.
            instance.evt = ((String) in.readValue((String.class.getClassLoader())));
            instance.param = ((Object) in.readValue((Object.class.getClassLoader())));
            // writeValue stores Data as a Parcelable, so this class loader lets readValue find
            // Data.CREATOR and rebuild the nested object.
            instance.data = ((Data) in.readValue((Data.class.getClassLoader())));
            instance.sts = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        @Override
        public AdRequestModel[] newArray(int size) {
            return (new AdRequestModel[size]);
        }

    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(evt);
        // param must hold a type Parcel.writeValue can marshal, or writing throws a
        // RuntimeException.
        dest.writeValue(param);
        dest.writeValue(data);
        dest.writeValue(sts);
    }

}
