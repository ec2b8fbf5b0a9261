/*
 * Drives an email-plus-code login screen and Google and Facebook sign-in, all inside one
 * ConstraintLayout whose constraints are swapped between sets cloned from the login, register,
 * verification and explanation layouts. onCreate finds the views, wires one shared click listener,
 * opens the "prefs" SharedPreferences and fetches a config value that caps verification attempts.
 * Submitting an email calls sendLoginPost. A successful reply animates to the verification
 * constraints and starts a one-minute timer, after which a new code can be requested, and the
 * entered pin goes through sendVerificationPost. Each path that ends in a positive token reply
 * stores loginStatus and the token in prefs and starts ExploreActivity. Network replies arrive
 * through Retrofit callbacks, which update fields such as systemFailCount and configsMessage that
 * the click handler reads later.
 */
package com.selvorix.newsletter.activites;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.transition.AutoTransition;
import android.transition.TransitionManager;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.selvorix.newsletter.R;
import com.selvorix.newsletter.models.Activation;
import com.selvorix.newsletter.models.Configs;
import com.selvorix.newsletter.models.ConfigsDataInfo;
import com.selvorix.newsletter.models.DefaultResponse;
import com.selvorix.newsletter.models.LightingText;
import com.selvorix.newsletter.models.LigtingData;
import com.selvorix.newsletter.models.LoginToken;
import com.selvorix.newsletter.models.TermsData;
import com.selvorix.newsletter.models.TermsofUse;
import com.selvorix.newsletter.models.Token;
import com.selvorix.newsletter.services.RetrofitClientInstance;
import com.goodiebag.pinview.Pinview;
import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

import java.io.IOException;
import java.util.Arrays;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity {
    Button btn_login, btn_register;
    /**
     * View references filled in by setView; textView shows the entered email followed by the
     * verification text, and profile_favourite receives the HTML texts from getTerms and
     * getAydinlatma.
     */
    TextView login_next, register_next, register_top_text, login_top, profile_feedback, textView2, textView1, profile_favourite, verification_top, btn_verification, textView;
    EditText email;
    Pinview pinview;
    /**
     * language is "1" or "0", derived in onCreate from textView1's text and sent with each token
     * request; configsMessage holds the message of the latest verification reply and is the text
     * of the limit dialog.
     */
    String language, configsMessage;
    /**
     * failCount counts taps on btn_verification, not rejected codes; systemFailCount is the cap
     * read by getApp and stays 0 until that reply arrives.
     */
    int failCount = 0;
    int systemFailCount = 0;
    /**
     * prefs is opened in firstTimeControl during onCreate, before any network callback can use it;
     * editor is reassigned at each write.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;
    /**
     * Four constraint sets cloned in setView; applying one to mConstraintLayout moves the views of
     * the single inflated layout into that screen's arrangement.
     */
    private ConstraintSet registerSet, loginSet, verificationSet, explanationSet;
    private ConstraintLayout mConstraintLayout;
    ImageView google, click_facebook;
    /**
     * Request code that onActivityResult uses to tell the Google sign-in result apart from other
     * results.
     */
    private static final int RC_SIGN_IN = 123;
    private static final String TAG = "GoogleActivity";
    private GoogleSignInClient mGoogleSignInClient;
    private CallbackManager mCallbackManager;
    /**
     * Single listener shared by the views registered in setClick; btn_login, btn_register and
     * register_top_text have no case here, so their taps do nothing.
     */
    private View.OnClickListener MyListener = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_verification:
                    // The counter rises before the check, so with systemFailCount 3 the first two
                    // taps send the pin and the third shows the dialog; while systemFailCount is
                    // still 0, the first tap already shows it.
                    failCount++;
                    String pin = pinview.getValue();
                    if (failCount < systemFailCount) {
                        // An empty pin uses up an attempt without sending anything.
                        if (pin != null && !pin.equals("")) {
                            sendVerificationPost();
                        }
                    } else {
                        if (!pin.equals("")) {
                            pinview.clearValue();
                        }
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle(getResources().getString(R.string.app_name));
                        // configsMessage is whatever the last verification reply carried.
                        builder.setMessage(configsMessage);
                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        builder.show();
                    }
                    break;
                case R.id.register_next:
                    // The transition and the constraint swap happen only on KitKat and later; on
                    // older versions the tap changes nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AutoTransition autoTransition = new AutoTransition();
                        autoTransition.setDuration(300);
                        TransitionManager.beginDelayedTransition(mConstraintLayout, autoTransition);
                        loginSet.applyTo(mConstraintLayout);
                        textView1.setText(getResources().getString(R.string.login));
                    }
                    break;

                case R.id.login_next:
                    // validateEmail only marks the field and only emptiness stops the request, so
                    // a non-empty address that fails the pattern still shows its error and is
                    // sent.
                    validateEmail();
                    if (email.getText().toString().trim().isEmpty()) {
                        email.setError(getResources().getString(R.string.text_null_error));
                    } else {
                        sendLoginPost();
                        // sendLoginPost re-enables login_next when no code was sent. Once one is, a
                        // new code is requested through verification_top after the timer ends.
                        login_next.setClickable(false);
                    }
                    // Runs in both branches, so the verification prompt text is set even when the
                    // field was empty.
                    textView.setText(email.getText() + (getResources().getString(R.string.verification_text)));
                    break;
                case R.id.login_top:
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AutoTransition autoTransition = new AutoTransition();
                        autoTransition.setDuration(300);
                        TransitionManager.beginDelayedTransition(mConstraintLayout, autoTransition);
                        // Shows the explanation arrangement and fills profile_favourite with the
                        // terms text once the reply arrives.
                        explanationSet.applyTo(mConstraintLayout);
                        getTerms();
                    }
                    break;
                case R.id.profile_feedback:
                    // Also writes into profile_favourite, so whichever of this and getTerms
                    // answers last sets the text.
                    getAydinlatma();
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Twitter is initialized with keys from string resources before the layout is set.
        TwitterAuthConfig authConfig = new TwitterAuthConfig(
                getString(R.string.twitter_consumer_key),
                getString(R.string.twitter_consumer_secret));

        Twitter.initialize(
                new TwitterConfig.Builder(this).twitterAuthConfig(authConfig).build());
        setContentView(R.layout.activity_login);
        mAuth = FirebaseAuth.getInstance();
        mCallbackManager = CallbackManager.Factory.create();
        // setView must run first, because the language check, setClick and setFont all read the
        // views it assigns.
        setView();

       // language is "1" only when the text the layout gives textView1 at startup equals this
       // exact string; any other text gives "0".
       if (textView1.getText().equals("Hoş Geldiniz")) {
            language = "1";
        } else {
            language = "0";
        }

        setClick();
        setFont();
        // Opens prefs, which the login callbacks later write to.
        firstTimeControl();
        // Starts loading systemFailCount; until the reply arrives, the verification cap is 0.
        getApp();

        // Google and Facebook sign-in
        google = findViewById(R.id.google);
        click_facebook = findViewById(R.id.click_facebook);
        // Requests an ID token for the web client id, used for the Firebase credential, plus the
        // email scope.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);

        google.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View view) {
                signIn();
            }
        });


        AccessTokenTracker accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {

            }
        };

        // When invoked, opens ExploreActivity if Firebase reports a current user.
        mAuthListener = new FirebaseAuth.AuthStateListener() {
            @Override
            public void onAuthStateChanged(@NonNull FirebaseAuth firebaseAuth) {
                if (firebaseAuth.getCurrentUser() != null) {
                    Intent intent = new Intent(LoginActivity.this, ExploreActivity.class);
                    startActivity(intent);
                }
            }
        };
        // Facebook login results reach this callback because onActivityResult forwards every
        // result to mCallbackManager.
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {

                        Log.d(TAG, "valueToken received");
                        // Reads the token from the SDK's current access token rather than from
                        // loginResult, and exchanges it with the backend together with language.
                        String valueToken = AccessToken.getCurrentAccessToken().getToken();
                        Call<LoginToken> loginTokenCall = RetrofitClientInstance.getInstance().getApi().postFacebookToken(valueToken, language);

                        loginTokenCall.enqueue(new Callback<LoginToken>() {
                            @Override
                            public void onResponse(Call<LoginToken> call, Response<LoginToken> response) {
                                // A reply without a body, or with a false status, leaves the user
                                // on this screen with no message; onFailure does the same.
                                if (response.body() == null) return;
                                LoginToken obj = response.body();
                                Token t = obj.getmToken();
                                if (obj.isStatus()) {
                                    editor = prefs.edit();
                                    editor.putBoolean("loginStatus", true);
                                    editor.putString("token", t.getToken());
                                    editor.apply();
                                    editor.commit();
                                    Intent in = new Intent(LoginActivity.this, ExploreActivity.class);
                                    startActivity(in);
                                }
                            }

                            @Override
                            public void onFailure(Call<LoginToken> call, Throwable t) {

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException error) {
                    }
                });

        click_facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the Facebook login flow asking for public_profile and email; the outcome
                // comes back through onActivityResult to the callback above.
                LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("public_profile", "email"));

            }
        });

        // The keyboard's Next action repeats the login_next steps and then hides the soft
        // keyboard.
        email.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    validateEmail();
                    if (email.getText().toString().trim().isEmpty()) {
                        email.setError(getResources().getString(R.string.text_null_error));
                    } else {
                        sendLoginPost();
                        login_next.setClickable(false);
                    }
                    textView.setText(email.getText() + (getResources().getString(R.string.verification_text)));
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    View view = getCurrentFocus();
                    if (view == null) {
                        // Falls back to a fresh View so that view is never null when asking for a
                        // window token.
                        view = new View(LoginActivity.this);
                    }
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    // Returning true marks the action as handled; other actions return false and
                    // keep their default behaviour.
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseUser currentUser = mAuth.getCurrentUser();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded first and for every request code, so the Facebook callback receives its
        // result.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                final GoogleSignInAccount account = task.getResult(ApiException.class);
                // Signs into Firebase with the ID token while the OAuth token exchange below runs
                // separately; neither waits for the other.
                firebaseAuthWithGoogle(account.getIdToken());
                // GoogleAuthUtil.getToken blocks on the network and must not be called on the main
                // thread, so it runs on AsyncTask's background executor.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        String accessToken = null;
                        try {
                            // Asks for an OAuth2 access token with the email and profile scopes;
                            // an IOException or GoogleAuthException is only printed and skips the
                            // backend request.
                            accessToken = GoogleAuthUtil.getToken(getApplicationContext(), account.getAccount(), "oauth2:email profile", new Bundle());
                            Call<LoginToken> loginTokenCall = RetrofitClientInstance.getInstance().getApi().postToken(accessToken, language);

                            // Retrofit on Android delivers this callback on the main thread, so
                            // starting the activity here is allowed.
                            loginTokenCall.enqueue(new Callback<LoginToken>() {
                                @Override
                                public void onResponse(Call<LoginToken> call, Response<LoginToken> response) {
                                    if (response.body() == null) return;
                                    LoginToken obj = response.body();
                                    Token t = obj.getmToken();
                                    if (obj.isStatus()) {
                                        editor = prefs.edit();
                                        editor.putBoolean("loginStatus", true);
                                        editor.putString("token", t.getToken());
                                        editor.apply();
                                        editor.commit();
                                        Intent in = new Intent(LoginActivity.this, ExploreActivity.class);
                                        startActivity(in);
                                    }
                                }

                                @Override
                                public void onFailure(Call<LoginToken> call, Throwable t) {
                                }
                            });
                        } catch (IOException e) {
                            e.printStackTrace();
                        } catch (GoogleAuthException e) {
                            e.printStackTrace();
                        }
                        // Logs only whether a token arrived, never its value.
                        Log.d(TAG, "accessToken:" + (accessToken != null ? "received" : "null"));
                    }
                });
            } catch (ApiException e) {
            }
        }
    }

    private void firebaseAuthWithGoogle(String idToken) {
        // Wraps the Google ID token as a Firebase credential; the access-token argument is null
        // because only the ID token is used.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            FirebaseUser user = mAuth.getCurrentUser();
                        }
                    }
                });
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back to onActivityResult under RC_SIGN_IN.
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Assigns fonts to views found in setView, so it must run after it.
     */
    private void setFont() {
        Typeface ramblaRegularFont = ResourcesCompat.getFont(getApplication(), R.font.ramblaregular);
        Typeface robotoFont = ResourcesCompat.getFont(getApplication(), R.font.roboto);
        btn_login.setTypeface(ramblaRegularFont);
        btn_register.setTypeface(ramblaRegularFont);
        login_next.setTypeface(robotoFont);
        register_next.setTypeface(robotoFont);
        btn_verification.setTypeface(ramblaRegularFont);
        register_top_text.setTypeface(ramblaRegularFont);
        verification_top.setTypeface(ramblaRegularFont);
        login_top.setTypeface(robotoFont);
        textView2.setTypeface(ramblaRegularFont);
        profile_feedback.setTypeface(robotoFont);
        profile_favourite.setTypeface(ramblaRegularFont);
        email.setTypeface(robotoFont);
    }

    void setView() {
        btn_login = findViewById(R.id.btn_login);
        btn_register = findViewById(R.id.btn_register);
        login_next = findViewById(R.id.login_next);
        register_next = findViewById(R.id.register_next);
        register_top_text = findViewById(R.id.text_top_text);
        login_top = findViewById(R.id.login_top);
        profile_feedback = findViewById(R.id.profile_feedback);
        textView2 = findViewById(R.id.textView2);
        textView1 = findViewById(R.id.textView1);
        profile_favourite = findViewById(R.id.profile_favourite);
        verification_top = findViewById(R.id.verification_top);
        email = findViewById(R.id.email);
        pinview = findViewById(R.id.pinview);
        btn_verification = findViewById(R.id.btn_verification);
        textView = findViewById(R.id.textView);
        // Despite extending AllCaps, this filter returns each inserted piece lowercased, so typed
        // or set text ends up lowercase; spans on the input are dropped because a plain String is
        // returned.
        InputFilter editFilter = new InputFilter.AllCaps() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return String.valueOf(source).toLowerCase();
            }
        };
        // Replaces any filters set by the layout with this one.
        email.setFilters(new InputFilter[]{editFilter});
        registerSet = new ConstraintSet();
        loginSet = new ConstraintSet();
        verificationSet = new ConstraintSet();
        explanationSet = new ConstraintSet();
        // Each clone copies the constraints of another layout file; applying a set changes the
        // views of mConstraintLayout whose ids appear in it.
        registerSet.clone(this, R.layout.activity_register);
        // loginSet holds the starting arrangement, which lets register_next return to it.
        loginSet.clone(this, R.layout.activity_login);
        verificationSet.clone(this, R.layout.activity_verification);
        explanationSet.clone(this, R.layout.activity_explanation);
        mConstraintLayout = findViewById(R.id.mConstraintLayout);
    }

    void firstTimeControl() {
        // Opens the same "prefs" file that the login callbacks write loginStatus and token to.
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        // firstStart defaults to true when absent, so only the first launch writes false.
        boolean isFirstTime = prefs.getBoolean("firstStart", true);
        if (isFirstTime) {
            editor = prefs.edit();
            editor.putBoolean("firstStart", false);
            editor.apply();
        }

    }

    void setClick() {
        btn_login.setOnClickListener(MyListener);
        btn_register.setOnClickListener(MyListener);
        login_next.setOnClickListener(MyListener);
        register_next.setOnClickListener(MyListener);
        register_top_text.setOnClickListener(MyListener);
        login_top.setOnClickListener(MyListener);
        btn_verification.setOnClickListener(MyListener);
        profile_feedback.setOnClickListener(MyListener);
    }

    /**
     * Marks the field with one of two errors, or clears the error and shows a check icon on the
     * right for a valid address.
     */
    private boolean validateEmail() {

        String emailInput = email.getText().toString().trim();

        if (emailInput.isEmpty()) {
            email.setError(getResources().getString(R.string.text_null_error));
            return false;
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailInput).matches()) {
            email.setError(getResources().getString(R.string.text_null_error_two));
            return false;
        } else {
            email.setError(null);
            email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check_black_24dp, 0);
            return true;
        }

    }

    public void getTerms() {
        // Asynchronous; the body's HTML content is rendered into profile_favourite, and a missing
        // body or a failure leaves the text as it was.
        Call<TermsofUse> call = RetrofitClientInstance.getInstance().getApi().getTerms();
        call.enqueue(new Callback<TermsofUse>() {
            @Override
            public void onResponse(Call<TermsofUse> call, Response<TermsofUse> response) {
                if (response.body() == null) return;
                TermsofUse termsofUse = response.body();
                TermsData termsData = termsofUse.getTermsData();
                // FROM_HTML_MODE_COMPACT separates block elements with single line breaks.
                profile_favourite.setText(Html.fromHtml(termsData.getContent(), Html.FROM_HTML_MODE_COMPACT));
            }

            @Override
            public void onFailure(Call<TermsofUse> call, Throwable t) {
            }
        });
    }

    public void getAydinlatma() {
        // Same flow as getTerms, for the getAydinlatma endpoint.
        Call<LightingText> call = RetrofitClientInstance.getInstance().getApi().getAydinlatma();
        call.enqueue(new Callback<LightingText>() {
            @Override
            public void onResponse(Call<LightingText> call, Response<LightingText> response) {
                if (response.body() == null) return;
                LightingText ligtingData = response.body();
                LigtingData ligting = ligtingData.getLigtingData();
                profile_favourite.setText(Html.fromHtml(ligting.getContent(), Html.FROM_HTML_MODE_COMPACT));
            }

            @Override
            public void onFailure(Call<LightingText> call, Throwable t) {
            }
        });
    }

    void setTimer() {
        long totalSecondMillis = 60 * 1000; // 1 minute
        // Counts down one minute in one-second ticks with no per-tick display; each call starts an
        // independent timer that nothing here keeps or cancels.
        CountDownTimer mCountDownTimer = new CountDownTimer(totalSecondMillis, 1000) {
            @Override
            public void onTick(long p1) {
            }

            @Override
            public void onFinish() {
                // After the minute, verification_top becomes the new-code link; its tap resends
                // the email through sendLoginPost, whose success starts another timer.
                verification_top.setText(getResources().getString(R.string.new_code));
                verification_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        sendLoginPost();
                    }
                });
            }
        }.start();

    }

    public void sendRegisterPost() {
        String emailInput = email.getText().toString().trim();
        // Registers the trimmed email; on a true status it moves to the verification arrangement
        // and starts the resend timer, as a successful sendLoginPost does.
        Call<DefaultResponse> call = RetrofitClientInstance.getInstance().getApi().createUser(emailInput);
        call.enqueue(new Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                if (response.body() == null) return;
                DefaultResponse obj = response.body();
                obj.getData();

                if (obj.isStatus()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        AutoTransition autoTransition = new AutoTransition();
                        autoTransition.setDuration(500);
                        TransitionManager.beginDelayedTransition(mConstraintLayout, autoTransition);
                        verificationSet.applyTo(mConstraintLayout);
                        setTimer();
                    }
                }
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
            }
        });

    }

    public void getApp() {
        // Fetches the login config; its fail value, a string, becomes the attempt cap read by the
        // btn_verification case.
        Call<Configs> call = RetrofitClientInstance.getInstance().getApi().getLoginApp();
        call.enqueue(new Callback<Configs>() {
            @Override
            public void onResponse(Call<Configs> call, Response<Configs> response) {
                if (response.body() == null) return;
                Configs configs = response.body();
                ConfigsDataInfo configsDataInfo = configs.getConfigsData().getConfigsDataInfo();
                // A non-numeric value makes Integer.parseInt throw NumberFormatException, and a
                // missing body leaves the cap at 0.
                systemFailCount = Integer.parseInt(configsDataInfo.getFail());
            }

            @Override
            public void onFailure(Call<Configs> call, Throwable t) {
            }
        });
    }

    public void sendLoginPost() {

        String emailInput = email.getText().toString().trim();

        // Asks the backend to send a code to the trimmed email; the reply decides whether the
        // screen moves to verification.
        Call<Activation> call = RetrofitClientInstance.getInstance().getApi().loginUser(emailInput);
        call.enqueue(new Callback<Activation>() {
            @Override
            @SuppressLint("ApplySharedPref")
            public void onResponse(Call<Activation> call, Response<Activation> response) {

                Activation obj = response.body();
                // login_next stays disabled only after a code was sent: status true gives
                // setClickable(false), while a null body or a false status re-enables it.
                login_next.setClickable(obj == null || !obj.isStatus());

                if (obj == null) {
                    // A null body shows a generic dialog whose Ok button just closes it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                    builder.setTitle(getResources().getString(R.string.app_name));
                    builder.setMessage( R.string.null_String);
                    builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
                    builder.show();
                }
                // With a null body, the isStatus call raises an exception that the empty catch
                // absorbs, so the dialog is the only visible effect.
                try {
                    if (obj.isStatus()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            AutoTransition autoTransition = new AutoTransition();
                            autoTransition.setDuration(200);
                            TransitionManager.beginDelayedTransition(mConstraintLayout, autoTransition);
                            verificationSet.applyTo(mConstraintLayout);
                            // Starts the one-minute wait before a new code can be requested.
                            setTimer();

                        }
                    }

                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<Activation> call, Throwable t) {
                // A transport failure re-enables login_next so the user can retry.
                login_next.setClickable(true);
            }
        });

    }

    public void sendVerificationPost() {
        // Reopens prefs, so this write does not depend on firstTimeControl having run.
        prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        String emailInput = email.getText().toString().trim();
        String pin = pinview.getValue();
        // Sends email, pin and language; the reply's message is kept in configsMessage for the
        // limit dialog.
        Call<LoginToken> call = RetrofitClientInstance.getInstance().getApi().loginVerification(emailInput, pin, language);
        call.enqueue(new Callback<LoginToken>() {
            @Override
            @SuppressLint("ApplySharedPref")
            public void onResponse(Call<LoginToken> call, Response<LoginToken> response) {
                if (response.body() == null) return;
                LoginToken obj = response.body();
                Token t = obj.getmToken();
                configsMessage=obj.getMessage();

                // A rejected code clears the pin boxes for the next try; the attempt count was
                // already raised when the button was tapped.
                if(!obj.isStatus())
                    pinview.clearValue();
                if (obj.isStatus()) {
                    // Stores loginStatus and the token, then opens ExploreActivity, the same end
                    // state as the Google and Facebook paths.
                    editor = prefs.edit();
                    editor.putBoolean("loginStatus", true);
                    editor.putString("token", t.getToken());
                    editor.apply();
                    editor.commit();
                    Intent in = new Intent(LoginActivity.this, ExploreActivity.class);
                    startActivity(in);
                }
            }

            @Override
            public void onFailure(Call<LoginToken> call, Throwable t) {
            }
        });
    }

}
