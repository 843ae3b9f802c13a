/*
 * Empty device-admin receiver; every callback keeps DeviceAdminReceiver's default behaviour.
 */
package com.tormeno.glt.home.backFloat.receiver;

import android.app.admin.DeviceAdminReceiver;

public class AdminManageReceiver extends DeviceAdminReceiver {
}
