/*
 * Builds the app's main screen from a realtime database: under one top-level node it reads a
 * banner ad unit id, the category button images, and the icons and store links for a "more apps"
 * grid. Each read is a one-shot listener, and the list, grid and banner are set up only inside
 * their callbacks, so each part appears when its data arrives, in no fixed order. Tapping a
 * category opens ShowImageList with a category index string. When no network is found, a dialog
 * offers a retry that runs the same check again. Write access to external storage is requested at
 * startup.
 */
package com.example.best_developer.wallpapers;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {

        /**
         * Category button image URLs, in the order the Button node's children are returned; the
         * list adapter wraps this same list object.
         */
        ArrayList<String> urlImgLinkbt = new ArrayList<String>();
         /**
          * Collects URLs from every node ReadDatabase2 reads; nothing here clears it, so a second
          * call appends the same URLs again.
          */
         ArrayList<String> urlImgLinkallload = new ArrayList<String>();
            /**
             * Icon URLs for the more-apps grid; grid position n shows entry n here and opens entry
             * n of urlLinkmoreapp.
             */
            ArrayList<String> urlImgLinkmoreapp = new ArrayList<String>();
             ArrayList<String> urlLinkmoreapp = new ArrayList<String>();
    /**
     * Created in ReadBanner once the unit id is read; CheckAds uses it, so it must not run before
     * that callback.
     */
    AdView mAdView;
    /**
     * The database root; every read builds its path from it.
     */
    DatabaseReference mRootRef = FirebaseDatabase.getInstance().getReference();
    /**
     * Position of the last tapped category row; ReadDatabase2 reads nodes 0 through this value
     * inclusive, e.g. tapping the third row sets 2 and covers nodes "0", "1" and "2".
     */
    int sizebutton =0;
    ListView listView;
    ProgressBar progressBar;
    GridView gv;
    AdRequest adRequest;
    /**
     * Name of the top-level node every read starts from; onCreate sets it before CheckNetwork
     * issues any read.
     */
    String Database;

    /**
     * Ad unit ids read from AdsUnit; only the first entry is used for the banner.
     */
    ArrayList<String> adslist_id = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        progressBar = findViewById(R.id.pgb_main);
        Button bt_newupdate = findViewById(R.id.bt_new);

        // Must be assigned before CheckNetwork, because each read path begins with
        // child(Database).
        Database = "14112017";
        // One request object serves the first banner load and every retry in CheckAds.
        adRequest = new AdRequest.Builder().build();



        CheckNetwork();
        // On API 23 and later, isStoragePermissionGranted itself requests the permission with
        // request code 1 when it is missing, and this line then requests it with code 0.
        if(!isStoragePermissionGranted()) {
            ActivityCompat.requestPermissions(MainActivity.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        }

        bt_newupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(MainActivity.this, ShowImageList.class);
                // The update button opens category "0"; list rows start at "1", so this index is
                // reserved for it.
                i.putExtra("CetegoriesIndex", "0");
                startActivity(i);

            }
        });

    }

    public void ReadBanner(){
        // Values are cast to String, so a non-string child under AdsUnit throws ClassCastException
        // inside the callback.
        mRootRef.child(Database).child("AdsUnit").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    adslist_id.add((String) postSnapshot.getValue());
                }
                RelativeLayout adContainer = findViewById(R.id.adMobView);
                // The banner is built in code because its unit id is only known after the read;
                // size and unit id must be set before loadAd.
                mAdView = new AdView(MainActivity.this);
                mAdView.setAdSize(AdSize.BANNER);
                // The first child's value is taken as the unit id, so AdsUnit must hold at least
                // one child.
                mAdView.setAdUnitId(adslist_id.get(0));
                adContainer.addView(mAdView);
                mAdView.loadAd(adRequest);
                // Attaches the retry listener after the first load has been started.
                CheckAds();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    public void ReadDatabase(){

        // Reads every child of Button once and turns each value into one row of the category list.
        mRootRef.child(Database).child("Button").addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    urlImgLinkbt.add((String)postSnapshot.getValue());
                }
                // The spinner is hidden when this read ends; onCancelled also shows why it failed.
                progressBar.setVisibility(View.GONE);
                listView = findViewById(R.id.item_list);
                listView.setAdapter(new ImageListAdapter(MainActivity.this, urlImgLinkbt));
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                        // Remembered here so ReadDatabase2 knows how many category nodes to read.
                        sizebutton = position;
                        Intent i = new Intent(MainActivity.this, ShowImageList.class);
                        // Rows are offset by one: row 0 sends "1" and row 4 sends "5".
                        i.putExtra("CetegoriesIndex", ""+(position+1));
                        startActivity(i);

                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(MainActivity.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }


    public void ReadDatabase2(){

        // The bound is inclusive, so sizebutton 0 still issues one read, of node "0"; the reads
        // run in parallel and each callback appends its node's URLs in whatever order the reads
        // finish.
        for(int i=0;i<=sizebutton;i++) {
            mRootRef.child(Database).child(""+i).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                        urlImgLinkallload.add((String) postSnapshot.getValue());
                    }
                    new ImageListAdapterloadfrist(MainActivity.this, urlImgLinkallload);
                }
                @Override
                public void onCancelled(DatabaseError databaseError) {
                }
            });
        }

    }

    public void ReadMoreapp(){

        // The links and icons are read separately, so the links may arrive after the grid is
        // already shown.
        mRootRef.child(Database).child("Moreapp").child("Linkapp").addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    urlLinkmoreapp.add((String)postSnapshot.getValue());
                }
            }
            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        // The grid is built only from the icon list; its click handler looks up urlLinkmoreapp
        // when tapped.
        mRootRef.child(Database).child("Moreapp").child("Linkicon").addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    urlImgLinkmoreapp.add((String)postSnapshot.getValue());
                }
                gv = findViewById(R.id.item_moreapp);
                gv.setAdapter(new ImageMoreapp(MainActivity.this, urlImgLinkmoreapp));
                gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                        if(isNetworkConnected()) {
                            // The grid position indexes the Linkapp list, so Linkapp and Linkicon
                            // must hold their entries in the same order; a tap whose link has not
                            // been read does nothing.
                            if(position < urlLinkmoreapp.size()) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urlLinkmoreapp.get(position))));
                            }
                        }else{
                            Toast.makeText(MainActivity.this,"Please connect internet.",Toast.LENGTH_LONG).show();
                        }
                    }
                });

            }
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });


    }

    /**
     * Each row is an ImageView inflated from imgbutton, and Glide loads the URL at that position
     * into it.
     */
    public class ImageListAdapter extends ArrayAdapter{
            private ArrayList<String> imageUrls;
            private LayoutInflater inflater;
            private Context context;

            public ImageListAdapter(Context context,ArrayList<String> imageUrls) {

                super(context, R.layout.imgbutton, imageUrls);
                this.context = context;
                this.imageUrls = imageUrls;
                inflater = LayoutInflater.from(context);

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                // Reuses a recycled row when the list offers one and inflates a new one only when
                // it does not.
                if(convertView==null){
                    convertView = inflater.inflate(R.layout.imgbutton, parent, false);
                }
                // The cast requires the root of R.layout.imgbutton to be an ImageView.
                ImageView imageView = (ImageView)convertView;
                // Glide sizes the image to 300 by 150, shows ic_loadmain while loading and
                // ic_reload when the load fails.
                Glide.with(context)
                        .load(imageUrls.get(position))
                        .override(300, 150)
                        .placeholder(R.drawable.ic_loadmain)
                        .error(R.drawable.ic_reload)
                        .into(imageView);
                return imageView;

            }
        }
    /**
     * Same pattern as ImageListAdapter for the more-apps grid, using the imgmoreapp layout.
     */
    public class ImageMoreapp extends ArrayAdapter{
        private ArrayList<String> imageUrls;
        private LayoutInflater inflater;
        private Context context;

        public ImageMoreapp(Context context,ArrayList<String> imageUrls) {

            super(context, R.layout.imgmoreapp, imageUrls);
            this.context = context;
            this.imageUrls = imageUrls;
            inflater = LayoutInflater.from(context);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if(convertView==null){
                convertView = inflater.inflate(R.layout.imgmoreapp, parent, false);
            }
            ImageView imageView = (ImageView)convertView;
            // Grid icons are sized to 100 by 60.
            Glide.with(context)
                    .load(imageUrls.get(position))
                    .override(100, 60)
                    .placeholder(R.drawable.ic_loadmain)
                    .error(R.drawable.ic_reload)
                    .into(imageView);
            return imageView;

        }
    }
    /**
     * Static, so it holds only the Context passed in rather than an implicit reference to the
     * activity.
     */
    public static class ImageListAdapterloadfrist extends ArrayAdapter{
            private ArrayList<String> imageUrls;
            private LayoutInflater inflater;
            private Context context;

            public ImageListAdapterloadfrist(Context context,ArrayList<String> imageUrls) {

                super(context, R.layout.imgview, imageUrls);
                this.context = context;
                this.imageUrls = imageUrls;
                inflater = LayoutInflater.from(context);

            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                    if(convertView==null){
                        convertView = inflater.inflate(R.layout.imgview, parent, false);
                    }
                    ImageView imageView = (ImageView)convertView;
                    // Images are sized to 250 by 100 and use ic_loadlist as the placeholder.
                    Glide.with(context)
                            .load(imageUrls.get(position))
                            .override(250, 100)
                            .placeholder(R.drawable.ic_loadlist)
                            .error(R.drawable.ic_reload)
                            .into(imageView);
                    return imageView;


        }
    }


        private void CheckNetwork(){
            // The three reads are started back to back and complete independently.
            if(isNetworkConnected()) {
                ReadBanner();
                ReadDatabase();
                ReadMoreapp();

            }else{

                AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
                builder1.setMessage("Please connect internet.");
                // Cancelable, so dismissing with back closes the dialog without a retry and leaves
                // the screen without data.
                builder1.setCancelable(true);
                builder1.setPositiveButton(
                        "Try again",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // Runs the check again; if the device is still offline, another
                                // dialog is shown.
                                CheckNetwork();
                            }
                        });
                AlertDialog alert11 = builder1.create();
                alert11.show();


            }
        }
        private void CheckAds(){
            // Replaces any listener set earlier on the banner.
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                    mAdView.loadAd(adRequest);
                    // Registers a fresh listener after every failure, so loads repeat with no
                    // delay until one succeeds.
                    CheckAds();

                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when an ad opens an overlay that
                    // covers the screen.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                @Override
                public void onAdClosed() {
                    // Code to be executed when when the user is about to return
                    // to the app after tapping on an ad.
                }
            });
        }
        private boolean isNetworkConnected() {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Treats any non-null active network info as online, without checking whether it is
            // actually connected.
            return cm.getActiveNetworkInfo() != null;
        }


    public  boolean isStoragePermissionGranted() {
            boolean status = true;
            // Below API 23 the permission is granted at install time, so this returns true without
            // a runtime check.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                if (checkSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){

                }else{
                    ActivityCompat.requestPermissions(MainActivity.this,new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
                    // Reports false right after requesting, since the user's answer arrives later
                    // through the permission result callback.
                    status = false;
                }
            }
            return status;
    }

}
