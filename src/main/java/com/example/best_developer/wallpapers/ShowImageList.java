/*
 * Loads a list of image URL strings for one category from a Firebase node and shows them in a
 * ListView. onCreate reads the category from the intent and registers a one-time read, then the
 * callback collects the URLs and attaches the adapter.
 */
package com.example.best_developer.wallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

/**
 * Screen that shows the images of one category, read once from Firebase under the Database key
 * and the CetegoriesIndex extra that MainActivity sends.
 */
public class ShowImageList extends AppCompatActivity {

    /**
     * Filled only in onDataChange, and this same list object is passed to the adapter.
     */
    ArrayList<String> urlImgLink = new ArrayList<String>();
    DatabaseReference mRootRef = FirebaseDatabase.getInstance().getReference();
    ListView listView;
    String Database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_list);

        listView = findViewById(R.id.item_images);
        Database = "14112017";
        String index = getIntent().getStringExtra("CetegoriesIndex");

        mRootRef.child(Database).child(index).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Firebase returns children in key order. Each child must hold a string, because
                // its value is cast to String.
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    urlImgLink.add((String) postSnapshot.getValue());
                }
                // The adapter is set only after the data arrives, so the list shows nothing until
                // then.
                listView.setAdapter(new MainActivity.ImageListAdapterloadfrist(ShowImageList.this, urlImgLink));
            }

            // On a cancelled read no adapter is ever set, so the list stays empty.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
