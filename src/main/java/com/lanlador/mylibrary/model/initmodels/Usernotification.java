/*
 * One user notification from the init reply, holding a kind number, a header, a message and a
 * level. These are parcelled as four boxed values through writeValue and readValue.
 */
package com.lanlador.mylibrary.model.initmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class Usernotification implements Parcelable
{

    public Integer kind;
    public String header;
    public String message;
    public Integer level;

    public static final Creator<Usernotification> CREATOR = new UsernotificationCreator();

    static final class UsernotificationCreator implements Creator<Usernotification> {



        public Usernotification createFromParcel(Parcel in) {
            Usernotification instance = new Usernotification();
            // Reads run kind, header, message, level, as in writeToParcel; a mismatch shows up as
            // a ClassCastException or as wrong values.
            instance.kind = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.header = ((String) in.readValue((String.class.getClassLoader())));
            instance.message = ((String) in.readValue((String.class.getClassLoader())));
            instance.level = ((Integer) in.readValue((Integer.class.getClassLoader())));
            return instance;
        }


        public Usernotification[] newArray(int size) {
            return (new Usernotification[size]);
        }

    }


    public int describeContents() {
        return  0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(kind);
        dest.writeValue(header);
        dest.writeValue(message);
        dest.writeValue(level);
    }

}
