package io.galretia.messenger.app;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.relay.RelayServer;

/**
 * The program's start on its host, Robolectric: `bash build.sh start` runs this alone. It starts the
 * relay stand-in on 127.0.0.1, loads the app's manifest and resources, finds the launcher activity,
 * and starts it once it is in the build.
 */
@RunWith(RobolectricTestRunner.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        try (RelayServer relay = RelayServer.start(0)) {
            System.out.println("relay stand-in at " + relay.baseUrl() + " (the address to type as the relay)");
            Application app = RuntimeEnvironment.getApplication();
            PackageManager pm = app.getPackageManager();
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
                System.out.println("launcher activity: " + info.activityInfo.name);
            }
            // 0x7f0f0028 is one of the ids the code names as a literal; the resources keep its text.
            System.out.println("Android SDK " + android.os.Build.VERSION.SDK_INT + ", package " + app.getPackageName()
                    + ", string 0x7f0f0028 = \"" + app.getString(0x7f0f0028) + "\"");
            try {
                Class.forName("io.galretia.messenger.app.MainActivity");
            } catch (ClassNotFoundException e) {
                System.out.println("MainActivity is not in the build yet (see android/left-out.txt): no screen to show.");
            }
        }
    }
}
