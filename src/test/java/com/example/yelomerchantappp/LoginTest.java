package com.example.yelomerchantappp;

import android.app.Activity;

import com.example.yelomerchantappp.home.activity.HomeActivity;
import com.example.yelomerchantappp.signUp.activity.SignUpActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void adminLogsInToHome() {
        Activity next = logIn("admin@store.example", "admin123");
        assertTrue(next.getClass().getName(), next instanceof HomeActivity);
    }
}
