/*
 * One entry of the init reply's block list, made of a type number, a title, a package name and a
 * category. The creator reads the four boxed values back in the order writeToParcel writes them.
 */
package com.lanlador.mylibrary.model.initmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class Blockapplist implements Parcelable
{

    public Integer type;
    public String title;
    public String packageName;
    public String category;

    public static final Creator<Blockapplist> CREATOR = new BlockapplistCreator();

    static final class BlockapplistCreator implements Creator<Blockapplist> {



        public Blockapplist createFromParcel(Parcel in) {
            Blockapplist instance = new Blockapplist();
            // Each cast expects the type written at the same position, so a mismatched order
            // throws ClassCastException here.
            instance.type = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.title = ((String) in.readValue((String.class.getClassLoader())));
            instance.packageName = ((String) in.readValue((String.class.getClassLoader())));
            instance.category = ((String) in.readValue((String.class.getClassLoader())));
            return instance;
        }

        public Blockapplist[] newArray(int size) {
            return (new Blockapplist[size]);
        }

    }



    public int describeContents() {
        return  0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(type);
        dest.writeValue(title);
        dest.writeValue(packageName);
        dest.writeValue(category);
    }

}
