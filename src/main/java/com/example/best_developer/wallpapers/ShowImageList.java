package com.example.best_developer.wallpapers;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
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

    ArrayList<String> urlImgLink = new ArrayList<String>();
    DatabaseReference mRootRef = FirebaseDatabase.getInstance().getReference();
    ListView listView;
    String Database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image_list);

        listView = (ListView) findViewById(R.id.item_images);
        Database = "14112017";
        String index = getIntent().getStringExtra("CetegoriesIndex");

        mRootRef.child(Database).child(index).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                for (DataSnapshot postSnapshot : dataSnapshot.getChildren()) {
                    urlImgLink.add((String) postSnapshot.getValue());
                }
                listView.setAdapter(new ArrayAdapter<String>(ShowImageList.this, R.layout.imgview, urlImgLink) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        if (convertView == null) {
                            convertView = getLayoutInflater().inflate(R.layout.imgview, parent, false);
                        }
                        ImageView imageView = (ImageView) convertView;
                        Glide.with(ShowImageList.this)
                                .load(getItem(position))
                                .override(250, 100)
                                .placeholder(R.drawable.ic_loadlist)
                                .error(R.drawable.ic_reload)
                                .into(imageView);
                        return imageView;
                    }
                });
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }
}
