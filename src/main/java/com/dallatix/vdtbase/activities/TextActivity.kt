/*
 * Shows the activity_text layout through view binding and adds nothing beyond the setup done by
 * AppActivity.
 */
package com.dallatix.vdtbase.activities

import android.os.Bundle
import com.dallatix.vdtbase.databinding.ActivityTextBinding
import com.dallatix.vdtbase.support.AppActivity

class TextActivity : AppActivity() {
    private lateinit var binding: ActivityTextBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
}
