/*
 * Runs a spin-and-win wheel. onCreateView builds an eight-slice LuckyWheel and wires two callbacks
 * that share the fields requestPending and message. A tap on the spin button posts the stored user
 * ids to the spin endpoint. A reply with status "1" rotates the wheel to the returned position,
 * and the wheel's reach-target callback later shows the message saved from that reply. Any other
 * status shows the message at once, with no spin. The click handler returns early while a request
 * is pending or the wheel reports it is spinning.
 */
package com.lorsalin.luckytime.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.application.oneadpro.R;
import com.lanlador.mylibrary.wheelview.LuckyWheel;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiConfig;
import unnamed.Prefs;
import unnamed.WheelItem;
import unnamed.WheelListener;

/**
 * Spin & Win. A tap on Spin asks the server for the winning slice, the wheel spins there, and the
 * server's message shows once the wheel stops.
 */
public class HomeFragment extends Fragment {

    LuckyWheel luckyWheel;
    TextView resultView;
    /** True from a spin request's sending until its reply, so a second tap sends nothing. */
    boolean requestPending = false;
    /** The last spin reply's message, shown when the wheel reaches the slice. */
    String message = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        luckyWheel = (LuckyWheel) rootView.findViewById(R.id.luckywheel);
        resultView = (TextView) rootView.findViewById(R.id.lblspinresult);
        Button spinButton = (Button) rootView.findViewById(R.id.btnspin);

        // Eight slices, in the server's order of points (0, 1, 2, 5, 10, 20, 50, 100); each colour
        // differs from both neighbours, the last from the first too.
        int[] colors = {0xFFE53935, 0xFF1E88E5, 0xFFFB8C00, 0xFF8E24AA,
                0xFF43A047, 0xFFD81B60, 0xFF00897B, 0xFF3949AB};
        // WheelItem carries only a colour, so the number of slices is the length of the colors
        // array. rotateWheelTo takes a position sent by the server, so this array's length and
        // order must match what the server sends.
        List<WheelItem> items = new ArrayList<>();
        for (int color : colors) {
            items.add(new WheelItem(color));
        }
        luckyWheel.setItems(items);

        luckyWheel.setLuckyWheelReachTheTarget(new WheelListener() {
            @Override
            public void onTargetReached() {
                // The wheel can stop after the fragment is detached. With no activity there is no
                // context for the Toast, so nothing is shown.
                if (getActivity() == null) {
                    return;
                }
                // message is written in onResponse just before rotateWheelTo, so the text shown
                // here belongs to the reply that started this spin.
                resultView.setText(message);
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });

        spinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // requestPending covers the gap between sending and reply. The spinning flag
                // covers the rotation that follows a status "1" reply, after requestPending is
                // already false again.
                if (luckyWheel.wheelView.spinning || requestPending) {
                    return;
                }
                // isOnline checks only that the active network is connected. It says nothing about
                // whether the server answers, so failures still end in the error listener.
                if (!ApiConfig.isOnline(getActivity())) {
                    Toast.makeText(getActivity(), "Check Your Internet Connection", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before the request is queued. Both listeners clear it, so a request that
                // fails after its retry still frees the button through onErrorResponse.
                requestPending = true;
                // Clears the previous spin's text while the new reply is awaited.
                resultView.setText("");

                RequestQueue queue = Volley.newRequestQueue(getActivity());
                String url = ApiConfig.baseUrl + ApiConfig.SPIN_PATH;
                StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Cleared before the activity check, so the flag never stays set after a
                        // reply, even one that arrives after detach.
                        requestPending = false;
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject jsonData = new JSONObject(response);
                            // optString gives "" when the key is missing, so a reply without
                            // "message" still spins and later shows empty text.
                            message = jsonData.optString("message");
                            // getString throws when "status" is absent, which lands in the catch:
                            // no spin, no toast. Example:
                            // {"status":"1","position":3,"message":"..."} rotates to index 3, the
                            // fourth colour, which is 5 points in the order listed above.
                            if (jsonData.getString("status").equals("1")) {
                                luckyWheel.rotateWheelTo(jsonData.getInt("position"));
                            } else {
                                resultView.setText(message);
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A malformed reply only prints the stack trace. The user sees
                            // nothing, but requestPending is already false, so they can tap again.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        requestPending = false;
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "Fail Try Again...", Toast.LENGTH_SHORT).show();
                        }
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        // The ids are read each time the params are built. A missing id is sent as
                        // an empty string rather than being left out.
                        Map<String, String> params = new HashMap<>();
                        params.put("user_id", Prefs.getString(getActivity(), Prefs.KEY_USER_ID, ""));
                        params.put("unique_id", Prefs.getString(getActivity(), Prefs.KEY_UNIQUE_ID, ""));
                        return params;
                    }
                };
                // Each spin must reach the server, so no cached reply is reused.
                request.setShouldCache(false);
                // Sets a 20000 ms timeout with one retry and a backoff multiplier of 1.0, so the
                // retry also waits 20 s. A spin can take about 40 s before the error toast, and
                // the retry sends the same POST again.
                request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
                queue.add(request);
            }
        });

        return rootView;
    }
}
