/*
 * Turns a component of this app off or on through the package manager, using the application
 * context from App.
 */
package com.teldeto.enterprisep.common.utils;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import com.teldeto.enterprisep.App;

public class AppUtils {
    public static void hiddTuBiao(Class<?> class_) {
        PackageManager pm = App.getmContext().getPackageManager();
        if (pm != null) {
//隐藏应用程序图标
            ComponentName componentName = new ComponentName(App.getmContext(), class_);
            // Disabling the component hides it, so a launcher activity's icon disappears;
            // DONT_KILL_APP keeps the running process alive.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        }
    }

    public static void showTuBiao(Class<?> class_) {
        PackageManager pm = App.getmContext().getPackageManager();
        if (pm != null) {
//显示应用程序图标

            ComponentName componentName = new ComponentName(App.getmContext(), class_);
            // DEFAULT restores the state declared in the manifest rather than forcing the
            // component on.
            pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, PackageManager.DONT_KILL_APP);
        }
    }
}
