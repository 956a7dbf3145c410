package com.galverix.teenagerquotes.wallpaper.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.e;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.a.a.a.j;
import com.a.a.m;
import com.a.a.r;
import com.google.android.gms.a.f;
import com.google.android.gms.a.i;
import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.g;
import com.galverix.teenagerquotes.wallpaper.R;
import com.galverix.teenagerquotes.wallpaper.Utility.AnalyticsApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Map;

public class ImageUploadActivity extends e implements View.OnClickListener {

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

    g interstitialAd ;


    private void trackScreenView(){
        i t = ((AnalyticsApplication) getApplication()).getTracker();
        t.a("MainActivity");
        t.a(new f.c().a());

    }

    private void showInterstitialAd(){
        if(interstitialAd.a()){
            interstitialAd.b();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload);


        g().a(true);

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
        interstitialAd = new g(MainActivity.getInstance());
        interstitialAd.a(getString(R.string.interstitial_full_screen));

        c_2 adRequest = new c_2.a()
                .a();
        // Begin loading your interstitial.
        interstitialAd.a(adRequest);
        interstitialAd.a(new a_2() {
            @Override
            public void a() {
                showInterstitialAd();
            }
        });
        onBackPressed();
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
                if (editText.getText().toString().length() < 2) {
                    editText.setError("Please Enter Image Title");
                    editText.requestFocus();

                }else {
                    uploadImage();
                }
            }else {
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
                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), filePath);
                //setting the selected image to image view
                imageView.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //This method will upload image to the server
    public void uploadImage() {
        final ProgressDialog progressDialog = ProgressDialog.show(this, "Uploading...", "Please wait...", false, false);
        // 1 is the POST method
        com.a.a.a.i stringRequest = new com.a.a.a.i(1, UPLOAD_URL,
                new m.b<String>() {
                    @Override
                    public void a(String s) {
                        progressDialog.dismiss();
                        Toast.makeText(ImageUploadActivity.this, "Thank You For Share , We Will Review And Publish Your Quote", Toast.LENGTH_LONG).show();
                    }
                },
                new m.a() {
                    @Override
                    public void a(r volleyError) {
                        progressDialog.dismiss();
                        Toast.makeText(ImageUploadActivity.this, "Thank You For Share , We Will Review And Publish Your Quote", Toast.LENGTH_LONG).show();
                    }
                }) {

            @Override
            protected Map<String, String> l() {
                //Converting Bitmap to String
                String image = encodeBitmap(bitmap);

                // Getting name from Edit text View

                String name = editText.getText().toString().trim();

                //Creating parameters
                Map<String, String> params = new Hashtable<String, String>();

                //Adding parameters
                params.put(KEY_IMAGE, image);

                params.put (KEY_NAME, name);

                //returning parameters
                bitmap = null;
                return params;
            }
        };


        //Creating a Request Queue and adding the request to it
        j.a(this).a(stringRequest);
    }
    public String encodeBitmap(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(imageBytes, 0);
    }

}
