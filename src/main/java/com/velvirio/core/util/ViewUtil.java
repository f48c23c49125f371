package com.velvirio.core.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

public class ViewUtil {

    /* PASSWORD EDIT TEXT */

    /**
     * Toggles input type
     *
     * @param passView {@link EditText}
     *
     * @return show or not
     */
    public static boolean showOrHide(EditText passView) {
        // store font style
        Typeface old = passView.getTypeface();
        // Read before setInputType, which can move the cursor; restored below.
        int start = passView.getSelectionStart();

        boolean show;
        // Only an input type of exactly text password counts as hidden. Any other type is set to
        // text password, and the call reports it as hidden.
        if (passView.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            passView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            show = true;
        } else {
            passView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            show = false;
        }

        // apply font style immediately
        passView.setTypeface(old);
        // place cursor back in its place
        passView.setSelection(start);

        return show;
    }


    /* IMAGE VIEW */

    /**
     * Alpha value for image view.
     *
     * @param view        View
     * @param alphaPerc   Alpha percentage value
     */
    @SuppressLint("NewApi")
    public static void setImageViewAlpha(ImageView view, float alphaPerc) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // alphaPerc runs from 0 to 1 and maps to 0 to 255 with truncation, so 0.5 gives 127.
            // The older path fades the whole view instead.
            view.setImageAlpha((int) (alphaPerc * 255));
        } else {
            view.setAlpha(alphaPerc);
        }
    }


    /**
     * Get horizontal and vertical elevation for CardView
     *
     * @param elevation  CardView elevation
     * @param elevFactor Magnitude
     *
     * @return array of horizontal and vertical directed elevation
     */
    public static int[] getCardElevation(int elevation, int elevFactor) {
        // Index 0 holds the horizontal value, index 1 the vertical.
        int[] elevation2D = new int[2];
        elevation2D[0] = getCardHorizontalElevation(elevation, elevFactor);
        elevation2D[1] = getCardVerticalElevation(elevation, elevFactor);

        return elevation2D;
    }

    /**
     * Calculate horizontal elevation factor for CardView.
     *
     * @param elevation  CardView elevation
     * @param elevFactor Magnitude factor to equalise for radius
     *
     * @return horizontal elevation
     */
    public static int getCardHorizontalElevation(int elevation, int elevFactor) {
        // 1 - cos 45° is about 0.293, so elevation 4 with factor 10 gives 4 + 2.93, truncated to
        // 6.
        return (int) (elevation + (1 - Math.cos(Math.toRadians(45))) * elevFactor);
    }

    /**
     * Calculate vertical elevation factor for CardView.
     *
     * @param elevation  CardView elevation
     * @param elevFactor Magnitude factor to equalise for radius
     *
     * @return vertical elevation
     */
    public static int getCardVerticalElevation(int elevation, int elevFactor) {
        // The same inputs give 4 * 1.5 + 2.93 = 8.93, truncated to 8.
        return (int) (elevation * 1.5 + (1 - Math.cos(Math.toRadians(45))) * elevFactor);
    }

    /**
     * Call this function to display keyboard
     *
     * @param view - the view that took focus
     */
    public static void showKeyboard(View view) {
        if (view == null) return;

        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // This is an implicit request, so the system may decline to show the keyboard.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Hides keyboard
     *
     * @param activity application {@link Activity}
     */
    public static void hideKeyboard(Activity activity) {
        // Any failure, such as getCurrentFocus() returning null when nothing has focus, is caught
        // and only logged.
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
