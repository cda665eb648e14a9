package com.dallatix.utilities

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.util.Log

class WifiUtilities {

    /**
     * This will try to connect to a wifi spot with a specified ssid, password
     *
     * @input    context        A context of application.
     * @input    ssid           A wifi ssid
     * @input    password       A wifi password.
     */
    fun connect(context: Context, ssid: String, password: String): Boolean {
        val applicationContext = context.applicationContext
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        val configuredNetworks = wifiManager.configuredNetworks
        val iterator = configuredNetworks.iterator()

        // This loop never repeats, because every path through the inner loop ends in a return.
        while (true) {
            var wifiConfiguration: WifiConfiguration

            // Scans the saved networks for one whose SSID equals the quoted ssid. Running out of
            // saved networks adds a new configuration instead.
            do {
                if (!iterator.hasNext()) {
                    Log.w("SCAN", "Configuring new wifi")
                    val newWifiConfiguration = WifiConfiguration().apply {
                        // SSIDs are compared and stored in double quotes, so the ssid Home becomes
                        // "Home" with the quotes included.
                        SSID = String.format("\"%s\"", ssid)
                        preSharedKey = String.format("\"%s\"", password)
                    }
                    val networkIdToConnect = wifiManager.addNetwork(newWifiConfiguration)
                    Log.w("SCAN", String.format("Network configuration id: %d", networkIdToConnect))
                    // addNetwork gives -1 when the network is not added. Otherwise the result of
                    // enableNetwork is returned.
                    return if (networkIdToConnect == -1) {
                        false
                    } else {
                        wifiManager.enableNetwork(networkIdToConnect, true)
                    }
                }

                wifiConfiguration = iterator.next()
                Log.w("SCAN", String.format("Configured to %s", wifiConfiguration.SSID))
            } while (wifiConfiguration.SSID.compareTo(String.format("\"%s\"", ssid)) != 0)

            Log.w(
                "SCAN",
                String.format("Connecting to [%d] %s", wifiConfiguration.networkId, wifiConfiguration.SSID)
            )
            val didEnableNetwork = wifiManager.enableNetwork(wifiConfiguration.networkId, true)
            Log.w(
                "SCAN",
                String.format(
                    "Connecting to [%d] %s - enable: %s", wifiConfiguration.networkId, wifiConfiguration.SSID,
                    didEnableNetwork
                )
            )
            return didEnableNetwork
        }
    }

    /**
     * Check whether your phone is connected to the wifi with the specified ssid
     *
     * @input    context        A context of application.
     * @input    ssid           A wifi ssid
     */
    fun isConnected(context: Context, ssid: String): Boolean {
        val applicationContext = context.applicationContext
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // Compares against the same quoted form that connect uses.
        return wifiManager.connectionInfo.ssid.compareTo(String.format("\"%s\"", ssid)) == 0
    }

}
