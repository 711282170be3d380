/*
 * Shows the activity_clause layout with the support action bar hidden. Its only wired control is
 * the back image, which closes the screen by finishing the activity.
 */
package com.jx.sleeptwo.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jx.sleeptwo.R;

public class ClauseActivity extends AppCompatActivity {

    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clause);

        initView();
        getSupportActionBar().hide();
    }

    private void initView() {
        // Tapping back finishes this activity, which returns to the screen that started it.
        ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
