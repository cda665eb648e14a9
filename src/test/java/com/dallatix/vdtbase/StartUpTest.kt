package com.dallatix.vdtbase

import android.content.Intent
import com.dallatix.vdtbase.activities.IntroActivity
import com.dallatix.vdtbase.activities.SplashActivity
import com.dallatix.virtuallyyours.core.models.PathListStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import com.dallatix.virtuallyyours.EngineFixture

/** Job 1: Splash checks the CMS and the flow goes on to the intro that the content has. */
class StartUpTest : AppTestBase() {
    @Test fun splashChecksTheCmsAndRoutesToTheIntro() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // the update's size confirmation
        val ok = { (org.robolectric.shadows.ShadowDialog.getLatestDialog() as? androidx.appcompat.app.AlertDialog)?.getButton(android.content.DialogInterface.BUTTON_POSITIVE) }
        EngineFixture.idleUntil { ok()?.isShown == true }
        ok()!!.performClick()
        EngineFixture.idleUntil { shadowOf(splash).peekNextStartedActivity() != null }

        assertTrue(PathListStatus.QueryManager.getAllPathsListStatus().isNotEmpty())
        assertEquals(IntroActivity::class.java, nextScreen(splash).javaClass)
        assertTrue(splash.isFinishing)
    }
}
