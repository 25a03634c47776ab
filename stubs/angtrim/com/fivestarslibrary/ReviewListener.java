/*
 * Stand-in for the five-stars rating dialog library, which no registry serves: the listener that
 * FiveStarsDialog hands the chosen stars to.
 */
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
