/*
 * Sets up process-wide services when the app process starts: it stores itself in a companion field
 * so code without a Context can reach the application context, configures the VirtuallyYours
 * instance with a content root, API endpoint and locales, and installs a ViewPump interceptor that
 * gives inflated views a default font. The field is assigned in the initializer, before onCreate,
 * and applicationContext() throws if the lateinit field is read before it is set.
 */
package com.dallatix.vdtbase.support

import android.app.Application
import android.content.Context
import android.os.Environment
import com.dallatix.vdtbase.R
import com.dallatix.virtuallyyours.core.support.VirtuallyYours
import com.dallatix.virtuallyyours.core.support.VirtuallyYoursConfiguration
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump
import java.util.Locale

class AppApplication : Application() {

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()

        // AppMediaSource and the binding adapters call getInstance() with no arguments and read
        // configuration.appContentsPath, so they rely on this configured instance; Italian is
        // listed first and is also the fallback.
        VirtuallyYours.getInstance(
            VirtuallyYoursConfiguration(
                context = this,
                rootDirectory = applicationContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!,
                // A setting (system property) points runs and tests at a CMS stand-in.
                apiEndPoint = System.getProperty("vdtbase.cms.url", "https://content.example/ncore/api/published/"),
                appLocales = listOf(Locale("it"), Locale("en")),
                fallbackLocale = Locale("it")
            )
        )

        // Views inflated after this use the R.string.Regular font path unless their fontPath
        // attribute names another.
        ViewPump.init(ViewPump.builder()
            .addInterceptor(CalligraphyInterceptor(
                CalligraphyConfig.Builder()
                    .setDefaultFontPath(getString(R.string.Regular))
                    .setFontAttrId(R.attr.fontPath)
                    .build()))
            .build())
    }

    /**
     * Tears down the VirtuallyYours instance configured in onCreate.
     */
    override fun onTerminate() {
        super.onTerminate()
        VirtuallyYours.terminate()
    }

    companion object {
        lateinit var instance: AppApplication
        fun applicationContext(): Context {
            return instance.applicationContext
        }
    }
}
