/*
 * Hosts the main screen after a successful status check: a toolbar, a navigation drawer and a
 * content frame that holds one fragment at a time. The drawer header shows the stored user name,
 * email, referral code and profile picture. Drawer items either swap the fragment in the frame,
 * start another activity, share or rate the app, or log out. The toolbar title also records which
 * fragment is showing: every swap sets the title, and the back handler reads it to choose between
 * leaving the app and returning to the home fragment.
 */
package com.lorsalin.luckytime;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.application.oneadpro.R;
import com.lorsalin.luckytime.fragment.BalanceReportFragment;
import com.lorsalin.luckytime.fragment.ChatFragment;
import com.lorsalin.luckytime.fragment.LoginSuccessFragment;
import com.lorsalin.luckytime.fragment.NotificationFragment;
import com.lorsalin.luckytime.fragment.RechargeFragment;
import com.lorsalin.luckytime.fragment.UserLevelFragment;
import com.squareup.picasso.Picasso;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.Prefs;

public class SlideMenuActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Being static, it holds the toolbar of whichever instance ran onCreate last; onBackPressed
     * reads its title as the current page.
     */
    public static  Toolbar toolbar;
    /**
     * Static and refreshed from Prefs in each onCreate; an unset profile leaves it as the empty
     * default.
     */
    private static  String profileImageUrl;

    private StartAppAd startAppAd = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slide_menu);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Home");
        setSupportActionBar(toolbar);
        // The ad SDK is set up with the id that AccountStatusListener saved, so that key must be
        // written before this activity starts.
        StartAppSDK.init(this,Prefs.getString(this,Prefs.KEY_STARTAPP_ID,""), true);
        StartAppAd.disableSplash();

        // An exception here is only logged, and the field keeps whatever value it held before.
        try{
            profileImageUrl = Prefs.getString(this, Prefs.KEY_PROFILE, "");
        }catch (Exception ex){
            ex.printStackTrace();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's menu icon; syncState sets the icon to match
        // the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // A null tint list keeps the menu icons in their own colours instead of the default tint.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);


        // Index 0 is the header declared for the view; its labels are filled from Prefs, each
        // defaulting to empty text.
        View navigationHeader = navigationView.getHeaderView(0);
        TextView lblusername = (TextView) navigationHeader.findViewById(R.id.lblusername);
        lblusername.setText(""+Prefs.getString(this,Prefs.KEY_USERNAME,""));
        TextView lblemailid = (TextView) navigationHeader.findViewById(R.id.lblemailid);
        lblemailid.setText(""+Prefs.getString(this,Prefs.KEY_EMAIL,""));
        CircleImageView userProfilePic = (CircleImageView) navigationHeader.findViewById(R.id.userpic);

        TextView referralView = (TextView) navigationHeader.findViewById(R.id.lblbalance);
        referralView.setText(Prefs.getString(this,Prefs.KEY_REFERRAL_CODE,""));

        Picasso.with(this).load(profileImageUrl.toString()).into(userProfilePic, null);

        // The home fragment is placed on every create and tagged "Home", matching the title set
        // above, so onBackPressed's title check starts in step.
        LoginSuccessFragment fragment = new LoginSuccessFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.replace(R.id.content_frame, fragment, "Home");
        transaction.commit();
    }



    @Override
    public void onBackPressed() {
        // An open drawer is closed first. On the home page, back runs the ad SDK hook and then the
        // normal back, which finishes the activity because no fragment is on the back stack. On
        // any other page the home fragment is put back and the title reset, so two presses from a
        // sub-page leave the app.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if(drawer.isDrawerOpen(Gravity.START))
            drawer.closeDrawer(Gravity.START);
        else if(toolbar.getTitle().toString().equals("Home"))
        {
            StartAppAd.onBackPressed(this);
            super.onBackPressed();

        }
        else
        {
            FragmentTransaction transaction = getSupportFragmentManager()
                    .beginTransaction();
            toolbar.setTitle("Home");
            LoginSuccessFragment fragment = new LoginSuccessFragment();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.replace(R.id.content_frame, fragment, "Home");
            transaction.commit();
        }
    }


    /**
     * Returning true without inflating anything gives an empty options menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The keyboard is hidden first, so a field focused on the old page doesn't keep it open
        // over the new one.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        int id = item.getItemId();

        // The transaction is begun for every item but only committed on the fragment branches; for
        // the other items it is never used.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        // Each fragment item sets the toolbar title to the same string as its fragment tag;
        // onBackPressed relies on "Home" to spot the home page.
        if(id==R.id.nav_home){
            toolbar.setTitle("Home");
            LoginSuccessFragment fragment = new LoginSuccessFragment();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.replace(R.id.content_frame, fragment, "Home");
            transaction.commit();
        }
        else if (id == R.id.nav_report) {
            toolbar.setTitle("Balance Report");
            BalanceReportFragment fragment = new BalanceReportFragment();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.replace(R.id.content_frame, fragment, "Balance Report");
            transaction.commit();
        } else if (id == R.id.nav_recharge) {
            toolbar.setTitle("Recharge");
            RechargeFragment fragment = new RechargeFragment();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.replace(R.id.content_frame, fragment, "Recharge");
            transaction.commit();
        }else if(id==R.id.nav_notification){
            toolbar.setTitle("Notification");
            NotificationFragment fragment = new NotificationFragment();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.replace(R.id.content_frame, fragment, "Notification");
            transaction.commit();
        }
        else if(id==R.id.nav_voicenotification){
            // These items start separate activities and leave the title and current fragment
            // unchanged, so back from them returns to the same page.
            startActivity(new Intent(SlideMenuActivity.this,VoiceNotificationActivity.class));
        }else if(id==R.id.nav_install){
            startActivity(new Intent(SlideMenuActivity.this,InstallActivity.class));
        }else if(id==R.id.nav_task){
            startActivity(new Intent(SlideMenuActivity.this,TaskActivity.class));
        }else if(id==R.id.nav_privacy){
            startActivity(new Intent(SlideMenuActivity.this,PrivacyActivity.class));
        }
        else if(id==R.id.nav_userlevel){
            toolbar.setTitle("User Level");
            UserLevelFragment fragment = new UserLevelFragment();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.replace(R.id.content_frame, fragment, "User Level");
            transaction.commit();
        }else if(id==R.id.nav_chat){
            toolbar.setTitle("Chat");
            ChatFragment fragment = new ChatFragment();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
            transaction.replace(R.id.content_frame, fragment, "Chat");
            transaction.commit();
        }else if(id==R.id.nav_shareapp){
            // The shared text embeds the stored referral code and a store link built from the
            // package name; an empty code is sent as it is.
            String referal= Prefs.getString(this,Prefs.KEY_REFERRAL_CODE,"");
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "OneAD Pro (Open it in Google Play Store to Download the Application)");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, "Let i introduce OneAD Pro app.\n\nMake your digital wallet and Earn Real Money daily by completing daily task and through your below user level.\n\nHere is my Referral Code "+referal+"\n\nhttps://play.google.com/store/apps/details?id=" + getApplication().getPackageName()+"\n\nLearn more by installing OneAD Pro");
            startActivity(Intent.createChooser(sharingIntent, "Share via"));
        }else if(id==R.id.nav_rate){
            // The store app's scheme is tried first, and ActivityNotFoundException switches to the
            // web page. NO_HISTORY keeps the store screen out of the back stack once it is left,
            // and NEW_DOCUMENT with MULTIPLE_TASK open it in a task of its own.
            Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
            }
        }
        else if (id == R.id.nav_logout) {
            // Clearing the logged-in flag makes the next splash go straight to MainActivity
            // without checking the account; finishing drops the menu from the back stack.
            Prefs.putBoolean(this,Prefs.KEY_LOGGED_IN,false);
            startActivity(new Intent(SlideMenuActivity.this, MainActivity.class));
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }

        // Reached for every item, logout included, so the drawer is closed and true marks the item
        // as handled.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }


}
