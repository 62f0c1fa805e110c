/*
 * Lets a user pick an image through ACTION_GET_CONTENT, turns it into a preview bitmap and a
 * compressed byte array, and submits it with SponsorUploadTask once a user id is stored. The
 * bitmap and imageBytes fields are filled in onActivityResult and read from outside this file
 * through the package-private fields. saveBitmap writes the current bitmap to a per-user folder,
 * and onDestroy recycles whatever bitmap is still held. Submitting without a user id opens
 * LoginActivity instead of uploading.
 */
package com.draroren.ccflowing.ui.view;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.draroren.ccflowing.R;
import com.draroren.ccflowing.data.ApiException;
import com.draroren.ccflowing.util.BitmapUtil;
import com.draroren.ccflowing.util.StringUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SponsorActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleView;
    private ImageView backButton;

    private ImageView pickImageButton;
    ImageView submitButton;
    private ImageView previewView;
    ApiException lastError;

    Bitmap bitmap;
    byte[] imageBytes;
    String userId;
    String savePath;

    public SponsorActivity() {
    }

    // Saves the picked image as a JPEG in the user's award folder.
    static void saveBitmap(SponsorActivity activity) {
        // External storage is used only when it is mounted; otherwise the app's internal files
        // directory holds the folder.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            activity.savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            activity.savePath = activity.getFilesDir().getAbsolutePath();
        }
        Date date = new Date();
        // The name carries a timestamp down to the second and no extension, so two saves within
        // the same second produce the same name and the later one overwrites the earlier.
        String fileName = "jhccflowing" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(date);
        File dir = new File(activity.savePath + "/ccflowing/award/" + activity.loadUser().getUserId() + "/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        Matrix matrix = new Matrix();
        matrix.reset();
        // An identity matrix is passed, so the new bitmap keeps the source's size and content.
        activity.bitmap = Bitmap.createBitmap(activity.bitmap, 0, 0, activity.bitmap.getWidth(),
                activity.bitmap.getHeight(), matrix, true);
        try {
            BufferedOutputStream stream = new BufferedOutputStream(new FileOutputStream(file));
            // JPEG at quality 80. The flush and close run only when compress does not throw.
            activity.bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.flush();
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            // The finally block recycles the bitmap on success and on failure alike, so
            // activity.bitmap must not be drawn or saved again after this returns.
            activity.bitmap.recycle();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 3021 is the request code used by the image picker launch in onClick.
        if (requestCode == 3021 && resultCode == Activity.RESULT_OK) {
            Uri fileUri = data.getData();

            Log.e("uri", fileUri.toString());

            ContentResolver resolver = this.getContentResolver();

            // try-with-resources closes the input stream even when decoding throws.
            try (InputStream in = resolver.openInputStream(fileUri)) {

                // The stream is decoded, run through BitmapUtil's compress and decode, then
                // compressed again. As a result bitmap and imageBytes both hold the round-tripped
                // image that the preview shows.
                bitmap = BitmapFactory.decodeStream(in);

                imageBytes = BitmapUtil.compressToBytes(bitmap);

                bitmap = BitmapUtil.decodeBitmap(imageBytes);

                imageBytes = BitmapUtil.compressToBytes(bitmap);

                previewView.setImageBitmap(bitmap);

            } catch (IOException e) {
                // On IOException the fields keep whatever values they held before this pick.
                Log.e("Exception", e.getMessage(), e);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navBarBtnLeft:
                finish();
                break;

            case R.id.sponsor_pick_image:

                Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
                // 限制文件上传类型，image类型，不包括mp3等

                intent.setType("image/*");
                // These crop extras ask for a square 80x80 result, but the picked image is still
                // read from the returned Uri, not from returned data.
                intent.putExtra("aspectX", 1);
                intent.putExtra("aspectY", 1);
                intent.putExtra("outputX", 80);
                intent.putExtra("outputY", 80);
                intent.putExtra("return-data", true);

                startActivityForResult(intent, 3021);

                break;

            case R.id.submit_btn:
                // The user id is reloaded on each submit. An empty id opens LoginActivity and
                // leaves the switch before any upload starts.
                userId = loadUser().getUserId();

                if (StringUtils.isEmpty(userId)) {
                    Intent loginIntent = new Intent(this, LoginActivity.class);
                    startActivity(loginIntent);
                    break;
                }

                String url = "https://www.gamehost.example/index.php?s=/Jmobile/Activity/participation";
                // The upload task gets only the endpoint and reads the rest through the activity
                // it was given.
                SponsorUploadTask uploadTask = new SponsorUploadTask(this, this, "");
                uploadTask.execute(new String[]{url});

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sponsor);
        titleView = (TextView) this.findViewById(R.id.navBarTitle);
        titleView.setText("上传活动截图");
        backButton = (ImageView) this.findViewById(R.id.navBarBtnLeft);
        previewView = (ImageView) this.findViewById(R.id.sponsore_preview_image);
        pickImageButton = (ImageView) this.findViewById(R.id.sponsor_pick_image);
        submitButton = (ImageView) this.findViewById(R.id.submit_btn);

        previewView.setImageResource(R.drawable.ic_mail);

        backButton.setOnClickListener(this);
        pickImageButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only a non-null bitmap is recycled, so leaving before any pick is handled.
        if (bitmap != null) bitmap.recycle();
    }
}
