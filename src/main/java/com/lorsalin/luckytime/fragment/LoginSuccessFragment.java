/*
 * Dashboard fragment: it shows the stored referral code, refreshes the balance from BALANCE_PATH
 * on every resume, and sends three tiles to another fragment, another activity or a share chooser.
 * The balance request posts the stored user_id and unique_id and writes balance.total into
 * balanceView when status is "1". The Fragment lifecycle runs onCreateView before onResume, so
 * balanceView is bound before any response can arrive.
 */
package com.lorsalin.luckytime.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.oneadpro.R;
import com.lorsalin.luckytime.DailycheckActivity;
import com.lorsalin.luckytime.SlideMenuActivity;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import unnamed.ApiConfig;
import unnamed.Prefs;

public class LoginSuccessFragment extends Fragment {

    private View rootView;
    private TextView referralView;
    TextView balanceView;
    private RelativeLayout spinAndWinLayout, dailyCheckLayout, shareLayout;
    ProgressDialog progressDialog;

    @Override
    public void onResume() {
        super.onResume();

        // Checked on each resume; when offline it only shows a toast and leaves the balance that
        // was last displayed.
        if (ApiConfig.isOnline(getContext())){
            RequestQueue queue = Volley.newRequestQueue(getActivity());
            String url = ApiConfig.baseUrl + ApiConfig.BALANCE_PATH;
            // Each request closes its own dialog, even when a later resume has replaced the field.
            final ProgressDialog dialog = progressDialog = new ProgressDialog(getContext());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            Request stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener() {
                        @Override
                        public void onResponse(Object response) {
                            String body = (String) response;
                            try {
                                JSONObject jsonObject = new JSONObject(body.toString());
                                // Any other status leaves the text unchanged; JSON errors are
                                // printed, and the dialog below is still closed.
                                if (jsonObject.getString("status").equals("1")) {
                                    JSONObject balance = jsonObject.getJSONObject("balance");
                                    // Adds the rupee sign in front, so a total of "150" shows as "
                                    // ₹ 150".
                                    balanceView.setText(" \u20b9 " + balance.getString("total"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Placed after the try/catch so it runs on success, on another status
                            // and on a parse failure alike.
                            dialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    String user_id = Prefs.getString(getActivity(), Prefs.KEY_USER_ID, "");
                    String unique_id = Prefs.getString(getActivity(), Prefs.KEY_UNIQUE_ID, "");
                    params.put("user_id", user_id);
                    params.put("unique_id", unique_id);
                    return params;
                }
            };
            // Turns off Volley's response cache, so every resume asks the server for the current
            // balance.
            stringRequest.setShouldCache(false);
            queue.add(stringRequest);
        } else {
            Toast.makeText(getContext(),"Please check your internet connection",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_login_success,container,false);
        referralView = rootView.findViewById(R.id.lblreferral);
        balanceView = rootView.findViewById(R.id.lblbalance);
        // Read once when the view is built; appending "" leaves the string unchanged.
        final String referral = Prefs.getString(getContext(),Prefs.KEY_REFERRAL_CODE,"");
        referralView.setText(referral+"");

        spinAndWinLayout = rootView.findViewById(R.id.rl3);
        dailyCheckLayout = rootView.findViewById(R.id.rl4);
        shareLayout = rootView.findViewById(R.id.rl1);

        spinAndWinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the title through the activity's static toolbar field, then swaps
                // HomeFragment into content_frame with a slide animation; without addToBackStack,
                // Back does not return to this screen.
                SlideMenuActivity.toolbar.setTitle("Spin & Win");
                Fragment mFragment = new HomeFragment();
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left);
                fragmentTransaction.replace(R.id.content_frame,mFragment,"Home");
                fragmentTransaction.commit();
            }
        });

        dailyCheckLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the daily check screen, then asks the ad library's static call to show an
                // ad.
                Intent intent = new Intent(getContext(), DailycheckActivity.class);
                startActivity(intent);
                StartAppAd.showAd(getContext());
            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read again at click time, so a referral code saved after the view was created
                // still goes into the shared text.
                final String referral = Prefs.getString(getContext(),Prefs.KEY_REFERRAL_CODE,"");
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Add data to the intent, the receiving app will decide
                // what to do with it.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "OneAD Pro (Open it in Google Play Store to Download the Application)");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Let i introduce OneAD Pro app.\n\nMake your digital wallet and Earn Real Money daily by completing daily task and through your below user level.\n\nHere is my Referral Code "+referral+"\n\n"+"https://play.google.com/store/apps/details?id="+getContext().getPackageName()+"\n\nLearn more by installing OneAD Pro");
                // The chooser makes the user pick the receiving app each time instead of going to
                // a default.
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });

        return rootView;

    }
}
