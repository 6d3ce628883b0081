/*
 * Shows the monthly subscription offer and starts its purchase. The price label is filled from the
 * SKU details held by PaymentSingleton, and the subscribe button starts a purchase through
 * ExtensionKt only when none is recorded yet. Billing results returned to onActivityResult go to
 * PaymentSingleton, and the screen closes once a purchase is recorded.
 */
package com.learn.languages.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.SkuDetails;
import com.learn.languages.Function.ExtensionKt;
import com.learn.languages.Payment.PaymentSingleton;
import com.learn.languages.R;

public class SubscriptionActivity extends AppCompatActivity {

    private TextView textViewPrice;
    private ImageView subscribe, backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        backButton = findViewById(R.id.backButton);
        textViewPrice = findViewById(R.id.textView_price);
        subscribe = findViewById(R.id.imageView_subscription_btn);

        SkuDetails details = PaymentSingleton.Companion.getInstance().getSubscriptionListingDetails("sku_monthlysub_freeversion");
        // With no details, the label keeps its layout text; otherwise it shows the currency, a
        // space, then the price text.
        if (details != null) {
            String price = details.currency + " " + details.priceText;
            textViewPrice.setText(price);
        }

        subscribe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at each tap, so a purchase recorded after the screen opened stops a
                // second one.
                boolean isPurchased = ExtensionKt.isAlreadyPurchased();
                if(!isPurchased) {
                    ExtensionKt.subscription(SubscriptionActivity.this);
                } else{
                    Toast.makeText(SubscriptionActivity.this, "Already purchased", Toast.LENGTH_SHORT).show();
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubscriptionActivity.super.onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The purchase state is checked again only when handleActivityResult returns true; if no
        // purchase is recorded, the screen stays open.
        if(PaymentSingleton.Companion.getInstance().handleActivityResult(requestCode, resultCode, data)) {
            boolean isPurchased = ExtensionKt.isAlreadyPurchased();
            if(isPurchased) {
                Toast.makeText(SubscriptionActivity.this, "successFullyPurchased", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

}
