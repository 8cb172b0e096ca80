/*
 * Shows the stored user's notifications in a list, with a banner ad below it. When online,
 * onCreateView POSTs user_id and unique_id while a progress dialog that cannot be cancelled stays
 * open until a reply or an error arrives. A status of "1" hands the data array to a
 * NotificationAdapter; any other status, or a reply that does not parse, shows a "none found"
 * toast. A separate connectivity check decides whether a SMART_BANNER AdView, using the ad unit
 * stored in Prefs, is created and added to the ad container. The nested listener and request
 * classes carry the same handlers and parameters and reach the fragment's list, dialog and root
 * view through a stored reference.
 */
package com.lorsalin.luckytime.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.application.oneadpro.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import unnamed.ApiConfig;
import unnamed.NotificationAdapter;
import unnamed.Prefs;

public class NotificationFragment extends Fragment {

    ListView listView;

    /**
     * Created only when the request is sent; the response and error handlers close it.
     */
    ProgressDialog progressDialog;
    private RelativeLayout adContainer, headerLayout;
    private AdView adView;
    View rootView;

    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        rootView = inflater.inflate(R.layout.fragment_notification, container, false);

        listView = (ListView) rootView.findViewById(R.id.listviewnotification);
        headerLayout = (RelativeLayout) rootView.findViewById(R.id.rl1);

        // Setting a listener makes the header clickable, so taps on it are consumed even though
        // the handler does nothing.
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        if (ApiConfig.isOnline(getActivity())) {
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            String url = ApiConfig.baseUrl + ApiConfig.NOTIFICATIONS_PATH;

            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();

            Request userRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    // Closed before parsing, so it goes away whether or not the reply is valid.
                    progressDialog.dismiss();

                    try {
                        JSONObject jsonData = new JSONObject(response.toString());
                        String success = jsonData.getString("status");

                        if (success.equals("1")) {

                            // The whole array is passed to the adapter, which decides how each
                            // entry is shown.
                            JSONArray data=jsonData.getJSONArray("data");
                            NotificationAdapter adapter = new NotificationAdapter(getActivity(), data);

                            listView.setAdapter(adapter);
                            // lblnodata appears when the adapter has no rows, for example a status
                            // of "1" with an empty array.
                            listView.setEmptyView(rootView.findViewById(R.id.lblnodata));

                        } else {

                            Toast.makeText(getContext(), "No Any Notification Found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "No Any Notification Found", Toast.LENGTH_SHORT).show();
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError e) {

                    // On a network error only the dialog closes, and the list stays empty with no
                    // message.
                    progressDialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("user_id", Prefs.getString(getActivity(), Prefs.KEY_USER_ID, ""));
                    params.put("unique_id", Prefs.getString(getActivity(), Prefs.KEY_UNIQUE_ID, ""));
                    return params;
                }
            };
            userRequest.setShouldCache(false);
            queue.add(userRequest);
        } else {
            Toast.makeText(getContext(), "Please Check Your Internet Connection", Toast.LENGTH_SHORT).show();
        }

        // Create an ad.
        adContainer = (RelativeLayout) rootView.findViewById(R.id.rlads);
        // The banner ad is a "SMART_BANNER" (adapts to the screen's width).

        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Checked apart from ApiConfig.isOnline, and isConnectedOrConnecting is also true while a
        // connection is still being set up.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        boolean isConnected = networkInfo != null && networkInfo.isConnectedOrConnecting();

        if (isConnected) {
            adView = new AdView(getContext());
            adView.setAdSize(AdSize.SMART_BANNER);
            // When no ad unit has been saved, the stored default of an empty string is used.
            adView.setAdUnitId(Prefs.getString(getActivity(), Prefs.KEY_BANNER_AD_UNIT, ""));
            adView.setAdListener(new AdLeaveListener());
            AdRequest.Builder requestBuilder = new AdRequest.Builder();
            adView.loadAd(requestBuilder.build());
            // Added to the container right after loadAd is called; the banner fills in when the ad
            // arrives.
            adContainer.addView(adView);
        }

        return rootView;
    }

    /**
     * Overrides only onAdLeftApplication and passes the call straight to AdListener.
     */
    final class AdLeaveListener extends AdListener {

        @Override
        public final void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }

    /**
     * Raw Listener: the reply arrives as Object and is cast to String. It fills the list the same
     * way as the inline handler.
     */
    static final class NotificationListListener implements Response.Listener {
        private NotificationFragment fragment;

        NotificationListListener(NotificationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onResponse(Object response) {
            String body = (String) response;
            this.fragment.progressDialog.dismiss();

            try {
                JSONObject jsonData = new JSONObject(body.toString());
                String status = jsonData.getString("status");
                if(status.equals("1")) {
                    JSONArray jsonarray= jsonData.getJSONArray("data");
                    NotificationAdapter adapter = new NotificationAdapter(this.fragment.getActivity(), jsonarray);
                    this.fragment.listView.setAdapter(adapter);
                    this.fragment.listView.setEmptyView(this.fragment.rootView.findViewById(R.id.lblnodata));
                } else {
                    Toast.makeText(this.fragment.getContext(), "No Any Notification Found", Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // Unlike the inline handler, a reply that does not parse is only logged here and
                // no toast is shown.
                e.printStackTrace();
            }

        }
    }

    static final class NotificationErrorListener implements Response.ErrorListener {
        private NotificationFragment fragment;

        NotificationErrorListener(NotificationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public final void onErrorResponse(VolleyError error) {
            // Needs the dialog created in onCreateView before the request is sent.
            this.fragment.progressDialog.dismiss();
        }
    }

    /**
     * Builds the same identity form as the inline notifications request, reading Prefs through the
     * fragment's activity when Volley asks for the body.
     */
    static final class NotificationListRequest extends StringRequest {
        private NotificationFragment fragment;

        /**
         * The method argument is not used; POST is always passed to the superclass.
         */
        NotificationListRequest(NotificationFragment fragment, int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
            super(Request.Method.POST, url, listener, errorListener);
            this.fragment = fragment;
        }

        @Override
        protected final Map<String, String> getParams() {
            Map<String, String> params = new HashMap<>();
            String userId = Prefs.getString(fragment.getActivity(), Prefs.KEY_USER_ID, "");
            params.put("user_id", userId);
            String uniqueId = Prefs.getString(fragment.getActivity(), Prefs.KEY_UNIQUE_ID, "");
            params.put("unique_id", uniqueId);
            return params;
        }
    }
}
