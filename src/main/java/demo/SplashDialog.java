/*
 * A non-cancelable dialog whose single text line is rebuilt by showText whenever the tips, the tip
 * index or the percent change. A main-looper Runnable advances the index and re-posts itself;
 * setTips restarts that cycle and dismissSplash cancels it before dismissing.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garrelio.cqsy3002.R;

/**
 * The loading dialog shown while the game loads: a logo, and a line with a tip and the percent.
 * Several tips take turns every two seconds.
 */
public class SplashDialog extends Dialog {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final View layout;
    private final TextView tipsView;
    private String[] tips = new String[0];
    private int tipIndex = 0;
    private int percent = 0;

    private final Runnable nextTip = new Runnable() {
        @Override
        public void run() {
            // Wraps around, so with two tips the index goes 0, 1, 0. It is only posted when there
            // are at least two tips, so the length is never zero here.
            tipIndex = (tipIndex + 1) % tips.length;
            showText();
            handler.postDelayed(this, 2000);
        }
    };

    public SplashDialog(Context context) {
        super(context, R.style.Splash);
        setContentView(R.layout.splash_dialog);
        setCancelable(false);
        layout = findViewById(R.id.layout);
        tipsView = findViewById(R.id.tipsView);
        // Called here so the line reads "0%" before any tips or percent arrive.
        showText();
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        handler.removeCallbacks(nextTip);
        dismiss();
    }

    public void setBackgroundColor(int color) {
        layout.setBackgroundColor(color);
    }

    public void setFontColor(int color) {
        tipsView.setTextColor(color);
    }

    public void setTips(String[] tips) {
        this.tips = tips;
        tipIndex = 0;
        showText();
        // Drops any pending rotation first, so repeated calls never run two cycles at once.
        handler.removeCallbacks(nextTip);
        if (tips.length > 1) {
            handler.postDelayed(nextTip, 2000);
        }
    }

    public void setPercent(int percent) {
        this.percent = percent;
        showText();
    }

    public void showTextInfo(boolean show) {
        tipsView.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    private void showText() {
        // For example, tips ["tip one"] with percent 42 give "tip one 42%"; with no tips the line
        // is just "42%".
        String tip = tips.length == 0 ? "" : tips[tipIndex] + " ";
        tipsView.setText(tip + percent + "%");
    }
}
