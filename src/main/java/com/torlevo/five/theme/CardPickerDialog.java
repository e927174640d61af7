/*
 * Lets the user pick one of eight colour cards and applies the choice only on confirm.
 * onCreateView reads the saved theme number and marks its card. Tapping a card only moves the
 * check mark and the pending number in mCurrentTheme. Confirm saves the number and refreshes the
 * status bar and tinted views when it differs from the saved one; cancel dismisses without saving.
 */
package com.torlevo.five.theme;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.bilibili.magicasakura.utils.ThemeUtils;
import com.torlevo.five.R;
import com.torlevo.five.util.StatusBarCompat;

/**
 * 主题颜色选择：八种颜色（ThemeHelper 的 1..8，对应 colors.xml 的 theme1..theme8），
 * 确定后保存所选主题，并按新颜色刷新当前页面的状态栏和 Tint 控件（首页各标签和菜单的标题栏）；
 * 之后打开的页面的标题栏和状态栏都用新颜色
 */
public class CardPickerDialog extends DialogFragment implements View.OnClickListener {
    private static final int[] CARD_IDS = {R.id.theme_card1, R.id.theme_card2, R.id.theme_card3, R.id.theme_card4,
            R.id.theme_card5, R.id.theme_card6, R.id.theme_card7, R.id.theme_card8};
    private TextView[] mCards = new TextView[CARD_IDS.length];
    /**
     * Pending selection. onCreateView reloads it from ThemeHelper, so a pick not yet confirmed is
     * lost if the view is rebuilt.
     */
    private int mCurrentTheme;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature is requested here, before the dialog's content is set, because a
        // window feature cannot be requested after that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_theme_picker, container, false);
        mCurrentTheme = ThemeHelper.getTheme(getActivity());
        for (int i = 0; i < CARD_IDS.length; i++) {
            mCards[i] = (TextView) view.findViewById(CARD_IDS[i]);
            mCards[i].setOnClickListener(this);
        }
        view.findViewById(R.id.theme_cancel).setOnClickListener(this);
        view.findViewById(R.id.theme_confirm).setOnClickListener(this);
        setSelected(mCurrentTheme);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.theme_cancel) {
            dismiss();
        } else if (id == R.id.theme_confirm) {
            Activity activity = getActivity();
            // When the pick equals the saved number, nothing is saved or refreshed and the dialog
            // just closes.
            if (mCurrentTheme != ThemeHelper.getTheme(activity)) {
                // The new number is saved before the status bar and tint refresh, so any getTheme
                // call made during or after them returns it.
                ThemeHelper.setTheme(activity, mCurrentTheme);
                StatusBarCompat.setStatusBar(activity, StatusBarCompat.DEFAULT_STATUS_BAR_ALPHA);
                ThemeUtils.refreshUI(activity);
            }
            dismiss();
        } else {
            for (int i = 0; i < CARD_IDS.length; i++) {
                if (CARD_IDS[i] == id) {
                    // Card index i stands for theme i + 1, so tapping theme_card3 selects 3; the
                    // default theme 0 leaves every card unchecked.
                    setSelected(i + 1);
                }
            }
        }
    }

    /** 选中的颜色上打勾 */
    private void setSelected(int theme) {
        mCurrentTheme = theme;
        for (int i = 0; i < mCards.length; i++) {
            mCards[i].setText(i + 1 == theme ? "✓" : "");
        }
    }
}
