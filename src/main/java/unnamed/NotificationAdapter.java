package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.application.oneadpro.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Rows of the notification and voice notification lists, in the array's order: each shows the
 * row object's "msg", and its "datetime" when it has one.
 */
public class NotificationAdapter extends BaseAdapter {

    private Context context;
    private JSONArray rows;

    public NotificationAdapter(Context context, JSONArray rows) {
        this.context = context;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.length();
    }

    @Override
    public Object getItem(int position) {
        // Null when the entry at this position is not a JSON object.
        return rows.optJSONObject(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so the datetime visibility below is set both ways on every call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notification_row, parent, false);
        }
        TextView msgView = (TextView) convertView.findViewById(R.id.lblnotificationmsg);
        TextView datetimeView = (TextView) convertView.findViewById(R.id.lblnotificationdatetime);

        // A non-object entry shows as an empty row instead of throwing.
        JSONObject row = rows.optJSONObject(position);
        String msg = row == null ? "" : row.optString("msg");
        String datetime = row == null ? "" : row.optString("datetime");
        msgView.setText(msg);
        datetimeView.setText(datetime);
        // Voice notifications carry no datetime, so their rows show the message alone.
        datetimeView.setVisibility(datetime.length() == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }
}
