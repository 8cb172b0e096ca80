/*
 * Fragment that shows the user's balance. On creation it posts a balance request whose listeners
 * write the total onto balanceButton and close the progress dialog. It also loads a banner ad when
 * the device has an active network. The request and the ad run independently, each with its own
 * connectivity check.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.application.oneadpro.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import unnamed.ApiConfig;
import unnamed.Prefs;

public class BalanceReportFragment extends Fragment {
    /**
     * BalanceResponseListener writes the fetched total onto this button.
     */
    Button balanceButton;
    /**
     * Created only when online; the response and error listeners both dismiss it.
     */
    ProgressDialog progressDialog;
    private RelativeLayout blankLayout;
    private AdView adView;
    private RelativeLayout adLayout;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Starts true and is cleared only when no active network is found below.
        boolean connected = true;
        this.rootView = inflater.inflate(R.layout.fragment_balance_report, container, false);
        this.balanceButton = (Button) this.rootView.findViewById(R.id.btn_balacne);
        this.blankLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl1);
        // Consumes clicks so they don't reach the views underneath
        this.blankLayout.setOnClickListener((view) -> {

        });
        // Offline, no request or dialog is created, and only a toast is shown.
        if (ApiConfig.isOnline(this.getContext())) {
            RequestQueue queue = Volley.newRequestQueue(this.getActivity());
            String requestUrl = ApiConfig.baseUrl + ApiConfig.BALANCE_PATH;
            this.progressDialog = new ProgressDialog(this.getContext());
            // Non-cancelable, so the dialog stays until a listener dismisses it.
            this.progressDialog.setCancelable(false);
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setMessage("Please Wait....");
            this.progressDialog.show();
            // The method argument is ignored by BalanceRequest, which always passes POST.
            Request request = new BalanceRequest(this, Request.Method.POST, requestUrl, new BalanceResponseListener(this), new BalanceErrorListener(this));
            request.setShouldCache(false);
            queue.add(request);
        } else {
            Toast.makeText(this.getContext(), "Please check your internet connection", Toast.LENGTH_SHORT).show();
        }

        this.adLayout = (RelativeLayout) this.rootView.findViewById(R.id.rlads);
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means there is no active network, so either condition skips the ad.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            connected = false;
        }

        if (connected) {
            this.adView = new AdView(this.getContext());
            this.adView.setAdSize(AdSize.SMART_BANNER);
            this.adView.setAdUnitId(Prefs.getString(this.getActivity(), Prefs.KEY_BANNER_AD_UNIT, ""));
            // AdLeftListener overrides only onAdLeftApplication and just calls super, so it adds
            // no behavior of its own.
            this.adView.setAdListener(new AdLeftListener());
            AdRequest adRequest = new AdRequest.Builder().build();
            this.adView.loadAd(adRequest);
            this.adLayout.addView(this.adView);
        }

        // The request may still be in flight; its listeners reach balanceButton and progressDialog
        // on this fragment later.
        return this.rootView;
    }

    final class AdLeftListener extends AdListener {
        @Override
        public final void onAdLeftApplication() {
            super.onAdLeftApplication();
        }
    }
}
