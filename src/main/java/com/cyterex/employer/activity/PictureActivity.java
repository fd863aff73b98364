/*
 * Shows the image at the URL passed in the picurl extra, loaded by Glide into a GestureImageView,
 * with a back button that closes the screen.
 */
package com.cyterex.employer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.cyterex.employer.R;
import com.cyterex.employer.util.GestureImageView;

public class PictureActivity extends AppCompatActivity {

    private GestureImageView full;
    private ImageView back;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pictureactivity);
        // OrderDetailsActivity puts a full URL here only when its avatar path is non-empty.
        url = getIntent().getStringExtra("picurl");
        full = findViewById(R.id.full);
        Glide.with(PictureActivity.this)
                .load(url)
                .into(full);
        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
