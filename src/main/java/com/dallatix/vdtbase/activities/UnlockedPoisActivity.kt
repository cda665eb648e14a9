/*
 * Shows the activity_unlocked_pois layout as a plain AppCompatActivity, without view binding or
 * the AppActivity base.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dallatix.vdtbase.R

class UnlockedPoisActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_unlocked_pois)
    }
}
