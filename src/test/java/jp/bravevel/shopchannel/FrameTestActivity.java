package jp.bravevel.shopchannel;

import android.os.Bundle;
import android.widget.TextView;

import app.listeners.BaseActivity;

/**
 * A screen in the frame, as the screens use it: its layout goes into the frame, and it counts its
 * loads (after the version check) and its loads again (after a retry).
 */
public class FrameTestActivity extends BaseActivity {
    public int loads;
    public int retryLoads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new TextView(this));
    }

    @Override
    public void loadDataScreen() {
        loads++;
    }

    @Override
    public void loadDataScreenRetry() {
        retryLoads++;
    }
}
