/*
 * Paywall screen built in code on a RelativeLayout. It has a white bottom panel with two image
 * buttons and fine print, a banner filling the space above, and a close icon in the top-left
 * corner. Both buttons, and the matching dialog callbacks, call BaseInappPurchase.paymentInapp
 * with index 0 or 1. The close icon opens ContinueDialog with this activity as its listener. The
 * dialog's close callback shows an ad through UnityHelp, and only when that ad reports closed does
 * the screen move to SliderActivity and finish.
 */
package com.dralelin.sanboxragdollsgame2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dralelin.sanboxragdollsgame2.ads.UnityHelp;
import com.dralelin.sanboxragdollsgame2.inap.BaseInappPurchase;

public class MainInpay extends AppCompatActivity implements ContinueDialog.Listener {
    RelativeLayout rootView;
    RelativeLayout rl_bottom;
    ImageView btnContinue, btnFreeview, btnClose;
    LinearLayout ln_banner;
    TextView txtdes;
    String path = "";
    String des = "3 days free, then $94.99/year,you may \nunsubscribe at anytime.";

    ContinueDialog dialogContinue;

    BaseInappPurchase pur;

    /**
     * initView catches its own exceptions, so pur is still created even if building the views
     * fails partway.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            initView(this);
            pur = new BaseInappPurchase(this);
        } catch (Exception e) {
        }

    }

    private void initView(Context context) {
        try {

            rootView = new RelativeLayout(context);
            RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(rl);

            rl_bottom = new RelativeLayout(context);
            RelativeLayout.LayoutParams lbottom = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    Utils.dpToPx(context, 218));
            lbottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rl_bottom.setLayoutParams(lbottom);
            rl_bottom.setBackgroundColor(Color.parseColor("#ffffffff"));
            // This id lets the banner be placed ABOVE the bottom panel further down.
            rl_bottom.setId(R.id.id30);
            rootView.addView(rl_bottom);

            btnContinue = new ImageView(context);
            RelativeLayout.LayoutParams l_continue = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 246),
                    Utils.dpToPx(context, 56));
            l_continue.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // With a 23 top margin and 56 height, this button spans 23 to 79 inside the 218-high
            // panel.
            l_continue.setMargins(0, Utils.dpToPx(context, 23), 0, 0);
            btnContinue.setId(R.id.id31);
            Drawable continue_drawable = Drawable.createFromStream(getAssets().open(path + "award_continue.png"), null);
            btnContinue.setBackground(continue_drawable);
            btnContinue.setLayoutParams(l_continue);
            btnContinue.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Index 0 is also what the dialog's buyM callback sends.
                    pur.paymentInapp( 0);
                }
            });
            rl_bottom.addView(btnContinue);

            btnFreeview = new ImageView(context);
            RelativeLayout.LayoutParams l_freeview = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 246),
                    Utils.dpToPx(context, 56));
            l_freeview.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // An 88 top margin leaves a gap of 9 below the first button (88 − 79) and makes this
            // button span 88 to 144.
            l_freeview.setMargins(0, Utils.dpToPx(context, 88), 0, 0);
            // This id is what the fine-print text refers to in its BELOW rule.
            btnFreeview.setId(R.id.id32);
            Drawable preview_drawable = Drawable.createFromStream(getAssets().open(path + "award_preview.png"), null);
            btnFreeview.setBackground(preview_drawable);
            btnFreeview.setLayoutParams(l_freeview);
            btnFreeview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    pur.paymentInapp( 1);
                }
            });
            rl_bottom.addView(btnFreeview);

            txtdes = new TextView(context);
            RelativeLayout.LayoutParams ltxt = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 274),
                    Utils.dpToPx(context, 28));
            ltxt.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            // Placed directly under the second button, so the text starts at 144 and ends at 172,
            // inside the 218-high panel.
            ltxt.addRule(RelativeLayout.BELOW, R.id.id32);
            txtdes.setLayoutParams(ltxt);
            txtdes.setGravity(Gravity.CENTER);
            txtdes.setText(des);
            txtdes.setTextColor(Color.parseColor("#ff929292"));
            txtdes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            rl_bottom.addView(txtdes);

            ln_banner = new LinearLayout(context);
            RelativeLayout.LayoutParams lbanner = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // Its height is MATCH_PARENT, but the ABOVE rule cuts its bottom off at the panel's
            // top, so it fills only the space above the panel.
            lbanner.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            lbanner.addRule(RelativeLayout.ABOVE, R.id.id30);
            ln_banner.setLayoutParams(lbanner);
            Drawable banner_drawable = Drawable.createFromStream(getAssets().open(path + "banner.png"), null);

            ln_banner.setBackground(banner_drawable);
            rootView.addView(ln_banner);

            // No alignment rules, so the 10 left and top margins put the icon in the top-left
            // corner. It is added after the banner, so it is drawn on top of it.
            btnClose = new ImageView(context);
            RelativeLayout.LayoutParams l_close = new RelativeLayout.LayoutParams(Utils.dpToPx(context, 30),
                    Utils.dpToPx(context, 30));
            l_close.setMargins(Utils.dpToPx(context, 10), Utils.dpToPx(context, 10), 0, 0);
            btnClose.setLayoutParams(l_close);
            Drawable close_drawable = Drawable.createFromStream(getAssets().open(path + "award_close.png"), null);
            btnClose.setBackground(close_drawable);
            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //start popup
                    exitPay();

                }
            });
            rootView.addView(btnClose);

            setContentView(rootView);
        } catch (Exception e) {
        }
    }

    private void showDialog() {
        dialogContinue = new ContinueDialog(this);
        // Taps outside do not close the dialog, and ContinueDialog ignores back. The dialog
        // therefore leaves only through its close icon, or stays while a purchase is started.
        dialogContinue.setCanceledOnTouchOutside(false);
        dialogContinue.setListener(this);
        // A transparent window background lets only the dialog's own images show, without the
        // theme's default frame.
        dialogContinue.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialogContinue.getWindow().getAttributes().windowAnimations = android.R.anim.cycle_interpolator;
        dialogContinue.show();
    }

    /**
     * Empty, so the back key never leaves this screen.
     */
    @Override
    public void onBackPressed() {
    }

    protected void exitPay() {

        showDialog();

    }

    @Override
    public void close() {
        // Moving on to SliderActivity depends on the ad reporting onAdClosed; until it does, this
        // screen remains.
        UnityHelp.getInstance().showAd(this, new UnityHelp.AdCalbackListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(MainInpay.this,SliderActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void buyM() {
        // Same index as btnContinue, so both paths start the same purchase.
        pur.paymentInapp( 0);
    }

    @Override
    public void buyY() {
        // Same index as btnFreeview.
        pur.paymentInapp( 1);
    }
}
