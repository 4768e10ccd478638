package com.eltabex.activities;

import android.content.Intent;
import android.view.View;

/**
 * Base of the agent home: the subclass names its root layout and gets every activity result
 * through updateOnActivityResult.
 */
public abstract class BaseActivity extends FuguBaseActivity {

    public abstract View getDrawerLayout();

    public abstract void showUpdate(boolean flag);

    public abstract void updateOnActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateOnActivityResult(requestCode, resultCode, data);
    }
}
