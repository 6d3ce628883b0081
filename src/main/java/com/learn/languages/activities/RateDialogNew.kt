/*
 * Shows a custom rating dialog whose submit button either calls rateUs or sendEmail, depending on
 * the stars chosen. createRateUsDialog builds the dialog and registers this object as the bar's
 * listener. onRatingChanged then updates isRateUs, the button image and the message that submit
 * later reads. The closeApp flag decides whether either button also ends the app's task.
 */
package com.learn.languages.activities

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.learn.languages.Function.rateUs
import com.learn.languages.Function.sendEmail
import com.learn.languages.R

/**
 * One instance keeps references to the views of the dialog it built most recently; calling
 * createRateUsDialog again replaces them.
 */
class RateDialogNew(var context: Activity) : RatingBar.OnRatingBarChangeListener {
    private var submitRatingBtn: ImageView? = null
    private var notNowButton: ImageView? = null
    private var dialog: Dialog? = null
    /**
     * Starts as false, so pressing submit without touching the stars sends an email.
     */
    private var isRateUs = false
    private var rating: RatingBar? = null
    private var rateTxt: TextView? = null
    /**
     * closeApp true makes both buttons call finishAffinity after dismissing, for use when the app
     * is being left.
     */
    fun createRateUsDialog(closeApp: Boolean) {
        dialog = Dialog(context)
        if (dialog != null) {
            dialog!!.setContentView(R.layout.custom_ratebar)
            dialog!!.setCancelable(true)
            // A transparent window background lets the custom_ratebar layout's own shape show
            // without the default dialog frame.
            dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            submitRatingBtn = dialog!!.findViewById(R.id.submitRating)
            notNowButton = dialog!!.findViewById(R.id.notNowButton)
            rating = dialog!!.findViewById(R.id.pdfRatingBar)
            rateTxt = dialog!!.findViewById(R.id.rateMsgText)
            if (rating != null) {
                // Only after this registration do star changes reach onRatingChanged and update
                // the submit action.
                rating!!.onRatingBarChangeListener = this
            }
            notNowButton!!.setOnClickListener {
                if (closeApp) {
                    dialog?.dismiss()
                    // finishAffinity finishes this activity and the ones below it in the same
                    // task.
                    context.finishAffinity()
                } else {
                    dialog!!.dismiss()
                }
            }
            // Reads isRateUs at the moment of the tap, so the action follows the last rating set.
            submitRatingBtn!!.setOnClickListener {
                if (closeApp) {
                    if (isRateUs) {
                        rateUs(context)
                    } else {
                        sendEmail(context)
                    }
                    dialog?.dismiss()
                    context.finishAffinity()
                } else {
                    if (isRateUs) {
                        rateUs(context)
                    } else {
                        sendEmail(context)
                    }
                    dialog?.dismiss()
                }
            }
            dialog!!.show()
        }
    }

    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        // toInt truncates, so only a full 5 counts as high: 5.0 becomes 5, which is above 4, and
        // the dialog switches to rating; 4.5 becomes 4 and keeps the feedback path. fromUser is
        // not checked, so changes made in code count too.
        if (rating.toInt() > 4) {
            isRateUs = true
            if (rateTxt != null) rateTxt!!.visibility = View.VISIBLE
            if (submitRatingBtn != null) submitRatingBtn!!.setImageResource(R.drawable.ic_resource_continue)
        } else {
            // Every rating of 4 or below resets the state, so moving the stars back down from 5
            // switches submit back to email.
            isRateUs = false
            if (submitRatingBtn != null) submitRatingBtn!!.setImageResource(R.drawable.ic_feedback)
            if (rateTxt != null) rateTxt!!.visibility = View.GONE
        }
    }
}
