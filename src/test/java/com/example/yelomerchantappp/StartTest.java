/*
 * Asserts that the activity AppTest's startApp returns is a SignUpActivity, the first screen here.
 */
package com.example.yelomerchantappp;

import com.example.yelomerchantappp.signUp.activity.SignUpActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void startWithoutSessionOpensLogin() {
        assertTrue(startApp() instanceof SignUpActivity);
    }
}
