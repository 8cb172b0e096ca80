/*
 * Payload of an ad-request reply: counts and limits, text fields, timing and ordering numbers, and
 * two flags. The nested creator and writeToParcel copy all sixteen fields through
 * Parcel.writeValue and readValue in one shared order, which lets AdRequestModel parcel it as a
 * nested value.
 */
package com.lanlador.mylibrary.model.adreqmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class Data implements Parcelable {

    /**
     * Boxed types let writeValue record null and readValue return null, where primitives would
     * turn a missing value into 0 or false.
     */
    public Integer total;
    public Integer count;
    public Integer limit;
    public String source;
    public String tag;
    public String label;
    public String content;
    public String name;
    public String hint;
    public Integer timeout;
    public Integer code;
    public Integer position;
    public Integer interval;
    public Integer priority;
    public Boolean enabled;
    public Boolean visible;

    /**
     * Parcel finds this static CREATOR by its name, so the field must stay public, static and
     * called CREATOR.
     */
    public static final Parcelable.Creator<Data> CREATOR = new AdRequestDataCreator();

    static final class AdRequestDataCreator implements Parcelable.Creator<Data> {

        @Override
        public Data createFromParcel(Parcel in) {
            Data instance = new Data();
            // The sixteen reads follow writeToParcel field by field; a field added to one list
            // must go in at the same place in the other.
            instance.total = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.count = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.limit = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.source = ((String) in.readValue((String.class.getClassLoader())));
            instance.tag = ((String) in.readValue((String.class.getClassLoader())));
            instance.label = ((String) in.readValue((String.class.getClassLoader())));
            instance.content = ((String) in.readValue((String.class.getClassLoader())));
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.hint = ((String) in.readValue((String.class.getClassLoader())));
            instance.timeout = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.code = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.position = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.interval = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.priority = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.enabled = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            instance.visible = ((Boolean) in.readValue((Boolean.class.getClassLoader())));
            return instance;
        }

        @Override
        public Data[] newArray(int size) {
            return (new Data[size]);
        }

    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(total);
        dest.writeValue(count);
        dest.writeValue(limit);
        dest.writeValue(source);
        dest.writeValue(tag);
        dest.writeValue(label);
        dest.writeValue(content);
        dest.writeValue(name);
        dest.writeValue(hint);
        dest.writeValue(timeout);
        dest.writeValue(code);
        dest.writeValue(position);
        dest.writeValue(interval);
        dest.writeValue(priority);
        dest.writeValue(enabled);
        dest.writeValue(visible);
    }

}
