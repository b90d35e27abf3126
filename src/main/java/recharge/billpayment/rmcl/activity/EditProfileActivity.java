/*
 * Shows the stored profile for editing and sends the changes back. onCreate reads the login data
 * through AppUtils and fills in the form: the avatar (a remote picture or initials), gender, date
 * of birth, mobile, names and email. It also wires four click listeners: back, Done, the date
 * field and the photo area. Tapping the photo area checks the CAMERA and storage permissions and
 * then calls openImageCropper; the crop comes back in onActivityResult, which compresses it, shows
 * it and starts UploadImageTask. Done validates the fields and hands a RequestModel, including the
 * static imagePath, to RegistrationSubmitter, so a new photo is sent only if its upload filled
 * imagePath before Done was tapped. The views and imagePath are public statics that every onCreate
 * reassigns.
 */
package recharge.billpayment.rmcl.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.util.CircleImageView;
import recharge.billpayment.rmcl.util.RoundedLetterView;
import recharge.billpayment.rmcl.util.cropimage.CropImage;
import recharge.billpayment.rmcl.util.cropimage.CropImageView;

import unnamed.AppConstants2;
import unnamed.AppUtils;
import unnamed.FileUtil;
import unnamed.ImageCompressor;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.ImageUtil;
import unnamed.RegistrationSubmitter;
import unnamed.UploadImageTask;

public class EditProfileActivity extends AppCompatActivity
{

    /**
     * Shows the stored or newly cropped photo. It is hidden in favour of userLabel when there is
     * no photo or the decoded crop is null.
     */
    public static CircleImageView profileImage;

    /**
     * editImageLayout is the tap target that starts the permission check and the cropper.
     * userImageLayout wraps the photo and is hidden whenever the initials are shown instead.
     */
    public static RelativeLayout editImageLayout, userImageLayout;
    /**
     * Sent as U_IMAGE on submit. UploadImageTask fills it, and each new screen starts it empty.
     */
    public static String imagePath = "";
    /**
     * Initials avatar: first name "alpha" and last name "beta" give "AB", and "alpha" alone gives
     * "A". It is visible when there is no photo or the photo failed to load.
     */
    public static RoundedLetterView userLabel;
    /**
     * The Done text in the custom action bar; its listener runs validation and submission.
     */
    public static TextView editButton;
    /**
     * Spinner shown while the stored photo loads. It is hidden when the loader reports the image
     * ready, and also when a crop result has been processed.
     */
    public static ProgressBar progressBar;
    /**
     * Profile snapshot read once in onCreate. Its user_info supplies every prefill value and the
     * USER_ID sent on Done.
     */
    LoginResponseModel loginResponse;
    EditText firstNameEdit, lastNameEdit, emailEdit, dobEdit, mobileEdit;
    RadioGroup genderGroup;
    private RadioButton maleButton, femaleButton;
    private TextInputLayout dobInputLayout;
    /**
     * Today's date, refreshed on each tap of the date field. The picker listener compares the
     * chosen date against it to detect that today was picked.
     */
    int currentDay, currentMonth, currentYear;
    /**
     * Initial picker date as {year, zero-based month, day}; it is rebuilt on every tap of the date
     * field.
     */
    int dateParts[];


    /**
     * Opens the crop screen only when the intent that started this activity resolves to an
     * activity through the package manager; otherwise the tap does nothing. The cropped image is
     * expected back in onActivityResult under request code 203.
     */
    final void openImageCropper()
    {
        // start picker to get image for cropping and then use the image in cropping activity
        Intent getContentIntent = getIntent();

        if (getContentIntent.resolveActivity(getPackageManager()) != null)
            new CropImage.a()
                    .a(CropImageView.c.ON)
                    .a("Crop Image")
                    .a(CropImageView.b.RECTANGLE)
                    .b("Done")
                    .a()
                    .a(CropImageView.i.c)
                    .a(this);
    }


    /**
     * Acts only on request code 203 with result RESULT_OK (-1) and ignores every other pair. Any
     * exception here, such as a null crop result, is caught by the outer handler and only logged,
     * and the screen keeps its previous picture.
     */
    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
        try
        {
            if (paramInt1 == 203 && paramInt2 == -1)
            {
                if (paramInt2 == -1)
                {

                    // A null intent leaves the result null, so the file lookup below fails and
                    // control drops to the outer catch.
                    CropImage.ActivityResult localActivityResult = paramIntent != null ? (CropImage.ActivityResult) paramIntent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;

                    try
                    {
                        // The compressor object only carries settings into
                        // ImageUtil.compressImage. Quality 45, PNG format and the public Pictures
                        // directory are set here, while maxWidth and maxHeight keep the object's
                        // own values.
                        ImageCompressor compressor = new ImageCompressor(this);

                        compressor.quality = 45;
                        compressor.compressFormat = Bitmap.CompressFormat.PNG;
                        compressor.destinationDirectoryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
                        // FileUtil.from turns the crop result into a File. An IOException from it
                        // or from the compression step is logged, and the visibility of every view
                        // stays unchanged.
                        File actualImage = FileUtil.from(this, localActivityResult.b);

                        String actualName = actualImage.getName();
                        // The output path reuses the cropped file's name inside the Pictures
                        // directory; for example, a crop named "c.jpg" is written as
                        // <Pictures>/c.jpg.
                        File compressedImage = ImageUtil.compressImage(actualImage, compressor.maxWidth, compressor.maxHeight, compressor.compressFormat, compressor.quality, compressor.destinationDirectoryPath + File.separator + actualName);
                        // Decoding the compressed file gives the one bitmap that is both uploaded
                        // and displayed. BitmapFactory returns null when the file cannot be
                        // decoded.
                        Bitmap decodedBitmap = BitmapFactory.decodeFile(compressedImage.getPath(), new BitmapFactory.Options());

                        if (decodedBitmap != null)
                        {
                            // The upload starts before the picture is shown, and this method does
                            // not wait for its outcome. Per the imagePath contract, the task is
                            // what fills imagePath for the Done request.
                            new UploadImageTask(getApplicationContext(), decodedBitmap).execute();

                            // Setting the bitmap has its own guard, so a failure here still lets
                            // the visibility switch below run.
                            try
                            {
                                profileImage.setImageBitmap(decodedBitmap);
                            }
                            catch (Exception ex)
                            {
                                ex.printStackTrace();
                            }

                            // Switches from initials to photo. Both the photo and its wrapper must
                            // be made visible, because the wrapper was hidden in onCreate when no
                            // stored photo existed.
                            userLabel.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            profileImage.setVisibility(View.VISIBLE);
                            userImageLayout.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            // An undecodable result falls back to the initials avatar.
                            userLabel.setVisibility(View.VISIBLE);
                            profileImage.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }

                }
                else
                {
                    if (paramInt2 == 404)
                    {
                        Toast.makeText(EditProfileActivity.this, "error", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }


    /**
     * The Done listener is attached before the form fields are bound below. This works because it
     * reads the fields only when clicked, by which time onCreate has finished.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default home icon and title are turned off so that the inflated custom view takes
        // their place in the action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);



        LayoutInflater factory = LayoutInflater.from(this);

        // Inflated without a parent because setCustomView installs it into the action bar further
        // down.
        final View textEntryView = factory.inflate(R.layout.actionbar_lefticone_righttext, null);

        TextView txtTitle = (TextView) textEntryView.findViewById(R.id.action_bar_title);
        editButton = (TextView) textEntryView.findViewById(R.id.txtEdit);

        txtTitle.setText("Profile  Edit");
        editButton.setText("Done");


        ImageView imageview = (ImageView) textEntryView.findViewById(R.id.imgNavigation);

        // If decoding the icon runs out of memory, the error is logged and the back view stays
        // clickable without an image.
        try
        {
            imageview.setImageResource(R.drawable.icon_back);
        }
        catch (OutOfMemoryError ex)
        {
            ex.printStackTrace();
        }
        getSupportActionBar().setCustomView(textEntryView);

        imageview.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                AppUtils.disableViewTemporarily(EditProfileActivity.this, v);

                // Checks run in a fixed order and stop at the first failure, so each tap shows at
                // most one dialog: mobile present, mobile valid, email valid if given, first name
                // present.
                boolean returnStatus = true;

                // Mobile rule: the trimmed text needs at least 10 characters and must not start
                // with 0 through 5. A 10-character value starting with 9 passes, while one
                // starting with 5, or any 9-character value, fails.
                if (mobileEdit.getText().toString().trim().equals(""))
                {
                    returnStatus = false;
                    String strMessage = "Please enter mobile no.";
                    AppUtils.showNotifyDialog(EditProfileActivity.this, AppConstants2.appName, strMessage);
                }
                else if (mobileEdit.getText().toString().trim().length() < 10 || mobileEdit.getText().toString().trim().startsWith("0") || mobileEdit.getText().toString().trim().startsWith("1") || mobileEdit.getText().toString().trim().startsWith("2") || mobileEdit.getText().toString().trim().startsWith("3") || mobileEdit.getText().toString().trim().startsWith("4") || mobileEdit.getText().toString().trim().startsWith("5"))
                {
                    returnStatus = false;
                    String strMessage = "Please enter valid mobile no.";
                    AppUtils.showNotifyDialog(EditProfileActivity.this, AppConstants2.appName, strMessage);
                }
                else if (emailEdit.getText().toString().trim().length() != 0 && !AppUtils.isValidEmail(emailEdit.getText().toString().trim().trim()))
                {
                    // Email is optional. An empty field skips this check, and only non-empty text
                    // has to pass AppUtils.isValidEmail.
                    returnStatus = false;
                    AppUtils.showNotifyDialog(EditProfileActivity.this, AppConstants2.appName, "Please enter valid email address.");
                    emailEdit.setFocusable(true);
                }
                else if (firstNameEdit.getText().toString().trim().equals(""))
                {
                    returnStatus = false;
                    String strMessage = "Please enter first name.";
                    AppUtils.showNotifyDialog(EditProfileActivity.this, AppConstants2.appName, strMessage);
                }

                // Nothing is sent unless every check passed and AppUtils reports a network.
                // Without a network the no-internet dialog is shown and the form stays as it is.
                if (returnStatus)
                {

                    if (AppUtils.isNetworkAvailable(EditProfileActivity.this))
                    {

                        // getCheckedRadioButtonId returns -1 when neither button is checked, and
                        // that is sent as GENDER "-1".
                        int id = genderGroup.getCheckedRadioButtonId();

                        RequestModel requestModel = new RequestModel();
                        // The token from AppUtils goes in HEADER, and USER_ID comes from the
                        // snapshot loaded in onCreate.
                        requestModel.HEADER = AppUtils.getToken(EditProfileActivity.this);

                        requestModel.USER_ID = loginResponse.user_info.userId;
                        requestModel.U_EMAIL = emailEdit.getText().toString().trim();
                        requestModel.U_MOBILE = mobileEdit.getText().toString().trim();
                        requestModel.U_LNAME = lastNameEdit.getText().toString().trim();
                        requestModel.U_FNAME = firstNameEdit.getText().toString().trim();

                        requestModel.U_IMAGE = imagePath;


                        if (id == -1)
                        {
                            requestModel.GENDER = "-1";
                        }
                        else
                        {
                            // The checked button's label picks the code: the text "Male" sends "0"
                            // and any other label sends "1". These match the "0"/"1" userSex
                            // values read during prefill.
                            if (((RadioButton) findViewById(id)).getText().toString().trim().equals("Male"))
                            {
                                requestModel.GENDER = "0";
                            }
                            else
                            {
                                requestModel.GENDER = "1";
                            }


                        }
                        // DOB is sent exactly as shown: empty, the stored value, or a picked value
                        // in the %d-%02d-%02d format.
                        requestModel.USER_DOB = dobEdit.getText().toString().trim();
                        // RegistrationSubmitter receives this activity and the request. Its static
                        // progressDialog is dismissed and cleared in onDestroy.
                        new RegistrationSubmitter(EditProfileActivity.this, requestModel);

                    }
                    else
                    {
                        AppUtils.showNotifyDialog(EditProfileActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                    }
                }
            }
        });

        // The static view fields are overwritten here, so once a second instance is created they
        // point at the newest screen's views.
        profileImage = (CircleImageView) findViewById(R.id.imgProfile);
        editImageLayout = (RelativeLayout) findViewById(R.id.loutEditImage);
        firstNameEdit = (EditText) findViewById(R.id.edtFirstname);
        lastNameEdit = (EditText) findViewById(R.id.edtLastname);
        emailEdit = (EditText) findViewById(R.id.edtEmailid);
        dobEdit = (EditText) findViewById(R.id.edtDob);
        dobInputLayout = (TextInputLayout) findViewById(R.id.txtInputedtDob);
        mobileEdit = (EditText) findViewById(R.id.edtMobileNo);
        genderGroup = (RadioGroup) findViewById(R.id.rgGender);
        maleButton = (RadioButton) findViewById(R.id.rbMale);
        femaleButton = (RadioButton) findViewById(R.id.rbFemale);
        userLabel = (RoundedLetterView) findViewById(R.id.userLabel);
        progressBar = (ProgressBar) findViewById(R.id.probaruserimage);
        userImageLayout = (RelativeLayout) findViewById(R.id.loutuserimage);


        // The whole prefill sits in one try block. An exception at any step, such as a null
        // userSex, skips every later step in this order: avatar, gender, DOB, mobile, names,
        // email.
        loginResponse = AppUtils.getLoginData(EditProfileActivity.this);
        // The photo picked on an earlier screen (or by an earlier user) is not sent again.
        imagePath = "";

        try
        {

            // A non-empty stored picture URL starts a load with the spinner showing. The initials
            // are used only if that load fails.
            if (loginResponse.user_info.userProfileImage != null && loginResponse.user_info.userProfileImage.toString().trim().length() > 0)
            {
                userImageLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                userLabel.setVisibility(View.GONE);

                ImageLoader.with(EditProfileActivity.this).load(loginResponse.user_info.userProfileImage).listener(new ImageLoadListener<Drawable>()
                {
                    @Override
                    public boolean onLoadFailed()
                    {
                        if (userImageLayout != null && userLabel != null)
                        {
                            userImageLayout.setVisibility(View.GONE);
                            userLabel.setVisibility(View.VISIBLE);

                            // Initials follow the same rule as the no-picture branch: two letters
                            // when both names are non-empty, one when only the first name is, and
                            // no text when the first name is empty.
                            if (loginResponse.user_info.userFirstName.trim().length() > 0 && loginResponse.user_info.userLastName.trim().length() > 0)
                            {
                                userLabel.setTitleText(loginResponse.user_info.userFirstName.toString().toUpperCase().charAt(0) + "" + loginResponse.user_info.userLastName.toString().toUpperCase().charAt(0) + "");
                            }
                            else if (loginResponse.user_info.userFirstName.trim().length() > 0)
                            {
                                userLabel.setTitleText(loginResponse.user_info.userFirstName.toString().toUpperCase().charAt(0) + "");
                            }
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady()
                    {
                        // Success only needs the spinner hidden, because the loader places the
                        // image into profileImage.
                        if (progressBar != null)
                            progressBar.setVisibility(View.GONE);
                        return false;
                    }
                }).into(profileImage);
            }
            else
            {
                // With no stored picture the initials appear at once; for example, first name
                // "alpha" with an empty last name gives "A".
                userImageLayout.setVisibility(View.GONE);
                userLabel.setVisibility(View.VISIBLE);

                if (loginResponse.user_info.userFirstName.trim().length() > 0)
                {
                    if (loginResponse.user_info.userLastName.trim().length() > 0)
                    {
                        userLabel.setTitleText("" + loginResponse.user_info.userFirstName.toString().toUpperCase().charAt(0) + loginResponse.user_info.userLastName.toString().toUpperCase().charAt(0));
                    }
                    else
                    {
                        userLabel.setTitleText(("" + loginResponse.user_info.userFirstName.toString().toUpperCase().charAt(0)));
                    }
                }
            }

            // The default case is listed first but still matches only values other than "0" and
            // "1", and it clears both buttons. userSex "0" checks Male and "1" checks Female.
            switch (loginResponse.user_info.userSex.trim())
            {
                default:
                    maleButton.setChecked(false);
                    femaleButton.setChecked(false);
                    break;
                case "0":
                    maleButton.setChecked(true);
                    break;
                case "1":
                    femaleButton.setChecked(true);
                    break;
            }

            dobInputLayout.setHint("Date of birth");

            // "0000-00-00" counts as no date. The field stays empty, so Done sends an empty
            // USER_DOB unless a date is picked.
            if (loginResponse.user_info.userDOB.trim().equals("0000-00-00"))
                dobEdit.setText("");
            else
                dobEdit.setText(loginResponse.user_info.userDOB);

            // A stored mobile number is shown read-only. The field is editable only when the
            // stored number is empty, and Done still validates whatever the field holds.
            if (loginResponse.user_info.userMobileNo.trim().length() > 0)
            {
                mobileEdit.setText(loginResponse.user_info.userMobileNo);
                mobileEdit.setEnabled(false);
            }
            else
            {
                mobileEdit.setText(loginResponse.user_info.userMobileNo);
                mobileEdit.setEnabled(true);
            }
            firstNameEdit.setText(loginResponse.user_info.userFirstName);
            lastNameEdit.setText(loginResponse.user_info.userLastName);
            emailEdit.setText(loginResponse.user_info.userEmailId);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        dobEdit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppUtils.disableViewTemporarily(EditProfileActivity.this, v);
                // The picker opens on the date in the field. It opens on today when the field is
                // empty or contains no "-".
                dateParts = new int[3];
                final Calendar cal = Calendar.getInstance();
                Calendar c = Calendar.getInstance();
                currentYear = c.get(Calendar.YEAR);
                currentMonth = c.get(Calendar.MONTH);
                currentDay = c.get(Calendar.DAY_OF_MONTH);


                if (dobEdit.getText().toString().trim().length() > 0)
                {
                    if (dobEdit.getText().toString().trim().contains("-"))
                    {
                        // Parsing expects numeric parts in year-month-day order: a stored month
                        // "05" becomes 4 and a day "07" becomes 7. Fewer than three parts leave
                        // the missing entries at 0, and a non-numeric part makes parseInt throw
                        // NumberFormatException.
                        String[] items = dobEdit.getText().toString().trim().split("-");
                        for (int i = 0; i < items.length; i++)
                        {
                            // the picker expects a zero-based month
                            if (i == 1)
                                dateParts[i] = Integer.parseInt(items[i]) - 1;
                            else
                                dateParts[i] = Integer.parseInt(items[i]);

                            if (dateParts[i] > 9)
                                dateParts[i] = Integer.parseInt("0" + dateParts[i]);
                        }
                    }
                    else
                    {
                        dateParts[0] = currentYear;
                        dateParts[1] = currentMonth;
                        dateParts[2] = currentDay;
                    }
                }
                else
                {
                    dateParts[0] = currentYear;
                    dateParts[1] = currentMonth;
                    dateParts[2] = currentDay;
                }
                // create a new DatePickerDialog with values you want to show
                final DatePickerDialog dialog = new DatePickerDialog(EditProfileActivity.this, new DatePickerDialog.OnDateSetListener()
                {
                    int day;
                    int month;

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        day = dayOfMonth;
                        // Turns the picker's zero-based month back into 1 to 12; for example,
                        // monthOfYear 4 becomes 5.
                        month = monthOfYear + 1;
                        if (day <= 9)
                            day = Integer.parseInt("0" + String.valueOf(dayOfMonth));
                        // day and month stay plain ints, so the today check below compares
                        // unpadded strings on both sides, such as "-5-7" against "-5-7". The
                        // stored text gets its padding only from the %02d format, which gives
                        // "-05-07".
                        if (month > 9)
                            month = month;
                        else
                            month = Integer.parseInt("0" + month);

                        // picking today's date clears the field
                        if ((year + "-" + month + "-" + day).equals(currentYear + "-" + (currentMonth + 1) + "-" + currentDay))
                            dobEdit.setText("");
                        else
                            dobEdit.setText(String.format(Locale.US, "%d-%02d-%02d", year, month, day));


                    }
                }, dateParts[0], dateParts[1], dateParts[2]);


                dialog.setTitle("Select date");
                // Capping the picker at the current time keeps future dates out. The case of
                // picking today is handled by the listener, which clears the field.
                dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                dialog.show();


            }
        });
        // Hides the keyboard first. On API 23 and above, CAMERA and WRITE_EXTERNAL_STORAGE are
        // requested together if either is missing. When both are held, or on older versions where
        // install-time grants apply, the cropper opens directly.
        editImageLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                AppUtils.hideKeyboard(EditProfileActivity.this);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    int perResultCamera = checkSelfPermission(Manifest.permission.CAMERA);
                    int perResultSD = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);


                    if (perResultCamera != PackageManager.PERMISSION_GRANTED || perResultSD != PackageManager.PERMISSION_GRANTED)
                    {
                        // Request code 9162 routes the answer to onRequestPermissionsResult, which
                        // opens the cropper only when both permissions are granted.
                        requestPermissions(new String[]{android.Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9162);
                    }
                    else
                    {
                        openImageCropper();
                    }
                }
                else
                {
                    openImageCropper();
                }
            }
        });

        // Logs the screen view through AppUtils under the edit-profile screen item.
        AppUtils.logScreenView(this, AppConstants2.screenEditProfileItem);
    }


    /**
     * A dialog still showing when its activity is destroyed leaks its window, so the shared
     * progress dialog is dismissed first. Nulling the static afterwards stops it from holding on
     * to this activity's dialog.
     */
    @Override
    public void onDestroy()
    {
        if (RegistrationSubmitter.progressDialog != null && RegistrationSubmitter.progressDialog.isShowing())
        {
            RegistrationSubmitter.progressDialog.dismiss();
        }
        RegistrationSubmitter.progressDialog = null;
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Only request code 9162 is handled; results for any other code are ignored.
        switch (requestCode)
        {
            // camera and storage permission request
            case 9162:
            {
                // Both results, CAMERA and storage in the request order, must be granted. An empty
                // result array, as when the request is interrupted, counts as denied.
                if (grantResults != null && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    openImageCropper();
                }
                else
                {
                    Toast.makeText(EditProfileActivity.this, "Permission Denied", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }


}
