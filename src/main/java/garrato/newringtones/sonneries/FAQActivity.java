/*
 * Sets up a settings screen with two switches. The first is forced off in onCreate, and its click
 * listener compares the new checked state with previousState to decide what to set. The second
 * mirrors the boolean "locked" in the AnalyticsStat preferences. It reads that value once here and
 * writes it back on every click.
 */
package garrato.newringtones.sonneries;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Switch;

import app.callbacks.BaseActivity;

import butterknife.ButterKnife;

public class FAQActivity extends BaseActivity {
    public Switch toggleSwitch;
    public Boolean previousState;
    public Switch analyticsSwitch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        ButterKnife.bind(this, getWindow().getDecorView());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle(R.string.parameter_2);
        }
        toggleSwitch=findViewById(R.id.switch1);
        analyticsSwitch=findViewById(R.id.switchfoanalytics);
        toggleSwitch.setChecked(false);
        toggleSwitch.setClickable(true);
        previousState = false;

        toggleSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean currentState = ((Switch) view).isChecked();
                Log.d("Volley","Old Switch state "+previousState);
                // previousState is only ever assigned false in onCreate. Trace: with the switch
                // off, a click checks it, so currentState is true and this branch unchecks it
                // again. A click on a checked switch lands in the branch below and re-checks it.
                if (currentState && !previousState) {
                    Log.d("Volley","Switch True");

                    toggleSwitch.setChecked(false);
                    return;
                }
                Log.d("Volley","Switch False");
                toggleSwitch.setChecked(true);
                return;
            }
        });


        SharedPreferences pref = getSharedPreferences("AnalyticsStat", 0); // 0 - for private mode

        // A missing key defaults to true, so on a fresh install the analytics switch starts
        // checked.
        if (pref.getBoolean("locked", true)) {
            analyticsSwitch.setChecked(true);
        } else {
            analyticsSwitch.setChecked(false);
        }

        analyticsSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean sw = ((Switch) v).isChecked();
                SharedPreferences pref = getSharedPreferences("AnalyticsStat", 0); // 0 - for private mode
                SharedPreferences.Editor editor = pref.edit();

                // Stores whatever state the switch shows after the click, so the next onCreate
                // restores that state. apply writes to disk in the background without blocking the
                // click.
                if (sw) {
                    editor.putBoolean("locked", true).apply();
                } else {
                    editor.putBoolean("locked", false).apply();
                }
            }
        });
    }
}
