/*
 * One task entry of the init reply, holding an id, a reward, a name, a title, a url and a
 * duration. These are parcelled as six boxed values, read back in write order, and a null field
 * comes back as null.
 */
package com.lanlador.mylibrary.model.initmodels;

import android.os.Parcel;
import android.os.Parcelable;

public class Tasklist implements Parcelable
{

    public Integer taskId;
    public Integer reward;
    public String name;
    public String title;
    public String url;
    public Integer duration;

    public static final Creator<Tasklist> CREATOR = new TasklistCreator();

    static final class TasklistCreator implements Creator<Tasklist> {



        public Tasklist createFromParcel(Parcel in) {
            Tasklist instance = new Tasklist();
            // Reads run taskId, reward, name, title, url, duration, matching writeToParcel;
            // shifting one read misaligns the rest and fails at the casts.
            instance.taskId = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.reward = ((Integer) in.readValue((Integer.class.getClassLoader())));
            instance.name = ((String) in.readValue((String.class.getClassLoader())));
            instance.title = ((String) in.readValue((String.class.getClassLoader())));
            instance.url = ((String) in.readValue((String.class.getClassLoader())));
            instance.duration = ((Integer) in.readValue((Integer.class.getClassLoader())));
            return instance;
        }

        public Tasklist[] newArray(int size) {
            return (new Tasklist[size]);
        }

    }



    public int describeContents() {
        return  0;
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(taskId);
        dest.writeValue(reward);
        dest.writeValue(name);
        dest.writeValue(title);
        dest.writeValue(url);
        dest.writeValue(duration);
    }

}
