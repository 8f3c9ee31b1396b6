/*
 * Shows and shares the image whose file path is in SharedState.sharePath. onCreate decodes that
 * file into the image view. shareActClick maps a tapped view id to an app package and starts a
 * SetImageTask with it, and shareToAnyApp opens the system chooser. shareToPackage sends the file
 * to one package and reports the outcome as a string. The StartApp ad helper follows resume and
 * pause and gets back presses before the activity does.
 */
package dl.animal.frames.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.startapp.android.publish.adsCommon.StartAppAd;

import dl.animal.frames.R;
import dl.animal.frames.utils.SharedState;

import java.io.File;

public class ShareActivity extends Activity {
    ImageView imageView;
    ProgressDialog progressDialog = null;
    String shareAppName;
    private StartAppAd adHelper = new StartAppAd(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        imageView = findViewById(R.id.imgFinalView);

        // The displayed image is decoded once, here; sharing rereads SharedState.sharePath at send
        // time.
        imageView.setImageBitmap(loadShareBitmap());

        findViewById(R.id.imgBack).setOnClickListener(new CloseClickListener(this));


    }

    public void shareToAnyApp() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("image/*");
        share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + SharedState.sharePath));
        startActivity(Intent.createChooser(share, "Share Image"));
    }

    /**
     * Returns null when the file cannot be decoded, which leaves the image view empty.
     */
    public Bitmap loadShareBitmap(){
        return BitmapFactory.decodeFile(new File(SharedState.sharePath).getAbsolutePath());
    }


    /**
     * Each app button sets shareAppName before its SetImageTask starts. The last option uses the
     * chooser instead of a fixed package.
     */
    public void shareActClick(View view) {
        switch (view.getId()) {
            case R.id.imgShWt:
                shareAppName = "Whatsapp";
                new SetImageTask(this).execute("com.whatsapp");
                break;
            case R.id.imgShFb:
                shareAppName = "Facebook";
                new SetImageTask(this).execute("com.facebook.katana");
                break;
            case R.id.imgShMsgr:
                shareAppName = "Messenger";
                new SetImageTask(this).execute("com.facebook.orca");
                break;
            case R.id.imgShInsta:
                shareAppName = "Instagram";
                new SetImageTask(this).execute("com.instagram.android");
                break;
            case R.id.imgShMore:
                shareToAnyApp();
                break;
        }
    }

    /**
     * Result codes are: "true" once the send intent starts, "not_installed" when no activity in
     * that package accepts it, "false" on any other exception, and "image_null" when there is no
     * path to share.
     */
    final String shareToPackage(String pkgName) {
        try {
            if (SharedState.sharePath!=null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + SharedState.sharePath));
                share.setPackage(pkgName);
                try {
                    startActivity(share);
                    return "true";
                } catch (ActivityNotFoundException ex) {
                    return "not_installed";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "false";
        }

        return "image_null";
    }

    @Override
    public void onBackPressed() {
        StartAppAd.onBackPressed(this);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        adHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        adHelper.onPause();
    }
}
