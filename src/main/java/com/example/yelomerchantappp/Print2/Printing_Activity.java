package com.example.yelomerchantappp.Print2;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.dialog.SingleBtnDialog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

public class Printing_Activity extends AppCompatActivity {

    Button printBUtton;
    WebView webview;
    /**
     * Holds the receipt HTML from the html extra; it stays empty when the extra is absent, and
     * print then sends an empty html parameter.
     */
    String printString = "";
    PackageManager pm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printing_);
        printBUtton = findViewById(R.id.printBUtton);
        webview = findViewById(R.id.webview);
        pm = getPackageManager();

        // getExtras is checked for null first because an intent without extras returns null there,
        // and calling containsKey on it would throw.
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("html")) {
            printString = getIntent().getStringExtra("html");
            webview.loadDataWithBaseURL(null,printString, "text/HTML", "UTF-8",null);
        }

        printBUtton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package check decides the branch: with PASSPrnt present the print hands off
                // at once, otherwise a dialog offers the store listing.
                if (isPackageInstalled("jp.star_m.passprnt", pm)) {
                    print();
                } else {
                    SingleBtnDialog.with(Printing_Activity.this)
                            .setHeading("Alert!")
                            .setMessage("Install PASSPrnt app first")
                            .setOptionPositive(getString(R.string.ok_text))
                            .setCallback(new SingleBtnDialog.OnActionPerformed() {
                                @Override
                                public void positive() {
                                    // The market: scheme needs a store app to handle it; when none
                                    // is installed startActivity throws ActivityNotFoundException
                                    // and the same listing opens as an https page instead.
                                    try {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=jp.star_m.passprnt")));
                                    } catch (ActivityNotFoundException anfe) {
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=jp.star_m.passprnt")));
                                    }
                                }
                            })
                            .show();
                }
            }
        });
        // Runs on every creation, after the views are set up; for a normal launch it returns at
        // once, because only an intent carrying a URI has a scheme.
        OutputReturnValue();
    }

    /**
     * Returns true when getPackageInfo finds the package and false when the manager is null or
     * NameNotFoundException is thrown; flags 0 asks for no extra package details.
     */
    private boolean isPackageInstalled(String packageName, PackageManager packageManager) {
        if (packageManager == null) return false;

        try {
            packageManager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void OutputReturnValue(){
        Intent intent = getIntent();
        String scheme = intent.getScheme();
        if(scheme == null) return;
        String value = intent.getDataString();

        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("Result").setMessage(value)
                .setPositiveButton("OK", new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int which){
                        finish();
                    }
                }).create().show();
    }

    private void print(){
        Uri.Builder uriBuilder = new Uri.Builder();

        uriBuilder.scheme("starpassprnt");
        uriBuilder.authority("v1");
        uriBuilder.path("/print/nopreview");

        uriBuilder.appendQueryParameter("size", "3");

        uriBuilder.appendQueryParameter("back", "print_yelo" + "://");
        uriBuilder.appendQueryParameter("popup", "enable");
        // The HTML is also saved before launch; a failed write only shows a toast and the print
        // still goes ahead.
        writeToFile();
        uriBuilder.appendQueryParameter("html", printString);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setData(uriBuilder.build());
        startActivity(intent);
    }

    /**
     * Writes printString to index.html in the app's private files; MODE_PRIVATE without append
     * replaces whatever an earlier print left there.
     */
    private void writeToFile(){
        try{
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(this.openFileOutput("index.html", Context.MODE_PRIVATE));

            outputStreamWriter.write(printString);
            outputStreamWriter.close();
        }
        catch(Exception e){
            Toast.makeText(this, "Exception: " + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads an asset file line by line and joins the lines with no separator, so line breaks are
     * dropped; on a read error it logs the trace and returns whatever was read so far, or an empty
     * string.
     */
    private String generatePrintData2(String path){
        String data = "";
        InputStream inputStream = null;
        BufferedReader reader = null;
        try {
            inputStream = getAssets().open(path);
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while((line = reader.readLine()) != null){
                data += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) inputStream.close();
                if (reader != null) reader.close();
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        return data;
    }
}
