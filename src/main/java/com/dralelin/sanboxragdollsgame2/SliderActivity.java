/*
 * Runs a slide screen with one next button that changes the background and asks for an ad on each
 * tap, and from the third tap on either shows another ad or a purchase dialog. A click counter
 * decides the step. After each of the first two steps the button is hidden and a timer brings it
 * back, so taps cannot run ahead of it. Ownership is read from the preference flags that
 * BaseInappPurchase keeps. The BaseInappPurchase created in onCreate serves the dialog's buy
 * buttons and is ended in onDestroy.
 */
package com.dralelin.sanboxragdollsgame2;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralelin.sanboxragdollsgame2.ads.UnityHelp;
import com.dralelin.sanboxragdollsgame2.inap.BaseInappPurchase;
import com.dralelin.sanboxragdollsgame2.inap.Config;
import com.dralelin.sanboxragdollsgame2.inap.MySharedPre;

public class SliderActivity extends AppCompatActivity {

    ImageView btn_slide_next;
    RelativeLayout rootView;
    /**
     * Number of taps on the next button; it is never reset, so after the third tap every later tap
     * takes the count>=3 branch.
     */
    int count = 0;
    /**
     * Created in onCreate, which starts its billing connection at once; released in onDestroy.
     */
    BaseInappPurchase purchase ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider);

        rootView = findViewById(R.id.rootView);
        btn_slide_next = findViewById(R.id.btn_slide_next);
        purchase = new BaseInappPurchase(this);

        btn_slide_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is raised before the checks, so the first tap sees 1, the second 2,
                // and each later tap 3 or more.
                count++;
                if (count==1){
                    // The ad is requested without waiting for it: the callback is empty and the
                    // background change below runs right away, whether an ad shows, is skipped by
                    // the cooldown or fails.
                    UnityHelp.getInstance().showAd(SliderActivity.this, new UnityHelp.AdCalbackListener() {
                        @Override
                        public void onAdClosed() {
                        }
                    });
                    rootView.setBackgroundResource(R.drawable.img_3);
                    btn_slide_next.setVisibility(View.GONE);
                    // Only onFinish matters: the button reappears 2400 ms after the tap, and the
                    // 800 ms ticks do nothing. Hiding it first keeps a quick second tap from
                    // reaching the next step during that gap.
                    new CountDownTimer(2400, 800) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            btn_slide_next.setVisibility(View.VISIBLE);
                        }
                    }.start();
                }
                if (count==2){
                    UnityHelp.getInstance().showAd(SliderActivity.this, new UnityHelp.AdCalbackListener() {
                        @Override
                        public void onAdClosed() {
                        }
                    });
                    rootView.setBackgroundResource(R.drawable.img_1);
                    btn_slide_next.setVisibility(View.GONE);
                    new CountDownTimer(2400, 800) {
                        public void onTick(long millisUntilFinished) {
                        }
                        public void onFinish() {
                            btn_slide_next.setVisibility(View.VISIBLE);
                        }
                    }.start();
                }
                if (count>=3){
                    // A true flag for any one of the three products is enough to skip the purchase
                    // dialog; these flags are written by BaseInappPurchase and read false until
                    // its billing setup has saved them.
                    if (MySharedPre.getPurchaseItemValueFromPref(SliderActivity.this, Config.PRODUCT_ID_IAP)
                            || MySharedPre.getPurchaseItemValueFromPref(SliderActivity.this, Config.PRODUCT_ID_IAP_2)
                                    || MySharedPre.getPurchaseItemValueFromPref(SliderActivity.this, Config.PRODUCT_ID_IAP_3)){
                        UnityHelp.getInstance().showAd(SliderActivity.this, new UnityHelp.AdCalbackListener() {
                            @Override
                            public void onAdClosed() {
                            }
                        });
                    } else {
                        // Without a stored purchase, every tap from the third on opens a new
                        // dialog.
                        showDialogPay(SliderActivity.this);
                    }
                }
            }
        });

        // After 3200 ms the next button is set visible; before that its visibility is whatever the
        // layout gives it.
        new CountDownTimer(3200, 800) {
            public void onTick(long millisUntilFinished) {
            }
            public void onFinish() {
                btn_slide_next.setVisibility(View.VISIBLE);
            }
        }.start();
    }

    /**
     * Builds a full screen, non-cancelable purchase dialog with two buy buttons and an underlined
     * "No Thank" text; only that text closes it, after which an ad is requested. Any exception
     * during setup is printed and stops the rest of it, so the dialog may not appear.
     */
    public void showDialogPay(final Context context) {
        try {

            final Dialog dialogPay = new Dialog(context);
            dialogPay.requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window window = dialogPay.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // setFlags changes only the bits in its mask, so this call sets FLAG_NOT_FOCUSABLE
            // alone. Showing the window while it cannot take focus keeps the system bars hidden by
            // the flags below from being shown as it appears.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            // Back presses and outside taps do not dismiss it, and the buy buttons leave it open
            // as well.
            dialogPay.setCancelable(false);
            dialogPay.setContentView(R.layout.dialog_continue_pay);
            Button p1 = dialogPay.findViewById(R.id.btn_trial);
            p1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy1();
                }
            });
            Button p2 = dialogPay.findViewById(R.id.btn_trial_2);
            p2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    buy2();
                }
            });
            TextView textView = dialogPay.findViewById(R.id.clos_dia);
            SpannableString content = new SpannableString("No Thank");
            content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
            textView.setText(content);

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogPay.dismiss();
                    UnityHelp.getInstance().showAd(SliderActivity.this, new UnityHelp.AdCalbackListener() {
                        @Override
                        public void onAdClosed() {

                        }
                    });
                }
            });
            dialogPay.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialogPay.show();
            // Cleared only after show, so the dialog window can now take focus and key input;
            // FLAG_DIM_BEHIND is cleared here too.
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Index 1 selects the second entry of the purchase list, PRODUCT_ID_IAP_2; buy2 passes 2 and
     * so selects PRODUCT_ID_IAP_3. Errors while starting the purchase are dropped silently.
     */
    private void buy1() {
        try {
            purchase.paymentInapp(1);
        } catch (Exception ignored) {
        }
    }
    private void buy2() {
        try {
            purchase.paymentInapp(2);
        } catch (Exception ignored) {
        }
    }

    /**
     * At API 11 (HONEYCOMB) or lower nothing is set; from 12 to 18 only the navigation bar is
     * hidden, and from KITKAT (19) on it is hidden with sticky immersive mode, so a swipe reveals
     * it only for a moment.
     */
    public void StyFullScreen(AppCompatActivity activity) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) { // lower api
            View v = activity.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // for new api versions.
            View decorView = activity.getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Empty override: the back key is consumed and the activity stays open.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Ends the billing connection opened when purchase was created; the try keeps a
            // failure here from breaking teardown.
            purchase.onDestroy();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Reapplied on every resume because the system can clear these visibility flags while
            // the activity is away or when the user reveals the bars.
            StyFullScreen(this);
        } catch (Exception ignored) {
        }
    }
}
