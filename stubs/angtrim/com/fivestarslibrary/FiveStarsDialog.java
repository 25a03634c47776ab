/*
 * Stand-in for the five-stars rating dialog library, which no registry serves, with only the
 * members the app calls. showAfter counts its calls in SharedPreferences and, from the n-th on and
 * until the user has rated, shows a dialog with the title, the rate text and a RatingBar; its OK
 * hands the stars to the ReviewListener. It always works as in force mode, handing every rating to
 * the listener and opening neither the store nor mail, so the mode and the bound change nothing.
 */
package angtrim.com.fivestarslibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;

public class FiveStarsDialog {
    private final Context context;
    private final SharedPreferences prefs;
    private String title;
    private String rateText;
    private ReviewListener reviewListener;

    /**
     * supportEmail is dropped in this stub, while the library keeps it as the address its feedback
     * mail goes to.
     */
    public FiveStarsDialog(Context context, String supportEmail) {
        this.context = context;
        prefs = context.getSharedPreferences("fivestars", Context.MODE_PRIVATE);
    }

    public FiveStarsDialog setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public FiveStarsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FiveStarsDialog setForceMode(boolean forceMode) {
        return this;
    }

    public FiveStarsDialog setUpperBound(int upperBound) {
        return this;
    }

    public FiveStarsDialog setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    public void showAfter(int numberOfAccess) {
        int openings = prefs.getInt("openings", 0) + 1;
        prefs.edit().putInt("openings", openings).apply();
        if (openings >= numberOfAccess && !prefs.getBoolean("rated", false)) show();
    }

    private void show() {
        final RatingBar bar = new RatingBar(context);
        bar.setNumStars(5);
        bar.setStepSize(1);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        new AlertDialog.Builder(context).setTitle(title).setMessage(rateText).setView(frame)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean("rated", true).apply();
                        if (reviewListener != null) reviewListener.onReview((int) bar.getRating());
                    }
                }).show();
    }
}
