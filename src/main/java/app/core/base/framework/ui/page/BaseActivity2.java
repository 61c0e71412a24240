/*
 * Base activity that reports its lifecycle, result, permission, content and launch events to the
 * shared AdviceRegistry. Each override first runs the framework behavior. It then calls
 * callAdvices with text naming the hooked method, this activity, and the call's arguments in an
 * Object array, or null when there are none. Back presses are the exception: the advices run first
 * and can stop the default handling.
 */
package app.core.base.framework.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.hook.advice.AdviceRegistry;

public class BaseActivity2 extends AppCompatActivity {

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AdviceRegistry.getInstance().callAdvices("Activity_onActivityResult(int requestCode,int resultCode,Intent data)", this,
                new Object[] { requestCode, resultCode, data });
    }

    @Override
    public void onBackPressed() {
        // The one-element array starts as false; if it holds anything other than Boolean.FALSE
        // after the advices, the default back handling is skipped.
        Object[] callResult = new Object[] { false };
        AdviceRegistry.getInstance().callAdvices("Activity_onBackPressed()", this, callResult);
        if (Boolean.FALSE.equals(callResult[0])) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate runs first so advices see a created activity; savedInstanceState is null
        // on a fresh start.
        super.onCreate(savedInstanceState);
        AdviceRegistry.getInstance().callAdvices("Activity_onCreate(Bundle savedInstanceState)", this,
                new Object[] { savedInstanceState });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Methods without parameters pass null rather than an empty array, so advices must not
        // assume an argument array.
        AdviceRegistry.getInstance().callAdvices("Activity_onDestroy()", this, null);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        AdviceRegistry.getInstance().callAdvices("Activity_onLowMemory()", this, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        AdviceRegistry.getInstance().callAdvices("Activity_onPause()", this, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The permissions and grantResults arrays are passed on as received, with the request code
        // boxed.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AdviceRegistry.getInstance().callAdvices(
                "Activity_onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults)", this
                , new Object[] { requestCode, permissions, grantResults });
    }

    @Override
    public void onResume() {
        super.onResume();
        AdviceRegistry.getInstance().callAdvices("Activity_onResume()", this, null);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Advices run after super has written the framework state into outState, so they can add
        // entries to the same bundle.
        super.onSaveInstanceState(outState);
        AdviceRegistry.getInstance().callAdvices("Activity_onSaveInstanceState(Bundle outState)", this,
                new Object[] { outState });
    }

    @Override
    public void onStart() {
        super.onStart();
        AdviceRegistry.getInstance().callAdvices("Activity_onStart()", this, null);
    }

    @Override
    public void onStop() {
        super.onStop();
        AdviceRegistry.getInstance().callAdvices("Activity_onStop()", this, null);
    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        AdviceRegistry.getInstance().callAdvices("Activity_onUserLeaveHint()", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdviceRegistry.getInstance().callAdvices("Activity_onWindowFocusChanged(boolean hasFocus)", this,
                new Object[] { hasFocus });
    }

    @Override
    public void setContentView(int layoutResID) {
        // Advices run after the layout has been inflated into the window, so its views can be
        // looked up.
        super.setContentView(layoutResID);
        AdviceRegistry.getInstance().callAdvices("Activity_setContentView(int layoutResID)", this,
                new Object[] { layoutResID });
    }

    @Override
    public void startActivity(Intent intent) {
        // Advices hear of the launch only after it was handed to the framework, so changing the
        // intent cannot affect this launch.
        super.startActivity(intent);
        AdviceRegistry.getInstance().callAdvices("Activity_startActivity(Intent intent)", this,
                new Object[] { intent });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // When ActivityResultRouter launches from an activity of this type, advices receive its
        // random request code here.
        super.startActivityForResult(intent, requestCode);
        AdviceRegistry.getInstance().callAdvices("Activity_startActivityForResult(Intent intent, int requestCode)",
                this, new Object[] { intent, requestCode });
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        AdviceRegistry.getInstance().callAdvices("Activity_setContentView(View view)", this,
                new Object[] { view });
    }
}
