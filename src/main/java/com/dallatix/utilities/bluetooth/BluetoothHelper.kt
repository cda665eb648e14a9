/*
 * Reads and toggles the device's default Bluetooth adapter; each function looks the adapter up
 * again on every call, so no state is kept between them.
 */
package com.dallatix.utilities.bluetooth

import android.bluetooth.BluetoothAdapter

fun isBluetoothEnabled(): Boolean{
    val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
    // A device with no adapter reports false rather than failing.
    return mBluetoothAdapter?.isEnabled ?: false
}

fun enableBluetooth(){
    // Devices without Bluetooth give a null adapter: there is nothing to switch.
    val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return
    if (!mBluetoothAdapter.isEnabled) {
        mBluetoothAdapter.enable()
    }
}

fun disableBluetooth(){
    val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter() ?: return
    if (mBluetoothAdapter.isEnabled) {
        mBluetoothAdapter.disable()
    }
}
