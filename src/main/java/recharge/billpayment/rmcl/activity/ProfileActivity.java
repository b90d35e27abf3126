/*
 * Shows the signed-in user's profile from stored login data and runs the email verification flow.
 * onCreate sets up a custom action bar with back and Edit actions, looks up the views and calls
 * bindProfile. bindProfile fills in the photo or initials, name, email with its verified state,
 * mobile, gender and date of birth. Edit opens EditProfileActivity with request code 11, and
 * onActivityResult saves the returned user info as the new login data and binds again. The public
 * dialog, otpTimer and requestModel fields are shared with the OTP listener classes, which
 * dismiss, cancel or fill them.
 */
package recharge.billpayment.rmcl.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import recharge.billpayment.rmcl.R;
import recharge.billpayment.rmcl.model.LoginResponseModel;
import recharge.billpayment.rmcl.model.RequestModel;
import recharge.billpayment.rmcl.model.ResponseModel;
import recharge.billpayment.rmcl.model.UserInfoModel;
import recharge.billpayment.rmcl.util.CircleImageView;
import recharge.billpayment.rmcl.util.RoundedLetterView;

import unnamed.AppUtils;
import unnamed.AppConstants2;
import unnamed.ImageLoadListener;
import unnamed.ImageLoader;
import unnamed.EmailVerifier;

public class ProfileActivity extends AppCompatActivity {

    /**
     * Reloaded from storage on each bindProfile call; the image-failure callback reads the names
     * from it later.
     */
    public LoginResponseModel loginResponse;
    private ResponseModel responseModel = null;

    public LinearLayout changePasswordLayout, emailLayout;
    public EditText dobEdit, genderEdit, mobileEdit, emailEdit;
    public TextView usernameText, verifyText;

    public ImageView verifyImage;
    private RoundedLetterView letterView;
    private CircleImageView profileImage;
    private RelativeLayout userImageLayout;
    private ProgressBar imageProgress;

    /**
     * The OTP listeners cancel it and treat null as no running countdown.
     */
    public CountDownTimer otpTimer;
    /**
     * DialogDismissListener and OtpCancelListener dismiss it when it is non-null.
     */
    public Dialog dialog;
    /**
     * The OTP listeners overwrite OTP_CODE in this same object and send it again, so the
     * verify-email click that creates it must have run first.
     */
    public RequestModel requestModel;
    private LinearLayout mobileLayout;
    private LinearLayout genderLayout;
    private LinearLayout dobLayout;

    /**
     * Reloads login data and sets each section's visibility and text. A non-blank image URL shows
     * the image area with a spinner while it loads; a load failure or no URL falls back to the
     * initials view. A null email, mobile or gender string leaves that section as the layout
     * defines it, while a blank one hides it.
     */
    private void bindProfile(Activity profileActivity) {

        loginResponse = AppUtils.getLoginData(profileActivity);

        // The spinner runs until the loader reports that the image is ready or has failed.
        if (loginResponse.user_info.userProfileImage != null && loginResponse.user_info.userProfileImage.toString().trim().length() > 0) {
            userImageLayout.setVisibility(View.VISIBLE);
            imageProgress.setVisibility(View.VISIBLE);
            letterView.setVisibility(View.GONE);

            ImageLoader.with(profileActivity).load(loginResponse.user_info.userProfileImage).listener(new ImageLoadListener<Drawable>() {
                @Override
                public boolean onLoadFailed() {
                    if (userImageLayout != null) {
                        if (letterView != null) {
                            userImageLayout.setVisibility(View.GONE);
                            letterView.setVisibility(View.VISIBLE);

                            // When both names are non-blank the title is both initials uppercased,
                            // e.g. first "ab" and last "cd" give "AC"; with only a first name it
                            // is one letter, and with a blank first name the title is left as it
                            // was.
                            if (loginResponse.user_info.userFirstName.trim().length() > 0 && loginResponse.user_info.userLastName.trim().length() > 0) {
                                letterView.setTitleText(loginResponse.user_info.userFirstName.toString().toUpperCase().charAt(0) + "" + loginResponse.user_info.userLastName.toString().toUpperCase().charAt(0) + "");
                            } else if (loginResponse.user_info.userFirstName.trim().length() > 0) {
                                letterView.setTitleText(loginResponse.user_info.userFirstName.toString().toUpperCase().charAt(0) + "");
                            }

                        }
                    }

                    return false;
                }

                @Override
                public boolean onResourceReady() {

                    // The spinner is hidden only on success; on failure the whole image area is
                    // hidden instead.
                    if (imageProgress != null) {
                        imageProgress.setVisibility(View.GONE);
                    }
                    return false;
                }
            }).into(profileImage);

        } else {
            userImageLayout.setVisibility(View.GONE);
            letterView.setVisibility(View.VISIBLE);

            // This follows the same rule as the failure callback: two letters when both names are
            // non-blank, one when only the first is, and none when the first is blank.
            if (loginResponse.user_info.userFirstName.trim().length() > 0) {
                if (loginResponse.user_info.userLastName.trim().length() > 0) {
                    letterView.setTitleText(loginResponse.user_info.userFirstName.toString().toUpperCase().charAt(0) + "" + loginResponse.user_info.userLastName.toString().toUpperCase().charAt(0) + "");
                } else {
                    letterView.setTitleText(loginResponse.user_info.userFirstName.toString().toUpperCase().charAt(0) + "");
                }
            }
        }

        // Names of 18 or more characters, counting the space, are cut to the first 18 plus "...",
        // so a name of exactly 18 still gets the dots; 17 or fewer are shown whole.
        String username = loginResponse.user_info.userFirstName + " " + loginResponse.user_info.userLastName;
        if (username.length() >= 18) {
            usernameText.setText(username.substring(0, 18) + "...");
        } else {
            usernameText.setText(username);
        }

        if (loginResponse.user_info.userEmailId != null) {
            if (loginResponse.user_info.userEmailId.trim().length() > 0) {
                emailLayout.setVisibility(View.VISIBLE);
                emailEdit.setText(loginResponse.user_info.userEmailId);
                // emailVerified must be non-null when an email is present; "1" shows the verified
                // icon, and any other value shows the verify link that starts the OTP flow.
                if (loginResponse.user_info.emailVerified.equals("1")) {
                    verifyImage.setVisibility(View.VISIBLE);
                    verifyText.setVisibility(View.GONE);
                } else {
                    verifyImage.setVisibility(View.GONE);
                    verifyText.setVisibility(View.VISIBLE);

                }
            } else {
                emailLayout.setVisibility(View.GONE);
            }
        }

        if (loginResponse.user_info.userMobileNo != null) {
            if (loginResponse.user_info.userMobileNo.trim().length() > 0) {
                mobileLayout.setVisibility(View.VISIBLE);
                mobileEdit.setText(loginResponse.user_info.userMobileNo);
            } else {
                mobileLayout.setVisibility(View.GONE);
            }
        }

        if (loginResponse.user_info.userSex != null) {
            // "-1" hides the gender row, "0" shows Male and any other value shows Female.
            if (loginResponse.user_info.userSex.trim().equals("-1")) {
                genderLayout.setVisibility(View.GONE);
            } else {
                if (loginResponse.user_info.userSex.trim().equals("0")) {
                    genderEdit.setText("Male");
                } else {
                    genderEdit.setText("Female");
                }
                genderLayout.setVisibility(View.VISIBLE);
            }
        }

        // The DOB comes from a fresh getLoginData call; the string "0000-00-00" hides the row, and
        // any other value is shown as stored.
        if (AppUtils.getLoginData(profileActivity).user_info.userDOB.equals("0000-00-00")) {
            dobLayout.setVisibility(View.GONE);
        } else {
            dobLayout.setVisibility(View.VISIBLE);
            dobEdit.setText(AppUtils.getLoginData(profileActivity).user_info.userDOB);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 11, from the Edit action, is handled, and the result code is not
        // checked: a returned Intent carrying a "data" extra is enough.
        switch (requestCode) {
            case 11:
                if (data != null) {
                    try {
                        // Any exception, such as missing extras or a failed cast, is printed and
                        // stops the rest of the update.
                        responseModel = (ResponseModel) data.getExtras().getSerializable("data");
                        if (responseModel != null) {
                            // Builds a fresh logged-in record from the returned user info, saves
                            // it under the login-data preference key tagged "updateProfile", then
                            // reads it back.
                            SplashScreenActivity.registrationComplete = true;
                            LoginResponseModel updatedLogin = new LoginResponseModel();
                            updatedLogin.isLogin = true;
                            new UserInfoModel();
                            updatedLogin.user_info = responseModel.user.user_info;
                            AppUtils.saveLoginData(ProfileActivity.this, updatedLogin, "updateProfile", AppConstants2.prefLoginData);
                            LoginResponseModel loginResponseModel = AppUtils.getLoginData(ProfileActivity.this);
                            if (loginResponseModel.user_info.userEmailId != null && loginResponseModel.user_info.userEmailId.trim().length() > 0) {
                                emailLayout.setVisibility(View.VISIBLE);
                                emailEdit.setText(loginResponseModel.user_info.userEmailId);
                                if (loginResponseModel.user_info.emailVerified.equals("1")) {
                                    verifyImage.setVisibility(View.VISIBLE);
                                    verifyText.setVisibility(View.GONE);
                                } else {
                                    verifyImage.setVisibility(View.GONE);
                                    emailEdit.setVisibility(View.VISIBLE);
                                }
                            } else {
                                emailLayout.setVisibility(View.GONE);
                            }
                            // bindProfile sets the email views again from the saved data, so its
                            // rules decide what finally stays visible.
                            bindProfile(ProfileActivity.this);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);


        // The action bar uses a custom layout with a back icon and an "Edit" label, which is why
        // the default title and home icon are turned off above.
        View view = LayoutInflater.from(this).inflate(R.layout.actionbar_lefticone_righttext, null);
        TextView title = (TextView) view.findViewById(R.id.action_bar_title);
        TextView edittext = (TextView) view.findViewById(R.id.txtEdit);
        title.setText("Profile");
        edittext.setText("Edit");
        ImageView imageNavigation = (ImageView) view.findViewById(R.id.imgNavigation);
        try {
            imageNavigation.setImageResource(R.drawable.icon_back);
        } catch (Exception e) {
            e.printStackTrace();
        }

        getSupportActionBar().setCustomView(view);

        imageNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        edittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, EditProfileActivity.class);
                // Request code 11 pairs with the case in onActivityResult.
                startActivityForResult(intent, 11);
            }
        });

        profileImage = (CircleImageView) findViewById(R.id.imgProfile);
        usernameText = (TextView) findViewById(R.id.txtUsername);
        verifyText = (TextView) findViewById(R.id.txtVerify);
        emailLayout = (LinearLayout) findViewById(R.id.loutEmailid);
        changePasswordLayout = (LinearLayout) findViewById(R.id.loutChangepassword);
        emailEdit = (EditText) findViewById(R.id.edtEmailid);
        genderEdit = (EditText) findViewById(R.id.edtGender);
        mobileEdit = (EditText) findViewById(R.id.edtMobileNo);
        dobEdit = (EditText) findViewById(R.id.edtDob);
        verifyImage = (ImageView) findViewById(R.id.imgverify);
        letterView = (RoundedLetterView) findViewById(R.id.userLabel);
        imageProgress = (ProgressBar) findViewById(R.id.probaruserimage);
        userImageLayout = (RelativeLayout) findViewById(R.id.loutuserimage);
        mobileLayout = (LinearLayout) findViewById(R.id.layoutMobile);
        genderLayout = (LinearLayout) findViewById(R.id.layoutGender);
        dobLayout = (LinearLayout) findViewById(R.id.layoutDob);

        // The views must be looked up before this call, since bindProfile writes to them.
        bindProfile(ProfileActivity.this);

        changePasswordLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProfileActivity.this, ChangePasswordActivity.class);
                intent.putExtra("from", "Profile");
                startActivity(intent);
            }
        });

        verifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppUtils.isNetworkAvailable(ProfileActivity.this)) {
                    // A new object is made on each click, holding the stored mobile number and an
                    // empty OTP_CODE, so any code from an earlier attempt is dropped.
                    requestModel = new RequestModel();
                    requestModel.U_MOBILE = AppUtils.getLoginData(ProfileActivity.this).user_info.userMobileNo;
                    requestModel.OTP_CODE = "";

                    new EmailVerifier(ProfileActivity.this, requestModel);

                } else {
                    AppUtils.showNotifyDialog(ProfileActivity.this, AppConstants2.appName, AppConstants2.messageNoInternet);
                }
            }
        });

        AppUtils.logScreenView(ProfileActivity.this, AppConstants2.screenProfile);
    }

    @Override
    public void onDestroy() {

        // The progress dialog is a static on EmailVerifier. It is dismissed while showing, and the
        // reference is always cleared so it does not keep this activity.
        if (EmailVerifier.progressDialog != null) {
            if (EmailVerifier.progressDialog.isShowing()) {
                EmailVerifier.progressDialog.dismiss();
            }
            EmailVerifier.progressDialog = null;
        }

        super.onDestroy();
    }
}
