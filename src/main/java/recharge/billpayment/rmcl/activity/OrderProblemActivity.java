/*
 * Lets the user report a problem with an order, or send a general contact message, with an
 * optional photo attached. onCreate reads the order from intent extras, either as a serialized
 * model when position is -1 or by index into PickOrderActivity.categoryList, and prefills
 * requestModel and the header. Tapping the upload field asks for storage permission if needed,
 * then opens the gallery with request code 1. onActivityResult shrinks and saves the picked photo
 * through saveCompressedImage and shows its file name. Submit validates the text fields, decodes
 * the saved photo again at a small size, Base64-encodes it into requestModel and hands the model
 * to ProblemSubmitRequest, whose shared progress dialog onDestroy dismisses.
 */
package recharge.billpayment.rmcl.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.OperatorReginModel;
import recharge.billpayment.rmcl.model.RequestModel;

import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ProblemSubmitRequest;
import unnamed.AppConstants2;
import unnamed.AppUtils;

public class OrderProblemActivity extends AppCompatActivity {

    /**
     * Order id, order type id and list index come from the launching intent's extras; position -1
     * means the order arrives as a serialized model in orderModel instead of by index.
     */
    private String orderId = "";
    private String orderTypeId = "";
    private int position;

    private RelativeLayout othersLayout;
    private RelativeLayout notOthersLayout;
    private TextView uploadText;
    ImageView operatorImage;
    private TextView orderNameView;
    private TextView orderStatusView;
    EditText emailInput,problemInput;
    private Button submitButton;
    /**
     * Holds the picked image's width-to-height ratio first, then is reused as the scale factor
     * toward the target size inside saveCompressedImage.
     */
    private float imageScale;
    /**
     * Static, so shared by every instance; reset to false in onCreate and set to true in
     * onBackPressed before the default back handling runs.
     */
    private static boolean backPressed;
    private OperatorReginModel orderModel;
    private ImageView cancelImage;

    /**
     * Path of the last compressed JPEG, or null after any failure; saveCompressedImage returns it
     * and onActivityResult stores it in selectedImagePath, which submit reads.
     */
    private String compressedPath;
    /**
     * Starts empty and keeps the last generated path, so createImageFile returns the previous path
     * (or the empty string) if building a new one throws.
     */
    private String imageFilePath = "";
    RequestModel requestModel;
    String selectedImagePath;

    /**
     * Picks a decoder subsample factor from the full bounds already in options by dividing the
     * shorter side by the matching target side and rounding; returns 1 when the image already fits
     * both targets. Example: 4000x3000 with a 200x200 target gives round(3000/200) = 15.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options,
                                             int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (width > height) {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            } else {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            }
        }
        return inSampleSize;
    }

    /**
     * Two-pass decode: the first pass only reads the image size into options, the second decodes
     * with the subsample factor for a 200x200 target, so a large file never loads at full size.
     * Returns null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, 200, 200);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Inflates a fresh custom action bar view with the given title and a back icon that calls
     * onBackPressed; each call replaces the previous custom view, so onCreate can call it again to
     * retitle. Needs the support action bar set first.
     */
    private void setupActionBar(String actionBarTitle) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View customView = layoutInflater.inflate(R.layout.actionbar, null);
        TextView title_textview = (TextView) customView.findViewById(R.id.action_bar_title);
        title_textview.setText(actionBarTitle);
        ImageView home_imageview = (ImageView) customView.findViewById(R.id.imgNavigation);
        home_imageview.setImageResource(R.drawable.icon_back);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setCustomView(customView);
        home_imageview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Resolves the picked content URI to a file path, decodes it scaled to fit a 612x816 box while
     * keeping its aspect ratio, applies the EXIF rotation, and writes it as a JPEG at quality 80
     * to a new path from createImageFile. Returns that path, or null when the image can't be
     * decoded or any step throws.
     */
    private String saveCompressedImage(String imageUri) {
        Bitmap bmp;
        try {
            int reqHeight = 816;
            int reqWidth = 612;
            int sampleSize;
            Uri uri = Uri.parse(imageUri);
            // For a content URI the MediaStore DATA column holds the file path; if the resolver
            // returns no cursor, the URI's own path is used.
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            String fileName;
            if (cursor == null) {
                fileName = uri.getPath();
            } else {
                try {
                    // Only the first row is read; the cursor is closed even if reading the column
                    // throws, and that exception reaches the outer catch, which returns null.
                    cursor.moveToFirst();
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    fileName = cursor.getString(index);
                } finally {
                    cursor.close();
                }
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so bmp is
            // null after this call.
            options.inJustDecodeBounds = true;
            bmp = BitmapFactory.decodeFile(fileName, options);
            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;
            // When the bounds can't be read (zero), the target size is used instead, giving a
            // ratio of 612/816 = 0.75.
            if (actualHeight == 0 || actualWidth == 0) {
                actualHeight = reqHeight;
                actualWidth = reqWidth;
            }
            if (actualHeight != 0) {
                imageScale = (float) actualWidth / (float) actualHeight;
            } else {
                imageScale = 0;
            }
            // Fits the image into the 612x816 box. Example: 4000x3000 has ratio 1.33 > 0.75, so
            // scale = 612/4000 = 0.153 and reqHeight = 459, giving 612x459; 1000x3000 has ratio
            // 0.33, so scale = 816/3000 = 0.272 and reqWidth = 272, giving 272x816. A ratio of
            // exactly 0.75 keeps 612x816, and images inside the box keep their own size.
            if (actualHeight > reqHeight || actualWidth > reqWidth) {
                if (imageScale < 0.75f) {
                    imageScale = (float) reqHeight / (float) actualHeight;
                    reqWidth = (int) (imageScale * actualWidth);
                } else if (imageScale > 0.75f) {
                    imageScale = (float) reqWidth / (float) actualWidth;
                    reqHeight = (int) (imageScale * actualHeight);
                }
            } else {
                reqHeight = actualHeight;
                reqWidth = actualWidth;
            }
            // Subsamples against the computed target; for the 4000x3000 example this is
            // round(3000/459) = 7.
            options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
            options.inJustDecodeBounds = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];
            // Out-of-memory here is only logged, so bmp stays null and the else branch below
            // clears the upload label and returns null.
            try {
                bmp = BitmapFactory.decodeFile(fileName, options);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }
            Bitmap scaledBitmap = null;
            try {
                // Canvas of exactly the target size; its pixels, not the decoded bitmap's, are
                // what gets saved.
                scaledBitmap = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError exception) {
                exception.printStackTrace();
            }
            // After the full decode, outWidth and outHeight hold the decoded (subsampled) size, so
            // these ratios stretch that bitmap to exactly the target size about the canvas centre.
            float ratioX = reqWidth / (float) options.outWidth;
            float ratioY = reqHeight / (float) options.outHeight;
            float middleX = reqWidth / 2.0f;
            float middleY = reqHeight / 2.0f;
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            if (bmp != null) {
                // Drawn centred on the canvas; together with the matrix scaled about the centre,
                // the bitmap fills the whole target.
                canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));
                try {
                    ExifInterface exif = new ExifInterface(fileName);
                    // EXIF orientation values 6, 3 and 8 mean the picture was stored turned by 90,
                    // 180 and 270 degrees; any other value, including the default 0 when the tag
                    // is absent, leaves the matrix as identity.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    Matrix matrix = new Matrix();
                    if (orientation == 6) {
                        matrix.postRotate(90);
                    } else if (orientation == 3) {
                        matrix.postRotate(180);
                    } else if (orientation == 8) {
                        matrix.postRotate(270);
                    }
                    // Makes a rotated copy, so with 90 or 270 degrees the saved JPEG has width and
                    // height swapped. If reading EXIF throws, rotation is skipped but the image is
                    // still saved.
                    scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true); // rotating bitmap
                } catch (IOException e) {
                    e.printStackTrace();
                }
                compressedPath = createImageFile();
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(compressedPath);
                    // If opening or closing the output stream fails, null is returned instead of
                    // the path.
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    compressedPath = null;
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            compressedPath = null;
                        }
                    }
                }
            } else {
                // Nothing was decoded, so the label is cleared and no earlier file name stays on
                // screen.
                compressedPath = null;
                uploadText.setText("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            compressedPath = null;
        }
        return compressedPath;
    }

    /**
     * Builds a unique JPEG path named by the current time in milliseconds under RMCL/Images on
     * external storage, creating the folders if missing. Only the path is built; the file appears
     * when a stream opens it.
     */
    private String createImageFile() {
        try {
            File imageDirFile = new File(Environment.getExternalStorageDirectory().getPath(), "RMCL/Images");
            if (!imageDirFile.exists()) {
                imageDirFile.mkdirs();
            }
            imageFilePath = imageDirFile.getAbsolutePath() + "/" + System.currentTimeMillis() + ".jpg";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imageFilePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data != null) {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri != null) {
                    selectedImagePath = saveCompressedImage(selectedImageUri.toString());
                    if (selectedImagePath != null) {
                        if (selectedImagePath.trim().length() > 0) {
                            if (selectedImagePath.contains("/")) {
                                uploadText.setText(selectedImagePath.split("/")[selectedImagePath.split("/").length - 1]);
                            } else {
                                uploadText.setText("image.png");
                            }
                        } else {
                            AppUtils.showNotifyDialog(OrderProblemActivity.this, AppConstants2.appName, "Please select proper image.");
                        }
                    } else {
                        AppUtils.showNotifyDialog(OrderProblemActivity.this, AppConstants2.appName, "Please select proper image.");
                    }
                } else {
                    AppUtils.showNotifyDialog(OrderProblemActivity.this, AppConstants2.appName, "Please select proper image.");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        super.onBackPressed();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_problem);
        backPressed = false;
        // The launching intent must carry extras; getExtras returning null would throw before any
        // view is set up.
        orderId = getIntent().getExtras().getString("orderId");
        orderTypeId = getIntent().getExtras().getString("orderTypeId");
        position = getIntent().getExtras().getInt("position");
        orderModel = (OperatorReginModel) getIntent().getExtras().getSerializable("data");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        setupActionBar("Order");
        othersLayout = (RelativeLayout) findViewById(R.id.layoutOthers);
        notOthersLayout = (RelativeLayout) findViewById(R.id.layoutNotOthers);
        operatorImage = (ImageView) findViewById(R.id.imgOperator);
        orderNameView = (TextView) findViewById(R.id.txtOrderName);
        orderStatusView = (TextView) findViewById(R.id.txtOrderStatus);
        problemInput = (EditText) findViewById(R.id.edtProblemDesc);
        uploadText = (TextView) findViewById(R.id.edtUploadImage);
        emailInput = (EditText) findViewById(R.id.edtEmail);
        submitButton = (Button) findViewById(R.id.btnSubmit);
        LoginResponseModel userLogin = AppUtils.getLoginData(this);
        cancelImage = (ImageView) findViewById(R.id.imgCancel);
        findViewById(R.id.dragView);
        // The email field is prefilled from stored login data only for a logged-in user; otherwise
        // it keeps what the layout gives it.
        if (userLogin.isLogin) {
            if (userLogin.user_info.userEmailId != null) {
                emailInput.setText(userLogin.user_info.userEmailId.toString().trim());
            } else {
                emailInput.setText("");
            }
        }
        requestModel = new RequestModel();
        // A position other than -1 selects an entry of PickOrderActivity.categoryList; orderTypeId
        // must then be non-null for the type test below.
        if (position != -1) {
            // Types 11 and 13 are sent as a new, non-order request: IS_EXISTING_ORDER is "0",
            // ORDER_ID is empty, and the free-form layout replaces the order summary.
            if (orderTypeId.equals("11") || orderTypeId.equals("13")) {
                setupActionBar("Contact Us");
                othersLayout.setVisibility(View.VISIBLE);
                notOthersLayout.setVisibility(View.GONE);
                requestModel.IS_EXISTING_ORDER = "0";
                requestModel.ORDER_TYPE_ID = orderTypeId;
                requestModel.ORDER_ID = "";
            } else {
                setupActionBar("Order #" + orderId);
                requestModel.IS_EXISTING_ORDER = "1";
                requestModel.ORDER_TYPE_ID = orderTypeId;
                requestModel.ORDER_ID = orderId;
                othersLayout.setVisibility(View.GONE);
                notOthersLayout.setVisibility(View.VISIBLE);
                // Shows the operator image, title and status of the first item in the category at
                // position; position must be inside the list or get throws.
                if (PickOrderActivity.categoryList != null) {
                    if (PickOrderActivity.categoryList.size() > 0) {
                        if (PickOrderActivity.categoryList.get(position) != null) {
                            if (PickOrderActivity.categoryList.get(position).items != null) {
                                ArrayList<OperatorReginModel> modelList = PickOrderActivity.categoryList.get(position).items;
                                if (modelList.size() > 0) {
                                    // Falls back to the app logo when the operator image fails to
                                    // load.
                                    ImageLoader.with(this).load(modelList.get(0).image).listener(new ImageLoadListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed() {
                                            if (operatorImage != null) {
                                                operatorImage.setImageResource(R.drawable.icon_applogo);
                                            }
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady() {
                                            return false;
                                        }
                                    }).into(operatorImage);
                                    orderNameView.setText(modelList.get(0).title);
                                    orderStatusView.setText(modelList.get(0).orderStatus);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // With position -1 the order comes from the serialized model, and each field is shown
            // only when present and not blank.
            setupActionBar("Order #" + orderId);
            requestModel.IS_EXISTING_ORDER = "1";
            requestModel.ORDER_TYPE_ID = orderTypeId;
            requestModel.ORDER_ID = orderId;
            othersLayout.setVisibility(View.GONE);
            notOthersLayout.setVisibility(View.VISIBLE);
            if (orderModel != null && orderModel.image != null && orderModel.image.trim().length() > 0) {
                ImageLoader.with(this).load(orderModel.image).listener(new ImageLoadListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed() {
                        if (operatorImage != null) {
                            operatorImage.setImageResource(R.drawable.icon_applogo);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady() {
                        return false;
                    }
                }).into(operatorImage);
            }
            if (orderModel != null && orderModel.title != null && orderModel.title.trim().length() > 0) {
                orderNameView.setText(orderModel.title);
            }
            if (orderModel != null && orderModel.orderStatus != null && orderModel.orderStatus.trim().length() > 0) {
                orderStatusView.setText(orderModel.orderStatus);
            }
        }

        uploadText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(OrderProblemActivity.this, view);
                // On API 23 and later storage permission is requested at run time; this click then
                // ends, and onRequestPermissionsResult opens the picker once it's granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    int storagePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // If storage permission is not given then request for External Storage Permission
                    if (storagePermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                        return;
                    }
                }
                try {
                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    // The picker starts only if some activity can handle it; otherwise the click
                    // does nothing.
                    if (i.resolveActivityInfo(getPackageManager(), i.getFlags()) != null) {
                        startActivityForResult(i, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.disableViewTemporarily(OrderProblemActivity.this, view);

                // The description is checked before the contact field, so only the first missing
                // one is reported.
                boolean validate = true;
                if (problemInput.getText().toString().trim().equals("")) {
                    validate = false;
                    AppUtils.showNotifyDialog(OrderProblemActivity.this, AppConstants2.appName, "Please enter a description.");
                } else if (emailInput.getText().toString().trim().equals("")) {
                    validate = false;
                    AppUtils.showNotifyDialog(OrderProblemActivity.this, AppConstants2.appName, "Please enter mobile no or email.");
                }

                if (validate) {
                    // Token and user id are read at submit time from stored login data, which must
                    // include user_info even on the "Contact Us" path.
                    requestModel.HEADER = AppUtils.getToken(OrderProblemActivity.this);
                    requestModel.USER_ID = AppUtils.getLoginData(OrderProblemActivity.this).user_info.userId;
                    requestModel.U_EMAIL = emailInput.getText().toString().trim();
                    requestModel.PROBLEM_DESC = problemInput.getText().toString().trim();
                    requestModel.PARTNER_ID = "";

                    // The attachment is the compressed JPEG decoded again at about 200x200 and
                    // re-encoded as PNG, then Base64 with DEFAULT flags, which insert line breaks.
                    // U_IMAGE is a single space both when no image was picked and when it can't be
                    // decoded.
                    if (selectedImagePath == null) {
                        requestModel.U_IMAGE = " ";
                    } else {
                        Bitmap bitmap = decodeSampledBitmap(selectedImagePath);
                        if (bitmap != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, baos);
                            byte[] b = baos.toByteArray();
                            String newBase64Float = Base64.encodeToString(b, Base64.DEFAULT).toString();
                            newBase64Float = newBase64Float.replaceAll("&", "&amp;");
                            requestModel.U_IMAGE = newBase64Float;
                        } else {
                            requestModel.U_IMAGE = " ";
                        }
                    }
                    // The request is built only with a network connection; constructing
                    // ProblemSubmitRequest with the filled model is the whole send step here.
                    if (AppUtils.isNetworkAvailable(OrderProblemActivity.this)) {
                        new ProblemSubmitRequest(OrderProblemActivity.this, requestModel);
                    } else {
                        AppUtils.showNotifyDialog(OrderProblemActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
            }
        });
        AppUtils.logScreenView(this, AppConstants2.screenOrderProblemItem);
    }


    @Override
    public void onDestroy() {
        if (ProblemSubmitRequest.progressDialog != null && ProblemSubmitRequest.progressDialog.isShowing()) {
            ProblemSubmitRequest.progressDialog.dismiss();
        }
        ProblemSubmitRequest.progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        switch (permsRequestCode) {
            case 1:
                if (grantResults != null) {
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        try {
                            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            if (i.resolveActivityInfo(getPackageManager(), i.getFlags()) != null) {
                                startActivityForResult(Intent.createChooser(i, "Select Picture"), 1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(OrderProblemActivity.this, "Until you grant the permission, we cannot select image.", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OrderProblemActivity.this, "Until you grant the permission, we cannot select image.", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
