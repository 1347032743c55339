/*
 * Builds a modal purchase prompt entirely in code and reports taps to an optional Listener. The
 * constructor builds the whole view tree at once: a full-size vertical root that centres its
 * children, a fixed-size panel with an asset image as its background, a description line, two
 * tappable rows, and a close icon placed under the panel. The first row calls buyM, the second
 * calls buyY, and the close icon dismisses the dialog and then calls close. Each click handler
 * reads the listener field when the tap happens, so setListener may be called any time before the
 * user taps.
 */
package com.dralelin.sanboxragdollsgame2;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ContinueDialog extends Dialog {

    private Context mContext;
    private LinearLayout rootView, popupBuy, ln_btn1, ln_btn2;
    /**
     * Prefix joined to every asset file name; while it stays empty, each image is opened from the
     * top level of the app's assets folder.
     */
    private String path = "";
    private String des = "Ragdolls Sandbox MOD \nUnlock full Skin,Remove ADS";
    private TextView txtDes;
    private ImageView btnClose;

    public ContinueDialog(Context context) {
        super(context, android.R.style.Theme_Dialog);
        mContext = context;
        initViewDialog(context);
    }
    /**
     * Null until setListener is called; every click handler checks for null, so taps before then
     * do nothing beyond what the handler does itself.
     */
    Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Every step sits in one try block. If any asset fails to open, the exception is caught and
     * discarded. Later views are then not created, and setContentView at the end is never reached.
     */
    private void initViewDialog(Context context) {
        try {
            rootView = new LinearLayout(context);
            LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            rootView.setLayoutParams(ll);
            rootView.setOrientation(LinearLayout.VERTICAL);
            rootView.setGravity(Gravity.CENTER);
            popupBuy = new LinearLayout(context);
            // The panel has a fixed size, 334 by 454 after Utils.dpToPx. Because it is vertical,
            // its children stack in the order they are added: text, first row, second row.
            LinearLayout.LayoutParams ll_back = new LinearLayout.LayoutParams(Utils.dpToPx(context, 334), Utils.dpToPx(context, 454));
            popupBuy.setLayoutParams(ll_back);
            popupBuy.setOrientation(LinearLayout.VERTICAL);
            Drawable back_drawable = Drawable.createFromStream(context.getAssets().open(path + "popupwindow_buy_ad_bg.png"),
                    null);
            popupBuy.setBackground(back_drawable);
            rootView.addView(popupBuy);

            txtDes = new TextView(context);
            LinearLayout.LayoutParams lltxt = new LinearLayout.LayoutParams(Utils.dpToPx(context, 297),
                    Utils.dpToPx(context, 90));
            // The 215 top margin pushes the text well down the panel, so the two rows that follow
            // start below it.
            lltxt.setMargins(0, Utils.dpToPx(context, 215), 0, 0);
            lltxt.gravity = Gravity.CENTER_HORIZONTAL;
            txtDes.setLayoutParams(lltxt);
            txtDes.setGravity(Gravity.CENTER);
            txtDes.setText(des);
            txtDes.setTextColor(Color.parseColor("#ff000000"));
            txtDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            popupBuy.addView(txtDes);

            // First tappable row, 246 by 60. It is vertical, so its two labels stack inside it,
            // and a tap anywhere in the row reaches the same handler.
            ln_btn1 = new LinearLayout(context);
            LinearLayout.LayoutParams ll_btn1 = new LinearLayout.LayoutParams(Utils.dpToPx(context, 246),
                    Utils.dpToPx(context, 60));
            ll_btn1.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn1.setLayoutParams(ll_btn1);
            ln_btn1.setOrientation(LinearLayout.VERTICAL);
            Drawable btn1_drawable = Drawable.createFromStream(context.getAssets().open(path + "popupwindow_buy_ad_free_day_bg.png"),
                    null);
            ln_btn1.setBackground(btn1_drawable);
            ln_btn1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.buyM();
                    }

                }
            });
            popupBuy.addView(ln_btn1);

            TextView txtBtn1_month = new TextView(context);
            LinearLayout.LayoutParams lltBtn1 = new LinearLayout.LayoutParams(Utils.dpToPx(context, 146),
                    Utils.dpToPx(context, 28));
            lltBtn1.gravity = Gravity.CENTER_HORIZONTAL;
            // The 5 top margin plus the 28-high label leaves 27 of the row's 60 for the small
            // label beneath it.
            lltBtn1.setMargins(0, Utils.dpToPx(context, 5), 0, 0);
            txtBtn1_month.setLayoutParams(lltBtn1);
            txtBtn1_month.setGravity(Gravity.CENTER);
            txtBtn1_month.setText("TRY FOR FREE");
            txtBtn1_month.setTextColor(Color.parseColor("#ffffffff"));
            txtBtn1_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ln_btn1.addView(txtBtn1_month);

            TextView tryfree = new TextView(context);
            LinearLayout.LayoutParams lltFree = new LinearLayout.LayoutParams(Utils.dpToPx(context, 53),
                    Utils.dpToPx(context, 14));
            lltFree.gravity = Gravity.CENTER_HORIZONTAL;
            tryfree.setLayoutParams(lltFree);
            tryfree.setGravity(Gravity.CENTER);
            tryfree.setText("3 days free");
            tryfree.setTextColor(Color.parseColor("#ffffffff"));
            tryfree.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            ln_btn1.addView(tryfree);

            ln_btn2 = new LinearLayout(context);
            LinearLayout.LayoutParams ll_btn2 = new LinearLayout.LayoutParams(Utils.dpToPx(context, 246),
                    Utils.dpToPx(context, 60));
            ll_btn2.gravity = Gravity.CENTER_HORIZONTAL;
            ln_btn2.setLayoutParams(ll_btn2);
            ln_btn2.setOrientation(LinearLayout.VERTICAL);
            Drawable btn2_drawable = Drawable.createFromStream(context.getAssets().open(path + "popupwindow_buy_ad_month.png"),
                    null);
            ln_btn2.setBackground(btn2_drawable);
            // Second row; its tap is routed to buyY, not buyM, so the two rows stay distinct for
            // the listener.
            ln_btn2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        listener.buyY();
                    }

                }
            });
            popupBuy.addView(ln_btn2);

            TextView txtBtn2_month = new TextView(context);
            LinearLayout.LayoutParams lltBtn2 = new LinearLayout.LayoutParams(Utils.dpToPx(context, 165),
                    Utils.dpToPx(context, 28));
            lltBtn2.gravity = Gravity.CENTER_HORIZONTAL;
            // A slightly larger top margin than the first row (8 instead of 5), since this row
            // holds a single label.
            lltBtn2.setMargins(0, Utils.dpToPx(context, 8), 0, 0);
            txtBtn2_month.setLayoutParams(lltBtn2);
            txtBtn2_month.setGravity(Gravity.CENTER);
            txtBtn2_month.setText("1 MONTH $14.99");
            txtBtn2_month.setTextColor(Color.parseColor("#ffffffff"));
            txtBtn2_month.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            ln_btn2.addView(txtBtn2_month);

            // The close icon is added to rootView, not to popupBuy. It therefore sits below the
            // panel, centred by the root's CENTER gravity, with an 11 gap above it.
            btnClose = new ImageView(context);
            LinearLayout.LayoutParams llcontinue = new LinearLayout.LayoutParams(Utils.dpToPx(context, 28),
                    Utils.dpToPx(context, 28));
            llcontinue.setMargins(0, Utils.dpToPx(context, 11), 0, 0);
            btnClose.setLayoutParams(llcontinue);
            Drawable continue_drawable = Drawable.createFromStream(context.getAssets().open(path + "award_close.png"), null);
            btnClose.setBackground(continue_drawable);
            btnClose.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, so it is already gone when
                    // close starts whatever comes next.
                    dismiss();
                    if(listener!=null){
                        listener.close();
                    }

                }
            });

            rootView.addView(btnClose);

            setContentView(rootView);

        } catch (Exception e) {
        }
    }

    /**
     * Left empty, so the back key does not cancel the dialog as Dialog would by default.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Callbacks for the three tappable areas; what each purchase or close does is left to the
     * implementer.
     */
    public interface Listener{
        void buyM();
        void buyY();
        void close();
    }

}
