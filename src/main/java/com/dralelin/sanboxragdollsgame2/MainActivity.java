/*
 * Entry screen that inflates activity_main, starts the UnityHelp singleton with the application
 * context, and routes the user onward from one button. That button is made visible by a 3.2-second
 * timer started in each onResume. A tap checks three stored purchase flags: if any is set, it
 * opens SliderActivity, otherwise MainInpay. Either way the activity finishes, and the back key is
 * ignored here.
 */
package com.dralelin.sanboxragdollsgame2;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralelin.sanboxragdollsgame2.ads.UnityHelp;
import com.dralelin.sanboxragdollsgame2.inap.MySharedPre;

public class MainActivity extends AppCompatActivity {

    ImageView btn_1_next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The application context is passed rather than the activity, so the singleton does not
        // keep this activity alive.
        UnityHelp.getInstance().init(getApplicationContext());

        btn_1_next = findViewById(R.id.btn_1_next);

        btn_1_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Keys are built by concatenation, giving "iap.sanbox.1" to "iap.sanbox.3". The ||
                // stops at the first flag that is true, so later flags are not read once one is
                // set.
                if (MySharedPre.getPurchaseItemValueFromPref(MainActivity.this, "iap.sanbox" + ".1") ||
                        MySharedPre.getPurchaseItemValueFromPref(MainActivity.this, "iap.sanbox" + ".2") ||
                        MySharedPre.getPurchaseItemValueFromPref(MainActivity.this, "iap.sanbox" + ".3")) {
                    Intent intent = new Intent(MainActivity.this, SliderActivity.class);
                    startActivity(intent);
                    // Finishing the activity removes this screen from the back stack in both
                    // branches.
                    finish();
                }else{
                    Intent intent = new Intent(MainActivity.this, MainInpay.class);
                    startActivity(intent);
                    finish();
                }

            }
        });


    }

    public void StyFullScreen(AppCompatActivity activity) {
        // API 12 to 18 hide the navigation bar; API 11 and below are left unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            StyFullScreen(this);

            // The timer runs 3200 ms with ticks every 800 ms that do nothing; only onFinish
            // matters. Since it starts on every resume, each return to this screen waits another
            // 3.2 seconds before making the button visible.
            new CountDownTimer(3200, 800) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    btn_1_next.setVisibility(View.VISIBLE);

                }
            }.start();
        } catch (Exception e) {
        }
    }
}
