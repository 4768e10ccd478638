/*
 * Shows a centered, full-width dialog that lists languages and passes the tapped one to the
 * listener given at construction. onCreate inflates the layout, sizes the window, then init picks
 * a list from the stored login data and binds it through LanguagePickerAdapter. A static field
 * keeps the last instance made by getInstance so that dismissDialog can close it from elsewhere.
 */
package com.example.yelomerchantappp.languagePicker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.languagePicker.adapter.LanguagePickerAdapter;
import com.example.yelomerchantappp.login.model.loginResponseModel.Language;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;

import java.util.ArrayList;

public class LanguageSelectionDialog extends Dialog {
    private RecyclerView recyclerLanguage;
    private LanguagePickerAdapter.LanguageSelectInterfacce listener;
    private LanguagePickerAdapter adapter;
    private TextView tvSelectLanguage;
    private LoginData loginData;
    /**
     * Shared by all instances, and each getInstance call overwrites it, so only the newest dialog
     * is reachable by dismissDialog.
     */
    private static LanguageSelectionDialog dialog;
    private static ArrayList<Language> languageArrayList;

    public LanguageSelectionDialog(Context context, LanguagePickerAdapter.LanguageSelectInterfacce listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Builds a new dialog on every call instead of reusing one; the caller still has to show it.
     */
    public static Dialog getInstance(Context context, LanguagePickerAdapter.LanguageSelectInterfacce listener) {
        dialog = new LanguageSelectionDialog(context, listener);
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init's findViewById calls look up views
        // inside it.
        setContentView(R.layout.activity_language_selection_dialog);
        setDialogWindow();
        init();
    }

    /**
     * Acts on the instance most recently made by getInstance, so it assumes getInstance has
     * already run.
     */
    public static void dismissDialog() {
        dialog.dismiss();
    }

    private void init() {
        tvSelectLanguage = findViewById(R.id.tvSelectLanguage);
        loginData = CommonData.getLoginResponseData();
        recyclerLanguage = findViewById(R.id.recyclerLanguagePicker);
        // Starts empty, so a user type that setAdapter does not match gives an adapter with no
        // rows.
        languageArrayList = new ArrayList<>();
        setAdapter();
        setString();
    }


    private void setString() {
        tvSelectLanguage.setText(R.string.text_choose_language);
    }

    private void setAdapter() {
        // User types 3 and 8 take the visible list from Utils, and type 2 takes the list carried
        // in the login data; for any other value, such as 5, the empty list from init stays and
        // the picker shows nothing.
        switch (loginData.getUserType()) {
            case 3:
            case 8:
                languageArrayList = Utils.getVisibleLanguageList();
                break;
            case 2:
                languageArrayList = loginData.getLanguageArrayList();
                break;
        }
        recyclerLanguage.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LanguagePickerAdapter(languageArrayList, listener);
        recyclerLanguage.setAdapter(adapter);
    }

    private void setDialogWindow() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window's other settings, so only width,
        // height and gravity change.
        layoutParams.copyFrom(getWindow().getAttributes());
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        getWindow().setAttributes(layoutParams);
    }
}
