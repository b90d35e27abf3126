package recharge.billpayment.rmcl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: `mvn test -Dtest=RunApp -Dapp.actions="type:edtMobileNo=9876543210;click:btnSecureLogin"`.
 * Starts the backend stand-in and the app from its launcher under Robolectric, replays the actions (separated by
 * ";"), prints the screen after each one and writes target/app.png. Surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        AppDriver app = new AppDriver().launch();
        System.out.println("== start\n" + app.screen());
        for (String action : System.getProperty("app.actions", "").split(";")) {
            if (action.trim().isEmpty()) continue;
            app.act(action.trim());
            System.out.println("== " + action.trim() + "\n" + app.screen());
        }
        View root = app.current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("basedir", "."), "target/app.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}
