/*
 * Lets the user pick a picture from any app that offers images, previews it, and sends it with a
 * title of at least two characters to a server script as a form POST. The choose button leads
 * through openImagePicker to onActivityResult, which decodes the pick into the bitmap field. The
 * upload button reads that field and calls uploadImage, which hands a Volley request the picture
 * and then clears the field, so each upload needs a new pick. The request builds its parameters at
 * send time: the picture as Base64 JPEG text and the trimmed title. Up navigation starts an
 * interstitial ad load and leaves the screen.
 */
package com.galverix.teenagerquotes.wallpaper.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.galverix.teenagerquotes.wallpaper.R;
import com.galverix.teenagerquotes.wallpaper.Utility.AnalyticsApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public class ImageUploadActivity extends AppCompatActivity implements View.OnClickListener {

    //Keys of the upload parameters
    private String KEY_IMAGE = "image";
    private  String KEY_NAME = "name";

    //Request code to send when picking image
    private int PICK_IMAGE_REQUEST = 1;

    //Server path to php file
    private String UPLOAD_URL = "http://quotes-host.example/quotes/quotes/upload.php";

    //Bitmap to get image from gallery
    private Bitmap bitmap;

    //Uri to store the image uri
    private Uri filePath;

    //Buttons and ImageView
    private Button buttonChoose;
    private Button buttonUpload;
    private ImageView imageView;

    //EditText
    private EditText editText;


    /*****************************************************  Google Ads    ******************************************************/

    InterstitialAd interstitialAd ;


    /**
     * Sends one screen-view hit through the app-wide tracker, which getTracker creates on first
     * use.
     */
    private void trackScreenView(){
        Tracker tracker = ((AnalyticsApplication) getApplication()).getTracker();
        tracker.setScreenName("ImageUploadActivity");
        tracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Shows the ad only once loading has finished; it is called from onAdLoaded, so the check
     * normally passes.
     */
    private void showInterstitialAd(){
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Initializing views
        buttonChoose = (Button) findViewById(R.id.buttonChoose);
        buttonUpload = (Button) findViewById(R.id.buttonUpload);
        editText = (EditText) findViewById(R.id.editText);
        imageView = (ImageView) findViewById(R.id.imageView);

        //Setting clicklisteners
        buttonChoose.setOnClickListener(this);
        buttonUpload.setOnClickListener(this);

        trackScreenView();
    }

   @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Loading is asynchronous, so onBackPressed below runs first and the ad appears later from
        // onAdLoaded, on a context taken from MainActivity.getInstance() rather than this
        // finishing activity.
        interstitialAd = new InterstitialAd(MainActivity.getInstance());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitialAd();
            }
        });
        onBackPressed();
        // Returns true for every item, so any menu selection, including the home arrow enabled in
        // onCreate, ends this screen.
        return true;
    }

    @Override
    public void onClick(View v) {
        //if the clicked button is choose
        if (v == buttonChoose) {
            openImagePicker();
        }
        //if the clicked button is upload
        if (v == buttonUpload) {

            if (bitmap != null) {
                // The length is counted before trimming, so "a" is rejected with an inline error
                // and focus, while a two-character title is accepted.
                if (editText.getText().toString().length() < 2) {
                    editText.setError("Please Enter Image Title");
                    editText.requestFocus();

                }else {
                    uploadImage();
                }
            }else {
                // Also shown after a finished upload, because uploadImage clears the bitmap field.
                Toast.makeText(ImageUploadActivity.this, "Please Select Image", Toast.LENGTH_LONG).show();
            }


        }
    }

    //Method for opening a image chooser
    private void openImagePicker() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
       startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST);

    }

    //Receives the image picked in the chooser
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //If the request is successful load the image
        if (requestCode == PICK_IMAGE_REQUEST && resultCode == RESULT_OK && data != null && data.getData() != null) {
            //Getting the Uri of selected Image
            filePath = data.getData();
            try {
                // Decodes the whole image into memory; if this throws, bitmap and the preview keep
                // the previous pick while filePath already names the new one.
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), filePath);
                //setting the selected image to image view
                imageView.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(ImageUploadActivity.this, "Image Could Not Be Read", Toast.LENGTH_LONG).show();
            }
        }
    }

    //This method will upload image to the server
    public void uploadImage() {
        // The dialog cannot be cancelled by the user and is dismissed only in the success or error
        // listener below.
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        // The request may build its parameters again for a retry, on Volley's thread, so it keeps
        // its own reference and the field is cleared here.
        final Bitmap picked = bitmap;
        bitmap = null;
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UPLOAD_URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The response body is not inspected, so any successful reply shows the
                        // thank-you message.
                        progressDialog.dismiss();
                        Toast.makeText(ImageUploadActivity.this, "Thank You For Share , We Will Review And Publish Your Quote", Toast.LENGTH_LONG).show();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(ImageUploadActivity.this, "Upload Failed, Please Try Again", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                //Converting Bitmap to String
                String image = encodeBitmap(picked);

                // Getting name from Edit text View

                String name = editText.getText().toString().trim();

                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put(KEY_IMAGE, image);

                params.put (KEY_NAME, name);

                //returning parameters
                return params;
            }
        };


        //Creating a Request Queue and adding the request to it
        Volley.newRequestQueue(this).add(stringRequest);
    }
    /**
     * Compresses at JPEG quality 100 and returns Base64 text; every 3 bytes become 4 characters,
     * so 300000 bytes become 400000 characters, and the DEFAULT flag also adds line breaks.
     */
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

}
